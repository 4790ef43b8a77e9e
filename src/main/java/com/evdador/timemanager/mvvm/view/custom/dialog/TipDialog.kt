package com.evdador.timemanager.mvvm.view.custom.dialog

/**
 * 提示对话框：与 MessageDialog 是同一个对话框
 */
typealias TipDialog = MessageDialog
