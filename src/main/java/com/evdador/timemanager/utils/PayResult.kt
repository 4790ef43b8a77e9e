package com.evdador.timemanager.utils

/** Alipay's payV2 answer; resultStatus 9000 is paid, 6001 cancelled. */
class PayResult(rawResult: Map<String, String>) {
    /**
     * Null when the map has no resultStatus entry.
     */
    val resultStatus: String? = rawResult["resultStatus"]
}
