/*
 * Lets the user choose whether auto upload covers photos, videos or both, using two checkable
 * layouts. onCreate inflates the binding, then initViews sets both layouts from the stored target
 * code and only afterwards attaches click listeners. Each tap goes through toggleTarget. It flips
 * the tapped layout and refuses a state with nothing checked. Otherwise it saves the new target
 * code and rewrites the last update time.
 */
package com.naver.android.ndrive.ui.setting.autoupload.target

import android.os.Bundle
import android.widget.Checkable
import androidx.appcompat.widget.Toolbar
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SettingPhonePictureTargetActivityBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.setting.adapter.CheckableUtil
import com.naver.android.ndrive.utils.SettingsUtils
import com.nhn.android.ndrive.R

/**
 * view class of 설정 > 자동 업로드 설정 > 업로드 대상
 */
class SettingAutoUploadTargetActivity : NDriveBaseActivity() {

    /**
     * Assigned in onCreate before any other method runs; every handler reads the two layouts
     * through it.
     */
    private lateinit var binding: SettingPhonePictureTargetActivityBinding

    /**
     * toolbar 기본 설정
     */
    private fun setupToolbar() {
        // The toolbar is found by id, so this must run after setContentViewWithToolbar in
        // onCreate.
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)).run {
            setTitle(getString(R.string.settings_auto_upload_target_title), null)
            setLeftButton(ActionbarMenuType.BACK) { onBackPressed() }
        }
    }

    /**
     * 동영상 클릭시 호출
     */
    private fun onMovieLayoutClicked() {
        toggleTarget(binding.settingMovieLayout)
        Nds.event("ViewSettingAutoUploadTargetFile", "nor", "target_video")
    }

    /**
     * 사진 클릭시 호출
     */
    private fun onPictureLayoutClicked() {
        toggleTarget(binding.settingPictureLayout)
        Nds.event("ViewSettingAutoUploadTargetFile", "nor", "target_photo")
    }

    /**
     * 자동업로드 마지막 수행시간을 현재 값으로 다시 저장
     */
    private fun refreshLastUpdateTime() {
        SettingsPreferences.getInstance(this).run {
            // Assigns the property to itself: the stored time is read, then written back unchanged
            // through the setter.
            autoUploadLastUpdateTime = autoUploadLastUpdateTime
        }
    }

    /**
     * 자동 업로드 대상 업데이트
     * 항목이 모두 unchecked일 경우 경고창 호출후 [checkableView] 체크처리
     * @param checkableView 선택된 view
     */
    private fun toggleTarget(checkableView: Checkable) {
        // The toggle comes first so the checks below see the state the tap produced. Example: with
        // only photos checked, tapping photos leaves nothing checked. The alert then shows and
        // photos is checked again. The early return keeps the stored target at 101 and skips the
        // time refresh.
        checkableView.toggle()
        if (CheckableUtil.isAllUnChecked(binding.settingPictureLayout, binding.settingMovieLayout)) {
            showDialog(DialogType.MinOneOverAlert)
            CheckableUtil.setChecked(true, checkableView)
            return
        }

        SettingsPreferences.getInstance(this).run {
            // Both checked gives 103, photos alone 101, videos alone 102. Since the all-unchecked
            // case returned above, one branch always matches.
            when {
                CheckableUtil.isAllChecked(binding.settingPictureLayout, binding.settingMovieLayout) -> {
                    autoUploadTarget = 103
                }
                binding.settingPictureLayout.isChecked -> {
                    autoUploadTarget = 101
                }
                binding.settingMovieLayout.isChecked -> {
                    autoUploadTarget = 102
                }
            }
        }
        refreshLastUpdateTime()
        SettingsUtils.printAutoUploadPrefInNelo(this)
    }

    private fun initClickListener() {
        binding.settingPictureLayout.setOnClickListener { onPictureLayoutClicked() }
        binding.settingMovieLayout.setOnClickListener { onMovieLayoutClicked() }
    }

    private fun initViews() {
        // A stored code other than 101, 102 or 103 matches no branch, so both layouts keep the
        // checked state the layout file gives them.
        SettingsPreferences.getInstance(this).run {
            // 101: 사진, 102: 동영상, 103: 전체
            when (autoUploadTarget) {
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
        }
        initClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingPhonePictureTargetActivityBinding.inflate(layoutInflater)
        setContentViewWithToolbar(binding.root)
        setupToolbar()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen each time it returns to the foreground, not only on creation.
        Nds.site("ViewSettingAutoUploadTargetFile")
    }
}
