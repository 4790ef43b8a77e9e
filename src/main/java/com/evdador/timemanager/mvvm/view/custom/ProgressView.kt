package com.evdador.timemanager.mvvm.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** A thin bar filled from the left to [progress] percent of its width. */
class ProgressView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The value is used as given. Example: 50 on a 300 px wide view fills 150 px.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // width * progress is integer arithmetic before the float division; 0 draws nothing.
        canvas.drawRect(0f, 0f, width * progress / 100f, height.toFloat(), paint)
    }
}
