/*
 * Shows the screenshot auto album as a grid of photos under date headers, backed by the fetcher
 * held in the shared autoAlbumViewModel. Taps and long presses are handled by onItemClickAction
 * and onItemLongClickAction. In edit mode they toggle checked state in the fetcher; otherwise they
 * ask the view model to open a photo. Drag selection goes through the same toggle. Sort changes
 * are saved to preferences and pushed into the fetcher, and its fetch history is cleared so the
 * list reloads. The binding must be inflated before initRecyclerView runs, because the lazy drag
 * listener reads binding.recyclerView.
 */
package com.naver.android.ndrive.ui.photo.album.auto.screenshot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.base.BaseActivity
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.DragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType as GridSpanType
import com.naver.android.ndrive.common.support.ui.recycler.ItemClickListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils as RecyclerViewUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType as SortOrder
import com.naver.android.ndrive.constants.FileSortType as SortType
import com.naver.android.ndrive.constants.TimelineType
import com.naver.android.ndrive.core.databinding.AlbumDetailFragmentBinding
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.nds.NdsAction
import com.naver.android.ndrive.nds.NdsLogger
import com.naver.android.ndrive.prefs.NDrivePreferences
import com.naver.android.ndrive.prefs.PhotoSortPrefs
import com.naver.android.ndrive.ui.photo.PhotoGroupButtonListener
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumTypes
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.nhn.android.ndrive.NaverNDriveApplication
import com.nhn.android.ndrive.R

class ScreenshotFragment : AutoAlbumBaseFragment() {

    lateinit var binding: AlbumDetailFragmentBinding

    /**
     * Built on first access and cast from the hosting activity, so it must not be touched before
     * the fragment is attached.
     */
    private val adapter by lazy {
        ScreenshotAdapter(activity as NDriveBaseActivity, true).apply {
            timeline = NDrivePreferences.getInstance(context).myPhotoTimeline
            // This assignment replaces the preference value read just above, so the grid's column
            // count (see createLayoutManager) always comes from PHOTO_DAILY.
            timeline = TimelineType.PHOTO_DAILY
            onItemClickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickAction(position)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    onItemLongClickAction(position)
                    return true
                }
            }
            onGroupButtonClickListener = object : PhotoGroupButtonListener {
                override fun onGroupCheckButtonClick() {
                    // postValue delivers later on the main thread, so observers recount checked
                    // items only after this callback returns.
                    autoAlbumViewModel.checkItemCount.postValue(Unit)
                }

                override fun onGroupUploadButtonClick() {
                }
            }
        }
    }

    /**
     * Lazy, and it reads binding.recyclerView on creation; first access happens in
     * initRecyclerView or on a long press, both after onCreateView.
     */
    val dragSelectTouchListener by lazy {
        DragSelectTouchListener.create(binding.recyclerView, object : DragSelectReceiver {
            override fun getItemCount(): Int {
                return adapter.itemCount
            }

            // Only non-header items can be drag-selected, and only outside normal mode
            override fun isIndexSelectable(index: Int): Boolean {
                return adapter.hasItem(index) != null
                        && adapter.getItemViewType(index) != 1
                        && !adapter.listMode.isNormalMode()
            }

            override fun isSelected(index: Int): Boolean {
                // Adapter indexes include header rows, so they are mapped to fetcher positions
                // before the checked state is read.
                return autoAlbumViewModel.fetcher.isChecked(adapter.getFetcherPosition(index))
            }

            override fun setSelected(index: Int, selected: Boolean) {
                // Drag-select routes an index through the same toggle as a tap, but only when
                // its checked state differs from the wanted `selected` state.
                if (isSelected(index) != selected) {
                    onItemClickAction(index)
                }
            }
        })
    }

    /**
     * The span count comes from the timeline's column value. Type 1 rows (headers) fill the whole
     * row and type 2 rows take one cell, so with 4 columns a header uses 4 spans and each photo
     * uses 1.
     */
    private fun createLayoutManager(): GridLayoutManager {
        return AsyncGridLayoutManager(context, adapter.timeline.column).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {
                    1 -> spanCount
                    2 -> 1
                    else -> -1
                }
            }
        }
    }

    private fun onEmptyViewButtonClick(v: View) {
        startUpload()
    }

    private fun initRecyclerView() {
        // Loading is shown before the adapter is attached and stays on until the fetch reports
        // back.
        setLoading(true)
        binding.run {
            fastScrollView.recyclerView = binding.recyclerView
            fastScrollView.setHasItemHeader(true)
            fastScrollView.hideBubble()
            fastScrollView.scrollChangedListener = object : FastScrollerForRecyclerView.ScrollChangedListener {
                override fun onChanged(position: Int, dateTextView: TextView?) {
                    // The adapter supplies the date text shown next to the fast-scroll thumb for
                    // the current position.
                    adapter.loadScrollerDate(position, dateTextView)
                }

                override fun onTouchScrollEnd() {
                    adapter.resetAndPlayVideo()
                }
            }
            // The fetcher is assigned before the adapter is attached, so the first layout pass
            // already counts items from it.
            adapter.itemFetcher = autoAlbumViewModel.fetcher
            recyclerView.layoutManager = createLayoutManager()
            recyclerView.adapter = adapter
            recyclerView.addOnScrollListener(binding.fastScrollView.scrollListener)
            recyclerView.addOnItemTouchListener(dragSelectTouchListener)
            recyclerView.adapter?.notifyDataSetChanged()
            // Runs after the layout manager is installed, because it adjusts the grid span count
            // of the recycler view as it currently stands.
            RecyclerViewUtils.setRecyclerViewGridSpanCount(recyclerView, GridSpanType.PHOTO_DEFAULT)
        }
    }

    private fun initObservers() {
        autoAlbumViewModel.progressVisible.observe(viewLifecycleOwner) { progressVisible ->
            onProgressVisibleChanged(progressVisible)
        }

        binding.refreshLayout.setOnRefreshListener {
            onRefreshLayoutRefresh()
        }

    }

    private fun onProgressVisibleChanged(progressVisible: Boolean?) {
        // Only an explicit false stops the pull-to-refresh spinner; true or null leave it as it
        // is.
        if (progressVisible == false) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun onRefreshLayoutRefresh() {
        refresh()
    }

    private fun onNetworkErrorButtonClick(v: View) {
        refresh()
    }

    private fun refresh() {
        val fetcher: BaseItemFetcher<*> = autoAlbumViewModel.fetcher
        // Loading is shown only when the refresh came from a pull gesture. Any other caller keeps
        // the current view until the fetch responds.
        if (binding.refreshLayout.isRefreshing) {
            setLoading(true)
        }
        // Checked items are dropped before the refetch so that checks made on old positions do not
        // carry over to the reloaded list.
        if (fetcher.checkedCount > 0) {
            fetcher.clearCheckedItems()
        }
        fetcher.forceFetchCount(activity as BaseActivity, 0)
    }

    override fun changeCheckAllState(shouldCheckAll: Boolean) {
        if (shouldCheckAll) {
            adapter.checkAllHeader()
        } else {
            adapter.clearCheckHeader()
        }
    }

    /**
     * The header check is set when every item is checked and cleared when none are. A partial
     * selection leaves it as it is, and the header list is then rebuilt either way.
     */
    override fun changeCheckedItemCount() {
        if (autoAlbumViewModel.fetcher.isAllChecked) {
            adapter.checkAllHeader()
        } else if (autoAlbumViewModel.fetcher.checkedItems.size() == 0) {
            adapter.clearCheckHeader()
        }
        adapter.resetHeaderList()
    }

    /**
     * After a group check, the header list is rebuilt and the checked count is recomputed
     * asynchronously.
     */
    override fun changeGroupCheckComplete() {
        adapter.resetHeaderList()
        autoAlbumViewModel.checkItemCount.postValue(Unit)
    }

    override fun fetchedComplete() {
        adapter.resetHeaderList()
    }

    override fun initEmptyViews() {
        binding.emptyView.run {
            setText(getString(R.string.no_picture))
            setButton(getString(R.string.upload_empty_button))
            // The empty view button starts an upload. showNetworkErrorEmptyView replaces this
            // listener with a refresh, and it stays that way until this method runs again.
            setOnButtonClickListener { view -> onEmptyViewButtonClick(view) }
        }
    }

    /**
     * The defaults are shooting date, descending, keyed by the screenshot album class name. load
     * receives this same object and the object is returned afterwards, so any stored values load
     * writes into it replace the defaults.
     */
    override fun loadPhotoSort(): PhotoSortPrefs.PhotoSortOptions {
        val photoSortOptions = PhotoSortPrefs.PhotoSortOptions(
            AutoAlbumTypes.ScreenshotAlbumType::class.java.name,
            SortType.SHOOTING_DATE,
            SortOrder.DESC
        )
        PhotoSortPrefs.getInstance(NaverNDriveApplication.getContext()).load(photoSortOptions)
        return photoSortOptions
    }

    //region Fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container; the fragment manager adds
        // the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.album_detail_fragment, container, false)
        return binding.root
    }

    /**
     * position is an adapter index. It is converted to a fetcher index for both the check toggle
     * and the photo viewer. A null editMode counts as not editing.
     */
    fun onItemClickAction(position: Int) {
        val fetcherIndex = adapter.getFetcherPosition(position)
        if (autoAlbumViewModel.editMode.value == true) {
            NdsLogger.event(ndsScreen, ndsCategory, NdsAction.SELECT)
            autoAlbumViewModel.fetcher.toggleChecked(fetcherIndex)
            // Setting the value again notifies editMode observers even though it is already true.
            autoAlbumViewModel.editMode.value = true
            // The value is set synchronously here, unlike the postValue in the group button
            // listener, because taps arrive on the main thread.
            autoAlbumViewModel.checkItemCount.value = Unit
            adapter.setHeaderCheckCount(position)
            // The Unit payload triggers a partial rebind of just this cell instead of a full
            // redraw.
            adapter.notifyItemChanged(position, Unit)
        } else {
            autoAlbumViewModel.showPhotoView.value = fetcherIndex
        }
    }

    fun onItemLongClickAction(position: Int) {
        // Only an explicit false enters edit mode. Whatever the current state, drag selection then
        // starts at the pressed position.
        if (autoAlbumViewModel.editMode.value == false) {
            NdsLogger.event(ndsScreen, ndsCategory, NdsAction.LONGPRESS)
            autoAlbumViewModel.editMode.value = true
        }
        dragSelectTouchListener.setIsActive(true, position)
    }

    override fun onResume() {
        super.onResume()
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        initObservers()
    }

    /**
     * Pull-to-refresh is disabled while editing so a refetch cannot reset the selection. Leaving
     * edit mode clears all checked items.
     */
    override fun setEditMode(editMode: Boolean) {
        if (editMode) {
            adapter.listMode = ListMode.EDIT
            binding.refreshLayout.isEnabled = false
        } else {
            adapter.listMode = ListMode.NORMAL
            autoAlbumViewModel.fetcher.clearCheckedItems()
            binding.refreshLayout.isEnabled = true
        }
        adapter.resetHeaderList()
    }

    override fun setPhotoSort(fetcher: BaseItemFetcher<*>, photoSortOptions: PhotoSortPrefs.PhotoSortOptions) {
        // The spinner shows right away; onProgressVisibleChanged hides it once progressVisible
        // turns false.
        binding.refreshLayout.isRefreshing = true
        photoSortOptions.set(
            AutoAlbumTypes.ScreenshotAlbumType::class.java.name,
            photoSortOptions.sortType,
            photoSortOptions.orderType
        )
        PhotoSortPrefs.getInstance(context).save(photoSortOptions)
        (autoAlbumViewModel.fetcher as PhotoSortableFetcher<*>)
            .setPhotoSortOptions(photoSortOptions)
        // Clearing the fetch history makes the following notifyDataSetChanged rebind from a fresh
        // fetch that uses the new sort.
        autoAlbumViewModel.fetcher.clearFetchHistory()
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyView(shouldShow: Boolean) {
        if (shouldShow) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun showNetworkErrorEmptyView(errorCode: Int) {
        binding.emptyView.run {
            setError(errorCode)
            // The button is rebound from upload to refresh, so the same empty view retries the
            // fetch after a network error.
            setOnButtonClickListener { v -> onNetworkErrorButtonClick(v) }
            visibility = View.VISIBLE
        }
    }

    //endregion
}
