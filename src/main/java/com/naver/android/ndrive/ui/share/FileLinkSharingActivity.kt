/*
 * Hosts FileFolderLinkSharingFragment, which creates a share link for a single file or folder, and
 * hands the launch intent's extras straight to it. onCreate copies the resource key into the
 * activity's LinkSharedViewModel before the fragment is attached. When the positive button of the
 * paid link-limit dialog is pressed, the sharing root folder list opens; on return, initData runs
 * again if the fragment under TAG is a FileFolderLinkSharingFragment. Analytics site names depend
 * on the is_folder extra.
 */
package com.naver.android.ndrive.ui.share

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar

import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.core.databinding.FileLinkSharingActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.frags.LinkSharedViewModel
import com.naver.android.ndrive.ui.folder.share.FileFolderLinkSharingFragment

import org.apache.commons.io.FilenameUtils

class FileLinkSharingActivity : NDriveBaseActivity() {

    private val binding by lazy { FileLinkSharingActivityBinding.inflate(this.layoutInflater) }
    private val linkSharedViewModel by viewModels<LinkSharedViewModel>()

    /**
     * The result code and data are ignored, so any return from the folder screen triggers the
     * refresh. Nothing happens if no fragment is registered under TAG.
     */
    private val sharingFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
        supportFragmentManager.findFragmentByTag(TAG)?.run {
            if (this is FileFolderLinkSharingFragment) {
                initData()
            }
        }
    }

    override fun onBaseWorkFailed() {
    }

    override fun onBaseWorkDone() {
    }

    companion object {
        /**
         * The same tag is used when attaching the fragment and when finding it again after the
         * folder screen returns.
         */
        const val TAG = "FileLinkSharingActivity.currentFrag"
        public const val REQUEST_CODE = 2385
        const val EXTRA_IS_FOLDER = "is_folder"

        /**
         * Packs the PropStat fields under the keys that initData, setupToolbar and getSiteName
         * read back. The whole extras bundle also goes to the fragment.
         */
        public fun createIntent(context: Context?, item: PropStat): Intent {
            val intent = Intent(context, FileLinkSharingActivity::class.java)
            intent.putExtra("extraResourceKey", item.resourceKey)
            intent.putExtra("path", item.href)
            intent.putExtra("share_no", item.shareNo)
            intent.putExtra("share_no", item.shareNo)
            intent.putExtra("owner_id", item.ownerId)
            intent.putExtra(EXTRA_IS_FOLDER, item.isFolder())
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(binding.root)

        // Runs before showSharingFragment, so the view model already holds the resource key when
        // the fragment is created.
        initData()
        setupToolbar()
        showSharingFragment()
    }

    public override fun onDialogClick(dialogType: DialogType?, which: Int) {
        if (dialogType === DialogType.ShareLinkLimitForPaid) {
            // The positive button opens the sharing root folder list; any other button closes this
            // activity.
            if (which == dialogType.positiveBtn) {
                val intent = Intent(this@FileLinkSharingActivity, MyFolderActivity::class.java)
                intent.putExtra("item_type", ItemFetchManager.ItemType.SHARING_ROOT_FOLDER)
                sharingFolderLauncher.launch(intent)
            } else {
                finish()
            }
        } else {
            super.onDialogClick(dialogType, which)
        }
    }

    private fun setupToolbar() {
        val path: String? = intent?.getStringExtra("path")
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)).apply {
            // FilenameUtils.getName keeps only the last path segment, so "/photos/trip/a.jpg"
            // gives "a.jpg", and a null path gives a null title.
            setTitle((FilenameUtils.getName(path)), null)
            setLeftButton(ActionbarMenuType.CLOSE) {
                Nds.event(getSiteName(), "nor", "close")
                finish()
            }
        }
    }

    /**
     * commitNow attaches the fragment synchronously, so findFragmentByTag(TAG) can find it as soon
     * as onCreate returns.
     */
    private fun showSharingFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, FileFolderLinkSharingFragment.getInstance(intent.extras), TAG)
            .commitNow()
    }

    private fun getSiteName(): String {
        // Comparing to true also covers a null intent, which falls back to the file site name.
        val isFolder = intent?.getBooleanExtra(EXTRA_IS_FOLDER, false) == true
        return (if (isFolder) "Sharelink_folder" else "Sharelink_file")
    }

    override fun onResume() {
        super.onResume()
        // Reports the site on every resume, including returns from the folder screen, not only on
        // creation.
        Nds.site(getSiteName())
    }

    /**
     * init from intent
     */
    private fun initData() {
        // A missing extra becomes an empty string rather than null.
        val resourceKey = intent?.getStringExtra("extraResourceKey") ?: ""
        linkSharedViewModel.resourceKey = resourceKey
    }
}
