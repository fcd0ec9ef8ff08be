/*
 * Hosts an UploadSelectedFragment, built from the display name and data type that the view model
 * exposes. createIntent puts "display_name" and "file_type" into the intent, which is handed to
 * the view model on its first access. The toolbar is hidden, and finish runs without a transition
 * animation.
 */
package com.naver.android.ndrive.ui.transfer.upload.pick

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity

class UploadSelectedActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context?, displayName: String?, fileType: Int): Intent {
            val intent = Intent(context, UploadSelectedActivity::class.java)
            intent.putExtra("display_name", displayName)
            intent.putExtra("file_type", fileType)
            return intent
        }
    }

    /**
     * Lazy, so the first access in showSelectedFragment gets the ViewModel and calls setFolderData
     * with the launch intent. This happens once per activity instance, though the ViewModel itself
     * can outlive it.
     */
    private val viewModel: UploadSelectedViewModel by lazy {
        ViewModelProvider(this)[UploadSelectedViewModel::class.java].also { viewModel ->
            viewModel.setFolderData(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_selected)
        showSelectedFragment()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // No null check is made here. If the layout has no toolbar view, this throws.
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
    }

    override fun onBaseWorkFailed() {
        // Do nothing
    }

    override fun onBaseWorkDone() {
        // Do nothing
    }

    private fun showSelectedFragment() {
        // The fragment arguments are read from the view model, so setFolderData has already run by
        // this point.
        supportFragmentManager.beginTransaction()
            .replace(R.id.body_frame_layout,UploadSelectedFragment.newInstance(viewModel.displayName,viewModel.loadDataType))
            .commit()
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations disables the exit transition that normally follows
        // finish.
        overridePendingTransition(0,0)
    }
}
