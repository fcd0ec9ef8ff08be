/*
 * Checks Android runtime permissions, requests them, and guides the user through denials of the
 * app's required set, using the permission lists that PermissionType builds.
 * checkRequiredPermission is the entry point: it returns early when every run-app permission is
 * granted; otherwise it shows PermissionDialogFragment once and then requests the start list, and
 * on later runs it requests the run-app list directly. Results come back through the activity's
 * own callback, which can pass them to checkRequiredRequestPermissionsResult or
 * gotoAppSettingIfNeed; both can open showRequiredPermissionsDialog, which re-requests, opens app
 * settings, or ends the app through FinishActivity. The isToastShowing flag is shared by every
 * showNoPermissionToast call.
 */
package com.naver.android.ndrive.common.support.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.constants.PermissionType
import com.naver.android.ndrive.core.databinding.ToastCustomBinding
import com.naver.android.ndrive.prefs.AppPreferences
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.FinishActivity
import com.naver.android.ndrive.ui.permission.PermissionDialogFragment
import com.nhn.android.ndrive.R

object NDrivePermissionCheckUtil {
    /**
     * Request codes passed to ActivityCompat.requestPermissions or the settings launch so the
     * activity's result handler can tell callers apart; both required-permission requests share
     * REQUEST_CODE_MUST_REQUIRED_PERMISSION.
     */
    const val REQUEST_CODE_PERMISSION_STORAGE: Int = 217
    const val REQUEST_CODE_PERMISSION_MY_LOCATION: Int = 334
    const val REQUEST_CODE_PERMISSION_POST_NOTIFICATION: Int = 445
    const val REQUEST_CODE_PERMISSION_MEDIA_LOCATION: Int = 446
    const val REQUEST_CODE_MUST_REQUIRED_PERMISSION: Int = 556
    const val REQUEST_CODE_PERMISSION_GOTO_SETTINGS: Int = 4388
    const val REQ_CODE_CONTACT_PERMISSION: Int = 223

    @JvmStatic
    val storagePermissions: Array<String>
        get() {
            // The getter rebuilds the array from PermissionType on every read, so each caller gets
            // a fresh array.
            return PermissionType.STORAGE.getPermissionsForCurrentVersion().toTypedArray<String>()
        }

    private val contactPermissions: Array<String>
        get() {
            return PermissionType.CONTACTS.getPermissionsForCurrentVersion().toTypedArray<String>()
        }

    private val locationPermissions: Array<String>
        get() {
            return PermissionType.LOCATION.getPermissionsForCurrentVersion().toTypedArray<String>()
        }

    private val notificationPermissions: Array<String>
        get() {
            return PermissionType.POST_NOTIFICATIONS.getPermissionsForCurrentVersion().toTypedArray<String>()
        }

    @JvmStatic
    val requiredPermissionsForRunApp: Array<String>
        get() {
            // Run-app list, used for the granted checks, the re-request and the filtering in
            // gotoAppSettingIfNeed and isGrantedRequiredPermissionForRunApp.
            return PermissionType.idOfRequiredPermissions()
        }

    @JvmStatic
    val requiredPermissionsForStart: Array<String>
        /**앱에 들어가기 위해 확인해야 하는 필수 런타임 permission 목록
         */
        get() {
            // Start list, requested only right after the user accepts the PermissionDialogFragment
            // guide.
            return PermissionType.idOfRequiredRuntimePermissions()
        }

    /**전달된 퍼미션 중 필수 퍼미션에 해당하면서 허용되지 않은 것이 있는지 여기서 판단 후
     * 있으면 설정 화면 오픈 또는 권한 재요청을 안내하는 다이얼로그를 띄운다.
     *
     * @param permissions 검사할 퍼미션으로 거부가 발생 한 퍼미션
     */
    @JvmStatic
    fun gotoAppSettingIfNeed(activity: Activity, permissions: Array<String>) {
        // Keep only the passed permissions that belong to the run-app list, in input order; others
        // are ignored.
        val requiredPermissions: MutableList<String> = ArrayList<String>()
        val nowRuntimePermissions = this.requiredPermissionsForRunApp
        for (permission in permissions) {
            if (nowRuntimePermissions.contains(permission)) {
                requiredPermissions.add(permission)
            }
        }

        // Re-check each one against the current grant state rather than trusting the caller's
        // results.
        val isNotGrantedPermissions: MutableList<String> = ArrayList<String>()
        for (requiredPermission in requiredPermissions) {
            val isNotGranted = ContextCompat.checkSelfPermission(activity, requiredPermission) != PackageManager.PERMISSION_GRANTED
            if (isNotGranted) {
                isNotGrantedPermissions.add(requiredPermission)
            }
        }

        if (!isNotGrantedPermissions.isEmpty()) { //필요한 권한 중 거부된 퍼미션이 있음
            // Only the first still-denied permission decides; a false rationale result becomes
            // true here and selects the go-to-settings message and action.
            val isFirstRequest =
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, isNotGrantedPermissions.first())
            showRequiredPermissionsDialog(isFirstRequest, activity)
        }
    }

    /**
     * Shared across showNoPermissionToast calls: false means the next runnable run starts the 3000
     * ms wait, true means it dismisses the popup.
     */
    private var isToastShowing: Boolean = false

    private fun requestPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int) {
        // A null activity makes the request a silent no-op.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    @JvmStatic
    fun checkRequiredPermission(activity: BaseActivity?) {
        // Read before the early return so the same preference decides which branch runs below.
        val isPermissionDialogConfirmed = AppPreferences.getInstance(activity).isPermissionDialogConfirmed()

        // Nothing to do when every run-app permission is already granted.
        if (NDrivePermissionCheckUtil.hasRequiredPermissionsForApp(activity)) {
            return
        }

        if (!isPermissionDialogConfirmed) { //권한 안내 다이얼로그를 보고 수락한적이 있는지 여부.
            //수락한적이 없으면 수락하도록 유도
            PermissionDialogFragment.show(activity, object : PermissionDialogFragment.PermissionDialogListener {
                override fun onClickManualConfirmButtonListener() {
                    // Once set, later calls skip the guide fragment and go straight to
                    // requestRequiredPermissionsForRunApp.
                    AppPreferences.getInstance(activity).setIsPermissionDialogConfirmed(true)
                    requestRequiredPermissionsForStartApp(activity)
                }

                // Declining the guide leaves the app through FinishActivity; a null activity does
                // nothing.
                override fun onCancelFinish() {
                    if (activity != null) {
                        startFinishActivity(activity)
                    }
                }
            })
        } else {
            requestRequiredPermissionsForRunApp(activity)
        }
    }

    /**현재 필수적으로 퍼미션에 설정 필요한 것들을 가지고 있는지 확인
     * @param context - 권한 체크 가능한 컨텍스트
     * @return 필요한 권한 모두 설정되었는지 여부. true-전부설정 / false-하나라도 누락
     */
    @JvmStatic
    fun hasRequiredPermissionsForApp(context: Context?): Boolean {
        // A null context yields false through hasPermissions.
        return NDrivePermissionCheckUtil.hasPermissions(context, NDrivePermissionCheckUtil.requiredPermissionsForRunApp)
    }

    @JvmStatic
    fun hasStoragePermission(context: Context?): Boolean {
        return NDrivePermissionCheckUtil.hasPermissions(context, NDrivePermissionCheckUtil.storagePermissions)
    }

    /**
     * @param context 권한 체크 가능한 컨텍스트
     * @return 권한 설정되었는지 여부. true-권한 설정되어있음 / false-권한 없음
     */
    @JvmStatic
    fun hasFineLocationPermission(context: Context): Boolean {
        return NDrivePermissionCheckUtil.hasPermissions(
            context,
            arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION)
        )
    }

    @JvmStatic
    fun hasMyLocationPermission(context: Context?): Boolean {
        //현위치 이용 권한은 coarse 설정으로 요구되고 있음.
        val permission: String =
            if (Build.VERSION.SDK_INT >= 31) Manifest.permission.ACCESS_COARSE_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
        return NDrivePermissionCheckUtil.hasPermissions(context, arrayOf<String>(permission))
    }

    @JvmStatic
    fun hasContactPermission(context: Context?): Boolean {
        return NDrivePermissionCheckUtil.hasPermissions(context, NDrivePermissionCheckUtil.contactPermissions)
    }

    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean {
        return NDrivePermissionCheckUtil.hasPermissions(context, NDrivePermissionCheckUtil.notificationPermissions)
    }

    @JvmStatic
    fun requestContactPermission(activity: Activity?) {
        NDrivePermissionCheckUtil.requestPermissions(
            activity,
            NDrivePermissionCheckUtil.contactPermissions,
            NDrivePermissionCheckUtil.REQ_CODE_CONTACT_PERMISSION
        )
    }

    @JvmStatic
    fun requestFindLocationPermission(activity: Activity?) {
        NDrivePermissionCheckUtil.requestPermissions(
            activity,
            NDrivePermissionCheckUtil.locationPermissions,
            NDrivePermissionCheckUtil.REQUEST_CODE_PERMISSION_MY_LOCATION
        )
    }

    @JvmStatic
    fun requestNotificationPermission(activity: Activity?) {
        NDrivePermissionCheckUtil.requestPermissions(
            activity,
            NDrivePermissionCheckUtil.notificationPermissions,
            NDrivePermissionCheckUtil.REQUEST_CODE_PERMISSION_POST_NOTIFICATION
        )
    }

    @JvmStatic
    fun requestRequiredPermissionsForRunApp(activity: Activity?) {
        NDrivePermissionCheckUtil.requestPermissions(
            activity,
            NDrivePermissionCheckUtil.requiredPermissionsForRunApp,
            NDrivePermissionCheckUtil.REQUEST_CODE_MUST_REQUIRED_PERMISSION
        )
    }

    @JvmStatic
    fun requestRequiredPermissionsForStartApp(activity: Activity?) {
        NDrivePermissionCheckUtil.requestPermissions(
            activity,
            NDrivePermissionCheckUtil.requiredPermissionsForStart,
            NDrivePermissionCheckUtil.REQUEST_CODE_MUST_REQUIRED_PERMISSION
        )
    }

    @JvmStatic
    fun isGrantedRequiredPermissionForRunApp(activity: Activity, permissions: Array<String>): Boolean {
        val requiredPermissions: MutableList<String> = ArrayList<String>()
        val nowRuntimePermissions = NDrivePermissionCheckUtil.requiredPermissionsForRunApp
        // Same filtering as gotoAppSettingIfNeed, but keeping the granted ones.
        for (permission in permissions) {
            if (nowRuntimePermissions.contains(permission)) {
                requiredPermissions.add(permission)
            }
        }

        val grantedRequiredPermissions: MutableList<String> = ArrayList<String>()
        for (requiredPermission in requiredPermissions) {
            val isGranted = ContextCompat.checkSelfPermission(activity, requiredPermission) == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                grantedRequiredPermissions.add(requiredPermission)
            }
        }

        // True only when the granted subset equals the whole run-app list as a set; with required
        // [A, B] and input [A] granted, the result is [A], the second containsAll fails, and it
        // returns false.
        return (nowRuntimePermissions.toList().containsAll(grantedRequiredPermissions)
                && grantedRequiredPermissions.containsAll(nowRuntimePermissions.toList()))
    }

    @JvmStatic
    fun checkRequiredRequestPermissionsResult(
        activity: Activity?,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        if (activity != null) {
            val size = permissions.size
            var shouldShowRequestPermissionRationale: Boolean

            // Assumes grantResults is parallel to permissions; empty arrays skip the loop and
            // return true.
            for (i in 0..<size) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Negated like in gotoAppSettingIfNeed: no rationale to show means true, which
                    // leads to the settings route.
                    shouldShowRequestPermissionRationale =
                        !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])
                    NDrivePermissionCheckUtil.showRequiredPermissionsDialog(shouldShowRequestPermissionRationale, activity)
                    // Stops at the first denial, so only one dialog is shown per result.
                    return false
                }
            }
            return true
        } else {
            return false
        }
    }

    @JvmStatic
    fun showRequiredPermissionsDialog(shouldShowRequestPermission: Boolean, targetActivity: Activity) {
        // True picks the go-to-settings text; the app name string is formatted into either
        // message.
        val message =
            if (shouldShowRequestPermission) R.string.storage_permission_dialog_goto_settings else R.string.storage_permission_dialog
        MaterialAlertDialogBuilder(targetActivity)
            .setMessage(
                targetActivity.getString(
                    message,
                    targetActivity.getResources().getString(com.naver.mei.sdk.R.string.app_name)
                )
            )
            .setPositiveButton(
                R.string.dialog_button_ok,
                { dialog: DialogInterface?, which: Int ->
                    NDrivePermissionCheckUtil.onRequiredDialogPositive(
                        shouldShowRequestPermission,
                        targetActivity,
                        dialog,
                        which
                    )
                })
            .setNegativeButton(
                R.string.dialog_button_cancel,
                { dialog: DialogInterface?, which: Int -> NDrivePermissionCheckUtil.onRequiredDialogNegative(targetActivity, dialog, which) })
            .setCancelable(false)
            .show()
    }

    private fun onRequiredDialogPositive(
        shouldShowRequestPermission: Boolean,
        activity: Activity,
        dialog: DialogInterface?,
        which: Int
    ) {
        // Settings opens for a result with REQUEST_CODE_PERMISSION_GOTO_SETTINGS so the activity
        // can re-check on return; otherwise the run-app list is requested again.
        if (shouldShowRequestPermission) {
            AppSettingUtils.startAppDetailsSettingsForResult(activity, REQUEST_CODE_PERMISSION_GOTO_SETTINGS)
        } else {
            requestRequiredPermissionsForRunApp(activity)
        }
    }

    private fun onRequiredDialogNegative(targetActivity: Activity, dialog: DialogInterface?, which: Int) {
        // Any refusal of the required permissions ends the app.
        startFinishActivity(targetActivity)
    }

    private fun openAppSettings(activity: Activity, view: View?) {
        AppSettingUtils.startAppDetailsSettingsForResult(activity, REQUEST_CODE_PERMISSION_GOTO_SETTINGS)
    }

    private fun startFinishActivity(activity: Activity) {
        val intent = Intent(activity, FinishActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes the current task's activities so FinishActivity starts
        // in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        // A null context counts as not granted; an empty permission array returns true.
        if (context == null) {
            return false
        }
        for (permission in permissions) {
            val hasPermission =
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) return false
        }
        return true
    }

    /**
     * 권한이 없을 때 토스트를 보여주고, 누르면 앱 설정 화면으로 이동한다.
     * @param activity Activity?
     * @param message String?
     */
    @JvmStatic
    fun showNoPermissionToast(activity: Activity?, message: String?) {
        if (activity == null) {
            return
        }

        // Builds a toast-like popup from a custom layout because a tap on its text must open app
        // settings.
        val binding = ToastCustomBinding.inflate(activity.layoutInflater)

        binding.text.text = message
        binding.text.setOnClickListener(View.OnClickListener { view: View? -> openAppSettings(activity, view) })
        val popupWindow = PopupWindow(binding.toastLayoutId, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // The popup is shown at the bottom of the activity's window.
        popupWindow.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        popupWindow.setTouchable(true)
        popupWindow.setOutsideTouchable(true)

        // The runnable runs twice: first it sets the flag and reposts itself 3000 ms later, then
        // it dismisses the popup and clears the flag.
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                if (!NDrivePermissionCheckUtil.isToastShowing) {
                    NDrivePermissionCheckUtil.isToastShowing = true
                    binding.getRoot().postDelayed(this, 3000)
                } else {
                    popupWindow.dismiss()
                    binding.getRoot().removeCallbacks(this)
                    NDrivePermissionCheckUtil.isToastShowing = false
                }
            }
        })
    }
}
