// Stand-in for Umeng U-Share's SHARE_MEDIA platform enum (com.umeng.umsdk:share-core, not served).
package com.umeng.socialize.bean

/**
 * Holds only six of U-Share's platforms.
 */
enum class SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, MORE
}
