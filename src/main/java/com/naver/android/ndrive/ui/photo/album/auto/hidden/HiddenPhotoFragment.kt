/*
 * Shows hidden photos in a grid backed by the album view model's fetcher, with a Compose strip of
 * top hidden folders, a sort dropdown and pull-to-refresh. onViewCreated wires these in a fixed
 * order and ends with a first refresh, so every observer is registered before data arrives. Taps,
 * long presses and drag selection all go through onItemClickAction, which toggles the fetcher's
 * checked state in edit mode or posts a position to open the viewer. Sort choices are posted to
 * the photoSort LiveData, whose observer sets the dropdown title and active item. The overridden
 * callbacks carry fetch completion, check-all, edit mode and empty states into the adapter and
 * views.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.AlbumDetailHiddenFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders.TopFolderViewModel
import com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders.TopHiddenFolderView
import com.naver.android.ndrive.ui.widget.EmptyView
import com.naver.android.ndrive.ui.widget.Utils
import com.nhn.android.ndrive.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The superclass is the Hilt-generated base for this entry point, so the class builds only with
 * Hilt code generation applied.
 */
@AndroidEntryPoint
class HiddenPhotoFragment : Hilt_HiddenPhotoFragment() {

    /**
     * Assigned in onCreateView; every init and callback method reads it, so calling any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AlbumDetailHiddenFragmentBinding

    /**
     * Scoped to the host activity, so it outlives view recreation and is shared with other
     * fragments of that activity that request the same type.
     */
    val topFolderViewModel: TopFolderViewModel by activityViewModels()

    /**
     * Built on first use, which is initRecyclerView, and bound to the fetcher at that moment;
     * later views of this fragment reuse the same adapter instance.
     */
    private val adapter: GridImageAdapter by lazy {
        GridImageAdapter(activity as BaseActivity, autoAlbumViewModel.fetcher).apply {
            itemClickListener =
                object : RecyclerItemClickListener {
                    override fun onItemClick(v: View, position: Int) {
                        onItemClickAction(position)
                    }

                    override fun onItemLongClick(v: View, position: Int): Boolean {
                        onItemLongClickAction(position)
                        return true
                    }
                }
        }
    }

    private lateinit var viewDragSelectTouchListener: GestureDragSelectTouchListener

    /**
     * Rebuilt for each new view in initRecyclerView, after onCreateView has set binding; touching
     * it earlier would fail on the uninitialized lateinit.
     */
    val dragSelectTouchListener: GestureDragSelectTouchListener
        get() = viewDragSelectTouchListener

    /**
     * The receiver reads counts from the adapter and checked state from the fetcher. An index is
     * selectable only when it has an item, its view type is not 1 and the adapter is out of normal
     * mode, so in normal mode a drag selects nothing. setSelected ignores the requested value and
     * toggles through onItemClickAction, so it ends at selected only when the fetcher held the
     * opposite state.
     */
    private fun createDragSelectTouchListener(): GestureDragSelectTouchListener {
        return GestureDragSelectTouchListener.create(binding.recyclerView, object : DragSelectReceiver {
            override fun getItemCount(): Int = adapter.itemCount
            override fun isIndexSelectable(index: Int): Boolean =
                adapter.getItem(index) != null && adapter.getItemViewType(index) != 1 && !adapter.listMode.isNormalMode
            override fun isSelected(index: Int): Boolean = autoAlbumViewModel.fetcher.isChecked(index)
            override fun setSelected(index: Int, selected: Boolean) {
                onItemClickAction(index)
            }
        })
    }
    companion object {
        /**
         * Every option posted from the sort menu uses this key, while the menu items themselves
         * are registered under menuId.
         */
        const val KEY_SORT_REFERENCE_HIDDEN = "album_hidden"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = AlbumDetailHiddenFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refresh runs last so the progress, refresh and empty-state observers are already live
        // when fetch results come in.
        initTopFolderView()
        initSortOptions()
        initRecyclerView()
        observeProgressVisible()
        observeRefresh()
        refresh()
    }

    private fun initRecyclerView() {
        setListEnabled(true)
        binding.fastScrollView.apply {
            recyclerView = binding.recyclerView
            setHasItemHeader(true)
            hideBubble()
        }

        binding.recyclerView.apply {
            // Three columns is only the starting span; ReactiveLayoutUtils is handed the span
            // count for PHOTO_DEFAULT right after this block.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@HiddenPhotoFragment.adapter
            addOnScrollListener(binding.fastScrollView.scrollListener)
            // Must be assigned before the next line reads the dragSelectTouchListener getter; a
            // new listener is made per view because it is bound to this binding's RecyclerView.
            viewDragSelectTouchListener = createDragSelectTouchListener()
            addOnItemTouchListener(dragSelectTouchListener)
        }
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT)
    }

    private fun observeProgressVisible() {
        autoAlbumViewModel.progressVisible.observe(viewLifecycleOwner) {
            // Only an explicit false clears the spinner; true or null leave it as it is, and the
            // swipe gesture itself starts it.
            if (it == false) {
                binding.refreshLayout.isRefreshing = false
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }
    }

    private fun initSortOptions() {
        binding.sortTextHidden.apply {
            // Clearing first keeps a recreated view from adding the six menu items a second time.
            selectedListPopupWindow.clearItem()

            // Uses the runtime class name of filterType, the same key loadPhotoSort builds, so
            // each filter type has its own sort entries.
            val menuId = autoAlbumViewModel.filterType.javaClass.name

            val newestHiddenSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.CREATE, SortOrderType.DESC)
            // The first argument identifies the item for setActiveItem in the observer below; the
            // click action logs an Nds event and posts the chosen order, which reaches observers
            // later on the main thread.
            addItem(newestHiddenSort, getString(R.string.sort_order_by_newhidden)) {
                Nds.event(ndsScreen, ndsCategory, "sort_hidden")
                autoAlbumViewModel.photoSort.postValue(
                    SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE_HIDDEN, FileSortType.CREATE, SortOrderType.DESC)
                )
            }
            val oldestHiddenSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.CREATE, SortOrderType.ASC)
            addItem(oldestHiddenSort, getString(R.string.sort_order_by_oldhidden)) {
                Nds.event(ndsScreen, ndsCategory, "sort_hidden_asc")
                autoAlbumViewModel.photoSort.postValue(
                    SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE_HIDDEN, FileSortType.CREATE, SortOrderType.ASC)
                )
            }

            val newestCameraSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.SHOOTING_DATE, SortOrderType.DESC)
            this.addItem(newestCameraSort, getString(R.string.sort_order_by_taken_desc)) {
                Nds.event(ndsScreen, ndsCategory, "sort_camera")
                autoAlbumViewModel.photoSort.postValue(
                    SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE_HIDDEN, FileSortType.SHOOTING_DATE, SortOrderType.DESC)
                )
            }
            val oldestCameraSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.SHOOTING_DATE, SortOrderType.ASC)
            this.addItem(oldestCameraSort, getString(R.string.sort_order_by_taken_asc)) {
                Nds.event(ndsScreen, ndsCategory, "sort_camera_asc")
                autoAlbumViewModel.photoSort.postValue(
                    SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE_HIDDEN, FileSortType.SHOOTING_DATE, SortOrderType.ASC)
                )
            }

            val newestUploadSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.UPLOAD_DATE, SortOrderType.DESC)
            this.addItem(newestUploadSort, getString(R.string.sort_order_by_upload_desc)) {
                Nds.event(ndsScreen, ndsCategory, "sort_upload")
                autoAlbumViewModel.photoSort.postValue(
                    SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE_HIDDEN, FileSortType.UPLOAD_DATE, SortOrderType.DESC)
                )
            }

            val oldestUploadSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.UPLOAD_DATE, SortOrderType.ASC)
            this.addItem(oldestUploadSort, getString(R.string.sort_order_by_upload_asc)) {
                Nds.event(ndsScreen, ndsCategory, "sort_upload_asc")
                autoAlbumViewModel.photoSort.postValue(
                    SortPreferences.PhotoSortOptions(KEY_SORT_REFERENCE_HIDDEN, FileSortType.UPLOAD_DATE, SortOrderType.ASC)
                )
            }

            // Offsets shift the popup left by half the anchor width plus 2dp and down by 2dp; for
            // a 200px anchor at density 2 that is x = -104px and y = 4px.
            setOnClickListener {
                selectedListPopupWindow.showAsDropDown(
                    it,
                    -(it.width / 2) - Utils.dpToPx(it.context, 2.0f),
                    Utils.dpToPx(it.context, 2.0f)
                )
            }
        }

        // Fires with the current value when the view starts and again after each post from the
        // menu.
        autoAlbumViewModel.photoSort.observe(viewLifecycleOwner) {
            val albumFavSort = SortPreferences.PhotoSortOptions(
                "album_favorite",
                FileSortType.SHOOTING_DATE,
                SortOrderType.DESC
            )
            val menuId = autoAlbumViewModel.filterType.javaClass.name

            val newestTakenSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.SHOOTING_DATE, SortOrderType.DESC)
            val oldestTakenSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.SHOOTING_DATE, SortOrderType.ASC)
            val newestUploadSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.UPLOAD_DATE, SortOrderType.DESC)
            val oldestUploadSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.UPLOAD_DATE, SortOrderType.ASC)

            val hiddenNewestSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.CREATE, SortOrderType.DESC)
            val hiddenOldestSort = SortPreferences.PhotoSortOptions(menuId, FileSortType.CREATE, SortOrderType.ASC)

            // Matching relies on PhotoSortOptions equality; anything unmatched gets an empty
            // title.
            val title = when (it) {
                albumFavSort -> getString(R.string.sort_order_by_taken_desc)
                SortPreferences.PhotoSortOptions("album_favorite", FileSortType.SHOOTING_DATE, SortOrderType.ASC) -> getString(R.string.sort_order_by_taken_asc)
                SortPreferences.PhotoSortOptions("album_favorite", FileSortType.UPLOAD_DATE, SortOrderType.DESC) -> getString(R.string.sort_order_by_upload_desc)
                SortPreferences.PhotoSortOptions("album_favorite", FileSortType.UPLOAD_DATE, SortOrderType.ASC) -> getString(R.string.sort_order_by_upload_asc)
                hiddenNewestSort -> getString(R.string.sort_order_by_newhidden)
                hiddenOldestSort -> getString(R.string.sort_order_by_oldhidden)
                newestTakenSort -> getString(R.string.sort_order_by_taken_desc)
                oldestTakenSort -> getString(R.string.sort_order_by_taken_asc)
                newestUploadSort -> getString(R.string.sort_order_by_upload_desc)
                oldestUploadSort -> getString(R.string.sort_order_by_upload_asc)
                else -> ""
            }

            binding.sortTextHidden.setViewInfo(title)

            // Marks whichever menu item was added with an option equal to the posted one.
            binding.sortTextHidden.selectedListPopupWindow.setActiveItem(it)
        }
    }

    /**
     * Called from the first load, the swipe, the retry button and every refresh event from the
     * view model; it reloads both the photo fetcher and the top-ten folder list.
     */
    private fun refresh() {
        autoAlbumViewModel.fetcher.forceFetchCount(0)
        topFolderViewModel.fetchHiddenFolderListLimit10()
    }

    private fun initTopFolderView() {
        binding.hiddenFolderComposeView.setContent {
            AppTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    TopHiddenFolderView(autoAlbumViewModel, topFolderViewModel)
                }
            }
        }

        // The empty page needs both conditions, but only the folder flag is observed here; the
        // media flag is read once per event, so a change in it alone does not rerun this block.
        // The else branch leaves emptyPhotoText untouched.
        topFolderViewModel.showEmptyView.observe(viewLifecycleOwner) {
            if (it && autoAlbumViewModel.showEmptyView.value == true) {
                // showEmptyView 가 보이도록 업데이트되었고, 해당 미디어 아이템도 empty일때 emptyView 노출
                showEmptyPage()
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyPhotoText.visibility = View.GONE
                binding.hiddenPhotoTopView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.hiddenPhotoTopView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 빈 페이지 레이아웃 노출
     */
    private fun showEmptyPage() {
        val emptyView: EmptyView = binding.emptyView
        // The same EmptyView also shows network errors through showNetworkErrorEmptyView, so it is
        // reset before the zero-page drawable and text are applied.
        emptyView.resetViews()
        emptyView.setDrawable(R.drawable.no_images)
        emptyView.setText(getString(R.string.hiddenphotoalbum_zeropage))
    }

    private fun observeRefresh() {
        autoAlbumViewModel.refresh.observe(viewLifecycleOwner) {
            refresh()
        }
    }


    override fun fetchedComplete() {
        // Redraws everything because a fetch can change items at any position.
        adapter.notifyDataSetChanged()
    }

    override fun changeCheckAllState(checked: Boolean) {
        // Changes the fetcher's checked state first so the full rebind shows the new state.
        if (checked) autoAlbumViewModel.fetcher.checkAll() else autoAlbumViewModel.fetcher.uncheckAll()
        adapter.notifyDataSetChanged()
    }

    override fun changeCheckedItemCount() {
        adapter.notifyDataSetChanged()
    }

    override fun changeGroupCheckComplete() {
    }

    /**
     * Only a HiddenPhotoItemFetcher takes the order; any other fetcher is left as it is. The
     * option's key is not used, only its sort and order types.
     */
    override fun setPhotoSort(fetcher: BaseItemFetcher<*>, photoSortOptions: SortPreferences.PhotoSortOptions) {
        if (fetcher !is HiddenPhotoItemFetcher) {
            return
        }

        fetcher.setSortOrder(context, photoSortOptions.sortType, photoSortOptions.orderType)
    }

    override fun setEditMode(editMode: Boolean) {
        adapter.listMode = if (editMode) ListMode.EDIT else ListMode.NORMAL
        adapter.notifyDataSetChanged()
    }

    override fun loadPhotoSort(): SortPreferences.PhotoSortOptions {
        // Starts from newest hidden first under the menuId key; options is returned as it stands
        // after load, whose return value is not used.
        val options = SortPreferences.PhotoSortOptions(
            autoAlbumViewModel.filterType.javaClass.name,
            FileSortType.CREATE,
            SortOrderType.DESC
        )
        SortPreferences.getInstance(NaverNDriveApplication.context).load(options)
        return options
    }

    override fun initEmptyViews() {
    }

    override fun showEmptyView(show: Boolean) {
        // This path never shows emptyView; the zero page is driven by the folder observer in
        // initTopFolderView. A true value shows the inline text and hides the sort control.
        binding.emptyView.visibility = View.GONE
        binding.emptyPhotoText.visibility = if (show) View.VISIBLE else View.GONE
        binding.sortTextHidden.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun showNetworkErrorEmptyView(errorCode: Int) {
        val emptyView: EmptyView = binding.emptyView
        emptyView.setError(errorCode)
        // Retry goes through refresh, so it reloads photos and top folders alike.
        emptyView.setOnButtonClickListener { onEmptyRetryClick() }
        emptyView.visibility = View.VISIBLE
    }

    private fun onEmptyRetryClick() {
        refresh()
    }

    fun onItemClickAction(position: Int) {
        // A null editMode counts as not editing, so the tap opens the viewer.
        if (autoAlbumViewModel.editMode.value == true) {
            Nds.event(ndsScreen, ndsCategory, "select")
            autoAlbumViewModel.fetcher.toggleChecked(position)
            // Setting true again re-dispatches to editMode observers even when the value is
            // unchanged, and the Unit posted to checkItemCount tells observers the count changed.
            autoAlbumViewModel.editMode.value = true
            autoAlbumViewModel.checkItemCount.value = Unit
            // The Unit payload asks for a partial rebind of that one cell instead of a full
            // redraw.
            adapter.notifyItemChanged(position, Unit)
        } else {
            autoAlbumViewModel.showPhotoView.value = position
        }
    }

    fun onItemLongClickAction(position: Int) {
        // Only an explicit false enters edit mode; drag activation starts at position either way,
        // and indexes become selectable only once setEditMode has moved the adapter out of normal
        // mode.
        if (autoAlbumViewModel.editMode.value == false) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            autoAlbumViewModel.editMode.value = true
        }

        dragSelectTouchListener.setIsActive(true, position)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so on first display the folder list is fetched here and by refresh
        // in onViewCreated.
        topFolderViewModel.fetchHiddenFolderListLimit10()
    }
}
