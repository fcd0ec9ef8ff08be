package com.naver.android.ndrive.ui.cleanup.unnecessary.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.UnnecessaryDetailRecyclerActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseFetcher
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.ProgressDialog
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import java.text.NumberFormat
import java.util.Locale

class UnnecessaryDetailActivity : NDriveBaseActivity() {
    private lateinit var binding: UnnecessaryDetailRecyclerActivityBinding
    private val actionbarController by lazy { createActionbarController() }
    private val viewModel by viewModels<UnnecessaryDetailViewModel>()
    lateinit var adapter: UnnecessaryDetailRecyclerAdapter
    private val screenName: String by lazy { resolveScreenName() }
    private val dragSelectTouchListener by lazy { createDragSelectTouchListener() }

    private fun createActionbarController(): ActionbarController = ActionbarController(this, findViewById(R.id.toolbar))

    private fun applySortOrder(orderType: SortOrderType) {
        // Refreshing only when the order really changes avoids reloading the list when the current
        // sort is picked again.
        if (viewModel.fetcher.order != orderType) {
            viewModel.fetcher.order = orderType
            viewModel.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnnecessaryDetailRecyclerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fetcher must exist before the views and adapter are built, because both read it.
        initFetcher()
        setupActionbar()
        initViews()
        initViewModel()
        updateGuideVisibility(UserPreferences.getInstance(this).isShowCleanupToolTip)
    }

    override fun onResume() {
        super.onResume()
        Nds.site(screenName)
    }

    private fun createDragSelectTouchListener(): GestureDragSelectTouchListener =
        GestureDragSelectTouchListener.create(
            binding.recyclerView,
            object : DragSelectReceiver {
                override fun getItemCount(): Int = adapter.itemCount

                // Rows whose item is not loaded yet cannot be drag-selected.
                override fun isIndexSelectable(index: Int): Boolean = viewModel.fetcher.getItem(index) != null

                override fun isSelected(index: Int): Boolean = viewModel.fetcher.isChecked(index)

                // The receiver toggles rather than sets, so the check state follows the fetcher
                // and not the selected flag.
                override fun setSelected(
                    index: Int,
                    selected: Boolean,
                ) {
                    Nds.event(screenName, "nor", "select")
                    viewModel.fetcher.toggleChecked(index)
                    setCheckedInfo(viewModel.fetcher.checkedCount)
                    // Passing a non-null payload asks for a partial rebind, which keeps the
                    // thumbnail from being reloaded when only the check mark changes.
                    adapter.notifyItemChanged(index, Unit)
                }
            },
        )

    /**
     * The title follows the fetcher's current order, so it must be read after initFetcher has run.
     */
    private val sortTitle: String
        get() =
            when (viewModel.fetcher.order) {
                SortOrderType.DESC -> getString(R.string.sort_order_by_taken_desc)
                SortOrderType.ASC -> getString(R.string.sort_order_by_taken_asc)
            }

    private fun setupActionbar() {
        actionbarController.setLeftButton(ActionbarMenuType.BACK) { sender ->
            onCloseClick(sender)
        }

        actionbarController.addMenuButton(ActionbarMenuType.CHECK) { sender ->
            onCheckClick(sender)
        }

        if (intent?.hasExtra(EXTRA_CATEGORY_NAME) == true) {
            val categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME)
            actionbarController.setTitle(categoryName, null)
        }
    }

    private fun onCloseClick(sender: View) {
        Nds.event(screenName, "nor", "close")
        finish()
    }

    private fun onCheckClick(sender: View) {
        // The CHECK button acts as a toggle: if anything is checked it clears all, otherwise it
        // checks all.
        if (actionbarController.hasChecked()) {
            viewModel.fetcher.uncheckAll()
        } else {
            viewModel.fetcher.checkAll()
        }
        setCheckedInfo(viewModel.fetcher.checkedCount)
        adapter.notifyDataSetChanged()
    }

    private fun initFetcher() {
        // finish() only schedules the close, so the code below still runs; a missing type falls
        // back to an empty string and the fetcher is initialised with it.
        if (intent?.hasExtra(EXTRA_CATEGORY_TYPE) == false) {
            finish()
        }

        val type = intent.getStringExtra(EXTRA_CATEGORY_TYPE) ?: ""
        viewModel.initFetcher(type)

        // Four collectors share one lifecycle-bound scope; every one of them hides the progress
        // dialog, so whichever signal arrives first (count, page, full load or error) ends the
        // spinner.
        launchRepeatOnLifecycle {
            launch {
                viewModel.fetcher.totalCount.collect {
                    hideProgress()
                    setTitleText(it)
                }
            }
            launch {
                viewModel.fetcher.fetchComplete.collect { range ->
                    hideProgress()
                    // Only the fetched page is redrawn; range.count() turns the index range into a
                    // length, e.g. 40..59 gives 20 items starting at 40.
                    adapter.notifyItemRangeChanged(range.first, range.count())
                    setCheckedInfo(viewModel.fetcher.checkedCount)
                }
            }
            launch {
                viewModel.fetcher.loadStateFlow
                    .filter { it == BaseFetcher.LoadState.FETCH_ALL_COMPLETE }
                    .collect {
                        hideProgress()
                        adapter.notifyDataSetChanged()
                        setCheckedInfo(viewModel.fetcher.checkedCount)
                    }
            }
            launch {
                viewModel.fetcher.errorFlow.collect {
                    hideProgress()
                }
            }
        }
    }

    private fun initSortView() {
        binding.sort.setViewInfo(title = sortTitle)
        binding.sort.addItem(
            value = SortOrderType.DESC,
            title = getString(R.string.sort_order_by_taken_desc),
            onClick = ::onSortLatestClick,
        )
        binding.sort.addItem(
            value = SortOrderType.ASC,
            title = getString(R.string.sort_order_by_taken_asc),
            onClick = ::onSortOldestClick,
        )
        binding.sort.setOnClickListener(::showSortPopup)
    }

    private fun onSortLatestClick(sender: View) {
        applySortOrder(SortOrderType.DESC)
        Nds.event(screenName, "nor", "sort_camera")
    }

    private fun onSortOldestClick(sender: View) {
        applySortOrder(SortOrderType.ASC)
        Nds.event(screenName, "nor", "sort_camera_asc")
    }

    private fun showSortPopup(sender: View) {
        Nds.event(screenName, "nor", "sort")
        binding.sort.selectedListPopupWindow.setActiveItem(viewModel.fetcher.order)
        binding.sort.selectedListPopupWindow.showAsDropDown(binding.sort, 0, 0)
    }

    private fun onProgressChanged(isLoading: Boolean) {
        // The view model class name is used as the progress tag so show and hide target the same
        // dialog; ProgressDialog.TAG is the fallback when no simple name exists.
        val tag = UnnecessaryDetailViewModel::class.simpleName ?: ProgressDialog.TAG

        if (isLoading) {
            showProgress(tag, true)
        } else {
            hideProgress(tag)
        }
    }

    /**
     * first is the deleted count and second the total requested, as passed to the snackbar.
     */
    private fun onDeleteComplete(deleted: Pair<Int, Int>) {
        hideProgress()
        // Checked state is cleared before the redraw so no removed item is shown as checked.
        viewModel.fetcher.clearCheckedItems()
        DeleteSnackbarUtils.show(
            activity = this,
            parentView = binding.snackbarContainer,
            deletedCount = deleted.first,
            totalCount = deleted.second,
        )
        adapter.notifyDataSetChanged()
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, ::onProgressChanged)
        viewModel.deleteOnComplete.observe(this, ::onDeleteComplete)
        viewModel.deleteOnError.observe(this, ::onDeleteError)

        launchRepeatOnLifecycle {
            launch {
                // Once the category is excluded the screen has nothing left to show, so it closes.
                viewModel.excludeComplete.collect {
                    finish()
                }
            }
            launch {
                viewModel.excludeError.collect { err ->
                    showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, err.first)
                    finish()
                }
            }
        }
    }

    private fun initViews() {
        binding.deleteButton.setOnClickListener(::showDeleteDialog)

        adapter =
            UnnecessaryDetailRecyclerAdapter(
                this,
                viewModel.fetcher,
                object : UnnecessaryDetailRecyclerAdapter.OnItemClickListener {
                    override fun onItemChecked(position: Int) {
                        Nds.event(screenName, "nor", "select")
                        viewModel.fetcher.toggleChecked(position)
                        setCheckedInfo(viewModel.fetcher.checkedCount)
                        // Same partial rebind as in drag selection, so only the check mark is
                        // redrawn.
                        adapter.notifyItemChanged(position, Unit)
                    }

                    override fun onItemClicked(position: Int) {
                        Nds.event(screenName, "nor", "tap")
                        // The viewer reads the start position from the fetcher, so it has to be
                        // set before the viewer is launched.
                        viewModel.fetcher.photoPosition = position
                        PhotoViewerActivity.startActivity(this@UnnecessaryDetailActivity, viewModel.getSupportFetcherInstance())
                    }

                    override fun onItemLongClicked(position: Int): Boolean {
                        // A long press starts drag selection from the pressed row; returning true
                        // consumes the event so no click follows.
                        dragSelectTouchListener.setIsActive(active = true, initialSelection = position)
                        return true
                    }
                },
                ::loadPage,
            )

        binding.recyclerView.adapter = adapter
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT)
        binding.scrollSwipeRefreshLayout.setOnRefreshListener(::onRefresh)
        // Pull to refresh stays disabled; the listener only matters if the layout is enabled
        // elsewhere.
        binding.scrollSwipeRefreshLayout.isEnabled = false
        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener)
        binding.transparentRoot.setOnTouchListener(::onTransparentTouch)
        initSortView()
    }

    private fun onDeleteError(error: Pair<Int, String>) {
        hideProgress()
        setCheckedInfo(viewModel.fetcher.checkedCount)
        showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, error.first)
        adapter.notifyDataSetChanged()
    }

    private fun showDeleteDialog(sender: View) {
        Nds.event(screenName, "nor", "delselection")
        CommonAlertDialogFragment.Builder()
            .setTitle(getString(R.string.dialog_title_delete))
            .setMessage(getString(R.string.dialog_message_server_file_delete, NumberFormat.getNumberInstance(Locale.getDefault()).format(viewModel.fetcher.checkedCount)))
            .setCheckbox(getString(R.string.exclude_cleanuplist_unselect), false)
            .setNegativeButton(getString(R.string.cancel))
            .setPositiveButton(getString(R.string.dialog_button_delete), ::onDeleteConfirmed, false, getColor(R.color.red))
            .show(supportFragmentManager)
    }

    /**
     * The positive-button callback of the alert dialog; isChecked is the state of the checkbox
     * added in showDeleteDialog.
     */
    private fun onDeleteConfirmed(
        tag: String,
        isChecked: Boolean,
    ) {
        showProgress()
        // The dialog checkbox state is passed on along with whether every item is checked, so the
        // view model can tell a full-category delete from a partial one.
        viewModel.doDelete(this, viewModel.fetcher.isAllChecked(), isChecked)
    }

    private fun loadPage(page: Int) {
        viewModel.fetch(page)
    }

    private fun onRefresh() {
        viewModel.refresh()
        binding.scrollSwipeRefreshLayout.isRefreshing = false
    }

    private fun onTransparentTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        // Any touch on the overlay hides the tooltip for good; returning false lets the touch pass
        // through to the views below.
        UserPreferences.getInstance(this).isShowCleanupToolTip = false
        binding.guidePopupButton.visibility = View.GONE
        return false
    }

    // Maps the category type extra to the tracking screen name
    private fun resolveScreenName(): String =
        when (intent.getStringExtra(EXTRA_CATEGORY_TYPE)) {
            "P" -> "CleanUp_shaky"
            "T" -> "CleanUp_Text"
            "B" -> "CleanUp_bright"
            "S" -> "CleanUp_Screenshot"
            "D" -> "CleanUp_dark"
            else -> "CleanUpUnnecessary"
        }

    /**
     * stats is the stored flag for whether the cleanup tooltip should still be shown.
     */
    private fun updateGuideVisibility(stats: Boolean) {
        if (stats) {
            binding.deleteBubbleText.text =
                HtmlUtil.colorText(
                    this@UnnecessaryDetailActivity,
                    getString(R.string.cleanup_unnecessary_photo_delete_bubble_text),
                    R.color.tooltip_stress_yellow,
                )
            binding.guidePopupButton.visibility = View.VISIBLE
        } else {
            binding.guidePopupButton.visibility = View.GONE
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Returning with this request code drops the cached pages so the list, title count and
        // checked count are rebuilt from the fetcher.
        if (requestCode == 9893) {
            viewModel.fetcher.clearFetchHistory()
            adapter.notifyDataSetChanged()
            setTitleText(viewModel.fetcher.itemCount)
            setCheckedInfo(viewModel.fetcher.checkedCount)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * After base work finishes the list is reloaded, and restarted is set so the base activity
     * knows the screen was refreshed.
     */
    override fun onBaseWorkDone() {
        showProgress()
        viewModel.refresh()
        restarted = true
    }

    override fun onBaseWorkFailed() {
    }

    fun setCheckedInfo(count: Int) {
        // Delete is disabled at zero checked items; the count is formatted with the device locale,
        // e.g. 1234 becomes "1,234" in English.
        binding.deleteButton.isEnabled = count != 0
        binding.deleteButton.text =
            getString(
                R.string.cleanup_unnecessary_photo_detail_delete_message,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(count),
            )
        actionbarController.setHasChecked(count > 0)
    }

    fun setTitleText(count: Int) {
        // Negative counts mean the total is not known yet, so the title and empty view stay as
        // they are.
        if (count < 0) return

        // With zero items the empty view is shown and check-all is disabled, since there is
        // nothing to select.
        if (count > 0) {
            binding.emptyView.visibility = View.GONE
            actionbarController.enableMenuButton(ActionbarMenuType.CHECK, true)
        } else {
            binding.emptyView.visibility = View.VISIBLE
            actionbarController.enableMenuButton(ActionbarMenuType.CHECK, false)
        }

        val titleCountText =
            getString(
                R.string.cleanup_unnecessary_photo_detail_title_count,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(count),
            )

        binding.textTitleCount.text = HtmlUtil.colorText(this, titleCountText, R.color.font_brand_color)
    }

    companion object {
        private const val EXTRA_CATEGORY_TYPE = "category_type"
        private const val EXTRA_CATEGORY_NAME = "category_name"

        /**
         * A null type is allowed here, but the screen then falls back to an empty category type
         * and the default screen name.
         */
        fun startActivity(
            context: Context,
            type: String?,
            name: String?,
        ) {
            Intent(context, UnnecessaryDetailActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY_TYPE, type)
                putExtra(EXTRA_CATEGORY_NAME, name)
            }.run {
                context.startActivity(this)
            }
        }
    }
}
