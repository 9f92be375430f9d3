package com.galtalin.lib.module.dialog

import android.view.View

/**
 * Holds the text and optional colors for a two-button dialog; click handlers ignore the view and
 * forward to overridable actions that do nothing by default.
 */
open class DialogConfig(
    val title: String? = null,
    val massage: String? = null,
    val negativeLabel: String? = null,
    val positiveLabel: String? = null,
    val negativeColor: Int? = null,
    val positiveColor: Int? = null
) {
    open fun onNegativeAction() {

    }
    open fun onPositiveAction() {
    }

    fun onNegativeClick(view: View){
        onNegativeAction()
    }

    fun onPositiveClick(view: View){
        onPositiveAction()
    }

}
