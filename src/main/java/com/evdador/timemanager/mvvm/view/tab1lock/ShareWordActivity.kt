/*
 * Builds a shareable quote card. On creation it reads an image, target date, label, quote and
 * author from SPUtils, fills the card's views and turns the target date into a countdown or
 * elapsed-day line. Two checkboxes show or hide the QR and countdown views. The share button asks
 * for a storage permission, draws the card layout to a bitmap and opens the Umeng share board with
 * it. Results coming back from share targets are passed to UMShareAPI in onActivityResult, and the
 * SDK handle is released in onDestroy.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.utils.ImageUtil
import com.evdador.timemanager.utils.MyToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig
import java.text.SimpleDateFormat
import java.util.Calendar

class ShareWordActivity : ThemeActivity() {

    /**
     * Weekday labels starting with Sunday, so the index DAY_OF_WEEK - 1 maps Calendar.SUNDAY (1)
     * to 0 and Calendar.SATURDAY (7) to 6.
     */
    val weeks: MutableList<String> = mutableListOf(
            "周日",
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六"
    )

    /**
     * English month abbreviations for the card date and the shared text, indexed by the zero-based
     * Calendar.MONTH.
     */
    val months: MutableList<String> = mutableListOf(
            "Jan",
            "Feb",
            "Mar",
            "Apr",
            "May",
            "Jun",
            "Jul",
            "Aug",
            "Sep",
            "Oct",
            "Nov",
            "Dec"
    )

    /**
     * Every activity result is forwarded to the share SDK, after super, so it can complete the
     * callback of a share started from this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_word)

        findViewById<ImageView>(com.evdador.timemanager.R.id.iv_share_return).setOnClickListener {
            finish()
        }

        // Captured once, so the weekday, the date text and the text shared later all use this
        // moment rather than the time the button is tapped.
        val calendar = Calendar.getInstance()
        Glide.with(this).load(SPUtils.getInstance().getString("erejkljkljkljkjkjkl","")).into(findViewById<ImageView>(R.id.iv_share_img))
        // The stored text must match the MM/dd/yyyy parser below, because parse throws
        // ParseException for text that does not fit.
        val targetDate = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj22","07/07/2020")
        // 设定目标日期
        val dateFormat = SimpleDateFormat("MM/dd/yyyy")
        val targetDateObject = dateFormat.parse(targetDate)

        // 计算天数差
        val timeDiff = targetDateObject.time - calendar.time.time+calendar.get(Calendar.HOUR_OF_DAY)*1000*60*60+calendar.get(Calendar.MINUTE)*1000*60+calendar.get(Calendar.SECOND)*1000+calendar.get(Calendar.MILLISECOND)
        // timeDiff adds back the time elapsed since today's midnight, so it measures target
        // midnight minus today's midnight. For example, at 14:30 with a target three days ahead,
        // target minus now is 2 days 9.5 h, and adding 14.5 h gives exactly 3 days, so daysDiff is
        // 3.
        val daysDiff = timeDiff / 1000 / 60 / 60 / 24

        // A positive value means the target is ahead, zero means it is today, and a negative value
        // means it has passed and is negated for display.
        if (daysDiff > 0){
            findViewById<TextView>(R.id.tv_share_destiny).text = "距离"+SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21","高考")+"还剩${daysDiff}天"
        }else if (daysDiff == 0L){
            findViewById<TextView>(R.id.tv_share_destiny).text = "今天"+SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21","高考")
        }else{
            findViewById<TextView>(R.id.tv_share_destiny).text = SPUtils.getInstance().getString("ghjkgjjhjy667687hkjhjklj21","高考")+"已过去${daysDiff * -1}天"
        }
        findViewById<TextView>(R.id.tv_share_word).text = SPUtils.getInstance().getString("qwdfdsfdfdfdf","")
        // The dash prefix is added even when the stored author is empty.
        findViewById<TextView>(R.id.tv_share_author).text = "——"+SPUtils.getInstance().getString("hgffdjfjghfghf","")
        // 获取星期几
        findViewById<TextView>(R.id.tv_share_week).text = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1]
        // 月份从0开始，直接作为下标使用
        findViewById<TextView>(R.id.tv_share_time).text = "${months[calendar.get(Calendar.MONTH)]} ${calendar.get(Calendar.DAY_OF_MONTH)}, ${calendar.get(Calendar.YEAR)}"
        // These listeners only toggle visibility when a box changes, so the starting visibility
        // comes from the layout. GONE removes the views from layout instead of leaving blank
        // space.
        findViewById<CheckBox>(R.id.cb_show_qr).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                findViewById<ImageView>(R.id.iv_share_qr).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textView6).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.iv_share_qr).visibility = View.GONE
                findViewById<TextView>(R.id.textView6).visibility = View.GONE
            }
        }
        findViewById<CheckBox>(R.id.cb_show_destiny).setOnCheckedChangeListener { cb, isChecked ->
            if (isChecked){
                findViewById<TextView>(R.id.tv_share_destiny).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_share_destiny).visibility = View.GONE
            }
        }
        // Sharing runs only after the permission is granted, and a denial just shows a toast.
        findViewById<MaterialButton>(R.id.btn_share_share).setOnClickListener {
            XXPermissions.with(this)
                    //申请单个权限
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    //请求权限并处理结果
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, all: Boolean) {
                            val constraintLayout = findViewById<ConstraintLayout>(R.id.cl_share_card)
                            // The card container is drawn to a bitmap at tap time, so its current
                            // contents are what gets shared.
                            val bitmap = ImageUtil.loadBitmapFromView(constraintLayout)
                            val image = UMImage(this@ShareWordActivity,bitmap)
                            // The same bitmap serves as both the shared image and its thumbnail.
                            val thumb = UMImage(this@ShareWordActivity,bitmap)
                            image.setThumb(thumb)

                            val config = ShareBoardConfig()
                            config.setIndicatorVisibility(false)
                            // The board hides its page indicator and offers the listed platforms
                            // plus MORE. Its text is the same date string shown in tv_share_time.
                            ShareAction(this@ShareWordActivity).withMedia(image).withText("${months[calendar.get(Calendar.MONTH)]} ${calendar.get(Calendar.DAY_OF_MONTH)}, ${calendar.get(Calendar.YEAR)}")
                                    .setDisplayList(
                                            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                                            SHARE_MEDIA.WEIXIN,
                                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
                                            SHARE_MEDIA.MORE
                                    ).open(config);
                        }

                        override fun onDenied(permissions: List<String>, never: Boolean) {
                            MyToastUtil.showInfo(this@ShareWordActivity,"该功能需要读写存储权限")
                        }
                    })
        }
    }

    override fun onDestroy() {
        // Releases the SDK's hold on this activity before the base class teardown.
        UMShareAPI.get(this).release()
        super.onDestroy()
    }
}
