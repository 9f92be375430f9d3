package dialog

import com.galtalin.lib.dialog.CommonDialog

/** Builds a CommonDialog: commonDialog { setLayout(id) { view, dialog -> }; setDimAmount(0f) }. */
fun commonDialog(block: CommonDialog.() -> Unit): CommonDialog = CommonDialog().apply(block)
