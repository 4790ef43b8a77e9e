/*
 * Converts density-independent pixels to pixels using the system display density.
 */
package com.evdador.timemanager.utils

import android.content.res.Resources

fun dpToPixel(dp: Float): Float {
    return dp * Resources.getSystem().displayMetrics.density
}
