/*
 * Opens a shared folder by hosting one ShareRootFolderFragment, driven by a path and resource key
 * in the intent. startActivity checks the path and may strip its first segment. showRootFragment
 * then copies the path into the root-path extra and passes all extras to a fragment tagged
 * "ShareRoot". Back presses and dialog clicks find the fragment by that tag and forward to it.
 */
package com.naver.android.ndrive.ui.folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.share.ShareRootFolderFragment
import timber.log.Timber

class SharedFolderActivity: NDriveBaseActivity() {
    companion object {
        fun startActivity(activity: Activity?, resourceKey: String?, path: String?, isFullPath: Boolean) {
            // A null or empty path only logs a warning, and no screen is opened.
            if(path.isNullOrEmpty()) {
                Timber.w("SharedFolderActivity.startActivity fail, resourcePath is nullOrEmpty")
            } else {
                // A null activity does nothing.
                if (activity != null) {
                    val intent = Intent(activity, SharedFolderActivity::class.java)
                    var realPath = path
                    if (isFullPath.not()) {
                        // Drop the leading segment of the path
                        val index = path.indexOf('/', 2)
                        // The search starts at index 2, so for "/team/docs/a" the slash at index 5
                        // is found and "/docs/a" remains. With no later slash, the path is kept
                        // whole.
                        realPath = if (index >= 0) path.substring(index, path.length) else path
                    }
                    intent.putExtra("path", realPath)
                    intent.putExtra("extraResourceKey", resourceKey)
                    activity.startActivity(intent)
                }
            }
        }
    }


    private fun showRootFragment() {
        val path = intent.getStringExtra("path")
        // This is written before the extras are handed over, so the fragment sees the root path
        // key.
        intent.putExtra("extraRootPathKey", path)

        val fragment = ShareRootFolderFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.folder_activity_container, fragment, "ShareRoot").commit()
    }

    private fun findRootFragment(): BaseFolderRootFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("ShareRoot")
        return if (fragment is BaseFolderRootFragment) fragment else null
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.folder_activity)
        showRootFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps the newer intent so the replacement fragment gets the new path.
        setIntent(intent)
        showRootFragment()
    }

    override fun onPause() {
        super.onPause()
        // Zero resources turn off the transition animation as the activity leaves the foreground.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        val fragment = findRootFragment()
        if (fragment != null && fragment.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)

        val fragment = findRootFragment()
        fragment?.apply {
            onDialogClick(type, which)
        }
    }
}
