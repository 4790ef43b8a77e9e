// Stand-in for ReadableBottomBar (com.github.iammert:ReadableBottomBar, not served by the registry): a row of
// tabs titled by the framework attribute android:entries (a string-array); a tap selects a tab and reports its index.
package com.iammert.library.readablebottombar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class ReadableBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface ItemSelectListener {
        fun onItemSelected(index: Int)
    }

    private var listener: ItemSelectListener? = null

    init {
        orientation = HORIZONTAL
        // Tab titles come from android:entries and the tabs are plain text here, unlike the real
        // ReadableBottomBar, which builds icon-and-text tabs from an XML resource named by its
        // rbb_tabs attribute.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        val titles = a.getTextArray(0) ?: emptyArray()
        a.recycle()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { select(index) }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        show(0)
    }

    fun setOnItemSelectListener(itemSelectListener: ItemSelectListener) {
        listener = itemSelectListener
    }

    private fun select(index: Int) {
        show(index)
        listener?.onItemSelected(index)
    }

    private fun show(index: Int) {
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            tab.isSelected = i == index
            tab.alpha = if (i == index) 1f else 0.5f
            tab.typeface = if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
