/*
 * All four public methods share one private show, so error, info, warning and success toasts look
 * the same.
 */
package com.evdador.timemanager.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Short toasts; callable from any thread (shown on the main thread). */
object MyToastUtil {
    fun showError(context: Context, msg: String?) = show(context, msg)
    fun showInfo(context: Context, msg: String?) = show(context, msg)
    fun showWarning(context: Context, msg: String?) = show(context, msg)
    fun showSuccess(context: Context, msg: String?) = show(context, msg)

    private fun show(context: Context, msg: String?) {
        // Only the application context goes into the posted block, never the caller's context.
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            // A null message shows an empty toast.
            Toast.makeText(appContext, msg ?: "", Toast.LENGTH_SHORT).show()
        }
    }
}
