// Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android; a billing service). It answers unpaid:
// resultStatus "6001" (user cancelled). Test hook: only a test may set PayTask.testAnswerPaid = true,
// after which payV2 answers "9000" (paid).
package com.alipay.sdk.app

import android.app.Activity

/**
 * Shows no payment page, unlike the real SDK.
 */
class PayTask(activity: Activity) {

    /** Blocking in the real SDK, so callers run it off the main thread. */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> =
        if (testAnswerPaid) {
            mapOf("resultStatus" to "9000", "result" to orderInfo, "memo" to "")
        } else {
            mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户中途取消")
        }

    companion object {
        @JvmField
        @Volatile
        var testAnswerPaid = false
    }
}
