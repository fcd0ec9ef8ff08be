/*
 * Shows a grid of recommended animated items of type MOMENT_RECOMMEND_GIF, loaded through a
 * GifViewModel taken from the hosting activity, with pull-to-refresh and a choice of ascending or
 * descending creation order. onCreateView first registers the view model observers, then builds
 * the recycler, fast scroller and sort filter, and finally starts a load. Loads go through
 * refresh, which asks the view model to fetch data under SORT_KEY. Results come back as one-shot
 * events handled by onLoadSuccess or onLoadError, which stop the spinner and either fill the
 * adapter or show an error. Changing the sort stores the new option, scrolls to the top and
 * reloads.
 */
package com.naver.android.ndrive.ui.moment.gif.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.FragmentAnimationRecommandListBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.prefs.SortPreferences.PhotoSortOptions
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel
import com.naver.android.ndrive.ui.moment.gif.list.adapter.RecommendGifListAdapter
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R

class RecommendGifListFragment : PhotoBaseFragment() {
    /**
     * Being lazy, the binding is created once for the fragment's life, so any later onCreateView
     * call returns the same root view.
     */
    private val binding: FragmentAnimationRecommandListBinding by lazy {
        FragmentAnimationRecommandListBinding
            .inflate(LayoutInflater.from(context))
    }
    private val viewModel: GifViewModel by lazy {
        // Scoped to the hosting activity so the view model is shared
        ViewModelProvider(activity as AppCompatActivity).get("2131363339", GifViewModel::class.java)
    }
    override fun getTimeline(): Timeline
        = Timeline.PHOTO_DAILY

    override fun getItemCount(): Int
        = adapter.itemCount

    private val adapter: RecommendGifListAdapter by lazy { RecommendGifListAdapter(context) }

    /**
     * An ASC order gives the ascending label; any other order type, including DESC, falls through
     * to the descending label.
     */
    private val sortOrderLabel: String
        get() = when (viewModel.getSortOption(ItemType.MOMENT_RECOMMEND_GIF).orderType) {
            SortOrderType.ASC -> getString(R.string.sort_order_by_animation_create_asc)
            else -> getString(R.string.sort_order_by_animation_create_desc)
        }

    override fun getNdsCategory(): String
        = "nor_recommend"

    override fun getNdsScreen(): String
        = "Animation"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is set up first so the sort option and observers exist before initView's
        // startLoading requests the first refresh.
        initViewModel()
        initView()
        return binding.root
    }

    override fun onCheckAll(isChecked: Boolean) {
    }

    private fun setupRecyclerView() {
        binding.refreshLayout.apply {
            // Pull-to-refresh only requests data; the spinner is turned off again in onLoadSuccess
            // or onLoadError.
            setOnRefreshListener { refresh() }
            isEnabled = true
        }

        binding.recyclerView.apply {
            adapter = this@RecommendGifListFragment.adapter
            // The fast scroller follows the list through this scroll listener, and the
            // recyclerView assignment below gives it the list to drive.
            addOnScrollListener(binding.fastScrollView.scrollListener)
        }

        binding.fastScrollView.apply {
            recyclerView = binding.recyclerView
            hideBubble()
        }

        // The number of grid columns comes from the RECOMMEND_GIF layout type rather than a fixed
        // value.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.RECOMMEND_GIF)
    }

    private fun setupSortFilter() {
        binding.sortFilter.apply {
            // The filter's initial label reflects whatever sort option the view model currently
            // holds.
            setViewInfo(sortOrderLabel)

            // Each entry pairs a sort option with its label; choosing it logs an event, then
            // stores the option and reloads through applySortOption.
            addItem(
                PhotoSortOptions(FileSortType.CREATE, SortOrderType.DESC),
                getString(R.string.sort_order_by_animation_create_desc)
            ) {
                Nds.event(ndsScreen, ndsCategory, "sort_create")
                applySortOption(FileSortType.CREATE, SortOrderType.DESC)
            }

            addItem(
                PhotoSortOptions(FileSortType.CREATE, SortOrderType.ASC),
                getString(R.string.sort_order_by_animation_create_asc)
            ) {
                Nds.event(ndsScreen, ndsCategory, "sort_create_asc")
                applySortOption(FileSortType.CREATE, SortOrderType.ASC)
            }

            setOnClickListener { onSortButton() }
        }
    }

    private fun initViewModel() {
        viewModel.apply {
            ndsScreen = this@RecommendGifListFragment.ndsScreen
            ndsCategory = this@RecommendGifListFragment.ndsCategory
            // Sets CREATE order, descending, under SORT_KEY each time the view is created, before
            // any refresh reads it.
            setSortOption(
                this@RecommendGifListFragment.context,
                ItemType.MOMENT_RECOMMEND_GIF,
                SORT_KEY,
                FileSortType.CREATE,
                SortOrderType.DESC
            )

            initViewModel(activity as NDriveBaseActivity, viewLifecycleOwner)

            // getContentIfNotHandled yields each event's content only once, so content that was
            // already consumed is skipped rather than handled again.
            repositoryLoadDataSuccess.observe(viewLifecycleOwner) {
                it?.getContentIfNotHandled()?.let { itemCount ->
                    onLoadSuccess(itemCount)
                }
            }
            repositoryLoadDataError.observe(viewLifecycleOwner) {
                // The destructuring takes only the first component of the error value as the error
                // code.
                it?.getContentIfNotHandled()?.let { (errorCode) ->
                    onLoadError(errorCode)
                }
            }
            showInfoDialog.observe(viewLifecycleOwner) {
                it?.getContentIfNotHandled()?.let { dialogType ->
                    showDialog(dialogType)
                }
            }
            // isShowing is compared with true so a null value takes the hide branch, which also
            // redraws the list once loading ends.
            showProgressDialog.observe(viewLifecycleOwner) {
                it?.getContentIfNotHandled()?.let { isShowing ->
                    if (isShowing == true) {
                        showProgressDelayed(true)
                    } else {
                        hideProgress()
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Each emission shows a snackbar whose action opens MyFolderActivity at the root path
            // "/".
            viewLifecycleOwner.launchRepeatOnLifecycle {
                showGifSaveSnackbar.collect {
                    SnackbarUtils.make(
                        binding.recyclerView,
                        getString(R.string.dialog_message_animation_saved)
                    ).setAction(R.string.viewfolder) {
                        val intent = Intent(this@RecommendGifListFragment.context, MyFolderActivity::class.java)
                        intent.putExtra("root_path", "/")
                        startActivity(intent)
                    }.show()
                }
            }
        }
    }

    /**
     * The adapter receives the view model's whole animateDataList, while the count from the event
     * alone decides the empty state.
     */
    private fun onLoadSuccess(itemCount: Int) {
        binding.refreshLayout.isRefreshing = false
        adapter.setDataList(viewModel.animateDataList)
        updateEmptyState(itemCount)
    }

    private fun onLoadError(errorCode: Int) {
        binding.refreshLayout.isRefreshing = false
        showErrorToast(ServerType.NPHOTO, errorCode)
        // After a failed refresh, items already in the list stay visible; the error empty view
        // appears only when the adapter holds nothing.
        if (adapter.itemCount <= 0) {
            showNetworkErrorEmptyView(errorCode)
        }
    }

    private fun updateEmptyState(itemCount: Int) {
        // With zero items the list, fast scroller and sort filter are hidden and the empty view
        // offers an upload button; otherwise the empty view is hidden and the list redrawn.
        if (itemCount == 0) {
            binding.emptyView.apply {
                resetViews()
                setDrawable(R.drawable.no_images)
                setText(R.string.no_picture)
                setButton(R.string.upload_empty_button)
                setOnButtonClickListener { showUploadBottomSheet() }
                visibility = View.VISIBLE
            }
            binding.recyclerView.visibility = View.GONE
            binding.fastScrollView.visibility = View.GONE
            binding.sortFilter.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.fastScrollView.visibility = View.VISIBLE
            binding.sortFilter.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        setupRecyclerView()
        setupSortFilter()
        startLoading()
    }

    private fun startLoading() {
        // The spinner is switched on in a posted runnable, while refresh is called at once without
        // waiting for it.
        binding.refreshLayout.post { binding.refreshLayout.isRefreshing = true }
        refresh()
    }

    private fun refresh() {
        // The activity is passed as a nullable BaseActivity, so the request is still made when the
        // fragment has no activity.
        viewModel.refreshData(
            activity as BaseActivity?,
            ItemType.MOMENT_RECOMMEND_GIF,
            SORT_KEY
        )
    }

    /**
     * This path leaves the list's visibility unchanged, and its button retries the load through
     * refresh.
     */
    private fun showNetworkErrorEmptyView(errorCode: Int) {
        binding.emptyView.apply {
            setError(errorCode)
            setOnButtonClickListener { refresh() }
            visibility = View.VISIBLE
        }
    }

    override fun onSortButton() {
        binding.sortFilter.selectedListPopupWindow.apply {
            setActiveItem(viewModel.getSortOption(ItemType.MOMENT_RECOMMEND_GIF))
            // The negative x offset of the filter's width shifts the popup left relative to the
            // filter, and the current option is marked active before it opens.
            showAsDropDown(binding.sortFilter, -binding.sortFilter.width, 0)
        }
        Nds.event(ndsScreen, ndsCategory, "sort")
    }

    private fun applySortOption(sortType: FileSortType, sortOrder: SortOrderType) {
        viewModel.setSortOption(context, ItemType.MOMENT_RECOMMEND_GIF, SORT_KEY, sortType, sortOrder)
        // The list is scrolled to the first item before the reload, so the new order is shown from
        // its start.
        binding.recyclerView.scrollToPosition(0)
        startLoading()
    }

    companion object {
        private const val SORT_KEY = "nor_recommend"
    }
}
