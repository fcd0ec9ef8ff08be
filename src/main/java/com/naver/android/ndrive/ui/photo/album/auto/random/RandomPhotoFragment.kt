/*
 * Shows a shuffled photo album as a single-column collage list, topped by a flipping header of the
 * same photos, backed by the shared auto-album view model whose fetcher is read as a
 * RandomPhotoItemFetcher. onViewCreated sets up the header, the list, the refresh observers and
 * the view-model observers in that order. The FAB, pull-to-refresh, empty-view and error retries
 * and the view model's refresh event all go through reloadItems, which clears the fetcher and
 * starts a new fetch. The fetchedComplete callback then resets the list and reloads the header. A
 * long press switches to edit mode, where taps and drags toggle checks instead of opening the
 * viewer.
 */
package com.naver.android.ndrive.ui.photo.album.auto.random

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.recycler.DragSelectTouchListenerWrapper
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.core.databinding.AlbumRandomPhotoFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumBaseFragment
import com.naver.android.ndrive.ui.photo.album.auto.FilterType
import com.naver.android.ndrive.ui.photo.album.user.AlbumHeaderView
import com.naver.android.ndrive.ui.photo.my.MyPhotoCollageAdapter
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.widget.FloatingButtonController
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RandomPhotoFragment : AutoAlbumBaseFragment() {
    /**
     * Inflated once on first access, so every onCreateView call on this fragment instance returns
     * the same root view.
     */
    private val binding: AlbumRandomPhotoFragmentBinding by lazy { createBinding() }
    private val adapter: MyPhotoCollageAdapter by lazy { createAdapter() }
    /**
     * Built on first access and hooked to the recycler view in setupRecyclerView, so it needs both
     * binding and adapter to be available.
     */
    private val dragSelectTouchListener: DragSelectTouchListenerWrapper by lazy { createDragSelectTouchListener() }
    /**
     * Built on first access; it hides and shows with app bar and list scrolling and is toggled by
     * setEditMode.
     */
    private val floatingButtonController: FloatingButtonController by lazy { createFloatingButtonController() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupRecyclerView()
        setupRefreshAndProgressObservers()
        bindAutoAlbumViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Video previews run only while resumed; onPause turns them off again before calling
        // super.
        adapter.isRunningVideo = true
        adapter.resetListItem()
    }

    override fun onPause() {
        adapter.isRunningVideo = false
        adapter.stopPreViewVideo()
        super.onPause()
    }

    private fun setupHeader() {
        binding.albumHeader.setTitle(getString(R.string.title_random_album))
        binding.albumHeader.setDateVisible(false)
        binding.albumHeader.setOnHeaderClickListener(object : AlbumHeaderView.OnHeaderClickListener {
            override fun onTitleClick() {}
            override fun onViewerClick() {
                // Opens the photo viewer at whichever header photo is showing, by pushing its
                // position through the view model.
                autoAlbumViewModel.showPhotoView.value = binding.albumHeader.getCurrentPosition()
            }

            override fun onPhotoBookClick() {}
            override fun onSlidShowClick() {
                Nds.event(ndsScreen, ndsCategory, "sildeshow")
                Nds.event(ndsScreen, ndsCategory, "menuview")
                activity?.let {
                    // Starts a slideshow of the current fetcher list, with name-ascending sort
                    // options and start index 0.
                    SlideshowActivity.startActivity(
                        it,
                        SlideshowActivity.SlideshowType.CURRENT_LIST,
                        null,
                        SortPreferences.PhotoSortOptions(FileSortType.NAME, SortOrderType.ASC),
                        null,
                        autoAlbumViewModel.fetcher.type,
                        autoAlbumViewModel.fetcher.path,
                        autoAlbumViewModel.fetcher.shareNo,
                        0
                    )
                }
            }
        })
        binding.albumHeader.hideOgqPhotoBookButton()
    }

    private fun createAdapter(): MyPhotoCollageAdapter {
        return MyPhotoCollageAdapter().apply {
            // No section header rows, so adapter positions map to photos only through
            // getFetcherPosition.
            hasHeader = false
            itemClickListener = object : MyPhotoCollageAdapter.ClickListener {
                override fun onItemHeaderCheckClick(section: Int) {
                }

                override fun onItemClick(view: View, position: Int) {
                    onItemClickAction(position)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    onItemLongClickAction(position)
                    // Returning true consumes the long press so no normal click follows it.
                    return true
                }

                override fun onItemLastItemAllViewClick(section: Long) {}
                override fun onItemHeaderAllViewClick(section: Long) {}
            }
        }
    }

    private fun createBinding(): AlbumRandomPhotoFragmentBinding {
        return AlbumRandomPhotoFragmentBinding.inflate(
            layoutInflater
        )
    }

    private fun createDragSelectTouchListener(): DragSelectTouchListenerWrapper {
        val listener = object : DragSelectReceiver {
            override fun isSelected(position: Int): Boolean {
                return adapter.isChecked(position)
            }

            // The selected flag is ignored: each position the drag passes over is toggled through
            // onItemClickAction, which flips its check state.
            override fun setSelected(position: Int, selected: Boolean) {
                onItemClickAction(position)
            }

            override fun isIndexSelectable(position: Int): Boolean {
                // Drag selection only works outside normal mode, that is, after a long press has
                // switched to edit mode.
                return !adapter.listMode.isNormalMode
            }

            override fun getItemCount(): Int {
                return adapter.realItemCount
            }
        }

        return DragSelectTouchListenerWrapper(binding.recyclerView, listener)
    }

    private fun createFloatingButtonController(): FloatingButtonController = FloatingButtonController(layoutInflater, binding.root).apply {
        // Tapping the FAB reshuffles the album.
        setOnClickListener { onFabClick(it) }
        setIcon(R.drawable.mobile_icon_24_crosplay)
        addAppbarLayoutScroller(this@RandomPhotoFragment.binding.appBarLayout)
        addRecyclerViewScroller(this@RandomPhotoFragment.binding.recyclerView)
    }

    private fun onFabClick(@Suppress("UNUSED_PARAMETER") v: View) {
        Nds.event(ndsScreen, ndsCategory, "mix")
        // Stops the header, expands the app bar without animation and jumps to the top before
        // reloading, so the new shuffle is seen from its start.
        binding.albumHeader.stopFlipping()
        binding.appBarLayout.setExpanded(true, false)
        binding.recyclerView.scrollToPosition(0)
        reloadItems()
    }

    private fun setupRecyclerView() {
        val fastScrollView = binding.fastScrollView
        fastScrollView.recyclerView = binding.recyclerView
        fastScrollView.hideBubble()
        fastScrollView.visibility = View.GONE

        // When the fetcher already holds items, for example from an earlier view on the same view
        // model, the header and fetcher are cleared and refilled. They are shuffled only if
        // shuffleOnStart is set.
        if (autoAlbumViewModel.fetcher.itemCount > 0) {
            showProgressDelayed(true)
            binding.albumHeader.clearImages()
            autoAlbumViewModel.fetcher.clearAll()
            reloadItems(autoAlbumViewModel.shuffleOnStart)
        }

        // The host activity must be a BaseActivity, otherwise this cast throws a
        // ClassCastException.
        adapter.setItemFetcher(activity as BaseActivity, randomPhotoFetcher)
        val recyclerView = binding.recyclerView

        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setAdapter(adapter)
        if (binding.fastScrollView.visibility == View.VISIBLE) {
            recyclerView.addOnScrollListener(binding.fastScrollView.scrollListener)
        }
        dragSelectTouchListener.resetRecyclerViewAddListener()
    }

    private val randomPhotoFetcher: RandomPhotoItemFetcher
        get() = autoAlbumViewModel.fetcher as RandomPhotoItemFetcher

    // Loads the header photos off the main thread, then starts flipping on the main thread.
    private fun updateHeaderView() {
        val photos = randomPhotoFetcher.items

        // If the fetcher has no item list yet, the header keeps whatever it is currently showing.
        if (photos != null) {
            binding.albumHeader.clearImages()
            autoAlbumViewModel.viewModelScope.launch(Dispatchers.IO) {
                binding.albumHeader.setMyPhotoList(photos)

                withContext(Dispatchers.Main) {
                    binding.albumHeader.startFlipping()
                }
            }
        }
    }

    /**
     * shuffle defaults to true, so every caller except setupRecyclerView asks for a new random
     * order.
     */
    private fun reloadItems(shuffle: Boolean = true) {
        randomPhotoFetcher.isShuffle = shuffle
        val fetcher = autoAlbumViewModel.fetcher
        // The delayed progress indicator is skipped during pull-to-refresh so two spinners are not
        // shown at once.
        if (!binding.refreshLayout.isRefreshing) {
            showProgressDelayed(true)
        }

        // Checks are cleared before clearAll so no selection survives into the reshuffled list.
        if (fetcher.checkedCount > 0) {
            fetcher.clearCheckedItems()
        }
        fetcher.clearAll()
        // Asks the fetcher to fetch again from position 0; results arrive later through
        // fetchedComplete.
        fetcher.forceFetchCount(0)
    }


    private fun setupRefreshAndProgressObservers() {
        val progressVisible = autoAlbumViewModel.progressVisible
        progressVisible.observe(viewLifecycleOwner) { visible ->
            if (visible == false) {
                binding.refreshLayout.isRefreshing = false
            }
        }

        binding.refreshLayout.setOnRefreshListener { onRefreshLayoutRefreshAction() }
    }

    private fun onRefreshLayoutRefreshAction() {
        reloadItems()
    }

    private fun bindAutoAlbumViewModel() {
        autoAlbumViewModel.deleteOnComplete.observe(viewLifecycleOwner) { pair -> onDeleteCompleteAction(pair) }
        autoAlbumViewModel.refresh.observe(viewLifecycleOwner) { onRefreshAction(it) }
    }

    fun onItemClickAction(position: Int) {
        // Converts the adapter position into the fetcher index used for checking and for the
        // viewer.
        val realPosition = adapter.getFetcherPosition(position)
        if (adapter.listMode === ListMode.EDIT) {
            Nds.event(ndsScreen, ndsCategory, "select")

            val photoItemFetcher = autoAlbumViewModel.fetcher
            photoItemFetcher.toggleChecked(realPosition)

            // In edit mode the check is toggled in the fetcher, then editMode and a checkItemCount
            // tick are posted so observers refresh the selection UI.
            autoAlbumViewModel.editMode.value = true
            autoAlbumViewModel.checkItemCount.value = Unit
            adapter.notifyDataSetChanged()
        } else {
            autoAlbumViewModel.showPhotoView.value = realPosition
        }
    }

    fun onItemLongClickAction(position: Int) {
        // A long press in normal mode enters edit mode. In either mode it starts a drag selection
        // from the pressed position.
        if (adapter.listMode === ListMode.NORMAL) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            setEditMode(true)
        }
        dragSelectTouchListener.setIsActive(true, position)
    }

    private fun onRefreshAction(unitEvent: Unit) {
        reloadItems()
    }

    private fun onDeleteCompleteAction(pair: Pair<Int, Int>?) {
        hideProgress()
        val fetcher: RandomPhotoItemFetcher = randomPhotoFetcher
        // After a delete, the list is redrawn if photos remain; if none are left, the host
        // activity is closed.
        if (fetcher.itemCount > 0) {
            adapter.resetListItem()
        } else {
            activity?.finish()
        }
    }

    /**
     * The arguments are ignored: the order comes from the fetcher, so only the list is redrawn.
     */
    override fun setPhotoSort(fetcher: BaseItemFetcher<*>, photoSortOptions: SortPreferences.PhotoSortOptions) {
        adapter.resetListItem()
    }

    override fun loadPhotoSort(): SortPreferences.PhotoSortOptions {
        // Defaults are keyed by the RandomPhoto filter class name: shooting date, descending.
        val defaultPhotoSortOptions = SortPreferences.PhotoSortOptions(
            FilterType.RandomPhoto::class.java.name, FileSortType.SHOOTING_DATE, SortOrderType.DESC
        )

        val sortPreferences = SortPreferences.getInstance(NaverNDriveApplication.context)
        sortPreferences.load(defaultPhotoSortOptions)
        // Returns the same object that was passed to load.
        return defaultPhotoSortOptions
    }

    override fun changeCheckedItemCount() {
        // If all items are checked, the adapter checks all. If none are checked, it clears all. A
        // partial selection keeps the adapter's per-item state and is only redrawn.
        if (autoAlbumViewModel.fetcher.isAllChecked) {
            adapter.checkAll(true)
        } else if (autoAlbumViewModel.fetcher.checkedItems.size() == 0) {
            adapter.checkAll(false)
        }
        adapter.notifyDataSetChanged()
    }

    override fun changeCheckAllState(checked: Boolean) {
        adapter.checkAll(checked)
        adapter.notifyDataSetChanged()
    }

    override fun changeGroupCheckComplete() {
        // postValue lets this run off the main thread; observers get the tick later on the main
        // thread.
        autoAlbumViewModel.checkItemCount.postValue(Unit)
    }

    override fun fetchedComplete() {
        // Rebuilds the list, restoring scroll if needed, and gives the resulting position to the
        // drag listener so a drag in progress stays aligned. The header is refreshed last so it
        // uses the new items.
        val position = adapter.resetListItemWithSetScrollIfNeed()
        dragSelectTouchListener.updateStartDragPosition(position)
        updateHeaderView()
    }

    override fun initEmptyViews() {
        binding.emptyView.setText(getString(R.string.no_picture))
        binding.emptyView.setButton(getString(R.string.description_refresh))
        // With no photos, the empty view's button reloads (and reshuffles) instead of leaving a
        // dead screen.
        binding.emptyView.setOnButtonClickListener { v -> onEmptyViewRetryClick(v) }
    }

    override fun showNetworkErrorEmptyView(error: Int) {
        binding.emptyView.setError(error)
        // Replaces the empty view's click listener, so after an error the same button retries the
        // reload.
        binding.emptyView.setOnButtonClickListener { v ->
            onNetworkErrorRetryClick(v)
        }
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun showEmptyView(visible: Boolean) {
        binding.emptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun onNetworkErrorRetryClick(v: View) {
        reloadItems()
    }

    private fun onEmptyViewRetryClick(v: View) {
        reloadItems()
    }

    override fun setEditMode(editMode: Boolean) {
        // Edit mode disables pull-to-refresh and hides the FAB, so no reshuffle can replace the
        // list while items are checked.
        if (editMode) {
            adapter.listMode = ListMode.EDIT
            binding.refreshLayout.isEnabled = false
            binding.albumHeader.setEditMode(true)
            floatingButtonController.setVisible(false)
        } else {
            adapter.listMode = ListMode.NORMAL
            // Leaving edit mode drops every checked item in the fetcher before returning to normal
            // mode.
            autoAlbumViewModel.fetcher.clearCheckedItems()
            binding.refreshLayout.isEnabled = true
            binding.albumHeader.setEditMode(false)
            floatingButtonController.setVisible(true)
        }
        adapter.notifyDataSetChanged()
    }
}
