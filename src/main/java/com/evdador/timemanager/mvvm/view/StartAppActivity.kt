/*
 * Launches another app's entry activity by package name and closes itself.
 */
package com.evdador.timemanager.mvvm.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 启动跳板: 打开 extra "pkg" 指定应用的启动界面后立即关闭
 */
class StartAppActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pkg = intent.getStringExtra("pkg")
        if (pkg != null) {
            // Launching is skipped when the package has no launch intent, for example when it is
            // not installed.
            packageManager.getLaunchIntentForPackage(pkg)?.let {
                // Added so the target app starts in its own task rather than on top of this one.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(it)
            }
        }
        // Called on every path, so nothing of this screen stays behind.
        finish()
    }
}
