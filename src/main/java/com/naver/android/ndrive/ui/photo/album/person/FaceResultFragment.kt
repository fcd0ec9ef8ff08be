/*
 * Shows a date-grouped photo grid for one or more people, loaded by a SearchFilterCloudItemFetcher
 * that FaceResultViewModel owns. onViewCreated first reads the mode from the arguments, then
 * builds the fetcher and wires the observers, the scroller and the RecyclerView. The lazily built
 * adapter is therefore created only after faceMode is known. Fetch callbacks and LiveData
 * observers drive the empty view, the progress indicator and the refresh spinner, while checked
 * counts and edit state are pushed to the activity-scoped FaceActivityResultViewModel. A tap
 * toggles a check in edit mode, opens the photo viewer, opens a one-day album from a header, or in
 * Pick mode returns the tapped face id to the calling activity.
 */
package com.naver.android.ndrive.ui.photo.album.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.dragselectrecyclerview.DragSelectReceiver
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.recycler.AsyncGridLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.Timeline
import com.naver.android.ndrive.core.databinding.PersonDetailFragmentBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModel
import com.naver.android.ndrive.ui.photo.album.auto.CheckViewModelFactory
import com.naver.android.ndrive.ui.photo.album.auto.search.SearchAlbumAdapter
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FaceActivityResultViewModel
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FaceResultViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceHeaderItemDecoration
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toFormattedDateString
import com.naver.android.ndrive.utils.toYearMonthDayString
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

class FaceResultFragment : NDriveBaseFragment() {
    /**
     * SoloMode passes 1 both to initFetcher and as the detail count of the person request. Pick
     * hides headers and the more button, refuses long-press, and makes a tap return a face id.
     */
    enum class FaceMode {
        Normal, SoloMode, Pick
    }

    /**
     * Lazy so it is first built in initRecyclerView, after initData has set faceMode; hasHeader
     * and shouldShowMoreBtn read faceMode once, at creation.
     */
    private val searchItemAdapter: SearchAlbumAdapter by lazy { getAlbumAdapter() }
    /**
     * Lazy because it needs binding.recyclerView, which exists only after onCreateView.
     */
    val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        getDragSelectTouchListener(
            binding.recyclerView
        )
    }

    // 뷰
    private lateinit var binding: PersonDetailFragmentBinding

    /**
     * Holds Normal only until initData replaces it with the mode from the arguments.
     */
    var faceMode = FaceMode.Normal

    /**
     * Assigned in initProgressViewModel during onViewCreated; onResume and observeCheckViewModel
     * depend on that having run.
     */
    private lateinit var checkViewModel: CheckViewModel
    /**
     * Shared with the host activity, which receives counts, checked counts and edit state through
     * it.
     */
    private val faceActivityResultViewModel: FaceActivityResultViewModel by activityViewModels()
    private val faceResultViewModel: FaceResultViewModel by viewModels()

    /**
     * Not cached: each access reads whatever fetcher the view model currently holds.
     */
    val fetcher: SearchFilterCloudItemFetcher
        get() = faceResultViewModel.fetcher

    /**
     * The ids are copied into the view model first. The fetcher is created and given the callback,
     * then the person request is set with PERSON_CD_AND and a detail count of 1 in SoloMode or
     * null otherwise.
     */
    private fun initFetcher() {
        arguments?.let {
            // A missing id becomes an empty string, whose toLongOrNull() is null; Pick matching
            // and the viewer's person id then see null.
            faceResultViewModel.personId = it.getString(ARGS_PERSON_ID, "")
            faceResultViewModel.personIds = it.getStringArrayList(ARGS_PERSON_ID_LIST)
        }

        if (faceMode == FaceMode.SoloMode) {
            faceResultViewModel.initFetcher(1)
        } else {
            faceResultViewModel.initFetcher()
        }

        fetcher.setCallback(onFetchCallback)

        when (faceMode) {
            FaceMode.SoloMode -> {
                faceResultViewModel.setRequestPersonParam(activity as BaseActivity, PERSON_CD_AND, 1)
            }

            FaceMode.Normal, FaceMode.Pick -> {
                faceResultViewModel.setRequestPersonParam(activity as BaseActivity, PERSON_CD_AND, null)
            }
        }
    }

    private fun initData() {
        // Must run before initFetcher and before anything first touches searchItemAdapter, since
        // both read faceMode.
        faceMode = arguments?.getSerializable(ARGS_FACE_SELECT_MODE) as FaceMode
    }

    /**
     * Every outcome except onFetchAllComplete stops the refresh spinner. onCountChange also
     * toggles the empty view and reports the count, tagged with faceMode, to the activity.
     */
    var onFetchCallback: BaseItemFetcher.OnFetchCallback =
        object : BaseItemFetcher.OnFetchCallback {
            override fun onFetchComplete() {
                searchItemAdapter.resetHeaderList()
                binding.swipeRefreshLayout.isRefreshing = false
                hideProgress()
            }

            override fun onFetchAllComplete() {}

            override fun onCountChange(count: Int) {
                // Returns before touching binding once the fragment is detached or the activity is
                // finishing, so the count is not reported either.
                if (!isAdded || ActivityUtils.isFinishingOrDestroyed(activity)) {
                    return
                }
                // A count of 0 clears progress and the spinner here, because the empty view
                // replaces the list.
                if (count == 0) {
                    hideProgress()
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.emptyView.visibility = View.GONE
                }

                faceActivityResultViewModel.setCount(faceMode, count)
            }

            override fun onFetchError(errorCode: Int, errorMsg: String?) {
                hideProgress()
                binding.swipeRefreshLayout.isRefreshing = false

                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMsg)
            }
        }

    private fun initViews() {
        // Pull-to-refresh goes through onRetry, which asks the view model to reload with the host
        // activity.
        binding.swipeRefreshLayout.setOnRefreshListener { onRetry() }
    }

    private fun initFastScrollView() {
        binding.fastScrollView.run {
            recyclerView = binding.recyclerView
            setHasItemHeader(true)
            hideBubble()
            scrollChangedListener = object : FastScrollerForRecyclerView.FastScrollChangedListener {
                override fun onChanged(position: Int, txtDate: TextView?) {
                    // The adapter fills the bubble's date text for the row under the scroller
                    // thumb.
                    searchItemAdapter.loadScrollerDate(position, txtDate)
                }

                override fun onTouchScrollEnd() {
                    searchItemAdapter.resetAndPlayVideo()
                }
            }
        }

        // The adapter receives the fetcher only after the EXIF date request completes, so until
        // then it has no items to bind.
        faceResultViewModel.onRequestExifDateComplete.observe(viewLifecycleOwner) {
            searchItemAdapter.setItemFetcher(fetcher)
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            // Animations are off, so the frequent notifyItemChanged and notifyDataSetChanged calls
            // redraw rows in place.
            setItemAnimator(null)
            layoutManager = gridLayoutManager
            adapter = searchItemAdapter
            addOnScrollListener(binding.fastScrollView.scrollListener)
            addOnItemTouchListener(dragSelectTouchListener)
            // Earlier decorations are removed so that calling this again does not stack spacing.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(VerticalSpaceHeaderItemDecoration(searchItemAdapter, 0, 10))
        }
        // Overrides the initial span count with the responsive photo grid count; getSpanSize reads
        // spanCount on each call, so headers still fill the new row width.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT)
    }

    /**
     * Builds a new manager on every read; it is read once, in initRecyclerView, with the
     * timeline's column count as the starting span.
     */
    private val gridLayoutManager: GridLayoutManager
        get() {
            val layoutManager = AsyncGridLayoutManager(context, searchItemAdapter.timeline.column)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // header rows (type 1) span the whole row, items (type 2) take one cell
                    return when (searchItemAdapter.getItemViewType(position)) {
                        1 -> layoutManager.spanCount
                        2 -> 1
                        else -> -1
                    }
                }
            }

            return layoutManager
        }


    private fun initViewModel() {
        // The observers are registered before CheckViewModel is created; both need the fetcher
        // that initFetcher has already set up.
        initDeleteObserve()
        initProgressViewModel()
    }

    private fun initDeleteObserve() {
        // Edit-mode changes from the view model go through onEditMode, so the adapter, the refresh
        // control and the activity view model stay in step.
        faceResultViewModel.onEditMode.observe(viewLifecycleOwner) { onEditState ->
            onEditMode(
                onEditState
            )
        }
        faceResultViewModel.notifyDataSetChanged.observe(viewLifecycleOwner) {
            searchItemAdapter.notifyDataSetChanged()
        }

        // The pair carries the two values DeleteSnackbarUtils shows after a delete.
        faceResultViewModel.deleteOnComplete.observe(viewLifecycleOwner) { pair ->
            hideProgress()
            DeleteSnackbarUtils.show(this@FaceResultFragment, binding.swipeRefreshLayout, pair.first, pair.second)
        }

        faceResultViewModel.deleteOnError.observe(viewLifecycleOwner) { pair ->
            hideProgress()
            // pair.first is the error code and pair.second a path. The file-name toast appears
            // only when the helper classifies the code as UnknownError; other codes get the
            // helper's own message.
            val showErrorDialogType: DialogType =
                showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NPHOTO, pair.first)
            if (showErrorDialogType === DialogType.UnknownError) {
                showShortToast(getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(pair.second), pair.first))
            }
        }

        faceResultViewModel.onError.observe(viewLifecycleOwner) {
            hideProgress()
            binding.swipeRefreshLayout.isRefreshing = false
            showShortToast(getString(R.string.dialog_message_unknown_error))
        }
    }

    /**
     * ViewModelProvider returns an existing activity-scoped CheckViewModel when there is one and
     * ignores the factory, which is why onResume reassigns its fetcher.
     */
    private fun initProgressViewModel() {
        val baseActivity: FragmentActivity = getActivity() as FragmentActivity
        val fetcher: SearchFilterCloudItemFetcher = this.fetcher

        val factory = CheckViewModelFactory(fetcher)

        this.checkViewModel = ViewModelProvider(baseActivity, factory)[CheckViewModel::class.java]
    }

    private fun onRetry() {
        faceResultViewModel.reload(getActivity() as BaseActivity)
    }

    /**
     * Adapter mode and refresh availability switch first, and the new state is then mirrored to
     * the activity view model.
     */
    fun onEditMode(editMode: Boolean) {
        if (editMode) {
            setEditMode()
        } else {
            setNormalMode()
        }
        faceActivityResultViewModel.onEditMode.value = editMode
    }

    private fun setNormalMode() {
        // Checks are cleared before the adapter is notified, so rows redraw unchecked on leaving
        // edit mode.
        fetcher.clearCheckedItems()
        binding.swipeRefreshLayout.isEnabled = true
        searchItemAdapter.listMode = ListMode.NORMAL
        searchItemAdapter.notifyDataSetChanged()
    }

    private fun setEditMode() {
        // Pull-to-refresh is disabled while selecting, so a reload cannot start in the middle of a
        // selection.
        binding.swipeRefreshLayout.isEnabled = false
        searchItemAdapter.listMode = ListMode.EDIT
        searchItemAdapter.notifyDataSetChanged()
    }

    private fun observeCheckViewModel() {
        // When a group check finishes, the header list is rebuilt so header check states match the
        // fetcher.
        checkViewModel.groupCheckComplete
            .observe(viewLifecycleOwner) { aBoolean: Boolean? ->
                searchItemAdapter.resetHeaderList()
            }
    }


    /**
     * The analytics screen name depends on the host activity type; the category depends on edit
     * mode.
     */
    val ndsScreen: String
        get() {
            if (activity is FaceSelectActivity) {
                return "PeopleDetailCover"
            }
            return "PeopleDetail"
        }

    val ndsCategory: String
        get() {
            if (faceResultViewModel.onEditMode.value == true) {
                return "edit"
            }
            return "nor"
        }

    /**
     * Header tap. In edit mode it checks or unchecks the whole day, starting from the fetcher
     * position of the row after the header. It unchecks only when every item is already selected
     * (total 5, selected 5 gives false; selected 3 gives true). Otherwise it opens an album whose
     * start and end are the same yyyyMMdd day.
     */
    fun onGroupButtonClick(position: Int) {
        val itemData = searchItemAdapter.getHeaderData(position)
        if (searchItemAdapter.listMode.isEditMode) {
            checkViewModel.changeProgressCount.setValue(itemData.totalCount)
            checkViewModel.toggleGroupBtnChecked(
                getActivity() as BaseActivity, searchItemAdapter.getFetcherPosition(position + 1), itemData,
                itemData.totalCount != itemData.selectedCount
            )
            searchItemAdapter.resetHeaderList()
            notifyCheckedItemCount()
        } else {
            Nds.event(ndsScreen, ndsCategory, "date_detail")
            val yyyymmdd = toFormattedDateString(itemData.headerId, "yyyyMMdd")
            val yyyyMmDdString = toYearMonthDayString(itemData.headerId)
            AutoAlbumActivity.startDateRange(
                getActivity() as BaseActivity, yyyyMmDdString,
                yyyymmdd, yyyymmdd, true
            )
        }
    }

    fun onItemLongClick(position: Int) {
        // The event is logged and edit mode entered only on the first long press; later ones just
        // restart the drag.
        if (faceResultViewModel.onEditMode.value != true) {
            Nds.event(ndsScreen, ndsCategory, "longpress")
            onEditMode(true)
        }
        // Drag selection starts from the pressed row, so dragging then toggles every selectable
        // row it crosses.
        dragSelectTouchListener.setIsActive(true, position)
    }

    fun onItemClickAction(position: Int) {
        // Adapter positions include header rows, so they are mapped to fetcher positions before
        // being used with the fetcher.
        val candidatePosition =
            searchItemAdapter.getFetcherPosition(position)
        if (searchItemAdapter.listMode.isEditMode) {
            Nds.event(ndsScreen, ndsCategory, "select")
            fetcher.toggleChecked(candidatePosition)
            // The header is refreshed because its selected count changed; the Unit payload lets
            // the item rebind partially.
            searchItemAdapter.notifyHeaderItemChanged(position)
            searchItemAdapter.notifyItemChanged(position, Unit)
            notifyCheckedItemCount()
        } else {
            startViewerActivity(candidatePosition)
        }
    }

    fun onItemClickActionForSelectMode(position: Int) {
        Nds.event(ndsScreen, ndsCategory, "select")

        // Only the face whose personIdx equals this person id is returned. If there is no match,
        // or the id is not numeric, the tap does nothing and the activity stays open.
        val personFace = fetcher.getItem(searchItemAdapter.getFetcherPosition(position))
        personFace?.let { item ->
            item.faces.find { it.personIdx == faceResultViewModel.personId.toLongOrNull() }?.let { face ->
                val intent = Intent().apply {
                    putExtra(EXTRA_KEY_FACE_ID_DATA, face.faceId)
                }
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    private fun startViewerActivity(position: Int) {
        // The task-block check applies only to items that are not device media; a blocked state
        // shows a notice instead of the viewer.
        if (fetcher.getType() != ItemFetchManager.ItemType.DEVICE_MEDIA && SpaceUtils.isTaskBlockedSecondary(context)) {
            TaskBlockedDialogOpener.showTaskNotice(getActivity(), ndsScreen)
            return
        }
        // The viewer is started with this same fetcher, so the selected position must be stored on
        // it first.
        fetcher.setPhotoPosition(position)
        PhotoViewerActivity.startActivity(context, fetcher, faceResultViewModel.personId.toLongOrNull())
    }

    private inner class DateRangeDetailItemClickListener(private val adapter: SearchAlbumAdapter) :
        RecyclerItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // View type 1 is a header row; every other type is treated as a photo.
            if (adapter.getItemViewType(position) == 1) {
                onGroupButtonClick(position)
            } else {
                if(faceMode == FaceMode.Pick) {
                    onItemClickActionForSelectMode(position)
                }else{
                    onItemClickAction(position)
                }
            }
        }

        override fun onItemLongClick(targetView: View, position: Int): Boolean {
            if(faceMode == FaceMode.Pick) {
                // Returning false declines the long press, so Pick mode never enters edit mode or
                // drag selection.
                return false
            }
            onItemLongClick(position)
            return true
        }
    }

    private fun getAlbumAdapter(): SearchAlbumAdapter {
        val searchAlbumAdapter = SearchAlbumAdapter(activity as NDriveBaseActivity, true)
        searchAlbumAdapter.timeline = UserPreferences.getInstance(context).myPhotoTimeline
        // The timeline ends as PHOTO_DAILY, whose column count sets the grid's initial span.
        searchAlbumAdapter.timeline = Timeline.PHOTO_DAILY
        searchAlbumAdapter.hasHeader = faceMode != FaceMode.Pick
        searchAlbumAdapter.shouldShowMoreBtn = faceMode != FaceMode.Pick
        searchAlbumAdapter.onItemClickListener = DateRangeDetailItemClickListener(searchAlbumAdapter)
        // Both group-button callbacks do nothing; header taps reach onGroupButtonClick through
        // onItemClick instead.
        searchAlbumAdapter.onGroupButtonClickListener = object : OnGroupButtonClickListener {
            override fun onGroupCheckButtonClick() {
            }

            override fun onGroupUploadButtonClick() {
            }
        }
        return searchAlbumAdapter
    }

    private fun getDragSelectTouchListener(recyclerView: RecyclerView): GestureDragSelectTouchListener {
        return GestureDragSelectTouchListener.create(
            recyclerView,
            object : DragSelectReceiver {
                override fun isSelected(index: Int): Boolean {
                    // Selection state is read from the fetcher, translated from adapter positions
                    // as in onItemClickAction.
                    return fetcher.isChecked(searchItemAdapter.getFetcherPosition(index))
                }

                override fun setSelected(index: Int, selected: Boolean) {
                    // The selected flag is not consulted: each call toggles the row through
                    // onItemClickAction, which also logs and updates the header and count.
                    onItemClickAction(index)
                }

                override fun isIndexSelectable(index: Int): Boolean {
                    searchItemAdapter.hasItem(index)
                    // Headers are never selectable, and nothing is selectable in normal mode.
                    return searchItemAdapter.getItemViewType(index) != 1
                            && !searchItemAdapter.listMode.isNormalMode
                }

                override fun getItemCount(): Int {
                    return searchItemAdapter.itemCount
                }
            }
        )
    }

    fun notifyCheckedItemCount() {
        // The activity receives the fetcher's checked count, and the whole list redraws to show
        // it.
        faceActivityResultViewModel.onCheckItemCount.value = faceResultViewModel.fetcher.checkedCount
        searchItemAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps below run in dependency order: the mode, then the fetcher, view models and
        // views, and lastly the check observer, which needs checkViewModel.
        removeBottomBottomNaviLayout(true)
        initData()
        initFetcher()
        initViewModel()
        initViews()
        initFastScrollView()
        initRecyclerView()
        observeCheckViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding exists only from here on; everything that touches it runs in onViewCreated or
        // later.
        binding = PersonDetailFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // On each resume the callback is re-attached and CheckViewModel is pointed at this
        // fragment's current fetcher, since the shared instance may still hold another one.
        fetcher.setCallback(this.onFetchCallback)
        checkViewModel.fetcher = fetcher
    }

    fun onSelectedPersons(isOrCondition: Boolean) {
        // Does nothing unless a person-id list was passed in. Both branches send PERSON_CD_AND;
        // the OR flag only changes the detail count, to the list size plus one (2 ids give 3), or
        // null.
        faceResultViewModel.personIds?.let { list ->
            if (isOrCondition) {
                val detailCnt = list.size + 1L
                faceResultViewModel.setRequestPersonParam(activity as BaseActivity, PERSON_CD_AND, detailCnt)
            } else {
                faceResultViewModel.setRequestPersonParam(activity as BaseActivity, PERSON_CD_AND, null)
            }
        }
    }

    companion object {
        const val ARGS_FACE_SELECT_MODE = "ARGS_FACE_SELECT_MODE"
        const val ARGS_PERSON_ID = "ARGS_FACE_ID"
        const val ARGS_PERSON_ID_LIST = "ARGS_FACE_ID_LIST"
        const val ARGS_PERSON_CD = "ARGS_PERSON_CD"
        const val PERSON_CD_OR = "or"
        const val PERSON_CD_AND = "and"

        const val EXTRA_KEY_FACE_ID_DATA = "EXTRA_KEY_FACE_ID_DATA"

        /**
         * The id list is stored only when given, so without it personIds stays null and
         * onSelectedPersons has no effect.
         */
        fun getInstance(faceMode: FaceMode, personId: String, faceIds: ArrayList<String>? = null): FaceResultFragment {
            val fragment = FaceResultFragment()
            val args = Bundle()
            args.putSerializable(ARGS_FACE_SELECT_MODE, faceMode)
            args.putString(ARGS_PERSON_ID, personId)

            if (faceIds != null) {
                args.putStringArrayList(ARGS_PERSON_ID_LIST, faceIds)
            }

            fragment.arguments = args
            return fragment
        }
    }
}
