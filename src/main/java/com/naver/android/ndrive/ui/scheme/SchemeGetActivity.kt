/*
 * Answers GET_CONTENT and PICK requests from other apps by opening an attach screen and passing
 * its result back to the caller. onCreate shows a blank layout with a progress dialog. Intent
 * handling starts only when the base class calls onBaseWorkDone, or when onNewIntent delivers a
 * new intent. GET_CONTENT first offers a chooser between all files and photo/video, while PICK
 * goes straight to photo attach. Both paths fill an AttachSchemeParams, check the login ID and
 * start a child activity under REQUEST_ATTACH; onActivityResult relays that result and finishes.
 * Dialog callbacks run through companion helpers that take the activity as an argument.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.list.ListAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.SchemeBlankActivityBinding
import com.naver.android.ndrive.prefs.LifeCyclePreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.scheme.model.AttachSchemeParams
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * GET_CONTENT 또는 PICK 액션을 처리하는 Activity (앱에서 파일/사진 선택 시 사용)
 */
@StabilityInferred(parameters = 0)
class SchemeGetActivity : NDriveBaseActivity() {
    private lateinit var binding: SchemeBlankActivityBinding
    /**
     * Assigned in onCreate by initProgressDialog; onDestroy reads it, so that assignment must come
     * before anything that touches the dialog.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * The first intent is handled here rather than in onCreate, so routing waits until the base
     * class reports its work as done.
     */
    override fun onBaseWorkDone() {
        handleIncomingIntent(intent)
    }

    override fun onBaseWorkFailed() {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SchemeBlankActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before showProgress and before any dismiss, because reading the lateinit field
        // before assignment throws.
        initProgressDialog()
        showProgress()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity window.
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes the later getIntent() calls in the start methods read
        // this intent's action and data.
        setIntent(intent)
        handleIncomingIntent(intent)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        Timber.d("requestCode == %s, resultCode == %s", requestCode, resultCode)
        when (requestCode) {
            // Both attach activities use this code; the result code passes through unchanged, and
            // data is attached only when non-null.
            REQUEST_ATTACH -> {
                if (data == null) {
                    setResult(resultCode)
                } else {
                    setResult(resultCode, data)
                }
                LifeCyclePreferences.setBackground(this, true)
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 로그인 계정 체크
     */
    private fun checkLoginId(userId: String?): Boolean {
        // Null or empty shows the parameter error dialog; a different ID, ignoring case, shows the
        // mismatch dialog. For example, "abc" against "ABC" passes, and only then does the method
        // return true.
        if (StringUtils.isEmpty(userId)) {
            showParameterErrorDialog()
            return false
        } else if (!StringUtils.equalsIgnoreCase(userId, NaverLogin.getLoginId())) {
            showLoginMismatchDialog(R.string.dialog_message_scheme_different_login_id)
            return false
        } else {
            return true
        }
    }

    /**
     * 전달된 Intent 처리
     */
    private fun handleIncomingIntent(intent: Intent?) {
        // An intent can arrive through onNewIntent or the base callback after finishing has begun;
        // such intents are dropped.
        if (ActivityUtils.isFinishingOrDestroyed(this)) return

        Timber.d("intent=%s, extras=%s", intent, intent?.extras)
        // A null intent or any other action matches no branch, so nothing is started and the
        // progress dialog stays up.
        when (intent?.action) {
            Intent.ACTION_GET_CONTENT -> {
                showPickerChooser(intent)
            }

            Intent.ACTION_PICK -> {
                attachPhotos(intent)
            }
        }
    }

    private fun dismissProgressDialog() {
        // Dismiss is attempted only while the dialog is showing; any exception from it is logged
        // and swallowed, since this runs during onDestroy.
        if (progressDialog.isShowing) {
            try {
                progressDialog.dismiss()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.progress_getfiles))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // The dialog can't be cancelled by back or an outside tap, so the Cancel button is the
        // user's exit, and it finishes without setting a result.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)

        progressDialog.setOnCancelListener { dialog ->
            onProgressCancelled(this, dialog)
        }
        progressDialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            getString(R.string.dialog_button_cancel),
        ) { dialog, which ->
            onProgressCancelButtonClicked(this, dialog, which)
        }
    }

    /**
     * Yes starts the login screen and leaves this activity open with no result set; No finishes
     * with RESULT_CANCELED.
     */
    private fun showLoginMismatchDialog(
        @StringRes message: Int,
    ) {
        val dialogBuilder = MaterialAlertDialogBuilder(this)

        dialogBuilder.setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_yes) { dialog, which ->
                onLoginDialogConfirmed(this, dialog, which)
            }
            .setNegativeButton(R.string.dialog_button_no) { dialog, which ->
                onLoginDialogDeclined(this, dialog, which)
            }
            .show()
    }

    private fun showParameterErrorDialog() {
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.dialog_message_scheme_parameter)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_ok) { dialog, which ->
                onParameterErrorConfirmed(this, dialog, which)
            }
            .show()
    }

    private fun updateProgress(
        progress: Int,
        max: Int,
    ) {
        progressDialog.max = max
        progressDialog.progress = progress
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    private fun showPickerChooser(intent: Intent) {
        val dialogItems = ArrayList<ListAlertDialogBuilder.ListItem>()

        // Each item captures the original intent, so the chosen path reads the same type and
        // EXTRA_ALLOW_MULTIPLE.
        dialogItems.add(ListAlertDialogBuilder.ListItem(getString(R.string.all_files), View.OnClickListener { onAllFilesChosen(this, intent, it) }))
        dialogItems.add(ListAlertDialogBuilder.ListItem(getString(R.string.photo_dot_video), View.OnClickListener { onPhotoVideoChosen(this, intent, it) }))
        // Dismissing the chooser without picking an item cancels the whole request.
        ListAlertDialogBuilder(this)
            .setItemList(dialogItems)
            .setCancelable(true)
            .setOnCancelListener { onPickerCancelled(this, it) }
            .showAndSetWidth(resources.getDimensionPixelSize(R.dimen.list_dialog_width))
    }

    /**
     * Builds attach parameters from the caller's intent and opens AttachActivity when the login
     * check passes.
     */
    private fun attachAllFiles(intent: Intent) {
        val type = intent.type

        val attachParam = AttachSchemeParams()
        attachParam.version = 39
        attachParam.authType = "1"
        // EXTRA_ALLOW_MULTIPLE raises the cap from 1 to 200; when the extra is missing, the
        // default of false gives 1.
        attachParam.maxFilesCount =
            if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                200
            } else {
                1
            }
        // No per-file or total size limit is applied.
        attachParam.maxFilesSize = Long.MAX_VALUE
        attachParam.maxTotalFilesSize = Long.MAX_VALUE
        // The same login getter is read again in checkLoginId, which compares the two values.
        attachParam.userId = NaverLogin.getLoginId()
        attachParam.setLocalDownload("Y")
        // all file types
        var permissionFileType = 63
        if (type != null) {
            permissionFileType = 0
            if (type.contains("image/")) {
                permissionFileType = permissionFileType or 1
            }
            if (type.contains("audio/")) {
                permissionFileType = permissionFileType or 2
            }
            if (type.contains("video/")) {
                permissionFileType = permissionFileType or 4
            }
            if (permissionFileType == 0) {
                permissionFileType = 63
            }
        }

        attachParam.permissionFileType = permissionFileType

        // On failure, the dialog shown by checkLoginId decides what happens next.
        if (checkLoginId(attachParam.userId)) {
            startAttachActivity(attachParam)
        }

        // Logged whether or not the login check passed, with "unknown" standing in for a missing
        // action or type.
        Nds.event("Scheme", intent.action ?: "unknown", type ?: "unknown")
    }

    private fun startAttachActivity(attachParams: AttachSchemeParams) {
        // The child gets this activity's current action, the params under "attach_scheme_params"
        // and, when the intent has a data URI, its host under "scheme_host".
        val intent = Intent(this@SchemeGetActivity, AttachActivity::class.java)
        intent.action = getIntent().action
        intent.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("attach_scheme_params", attachParams)
        getIntent().data?.let {
            intent.putExtra("scheme_host", it.host)
        }
        // The outcome returns to onActivityResult under REQUEST_ATTACH.
        startActivityForResult(intent, REQUEST_ATTACH)
    }

    /**
     * Builds the same parameters as attachAllFiles but opens SchemePhotoAttachActivity; it is
     * reached directly from ACTION_PICK and from the photo/video chooser item.
     */
    private fun attachPhotos(intent: Intent) {
        val type = intent.type

        val attachParam = AttachSchemeParams()
        attachParam.version = 39
        attachParam.authType = "1"
        attachParam.maxFilesCount =
            if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                200
            } else {
                1
            }
        attachParam.maxFilesSize = Long.MAX_VALUE
        attachParam.maxTotalFilesSize = Long.MAX_VALUE
        attachParam.userId = NaverLogin.getLoginId()
        attachParam.setLocalDownload("Y")
        // all file types
        var permissionFileType = 63
        if (type != null) {
            permissionFileType = 0
            if (type.contains("image/")) {
                permissionFileType = permissionFileType or 1
            }
            if (type.contains("audio/")) {
                permissionFileType = permissionFileType or 2
            }
            if (type.contains("video/")) {
                permissionFileType = permissionFileType or 4
            }
            if (permissionFileType == 0) {
                permissionFileType = 63
            }
        }

        attachParam.permissionFileType = permissionFileType

        // A failed check leaves the outcome to the dialog shown by checkLoginId.
        if (checkLoginId(attachParam.userId)) {
            startPhotoAttachActivity(attachParam)
        }

        Nds.event("Scheme", intent.action ?: "unknown", type ?: "unknown")
    }

    private fun startPhotoAttachActivity(attachParams: AttachSchemeParams) {
        // Extras and flags match startAttachActivity, so both children read the same keys.
        val intent = Intent(this@SchemeGetActivity, SchemePhotoAttachActivity::class.java)
        intent.action = getIntent().action
        intent.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("attach_scheme_params", attachParams)
        getIntent().data?.let {
            intent.putExtra("scheme_host", it.host)
        }
        startActivityForResult(intent, REQUEST_ATTACH)
    }

    private companion object {
        /**
         * Shared by both child activities, so onActivityResult treats their results the same way.
         */
        private const val REQUEST_ATTACH = 1000

        /**
         * Shows a cancel toast and finishes without setting a result.
         */
        private fun onProgressCancelled(
            activity: SchemeGetActivity,
            dialog: DialogInterface,
        ) {
            ToastUtils.toast(R.string.notification_cancel, Toast.LENGTH_SHORT)
            activity.finish()
        }

        private fun onProgressCancelButtonClicked(
            activity: SchemeGetActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            // Finishes without setting a result, so the caller receives the platform default,
            // RESULT_CANCELED.
            activity.finish()
        }

        private fun onLoginDialogConfirmed(
            activity: SchemeGetActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            // Opens login while this activity stays on screen.
            NaverLogin.requestLoginActivity(activity)
        }

        private fun onLoginDialogDeclined(
            activity: SchemeGetActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            // Declining the account switch ends the request as cancelled.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }

        private fun onParameterErrorConfirmed(
            activity: SchemeGetActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            // A missing login ID can't be recovered here, so the request ends as cancelled.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }

        private fun onAllFilesChosen(
            activity: SchemeGetActivity,
            intent: Intent,
            v: View,
        ) {
            // Runs on the activity passed in, with the intent captured when the chooser was built.
            activity.attachAllFiles(intent)
        }

        private fun onPhotoVideoChosen(
            activity: SchemeGetActivity,
            intent: Intent,
            v: View,
        ) {
            // Same photo path as ACTION_PICK.
            activity.attachPhotos(intent)
        }

        private fun onPickerCancelled(
            activity: SchemeGetActivity,
            dialog: DialogInterface,
        ) {
            // Cancelling the chooser ends the request as cancelled.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
