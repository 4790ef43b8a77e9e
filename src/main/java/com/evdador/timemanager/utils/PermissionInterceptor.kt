/*
 * Adds dialogs around the permission library's request flow. A request first shows a
 * non-cancelable explanation dialog. Only its positive button hands the permission list and
 * callback to PermissionFragment.beginRequest. Grants go straight to the callback. Denials reach
 * the callback first; then the user sees either a toast or, when further asking is blocked, a
 * dialog. That dialog's text comes from getPermissionHint, and its positive button opens the
 * permission settings page through XXPermissions.
 */
package com.evdador.timemanager.utils

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.evdador.timemanager.ClickCallback
import com.evdador.timemanager.ContactClickCallback
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.IPermissionInterceptor
import com.evdador.timemanager.R
import com.evdador.timemanager.mvvm.view.custom.dialog.MessageDialog
import com.umeng.socialize.utils.DeviceConfigInternal
import java.util.ArrayList

class PermissionInterceptor : IPermissionInterceptor {
    override fun deniedPermissions(
        activity: FragmentActivity?,
        callback: OnPermissionCallback,
        permissions: List<String?>,
        never: Boolean,
    ) {
        // false 表示用户没有勾选「不再询问」  true表示用户勾选了「不再询问」按钮
        callback.onDenied(permissions, never)
        // The callback has already been told of every denial, so this branch only picks the
        // follow-up: the settings dialog when asking again is blocked, a short error toast
        // otherwise.
        if (never) {
            showPermissionDialog(activity, permissions)
        } else {
            MyToastUtil.showError(activity!!.applicationContext, "授权失败，请正确授予权限")
        }
    }

    override fun grantedPermissions(
        activity: FragmentActivity?,
        callback: OnPermissionCallback,
        permissions: List<String?>?,
        all: Boolean,
    ) {
        callback.onGranted(permissions, all)
    }

    override fun requestPermissions(
        activity: FragmentActivity?,
        callback: OnPermissionCallback?,
        permissions: List<String?>?,
    ) {
        // With a null activity nothing is shown and no request starts, so the callback gets no
        // result from this call.
        activity?.let {
            val messageDialog = MessageDialog(it)
            messageDialog.setTitle("授权提示")
            messageDialog.setMessage("使用此功能需要先授予存储权限")
            messageDialog.setCancelable(false)
            messageDialog.setPositiveButton(
                "授予",
                object : ClickCallback {
                    override fun onclick() {
                        // The real request starts only here, after the user agrees; the list is
                        // copied into a new ArrayList for the library call.
                        com.hjq.permissions.PermissionFragment.beginRequest(it, ArrayList(permissions), callback)
                    }
                },
            )
            // The cancel handler is empty, so declining gives the callback neither a grant nor a
            // denial from this path.
            messageDialog.setNegativeButton("取消", object : ContactClickCallback {
                override fun onclick() {
                }
            })
            messageDialog.show()
        }
    }


    /**
     * Shown after a permanent denial; the message names permission groups rather than raw
     * permission strings.
     */
    protected fun showPermissionDialog(activity: FragmentActivity?, permissions: List<String?>?) {
        if (activity == null) {
            return
        }
        val messageDialog = MessageDialog(activity)
        messageDialog.setTitle("授权提示")
        messageDialog.setMessage(getPermissionHint(activity, permissions))
        messageDialog.setCancelable(false)
        messageDialog.setPositiveButton("前往授权", object : ClickCallback {
            override fun onclick() {
                // Opens the library's permission settings page for the same denied list.
                com.hjq.permissions.XXPermissions.startPermissionActivity(activity, permissions)
            }
        })
        messageDialog.setNegativeButton("取消", object : ContactClickCallback {
            override fun onclick() {
            }
        })
        messageDialog.show()
    }

    /**
     * Maps each permission to a group hint, drops unknown and repeated hints, and joins the rest
     * with 、 into the common_permission_fail_3 template. For example, CAMERA, READ_CONTACTS,
     * WRITE_CONTACTS yields the camera hint and then the contacts hint once. Strings are read
     * through DeviceConfigInternal.context.
     */
    protected fun getPermissionHint(context: Context?, permissions: List<String?>?): String {
        // A null or empty list falls back to the generic failure text.
        if (permissions == null || permissions.isEmpty()) {
            return DeviceConfigInternal.context
                .getString(R.string.common_permission_fail_2)
        }
        val hintArray = ArrayList<String>()
        for (permission in permissions) {
            val hint = when (permission) {
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_sms)
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_calendar)
                Manifest.permission.CAMERA -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_camera)
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_contacts)
                // Call-log permissions get their own hint only from Android Q on. Below that they
                // share the phone hint, and the dedupe step keeps a single phone entry.
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    DeviceConfigInternal.context
                        .getString(R.string.common_permission_call_log)
                } else {
                    DeviceConfigInternal.context
                        .getString(R.string.common_permission_phone)
                }
                Manifest.permission.BODY_SENSORS -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_sensors)
                Manifest.permission.ACTIVITY_RECOGNITION -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_activity_recognition)
                // The whole list is checked, not just this entry. If fine or coarse location is
                // present, every location entry maps to the regular hint, so background location
                // gets its own hint only when it is the sole location permission asked for.
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION -> if (permissions.contains(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) || permissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    DeviceConfigInternal.context
                        .getString(R.string.common_permission_location)
                } else {
                    DeviceConfigInternal.context
                        .getString(R.string.common_permission_location_background)
                }
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.USE_SIP, Manifest.permission.ADD_VOICEMAIL, Manifest.permission.ANSWER_PHONE_CALLS -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_phone)
                Manifest.permission.RECORD_AUDIO -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_microphone)
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_storage)
                Manifest.permission.REQUEST_INSTALL_PACKAGES -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_install)
                "android.permission.NOTIFICATION_SERVICE" -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_notification)
                Manifest.permission.SYSTEM_ALERT_WINDOW -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_window)
                Manifest.permission.WRITE_SETTINGS -> DeviceConfigInternal.context
                    .getString(R.string.common_permission_setting)
                else -> null
            }
            // Unlisted permissions and null entries give null and are skipped. The contains check
            // removes duplicates while keeping first-seen order.
            if (hint == null || hintArray.contains(hint)) {
                continue
            }
            hintArray.add(hint)
        }
        // Reached when every entry was unknown, so the generic failure text is used instead of an
        // empty list.
        if (hintArray.isEmpty()) {
            return DeviceConfigInternal.context
                .getString(R.string.common_permission_fail_2)
        }
        val result = StringBuilder()
        for (hint in hintArray) {
            // The first hint goes in without a separator; each later one is preceded by 、.
            if (result.isEmpty()) {
                result.append(hint)
                continue
            }
            result.append("、")
                .append(hint)
        }
        // A trailing space follows the joined hints before they are formatted into the template.
        result.append(" ")
        return DeviceConfigInternal.context
            .getString(R.string.common_permission_fail_3, result.toString())
    }
}
