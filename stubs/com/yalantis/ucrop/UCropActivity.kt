// Stand-in for uCrop's UCropActivity (com.github.yalantis:ucrop, not served by the registry): decodes the source,
// centre-crops it to the requested aspect ratio within the max result size, shows it with the crop frame/grid,
// and on 确定 writes a JPEG to the destination Uri (RESULT_OK with the Uri; UCrop.RESULT_ERROR with the
// Throwable on failure). No bottom controls here, so setHideBottomControls changes nothing. Views are built in code.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.exifinterface.media.ExifInterface
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.roundToInt

class UCropActivity : Activity() {
    private var result: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val pad = (12 * resources.displayMetrics.density).toInt()
        val widgetColor = extras.getInt(UCrop.EXTRA_TOOLBAR_WIDGET_COLOR, Color.WHITE)
        if (extras.containsKey(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            window.statusBarColor = extras.getInt(UCrop.EXTRA_STATUS_BAR_COLOR)
        }

        val cancel: View = if (extras.containsKey(UCrop.EXTRA_TOOLBAR_CANCEL_DRAWABLE)) {
            ImageView(this).apply {
                setImageResource(extras.getInt(UCrop.EXTRA_TOOLBAR_CANCEL_DRAWABLE))
                setColorFilter(widgetColor)
            }
        } else {
            label("取消", widgetColor)
        }
        cancel.setPadding(pad, pad, pad, pad)
        cancel.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        val confirm = label("确定", widgetColor).apply {
            setPadding(pad, pad, pad, pad)
            setOnClickListener { save() }
        }
        val toolbar = LinearLayout(this).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(extras.getInt(UCrop.EXTRA_TOOLBAR_COLOR, Color.DKGRAY))
            addView(cancel)
            // The title is fixed in this stub. uCrop instead takes it from the toolbar title
            // option when one is set.
            addView(label("裁剪图片", widgetColor), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(confirm)
        }
        val preview = CropPreview(
            this,
            extras.getBoolean(UCrop.EXTRA_SHOW_CROP_FRAME, true),
            extras.getBoolean(UCrop.EXTRA_SHOW_CROP_GRID, true),
            extras.getBoolean(UCrop.EXTRA_CIRCLE_DIMMED_LAYER, false)
        ).apply {
            setBackgroundColor(Color.BLACK)
            setPadding(pad, pad, pad, pad)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })

        try {
            result = crop(
                intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI) ?: throw FileNotFoundException("no input uri"),
                extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y),
                extras.getInt(UCrop.EXTRA_MAX_SIZE_X), extras.getInt(UCrop.EXTRA_MAX_SIZE_Y)
            )
            preview.setImageBitmap(result)
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun label(text: String, color: Int) = TextView(this).apply {
        this.text = text
        setTextColor(color)
        textSize = 16f
        gravity = Gravity.CENTER
    }

    private fun open(uri: Uri): InputStream =
        if (uri.scheme == "file") FileInputStream(uri.path!!)
        else contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())

    private fun create(uri: Uri): OutputStream =
        if (uri.scheme == "file") FileOutputStream(uri.path!!)
        else contentResolver.openOutputStream(uri) ?: throw FileNotFoundException(uri.toString())

    /** Largest centred rectangle of ratio x:y (the whole picture when no ratio), scaled down to fit maxW x maxH. */
    private fun crop(source: Uri, x: Float, y: Float, maxW: Int, maxH: Int): Bitmap {
        val rotation = open(source).use { ExifInterface(it).rotationDegrees }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("无法读取图片")
        val w = (if (rotation % 180 == 0) bounds.outWidth else bounds.outHeight).toFloat()
        val h = (if (rotation % 180 == 0) bounds.outHeight else bounds.outWidth).toFloat()
        val ratio = if (x > 0 && y > 0) x / y else w / h
        val cropW = if (w / h > ratio) h * ratio else w
        val cropH = if (w / h > ratio) h else w / ratio
        val scale = if (maxW > 0 && maxH > 0) minOf(1f, maxW / cropW, maxH / cropH) else 1f
        var sample = 1
        while (sample * 2 * scale <= 1f) sample *= 2

        val decoded = open(source).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IOException("无法读取图片")
        val upright = if (rotation == 0) decoded else Bitmap.createBitmap(
            decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotation.toFloat()) }, true
        )
        val f = upright.width / w
        val cw = (cropW * f).toInt().coerceIn(1, upright.width)
        val ch = (cropH * f).toInt().coerceIn(1, upright.height)
        val outW = (cropW * scale).roundToInt().coerceAtLeast(1)
        val outH = (cropH * scale).roundToInt().coerceAtLeast(1)
        val m = Matrix().apply { setScale(outW.toFloat() / cw, outH.toFloat() / ch) }
        return Bitmap.createBitmap(upright, (upright.width - cw) / 2, (upright.height - ch) / 2, cw, ch, m, true)
    }

    private fun save() {
        val bitmap = result ?: return
        try {
            val output: Uri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI) ?: throw FileNotFoundException("no output uri")
            // This stub always writes JPEG at quality 90. uCrop uses the same defaults but follows
            // any compression format and quality set through UCrop.Options, which are ignored
            // here.
            create(output).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // Only the output Uri goes into the result here. uCrop's result Intent also carries
            // the crop aspect ratio, the result image's width and height, and the crop offsets.
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
            finish()
        } catch (e: Exception) {
            fail(e)
        }
    }

    private fun fail(e: Throwable) {
        setResult(UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        finish()
    }

    /** The cropped picture with the crop frame, thirds grid and (optionally) a dimmed circle drawn over it. */
    private class CropPreview(
        context: Context,
        private val frame: Boolean,
        private val grid: Boolean,
        private val circle: Boolean
    ) : ImageView(context) {
        private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = resources.displayMetrics.density
        }
        private val dim = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x8C000000.toInt() }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val d = drawable ?: return
            val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            imageMatrix.mapRect(r)
            r.offset(paddingLeft.toFloat(), paddingTop.toFloat())
            // This stub dims only in circle mode. uCrop dims the area outside the crop frame in
            // rectangle mode as well.
            if (circle) {
                canvas.drawPath(Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    addRect(r, Path.Direction.CW)
                    addOval(r, Path.Direction.CW)
                }, dim)
            }
            if (grid) {
                for (i in 1..2) {
                    val gx = r.left + r.width() * i / 3
                    val gy = r.top + r.height() * i / 3
                    canvas.drawLine(gx, r.top, gx, r.bottom, line)
                    canvas.drawLine(r.left, gy, r.right, gy, line)
                }
            }
            if (frame) {
                if (circle) canvas.drawOval(r, line) else canvas.drawRect(r, line)
            }
        }
    }
}
