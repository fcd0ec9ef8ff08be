package com.naver.android.ndrive.ui.vault

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.naver.android.ndrive.core.databinding.VaultScreenLockActivityBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker

/**
 * Covers the vault screens once the inactivity deadline has passed and asks for the vault
 * password. A verified password restarts the timer and uncovers the screen below; a failed or
 * cancelled prompt closes the vault screens with it.
 */
class VaultScreenLockActivity : BaseActivity() {

    private val binding by lazy { VaultScreenLockActivityBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Paused until the password is verified, so the screens below stop asking for the lock.
        VaultLockDownTimeTracker.INSTANCE.pauseIfOn()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                leaveVault()
            }
        })
        with(VaultPasswordHostFragment.Type.ENTER_VAULT) {
            supportFragmentManager.setFragmentResultListener(requestKey, this@VaultScreenLockActivity) { _, bundle ->
                if (bundle.getBoolean("verifyResult")) {
                    VaultLockDownTimeTracker.INSTANCE.on()
                    finish()
                } else {
                    leaveVault()
                }
            }
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .add(VaultPasswordHostFragment.newInstance(this), "VaultPasswordVerifyHostFragment")
                    .commit()
            }
        }
    }

    private fun leaveVault() {
        VaultLockDownTimeTracker.INSTANCE.off()
        finishAffinity()
    }
}
