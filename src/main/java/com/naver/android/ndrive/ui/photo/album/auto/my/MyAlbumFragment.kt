/*
 * Shows an album's photos in a grid backed by the fetcher shared through autoAlbumViewModel, and
 * switches between browsing and multi-selection. onCreateView inflates the binding, then
 * onViewCreated builds the RecyclerView (adapter bound to the fetcher, span lookup, fast scroller,
 * drag-select listener) before observing view-model LiveData. In normal mode a tap opens the photo
 * viewer. A long press enters edit mode, where taps and drags toggle checked items in the fetcher.
 * Swipe, network retry and the view model's refresh signal all clear checks and reload from
 * position 0. Base-class callbacks keep the adapter's group headers in step with the checked
 * state.
 */
package com.naver.android.ndrive.ui.photo.album.auto.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.AlbumDetailFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.FilterType
import com.naver.android.ndrive.ui.photo.my.MyPhotoRecyclerViewAdapter
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.nhn.android.ndrive.R
import timber.log.Timber

class MyAlbumFragment : AutoAlbumBaseFragment() {

    /**
     * Assigned in onCreateView; anything that reads it, including the lazy drag-select listener,
     * must run after that.
     */
    lateinit var binding: AlbumDetailFragmentBinding

    /**
     * Built on first access in setupRecyclerView; the cast requires the hosting activity to be an
     * NDriveBaseActivity.
     */
    private val photoAdapter by lazy {
        createAdapter()
    }

    /**
     * Creation reads binding.recyclerView, so the first access must come after onCreateView.
     */
    val dragSelectTouchListener by lazy {
        createDragSelectTouchListener()
    }

    private fun createAdapter(): MyPhotoRecyclerViewAdapter {
        val adapter = MyPhotoRecyclerViewAdapter(activity as NDriveBaseActivity, true).apply {
            timeline = UserPreferences.getInstance(context).getMyPhotoTimeline()
            // This assignment replaces the preference value, so the grid always uses PHOTO_DAILY,
            // whose column count createLayoutManager reads.
            timeline = Timeline.PHOTO_DAILY

            onItemClickListener = object : RecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickAction(position)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    onItemLongClickAction(position)
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true
                }
            }
            onGroupButtonClickListener = object : OnGroupButtonClickListener {
                override fun onGroupUploadButtonClick() {

                }

                override fun onGroupCheckButtonClick() {
                    // Posting lets observers recount the selection after a whole group was toggled
                    // from its header.
                    autoAlbumViewModel.checkItemCount.postValue(Unit)
                }
            }
        }
        return adapter
    }

    private fun createDragSelectTouchListener(): GestureDragSelectTouchListener {
        return GestureDragSelectTouchListener.create(
            binding.recyclerView,
            object : DragSelectReceiver {

                private fun isTransferItemAt(index: Int): Boolean {
                    // Adapter indexes include header rows, so the index is mapped to a fetcher
                    // position before the item is looked up.
                    val fetcherPosition = photoAdapter.getFetcherPosition(index)
                    return autoAlbumViewModel.fetcher.getItem(fetcherPosition) is MyPhotoTransferItem
                }

                override fun setSelected(index: Int, selected: Boolean) {
                    // The selected flag is ignored; each call toggles through the tap path, which
                    // also logs the select event and updates the header counts.
                    onItemClickAction(index)
                }

                override fun isSelected(index: Int): Boolean {
                    return autoAlbumViewModel.fetcher.isChecked(photoAdapter.getFetcherPosition(index))
                }

                override fun isIndexSelectable(index: Int): Boolean {
                    // An index can be dragged over only in edit mode, only if it holds an item,
                    // only if it is not a full-row view type 1 entry, and only if it is not a
                    // transfer item.
                    return photoAdapter.getItem(index) != null &&
                        photoAdapter.getItemViewType(index) != 1 &&
                        !isTransferItemAt(index) &&
                        !photoAdapter.listMode.isNormalMode
                }

                override fun getItemCount(): Int {
                    return photoAdapter.itemCount
                }
            }
        )
    }

    private fun createLayoutManager(): GridLayoutManager {
        // The starting span count comes from the timeline's column count; setupRecyclerView may
        // later change it through ReactiveLayoutUtils.
        val manager = AsyncGridLayoutManager(context, photoAdapter.timeline.column)

        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            // view type 1 fills the whole row, view type 2 takes a single cell
            override fun getSpanSize(position: Int): Int {
                return when (photoAdapter.getItemViewType(position)) {
                    // With four columns, a type 1 row takes all four spans.
                    1 -> manager.spanCount
                    2 -> 1
                    else -> -1
                }
            }
        }
        return manager
    }

    private fun onEmptyButtonClick() {
        showUploadBottomSheet()
    }

    /**
     * The emitted value is unused; any emission triggers a reload.
     */
    private fun onRefreshRequested(refresh: Unit?) {
        refresh()
    }

    private fun setupRecyclerView() {
        // Shows the delayed progress indicator before the first fetch finishes.
        showProgressDelayed(true)
        binding.fastScrollView.apply {
            recyclerView = binding.recyclerView
            setHasItemHeader(true)
            hideBubble()
            scrollChangedListener = object : FastScrollerForRecyclerView.FastScrollChangedListener {
                override fun onChanged(index: Int, view: TextView) {
                    // The adapter writes the label for the item under the scroller thumb into the
                    // bubble view.
                    photoAdapter.loadScrollerDate(index, view)
                }

                override fun onTouchScrollEnd() {
                    photoAdapter.resetAndPlayVideo()
                }
            }
        }

        // The fetcher is attached before the adapter is set on the RecyclerView, so the first
        // layout already reads from it.
        photoAdapter.setItemFetcher(autoAlbumViewModel.fetcher)

        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = createLayoutManager()
            recyclerView.adapter = photoAdapter
            recyclerView.addOnScrollListener(binding.fastScrollView.scrollListener)
            // Drag selection stays idle until onItemLongClickAction activates it.
            recyclerView.addOnItemTouchListener(dragSelectTouchListener)
            recyclerView.adapter?.notifyDataSetChanged()

            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(recyclerView, ReactiveGridType.PHOTO_DEFAULT)
        }
    }

    private fun bindListeners() {
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
        autoAlbumViewModel.progressVisible.observe(viewLifecycleOwner) {
            onProgressVisibleChanged(it)
        }
        binding.refreshLayout.setOnRefreshListener { onSwipeRefresh() }
    }

    private fun onProgressVisibleChanged(visible: Boolean?) {
        // Only an explicit false stops the swipe spinner; null leaves it as it is.
        if (visible == false) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun onSwipeRefresh() {
        refresh()
    }

    /**
     * 현재 fileFilter, sortType, mediaTypes 상태로 헤더 노출 여부를 계산한다.
     */
    private fun updateHeaderVisibility(
        fileFilter: PhotoConstants.FileFilter,
        sortType: FileSortType = FileSortType.SHOOTING_DATE,
        mediaTypes: ArrayList<com.naver.android.ndrive.PhotoConstants.MediaType>
    ) {
        // Example: favorite filter gives no header; shooting-date sort with no live-motion media
        // gives a header; any other sort removes it.
        val isFavoriteFilter = fileFilter === PhotoConstants.FileFilter.FILTER_FAVORITE
        val isShootingDateSort = sortType === FileSortType.SHOOTING_DATE
        val hasLiveMotionMedia = com.naver.android.ndrive.PhotoConstants.MediaType.hasLiveMotionType(mediaTypes)
        photoAdapter.hasHeader = !isFavoriteFilter && isShootingDateSort && !hasLiveMotionMedia
    }

    private fun onNetworkRetryClick() {
        refresh()
    }

    private fun refresh() {
        val fetcher: BaseItemFetcher<*> = autoAlbumViewModel.fetcher
        // Progress is shown only when the refresh came from a swipe.
        if (binding.refreshLayout.isRefreshing) {
            showProgressDelayed(true)
        }
        // Checked positions refer to the old list, so they are cleared before refetching.
        if (fetcher.getCheckedCount() > 0) {
            fetcher.clearCheckedItems()
        }
        // Reloads from the first item.
        fetcher.forceFetchCount(0)
    }

    private fun bindAutoAlbumViewModel() {
        autoAlbumViewModel.refresh.observe(viewLifecycleOwner) {
            onRefreshRequested(it)
        }
    }

    override fun changeCheckAllState(isChecked: Boolean) {
        // Check-all marks every group header; unchecking clears them.
        if (isChecked) {
            photoAdapter.checkAllHeader()
        } else {
            photoAdapter.clearCheckHeader()
        }
    }

    override fun changeCheckedItemCount() {
        // All checked marks every header and none checked clears them; a partial selection leaves
        // the header check state alone before the header list is rebuilt.
        if (autoAlbumViewModel.fetcher.isAllChecked()) {
            photoAdapter.checkAllHeader()
        } else if (autoAlbumViewModel.fetcher.getCheckedItems().size() == 0) {
            photoAdapter.clearCheckHeader()
        }
        photoAdapter.resetHeaderList()
    }

    override fun changeGroupCheckComplete() {
        // The headers are rebuilt first, then the count update is queued for observers.
        photoAdapter.resetHeaderList()
        autoAlbumViewModel.checkItemCount.postValue(Unit)
    }

    override fun fetchedComplete() {
        photoAdapter.resetHeaderList()
    }

    override fun initEmptyViews() {
        binding.emptyView.apply {
            setDrawable(R.drawable.no_images)
            // The favorites empty state has no button, while the other filters offer uploading.
            if (autoAlbumViewModel.filterType == FilterType.Favorite) {
                setText(getString(R.string.zeropage_favorites_photos))
                setButton(null)
            } else {
                setText(getString(R.string.no_picture))
                setButton(getString(R.string.upload_empty_button))
            }
        }.setOnButtonClickListener {
            onEmptyButtonClick()
        }
    }

    override fun loadPhotoSort(): SortPreferences.PhotoSortOptions {
        // The filter type's class name is the storage key; shooting date, descending, is the
        // default until load fills in saved values.
        val options = SortPreferences.PhotoSortOptions(autoAlbumViewModel.filterType.javaClass.name, FileSortType.SHOOTING_DATE, SortOrderType.DESC)
        SortPreferences.getInstance(NaverNDriveApplication.context).load(options)
        return options
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlbumDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun onItemClickAction(position: Int) {
        // Converts the adapter position, which counts header rows, into the fetcher index.
        val realPosition: Int = photoAdapter.getFetcherPosition(position)
        val editMode = autoAlbumViewModel.editMode.value
        if (editMode == true) {
            Nds.event(ndsScreen, ndsCategory, "select")
            autoAlbumViewModel.fetcher.toggleChecked(realPosition)
            // Set synchronously, unlike the posted values elsewhere, so observers see the change
            // before the row redraws.
            autoAlbumViewModel.editMode.value = true
            autoAlbumViewModel.checkItemCount.value = Unit
            photoAdapter.setHeaderCheckCount(position)
            // The Unit payload asks for a partial rebind of this row only.
            photoAdapter.notifyItemChanged(position, Unit)
        } else {
            // Outside edit mode, the fetcher index is published so an observer can open the
            // viewer.
            autoAlbumViewModel.showPhotoView.value = realPosition
        }
    }

    fun onItemLongClickAction(position: Int) {
        // A null editMode is neither set nor logged; drag selection is activated from this
        // position regardless.
        if (autoAlbumViewModel.editMode.value == false) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            autoAlbumViewModel.editMode.value = true
        }
        dragSelectTouchListener.setIsActive(true, position)
    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback while the fragment is not visible.
        photoAdapter.isRunningVideo = false
        photoAdapter.stopPreViewVideo()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes and the headers rebuild only for a logged-in user.
        if (isLoggedIn) {
            photoAdapter.isRunningVideo = true
            photoAdapter.resetHeaderList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindListeners()
        bindAutoAlbumViewModel()
    }

    override fun setEditMode(editMode: Boolean) {
        if (editMode) {
            photoAdapter.listMode = ListMode.EDIT
            // Swipe refresh is disabled in edit mode because a refresh clears all checked items.
            binding.refreshLayout.isEnabled = false
        } else {
            photoAdapter.listMode = ListMode.NORMAL
            // Leaving edit mode drops the selection, so a later edit session starts with nothing
            // checked.
            autoAlbumViewModel.fetcher.clearCheckedItems()
            binding.refreshLayout.isEnabled = true
        }
        photoAdapter.resetHeaderList()
        Timber.d("TEST EDIT setEditMode : %s", editMode)
    }

    override fun setPhotoSort(fetcher: BaseItemFetcher<*>, photoSortOptions: SortPreferences.PhotoSortOptions) {
        // Other fetcher types are ignored, and no spinner is shown for them.
        if (fetcher is MyPhotoItemFetcher) {
            binding.refreshLayout.isRefreshing = true
            fetcher.setSortOrder(
                NaverNDriveApplication.context,
                autoAlbumViewModel.filterType.javaClass.name,
                photoSortOptions.sortType,
                photoSortOptions.orderType
            )
            // Header visibility is decided from the new sort before the reload, so the first rows
            // already have the right layout.
            updateHeaderVisibility(fetcher.fileFilter, photoSortOptions.sortType, fetcher.mediaTypes)
            fetcher.forceFetchCount(0)
        }
    }

    override fun showEmptyView(isShow: Boolean) {
        if (isShow) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun showNetworkErrorEmptyView(error: Int) {
        binding.emptyView.apply {
            setError(error)
            // Replaces the empty-state button handler set in initEmptyViews with a retry that
            // refreshes.
            setOnButtonClickListener {
                onNetworkRetryClick()
            }
            visibility = View.VISIBLE
        }
    }
}
