/*
 * Builder settings live in plain fields that the block passed to bindDialog fills before show();
 * the lifecycle reads them later: onCreateDialog applies the cancel rules, onCreateView inflates
 * the layout and passes the binding to the action, and onStart styles the window.
 */
package binddialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/**
 * A dialog over a data-binding layout, built with
 * CommonDialogShower.bindDialog<XxxBinding> { setLayoutId(..); setAction { binding, dialog -> } }.show(fragment).
 * setCancelable(false) (DialogFragment's own) keeps both back and outside touches from closing it;
 * setCancelBack / setCancelOutside (setCanceledOnTouchOutside) choose each one. A dialog built
 * from lambdas cannot be restored after re-creation, so a restored one closes itself.
 */
class CommonDialogShower<VB : ViewDataBinding> : DialogFragment() {

    /**
     * 0 means no layout; a re-created instance also holds 0, because the fields are kept in no
     * Bundle, and onCreate and onCreateView treat it that way.
     */
    private var layoutId = 0
    /**
     * This is a fraction of the screen width, and 0 or less keeps WRAP_CONTENT: 0.8 on a
     * 1080-pixel-wide screen gives 864 pixels.
     */
    private var widthScale = 0f
    private var dimAmount = 0.5f
    /**
     * 0 keeps the window's default animations.
     */
    private var animationStyle = 0
    private var cancelOutside = true
    private var cancelBack = true
    private var action: ((VB, CommonDialogShower<VB>?) -> Unit)? = null

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    fun setWidthScale(scale: Float) {
        widthScale = scale
    }

    fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    fun setAnimationStyle(style: Int) {
        animationStyle = style
    }

    fun setCancelOutside(cancel: Boolean) {
        cancelOutside = cancel
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) = setCancelOutside(cancel)

    fun setCancelBack(cancel: Boolean) {
        cancelBack = cancel
    }

    /** Runs on the inflated binding when the dialog's view is created. */
    fun setAction(action: (binding: VB, dialog: CommonDialogShower<VB>?) -> Unit) {
        this.action = action
    }

    fun show(fragment: Fragment) {
        val manager = fragment.childFragmentManager
        // Committing after the manager has saved its state throws, so in that case the dialog is
        // simply not shown.
        if (manager.isStateSaved) return
        show(manager, javaClass.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (layoutId == 0) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(cancelOutside)
            // Returning true for the back key consumes it, so the dialog is not cancelled; other
            // keys pass on.
            if (!cancelBack) setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutId == 0) return null
        val binding = DataBindingUtil.inflate<VB>(inflater, layoutId, container, false)
        // LiveData bound in the layout then updates with this dialog's lifecycle.
        binding.lifecycleOwner = this
        // The action runs before the root is returned, so whatever it sets on the binding is in
        // place when the view is attached.
        action?.invoke(binding, this)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // A transparent background lets the layout's own shape show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(dimAmount)
        if (animationStyle != 0) window.setWindowAnimations(animationStyle)
        val width = if (widthScale > 0f) (resources.displayMetrics.widthPixels * widthScale).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun <VB : ViewDataBinding> bindDialog(block: CommonDialogShower<VB>.() -> Unit): CommonDialogShower<VB> =
            CommonDialogShower<VB>().apply(block)
    }
}
