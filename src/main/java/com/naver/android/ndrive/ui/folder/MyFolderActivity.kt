/*
 * Hosts one MyFolderRootFragment for a resource key and path carried in the launching intent.
 * startActivity packs both extras, and showRootFragment copies the path into the root-path extra
 * before handing all extras to a new fragment tagged "MyFolderRoot". Back presses and dialog
 * clicks look the fragment up by that tag, and it gets the first chance to handle them.
 */
package com.naver.android.ndrive.ui.folder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.my.MyFolderRootFragment

class MyFolderActivity: NDriveBaseActivity() {
    companion object {
        fun startActivity(activity: Activity, resourceKey: String, path: String) {
            val intent = Intent(activity, MyFolderActivity::class.java)
            intent.putExtra("extraResourceKey", resourceKey)
            intent.putExtra("path", path)
            activity.startActivity(intent)
        }
    }

    private fun showRootFragment() {
        val path = intent.getStringExtra("path")
        // This is written before the extras are handed over below, so the fragment receives the
        // root path key.
        intent.putExtra("extraRootPathKey", path)

        val fragment = MyFolderRootFragment()
        fragment.arguments = intent.extras
        // Replace swaps out any fragment already in the container, so each call leaves a single
        // fresh root fragment.
        supportFragmentManager.beginTransaction().replace(R.id.folder_activity_container, fragment, "MyFolderRoot").commit()
    }

    private fun findRootFragment(): BaseFolderRootFragment? {
        val fragment = supportFragmentManager.findFragmentByTag("MyFolderRoot")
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
        // Replacing the stored intent lets showRootFragment read the new path instead of the
        // launch one.
        setIntent(intent)
        showRootFragment()
    }

    override fun onBackPressed() {
        val fragment = findRootFragment()
        // A true return means the fragment handled back itself, so the activity stays open.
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
