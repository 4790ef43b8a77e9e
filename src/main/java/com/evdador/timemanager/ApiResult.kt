package com.evdador.timemanager

/** Outcome of one server call: [Success] for code 200, [Failure] for any other code. */
sealed class ApiResult<out T>

class Success<out T>(val data: T) : ApiResult<T>()

/**
 * Failure extends ApiResult<Nothing>, so by covariance it fits any ApiResult<T>.
 */
class Failure(val error: ApiException) : ApiResult<Nothing>()

/**
 * The message may be null and is passed unchanged to Exception.
 */
class ApiException(val code: Int, val msg: String?) : Exception(msg)
