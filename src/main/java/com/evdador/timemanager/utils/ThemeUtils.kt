package com.evdador.timemanager.utils

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** The colour the context's theme gives to attribute [attr]. */
fun getColorFromTheme(context: Context, attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    // A resource reference is resolved to its colour; otherwise data already holds the literal
    // colour.
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}
