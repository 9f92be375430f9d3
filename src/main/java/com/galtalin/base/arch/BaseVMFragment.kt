package com.galtalin.base.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.galtalin.base.util.ViewBindingUtil
import com.galtalin.lib.dialog.CommonDialog
import dialog.DialogViewConfig
import dialog.commonDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * Fragment with a view binding inflated from its generic VB type and a view model. The hooks
 * below are overridden by the pages; the base applies the ones with a visible effect (header
 * view, status-bar padding, loading dialog, closing the page). It is also a main-thread
 * coroutine scope, cancelled in onDestroy.
 */
abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment(), CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    abstract val viewModel: VM

    private var _binding: VB? = null
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is read before onCreateView")
    val mViewBinding: VB
        get() = binding

    private var loadingDialog: CommonDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ViewBindingUtil.inflateBinding(this, inflater, container)
        val root = binding.root
        if (isHeaderVisible() && root is ViewGroup) {
            createHeaderView()?.let { root.addView(it, 0) }
        }
        if (useStatusBarPadding() && isStatusBarPadding()) {
            // Only a page drawn under the status bar receives a top inset; it is kept clear of it.
            val top = root.paddingTop
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                    v.paddingRight, v.paddingBottom)
                insets
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            if (loading == true) showLoadingDialog() else dismissLoadingDialog()
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog?.isShowing() == true) return
        val config = getDialogConfig()
        loadingDialog = commonDialog {
            setDimAmount(0f)
            setBackCancel(false)
            setTouchCancel(false)
            setLayout(config.viewId) { view, _ ->
                config.onViewClickListener?.let { view.setOnClickListener(it) }
            }
        }.also { it.showIn(config.fragment) }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** Layout and click listener of the loading dialog shown while viewModel.showLoading() holds. */
    open fun getDialogConfig(): DialogViewConfig.Config =
        DialogViewConfig.Config(this, onViewClickListener = getViewClickListener())

    open fun getViewClickListener(): View.OnClickListener? = null

    /** With isHeaderVisible, createHeaderView's view is put on top of the page's layout. */
    open fun isHeaderVisible(): Boolean = true

    open fun createHeaderView(): View? = null

    /** Both true (the default): a page drawn under the status bar is padded clear of it. */
    open fun useStatusBarPadding(): Boolean = true

    open fun isStatusBarPadding(): Boolean = true

    open fun isAdEnabled(): Boolean = true

    open fun isAdShown(): Boolean = true

    open fun isBannerEnabled(): Boolean = true

    open fun isToolbarHidden(): Boolean = true

    open fun shouldShowActionBar(): Boolean = false

    open fun shouldShowTitle(): Boolean = true

    open fun isImmersiveBarEnabled(): Boolean = true

    /** List pages: load on the first resume instead of at once, and whether to load at all. */
    open fun isLazyLoad(): Boolean = false

    open fun shouldAutoLoad(): Boolean = true

    /** Pages that offer something before closing override this; the base closes at once. */
    open fun checkMemberCountdown() {
        closePage()
    }

    /** Closes the page: finishes the activity that hosts this fragment. */
    fun closePage() {
        activity?.finish()
    }

    fun closeFragment() {
        closePage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
