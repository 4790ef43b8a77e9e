/*
 * Robolectric tests for turning an ApiResponse into a result and showing errors. A 200 passes its
 * data to the success block, and other codes go to the failure block or become a toast. A JSON
 * parse failure is shown as a parse error.
 */
package com.evdador.timemanager.mvvm.model.net

import android.widget.TextView
import com.evdador.timemanager.ApiException
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResultUtilsTest {
    /** ToastUtils shows its text in its own view. */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun successCarriesDataAndNullDataBecomesAny() {
        var got: Any? = null
        ApiResponse(200, "ok", listOf(1, 2)).toResult().handleResult({ got = it })
        assertEquals(listOf(1, 2), got)
        // With null data the success block still runs, receiving a plain Any.
        ApiResponse<Any>(200, "ok", null).toResult().handleResult({ got = it })
        assertEquals(Any::class.java, got!!.javaClass)
    }

    @Test
    fun otherCodesGoToTheErrorBlockOrToastTheMessage() {
        var error: ApiException? = null
        toResult(ApiResponse<Any>(20002, "请重新登录", null)).handleResult(onSuccess = { }, onFailure = { error = it })
        assertEquals(20002, error!!.code)
        assertEquals("请重新登录", error!!.message)
        // With no failure block and a null message, the toast falls back to the code, here "500".
        ApiResponse<Any>(500, null, null).toResult().handleResult({ })
        assertEquals("500", toast())
    }

    @Test
    fun aParseErrorIsShownAsSuch() {
        val e = try {
            // A string where code expects a number makes Gson throw a JsonParseException subclass.
            Gson().fromJson("{\"code\":\"x\"}", ApiResponse::class.java); null
        } catch (t: JsonParseException) {
            t
        }
        e!!.showThrowable()
        assertTrue(toast().startsWith("解析错误"))
    }
}
