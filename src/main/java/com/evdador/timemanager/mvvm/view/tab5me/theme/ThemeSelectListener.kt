/*
 * Handles a tap on an unlocked theme row. It moves the checkmark to the tapped row, saves that
 * position under "theme", posts "changeTheme" on LiveEventBus and shows a toast.
 */
package com.evdador.timemanager.mvvm.view.tab5me.theme

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evdador.timemanager.R
import com.evdador.timemanager.ThemeAttr

internal class ThemeSelectListener(
    private val position: Int,
    private val themeAttr: ThemeAttr,
    private val activity: ThemeActivity,
    private val selectedTheme: Int,
    private val isVip: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Children are matched to position by index, so this holds only while container children
        // map one-to-one to theme entries. Every other row is reset to the unselected icon with
        // the default gray tint.
        activity.findViewById<LinearLayout>(R.id.ll_theme_container).children.forEachIndexed { index, themeItemView ->
            if (index == position) {
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector)
                    .setImageResource(R.drawable.ic_select_yes)
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector).imageTintList =
                    ColorStateList.valueOf(activity.resources.getColor(themeAttr.colorRes))
            } else {
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector)
                    .setImageResource(R.drawable.ic_select_no)
                themeItemView.findViewById<ImageView>(R.id.iv_theme_selector).imageTintList =
                    ColorStateList.valueOf(activity.resources
                        .getColor(R.color.custom_color_app_text_3_default))
            }
        }
        // The index is saved before the event is posted, so a receiver that reads preferences on
        // "changeTheme" gets the new value.
        SPUtils.getInstance().put("theme", position)
        LiveEventBus.get("changeTheme", String::class.java).post("")
        ToastUtils.showShort("主题设置成功")
    }
}
