/*
 * Adds identity headers and a signature to each outgoing OkHttp request. intercept builds one
 * string from user, app and device fields in a fixed order, appends the request's parameters
 * sorted by name, and passes it to NdkUtils.getSign. It then copies the same field values plus the
 * result into headers before proceeding. Only GET query parameters and the form bodies of POST,
 * PUT, DELETE or PATCH requests join the string; other bodies add nothing.
 */
package com.evdador.timemanager.mvvm.model.net

import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.evdador.timemanager.MyApp
import com.evdador.timemanager.utils.NdkUtils
import com.evdador.timemanager.utils.getChannelName
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.net.URLDecoder
import java.util.ArrayList

/**
 * @description: 签名验证相关拦截器
 */
class SignInterceptor:Interceptor {


    companion object {
        /**
         * Returns query parameters for GET and form fields for POST, PUT, DELETE or PATCH with a
         * FormBody; any other method or body gives null.
         */
        fun extractParams(request: Request): Map<String?, String?>? {
            val method = request.method
            return if ("GET" == method) {
                queryParams(request)
            } else if (("POST" == method || "PUT" == method || "DELETE" == method || "PATCH" == method)) {
                val body = request.body
                if (body != null && body is FormBody) {
                    formBodyParams(request)
                } else {
                    null
                }
            } else {
                null
            }
        }

        private fun queryParams(request: Request): Map<String?, String?>? {
            val url = request.url
            var params: HashMap<String?, String?>? = null
            val queryParameterNames = url.queryParameterNames
            if (queryParameterNames != null) {
                params = HashMap()
                for (name in queryParameterNames) {
                    // Reads each value by its name; a repeated name keeps its first value.
                    params[name] = url.queryParameter(name)
                }
            }
            // A GET without a query gives an empty map here, while an empty form gives null from
            // formBodyParams.
            return params
        }

        private fun formBodyParams(request: Request): Map<String?, String?>? {
            var formBody: FormBody? = null
            try {
                formBody = request.body as FormBody?
            } catch (e: ClassCastException) {
            }
            var params: HashMap<String?, String?>? = null
            if (formBody != null) {
                val size = formBody.size
                if (size > 0) {
                    params = HashMap()
                    for (i in 0 until size) {
                        // Uses decoded names and values; a repeated form name keeps its last
                        // value.
                        params[formBody.name(i)] = formBody.value(i)
                    }
                }
            }
            return params
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // With no stored user the id is "-1" and the token is empty; both still enter the signed
        // string and the headers.
        val userId = SPUtils.getInstance().getInt("jlkjlijidsajlkjds", -1).toString() + ""
        val token = SPUtils.getInstance().getString("jmhkjhkvmvgbdhtfj", "")+""
        // Read once so the signed string and the timestamp header carry the identical value.
        val timestamp = System.currentTimeMillis().toString()
        // Throws NullPointerException, failing the request, when no channel name is found.
        val channel = getChannelName(MyApp.getContext())!!

        // Changing any field, its order or its value alters the signed string and so the sign.
        val sb = StringBuilder()
        sb.append("userId=").append(userId)
        sb.append("&token=").append(token)
        sb.append("&timestamp=").append(timestamp)
        sb.append("&package=").append(AppUtils.getAppPackageName())
        sb.append("&appVersion=").append(AppUtils.getAppVersionCode())
        sb.append("&deviceId=").append(getDeviceId())
        sb.append("&model=").append(Build.MODEL)
        sb.append("&brand=").append(Build.BRAND)
        sb.append("&channel=").append(channel)
        sb.append("&sdkVersion=").append(Build.VERSION.SDK_INT)
        sb.append("&apiVersion=").append("v1")

        val request = chain.request()
        val method = request.method
        val body = request.body
        if ("GET" == method) {
            var url = request.url
            val names = url.queryParameterNames
            //按ASCII码排序
            names.toSortedSet().forEach {
                // HttpUrl has already decoded the value; a parameter with no value signs as empty.
                sb.append("&").append(it).append("=").append(url.queryParameter(it) ?: "")
            }
        } else if (("POST" == method || "PUT" == method || "DELETE" == method || "PATCH" == method) && body is FormBody) {
            val paramsList = ArrayList<FormParam>()
            val size = body.size
            for (i in 0 until size) {
                // The key stays percent-encoded while the value is decoded, so a non-ASCII key is
                // signed in its encoded form.
                val key = body.encodedName(i)
                val value = URLDecoder.decode(body.encodedValue(i),"utf-8") //处理中文和空格
                paramsList.add(FormParam(key, value))
            }
            //按key值里面的asc码排序
            paramsList.sortWith(Comparator { o1, o2 -> o1.key.compareTo(o2.key) })
            for (i in 0 until size) {
                sb.append("&").append(paramsList[i].key).append("=").append(paramsList[i].value)
            }
        }

        val tempStr = sb.toString()

        val ndkUtils = NdkUtils()
        // The signature covers the whole string, parameters included, and is computed per request
        // with a new NdkUtils.
        val sign = ndkUtils.getSign(tempStr)

        // addHeader appends, so a request that already carries one of these names ends up with two
        // values for it.
        val req = request.newBuilder()
            .addHeader("userId", userId)
            .addHeader("token", token)
            .addHeader("timestamp",timestamp )
            .addHeader("package", AppUtils.getAppPackageName())
            .addHeader("appVersion", AppUtils.getAppVersionCode().toString() +"")
            .addHeader("deviceId", getDeviceId())
            .addHeader("model", Build.MODEL)
            .addHeader("brand", Build.BRAND)
            .addHeader("channel", channel)
            .addHeader("sdkVersion", Build.VERSION.SDK_INT.toString()+"")
            .addHeader("apiVersion", "v1")
            .addHeader("sign",sign)
            .build()
        return chain.proceed(req)
    }

    /**
     * Called once for the signed string and once for the header; both calls must return the same
     * value for the two to match.
     */
    private fun getDeviceId(): String {
        var deviceId = ""
        deviceId = try {
            "empty"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return deviceId
    }

    /**
     * Pairs a form key with its decoded value so that fields can be sorted before signing.
     */
    inner class FormParam(var key: String, var value :String)

}
