/*
 * Draws a light grey full-circle track and then a themed arc over it. Setting progress clamps the
 * value and requests a redraw, and onDraw recomputes the oval from the current size and padding
 * each time.
 */
package com.evdador.timemanager.mvvm.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evdador.timemanager.R
import com.evdador.timemanager.utils.getColorFromTheme

/** A ring filled clockwise from the top by [progress] percent (0-100). */
class CirclePercentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped. For example, 150 draws a full ring and -5 draws
            // nothing.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    /**
     * Six density-independent pixels, shared by both paints.
     */
    private val strokeWidth = resources.displayMetrics.density * 6
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CirclePercentView.strokeWidth
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CirclePercentView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = getColorFromTheme(context, R.attr.colorPrimary)
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // Inset by half the stroke on each side, because a stroke is centred on its path and would
        // otherwise be clipped at the view's edges.
        oval.set(paddingLeft + half, paddingTop + half,
            width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // A start angle of -90 degrees is twelve o'clock. A progress of 25 sweeps 90 degrees, to
        // three o'clock.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progressPaint)
    }
}
