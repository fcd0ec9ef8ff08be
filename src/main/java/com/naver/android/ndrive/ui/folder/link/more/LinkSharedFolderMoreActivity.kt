/*
 * Opens the shared-link list screen. startActivity always sends a FolderInfo for the link root "/"
 * of type SHARED_LINK_ROOT_FOLDER, together with an optional PropStat to open next and a scheme
 * flag. The activity places a LinkSharedMoreRootFolderFragment under a fixed tag in
 * folder_activity_container and routes back presses and dialog clicks to it.
 */
package com.naver.android.ndrive.ui.folder.link.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.frags.BaseFolderRootFragment
import com.naver.android.ndrive.ui.folder.frags.FolderInfo

class LinkSharedFolderMoreActivity : NDriveBaseActivity() {

    companion object {
        const val EXTRA_FOLDER_INFO = "extraFolderInfo"
        const val EXTRA_NEXT_ITEM = "extraNextItem"
        const val EXTRA_IS_SCHEME = "extraScheme"

        fun startActivity(activity: Activity?, stat: PropStat? = null, scheme: Boolean = false) {
            activity?.startActivity(
                Intent(activity, LinkSharedFolderMoreActivity::class.java).also {
                    it.putExtra(
                        EXTRA_FOLDER_INFO,
                        FolderInfo(
                            "/",
                            "",
                            ItemFetchManager.ItemType.SHARED_LINK_ROOT_FOLDER,
                            "/",
                            ""
                        )
                    )
                    // May be null, in which case the fragment only shows the root list; when it is
                    // set, the fragment also opens that item and refreshes on each resume.
                    it.putExtra(EXTRA_NEXT_ITEM, stat)
                    it.putExtra(EXTRA_IS_SCHEME, scheme)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.folder_activity)
        // The fragment reads intent.extras when its view is created, so it must be added after
        // setContentView provides the container; a recreated activity keeps its restored one.
        if (savedInstanceState == null) addRootFragment()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Swapping in the new intent matters because the fragment reads its extras from the
        // activity intent, not from its arguments.
        setIntent(intent)
        addRootFragment()
    }

    private fun addRootFragment() {
        val fragment = LinkSharedMoreRootFolderFragment().apply {
            arguments = intent.extras
        }
        // commitNow finishes the transaction before returning, so the fragment can be found by tag
        // as soon as addRootFragment ends.
        supportFragmentManager.beginTransaction()
            .add(R.id.folder_activity_container, fragment, getRootFragmentTag())
            .commitNow()
    }

    private fun getRootFragmentTag(): String = "LinkSharedRoot"

    private fun findRootFragment(): BaseFolderRootFragment? {
        return supportFragmentManager.findFragmentByTag(getRootFragmentTag()) as? BaseFolderRootFragment
    }

    override fun onBackPressed() {
        // Back goes to the root fragment first; the default handling runs only if it returns false
        // or no tagged root fragment exists.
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
        findRootFragment()?.onDialogClick(type, which)
    }

}
