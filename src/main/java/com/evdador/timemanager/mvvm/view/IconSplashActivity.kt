/*
 * Chooses the first screen from two stored preference values, opens it and closes itself.
 */
package com.evdador.timemanager.mvvm.view

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.mvvm.view.base.ThemeActivity

/**
 * 启动页（两个桌面小部件按类名打开它）：首次启动进入引导页，未登录进入登录页，否则进入主页。
 */
class IconSplashActivity : ThemeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = when {
            // This key defaults to true, so an install with nothing stored counts as a first
            // start.
            SPUtils.getInstance().getBoolean("jkejwkjkjkljrkljljwr", true) -> FirstStartActivity::class.java
            // A missing value reads as -1, which sends the user to login.
            SPUtils.getInstance().getInt("jlkjlijidsajlkjds", -1) == -1 -> LoginActivity::class.java
            else -> MainActivity::class.java
        }
        startActivity(Intent(this, next))
        // Finishing here keeps this screen off the back stack.
        finish()
    }
}
