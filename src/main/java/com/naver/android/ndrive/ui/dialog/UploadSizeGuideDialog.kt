/*
 * Builds a one-off alert that shows the current photo and video upload size settings, with a
 * button that opens the upload size settings screen. Both public entry points return at once when
 * the activity is finishing or destroyed, then call show. The first-run entry also records the
 * guide as off in the first-run preferences before showing.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.naver.android.ndrive.core.databinding.UploadSizeGudieDialogBinding
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.setting.SettingUploadSizeActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R

/**
 * 업로드 용량(사진/동영상 원본 또는 최적화) 안내 팝업.
 */
object UploadSizeGuideDialog {

    /**
     * The stored upload size value that sizeText treats as the optimized size; every other value
     * is shown as original.
     */
    private const val UPLOAD_SIZE_BEST_FIT = 203

    /**
     * Shown once after the first run; the guide is switched off when it is shown.
     */
    @JvmStatic
    fun showFirstSettingGuide(activity: Activity) {
        if (ActivityUtils.isFinishingOrDestroyed(activity)) return
        // Switched off before show, so the flag is stored even when the dialog is closed without
        // any choice.
        AppFirstRunPreferences.getInstance(activity).setUploadSizeGuideOff()
        show(activity)
    }

    /**
     * Suggests changing the setting when an optimized size is in use.
     */
    @JvmStatic
    fun showChangeSettingGuide(activity: Activity) {
        if (ActivityUtils.isFinishingOrDestroyed(activity)) return
        show(activity)
    }

    private fun show(activity: Activity) {
        val preferences = SettingsPreferences.getInstance(activity)
        val binding = UploadSizeGudieDialogBinding.inflate(activity.layoutInflater)
        binding.titleText.setText(R.string.settings_upload_size)
        // Photo and video settings are read separately, and each gets its own label through
        // sizeText.
        binding.photoSizeText.setText(sizeText(preferences.photoUploadSize, true))
        binding.videoSizeText.setText(sizeText(preferences.videoUploadSize, false))

        // OK has no listener and only closes the dialog; the negative button, labeled with the
        // settings title, opens the upload size settings screen.
        AlertDialog.Builder(activity)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.settings_upload_size) { _, _ ->
                activity.startActivity(Intent(activity, SettingUploadSizeActivity::class.java))
            }
            .show()
    }

    /**
     * Example: photoUploadSize 203 with isPhoto true gives the photo best-fit label, and
     * videoUploadSize 203 gives the general best-fit label. Any other value, for either, gives the
     * original label.
     */
    private fun sizeText(uploadSize: Int, isPhoto: Boolean): Int = when {
        uploadSize != UPLOAD_SIZE_BEST_FIT -> R.string.settings_upsize_original
        isPhoto -> R.string.settings_upsize_bestfit_photo
        else -> R.string.settings_upsize_bestfit
    }
}
