/*
 * Checks the sign header that SignInterceptor adds to GET queries and form bodies. signed captures
 * the request after signing without any network call. expectedSign rebuilds the input from the
 * common headers the interceptor set plus the sorted, decoded parameters, then passes it to
 * NdkUtils.getSign. Each test therefore compares the interceptor's header with the same function
 * applied to the expected string.
 */
package com.evdador.timemanager.mvvm.model.net

import com.evdador.timemanager.utils.NdkUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {
    /** Sends [request] through SignInterceptor and returns the request as it would leave. */
    private fun signed(request: Request): Request {
        var sent: Request? = null
        // SignInterceptor is added first, so the second interceptor sees the signed request; that
        // one never calls proceed and answers 200 itself.
        val client = OkHttpClient.Builder().addInterceptor(SignInterceptor()).addInterceptor(Interceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("")
                .body("".toResponseBody()).build()
        }).build()
        client.newCall(request).execute().close()
        return sent!!
    }

    private fun expectedSign(r: Request, params: String): String {
        // Headers are joined in this fixed order; a header that is missing becomes the text null
        // in the string.
        val common = listOf("userId", "token", "timestamp", "package", "appVersion", "deviceId", "model", "brand",
            "channel", "sdkVersion", "apiVersion").joinToString("&") { "$it=${r.header(it)}" }
        return NdkUtils().getSign(common + params)
    }

    @Test
    fun getSignsQuerySortedByNameWithDecodedValues() {
        val r = signed(Request.Builder().url("http://localhost/x?size=20&lastId=0&style=%E5%A4%9C+1").build())
        assertEquals("-1", r.header("userId"))
        // Keys sort as lastId, size, style; the percent escapes are decoded and the + becomes a
        // space.
        assertEquals(expectedSign(r, "&lastId=0&size=20&style=夜 1"), r.header("sign"))
        val plain = signed(Request.Builder().url("http://localhost/x?q=a%2Bb&rate=100%25&all").build())
        // An escaped plus stays a plus, %25 becomes a percent sign, and a name without = is signed
        // as all=.
        assertEquals(expectedSign(plain, "&all=&q=a+b&rate=100%"), plain.header("sign"))
    }

    @Test
    fun formSignsFieldsSortedByKeyWithDecodedValues() {
        val body = FormBody.Builder().add("phone", "138 0000").add("code", "中文").add("codeType", "1").build()
        val r = signed(Request.Builder().url("http://localhost/x").post(body).build())
        // code sorts before codeType because it is a prefix of it; values are signed as typed,
        // spaces and all.
        assertEquals(expectedSign(r, "&code=中文&codeType=1&phone=138 0000"), r.header("sign"))
    }
}
