/*
 * Full-screen host that shows an UploadSelectedFragment for one media folder. The ViewModel is
 * built lazily on first use, which happens in onCreate through showUploadFragment. It is seeded
 * from the launching Intent, so the fragment gets its display name and load type. createIntent
 * supplies only the name and file type extras that setUploadSelectInfo reads, which leaves the
 * upload target at its defaults.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.nhn.android.ndrive.R

class UploadSelectedActivity : NDriveBaseActivity() {

    /**
     * ViewModelProvider keeps one instance per activity scope, but setFolderData runs again from
     * the Intent each time a new activity instance first reads this property.
     */
    private val uploadViewModel: UploadMediaViewModel by lazy {
        createViewModel(this)
    }

    private fun onUploadViewModel() = uploadViewModel

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_selected)
        showUploadFragment()
    }

    private fun showUploadFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, UploadSelectedFragment.newInstance(onUploadViewModel().displayName, onUploadViewModel().getLoadDataType()))
            .commit()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // Hides the toolbar after every layout inflation; the !! throws if the layout has no
        // R.id.toolbar view.
        findViewById<Toolbar>(R.id.toolbar)!!.visibility = View.GONE
    }

    private fun createViewModel(activity: UploadSelectedActivity): UploadMediaViewModel {
        val viewModel = ViewModelProvider(activity).get(UploadMediaViewModel::class.java)
        viewModel.setFolderData(activity.intent)
        return viewModel
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animation resources removes the exit transition.
        overridePendingTransition(0, 0)
    }

    companion object {

        fun createIntent(context: Context?, displayName: String?, fileType: Int): Intent {
            val intent = Intent(context, UploadSelectedActivity::class.java)
            intent.putExtra("display_name", displayName)
            intent.putExtra("file_type", fileType)
            return intent
        }
    }

}
