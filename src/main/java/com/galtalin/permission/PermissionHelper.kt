/*
 * Explains and requests runtime permissions through XXPermissions for either an activity or a
 * fragment. Each request first shows a top-aligned explanation dialog, unless every permission is
 * already granted, then starts the system request. The callbacks close that dialog and then run
 * onGranted only when all permissions are granted. They run onDenied, with a toast, when
 * permissions are refused or only partly granted. When a permission is permanently refused, they
 * only toast and open the permission settings screen. One dialog slot is shared by all calls.
 */
package com.galtalin.permission

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.galtalin.lib.dialog.CommonDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import toast.ToastUtil

import dialog.commonDialog

object PermissionHelper {

    /**
     * Holds the explanation dialog from the latest show call. A second request made before the
     * first finishes overwrites it, and the first callback then dismisses the newer dialog.
     */
    private var currentDialog: CommonDialog? = null

    /**
     * Returns the object itself; access through it and through PermissionHelper directly is the
     * same.
     */
    val instance: PermissionHelper get() = this

    /**
     * 在 Activity 中使用权限流程的示例
     * @param permissions 权限列表
     * @param description 描述需要权限的原因
     * @param failMsg 权限被拒绝时的提示信息
     * @param onDenied 权限被拒绝时的回调，可选
     * @param onGranted 权限同意时的回调
     */
    fun requestPermissionsFromActivity(
        activity: FragmentActivity,
        permissions: List<String>,
        description: String,
        failMsg: String,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit
    ) {
        // The explanation is shown before the request starts, so it stays on screen while the
        // system prompt is up and is closed by whichever callback fires.
        showDescriptionForActivity(activity, permissions, description)
        XXPermissions.with(activity)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    currentDialog?.dismiss()
                    currentDialog = null

                    // On permanent refusal, onDenied is not invoked; the user is only told to
                    // grant manually and sent to the settings screen.
                    if (doNotAskAgain) {
                        ToastUtil.showToast(activity, "被永久拒绝授权，请手动授予权限")
                        XXPermissions.startPermissionActivity(activity, permissions)
                    } else {
                        onDenied?.invoke()
                        ToastUtil.showToast(activity, failMsg)
                    }
                }

                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    currentDialog?.dismiss()
                    currentDialog = null

                    // A partial grant, for example two of three permissions, counts as a failure:
                    // onDenied runs and onGranted is skipped.
                    if (allGranted) {
                        onGranted.invoke() // 权限授予成功，做后续处理
                    } else {
                        onDenied?.invoke()
                        ToastUtil.showToast(activity, failMsg)
                    }
                }
            })
    }


    /**
     * 显示权限描述的弹窗
     * @param fragmentActivity 所在的 Activity
     * @param permissions 权限列表
     * @param description 描述需要权限的原因
     */
    fun showDescriptionForActivity(
        fragmentActivity: FragmentActivity,
        permissions: List<String>,
        description: String
    ) {
        // 如果所有权限已经授予，不显示弹窗
        if (XXPermissions.isGranted(fragmentActivity, permissions)) {
            return
        }
        // commonDialog may return null, in which case nothing is shown and currentDialog becomes
        // null.
        currentDialog = commonDialog {
            setGravity(Gravity.TOP)
            setWidthRatio(0.9f)
            setContentView(TextView(fragmentActivity).apply {
                // MATCH_PARENT width and WRAP_CONTENT height; padding below is in raw pixels.
                layoutParams = ViewGroup.LayoutParams(-1, -2)
                setBackgroundColor(Color.WHITE)
                setPadding(60, 60, 60, 60)
                text = description
                setTextColor(Color.BLACK)
                textSize = 16f
            }) { _, _ ->
            }
        }?.also { it.showInActivity(fragmentActivity) }
    }

    /**
     * 在 Fragment 中使用权限流程的示例
     * @param permissions 权限列表
     * @param description 描述需要权限的原因
     * @param failMsg 权限被拒绝时的提示信息
     * @param onDenied 权限被拒绝时的回调，可选
     * @param onGranted 权限同意时的回调
     */
    fun requestPermissionsFromFragment(
        fragment: Fragment,
        permissions: List<String>,
        description: String,
        failMsg: String,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit
    ) {
        // Same flow as the activity version, with toasts and the settings screen started from the
        // fragment.
        showDescriptionForFragment(fragment,permissions,description)
        XXPermissions.with(fragment)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    currentDialog?.dismiss()
                    currentDialog = null

                    if (doNotAskAgain) {
                        ToastUtil.showToastInFragment(fragment, "被永久拒绝授权，请手动授予权限")
                        XXPermissions.startPermissionActivity(fragment, permissions)
                    } else {
                        onDenied?.invoke()
                        ToastUtil.showToastInFragment(fragment, failMsg)
                    }
                }

                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    currentDialog?.dismiss()
                    currentDialog = null

                    if (!allGranted) {
                        onDenied?.invoke()
                        ToastUtil.showToastInFragment(fragment, failMsg)
                    } else {
                        onGranted.invoke()
                    }
                }
            })
    }

    /**
     * Shorthand that forwards unchanged to requestPermissionsFromFragment.
     */
    fun requestPermissions(
        fragment: Fragment,
        permissions: List<String>,
        description: String,
        failMsg: String,
        onDenied: (() -> Unit)?,
        onGranted: () -> Unit
    ) = requestPermissionsFromFragment(fragment, permissions, description, failMsg, onDenied, onGranted)

    fun showDescriptionForFragment(
        fragment: Fragment,
        permissions: List<String>,
        description: String
    ) {
        // 如果所有权限已经授予，不显示弹窗
        if (XXPermissions.isGranted(fragment.requireContext(), permissions)) {
            return
        }

        currentDialog = commonDialog {
            setGravity(Gravity.TOP)
            setWidthRatio(0.9f)
            setContentView(TextView(fragment.requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(-1, -2)
                setBackgroundColor(Color.WHITE)
                setPadding(60, 60, 60, 60)
                text = description
                setTextColor(Color.BLACK)
                textSize = 16f
            }) { _, _ ->

            }
        }?.also { it.showIn(fragment) }
    }
}
