/*
 * Shows the user's large files in a pull-to-refresh list backed by a BigFileFetcher, with a
 * file-type filter and deletion of one file at a time. onCreate sets the content view before the
 * action bar and views are set up, and initViews registers this activity as the fetcher's callback
 * before the first reload. Fetch callbacks hide progress and redraw the adapter, while count
 * changes show or hide the empty message. A filter choice is saved in FilterPreferences under the
 * fetcher's type and then triggers a reload. Deletes go through DeleteCleanupCloudActionHelper,
 * which removes each deleted item from the fetcher and fetches again once all are done.
 */
package com.naver.android.ndrive.ui.cleanup.bigfiles

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.core.databinding.CleanupBigFileListActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.BigFileFetcher
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileInfo
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteCleanupCloudActionHelper
import com.naver.android.ndrive.prefs.FilterPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.FilterFilePopupWindow
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType

class BigFileListActivity : NDriveBaseActivity(), BaseItemFetcher.OnFetchCallback {

    companion object {
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        var REQUEST_CODE_BIG_FILE_VIEWER = 345
        private const val SCREEN = "CleanUpLargeFiles"

        fun startActivity(context: Context) {
            context.startActivity(Intent(context, BigFileListActivity::class.java))
        }
    }

    /**
     * Lazy because findViewById only finds the toolbar after setContentView, and the first access
     * is in setupActionbar, which runs after it.
     */
    private val actionbarControllerDelegate = lazy { ActionbarController(this, findViewById(R.id.toolbar)) }
    /**
     * On first access, empties whatever items the instance from getInstance already holds, so no
     * list from an earlier screen is shown.
     */
    private val fetcherDelegate = lazy { BigFileFetcher.getInstance().apply { removeAll() } }
    /**
     * Touching the fetcher here also creates it if it has not been created yet.
     */
    private val adapterDelegate = lazy { BigFileListAdapter(this, fetcher) }
    /**
     * The lazy delegates are kept as separate fields so onDestroy can ask isInitialized without
     * forcing creation.
     */
    private val fetcher: BigFileFetcher by fetcherDelegate
    private val adapter by adapterDelegate
    private val actionbarController: ActionbarController by actionbarControllerDelegate
    private lateinit var binding: CleanupBigFileListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CleanupBigFileListActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        setupActionbar()
        initViews()
    }

    private fun setupActionbar() {
        actionbarController.apply {
            setTitle(getString(R.string.cleanup_big_file), null)
            setLeftButton(ActionbarMenuType.BACK) { onBackPressed() }
        }
    }

    /**
     * Swipe refresh passes false because the refresh layout already shows its own spinner.
     */
    private fun reloadList(isShowProgress: Boolean) {
        binding.emptyMessage.visibility = View.GONE

        if (isShowProgress)
            showProgress()

        // Clearing the history and forcing a fetch from index 0 reloads the list from the start
        // instead of reusing fetched pages.
        fetcher.apply {
            clearFetchHistory()
            forceFetchCount(0)
        }
    }

    private fun updateFilterLabel(filterType: FilterType) {
        binding.filter.setViewInfo(getString(filterType.stringId))
    }

    private fun initViews() {
        binding.filter.setOnClickListener { onFilter() }
        binding.scrollSwipeRefreshLayout.setOnRefreshListener { reloadList(false) }
        binding.scrollSwipeRefreshLayout.isEnabled = true
        fetcher.setCallback(this@BigFileListActivity)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // The label starts from the filter saved for this fetcher type, which is the filter the
        // first reload uses.
        updateFilterLabel(FilterPreferences.getFilter(fetcher.type))
        reloadList(true)
    }

    /**
     * deleteIndex is an adapter position, and the item is read from the fetcher when the helper
     * starts.
     */
    fun doDelete(deleteIndex: Int) {
        showProgress()

        DeleteCleanupCloudActionHelper(this).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<CleanupCloudModelInterface> {
                override fun onSuccess(fileInfo: CleanupCloudModelInterface) {
                    // Only BigFileInfo items are removed locally; other model types are left to
                    // the re-fetch in onComplete.
                    if (fileInfo is BigFileInfo)
                        fetcher.removeItem(fileInfo)
                }

                override fun onError(fileInfo: CleanupCloudModelInterface, errorCode: Int, errorMessage: String?) {
                    hideProgress()
                    showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, errorCode)
                }

                override fun onComplete(successCount: Int, errorCount: Int) {
                    hideProgress()
                    // Fetching from 0 after removal brings the list and count back in step with
                    // the server.
                    fetcher.fetch(0)
                    DeleteSnackbarUtils.show(this@BigFileListActivity, binding.snackbarContainer, successCount, errorCount, false)
                }
            })
        }.performAction(fetcher.getItem(deleteIndex))
    }

    fun showDeleteConfirmDialog(deleteIndex: Int) {
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.dialog_title_delete))
            .setMessage(getString(R.string.dialog_message_server_file_delete, "1"))
            .setPositiveButton(
                getString(R.string.dialog_button_delete),
                { _, _ -> doDelete(deleteIndex) },
                false,
                getColor(R.color.red)
            )
            .setNegativeButton(getString(R.string.dialog_cancel))
            .show(supportFragmentManager)
    }

    fun onFilter() {
        val curFilterType = FilterPreferences.getFilter(fetcher.type)
        FilterFilePopupWindow(this@BigFileListActivity, fetcher.type).apply {
            showAsDropDown(binding.filter, curFilterType, SCREEN, "nor")
            // Resets the label to the saved filter while the popup is open, before any choice is
            // made.
            updateFilterLabel(curFilterType)
            favoriteFilterType.observe(this@BigFileListActivity) { filterType ->
                updateFilterLabel(filterType)
                doFilter(filterType)
            }

            // When the popup closes, the label is restored from the preferences, so a dismissed
            // popup leaves the saved filter shown.
            dismissPopup.observe(this@BigFileListActivity) {
                updateFilterLabel(FilterPreferences.getFilter(fetcher.type))
            }
        }


        Nds.event(SCREEN, "nor", "filter")
    }

    fun doFilter(filterType: FilterType?) {
        val fileType = fetcher.type
        // A null filterType throws here before anything is saved.
        FilterPreferences.setFilter(filterType!!, fileType)

        reloadList(true)
    }

    override fun onFetchComplete() {
        hideProgress()
        adapter.notifyDataSetChanged()
    }

    override fun onFetchError(state: Int, message: String) {
        hideProgress()
        adapter.notifyDataSetChanged()
    }

    override fun onFetchAllComplete() {}

    override fun onCountChange(totalCount: Int) {
        // A total of 0 shows the empty message, and any other count hides it.
        if (totalCount == 0) {
            binding.emptyMessage.visibility = View.VISIBLE
        } else {
            binding.emptyMessage.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        // Also stops the swipe-refresh spinner, so every fetch or delete result ends a
        // pull-to-refresh.
        binding.scrollSwipeRefreshLayout.isRefreshing = false
        super.hideProgress()
    }

    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    override fun onResume() {
        super.onResume()

        Nds.site(SCREEN)
    }

    override fun onDestroy() {
        // Skips creating the fetcher, and its removeAll, just to clear a callback that was never
        // set.
        if (fetcherDelegate.isInitialized()) {
            fetcher.setCallback(null)
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 9893) {
            // Missing data or extras fall back to 0 and false, so no reload happens in that case.
            val deleteCount = data?.getIntExtra("deleteCount", 0) ?: 0
            val refresh = data?.getBooleanExtra("refresh", false) ?: false

            if (deleteCount > 0 || refresh) {
                reloadList(true)
            }
        }
    }
}
