/*
 * Shows a paged list of notifications and sends each tap, delete, accept or decline to the view
 * model or to another screen. The view model supplies paging data, a loading flag, error codes,
 * refresh signals and resolved file items. The fragment hands pages to NotificationListAdapter and
 * reads the adapter's load states to switch the empty view, the progress bar and the confirm-all
 * button. Several navigation paths ask the view model to resolve a resource, then wait on its
 * fileItem flow through one shared fileItemJob. setupToolbar must run before the load-state
 * collector uses actionbarController, so onViewCreated calls it before initList.
 */
package com.naver.android.ndrive.ui.notification

import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.utils.extensions.distinctUntilChanged
import com.naver.android.ndrive.common.support.utils.extensions.getDrawable
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.core.databinding.NotificationListFragmentBinding
import com.naver.android.ndrive.model.notification.NotificationListResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareActivity
import com.naver.android.ndrive.ui.folder.share.CreateAndManageShareViewPagerAdapter
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.naver.android.ndrive.ui.share.info.ShareCommentHistoryActivity
import com.naver.android.ndrive.ui.share.info.ShareCommentHistoryPagerAdapter
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toPx
import com.naver.webview.core.ui.SimpleBrowserActivity
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

class NotificationListFragment : NDriveBaseFragment() {

    companion object {
        fun newInstance(): NotificationListFragment {
            return NotificationListFragment()
        }
    }

    /**
     * Inflated with the fragment's own layoutInflater rather than onCreateView's parameters, so
     * every onCreateView call returns the root of this single binding.
     */
    private val binding by lazy { NotificationListFragmentBinding.inflate(layoutInflater) }

    private val viewModel: NotificationListViewModel by viewModels()

    /**
     * Assigned in initList, so refresh() throws UninitializedPropertyAccessException if it runs
     * before onViewCreated.
     */
    private lateinit var adapter: NotificationListAdapter
    private lateinit var actionbarController: ActionbarController
    /**
     * Holds the coroutine that waits for the next resolved file item. All three waiting navigation
     * paths share it, so a new tap cancels a wait left by any of them.
     */
    private var fileItemJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list on every resume, including a return from a screen opened by a tap. The
        // adapter already exists here because onViewCreated runs before onResume.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar)
        initList()
        binding.refreshLayout.setOnRefreshListener(::onRefreshRequested)
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged))

        // Each launch below is its own child coroutine, so the loading, error and refresh streams
        // are collected in parallel rather than one after another.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                viewModel.isLoading
                    .distinctUntilChanged(500L)
                    .collect {
                        binding.loadingProgress.isVisible = it
                        // The swipe spinner is cleared only when loading ends, so it stays visible
                        // for the whole reload.
                        if (!it) {
                            binding.refreshLayout.isRefreshing = false
                        }
                    }
            }
            launch {
                viewModel.errorCode.distinctUntilChanged(500L)
                    .collect {
                        // Codes must match exactly. Any code not listed here falls through to
                        // DialogHelper.showErrorToast with the NDRIVE server type.
                        when (it) {
                            4105,
                            4108,
                            4109 -> showShortToast(getString(R.string.dialog_message_already_answered))
                            202,
                            206,
                            3101,
                            3111 -> showDialog(DialogType.NotificationFolderNotExist)
                            4101 -> showShortToast(getString(R.string.dialog_message_authfail))
                            else -> DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, it)
                        }
                    }
            }
            launch {
                // Lets the view model ask for a reload; each emission restarts paging from the
                // first page.
                viewModel.refresh
                    .collect {
                        refresh()
                    }
            }
        }
    }

    private fun initList() {
        adapter = NotificationListAdapter()
        adapter.onItemClickEvent.observe(viewLifecycleOwner) { handleItemClick(it) }
        adapter.onCloseClickEvent.observe(viewLifecycleOwner) { handleDeleteClick(it) }
        adapter.onRejectClickEvent.observe(viewLifecycleOwner) { handleDeclineClick(it) }
        adapter.onAcceptClickEvent.observe(viewLifecycleOwner) { handleAcceptClick(it) }

        // loadStateFlow and the paging data are collected in the view's lifecycleScope, so the
        // collectors end with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow
                .collectLatest {
                    // The central progress bar is shown only for refresh loads that a swipe did
                    // not start. For example, after a swipe isRefreshing is true, so
                    // setLoading(false) keeps the two indicators from showing together.
                    viewModel.setLoading(it.refresh is LoadState.Loading && !binding.refreshLayout.isRefreshing)
                    when (val refresh = it.refresh) {
                        is LoadState.Loading -> {
                            binding.emptyView.isVisible = false
                        }
                        is LoadState.NotLoading -> {
                            // The empty view appears only when there are no items and appending
                            // has also reached its end. With zero items and more pages still
                            // possible, nothing changes here.
                            if (adapter.itemCount > 0) {
                                binding.emptyView.isVisible = false
                                actionbarController.enableMenuButton(ActionbarMenuType.CONFIRM_ALL, true)
                            } else if (it.append.endOfPaginationReached) {
                                showEmptyView()
                                actionbarController.enableMenuButton(ActionbarMenuType.CONFIRM_ALL, false)
                            }
                        }
                        is LoadState.Error -> {
                            binding.emptyView.isVisible = false
                            // A failed refresh replaces the list only when it has no rows. Only an
                            // ErrorCodeThrowable shows the error view; other error types leave the
                            // empty view hidden.
                            if (adapter.itemCount <= 0) {
                                (refresh.error as? ErrorCodeThrowable)?.let {
                                    showNetworkErrorEmptyView(it.errorCode)
                                }
                            }
                        }
                    }
                }
        }

        // collectLatest drops an unfinished submitData when the view model emits a new PagingData.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.notifications
                .collectLatest {
                    adapter.submitData(it)
                }
        }

        binding.recyclerView.adapter = adapter
        // If the drawable resolves to null, no divider is added. Otherwise it is inset 16 on the
        // left and right, converted by toPx.
        getDrawable(R.drawable.notification_list_divider)?.let {
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(InsetDrawable(it, toPx(16), 0, toPx(16), 0))
            binding.recyclerView.addItemDecoration(divider)
        }
    }

    /**
     * A null item is ignored. Every other tap is marked read before routing, so a catId with no
     * branch below is marked read without opening anything.
     */
    private fun handleItemClick(item: NotificationListResponse.Message?) {
        item?.also {
            Nds.event("Alarm", "nor", "tap")
            viewModel.requestReadNotification(item)
            when (item.catId) {
                "1", "2" -> {
                    // 내폴더
                    startMyFolderActivity(item)
                }
                "5", "20", "42" -> {
                    // Category "42" shares this branch with "5" and "20" but is split off here to
                    // open share management.
                    if (item.catId == "42") {
                        startManageShareActivity(item)
                    } else {
                        // 공유폴더
                        startSharedFolderActivity(item)
                    }
                }
                "7", "8" -> {
                    startFolderLink(item)
                }
                "11", "12" -> {
                    startCommentActivity(item)
                }
                "23", "24", "25", "30", "31" -> {
                    // Does nothing if the fragment is no longer attached to a context.
                    context?.let { SpaceUtils.showMySubscription(it) }
                }
                "32", "33", "34", "35" -> {
                    startBrowser(item)
                }
            }
        }
    }

    /**
     * Deletion is sent at once, with no confirmation. Declining, by contrast, asks first.
     */
    private fun handleDeleteClick(item: NotificationListResponse.Message?) {
        item?.let {
            Nds.event("Alarm", "nor", "delete")
            viewModel.requestDeleteNotification(it)
        }
    }

    private fun handleDeclineClick(item: NotificationListResponse.Message?) {
        item?.let {
            Nds.event("Alarm", "nor", "declineshare")
            showRejectShareDialog(it)
        }
    }

    private fun handleAcceptClick(item: NotificationListResponse.Message?) {
        item?.let {
            Nds.event("Alarm", "nor", "acceptshare")
            viewModel.requestAcceptShare(it)
        }
    }

    /**
     * Runs only when the host is a BaseActivity. The confirm-all button starts disabled, and the
     * load-state collector enables it once items are present.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        activity?.let { fragmentActivity ->
            if (fragmentActivity is BaseActivity) {
                fragmentActivity.setSupportActionBar(toolbar)
                actionbarController = ActionbarController(fragmentActivity as AppCompatActivity, toolbar)
                actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
                    Nds.event("Alarm", "nor", "close")
                    fragmentActivity.finish()
                }
                actionbarController.setTitleType(ActionbarTitleType.TITLE)
                actionbarController.setTitle(getString(R.string.alarm_title), null)
                actionbarController.addMenuButton(ActionbarMenuType.CONFIRM_ALL) { deleteAll() }
                actionbarController.enableMenuButton(ActionbarMenuType.CONFIRM_ALL, false)

                fragmentActivity.setStatusBarColor(resources.getColor(R.color.actionbar_background_default, fragmentActivity.theme))
            }
        }
    }

    /**
     * Bound to the confirm-all button and sent without a confirmation dialog.
     */
    private fun deleteAll() {
        Nds.event("Alarm", "nor", "delete_all")
        viewModel.requestDeleteAllNotifications()
    }

    private fun onRefreshRequested() {
        refresh()
    }

    private fun onAppBarOffsetChanged(layout: AppBarLayout, offset: Int) {
        // A fully expanded app bar has offset 0. Any collapse, such as an offset of -40, disables
        // pull-to-refresh so the drag moves the bar instead.
        binding.refreshLayout.isEnabled = offset == 0
    }

    private fun refresh() {
        // Reloads from the first page, which sends the adapter back through the refresh Loading
        // state above.
        adapter.refresh()
    }

    private fun showRejectShareDialog(item: NotificationListResponse.Message) {
        // The dialog cannot be dismissed by tapping outside it. Only the positive button sends the
        // rejection, and the negative button just closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.alarm_dialog_share_invite_reject_message)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_yes) { dialog, which ->

                viewModel.requestRejectShare(item)
            }
            .setNegativeButton(R.string.dialog_button_no) { dialog, which ->

            }
            .show()
    }

    private fun showEmptyView() {
        binding.emptyView.run {
            // The same emptyView also shows the error state with a retry button, so it is reset
            // before the empty content is set.
            resetViews()
            setDrawable(R.drawable.no_alarm)
            setText(R.string.alarm_none_desc01)
            setDescription(R.string.alarm_none_desc02)
            isVisible = true
        }
    }

    /**
     * The retry button reloads the list, and a later successful load hides this view again.
     */
    private fun showNetworkErrorEmptyView(errorCode: Int) {
        binding.emptyView.run {
            setError(errorCode)
            setOnButtonClickListener { onRetryClicked() }
            isVisible = true
        }
    }

    private fun onRetryClicked() {
        refresh()
    }

    /**
     * A missing or empty url is ignored. The ownerid query parameter decides whether the owner's
     * folder or the shared-folder screen opens.
     */
    private fun startFolderLink(message: NotificationListResponse.Message) {
        val linkUrl = message.url
        if (StringUtils.isEmpty(linkUrl)) {
            return
        }
        val uri = Uri.parse(linkUrl)
        val mOwnerId = uri.getQueryParameter(NotificationQueryParams.OWNER_ID)

        if (viewModel.isOwner(mOwnerId)) {
            startMyFolderActivity(message)
        } else {
            startSharedFolderActivity(message)
        }
    }

    /**
     * If the url has a non-empty resourcekey, the file detail is requested directly. Otherwise the
     * resource is resolved from path and shareno, with shareno defaulting to "0", under the
     * current user's id. For example, ?path=/a&shareno=3 gives requestResourceKey("/a", "3",
     * userId, false).
     */
    private fun startMyFolderActivity(notification: NotificationListResponse.Message) {
        val url = notification.url
        if (StringUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        val resourceKey = uri.getQueryParameter("resourcekey")

        if (!resourceKey.isNullOrEmpty()) {
            viewModel.requestFileDetail(resourceKey)
        } else {
            val path = uri.getQueryParameter(NotificationQueryParams.PATH)
            val shareNoStr = uri.getQueryParameter(NotificationQueryParams.SHARE_NO) ?: "0"
            val ownerId = UserPreferences.getInstance(NaverNDriveApplication.context).userId
            viewModel.requestResourceKey(path, shareNoStr, ownerId, false)
        }

        // Collects only the first emitted item and then cancels its own coroutine, so one tap
        // opens at most one screen. A collector still waiting from an earlier tap is cancelled
        // before the new one starts.
        fileItemJob?.cancel()
        // Unlike the list collectors, this wait runs in the fragment's lifecycleScope rather than
        // the view's.
        fileItemJob = lifecycleScope.launch {
            viewModel.fileItem.collect {
                val intent = Intent(activity, MyFolderActivity::class.java)
                intent.putExtra("extraResourceKey", it.resourceKey)
                intent.putExtra("path", it.resourcePath)
                startActivity(intent)
                this.cancel()
            }
        }
    }

    private fun startManageShareActivity(notification: NotificationListResponse.Message) {
        val url = notification.url
        if (StringUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        val path = uri.getQueryParameter("path")
        val userId = UserPreferences.getInstance(NaverNDriveApplication.context).userId

        // Parsed as a Long. A missing or non-numeric value such as "abc" becomes null, while "12"
        // becomes 12.
        val shareNo = uri.getQueryParameter("shareno")?.toLongOrNull()
        val intent = CreateAndManageShareActivity.createIntent(
            context,
            CreateAndManageShareViewPagerAdapter.TYPE.MEMBER,
            null,
            path,
            shareNo,
            userId
        )
        startActivity(intent)
    }

    private fun startSharedFolderActivity(notification: NotificationListResponse.Message) {
        val url = notification.url
        if (StringUtils.isEmpty(url)) {
            return
        }
        val uri = Uri.parse(url)
        val path = uri.getQueryParameter("path")
        // No default is applied here, so a missing shareno reaches the view model as null. The
        // last argument is true, whereas the owner's-folder path passes false.
        val shareNo = uri.getQueryParameter("shareno")
        val ownerId = uri.getQueryParameter("ownerid")

        viewModel.requestResourceKey(path, shareNo, ownerId, true)

        fileItemJob?.cancel()
        // Uses the same single-shot wait as the owner's-folder path, but opens the shared-folder
        // screen.
        fileItemJob = lifecycleScope.launch {
            viewModel.fileItem.collect {
                SharedFolderActivity.startActivity(activity, it.resourceKey, it.resourcePath, false)
                this.cancel()
            }
        }
    }

    private fun startBrowser(notification: NotificationListResponse.Message) {
        // Reads murl rather than url, unlike every other navigation method in this fragment.
        val url = notification.murl
        if (StringUtils.isEmpty(url)) {
            return
        }
        val intent = Intent(activity, SimpleBrowserActivity::class.java)
        intent.data = Uri.parse(url)
        intent.putExtra("appID", NDriveConstants.getAppName())
        intent.putExtra("theme_mode", AppThemeUtil.getConfigurationThemeMode(activity))
        startActivity(intent)
    }

    private fun startCommentActivity(notification: NotificationListResponse.Message) {
        val url = notification.url
        if (StringUtils.isEmpty(url)) {
            return
        }

        val uri = Uri.parse(url)
        val path = uri.getQueryParameter(NotificationQueryParams.PATH)
        val shareNo = uri.getQueryParameter(NotificationQueryParams.SHARE_NO)
        // Falls back to the current user's id when ownerid is absent. isOwner then sets the last
        // argument to false for one's own resources and true for others'.
        val ownerId = uri.getQueryParameter(NotificationQueryParams.OWNER_ID) ?: run {
            UserPreferences.getInstance(NaverNDriveApplication.context).userId
        }

        viewModel.requestResourceKey(path, shareNo, ownerId, !viewModel.isOwner(ownerId))

        fileItemJob?.cancel()
        fileItemJob = lifecycleScope.launch {
            viewModel.fileItem.collect {
                // A null resourceKey is passed as an empty string.
                ShareCommentHistoryActivity.startActivity(context, it.resourceKey ?: "", true,
                    ShareCommentHistoryPagerAdapter.TabType.COMMENT)
                this.cancel()
            }
        }
    }

    /**
     * Query parameter names used by startFolderLink, startMyFolderActivity and
     * startCommentActivity. The other methods use the same names as string literals.
     */
    object NotificationQueryParams {
        const val OWNER_ID = "ownerid"
        const val PATH = "path"
        const val SHARE_NO = "shareno"
    }

}
