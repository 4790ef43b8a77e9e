/*
 * Click callback whose handler is empty, so clicking runs nothing.
 */
package com.evdador.timemanager.mvvm.view.tab1lock

import com.evdador.timemanager.ContactClickCallback

class DismissClickListener : ContactClickCallback {
    override fun onclick() {

    }
}
