// Stand-in for Umeng U-Share's ShareBoardConfig (com.umeng.umsdk:share-board, not served): share board look.
package com.umeng.socialize.shareboard

class ShareBoardConfig {
    var indicatorVisible = true
        private set

    fun setIndicatorVisibility(visible: Boolean) {
        indicatorVisible = visible
    }
}
