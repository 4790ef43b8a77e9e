/*
 * Holds the range, starting value and listener until show() builds a NumberPicker inside a
 * MaterialDialog. Only a press of the confirm button reports the picked value.
 */
package com.evdador.timemanager.mvvm.view.custom.dialog

import android.app.Activity
import android.widget.NumberPicker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

/**
 * 选择一个整数的对话框，确定后回调所选的值
 */
class NumberPickerDialog(private val activity: Activity) {
    /**
     * All three values default to 0, so without setMaxValue the picker offers only 0.
     */
    private var maxValue = 0
    private var minValue = 0
    private var currentValue = 0
    private var listener: OnNumberSelectedListener? = null

    fun setMaxValue(value: Int) {
        maxValue = value
    }

    fun setMinValue(value: Int) {
        minValue = value
    }

    fun setCurrentValue(value: Int) {
        currentValue = value
    }

    fun setOnNumberSelected(listener: OnNumberSelectedListener) {
        this.listener = listener
    }

    fun show() {
        val picker = NumberPicker(activity)
        picker.minValue = minValue
        picker.maxValue = maxValue
        // Set after the range. NumberPicker clamps a value outside it to the nearest bound.
        picker.value = currentValue
        // Stops the wheel from wrapping from the maximum back to the minimum.
        picker.wrapSelectorWheel = false
        MaterialDialog(activity).cornerRadius(8f)
            .customView(view = picker)
            .positiveButton(text = "确定") { listener?.onNumberSelected(picker.value) }
            .negativeButton(text = "取消")
            .show()
    }

    interface OnNumberSelectedListener {
        fun onNumberSelected(value: Int)
    }
}
