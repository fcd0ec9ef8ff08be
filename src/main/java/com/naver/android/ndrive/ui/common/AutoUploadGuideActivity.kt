package com.naver.android.ndrive.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.core.databinding.AutoUploadGuideActivityBinding
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.transfer.manager.AutoUploadTrigger
import com.naver.android.ndrive.ui.core.NDriveBaseActivity

/**
 * 자동 업로드 안내: 처음 시작할 때 자동 업로드가 꺼져 있으면 한 번 보여 준다.
 * 자동 업로드를 켜고 대상(기기의 모든 사진 또는 지금부터 찍는 사진)을 고른 뒤 확인하면 설정에 저장하고 업로드를 시작한다.
 */
class AutoUploadGuideActivity : NDriveBaseActivity() {

    private val binding: AutoUploadGuideActivityBinding by lazy { AutoUploadGuideActivityBinding.inflate(layoutInflater) }

    private var uploadAllPhotos = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.autoUploadSwitch.isChecked = true
        binding.autoUploadSwitch.setOnCheckedChangeListener { _, isChecked -> binding.autoUploadLayout.isVisible = isChecked }
        binding.targetAllLayout.setOnClickListener { selectTarget(true) }
        binding.targetNowLayout.setOnClickListener { selectTarget(false) }
        binding.confirmView.setOnClickListener { confirm() }
        selectTarget(false)
    }

    private fun selectTarget(all: Boolean) {
        uploadAllPhotos = all
        binding.targetAllLayout.isChecked = all
        binding.targetAllCheckbox.isSelected = all
        binding.targetNowLayout.isChecked = !all
        binding.targetNowCheckbox.isSelected = !all
    }

    /**
     * The guide is answered once, whatever the choice; turning auto upload on saves the start date
     * of the chosen target as the settings screen does and starts the upload.
     */
    private fun confirm() {
        AppFirstRunPreferences.getInstance(this).setShowAutoUploadGuide(false)
        if (binding.autoUploadSwitch.isChecked) {
            val preferences = SettingsPreferences.getInstance(this)
            preferences.setAutoUpload(true)
            preferences.setExcludeAutoUploadFolders(null)
            preferences.setAutoUploadLastUpdateTime(0)
            if (uploadAllPhotos) {
                preferences.setAutoUploadStartDateType(SettingsConstants.AUTO_UPLOAD_START_DATE_ALL_PHOTO)
                preferences.setAutoUploadStartDate(0)
            } else {
                preferences.setAutoUploadStartDateType(SettingsConstants.AUTO_UPLOAD_START_DATE_PHOTO_FROM_NOW)
                preferences.setAutoUploadStartDate(System.currentTimeMillis())
            }
            AutoUploadManager.start(applicationContext)
            AutoUploadTrigger.run(applicationContext)
        }
        setResult(RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        AppFirstRunPreferences.getInstance(this).setShowAutoUploadGuide(false)
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    companion object {
        /**
         * Opens the guide when auto upload is off and the guide has not been answered yet.
         *
         * @return whether the guide was opened; its result comes back to [requestCode]
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int): Boolean {
            if (SettingsPreferences.getInstance(activity).autoUpload) return false
            if (!AppFirstRunPreferences.getInstance(activity).isShowAutoUploadGuide()) return false
            activity.startActivityForResult(Intent(activity, AutoUploadGuideActivity::class.java), requestCode)
            return true
        }
    }
}
