/*
 * Gives view models one helper that runs a block on the IO dispatcher in viewModelScope and passes
 * any failure except cancellation to an error callback, which also runs on IO.
 */
package com.evdador.timemanager.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 所有 ViewModel 的基类: launchOnIo 在 IO 线程执行 block, 抛出的异常交给 error
 */
open class CoroutineViewModel : ViewModel() {

    fun launchOnIo(block: suspend CoroutineScope.() -> Unit, error: suspend (Throwable) -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Throwable) {
                // Rethrowing keeps cancellation, such as viewModelScope being cleared, from
                // reaching error as a failure.
                if (e is CancellationException) throw e
                error(e)
            }
        }
}
