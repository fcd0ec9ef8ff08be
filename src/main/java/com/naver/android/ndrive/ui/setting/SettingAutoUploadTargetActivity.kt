/*
 * Lets the user choose whether auto upload covers photos, videos or both, and stores the choice as
 * the autoUploadTarget preference code. On create, initViews reads the stored code into the two
 * checkable rows and only then attaches the click listeners. Each click goes through
 * applyTargetSelection, which toggles the tapped row and refuses to leave both rows unchecked.
 * Otherwise it writes the matching code back. The two rows are the only shared state, and the
 * stored code is worked out again from both of them on every accepted change.
 */
package com.naver.android.ndrive.ui.setting

import databinding.SettingAutoUploadTargetBinding
import android.os.Bundle
import android.widget.Checkable
import androidx.appcompat.widget.Toolbar
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.nds.NdsEvent
import com.naver.android.ndrive.nds.NdsLogType
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.nds.NdsScreen
import com.naver.android.ndrive.prefs.SettingsPreferences as AppPrefs
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType as ActionBarButtonType
import com.naver.android.ndrive.ui.actionbar.ActionbarController as ToolbarActionBar
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.setting.adapter.CheckableUtil as SettingAdapterUtils
import com.naver.android.ndrive.utils.DeviceNetworkUtils

class SettingAutoUploadTargetActivity : BaseActivity() {

    private lateinit var binding: SettingAutoUploadTargetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingAutoUploadTargetBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)

        initToolbar()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, so coming back from another screen counts again.
        NdsLogger.site(NdsScreen.VIEW_SETTING_AUTO_UPLOAD_TARGET_FILE)
    }

    private fun initToolbar() {
        val actionBar = ToolbarActionBar(this, findViewById<Toolbar>(R.id.setting_toolbar))
        actionBar.setTitle(getString(R.string.activity_title_auto_upload_setting), null)
        actionBar.setLeftButton(ActionBarButtonType.BACK) {
            onBackPressed()
        }
    }

    // 101: 사진, 102: 동영상, 103: 사진 + 동영상
    private fun initViews() {
        // A stored value other than the three codes matches no branch, so both rows keep the state
        // the layout inflated them with.
        when (AppPrefs.getInstance(this).autoUploadTarget) {
            101 -> {
                binding.settingPictureLayout.isChecked = true
                binding.settingMovieLayout.isChecked = false
            }
            102 -> {
                binding.settingPictureLayout.isChecked = false
                binding.settingMovieLayout.isChecked = true
            }
            103 -> {
                binding.settingPictureLayout.isChecked = true
                binding.settingMovieLayout.isChecked = true
            }
        }
        initClickListener()
    }

    private fun initClickListener() {
        binding.settingPictureLayout.setOnClickListener {
            togglePictureTarget()
        }

        binding.settingMovieLayout.setOnClickListener {
            toggleMovieTarget()
        }
    }

    private fun togglePictureTarget() {
        applyTargetSelection(binding.settingPictureLayout)
        NdsLogger.event(NdsScreen.VIEW_SETTING_AUTO_UPLOAD_TARGET_FILE, NdsLogType.NOR, NdsEvent.TARGET_PHOTO)
    }

    private fun toggleMovieTarget() {
        applyTargetSelection(binding.settingMovieLayout)
        NdsLogger.event(NdsScreen.VIEW_SETTING_AUTO_UPLOAD_TARGET_FILE, NdsLogType.NOR, NdsEvent.TARGET_VIDEO)
    }

    private fun applyTargetSelection(target: Checkable) {
        // The row is toggled first, so the checks below see the state as it will be after the tap.
        target.toggle()
        if (SettingAdapterUtils.isAllUnChecked(binding.settingPictureLayout, binding.settingMovieLayout)) {
            // Unchecking the last selected row is undone: the alert is shown and the row is
            // checked again, and nothing is saved or logged.
            showDialog(DialogType.MinOneOverAlert)
            SettingAdapterUtils.setChecked(true, target)
        } else {
            // The code comes from both rows, not just the tapped one; for example, with 103
            // stored, tapping the video row leaves only photos checked and stores 101.
            if (SettingAdapterUtils.isAllChecked(binding.settingPictureLayout, binding.settingMovieLayout)) {
                AppPrefs.getInstance(this).autoUploadTarget = 103
            } else if (binding.settingPictureLayout.isChecked) {
                AppPrefs.getInstance(this).autoUploadTarget = 101
            } else if (binding.settingMovieLayout.isChecked) {
                AppPrefs.getInstance(this).autoUploadTarget = 102
            }
            // Runs only for accepted changes, after the new code is stored.
            saveLastUpdateTime()
            DeviceNetworkUtils.printAutoUploadPrefInNelo(this)
        }
    }

    /**
     * 자동업로드 대상이 변경되면 마지막 업데이트 시간을 다시 저장한다.
     */
    private fun saveLastUpdateTime() {
        AppPrefs.getInstance(this).autoUploadLastUpdateTime = AppPrefs.getInstance(this).autoUploadLastUpdateTime
    }

}
