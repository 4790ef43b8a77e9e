// Stand-in for Umeng U-Share's UMImage (com.umeng.umsdk:share-core, not served): an image to share and its thumbnail.
package com.umeng.socialize.media

import android.content.Context
import android.graphics.Bitmap

class UMImage(context: Context, val bitmap: Bitmap) {
    var thumbnail: UMImage? = null
        private set

    fun setThumb(thumb: UMImage) {
        thumbnail = thumb
    }
}
