/*
 * Base dialog fragment that builds a plain Dialog with no window background, creates a binding of
 * type VB through ViewBindingUtil.inflateBinding, and doubles as a coroutine scope tied to the
 * fragment. onCreateDialog sets cancel behaviour from the two overridable flags, onCreateView
 * fills mViewBinding and then calls initViews, and onDetach cancels every coroutine started in
 * this scope.
 */
package com.sollalia.watermark.app.module.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.galtalin.base.util.ViewBindingUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class BaseDialogFragment<VB : ViewDataBinding> : DialogFragment(), CoroutineScope {

    protected lateinit var mViewBinding: VB

    /**
     * Coroutines launched through this fragment run on this MainScope's context, so the single
     * cancel in onDetach stops them all.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), theme).apply {
            window!!.setBackgroundDrawable(null)
            window!!.decorView.background = null
            setCancelable(isDialogCancelable())
            // With isCanceledOnTouchOutside left at its default false, the key listener below
            // returns true and consumes every key event, so the back key does not close the
            // dialog.
            setCanceledOnTouchOutside(isCanceledOnTouchOutside())
            // 返回true拦截取消
            setOnKeyListener { _, _, _ ->
                !isCanceledOnTouchOutside()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // mViewBinding must be assigned before initViews runs, because subclasses read it there;
        // before onCreateView it is uninitialised.
        mViewBinding = ViewBindingUtil.inflateBinding(this, inflater, container)
        initViews()
        return mViewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        this.cancel()
    }

    open fun isDialogCancelable() = false

    open fun isCanceledOnTouchOutside() = false

    abstract fun initViews()

}
