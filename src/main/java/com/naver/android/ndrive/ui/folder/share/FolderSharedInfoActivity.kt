/*
 * Shows the member list of a shared folder and lets the user leave the share. The intent extras
 * carry a resource key, path, share number and owner id. `initData` and `initFolderName` use them
 * to ask `FolderSharedInfoViewModel` for the members and the folder name, deriving the name from
 * the path when it can. Observers on the view model's `users`, `folderName` and `leaveShared` fill
 * the list, the member count and the title. After a successful leave, the screen returns a result
 * to `MainTabActivity` and finishes. Errors from `showErrorDlg` become error dialogs, and the
 * unknown-error dialog closes the screen.
 */
package com.naver.android.ndrive.ui.folder.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.ShareFolderInfoActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.share.ShareUser
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class FolderSharedInfoActivity : NDriveBaseActivity() {
    companion object {
        /**
         * Result code passed to `setResult` after the user has left the share, together with an
         * intent aimed at `MainTabActivity`.
         */
        const val RESULT_SHARE_INFO_CHANGED = 1000

        fun createIntent(context: Context?, item: PropStat): Intent {
            return createIntent(context, item.resourceKey, item.href, item.shareNo, item.ownerId)
        }

        fun createIntent(
            context: Context?,
            resourceKey: String? = null,
            path: String? = null,
            shareNo: Long? = null,
            ownerId: String? = null
        ): Intent {
            // These extra keys must match the ones read back in `initData`, `initFolderName` and
            // `onDialogClick`, or the screen falls into its empty-key branches.
            return Intent(context, FolderSharedInfoActivity::class.java).apply {
                putExtra("extraResourceKey", resourceKey)
                putExtra("path", path)
                putExtra("share_no", shareNo)
                putExtra("owner_id", ownerId)
            }
        }
    }

    /**
     * Inflated lazily; `onCreate` touches it first in `setContentView`, so every later use sees
     * the same binding.
     */
    private val binding by lazy { inflateBinding(this) }
    private val viewModel: FolderSharedInfoViewModel by viewModels()
    /**
     * Only `onFolderNameChanged` references this, so the toolbar's close and leave buttons are
     * created once the first folder name is delivered.
     */
    private val actionbarController by lazy { lazyActionbarController(this) }
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): FolderSharedInfoAdapter {
        return FolderSharedInfoAdapter()
    }

    private fun lazyActionbarController(activity: FolderSharedInfoActivity): ActionbarController {
        return activity.createActionbarController()
    }

    private fun inflateBinding(activity: FolderSharedInfoActivity): ShareFolderInfoActivityBinding {
        return ShareFolderInfoActivityBinding.inflate(activity.layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `initData` runs before `initView` and the observers are attached last. Values the view
        // model already posted are then picked up when observing starts.
        setContentView(binding.root)

        initData()
        initView()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        Nds.site("SharedToMe_memberinfo")
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onDialogCancel(type: DialogType?) {
        if (type == DialogType.UnknownError) {
            finish()
        } else {
            super.onDialogCancel(type)
        }
    }

    override fun onDialogClick(type: DialogType?, which: Int) {
        when (type) {
            DialogType.UnknownError -> finish()
            DialogType.UnshareSharedFolderConfirm -> {
                if (which == type.positiveBtn) {
                    // Prefers the key passed in the intent and falls back to the view model's
                    // `resourceKey` when the extra is missing or empty.
                    val resourceKey = intent?.getStringExtra("extraResourceKey").orEmpty()
                    viewModel.leaveShared(resourceKey.ifEmpty { viewModel.resourceKey })
                }
            }

            else -> super.onDialogClick(type, which)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onLeaveClick(view: View) {
        Nds.event("SharedToMe_memberinfo", "nor", "exit")
        showDialog(DialogType.UnshareSharedFolderConfirm, viewModel.folderName.value.orEmpty())
    }

    private fun createActionbarController(): ActionbarController {
        return ActionbarController(this, binding.toolbarLayout.toolbar).apply {
            setLeftButton(ActionbarMenuType.CLOSE) { view ->
                onCloseClick(view)
            }

            addMenuButton(ActionbarMenuType.LEAVE) { view ->
                onLeaveClick(view)
            }
        }
    }

    private fun initView() {
        initFolderName()
        setupRecyclerView()
    }

    private fun initFolderName() {
        val path = intent?.getStringExtra("path")
        // Trailing slash is stripped before taking the last segment, so "/shared/Photos/" gives
        // "Photos". A null path stays null through both calls and ends as "".
        var folderName = FilenameUtils.getName(StringUtils.removeEnd(path, "/")).orEmpty()
        val resourceKey = intent?.getStringExtra("extraResourceKey").orEmpty()
        when {
            // With neither a name nor a key, the view model is asked to work from the path alone.
            // With only a key, it fetches the name by key. Otherwise the derived name is posted
            // directly into the LiveData.
            folderName.isEmpty() && resourceKey.isEmpty() -> {
                viewModel.requestResourceKeyAndRequestFolderName(path)
            }

            folderName.isEmpty() -> {
                viewModel.requestFolderName(resourceKey)
            }

            else -> {
                (viewModel.folderName as MutableLiveData<String>).value = folderName
            }
        }
    }

    private fun initData() {
        // An absent extra becomes "", which selects the path/shareNo/ownerId branch below.
        viewModel.resourceKey = intent?.getStringExtra("extraResourceKey").orEmpty()
        if (viewModel.resourceKey.isNotEmpty()) {
            viewModel.requestSharedUser(viewModel.resourceKey)
        } else {
            val path = intent?.getStringExtra("path")
            // A missing `share_no` extra reads as 0L.
            val shareNo = intent?.getLongExtra("share_no", 0L)
            val ownerId = intent?.getStringExtra("owner_id")
            viewModel.requestResourceKeyAndRequestSharedList(path, shareNo, ownerId)
        }
    }

    private fun initObserver() {
        viewModel.users.observe(this) {
            onUsersChanged(it)
        }

        viewModel.folderName.observe(this) {
            onFolderNameChanged(it)
        }

        viewModel.leaveShared.observe(this) {
            onLeaveSharedChanged(it)
        }

        // The error flow is collected in a lifecycle-bound coroutine, unlike the three LiveData
        // observers above.
        launchRepeatOnLifecycle {
            viewModel.showErrorDlg.collect { errorMessage ->
                showErrorDialog(errorMessage.serverType, errorMessage.errorCode, errorMessage.errorMessage)
            }
        }
    }

    private fun onUsersChanged(users: List<ShareUser>) {
        showUsers(users)
        // The count is read from `adapter.itemCount`, so it must follow `showUsers`, which
        // replaces the adapter's items.
        updateMemberCount()
    }

    private fun onFolderNameChanged(folderName: String) {
        actionbarController.setTitle(folderName, null)
    }

    private fun onLeaveSharedChanged(unit: Unit) {
        clearHistoryAndReturn()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun showUsers(users: List<ShareUser>) {
        adapter.items = users.toMutableList()
        // The whole list is redrawn on each update; the adapter itself never notifies on
        // assignment.
        adapter.notifyDataSetChanged()
    }

    private fun updateMemberCount() {
        binding.memberCount.visibility = View.VISIBLE
        // The count is formatted into the `sharedmembers_count` string and then tinted with the
        // brand colour through `HtmlUtil`.
        val text = getString(R.string.sharedmembers_count, adapter.itemCount.toString())
        binding.memberCount.text = HtmlUtil.colorText(this, text, R.color.font_brand_color)
    }

    private fun clearHistoryAndReturn() {
        val itemType = ItemType.SHARED_ROOT_FOLDER
        // Drops the fetcher history kept for the shared root type before handing control back.
        ItemFetchManager.getInstance().clearFetcherHistory(itemType)
        setResultAndFinish(itemType)
    }

    private fun setResultAndFinish(itemType: ItemType?) {
        val intent = Intent(this, MainTabActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            putExtra("photo_page_type", MainTabType.SHARE_FILE)
            // On the path from `clearHistoryAndReturn` the type is always `SHARED_ROOT_FOLDER`, so
            // `item_type` is always included there.
            if (itemType.isSharedFolderType()) {
                putExtra("item_type", itemType)
            }
        }
        setResult(FolderSharedInfoActivity.RESULT_SHARE_INFO_CHANGED, intent)

        // The result is set first, and `finish` is posted on the root view to run 200 ms later
        // rather than immediately.
        binding.root.postDelayed({ finishActivity(this) }, 200)
    }

    private fun finishActivity(activity: FolderSharedInfoActivity) {
        activity.finish()
    }

    /**
     * True only for the shared and sharing root folder types; null and every other type give
     * false.
     */
    private fun ItemType?.isSharedFolderType(): Boolean {
        return when (this) {
            ItemType.SHARED_ROOT_FOLDER,
            ItemType.SHARING_ROOT_FOLDER -> true
            else -> false
        }
    }
}
