// Stand-in for uCrop's UCrop builder (com.github.yalantis:ucrop, not served by the registry): the options the app
// sets travel as Intent extras to UCropActivity, which crops and returns the output Uri.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

class UCrop private constructor(source: Uri, destination: Uri) {
    private val extras = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withOptions(options: Options): UCrop {
        extras.putAll(options.bundle)
        return this
    }

    fun start(context: Context, fragment: Fragment) {
        fragment.startActivityForResult(Intent(context, UCropActivity::class.java).putExtras(extras), REQUEST_CROP)
    }

    class Options {
        internal val bundle = Bundle()

        fun setHideBottomControls(hide: Boolean) = bundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide)
        fun setToolbarColor(color: Int) = bundle.putInt(EXTRA_TOOLBAR_COLOR, color)
        fun setStatusBarColor(color: Int) = bundle.putInt(EXTRA_STATUS_BAR_COLOR, color)
        fun setToolbarWidgetColor(color: Int) = bundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color)
        fun setToolbarCancelDrawable(@DrawableRes drawable: Int) = bundle.putInt(EXTRA_TOOLBAR_CANCEL_DRAWABLE, drawable)
        fun setCircleDimmedLayer(circle: Boolean) = bundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, circle)
        fun setShowCropFrame(show: Boolean) = bundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show)
        fun setShowCropGrid(show: Boolean) = bundle.putBoolean(EXTRA_SHOW_CROP_GRID, show)

        fun withAspectRatio(x: Float, y: Float) {
            bundle.putFloat(EXTRA_ASPECT_RATIO_X, x)
            bundle.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        }

        fun withMaxResultSize(width: Int, height: Int) {
            bundle.putInt(EXTRA_MAX_SIZE_X, width)
            bundle.putInt(EXTRA_MAX_SIZE_Y, height)
        }
    }

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96

        private const val PREFIX = "com.yalantis.ucrop."
        internal const val EXTRA_INPUT_URI = PREFIX + "InputUri"
        internal const val EXTRA_OUTPUT_URI = PREFIX + "OutputUri"
        internal const val EXTRA_ERROR = PREFIX + "Error"
        internal const val EXTRA_ASPECT_RATIO_X = PREFIX + "AspectRatioX"
        internal const val EXTRA_ASPECT_RATIO_Y = PREFIX + "AspectRatioY"
        internal const val EXTRA_MAX_SIZE_X = PREFIX + "MaxSizeX"
        internal const val EXTRA_MAX_SIZE_Y = PREFIX + "MaxSizeY"
        internal const val EXTRA_HIDE_BOTTOM_CONTROLS = PREFIX + "HideBottomControls"
        internal const val EXTRA_TOOLBAR_COLOR = PREFIX + "ToolbarColor"
        internal const val EXTRA_STATUS_BAR_COLOR = PREFIX + "StatusBarColor"
        internal const val EXTRA_TOOLBAR_WIDGET_COLOR = PREFIX + "ToolbarWidgetColor"
        internal const val EXTRA_TOOLBAR_CANCEL_DRAWABLE = PREFIX + "ToolbarCancelDrawable"
        internal const val EXTRA_CIRCLE_DIMMED_LAYER = PREFIX + "CircleDimmedLayer"
        internal const val EXTRA_SHOW_CROP_FRAME = PREFIX + "ShowCropFrame"
        internal const val EXTRA_SHOW_CROP_GRID = PREFIX + "ShowCropGrid"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        @JvmStatic
        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as Throwable?
    }
}
