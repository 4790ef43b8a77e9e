/*
 * A singleton function object whose invoke ignores its dialog argument.
 */
package com.evdador.timemanager.mvvm.view.tab1lock.schedule

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 排序对话框关闭时调用；每次拖动已由 ScheduleDragCallback 保存，这里无需再做什么
 */
object DialogDismissListener : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
    }
}
