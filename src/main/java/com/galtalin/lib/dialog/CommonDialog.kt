/*
 * Keeps its settings in plain fields set before showing and reads them at each stage of the
 * DialogFragment lifecycle. onCreate sets cancelability, onCreateDialog wires touch-outside and
 * back handling, onCreateView builds and binds the view, and onStart sizes and styles the window.
 * showRequested follows the show calls and the dismissal, so a second show before dismissal, and a
 * dismiss with nothing shown, do nothing.
 */
package com.galtalin.lib.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * A dialog (as a DialogFragment) built by dialog.commonDialog { }: a layout id or a ready view,
 * a binder run on the view once created, width as a share of the screen width, gravity, dim
 * amount, and whether back and a touch outside close it. A dialog built from lambdas cannot be
 * restored after re-creation, so a restored one closes itself.
 */
class CommonDialog : DialogFragment() {

    private var layoutId = 0
    private var contentView: View? = null
    /**
     * Called for each created view with the view and the dialog, so the caller can wire controls
     * that dismiss it.
     */
    private var binder: ((View, CommonDialog) -> Unit)? = null
    /**
     * 0 or less keeps the window wrap-content; for example, 0.8 on a 1080 px wide screen gives 864
     * px.
     */
    private var widthScale = 0f
    private var gravity = Gravity.CENTER
    private var dimAmount = 0.5f
    private var backCancel = true
    private var touchCancel = true
    private var animated = true
    /**
     * True from a show call until dismiss or onDismiss; it keeps the dialog from being added
     * twice.
     */
    private var showRequested = false

    fun setLayout(layoutId: Int, binder: (View, CommonDialog) -> Unit) {
        this.layoutId = layoutId
        this.binder = binder
    }

    fun setContentView(view: View, binder: (View, CommonDialog) -> Unit) {
        this.contentView = view
        this.binder = binder
    }

    fun setWidthScale(scale: Float) {
        widthScale = scale
    }

    fun setWidthRatio(ratio: Float) = setWidthScale(ratio)

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setDimAmount(amount: Float) {
        dimAmount = amount
    }

    fun setBackCancel(cancel: Boolean) {
        backCancel = cancel
    }

    fun setTouchCancel(cancel: Boolean) {
        touchCancel = cancel
    }

    /** false shows and hides the window without the theme's animation. */
    fun setAnimated(animated: Boolean) {
        this.animated = animated
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either flag makes it cancelable; onCreateDialog then narrows this to the case that is
        // allowed.
        isCancelable = backCancel || touchCancel
        // The fields are not saved, so a re-created instance has neither a layout nor a view and
        // closes at once.
        if (layoutId == 0 && contentView == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(touchCancel)
            if (!backCancel) {
                // Consuming KEYCODE_BACK blocks back while a touch outside may still cancel; other
                // keys return false and pass through.
                setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A ready view is first removed from any earlier parent, since a view can have only one
        // parent, as when the dialog is shown again.
        val view = contentView?.also { (it.parent as? ViewGroup)?.removeView(it) }
            ?: if (layoutId != 0) inflater.inflate(layoutId, container, false) else return null
        binder?.invoke(view, this)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(dimAmount)
        window.setGravity(gravity)
        // A value of 0 clears the window animation style.
        if (!animated) window.setWindowAnimations(0)
        val width = if (widthScale > 0f) (resources.displayMetrics.widthPixels * widthScale).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun isShowing(): Boolean = showRequested

    private fun showOn(manager: FragmentManager) {
        // Showing on a manager that has saved its state would throw, so that call is dropped.
        if (showRequested || manager.isStateSaved) return
        showRequested = true
        show(manager, javaClass.name)
    }

    fun showIn(fragment: Fragment) = showOn(fragment.childFragmentManager)

    fun showWithFragment(fragment: Fragment) = showIn(fragment)

    fun showInActivity(activity: FragmentActivity) = showOn(activity.supportFragmentManager)

    fun showWithActivity(activity: FragmentActivity) = showInActivity(activity)

    override fun dismiss() {
        // With no show outstanding there is nothing to dismiss.
        if (!showRequested) return
        showRequested = false
        // Dismisses only while attached to a manager, allowing state loss so that it also works
        // after state was saved.
        @Suppress("DEPRECATION")
        if (fragmentManager != null) dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Also clears the flag when back or a touch outside cancels the dialog, so it can be shown
        // again.
        showRequested = false
        super.onDismiss(dialog)
    }
}
