package com.galtalin.base.arch.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galtalin.base.arch.BaseViewModel

/**
 * View model of a list loaded page by page through [loadWorks]. Pages are numbered from 0:
 * reload() and refresh() load page 0 and replace the list, loadMore() appends the next page while
 * the last one was not empty. An unpaged list (isPaged false) is loaded whole as page 0.
 * List view models receive EventBus events by default.
 */
abstract class BaseListViewModel<T>(app: Application) : BaseViewModel(app) {

    /** The items loaded so far. */
    val listData = MutableLiveData<List<T>>()

    /** true while page 0 is being loaded. */
    val refreshing = MutableLiveData(false)

    @Volatile
    private var currentPage = 0
    private var hasMore = true
    private var loading = false
    private var generation = 0

    override fun useEventBus() = true

    open fun isPaged(): Boolean = false

    /** Index of the page being loaded (0 for the first page). */
    fun getCurrentPage(): Int = currentPage

    /** Loads one page: the page given by getCurrentPage() when paged, else the whole list. */
    abstract suspend fun loadWorks(): List<T>

    /** Clears the list and loads the first page. */
    fun reload() {
        listData.value = emptyList()
        currentPage = -1
        loadPage(0)
    }

    /** Loads the first page again; the current items stay until it arrives. */
    fun refresh() {
        loadPage(0)
    }

    /** Appends the next page, if the list is paged and the last page was not empty. */
    fun loadMore() {
        if (isPaged() && hasMore && !loading) loadPage(currentPage + 1)
    }

    private fun loadPage(page: Int) {
        val gen = ++generation
        val previousPage = currentPage
        currentPage = page
        loading = true
        if (page == 0) refreshing.value = true
        var loaded = false
        // Bookkeeping runs on completion, so it also runs when an error handler before it has
        // marked the error as handled.
        execute { loadWorks() }
            .onSuccess { items ->
                if (gen != generation) return@onSuccess
                loaded = true
                listData.value = if (page == 0) items.toList() else listData.value.orEmpty() + items
                hasMore = isPaged() && items.isNotEmpty()
            }
            .job.invokeOnCompletion {
                if (gen != generation) return@invokeOnCompletion
                loading = false
                refreshing.postValue(false)
                if (!loaded) currentPage = previousPage
            }
    }
}
