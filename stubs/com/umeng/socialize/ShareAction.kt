// Stand-in for Umeng U-Share's ShareAction (com.umeng.umsdk:share-core/share-board, not served; a share service).
// open() delivers the share to ShareAction.lastShare instead of a platform app; the app sets no share listener.
package com.umeng.socialize

import android.app.Activity
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig

class ShareAction(activity: Activity) {
    var text: String? = null
        private set
    var media: UMImage? = null
        private set
    var platforms: List<SHARE_MEDIA> = emptyList()
        private set

    fun withMedia(image: UMImage): ShareAction {
        media = image
        return this
    }

    fun withText(text: String): ShareAction {
        this.text = text
        return this
    }

    fun setDisplayList(vararg platforms: SHARE_MEDIA): ShareAction {
        this.platforms = platforms.toList()
        return this
    }

    /**
     * Shows no share board and ignores config, unlike U-Share.
     */
    fun open(config: ShareBoardConfig) {
        lastShare = this
    }

    companion object {
        /** The last share opened in this process. */
        @JvmStatic
        var lastShare: ShareAction? = null
            private set
    }
}
