package com.galtalin.base.arch.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.galtalin.base.arch.BaseVMFragment

/**
 * Fragment showing a BaseListViewModel's items in the first RecyclerView of its layout (through
 * [createAdapter]); the first SwipeRefreshLayout, if any, refreshes the list, and scrolling to the
 * end loads the next page. The first page loads when the view is created, or on the first resume
 * when isLazyLoad(); shouldAutoLoad() false leaves loading to the subclass.
 */
abstract class BaseListFragment<VB : ViewBinding, VM : BaseListViewModel<T>, T> : BaseVMFragment<VB, VM>() {

    private var loadedOnce = false

    abstract fun createAdapter(): ListAdapter<T, *>

    open fun getRecyclerView(): RecyclerView? = findView(binding.root, RecyclerView::class.java)

    open fun getRefreshLayout(): SwipeRefreshLayout? = findView(binding.root, SwipeRefreshLayout::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = createAdapter()
        getRecyclerView()?.let { list ->
            if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = adapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadMore()
                }
            })
        }
        getRefreshLayout()?.let { refresh ->
            refresh.setOnRefreshListener { viewModel.refresh() }
            viewModel.refreshing.observe(viewLifecycleOwner) { refresh.isRefreshing = it == true }
        }
        viewModel.listData.observe(viewLifecycleOwner) { adapter.submitList(it) }
        if (shouldAutoLoad() && !isLazyLoad()) loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        if (shouldAutoLoad() && isLazyLoad()) loadFirstPage()
    }

    private fun loadFirstPage() {
        if (loadedOnce) return
        loadedOnce = true
        viewModel.reload()
    }

    companion object {
        private fun <V : View> findView(view: View, type: Class<V>): V? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
            }
            return null
        }
    }
}
