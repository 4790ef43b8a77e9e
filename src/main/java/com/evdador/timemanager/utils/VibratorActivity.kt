/*
 * Vibrates the device once for the number of milliseconds passed in the len extra, then finishes
 * itself inside onCreate without staying open.
 */
package com.evdador.timemanager.utils

import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import com.evdador.timemanager.mvvm.view.base.ThemeActivity

/**
 * 为了控制震动activity
 */
class VibratorActivity : ThemeActivity() {

    private lateinit var vibrator: Vibrator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing len extra reads as 0 milliseconds.
        var len:Long = intent.getLongExtra("len",0)
        vibrator = this.applicationContext.getSystemService(VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from O onward; older versions use the millisecond overload
        // of vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect = VibrationEffect.createOneShot(len, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibrationEffect)
        } else {
            vibrator.vibrate(len)
        }

        this.finish()
    }
}
