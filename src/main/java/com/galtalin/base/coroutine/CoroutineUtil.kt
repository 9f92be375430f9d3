package com.galtalin.base.coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One coroutine whose result is handed to onSuccess / onError on the main thread. The block runs
 * on [dispatcher]; handlers may be added after the start: a result that is already in is handed
 * to a late handler at once. Error handlers run in the order they were added, and one that
 * returns true has handled the error, so the later ones are skipped.
 */
class CoroutineUtil<T>(
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T
) {
    private val successHandlers = mutableListOf<(T) -> Unit>()
    private val errorHandlers = mutableListOf<(Throwable) -> Any?>()
    private var done = false
    private var result: T? = null
    private var error: Throwable? = null
    private var errorHandled = false

    val job: Job = scope.launch(Dispatchers.Main) {
        try {
            val value = withContext(dispatcher) { block() }
            result = value
            done = true
            successHandlers.toList().forEach { it(value) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error = e
            done = true
            errorHandlers.toList().forEach { dispatchError(it, e) }
        }
    }

    private fun dispatchError(handler: (Throwable) -> Any?, e: Throwable) {
        if (!errorHandled && handler(e) == true) errorHandled = true
    }

    fun onSuccess(handler: (T) -> Unit): CoroutineUtil<T> {
        successHandlers.add(handler)
        @Suppress("UNCHECKED_CAST")
        if (done && error == null) handler(result as T)
        return this
    }

    /** The handler may return true to mark the error as handled for the handlers after it. */
    fun onError(handler: (Throwable) -> Any?): CoroutineUtil<T> {
        errorHandlers.add(handler)
        error?.let { if (done) dispatchError(handler, it) }
        return this
    }

    fun cancel() = job.cancel()
}

fun <T> CoroutineUtil<T>.onSuccess(handler: (T) -> Unit): CoroutineUtil<T> = this.onSuccess(handler)

fun <T> CoroutineUtil<T>.onError(handler: (Throwable) -> Any?): CoroutineUtil<T> = this.onError(handler)
