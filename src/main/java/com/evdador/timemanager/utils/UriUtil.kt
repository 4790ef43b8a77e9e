/*
 * Turns a Uri into a file path by scheme. File and scheme-less Uris give their path, and content
 * Uris read the first column of the first row. Other schemes, a null or empty cursor, or a failing
 * query give null.
 */
package com.evdador.timemanager.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriUtil {
    /**
     * file:// 与无 scheme 的 Uri 直接取路径，content:// 从媒体库的 _data 列读取，取不到时为 null
     */
    fun getRealFilePath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> try {
                context.contentResolver.query(uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) it.getString(0) else null
                }
            } catch (e: Exception) {
                null
            }
            else -> null
        }
    }
}
