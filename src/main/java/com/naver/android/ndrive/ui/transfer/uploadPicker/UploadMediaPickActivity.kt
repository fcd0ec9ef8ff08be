package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.device.DeviceMediaFragment
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.transfer.UploadMediaBaseFragment
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem
import com.nhn.android.ndrive.R

/**
 * Picks photos and videos of the device for a manual upload. The device media list runs in its add
 * mode; the upload button hands the checked items to the upload manager, into the folder that the
 * launching intent names (the root of My Drive when it names none), and opens the upload list.
 */
class UploadMediaPickActivity : NDriveBaseActivity(), UploadMediaBaseFragment.OnUploadMediaListener {

    private val uploadViewModel: UploadMediaViewModel by lazy {
        ViewModelProvider(this).get(UploadMediaViewModel::class.java).also { it.setFolderData(intent) }
    }

    private var mediaFragment: DeviceMediaFragment? = null
    private lateinit var titleView: TextView
    private lateinit var uploadButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_media_pick)
        titleView = findViewById<TextView>(R.id.upload_media_pick_title)!!
        uploadButton = findViewById<Button>(R.id.upload_media_pick_button)!!
        uploadButton.setOnClickListener { uploadCheckedItems() }

        mediaFragment = supportFragmentManager.findFragmentById(R.id.upload_media_pick_container) as? DeviceMediaFragment
        if (mediaFragment == null) {
            DeviceMediaFragment.newInstance(ListMode.PHOTO_VIDEO_ADD, null, uploadViewModel.shareNo, uploadViewModel.shareKey).also {
                mediaFragment = it
                supportFragmentManager.beginTransaction()
                    .replace(R.id.upload_media_pick_container, it)
                    .commit()
            }
        }
        updateTitle(0)
    }

    private fun uploadCheckedItems() {
        val items = mediaFragment?.checkedItem
        if (items.isNullOrEmpty()) {
            return
        }
        uploadViewModel.executeUploadWorker(this, items)
        startActivity(TransferMainActivity.createIntent(this, TransferNavItem.MANUAL_UPLOAD))
        finish()
    }

    private fun updateTitle(checkedCount: Int) {
        val folderName = uploadViewModel.getCurrentFolderPath(this)
        titleView.text = if (checkedCount > 0) "$folderName ($checkedCount)" else folderName
    }

    override fun onSelectedCountChanged(count: Int, totalSize: Int) {
        uploadButton.isEnabled = count > 0
        updateTitle(count)
    }

    override fun onLoadComplete() {
        val count = mediaFragment?.checkedItem?.size ?: 0
        uploadButton.isEnabled = count > 0
        updateTitle(count)
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    companion object {

        /**
         * Uploads into the root of My Drive; a caller that uploads elsewhere adds the folder extras
         * that UploadMediaViewModel.setFolderData reads.
         */
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return Intent(context, UploadMediaPickActivity::class.java)
        }
    }
}
