/*
 * List activity base on a fixed layout with an app bar: a subclass may supply a header view for
 * the toolbar layout, and pull-to-refresh is enabled only while the app bar is fully expanded.
 */
package com.sollalia.watermark.app.module.base

import android.os.Bundle
import android.view.View
import com.galtalin.base.arch.list.BaseListActivity
import com.galtalin.base.arch.list.BaseListViewModel
import com.google.android.material.appbar.AppBarLayout
import com.sollalia.watermark.app.databinding.ActivityBaseListWithHeaderBinding

abstract class BaseListWithHeaderActivity<VM: BaseListViewModel<T>, T : Any> :
    BaseListActivity<ActivityBaseListWithHeaderBinding, VM, T>() {

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        getHeaderView()?.let {
            mViewBinding.toolbarLayout.addView(it)
        }
        // The offset is 0 when fully expanded and negative while collapsing, so an offset of -40
        // disables refresh until the bar returns to 0.
        mViewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            mViewBinding.refreshLayoutView.isEnabled = verticalOffset >= 0
        })
    }

    abstract fun getHeaderView(): View?
}
