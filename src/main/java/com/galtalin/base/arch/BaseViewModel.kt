package com.galtalin.base.arch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galtalin.base.coroutine.CoroutineUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import log.LogUtil
import org.greenrobot.eventbus.EventBus

/**
 * Base of the view models: coroutines tied to viewModelScope whose results come back on the main
 * thread, a loading flag the pages show as a dialog, and optional EventBus registration.
 */
open class BaseViewModel(app: Application) : AndroidViewModel(app) {

    /** true while a loading dialog should be shown; the base pages observe it. */
    val loadingState = MutableLiveData(false)

    init {
        if (useEventBus()) EventBus.getDefault().register(this)
    }

    /** true registers this view model on EventBus for its @Subscribe methods. */
    open fun useEventBus() = false

    /** Runs [request] on the IO dispatcher; results and errors arrive on the main thread. */
    fun <T : Any> execute(request: suspend CoroutineScope.() -> T): CoroutineUtil<T> =
        CoroutineUtil(viewModelScope, Dispatchers.IO, request).also { launchWithErrorHandler(it) }

    /** Runs [block] on the main thread (suspending calls inside it stay main-safe). */
    fun <T : Any> launch(block: suspend CoroutineScope.() -> T): CoroutineUtil<T> =
        CoroutineUtil(viewModelScope, Dispatchers.Main, block).also { launchWithErrorHandler(it) }

    /** Installs the common error handler, which runs before the caller's own onError. */
    open fun <T : Any> launchWithErrorHandler(coroutine: CoroutineUtil<T>) {
        coroutine.onError {
            LogUtil.e("${javaClass.simpleName} request failed", it)
            false
        }
    }

    /** Called after an authorisation error (HTTP 401/403) was handled. */
    open fun onAuthError() {
    }

    /** true when the login page must not be opened on an authorisation error. */
    open fun isLoginActivityDisabled(): Boolean = false

    fun showLoading() {
        loadingState.value = true
    }

    fun hideLoading() {
        loadingState.value = false
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
