/*
 * Checks the vault password before opening the vault folder screen. An empty frame is set as
 * content, a result listener is registered under the ENTER_VAULT request key, and then the
 * password host fragment is added. That fragment's result decides whether VaultFolderActivity
 * starts, and this activity finishes either way.
 */
package com.naver.android.ndrive.ui.vault

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment

class PwCheckVaultFolderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        setStatusBarColor(Color.TRANSPARENT)
        with(VaultPasswordHostFragment.Type.ENTER_VAULT) {
            // Registered with this activity as lifecycle owner, so results are delivered only
            // while the activity is at least started.
            supportFragmentManager.setFragmentResultListener(
                requestKey,
                this@PwCheckVaultFolderActivity,
            ) { _, bundle ->
                val passwordVerified = bundle.getBoolean("verifyResult")
                // A missing "verifyResult" key reads as false, so the vault is not opened.
                if (passwordVerified) {
                    VaultFolderActivity.startActivity(this@PwCheckVaultFolderActivity, intent.getStringExtra("extraResourceKey"))
                }
                // This screen finishes on success and on failure, so it does not stay on the back
                // stack behind the vault.
                finish()
            }
            supportFragmentManager.beginTransaction()
                .add(
                    VaultPasswordHostFragment.newInstance(this),
                    "VaultPasswordVerifyHostFragment"
                )
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context, resourceKey: String? = null) = Intent(context, PwCheckVaultFolderActivity::class.java)
            .putExtra("extraResourceKey", resourceKey)
    }
}
