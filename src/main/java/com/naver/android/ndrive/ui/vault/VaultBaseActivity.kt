/*
 * Base for vault screens that adds an inactivity lock and restriction handling. Each user
 * interaction restarts the screen-lock timer. Both onResume and the timer's lockCheckFlow open
 * VaultScreenLockActivity when a lock is due. When the lock-down tracker is on, the
 * restriction-status and request-info LiveData are observed, and restrictions are shown as a
 * dialog through VaultDialogHelper. The settings screen never gets that dialog.
 */
package com.naver.android.ndrive.ui.vault

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.naver.android.ndrive.data.preferences.RestrictionStatus
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.setting.SettingVaultActivity
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle

abstract class VaultBaseActivity : NDriveBaseActivity() {
    private val viewModel: VaultViewModel by viewModels { VaultViewModel.factory }
    private val screenLockViewModel: VaultScreenLockViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timer is started here and stopped in onDestroy under the same startTimerOnCreate
        // check, so the start and the stop stay paired for one activity.
        if (screenLockViewModel.startTimerOnCreate) {
            screenLockViewModel.startTimer()
        }
        observeViewModelState()
        initScreenLockViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (screenLockViewModel.startTimerOnCreate) {
            screenLockViewModel.stopTimer()
        }
    }

    /**
     * @return false if users can enter Vault anyway in a restricted state
     */
    abstract fun isRestrictedToEnter(): Boolean

    open fun onCookieUpdate() {}

    override fun onUserInteraction() {
        super.onUserInteraction()
        screenLockViewModel.restartTimer()
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, separately from the timer flow collected below.
        if (VaultLockDownTimeTracker.INSTANCE.shouldLock()) {
            startActivity(Intent(this, VaultScreenLockActivity::class.java))
        }
    }

    private fun observeViewModelState() {
        // Neither LiveData is observed while the tracker is off, so no restriction dialog or info
        // request comes from this class then.
        if (!VaultLockDownTimeTracker.isOn()) {
            return
        }
        viewModel.restrictionStatus.observe(this) {
            onRestrictStatusChanged(this, it)
        }

        viewModel.needRequestInfo.observe(this) {
            onNeedRequestInfoChanged(this, it)
        }
    }

    private fun initScreenLockViewModel() {
        if (!VaultLockDownTimeTracker.isOn()) {
            return
        }
        launchRepeatOnLifecycle {
            // Each true value opens another lock screen activity, and false values are ignored.
            screenLockViewModel.lockCheckFlow.collect {
                if (it) {
                    startActivity(Intent(this@VaultBaseActivity, VaultScreenLockActivity::class.java))
                }
            }
        }
    }

    companion object {
        private fun onRestrictStatusChanged(activity: VaultBaseActivity, restrictStatus: VaultViewModel.RestrictStatus) {
            if (activity is SettingVaultActivity) {
                return
            }
            // A vault folder screen skips the dialog only for an enabled over-quota restriction.
            // Every other status still shows it there.
            if (activity is VaultFolderActivity && restrictStatus.enabled && restrictStatus.restrictionStatus == RestrictionStatus.OVER_QUOTA) {
                return
            }
            VaultDialogHelper.showRestrictDialog(activity, restrictStatus, activity.isRestrictedToEnter(), screen = "none")
        }

        private fun onNeedRequestInfoChanged(activity: VaultBaseActivity, needRequestInfo: Boolean) {
            // The boolean is not read, so any emission, true or false, triggers requestInfo.
            activity.viewModel.requestInfo()
        }
    }
}
