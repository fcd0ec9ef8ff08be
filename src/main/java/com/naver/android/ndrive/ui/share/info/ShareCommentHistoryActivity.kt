/*
 * Shows the comment and history tabs for one shared resource, chosen by the resource key in the
 * launching intent. onCreate reads the key into the comment view model first, since loadFileInfo
 * fetches with it. When that fetch returns, setupViewPager builds the pager and tabs from the
 * share's owner, number, resource number and path. The comment total, observed on the comment view
 * model, drives a badge on the tab at position 1. The action bar is built only once the history
 * view model signals initComplete.
 */
package com.naver.android.ndrive.ui.share.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.utils.extensions.reduceDragSensitivity
import com.naver.android.ndrive.core.databinding.ShareCommentHistoryBinding
import com.naver.android.ndrive.core.databinding.TabItemWithBadgeBinding
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.share.info.comment.CommentViewModel
import com.naver.android.ndrive.ui.share.info.history.HistoryViewModel
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class ShareCommentHistoryActivity : NDriveBaseActivity() {
    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    /**
     * Lazy, so findViewById runs only on first use in setupActionbar, which is after
     * setContentView has put the toolbar in place.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController(this) }

    private fun createActionbarController(activity: ShareCommentHistoryActivity) =
        ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))

    /**
     * Stays null until setupViewPager inflates the custom tab, so count updates that arrive
     * earlier are dropped by updateCommentBadge.
     */
    private var commentBadgeCountView: TextView? = null

    private lateinit var binding: ShareCommentHistoryBinding
    private val commentViewModel: CommentViewModel by viewModels()

    private val historyViewModel: HistoryViewModel by viewModels()

    private lateinit var viewPagerAdapter: ShareCommentHistoryPagerAdapter


    /** 공유 리소스 정보 가져오기 */
    private fun loadFileInfo() {
        showProgress()
        // The progress shown above is hidden only on the success path that has a share; the other
        // outcomes finish the activity.
        commentViewModel.getFile(commentViewModel.resourceKey, object : DriveApiCallback<GetFileResponse>() {
            override fun onResponse(response: GetFileResponse) {
                val resourceVo = response.result
                val share = resourceVo.share
                // A resource with no share info can't be shown here, so the user gets a toast and
                // the screen closes.
                if (share == null) {
                    ToastUtils.toast(R.string.dialog_cannotaccess_sharedfolder, Toast.LENGTH_SHORT)
                    finish()
                } else {
                    val shareNo = share.shareNo
                    val ownerId = share.ownerId.orEmpty()
                    // Compares the raw ownerId, not the orEmpty copy. With ownerId "a" and userId
                    // "a" this is false (owner); any other pair is true.
                    val isViewer = share.ownerId != commentViewModel.userId
                    val resourcePath = resourceVo.resourcePath.orEmpty()
                    setupViewPager(ownerId, shareNo, resourceVo.resourceNo, resourcePath, isViewer)

                    hideProgress()

                }
            }

            override fun onFailure(errorCode: Int, message: String?) {
                showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, errorCode)
                Timber.w("reousrceKey is empty")
                finish()
            }
        })
    }

    /** actionbar */
    private fun setupActionbar(title: String) {
        actionbarController.clearMenuContainer()
        actionbarController.setTitle(title)
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            finish()
        }
        // The folder-move menu is added only when the caller asked for it; it defaults to false.
        val showFolderMove = intent.getBooleanExtra(EXTRA_SHOW_FOLDER_MOVE, false)
        if (showFolderMove) {
            actionbarController.addMenuButton(ActionbarMenuType.MOVE_FOLDER) {
                // Owners go to their own folder screen and others to the shared folder screen,
                // both with the same key and path.
                if (commentViewModel.isOwner()) {
                    openMyFolder()
                } else {
                    openSharedFolder()
                }
            }
        }
    }

    /** 댓글 수 관찰 */
    private fun observeTotalCount() {
        commentViewModel.onTotalCount.observe(this) {
            it?.let(::updateCommentBadge)
        }
    }

    /** resource key */
    private fun readResourceKey() {
        // A missing extra becomes an empty string, so absent and empty keys are handled the same
        // way.
        val resourceKey: String = intent.getStringExtra(EXTRA_RESOURCE_KEY).orEmpty()
        if (resourceKey.isEmpty()) {
            Timber.w("reousrceKey is empty")
            finish()
            return
        }
        commentViewModel.resourceKey = resourceKey
    }

    /** 뷰페이저와 탭 설정 */
    private fun setupViewPager(ownerId: String, shareNo: Long, resourceNo: Long, resourcePath: String, isViewer: Boolean) {
        viewPagerAdapter = ShareCommentHistoryPagerAdapter(
            this,
            commentViewModel.resourceKey,
            ownerId,
            shareNo,
            resourceNo,
            resourcePath,
            isViewer
        )
        binding.viewPager.adapter = viewPagerAdapter
        with(binding) {
            viewPager.reduceDragSensitivity()
            viewPager.offscreenPageLimit = 1
        }

        // One custom tab view is inflated and kept so that the badge view can be updated later,
        // outside configureTab.
        val customTabBinding = TabItemWithBadgeBinding.inflate(layoutInflater)
        commentBadgeCountView = customTabBinding.badgeCount
        val totalCount = commentViewModel.onTotalCount.value
        // Seeds the badge from any count already loaded. With no value yet it uses 0, which hides
        // the badge.
        updateCommentBadge(totalCount ?: 0L)
        // Tabs exist only after attach, so the initial-tab selection below must come after it.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(customTabBinding, tab, position)
        }.attach()

        (intent?.getSerializableExtra(EXTRA_INIT_TAB) as? ShareCommentHistoryPagerAdapter.TabType)?.let {
            // Uses the enum ordinal as the tab index, so the TabType order must match the pager's
            // page order. With the default HISTORY, the HISTORY constant's ordinal picks the tab.
            binding.tabLayout.getTabAt(it.ordinal)?.select()
        }
    }

    /** 탭 */
    private fun configureTab(customTabBinding: TabItemWithBadgeBinding, tab: TabLayout.Tab, position: Int) {
        // Only position 1 gets the badge layout. Its label goes into the custom view's text,
        // because tab.text is not used when a custom view is set.
        if (position == 1) {
            tab.customView = customTabBinding.root
            customTabBinding.tabText.text = getString(ShareCommentHistoryPagerAdapter.TabType.values()[position].stringId)
        } else {
            // Labels come from TabType.values() indexed by position, which relies on the same
            // order as the adapter.
            tab.text = getString(ShareCommentHistoryPagerAdapter.TabType.values()[position].stringId)
            tab.contentDescription = tab.text
        }
    }

    private fun openMyFolder() {
        val intent = Intent(this, MyFolderActivity::class.java).apply {
            putExtra("extraResourceKey", commentViewModel.resourceKey)
            putExtra("path", commentViewModel.resourcePath)
        }
        startActivity(intent)
    }

    private fun openSharedFolder() {
        SharedFolderActivity.startActivity(this, commentViewModel.resourceKey, commentViewModel.resourcePath, false)
    }

    /** 댓글 수 배지 */
    private fun updateCommentBadge(totalCount: Long) {
        commentBadgeCountView?.let {
            // Hidden for zero or a negative count. For example, 3 shows "3" and 0 hides the badge.
            it.visibility = if (totalCount > 0L) View.VISIBLE else View.GONE
            it.text = totalCount.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ShareCommentHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // extra 값 설정
        readResourceKey()
        // readResourceKey may already have called finish for an empty key. Returning here keeps
        // the fetch and the observers from running.
        if (isFinishing) return

        // comment ui
        loadFileInfo()

        // view model 설정
        observeTotalCount()

        // history ui
        historyViewModel.initComplete.observe(this) {
            // Drops one trailing slash so that getName yields the last segment. For example,
            // "/docs/team/" becomes "/docs/team", then "team". With the slash left in, the title
            // would be empty.
            val resourcePath = StringUtils.removeEnd(historyViewModel.shareRootResourcePath, "/")
            val title = FilenameUtils.getName(resourcePath)
            setupActionbar(title)
        }
    }

    companion object {
        const val EXTRA_RESOURCE_KEY = "EXTRA_RESOURCE_KEY"
        const val EXTRA_SHOW_FOLDER_MOVE = "EXTRA_FOLDER_MOVE"
        const val EXTRA_INIT_TAB = "EXTRA_INIT_TAB"

        /**
         * With a null context it only logs and opens nothing. The tab is passed as a Serializable
         * enum and read back in setupViewPager.
         */
        fun startActivity(context: Context?, resourceKey: String, showFolderMove: Boolean = false, tabTyp: ShareCommentHistoryPagerAdapter.TabType = ShareCommentHistoryPagerAdapter.TabType.HISTORY) {
            if (context != null) {
                val intent = Intent(context, ShareCommentHistoryActivity::class.java).apply {
                    putExtra(EXTRA_RESOURCE_KEY, resourceKey)
                    putExtra(EXTRA_SHOW_FOLDER_MOVE, showFolderMove)
                    putExtra(EXTRA_INIT_TAB, tabTyp)
                }
                context.startActivity(intent)
            } else {
                Timber.w("ShareCommentHistoryActivity resourceKey is empty")
            }
        }
    }
}
