/*
 * Shows the app version and wires the About screen's controls. Back closes the screen and the
 * button runs an update check. The privacy and agreement rows each open WebViewActivity with a
 * page address in the "url" extra.
 */
package com.evdador.timemanager.mvvm.view.tab5me

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.AppUtils
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.WebViewActivity
import com.evdador.timemanager.mvvm.view.base.ThemeActivity
import com.evdador.timemanager.utils.checkUpdate

class AboutActivity : ThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The version name is read from the installed package at runtime, so it follows the build
        // without edits here.
        findViewById<TextView>(R.id.tv_about_version).text = AppUtils.getAppVersionName()
        findViewById<ImageView>(R.id.iv_return_about).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_check_update).setOnClickListener {
            // checkUpdate gets this activity as its context, plus a true flag whose meaning is
            // defined in that helper.
            checkUpdate(this@AboutActivity,true)
        }
        findViewById<ConstraintLayout>(R.id.cl_about_privacy).setOnClickListener {
            // WebViewActivity takes its page from the "url" extra, and the two rows differ only in
            // that value.
            startActivity(Intent(this@AboutActivity,WebViewActivity::class.java).apply {
                putExtra("url","http://www.app-vendor.example/produce/timemanager/privacy/")
            })
        }
        findViewById<ConstraintLayout>(R.id.cl_about_agreement).setOnClickListener {
            startActivity(Intent(this@AboutActivity,WebViewActivity::class.java).apply {
                putExtra("url","http://www.app-vendor.example/produce/timemanager/agreement/")
            })
        }
    }
}
