/*
 * Shows one bundle of duplicate files as a checkable list, lets the user delete the checked files,
 * and returns the deletion count to the caller when it closes. State lives in the view model's
 * fetcher, which the adapter also reads. The fetcher's fetchComplete, totalCount and errorFlow
 * streams are collected per lifecycle and drive the title, the empty message, the confirm button
 * and adapter refreshes. The onDeleteComplete LiveData drives what happens after a delete. The
 * toolbar back button, system back and the post-delete closes all go through finishWithResult.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.core.databinding.CleanupDuplicateDetailActivityBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AutoUploadPrepareCheckDialog
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import kotlinx.coroutines.launch
import kotlin.math.max

class DuplicateFileDetailActivity : NDriveBaseActivity() {

    /**
     * Lazy because it looks up the toolbar view, which exists only after setContentView in
     * onCreate.
     */
    private val actionbarController by lazy { createActionbarController(this@DuplicateFileDetailActivity) }
    private val viewModel by viewModels<DuplicateDetailFileViewModel>()
    private val adapter by lazy { createAdapter(this@DuplicateFileDetailActivity) }
    private lateinit var binding: CleanupDuplicateDetailActivityBinding

    companion object {
        /**
         * Request code used by startActivity so the caller can recognise this screen's result.
         */
        var REQUEST_CODE_DUPLICATE_FILE_BUNDLE_DETAIL_ACTIVITY = 334
        @JvmField
        var REQUEST_CODE_DUPLICATE_FILE_VIEWER = 344
        /**
         * Intent extra key that startActivity uses for the bundle id.
         */
        var BUNDLE_ID_TITLE = "bundle_id"

        /**
         * Does nothing when activity is null; otherwise launches this screen for a result.
         */
        fun startActivity(activity: Activity?, bundleID: Int) {
            activity?.let {
                val intent = Intent(it, DuplicateFileDetailActivity::class.java)
                intent.putExtra(BUNDLE_ID_TITLE, bundleID)
                it.startActivityForResult(intent, REQUEST_CODE_DUPLICATE_FILE_BUNDLE_DETAIL_ACTIVITY, null)
            }
        }

        /**
         * Result extras written by finishWithResult.
         */
        const val EXTRA_KEY_BUNDLE_ID: String = "BUNDLE_ID"
        const val EXTRA_KEY_DELETE_COUNT: String = "DELETE_COUNT"
        const val EXTRA_KEY_DELETE_SHOW_RESULT: String = "DELETE_SHOW_RESULT"
    }

    private val onClickListener = object : DuplicateFileDetailAdapter.OnClickListener {
        // Toggles the item in the fetcher first, so both the checked count and the rebind read the
        // new state; the non-null payload asks RecyclerView for a partial rebind instead of a full
        // change animation.
        override fun onCheckClick(position: Int) {
            viewModel.fetcher.toggleChecked(position)
            updateCheckedCount(viewModel.fetcher.checkedCount)
            adapter.notifyItemChanged(position, Unit)
            Nds.event("CleanUpDuplicate", "nor", "select")
        }

        // Nothing happens for a missing item or one flagged with a virus.
        override fun onItemClick(position: Int) {
            viewModel.fetcher.getItem(position)?.let {
                if (!it.hasVirus()) {
                    startPhotoViewer(position)
                }
            }
        }
    }

    private fun createActionbarController(activity: DuplicateFileDetailActivity): ActionbarController {
        return ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
    }

    private fun createAdapter(activity: DuplicateFileDetailActivity): DuplicateFileDetailAdapter {
        return DuplicateFileDetailAdapter(activity)
    }

    /**
     * Deletion extras are added only when something was deleted, e.g. deletedCount 3 adds the
     * bundle id and 3. With nothing deleted and showResult false, the caller still gets RESULT_OK
     * with an empty intent.
     */
    private fun finishWithResult(showResult: Boolean) {
        val intent = Intent()
        if (viewModel.deletedCount > 0) {
            intent.putExtra(EXTRA_KEY_BUNDLE_ID, viewModel.fetcher.bundleInfo.bundleId)
            intent.putExtra(EXTRA_KEY_DELETE_COUNT, viewModel.deletedCount)
        }
        if (showResult) {
            intent.putExtra(EXTRA_KEY_DELETE_SHOW_RESULT, true)
        }

        finish(intent)
    }

    private fun setupBackButton() {
        actionbarController.setLeftButton(ActionbarMenuType.BACK) {
            finishWithResult(false)
        }
    }

    /**
     * The dialog message shows the current checked count. The positive button starts removal in
     * the view model, and the outcome comes back through onDeleteComplete.
     */
    private fun setupConfirmButton() {
        binding.confirmButton.setOnClickListener {
            Nds.event("CleanUpDuplicate", "nor", "delselection")
            val builder = CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.dialog_title_delete))
                .setMessage(getString(R.string.dialog_message_server_file_delete, viewModel.fetcher.checkedCount.toString()))
                .setPositiveButton(
                    getString(R.string.dialog_button_delete),
                    { _: String?, _: Boolean? ->
                        viewModel.removeItems(this@DuplicateFileDetailActivity)
                    },
                    false,
                    getColor(R.color.red)
                )
                .setNegativeButton(getString(R.string.dialog_cancel))
            builder.show(supportFragmentManager)
        }
    }

    private fun setupRecyclerView() {
        adapter.onClickListener = onClickListener
        // The adapter shares the view model's fetcher, so it must be notified after the fetcher
        // changes.
        adapter.fetcher = viewModel.fetcher
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        binding.scrollSwipeRefreshLayout.setOnRefreshListener {
            // The refresh spinner is cleared in hideProgress, which runs on both fetch completion
            // and fetch error.
            viewModel.refresh()
        }

        binding.scrollSwipeRefreshLayout.isEnabled = true
    }

    /**
     * Branches on how many items remain after deletion. With 0 left, it closes and toasts
     * result.first. With 1 left, it closes with the show-result flag. With 2 or more, it shows a
     * snackbar built from both pair values as numbers, then refreshes the empty message and the
     * button. The casts assume both pair values are Numbers.
     */
    private fun onDeleteComplete(activity: DuplicateFileDetailActivity, result: Pair<*, *>) {
        val itemCount = activity.viewModel.fetcher.itemCount
        when {
            itemCount == 0 -> {
                activity.finishWithResult(false)
                activity.showToast(ResourceUtils.getString(R.string.dialog_message_delete_complete, result.first as Number))
            }
            itemCount == 1 -> {
                activity.finishWithResult(true)
            }
            else -> {
                DeleteSnackbarUtils.show(activity, activity.binding.snackbarContainer, (result.first as Number).toInt(), (result.second as Number).toInt())
                activity.updateEmptyMessage(activity.viewModel.fetcher.itemCount)
                activity.updateCheckedCount(activity.viewModel.fetcher.checkedCount)
            }
        }
        // Runs in every branch, including the ones that just called finish.
        adapter.notifyDataSetChanged()
    }

    private fun onTransparentRootTouch(activity: DuplicateFileDetailActivity, v: View, event: MotionEvent): Boolean {
        // Clearing the preference hides the tooltip on later visits too; showCleanupTooltip checks
        // it.
        UserPreferences.getInstance(activity).isShowCleanupToolTip = false
        binding.selectPhotoBubble.visibility = View.GONE
        // Event를 View로 전달한다.
        return false
    }

    private fun showCleanupTooltip() {
        // Shown only when items exist and the user has not yet touched the overlay.
        if (viewModel.fetcher.itemCount > 0 && UserPreferences.getInstance(this).isShowCleanupToolTip) {
            binding.bubbleText.text = getString(R.string.cleanup_duplicate_delete_bubble_text)
            binding.selectPhotoBubble.visibility = View.VISIBLE
        }
    }

    private fun updateEmptyMessage(itemCount: Int) {
        // Negative counts are clamped to 0. For example, 1500 gives "1000+" while 1000 gives
        // "1000". INVISIBLE keeps the message's layout space.
        val count = max(0, itemCount)
        if (count <= 0) {
            binding.emptyMessage.visibility = View.VISIBLE
        } else {
            binding.emptyMessage.visibility = View.INVISIBLE
        }

        val countText = if (count > 1000) "1000+" else count.toString()
        actionbarController.setTitleExtra(countText, null)
    }

    private fun initViewModel() {
        // These collectors are restarted by launchRepeatOnLifecycle; each launch runs
        // independently.
        launchRepeatOnLifecycle {
            launch {
                viewModel.fetcher.fetchComplete.collect { result ->
                    hideProgress()
                    // The title comes from the first item's server file type.
                    val bundleInfo = viewModel.fetcher.getItem(0)
                    if (bundleInfo != null) {
                        val titleName = ServerFileType.getTypeName(this@DuplicateFileDetailActivity, bundleInfo.serverFileType)
                        setActionbarTitle(titleName)
                    }
                    updateCheckedCount(viewModel.fetcher.checkedCount)

                    // The result is used as a range of positions: for example, 20..39 notifies 20
                    // items starting at position 20.
                    adapter.notifyItemRangeChanged(result.first, result.count())
                    showCleanupTooltip()
                }
            }

            launch {
                // The total count drives both the empty message and the count shown next to the
                // title.
                viewModel.fetcher.totalCount.collect { count ->
                    updateEmptyMessage(count)
                    updateCheckedCount(viewModel.fetcher.checkedCount)
                }
            }

            launch {
                viewModel.fetcher.errorFlow.collect {
                    hideProgress()
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Observed outside the repeat block, so it follows the activity's own lifecycle through
        // LiveData.
        viewModel.onDeleteComplete.observe(this) {
            onDeleteComplete(this, it)
        }
    }

    fun finish(data: Intent) {
        // Always reports RESULT_OK, whatever the extras hold.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun hideProgress() {
        // Also stops the pull-to-refresh spinner, which the base progress handling does not touch.
        binding.scrollSwipeRefreshLayout.isRefreshing = false
        super.hideProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // deleteCount defaults to 0 when data or the extra is missing, and it is added to the
        // running total reported on close. With fewer than 2 items left, the screen closes.
        if (requestCode == 9893) {
            val deleteCount = data?.getIntExtra("deleteCount", 0) ?: 0
            viewModel.deletedCount += deleteCount
            when {
                viewModel.fetcher.itemCount >= 2 ->
                    updateEmptyMessage(viewModel.fetcher.itemCount)
                else ->
                    finishWithResult(false)
            }
            updateCheckedCount(viewModel.fetcher.checkedCount)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        finishWithResult(false)
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding and content view are set before any setup step, because those steps and the
        // lazy toolbar lookup reference them.
        binding = CleanupDuplicateDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViewModel()
        setupRecyclerView()
        setupBackButton()
        setupConfirmButton()
        setupSwipeRefresh()

        // Touches on the tooltip overlay dismiss it, then pass through.
        binding.transparentRoot.setOnTouchListener { v, event ->
            onTransparentRootTouch(this, v, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, when no fetch has been requested yet, it loads with progress. On
        // later resumes, the title and button state are rebuilt from the data already fetched.
        if (viewModel.fetcher.fetchRequestHistory.isEmpty()) {
            showProgress()
            viewModel.refresh()
        } else {
            val item = viewModel.fetcher.getItem(0)
            if (item != null) {
                val titleName = ServerFileType.getTypeName(this@DuplicateFileDetailActivity, item.serverFileType)
                setActionbarTitle(titleName)
            }
            updateCheckedCount(viewModel.fetcher.checkedCount)
        }
    }

    fun setActionbarTitle(title: String) {
        actionbarController.setTitle(title, null)
    }

    fun showDialog(dialog: DialogFragment) {
        // commitAllowingStateLoss lets the dialog be added even after state is saved. Every dialog
        // uses the AutoUploadPrepareCheckDialog tag, whatever its type.
        val ft = supportFragmentManager.beginTransaction()

        ft.add(dialog, AutoUploadPrepareCheckDialog.TAG)
        ft.commitAllowingStateLoss()
    }

    fun showToast(message: String) {
        showShortToast(message)
    }

    fun startPhotoViewer(position: Int) {
        // Records the tapped position on the fetcher before the viewer is started with the view
        // model's support fetcher.
        viewModel.fetcher.photoPosition = position
        PhotoViewerActivity.startActivity(this, viewModel.getSupportFetcherInstance())
    }

    fun updateCheckedCount(checkedCount: Int) {
        // For example, 3 checked enables the button with text built from "3"; 0 checked disables
        // it and shows the no-selection text.
        if (checkedCount > 0) {
            binding.confirmButton.isEnabled = true
            binding.confirmButton.text = getString(R.string.cleanup_duplicate_file_confirm_delete, checkedCount.toString())
        } else {
            binding.confirmButton.isEnabled = false
            binding.confirmButton.text = getString(R.string.cleanup_duplicate_file_confirm_delete_no_select)
        }
    }
}
