/*
 * A fun interface, so any lambda passes as each of the three aliases.
 */
package com.evdador.timemanager

/** A dialog button's action. */
fun interface ClickCallback {
    fun onclick()
}

typealias ContactClickCallback = ClickCallback
typealias OnPositiveClickListener = ClickCallback
typealias OnNegativeClickListener = ClickCallback
