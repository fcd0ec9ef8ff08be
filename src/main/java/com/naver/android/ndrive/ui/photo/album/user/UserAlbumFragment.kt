/*
 * Shows one user album as either a linear collage list or a photo grid, both backed by the single
 * fetcher held in the activity-scoped UserAlbumViewModel. LiveData from that view model drive the
 * screen: the view type picks which RecyclerView is visible and owns the fast scroller, edit mode
 * sets the adapters' list mode and blocks pull-to-refresh, and fetch completion, count and error
 * events stop the spinner and redraw both adapters. A tap toggles a check in edit mode or opens
 * the photo viewer otherwise. A long press enters edit mode, and in the grid it also starts drag
 * selection.
 */
package com.naver.android.ndrive.ui.photo.album.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.core.databinding.UserAlbumFragmentBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModel
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageListAdapter
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.utils.SpaceUtils

/**
 * 사용자 앨범 Fragment
 */
class UserAlbumFragment : NDriveBaseFragment() {

    /**
     * Assigned in onCreateView; the lazy members below read it, so they must not be touched before
     * the view exists.
     */
    lateinit var binding: UserAlbumFragmentBinding

    /**
     * Activity-scoped, so the fetcher, edit flag and checked items are shared with the host
     * activity and anything else scoped to it.
     */
    private val userAlbumViewModel by activityViewModels<UserAlbumViewModel>()
    private val checkViewModel by activityViewModels<CheckViewModel>()

    /**
     * Lazy because it needs the inflated grid RecyclerView; its first use is in
     * setupGridRecyclerView.
     */
    val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(binding.gridRecyclerView, object : DragSelectReceiver {

            override fun getItemCount(): Int = userAlbumViewModel.fetcher.getItemCount()

            // An index is draggable only while edit mode is on and the fetcher has an item loaded
            // there, so a drag never reaches the viewer branch of onItemClickAction.
            override fun isIndexSelectable(index: Int): Boolean {
                return userAlbumViewModel.fetcher.getItem(index) != null && userAlbumViewModel.changeEdit.value == true
            }

            override fun isSelected(index: Int) = userAlbumViewModel.fetcher.isChecked(index)

            // Acts only when the current check differs from the requested one, then reuses the
            // edit-mode toggle. For example, with index 4 unchecked, selected=true toggles it on,
            // and a repeated true call returns early.
            override fun setSelected(index: Int, selected: Boolean) {
                if (userAlbumViewModel.fetcher.isChecked(index) == selected) {
                    return
                }

                onItemClickAction(index)
            }
        })
    }

    /**
     * Created on first use in setupCollageRecyclerView, and its creation also calls initFetch on
     * the view model.
     */
    private val collageListAdapter: CollageListAdapter by lazy {
        CollageListAdapter(activity as BaseActivity, userAlbumViewModel.fetcher).apply {
            onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                onItemClickAction(position)
            }

            // The collage list has no drag selection, so a long press checks the pressed item
            // directly and publishes the new checked count.
            onItemLongClickListener = AdapterView.OnItemLongClickListener { _, _, position, _ ->
                Nds.event(ndsScreen, ndsCategory, "longpress")
                userAlbumViewModel.fetcher.setChecked(position, true)
                userAlbumViewModel.changeEdit.value = true
                userAlbumViewModel.changeCheckItemCount.value = userAlbumViewModel.fetcher.checkedCount
                true
            }
        }.also { userAlbumViewModel.initFetch(it.activity) }
    }

    /**
     * Both views read the same fetcher, so checks made in one view show up in the other.
     */
    private val albumImageGridAdapter: UserAlbumGridAdapter by lazy {
        UserAlbumGridAdapter(activity as BaseActivity, userAlbumViewModel.fetcher).apply {
            itemClickListener = object : RecyclerItemClickListener {
                override fun onItemClick(v: View, position: Int) {
                    onItemClickAction(position)
                }

                // The event is logged only on the switch into edit mode; drag selection then
                // starts from the pressed position.
                override fun onItemLongClick(v: View, position: Int): Boolean {
                    if (userAlbumViewModel.changeEdit.value != true) {
                        Nds.event(ndsScreen, ndsCategory, "longpress")
                        userAlbumViewModel.changeEdit.value = true
                    }
                    dragSelectTouchListener.setIsActive(true, position)
                    return true
                }
            }
        }.also { userAlbumViewModel.initFetch(activity as BaseActivity) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserAlbumFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * LiveData observers registered here deliver only once the view lifecycle starts, so both
     * RecyclerViews are configured before the first changeViewType value switches the visible
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModels()
        observeFetcherState()

        setupCollageRecyclerView()
        setupGridRecyclerView()

        setupRefreshLayout()

        applyReactiveLayout()
    }

    private fun observeViewModels() {
        userAlbumViewModel.changeViewType.observe(viewLifecycleOwner) {
            if (it == ViewMode.GRID_VIEW) {
                showGridView()
            } else {
                showCollageView()
            }
        }

        // The sort order changes item positions, so the checks are cleared before the fetcher
        // refetches from position 0.
        userAlbumViewModel.sortChange.observe(viewLifecycleOwner) {
            userAlbumViewModel.fetcher.sortOptions = it
            userAlbumViewModel.fetcher.clearCheckedItems()
            userAlbumViewModel.fetcher.forceFetchCount(0)
        }

        // Refresh stays disabled while editing, so a pull cannot refetch the list while items are
        // checked.
        userAlbumViewModel.changeEdit.observe(viewLifecycleOwner) {
            if (it) {
                binding.refreshLayout.isEnabled = false
                applyListMode(ListMode.EDIT)
            } else {
                binding.refreshLayout.isEnabled = true
                applyListMode(ListMode.NORMAL)
            }

            notifyDataSetChanged()
        }

        // Only redraws; the check state itself is read from the fetcher when items are bound.
        checkViewModel.checkAll.observe(viewLifecycleOwner) {
            notifyDataSetChanged()
        }
    }

    private fun observeFetcherState() {
        // The completion and count-change events are handled the same way.
        userAlbumViewModel.fetcherOnComplete.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            hideProgress()
            notifyDataSetChanged()
        }

        userAlbumViewModel.fetcherOnCountChange.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            hideProgress()
            notifyDataSetChanged()
        }

        userAlbumViewModel.onFetchError.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            hideProgress()
            notifyDataSetChanged()

            // The grid adapter's count stands for both views, since both share the same fetcher.
            // If it is empty after an error, the host activity is closed.
            if (albumImageGridAdapter.itemCount <= 0) {
                activity?.finish()
            }
        }
    }

    /**
     * Binds the fast scroller to the collage list, but setupGridRecyclerView runs next and takes
     * it back.
     */
    private fun setupCollageRecyclerView() {
        binding.collageRecyclerView.run {
            binding.fastScrollView.recyclerView = this
            binding.fastScrollView.hideBubble()
            addOnScrollListener(binding.fastScrollView.scrollListener)

            adapter = collageListAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            visibility = View.VISIBLE
            binding.gridRecyclerView.visibility = View.INVISIBLE
        }
    }

    private fun setupGridRecyclerView() {
        binding.gridRecyclerView.run {
            binding.fastScrollView.recyclerView = this
            binding.fastScrollView.hideBubble()
            addOnScrollListener(binding.fastScrollView.scrollListener)

            // With no item animator, the partial rebinds from notifyGridItemChanged redraw in
            // place without change animations.
            itemAnimator = null
            adapter = albumImageGridAdapter
            // Starts at 3 columns; applyReactiveLayout may then reset the span count.
            layoutManager = GridLayoutManager(context, 3)

            addOnItemTouchListener(dragSelectTouchListener)

            visibility = View.VISIBLE
            binding.collageRecyclerView.visibility = View.INVISIBLE
        }
    }

    private fun setupRefreshLayout() {
        // Refetches from position 0 and keeps the current sort options.
        binding.refreshLayout.setOnRefreshListener {
            userAlbumViewModel.fetcher.forceFetchCount(0)
        }
    }

    private fun applyReactiveLayout() {
        ReactiveLayoutUtils.setLayoutMaxWidth(binding.collageRecyclerView)
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.gridRecyclerView, ReactiveGridType.PHOTO_DEFAULT)
    }

    private fun notifyGridItemChanged(position: Int) {
        // The non-null Unit payload lets the adapter bind only the changed part of the item.
        albumImageGridAdapter.notifyItemChanged(position, Unit)
    }

    /**
     * Sets the mode only on the adapter of the current view type. A null view type counts as
     * collage.
     */
    private fun applyListMode(mode: ListMode) {
        if (userAlbumViewModel.changeViewType.value == ViewMode.GRID_VIEW) {
            albumImageGridAdapter.listMode = mode
        } else {
            collageListAdapter.listMode = mode
        }
    }

    /**
     * Moves the fast scroller to the collage list and reapplies its maximum width.
     */
    private fun showCollageView() {
        binding.run {
            collageRecyclerView.visibility = View.VISIBLE
            gridRecyclerView.visibility = View.INVISIBLE

            fastScrollView.recyclerView = collageRecyclerView
            fastScrollView.hideBubble()
            collageRecyclerView.addOnScrollListener(fastScrollView.scrollListener)
            ReactiveLayoutUtils.setLayoutMaxWidth(collageRecyclerView)
        }
    }

    /**
     * Moves the fast scroller to the grid and recomputes its span count.
     */
    private fun showGridView() {
        binding.run {
            gridRecyclerView.visibility = View.VISIBLE
            collageRecyclerView.visibility = View.INVISIBLE

            fastScrollView.recyclerView = gridRecyclerView
            fastScrollView.hideBubble()
            gridRecyclerView.addOnScrollListener(fastScrollView.scrollListener)
            ReactiveLayoutUtils.setRecyclerViewGridSpanCount(gridRecyclerView, ReactiveGridType.PHOTO_DEFAULT)
        }
    }

    /**
     * Redraws both adapters whatever view is visible.
     */
    private fun notifyDataSetChanged() {
        albumImageGridAdapter.notifyDataSetChanged()
        collageListAdapter.notifyDataSetChanged()

    }

    private fun onItemClickAction(position: Int) {
        // In edit mode a tap toggles the item, rebinds only that grid cell and publishes the
        // checked count.
        if (userAlbumViewModel.changeEdit.value == true) {
            Nds.event(ndsScreen, ndsCategory, "select")
            userAlbumViewModel.fetcher.toggleChecked(position)
            notifyGridItemChanged(position)
            userAlbumViewModel.changeCheckItemCount.value = userAlbumViewModel.fetcher.checkedCount
        } else {
            Nds.event(ndsScreen, ndsCategory, "tap")
            // 작업 차단 상태면 뷰어 대신 안내 팝업 표시
            if (!SpaceUtils.isTaskBlockedSecondary(activity)) {
                // Set before starting the viewer, so the viewer opens on the tapped photo from the
                // shared fetcher.
                userAlbumViewModel.fetcher.photoPosition = position
                PhotoViewerActivity.startActivity(
                    activity,
                    userAlbumViewModel.fetcher,
                    userAlbumViewModel.albumInfo.albumName
                )
            } else {
                TaskBlockedDialogOpener.showTaskNotice(activity, ndsScreen)
            }
        }
    }

    val ndsScreen: String
        get() = "AlbumDetail"

    /**
     * Builds the event category from the view type and edit flag. For example, collage view in
     * edit mode gives "edit_collage". A null view type falls back to the grid names.
     */
    val ndsCategory: String
        get() {
            return when {
                userAlbumViewModel.changeViewType.value == ViewMode.COLLAGE_VIEW -> {
                    if (userAlbumViewModel.changeEdit.value == true) "edit_collage" else "nor_collage"
                }
                else -> {
                    if (userAlbumViewModel.changeEdit.value == true) "edit_grid" else "nor_grid"
                }
            }
        }
}
