package com.evdador.timemanager.mvvm.view.custom.dialog

/** The server's launch dialog: a MessageDialog with the launch-dialog listeners on its buttons. */
typealias CustomDialogFragment = MessageDialog
