/*
 * Starts or stops an Android service only after asking the activity manager whether it is already
 * running. This keeps repeated calls from starting a second instance or stopping one that is
 * absent. Starting also depends on a stored integer preference, and on Android O and later it uses
 * the foreground-start path. Both start and stop rely on isServiceRun, which treats an unreadable
 * service list as running.
 */
package com.evdador.timemanager.utils

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

class ServiceUtil {

    companion object {

        fun checkAndStartService(context: Context, clazz: Class<out Service>){
            // -1 is the default returned when the key has never been stored, so any saved value,
            // even 0, lets the start go ahead.
            if (SPUtils.getInstance().getInt("jlkjlijidsajlkjds",-1) == -1){
                //不同意隐私协议或登录不能自启
                LogUtils.d("用户尚未同意隐私协议或登录，暂不自启动Service")
                return
            }
            if (!isServiceRun(context, clazz)){
                LogUtils.d("CheckService:::::${clazz.canonicalName!!}")
                val intent = Intent(context,clazz)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // From O onward the platform requires a service started this way to call
                    // startForeground soon after it starts.
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }

        fun checkAndStopService(context: Context, c: Class<out Service>){
            if (isServiceRun(context, c)){
                val intent = Intent(context,c)
                context.stopService(intent)
            }
        }

        /**
         * 判断Service是否运行
         */
        fun isServiceRun(context: Context, clazz: Class<out Service>): Boolean {
            // 从应用的上下文中获取Activity管理对象
            val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // 从应用管理器中获取正在运行的Service列表
            val runningServices = activityManager.getRunningServices(Integer.MAX_VALUE)
            if (runningServices == null) {
                MyToastUtil.showError(context.applicationContext, "无法检测当前运行程序")
                // Reporting running here makes checkAndStartService skip the start, while
                // checkAndStopService still sends stopService.
                return true
            }
            // 遍历正在运行的Service列表和需要查询的Service类名进行比较
            for (serviceInfo in runningServices) {
                if (serviceInfo.service.className == clazz.canonicalName) {

                    // 说明该Service正在运行
                    return true
                }
            }
            return false
        }
    }

}
