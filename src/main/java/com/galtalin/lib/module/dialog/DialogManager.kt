/*
 * Keeps one loading dialog for the whole app. Each show call dismisses any dialog still showing,
 * builds a new one from the loading layout and stores it as current. Both entry points share
 * currentDialog, and the message view is hidden when the message is null or empty.
 */
package com.galtalin.lib.module.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galtalin.lib.R
import com.galtalin.lib.dialog.CommonDialog
import dialog.commonDialog

object DialogManager {

    /**
     * Only one dialog is tracked; a new show call replaces this reference after dismissing the old
     * dialog if it is still showing.
     */
    @SuppressLint("StaticFieldLeak")
    private var currentDialog: CommonDialog? = null

    /**
     * The argument is unused; this dismisses whichever dialog is current, even one shown from
     * another screen.
     */
    fun dismissFragment(fragment: Fragment?) {
        currentDialog?.dismiss()
    }

    fun dismissActivity(activity: FragmentActivity?) {
        currentDialog?.dismiss()
    }

    // Callers name the cancel flags cancel/cancelable (back) and needTouch (touch outside);
    // withAnim false shows the dialog without window animation. An activity goes to showInActivity.
    fun showInFragment(
        fragment: Any,
        message: String? = null,
        backCancel: Boolean = false,
        touchCancel: Boolean = false,
        cancel: Boolean = backCancel,
        cancelable: Boolean = cancel,
        needTouch: Boolean = touchCancel,
        withAnim: Boolean = true
    ) {
        // Only cancelable and needTouch are passed on, so withAnim is dropped for activities. For
        // example, showInFragment(activity, touchCancel = true) arrives with backCancel false and
        // touchCancel true.
        if (fragment is FragmentActivity) return showInActivity(fragment, message, cancelable, needTouch)
        if (currentDialog?.isShowing() == true) {
            // The argument is ignored; this only dismisses the dialog still showing before it is
            // replaced.
            dismissFragment(currentDialog)
        }

        currentDialog = commonDialog {
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            setDimAmount(0f)
            setWidthScale(0.72f)
            setBackCancel(cancelable)
            setTouchCancel(needTouch)
            setAnimated(withAnim)
            setLayout(R.layout.ahzx_dialog_loading) { view,dialog ->
                val tvContent = view.findViewById<TextView>(R.id.tv_show_message)
                if (!TextUtils.isEmpty(message)) {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = message
                } else {
                    tvContent.visibility = View.GONE
                }
            }
        }
        // At this point fragment must be a Fragment; any other type throws ClassCastException at
        // this cast.
        currentDialog?.showWithFragment(fragment as Fragment)
    }

    fun showInActivity(
        activity: FragmentActivity,
        message: String? = null,
        backCancel: Boolean = false,
        touchCancel: Boolean = false,
        canceledOnTouchOutside: Boolean = touchCancel,
        needTouch: Boolean = canceledOnTouchOutside
    ) {
        if (currentDialog?.isShowing() == true) {
            dismissFragment(currentDialog)
        }

        currentDialog = commonDialog {
            setDimAmount(0f)
            setWidthScale(0.72f)
            // Unlike the fragment path, setAnimated is not called here, so the builder's default
            // applies.
            setBackCancel(backCancel)
            setTouchCancel(needTouch)
            setLayout(R.layout.ahzx_dialog_loading) { view,dialog ->
                val tvContent = view.findViewById<TextView>(R.id.tv_show_message)
                if (!TextUtils.isEmpty(message)) {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = message
                } else {
                    tvContent.visibility = View.GONE
                }
            }
        }
        currentDialog?.showWithActivity(activity)
    }
}
