/*
 * Converts between HTML strings and Spanned text through HtmlCompat, defaulting to legacy parsing
 * when reading and to one paragraph per line when writing.
 */
package com.evdador.timemanager

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat

fun String.fromHtml(
    flags: Int = HtmlCompat.FROM_HTML_MODE_LEGACY,
    imageGetter: Html.ImageGetter? = null,
    tagHandler: Html.TagHandler? = null
): Spanned {
    return HtmlCompat.fromHtml( this, flags, imageGetter, tagHandler)
}

fun Spanned.toHtml(
    option: Int = HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE
): String {
    return HtmlCompat.toHtml(this, option)
}
