/*
 * Drives fragment tabs through one path: setup builds any missing tab views and registers the host
 * as its own TabHost listener, addTab records a TabInfo per tab, and switchTo makes every fragment
 * change in one transaction. The fragment manager is a lateinit field, so setup has to run before
 * addTab or window attachment, since both can call switchTo. Switching waits for attachment
 * through the attached flag. currentTag remembers which tab's fragment is showing, so a repeated
 * request for that tab does nothing.
 */
package com.galtalin.base.widget.tab

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TabWidget
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A TabHost whose tabs are fragments shown in the container [setup] names. Unlike FragmentTabHost
 * it keeps every fragment it created: switching tabs hides the old one and shows the new one, so
 * their views and state survive. Fragments are found again by tab tag after re-creation.
 * When the layout has no TabWidget (android:id/tabs), one is added below the content.
 */
class StableFragmentTabHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabHost(context, attrs), TabHost.OnTabChangeListener {

    /**
     * The tab tag doubles as the fragment's tag in the manager; clss and args build the fragment
     * the first time its tab is shown.
     */
    private class TabInfo(val tag: String, val clss: Class<*>, val args: Bundle?)

    private val tabs = ArrayList<TabInfo>()
    private lateinit var fragmentManager: FragmentManager
    private var containerId = 0
    private var onTabChangeListener: OnTabChangeListener? = null
    /**
     * Tag of the tab whose fragment was last shown; null until the first switch, so the first
     * switch has no old fragment to hide.
     */
    private var currentTag: String? = null
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; tab changes outside that span only
     * reach the outside listener.
     */
    private var attached = false

    fun setup(context: Context, manager: FragmentManager, containerId: Int) {
        ensureHierarchy(context)
        // ensureHierarchy runs first because TabHost.setup looks up android:id/tabs and
        // android:id/tabcontent and needs both to exist.
        super.setup()
        fragmentManager = manager
        this.containerId = containerId
        // Registered through super because the override below only stores the outside listener,
        // which onTabChanged calls after switching.
        super.setOnTabChangedListener(this)
    }

    private fun ensureHierarchy(context: Context) {
        if (findViewById<View>(android.R.id.tabs) != null) return
        val tabWidget = TabWidget(context).apply {
            id = android.R.id.tabs
            orientation = LinearLayout.HORIZONTAL
        }
        // A vertical LinearLayout first child takes the TabWidget at its end, below the content;
        // otherwise all current children move into a weighted FrameLayout above a new TabWidget.
        val content = if (childCount > 0) getChildAt(0) else null
        if (content is LinearLayout && content.orientation == LinearLayout.VERTICAL) {
            content.addView(tabWidget, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val children = (0 until childCount).map { getChildAt(it) }
            removeAllViews()
            val body = FrameLayout(context)
            children.forEach { body.addView(it) }
            column.addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            column.addView(tabWidget, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(column, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // The tabcontent frame is zero-sized, since the per-tab content views are empty
        // placeholders.
        if (findViewById<View>(android.R.id.tabcontent) == null) {
            (tabWidget.parent as ViewGroup).addView(FrameLayout(context).apply { id = android.R.id.tabcontent },
                LinearLayout.LayoutParams(0, 0))
        }
    }

    fun addTab(tabSpec: TabSpec, clss: Class<*>, args: Bundle?) {
        // TabHost needs a content view per tab; the fragments live in the container instead.
        tabSpec.setContent { View(context).apply { minimumWidth = 0; minimumHeight = 0 } }
        // Recorded before addTab(tabSpec), because TabHost selects the first tab added and fires
        // onTabChanged, which looks the tag up in tabs.
        tabs.add(TabInfo(tabSpec.tag, clss, args))
        addTab(tabSpec)
        // Once attached, the new tab may already be the current one, so its fragment is shown now.
        if (attached) switchTo(currentTabTag)
    }

    override fun setOnTabChangedListener(l: OnTabChangeListener?) {
        onTabChangeListener = l
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Shows the current tab's fragment on attachment, since switches requested before it were
        // skipped.
        switchTo(currentTabTag)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    override fun onTabChanged(tabId: String?) {
        if (attached) switchTo(tabId)
        onTabChangeListener?.onTabChanged(tabId)
    }

    private fun switchTo(tag: String?) {
        // A null tag, the tab already shown, a tag not in tabs, or a manager that has saved its
        // state leave everything as it is.
        if (tag == null || tag == currentTag || fragmentManager.isStateSaved) return
        val info = tabs.firstOrNull { it.tag == tag } ?: return
        val ft = fragmentManager.beginTransaction()
        currentTag?.let { old -> fragmentManager.findFragmentByTag(old)?.let { ft.hide(it) } }
        // Fragments restored by the fragment manager are hidden unless they belong to this tab.
        tabs.filter { it.tag != tag }.forEach { other ->
            fragmentManager.findFragmentByTag(other.tag)?.let { if (!it.isHidden) ft.hide(it) }
        }
        // A fragment found by tag, added earlier or restored by the manager after re-creation, is
        // shown rather than built again.
        val existing: Fragment? = fragmentManager.findFragmentByTag(tag)
        if (existing == null) {
            val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, info.clss.name)
            fragment.arguments = info.args
            ft.add(containerId, fragment, tag)
        } else {
            ft.show(existing)
        }
        currentTag = tag
        // The commit runs at once, so the fragment is in place before onTabChanged calls the
        // outside listener.
        ft.commitNowAllowingStateLoss()
    }
}
