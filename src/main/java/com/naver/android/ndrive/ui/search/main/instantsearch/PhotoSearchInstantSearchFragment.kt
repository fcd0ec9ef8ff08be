/*
 * Shows instant photo-search suggestions while the user types in the parent search screen. Each
 * keystroke arrives through onSearchKeywordTextChanged, which stores the keyword in
 * PhotoSearchInstantViewModel and asks it to search. When onLoadCompleted turns true, the themes,
 * an album-count header and a search-by-name row are loaded into PhotoSearchInstantAdapter. Person
 * items without thumbnails are passed to FilterCoverViewModel, whose updates redraw the list.
 * Adapter clicks open result, album or animation screens and record history, and while scrolling a
 * copy of the album title header is overlaid in the container.
 */
package com.naver.android.ndrive.ui.search.main.instantsearch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.PhotoSearchInstantAlbumTitleBinding
import com.naver.android.ndrive.core.databinding.PhotoSearchInstantFragmentBinding
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.moment.gif.viewer.SingleAnimateViewerActivity
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.FilterCoverViewModel
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.search.main.OnSearchKeywordTextChangedListener
import com.naver.android.ndrive.ui.search.main.PhotoSearchHistoryViewModel
import com.naver.android.ndrive.ui.search.main.SearchPhotoFragment
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.StringExtensions
import com.nhn.android.ndrive.R

class PhotoSearchInstantSearchFragment : NDriveBaseFragment(), OnSearchKeywordTextChangedListener {
    private var onSearchFileByNameListener: OnSearchFileByNameListener? = null
    /**
     * Screen name sent to Nds on resume and with every event; applyInstantSearchResult switches it
     * to the "_zero" name when the list ends up empty and back otherwise.
     */
    private var screen = "PhotoSearch_Instant"

    /**
     * Inflated once per fragment instance by lazy, so every later onCreateView returns this same
     * root.
     */
    private val binding by lazy { createFragmentBinding() }
    private val viewModel by viewModels<PhotoSearchInstantViewModel>()
    private val historyViewModel by viewModels<PhotoSearchHistoryViewModel>()
    private val filterCoverViewModel by viewModels<FilterCoverViewModel>()

    /**
     * The adapter's click events are subscribed with viewLifecycleOwner in observeViewModel, once
     * for each new view.
     */
    private val instantAdapter by lazy { createInstantAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is only set when the parent is a SearchPhotoFragment; otherwise it stays
        // null, and search-by-name clicks and keyboard hiding do nothing.
        if (parentFragment is SearchPhotoFragment) {
            onSearchFileByNameListener = parentFragment as SearchPhotoFragment
        }

        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        Nds.site(screen)
    }

    override fun onSearchKeywordTextChanged(searchKeyword: String) {
        if (isDetached) return

        // An empty keyword clears the list without a request, and viewModel.searchKeyword keeps
        // the last non-empty keyword.
        if (searchKeyword.isEmpty()) {
            instantAdapter.clear()
            return
        }

        // Stored so performSearchByName later sends the latest keyword.
        viewModel.searchKeyword = searchKeyword
        viewModel.requestInstantKeywordSearch(searchKeyword)
        instantAdapter.setHighlightKeyword(searchKeyword)
        showSearchKeywordHint(context, searchKeyword)
    }

    private fun initView() {
        setupRecyclerView()

        binding.searchFileLayout.searchFile.setOnClickListener {
            Nds.event(screen, category, "search_filename")
            performSearchByName()
        }

        // The spinner and search-by-name row stay visible until the first onLoadCompleted, and the
        // hint starts with an empty keyword.
        setLoadingVisible(true)
        showSearchKeywordHint(context, "")
    }

    private fun observeViewModel() {
        viewModel.requestError.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message.serverType, message.errorCode, message.errorMessage)
        }
        // A true value hides the spinner and search-by-name row and fills the list;
        // applyInstantSearchResult shows the row again only for an empty result.
        viewModel.onLoadCompleted.observe(viewLifecycleOwner) {
            setLoadingVisible(!it)
            if (it) {
                applyInstantSearchResult()
            }
        }
        // Every new theme list triggers a cover request, and each cover update below redraws the
        // whole list.
        viewModel.instantKeywordTheme.observe(viewLifecycleOwner) {
            requestMissingFaceCovers(it)
        }
        filterCoverViewModel.updateFaceCovers.observe(viewLifecycleOwner) {
            instantAdapter.notifyDataSetChanged()
        }

        instantAdapter.onClickItem.observe(viewLifecycleOwner) { item ->
            Nds.event(screen, category, item.toSearchTypeName())
            openItem(item)
        }

        instantAdapter.onClickSearchFile.observe(viewLifecycleOwner) {
            Nds.event(screen, category, "search_filename")
            performSearchByName()
        }
    }

    private fun createAdapter(): PhotoSearchInstantAdapter {
        return PhotoSearchInstantAdapter()
    }

    /**
     * albumId becomes the string value so openItem can find the album again by comparing strings;
     * null text fields become empty strings.
     */
    private fun toFilterItem(item: Album): FilterItem {
        return FilterItem(
            type = item.catalogType,
            value = item.albumId.toString(),
            fileIdx = item.coverIdx,
        ).apply {
            description = item.albumName ?: ""
            count = item.fileCount
            updateDate = item.updateDate ?: ""
            startDate = item.startDate ?: ""
            endDate = item.endDate ?: ""
        }
    }

    /**
     * Maps an item to its event label: story albums and story animations share "story_album", and
     * any unmatched type gets "none".
     */
    private fun FilterItem.toSearchTypeName(): String =
        when {
            isTypePerson() -> "people"
            isTypeTheme() -> "theme"
            isTypeLocation() -> "location"
            isTypeStoryAlbum() || isTypeStoryAnimation() -> "story_album"
            isTypeMyAlbum() -> "myalbum"
            else -> "none"
        }

    /*
     * RecyclerView title for photo search result
     */
    private fun showExpandCollapseTitle(expandOrCollapseStringRes: Int, onClick: () -> Unit) {
        // The container holds at most one title overlay, so the previous copy is removed before a
        // new one is added.
        binding.container.removeAllViews()

        val titleBinding = PhotoSearchInstantAlbumTitleBinding.inflate(LayoutInflater.from(context))
        // Falls back to 0 when the count is null or not an Int.
        val albumCount = viewModel.instantKeywordAlbumCount.value as? Int ?: 0
        titleBinding.apply {
            this.albumCount.text = albumCount.toString()
            // The expand/collapse link appears only above three albums: a count of 3 hides it and
            // a count of 4 shows it.
            viewExpandCollapse.isVisible = albumCount > 3
            viewExpandCollapse.setText(expandOrCollapseStringRes)
            viewExpandCollapse.setOnClickListener { onClick() }
        }
        binding.container.apply {
            isVisible = true
            addView(titleBinding.root)
        }
    }

    private fun setupRecyclerView() {
        binding.instantRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = instantAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Starting a drag asks the parent to clear focus and hide the keyboard.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        onSearchFileByNameListener?.clearFocusAndHideKeyboard()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Calls with no movement, such as the one after a layout pass, leave the
                    // overlay as it is.
                    if (dx == 0 && dy == 0) {
                        return
                    }

                    // The overlay is hidden first and shown again only if the first visible row is
                    // a title row.
                    binding.container.isVisible = false
                    updateTitleOverlay(recyclerView)
                }
            })
        }
    }

    private fun requestMissingFaceCovers(items: List<FilterItem>) {
        val persons = items
            .filter { it.isTypePerson() }

        // Only person items whose thumbnailUrl is null are requested, so the list passed on may be
        // empty.
        filterCoverViewModel.requestFaceCovers(persons.filter { it.thumbnailUrl == null })
    }

    /*
     * 이름으로 검색 버튼 클릭
     */
    private fun performSearchByName() {
        // This is the keyword from the last non-empty text change, not necessarily the current
        // text.
        val keyword = viewModel.searchKeyword
        onSearchFileByNameListener?.onClickSearchKeyword(keyword)
    }

    private fun createInstantAdapter(): PhotoSearchInstantAdapter = createAdapter()

    private fun createFragmentBinding(): PhotoSearchInstantFragmentBinding =
        PhotoSearchInstantFragmentBinding.inflate(LayoutInflater.from(context))

    /**
     * The spinner and the search-by-name row always share one visibility.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.loadingProgress.isVisible = visible
        binding.searchFileLayout.root.isVisible = visible
    }

    private fun showSearchKeywordHint(context: Context?, searchKeyword: String) {
        if (context != null) {
            // The hint is the searchby_name string with the keyword inserted and the keyword
            // itself wrapped in the brand font color as HTML.
            binding.searchFileLayout.searchFile.text = with(StringExtensions) {
                HtmlUtil.addFontColorHtmlTag(
                    context.getString(R.string.searchby_name, searchKeyword),
                    searchKeyword,
                    ContextCompat.getColor(context, R.color.font_brand_color),
                    1,
                ).toHtml()
            }
        }
    }

    private val category = "nor"

    /**
     * The cast holds because setupRecyclerView installs a LinearLayoutManager. When the first
     * visible row is the album title holder, a copy is overlaid; clicking it hides the copy and
     * toggles the real holder.
     */
    private fun updateTitleOverlay(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        (recyclerView.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition())
            as? PhotoSearchInstantAdapter.InstantSearchTitleViewHolder)
            ?.let { holder ->
                showExpandCollapseTitle(
                    holder.expandOrCollapseTextResId,
                    onClick = {
                        binding.container.isVisible = false
                        holder.toggleExpandCollapseView()
                    },
                )
            }
    }

    /**
     * Only three kinds of item open anything: ALL opens the result screen, albums open an album
     * screen, and story animations open the viewer. Other types are ignored and no history is
     * recorded.
     */
    private fun openItem(item: FilterItem) {
        if (item.isTypeAll()) {
            val context = context ?: return
            context.startActivity(PhotoSearchResultActivity.createIntent(context, item, true))
        } else if (item.isTypeAlbum()) {
            // If no loaded album has a matching id, nothing opens and no history is recorded.
            val album = viewModel.instantKeywordAlbum.value?.find { it.albumId.toString() == item.value } ?: return
            // Tour and story albums go to TourAlbumActivity and every other album goes to
            // UserAlbumActivity.
            if (item.isTypeTourAlbum() || item.isTypeStoryAlbum()) {
                TourAlbumActivity.startActivity(requireActivity(), album)
            } else {
                UserAlbumActivity.startActivity(requireActivity(), album)
            }

            historyViewModel.updateSearchHistory(item)
        } else if (item.isTypeStoryAnimation()) {
            // Here the item value must be a numeric string, which is parsed as the id for the
            // viewer.
            SingleAnimateViewerActivity.startActivity(requireContext(), item.value.toLong())
            historyViewModel.updateSearchHistory(item)
        }
    }

    /**
     * Builds the list in order: themes, then an album header item carrying only the count, then a
     * search-file title row when anything came before. For example, two themes and five albums
     * give four items, while no themes and no albums give an empty list.
     */
    private fun buildItemList(): List<FilterItem> {
        val list = mutableListOf<FilterItem>().apply {
            addAll(viewModel.instantKeywordTheme.value as? List<FilterItem> ?: emptyList())
        }
        val albumCount = viewModel.instantKeywordAlbumCount.value as? Int ?: 0
        if (albumCount > 0) {
            FilterItem().apply { count = albumCount }.run { list.add(this) }
        }
        if (list.isNotEmpty()) {
            FilterItem(type = PhotoSearchInstantAdapter.TYPE.SEARCH_FILE_TITLE.toString()).run { list.add(this) }
        }
        return list
    }

    private fun applyInstantSearchResult() {
        instantAdapter.run {
            setItems(buildItemList())
            // Album rows are held apart from the main list and always start collapsed after a new
            // result.
            setAlbumItems(viewModel.instantKeywordAlbum.value?.map { toFilterItem(it) }?.toList() ?: emptyList())
            setExpandCollapseAlbumState(false)
        }

        // The overlay is hidden because the list below it has just been replaced.
        binding.container.isVisible = false
        instantAdapter.notifyDataSetChanged()

        // An empty result shows the empty view and the search-by-name row, hides the list and
        // switches the screen name.
        val isEmptyResult = instantAdapter.itemCount <= 0
        binding.instantSearchEmpty.isVisible = isEmptyResult
        binding.searchFileLayout.root.isVisible = isEmptyResult
        binding.instantRecyclerView.isVisible = !isEmptyResult
        screen = if (isEmptyResult) "PhotoSearch_Instant_zero" else "PhotoSearch_Instant"
    }
}
