/*
 * Converts server responses into ApiResult values and shows errors as short toasts. toResult maps
 * code 200 to Success and any other code to a Failure carrying the code and msg. handleResult then
 * sends a Success to onSuccess, and a Failure to onFailure or, if none is given, to
 * defaultErrorBlock.
 */
package com.evdador.timemanager.mvvm.model.net

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParseException
import com.evdador.timemanager.ApiException
import com.evdador.timemanager.ApiResult
import com.evdador.timemanager.Failure
import com.evdador.timemanager.Success
import com.evdador.timemanager.mvvm.model.net.api.ApiResponse
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/**
 * Toasts the message when msg is non-null, otherwise the code; for example, a Failure with code
 * 500 and a null msg shows "500".
 */
val defaultErrorBlock: (error: ApiException) -> Unit =
    { error -> error.msg?.let { ToastUtils.showShort(it) } ?: ToastUtils.showShort("${error.code}") }

fun <T> ApiResponse<out T>.toResult(): ApiResult<T> {
    return if(code == 200){
        // The cast binds to Success(Any()) only, so a 200 response with null data yields a Success
        // holding a bare Any, which onSuccess then receives as T.
        data?.let { Success(it) } ?: Success(Any()) as ApiResult<T>
    }else{
        Failure(ApiException(code,msg))
    }
}

/**
 * Each extension in this file and the plain function of the same name would compile to the same
 * static method signature; these JVM names keep them apart.
 */
@JvmName("toResultOf")
fun <T> toResult(response: ApiResponse<out T>): ApiResult<T> = response.toResult()

@JvmName("showErrorOf")
fun ApiException.showError() = showError(this)

@JvmName("showThrowableOf")
fun Throwable.showThrowable() = showThrowable(this)

fun showError(e: ApiException) {
    ToastUtils.showShort(e.msg)
    when (e.code) {
        else -> {
        }
    }
}

fun showThrowable(e: Throwable) {
    when (e) {
        is CancellationException -> ToastUtils.showShort("请求取消：${e.message}")
        is SocketTimeoutException -> ToastUtils.showShort("请求超时：${e.message}")
        is JsonParseException -> ToastUtils.showShort("解析错误：${e.message}")
        else -> {
            ToastUtils.showShort("未知错误：${e.message}")
        }
    }
}

/**
 * The cast to T is unchecked; a wrong T fails only when onSuccess uses the value.
 */
fun <T> ApiResult<T>.handleResult(
    onSuccess: (data: T) -> Unit,
    onFailure: ((error: ApiException) -> Unit)? = null
) {
    when (val res = this) {
        is Success<*> -> onSuccess.invoke(res.data as T)
        is Failure -> {
            val error = res.error
            // A supplied onFailure returns Unit, which is non-null, so the default block runs only
            // when onFailure is null.
            onFailure?.invoke(error) ?: error.let { defaultErrorBlock.invoke(it) }
        }
    }
}
