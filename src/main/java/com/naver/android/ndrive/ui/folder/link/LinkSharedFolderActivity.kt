/*
 * Opens a shared-link folder screen. The companion builds an intent carrying a resource key, a
 * share key and three flags. The activity passes those extras unchanged as arguments to a
 * LinkSharedRootFolderFragment, which it places in folder_activity_container under one fixed tag.
 * Back presses and dialog clicks reach that tagged fragment through findRootFragment, and both
 * opening and closing run without transition animations.
 */
package com.naver.android.ndrive.ui.folder.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment

class LinkSharedFolderActivity : NDriveBaseActivity() {

    companion object {
        const val EXTRA_RESOURCE_KEY = "extraResourceKey"
        const val EXTRA_SHARE_KEY = "extraShareKey"
        const val EXTRA_NO_CHECK = "extraNoCheck"
        const val EXTRA_NO_PARENT = "extraNoParent"
        const val EXTRA_IS_SCHEME = "extraScheme"

        /**
         * Builds the same intent as startActivity without launching it, so a caller that starts it
         * directly relies on FLAG_ACTIVITY_NO_ANIMATION alone to suppress the transition.
         */
        fun createIntent(context: Context?, resourceKey: String?, shareKey: String?, noCheck: Boolean = false, noParent: Boolean = false, scheme: Boolean = false): Intent {
            return Intent(context, LinkSharedFolderActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra(EXTRA_RESOURCE_KEY, resourceKey)
                putExtra(EXTRA_SHARE_KEY, shareKey)
                putExtra(EXTRA_NO_CHECK, noCheck)
                putExtra(EXTRA_NO_PARENT, noParent)
                putExtra(EXTRA_IS_SCHEME, scheme)
            }
        }

        fun startActivity(activity: Activity?, resourceKey: String?, shareKey: String?, noCheck: Boolean = false, noParent: Boolean = false, scheme: Boolean = false) {
            activity?.startActivity(Intent(activity, LinkSharedFolderActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                putExtra(EXTRA_RESOURCE_KEY, resourceKey)
                putExtra(EXTRA_SHARE_KEY, shareKey)
                putExtra(EXTRA_NO_CHECK, noCheck)
                putExtra(EXTRA_NO_PARENT, noParent)
                putExtra(EXTRA_IS_SCHEME, scheme)
            })
            // Zero resource ids turn off the enter and exit animations, on top of the intent flag.
            activity?.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.folder_activity)
        // Skipped on recreation, because the fragment manager restores the earlier root fragment
        // and adding another would stack a second one over it.
        if (savedInstanceState == null) addRootFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the held intent makes addRootFragment read the new extras instead of those
        // that first started the activity.
        setIntent(intent)
        addRootFragment()
    }

    private fun addRootFragment() {
        val fragment = LinkSharedRootFolderFragment().apply {
            arguments = intent.extras
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.folder_activity_container, fragment, getRootFragmentTag())
            .commit()
    }

    private fun getRootFragmentTag(): String = "LinkRoot"

    private fun findRootFragment(): BaseFolderRootFragment? {
        return supportFragmentManager.findFragmentByTag(getRootFragmentTag()) as? BaseFolderRootFragment
    }

    override fun onBackPressed() {
        // The root fragment gets the first chance at the press; the default behaviour runs only
        // when it returns false or no tagged root fragment exists.
        if (findRootFragment()?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onBaseWorkDone() {

    }

    override fun onBaseWorkFailed() {

    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        super.onDialogClick(type, which)
        // The base activity handles the click first, then the root fragment receives the same type
        // and button index.
        findRootFragment()?.onDialogClick(type, which)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing transition also has no animation.
        overridePendingTransition(0, 0)
    }
}
