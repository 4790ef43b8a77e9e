/*
 * Builds the theme picker by inflating one row per themeAttr entry, with its swatch, name and
 * description, and marks the saved "theme" index as selected. For a non-VIP user, locked rows show
 * a VIP flag and open VIP2Activity. Every other row gets a ThemeSelectListener, which saves the
 * choice and posts "changeTheme". The saved index is read only once here. After that, only the
 * listener moves the checkmark, by walking the same container.
 */
package com.evdador.timemanager.mvvm.view.tab5me.theme

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.tab5me.vip.IntentKeys
import com.evdador.timemanager.mvvm.view.tab5me.vip.VIP2Activity
import com.evdador.timemanager.utils.MyUtil

/**
 * canReCreate = false keeps this picker from recreating itself on the "changeTheme" it posts.
 */
class ThemeActivity : com.evdador.timemanager.mvvm.view.base.ThemeActivity(canReCreate = false) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)
        findViewById<ImageView>(R.id.iv_return_theme).setOnClickListener {
            finish()
        }
        // VIP status and the saved index are read once, so every row's listener gets the same
        // snapshot. With nothing saved, index 0 counts as selected.
        val isVip = MyUtil.isVIP(applicationContext)
        val selectedTheme = SPUtils.getInstance().getInt("theme", 0)
        // Rows are added in this list's order, so each entry's index matches its child index in
        // ll_theme_container, provided the container holds only these rows. ThemeSelectListener
        // depends on that match.
        val themeAttrList = themeAttr
        themeAttrList.forEachIndexed { index, themeAttr ->
            val themeItemView = LayoutInflater.from(this).inflate(R.layout.item_theme, null)
            themeItemView.findViewById<ImageView>(R.id.iv_color_example)
                .setBackgroundColor(resources.getColor(themeAttr.colorRes))
            themeItemView.findViewById<TextView>(R.id.tv_color_name).text = themeAttr.colorName
            themeItemView.findViewById<TextView>(R.id.tv_theme_describe).text = themeAttr.describe
            if (index == selectedTheme) {
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector)
                    .setImageResource(R.drawable.ic_select_yes)
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector).imageTintList =
                    ColorStateList.valueOf(resources.getColor(themeAttr.colorRes))
            } else {
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector)
                    .setImageResource(R.drawable.ic_select_no)
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector).imageTintList =
                    ColorStateList.valueOf(resources.getColor(R.color.custom_color_app_text_3_default))
            }
            // Only the first three themes are free for non-VIP users
            if (!isVip && index >= 3) {
                themeItemView.findViewById<TextView>(R.id.tv_vip_flag).visibility = View.VISIBLE
                themeItemView.setOnClickListener {
                    startActivity(Intent(this, VIP2Activity::class.java).apply {
                        putExtra(IntentKeys.vipSource(), "theme")
                    })
                    ToastUtils.showShort("VIP用户可解锁全部主题")
                }
            } else {
                themeItemView.findViewById<TextView>(R.id.tv_vip_flag).visibility = View.GONE
                themeItemView.setOnClickListener(
                    ThemeSelectListener(
                        index,
                        themeAttr,
                        this,
                        selectedTheme,
                        isVip
                    )
                )
            }
            findViewById<LinearLayout>(R.id.ll_theme_container).addView(themeItemView)
        }

    }
}
