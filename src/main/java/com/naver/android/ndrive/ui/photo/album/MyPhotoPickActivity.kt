/*
 * Screen that lets the user pick photos and videos to add to a named group, hosting
 * MyPhotoVideoPickFragment for the grid itself. onCreate inflates the layout, reads the group name
 * from the launch intent, sets up the toolbar and the confirm button, then adds the fragment. The
 * fragment reports selection changes back through onSelectedCountChanged, which enables the
 * confirm button and shows the count in the title. Pressing confirm asks the fragment to finish
 * with the checked ids, while back always finishes with RESULT_CANCELED.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.naver.android.ndrive.core.databinding.MyPhotoPickActivityBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.ui.photo.my.MyPhotoVideoPickFragment
import com.naver.android.ndrive.utils.HtmlUtil
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyPhotoPickActivity : Hilt_MyPhotoPickActivity(), PhotoBaseFragment.PhotoFragmentInjector {
    override fun getPhotoListType(): Int
        = 1

    lateinit var binding: MyPhotoPickActivityBinding

    private val myPhotoVideoPickFragment: MyPhotoVideoPickFragment by lazy { createPickFragment() }
    /**
     * Lazy because it looks up the toolbar view, so it must not be touched before setContentView
     * in onCreate.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController() }

    private var groupName: String? = null

    private fun createActionbarController(): ActionbarController {
        return ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    private fun onBackButtonClick(v: View) {
        onBackPressed()
    }

    private fun onConfirmClick(view: View) {
        myPhotoVideoPickFragment.finishWithCheckedItemIds()
    }

    private fun createPickFragment(): MyPhotoVideoPickFragment {
        return MyPhotoVideoPickFragment.newInstance(this)
    }

    private fun addPickFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Added to the back stack, but onBackPressed is overridden to finish the activity, so
            // back never pops this transaction.
            replace(R.id.photo_add_view, myPhotoVideoPickFragment)
            addToBackStack(null)
            commit()
        }
    }

    private fun initActionbar() {
        actionbarController.apply {
            setLeftButton(ActionbarMenuType.BACK) { v -> onBackButtonClick(v) }
            setTitle(getString(R.string.photo_gnb_edit_title), null)
        }
    }

    private fun initData() {
        val intent = intent
        if (intent.hasExtra(EXTRA_GROUPNAME)) {
            groupName = intent.getStringExtra(EXTRA_GROUPNAME)
        }
    }

    private fun initViews() {
        // The group-name label doubles as the confirm button that completes the pick.
        binding.groupNameText.setOnClickListener { view -> onConfirmClick(view) }

        if (groupName != null) {
            var groupName = groupName
            // Names longer than 13 characters are cut and marked: a 20-character name keeps its
            // first 13 characters followed by "...".
            if (groupName!!.length > 13) {
                groupName = groupName.substring(0, 13) + "..."
            }
            binding.groupNameText.text = groupName + HtmlUtil.fromHtml(getString(R.string.together_file_add_btn_text, ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyPhotoPickActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        // Must run after setContentView, since the first use of actionbarController resolves the
        // toolbar.
        initActionbar()
        initViews()
        addPickFragment()
    }

    override fun onResume() {
        super.onResume()
        // Resets the title and disables confirm as if nothing were selected each time the screen
        // resumes.
        onSelectedCountChanged(0, 0)
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun detailAlbum(info: Album) {

    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCheckAll(isChecked: Boolean) {
    }

    override fun onSelectedCountChanged(count: Int, selectedFileSize: Int) {
        // Confirm stays disabled until at least one item is selected.
        binding.groupNameText.isEnabled = count > 0

        if (count <= 0) {
            actionbarController.apply {
                setTitle(getString(R.string.photo_gnb_edit_title), null)
                setTitleExtra("")
            }
        } else {
            actionbarController.apply {
                // In selection mode the count is passed separately as the title extra, e.g. 3
                // selected items set the extra to "3".
                setTitle(getString(R.string.folder_gnb_edit_title_with_count), null)
                setTitleExtra(count.toString())
            }
        }
    }

    companion object {

        const val EXTRA_GROUPNAME = "group_name"
        const val EXTRA_RESULT_IDLIST = "file_extra_list"

        /**
         * Launches this screen for a result; the caller receives the outcome under the given
         * request code.
         */
        fun startActivityForPick(activity: Activity, groupName: String, requestCode: Int) {
            val intent = Intent(activity, MyPhotoPickActivity::class.java).apply {
                putExtra(EXTRA_GROUPNAME, groupName)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
