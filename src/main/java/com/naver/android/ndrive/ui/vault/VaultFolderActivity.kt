/*
 * Hosts the vault folder browser in folder_activity, with VaultRootFolderFragment placed in the
 * container under a fixed tag. The fragment is rebuilt from the current intent on create and on
 * each new intent. Back presses, cookie updates and dialog clicks are passed to it by finding it
 * through that tag. The companion builds intents that start at the vault path, with an optional
 * resource key and the timer flag.
 */
package com.naver.android.ndrive.ui.vault

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.frags.VaultRootFolderFragment
import com.naver.android.ndrive.ui.setting.DeveloperOptions

open class VaultFolderActivity : VaultBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.folder_activity)
        loadRootFolderFragment()
        if (!DeveloperOptions.VAULT_SCREEN_SECURE.isOn) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first because loadRootFolderFragment reads the path and extras from
        // intent. Without it, the old intent's values would be used.
        setIntent(intent)
        loadRootFolderFragment()
    }

    private fun loadRootFolderFragment() {
        // The start path is handed to the root fragment as its root path
        val rootPath = intent.getStringExtra("path")
        // For example, an intent from createIntent with a resource key carries path "/.vault/", so
        // extraRootPathKey also becomes "/.vault/". Without a path extra, null is stored.
        intent.putExtra("extraRootPathKey", rootPath)
        // replace drops any fragment already in the container, so a new intent restarts browsing
        // from its root path.
        supportFragmentManager.beginTransaction()
            .replace(R.id.folder_activity_container, VaultRootFolderFragment().apply { arguments = intent.extras }, "VaultRootFolderFragment")
            .commit()
    }

    private fun findRootFolderFragment(): VaultRootFolderFragment? {
        return supportFragmentManager.findFragmentByTag("VaultRootFolderFragment") as? VaultRootFolderFragment
    }

    override fun isRestrictedToEnter(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // The fragment handles back first. The activity goes back only when no fragment is found
        // or the fragment returns false.
        if (findRootFolderFragment()?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCookieUpdate() {
        findRootFolderFragment()?.refreshCurrentFragment()
    }

    override fun onDialogClick(type: DialogType?, action: Int) {
        super.onDialogClick(type, action)
        // The base handling runs before the fragment sees the click.
        findRootFolderFragment()?.onDialogClick(type, action)
    }

    companion object {
        fun createIntent(context: Context, startTimerOnCreate: Boolean = true) = Intent(context, VaultFolderActivity::class.java)
            .putExtra("startTimerOnCreate", startTimerOnCreate)

        fun createIntent(context: Context, resourceKey: String?, startTimerOnCreate: Boolean = true) = createIntent(context, startTimerOnCreate)
            .putExtra("path", "/.vault/")
            .putExtra("extraResourceKey", resourceKey)

        /**
         * A null activity makes this a no-op.
         */
        fun startActivity(activity: Activity?, resourceKey: String?, startTimerOnCreate: Boolean = true) {
            if (activity != null) {
                activity.startActivity(createIntent(activity, resourceKey, startTimerOnCreate))
            }
        }
    }
}
