/*
 * Builds five modal dialogs for a fragment, each through the same CommonDialogShower.bindDialog
 * builder with a layout id, a 0.8 width scale and a 0.75 dim, and with back-key and outside-touch
 * cancelling turned off. Each setAction block fills the bound views from the arguments and wires
 * click listeners that dismiss the dialog and run the caller's lambda. The configured builder is
 * then shown on the given fragment.
 */
package com.sollalia.watermark.app.module.dialog

import androidx.fragment.app.Fragment
import com.sollalia.watermark.app.R
import com.sollalia.watermark.app.databinding.DialogAdFreeUseBinding
import com.sollalia.watermark.app.databinding.DialogClipBoardBinding
import com.sollalia.watermark.app.databinding.DialogFeedbackBinding
import com.sollalia.watermark.app.databinding.DialogResetNameBinding
import com.sollalia.watermark.app.databinding.DialogTwoBtnBinding
import com.sollalia.watermark.app.util.ClipboardUtil
import toast.ToastUtil
import binddialog.CommonDialogShower

/**
 * 去广告弹窗
 */
fun showAdFreeDialog(
    fragment: Fragment,
    lookVideo: () -> Unit,
    payVip: () -> Unit
) {
    CommonDialogShower.bindDialog<DialogAdFreeUseBinding> {
        setLayoutId(R.layout.dialog_ad_free_use)
        setWidthScale(0.8f)
        setDimAmount(0.75f)
        setCanceledOnTouchOutside(false)
        // With both cancel paths turned off, the close icon is the only way to leave without
        // choosing an option, and neither callback runs then.
        setCancelable(false)
        setAction { binding, dialog ->
            binding.tvLookVideo.setOnClickListener {
                // Dismiss comes before the callback here, so lookVideo runs after the dialog has
                // been told to close. Because dialog is nullable, a null dialog skips the dismiss
                // but the callback still runs.
                dialog?.dismiss()
                lookVideo.invoke()
            }
            binding.tvPayVip.setOnClickListener {
                dialog?.dismiss()
                payVip.invoke()
            }
            binding.ivDialogClose.setOnClickListener {
                dialog?.dismiss()
            }
        }
    }.show(fragment)
}

/**
 * 剪贴板解析弹窗
 */
fun showClipBoardDialog(
    fragment: Fragment,
    clipBoardContent: String,
    analysisVideo: () -> Unit
) {
    CommonDialogShower.bindDialog<DialogClipBoardBinding> {
        setLayoutId(R.layout.dialog_clip_board)
        setWidthScale(0.8f)
        setDimAmount(0.75f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAction { binding, dialog ->
            binding.tvInfo.text = clipBoardContent
            binding.tvBtnCancel.setOnClickListener {
                dialog?.dismiss()
            }
            binding.tvBtnAnalysis.setOnClickListener {
                dialog?.dismiss()
                analysisVideo.invoke()
            }
        }
    }.show(fragment)
}

/**
 * 反馈弹窗
 */
fun showFeedbackDialog(
    fragment: Fragment,
    reportAction: () -> Unit,
    complaintAction: () -> Unit
) {
    CommonDialogShower.bindDialog<DialogFeedbackBinding> {
        setLayoutId(R.layout.dialog_feedback)
        setWidthScale(0.8f)
        setDimAmount(0.75f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAction { binding, dialog ->
            binding.tvBtnCancel.setOnClickListener {
                dialog?.dismiss()
            }
            binding.tvBtnReport.setOnClickListener {
                // Unlike the first two dialogs, the callback runs before dismiss, so the dialog is
                // still showing while reportAction executes.
                reportAction.invoke()
                dialog?.dismiss()
            }
            binding.tvBtnComplaint.setOnClickListener {
                complaintAction.invoke()
                dialog?.dismiss()
            }
        }
    }.show(fragment)
}

/**
 * 重命名弹窗
 */
fun showResetNameDialog(
    fragment: Fragment,
    title: String,
    editContent: String,
    sureAction: (String) -> Unit
) {
    CommonDialogShower.bindDialog<DialogResetNameBinding> {
        setLayoutId(R.layout.dialog_reset_name)
        setWidthScale(0.8f)
        setDimAmount(0.75f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAction { binding, dialog ->

            binding.tvTitle.text = title
            // This prefills the field and selects all of its text, both now and on later focus, so
            // typing replaces the old name at once.
            binding.editName.setText(editContent)
            binding.editName.setSelectAllOnFocus(true)
            binding.editName.selectAll()

            binding.tvBtnCancel.setOnClickListener {
                dialog?.dismiss()
            }

            binding.tvBtnSure.setOnClickListener {
                // Trimming turns a name of only spaces into an empty string here. For example, "
                // a b " is passed on as "a b".
                val newName = binding.editName.text.toString().trim()
                // When this check fails, the dialog stays open and sureAction is not called, so
                // the user can correct the name and try again.
                if (ClipboardUtil.isEmpty(newName)) {
                    ToastUtil.show(this@bindDialog, "\u8bf7\u8f93\u5165\u65b0\u540d\u79f0")
                    return@setOnClickListener
                }
                sureAction.invoke(newName)

                dialog?.dismiss()
            }
        }
    }.show(fragment)
}

/**
 * 通用二按钮dialog
 */
fun showTwoBtnDialog(
    fragment: Fragment,
    title: String,
    message: String,
    leftBtnText: String,
    rightBtnText: String,
    sureAction: () -> Unit
) {
    CommonDialogShower.bindDialog<DialogTwoBtnBinding> {
        setLayoutId(R.layout.dialog_two_btn)
        setWidthScale(0.8f)
        setDimAmount(0.75f)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAction { binding, dialog ->

            binding.tvTitle.text = title
            binding.tvShowMsg.text = message

            // Both button labels come from the caller. The left button only dismisses, while the
            // right button runs sureAction first and then dismisses.
            binding.tvBtnCancel.text = leftBtnText
            binding.tvBtnSure.text = rightBtnText

            binding.tvBtnCancel.setOnClickListener {
                dialog?.dismiss()
            }

            binding.tvBtnSure.setOnClickListener {
                sureAction.invoke()
                dialog?.dismiss()
            }
        }
    }.show(fragment)
}
