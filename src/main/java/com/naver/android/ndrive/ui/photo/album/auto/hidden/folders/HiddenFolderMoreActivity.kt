/*
 * Hosts the hidden-folder screen. It inflates folder_activity, places a
 * HiddenMoreRootFolderFragment in its container, and forwards dialog clicks to whichever fragment
 * currently occupies that container.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.folders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType

class HiddenFolderMoreActivity : NDriveBaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, HiddenFolderMoreActivity::class.java)
        }
    }

    private fun addRootFragment() {
        supportFragmentManager.beginTransaction().add(
                R.id.folder_activity_container, HiddenMoreRootFolderFragment(), "hiddenRoot"
        ).commitNow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.folder_activity)
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start keeps a single root fragment.
        if (savedInstanceState == null) addRootFragment()
    }

    override fun onDialogClick(type: DialogType?, index: Int) {
        super.onDialogClick(type, index)
        // The activity handles the click first; then the fragment in the container receives it
        // only if it is an NDriveBaseFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.folder_activity_container)
        if (fragment is NDriveBaseFragment) {
            fragment.onDialogClick(type, index)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent adds another root fragment with the same tag without removing existing
        // ones.
        addRootFragment()
    }
}
