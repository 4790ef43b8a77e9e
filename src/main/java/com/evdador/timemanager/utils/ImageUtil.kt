package com.evdador.timemanager.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.blankj.utilcode.util.SPUtils
import java.io.IOException

/**
 * Writes the drawable as a PNG into app-private storage and returns its absolute path, or "" if
 * writing fails. Only a BitmapDrawable is accepted; any other type throws ClassCastException,
 * which the IOException handler does not catch.
 */
fun saveBgImage(context: Activity, drawable: Drawable): String {
    try {
        // The millisecond timestamp gives each save a new file name, so earlier images stay on
        // disk.
        val filename = "lockBg" + System.currentTimeMillis() + ".png"
        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
        val outputStream = context.applicationContext.openFileOutput(filename,
                Context.MODE_PRIVATE)
        // Quality 100 is ignored for PNG, which is lossless. The stream is closed either way; if
        // compress or close throws, the path is not returned.
        outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return context.applicationContext.getFilesDir().absolutePath + "/" + filename
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Same write as saveBgImage, but the path is stored in preferences rather than returned; on
 * IOException the stored path is left unchanged.
 */
fun saveWallpaperImage(context: Activity, drawable: Drawable) {
    try {
        val filename = "wallpaper" + System.currentTimeMillis() + ".png"
        val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
        val outputStream = context.applicationContext.openFileOutput(filename,
                Context.MODE_PRIVATE)
        outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val path = context.applicationContext.getFilesDir().absolutePath + "/" + filename
        SPUtils.getInstance().put("ghjhjk3hjkh3jkh3jkh3hjklj22", path)
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

object ImageUtil {
    /** Draws the view as it is laid out now into a new bitmap of its size. */
    fun loadBitmapFromView(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        return bitmap
    }
}
