package com.galtalin.lib.module.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galtalin.lib.R
import com.galtalin.lib.dialog.CommonDialog
import dsl.commonDialog

object DialogManager {

    /**
     * One loading dialog is shared app-wide, and each show replaces this reference.
     */
    @SuppressLint("StaticFieldLeak")
    private var currentDialog: CommonDialog? = null

    /**
     * The receiver is unused; this dismisses whichever dialog is current, even one shown from
     * another screen.
     */
    fun Fragment.dismissFragment() {
        currentDialog?.dismiss()
    }

    fun FragmentActivity.dismissActivity() {
        currentDialog?.dismiss()
    }

    fun Fragment.showInFragment(
        message: String? = null,
        backCancel: Boolean = false,
        touchCancel: Boolean = false
    ) {
        // Closes a dialog that is already showing before a new one replaces the reference.
        if (currentDialog?.isShowing() == true) {
            currentDialog?.dismissFragment()
        }

        currentDialog = commonDialog {
            // No dim behind the loading dialog, and it uses a 0.72 width scale.
            setDimAmount(0f)
            setWidthScale(0.72f)
            setBackCancel(backCancel)
            setTouchCancel(touchCancel)
            setLayout(R.layout.ahzx_dialog_loading) { view,dialog ->
                val tvContent = view.findViewById<TextView>(R.id.tv_show_message)
                // A null or empty message hides the text view, so only the loading layout shows.
                if (!TextUtils.isEmpty(message)) {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = message
                } else {
                    tvContent.visibility = View.GONE
                }
            }
        }
        currentDialog?.showWithFragment(this)
    }

    fun FragmentActivity.showInActivity(
        message: String? = null,
        backCancel: Boolean = false,
        touchCancel: Boolean = false
    ) {
        // Closes a dialog that is already showing before a new one replaces the reference.
        if (currentDialog?.isShowing() == true) {
            currentDialog?.dismissFragment()
        }

        currentDialog = commonDialog {
            setDimAmount(0f)
            setWidthScale(0.72f)
            setBackCancel(backCancel)
            setTouchCancel(touchCancel)
            setLayout(R.layout.ahzx_dialog_loading) { view,dialog ->
                val tvContent = view.findViewById<TextView>(R.id.tv_show_message)
                // A null or empty message hides the text view.
                if (!TextUtils.isEmpty(message)) {
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = message
                } else {
                    tvContent.visibility = View.GONE
                }
            }
        }
        currentDialog?.showWithActivity(this)
    }
}
