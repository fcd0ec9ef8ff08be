/*
 * Wires the photo search landing page: six album-type shortcuts that open their own screens, and a
 * recent-search list fed by PhotoSearchHistoryViewModel. History flows from the view model's
 * searchHistories flow into the adapter, which reports taps and deletions back through LiveData.
 * Separate collectors, each built around this fragment, handle album info, errors and delete
 * success inside launchRepeatOnLifecycle. The history is requested on view creation and again
 * whenever the page is shown after being hidden.
 */
package com.naver.android.ndrive.ui.search.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.core.databinding.PhotoSearchKeywordFragmentBinding
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.model.search.SearchHistoriesResponse
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.moment.gif.data.GifListTabType
import com.naver.android.ndrive.ui.moment.gif.list.GifListActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.search.main.instantsearch.SearchType
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * The photo search page shown before anything is typed: the album types to browse and the recent
 * searches. A recent album search opens that album; any other recent search opens its results.
 */
class PhotoSearchKeywordFragment : NDriveBaseFragment() {

    private lateinit var binding: PhotoSearchKeywordFragmentBinding
    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getViewModel() below.
     */
    @get:JvmName("viewModel")
    private val viewModel: PhotoSearchHistoryViewModel by viewModels()
    private val adapter = PhotoSearchRecentKeywordAdapter()

    fun getViewModel(): PhotoSearchHistoryViewModel = viewModel

    fun getAdapter(): PhotoSearchRecentKeywordAdapter = adapter

    /**
     * Hides the title together with the list, so an empty history leaves no header behind.
     */
    fun showResultList(show: Boolean) {
        binding.recentTitle.isVisible = show
        binding.recentRecyclerView.isVisible = show
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoSearchKeywordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recentRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.recentRecyclerView.adapter = adapter
        adapter.onItemClick.observe(viewLifecycleOwner, ::openHistory)
        // A history entry without an id is not deleted. Otherwise the adapter position is passed
        // to the view model along with the id.
        adapter.onDelete.observe(viewLifecycleOwner) { (position, history) ->
            history.searchHistoryId?.let { viewModel.deleteSearchHistory(position, it) }
        }
        binding.recentDeleteAll.setOnClickListener { viewModel.deleteAllSearchHistory() }
        initTypeAlbumViews()

        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch { AlbumInfoCollector(this@PhotoSearchKeywordFragment).collect() }
            launch { ErrorCodeCollector(this@PhotoSearchKeywordFragment).collect() }
            launch { ErrorMessageCollector(this@PhotoSearchKeywordFragment).collect() }
            launch { DeleteSuccessCollector(this@PhotoSearchKeywordFragment).collect() }
            launch {
                // Each emission replaces the whole list and redraws it, and an empty list hides
                // the recent section.
                viewModel.searchHistories.collect {
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                    showResultList(it.isNotEmpty())
                }
            }
        }
        // Loads the history for the first showing; later showings reload it in onHiddenChanged.
        viewModel.requestSearchHistory()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The page is reused while the search box is focused again, so its list is reloaded then.
        if (!hidden) viewModel.requestSearchHistory()
    }

    private fun initTypeAlbumViews() {
        binding.typeAlbumsLayout.apply {
            // Each shortcut does nothing if the fragment is no longer attached to an activity or
            // context.
            starredAlbumView.setOnClickListener { activity?.let { AutoAlbumActivity.startFavorite(it) } }
            videoAlbumView.setOnClickListener { context?.let { it.startActivity(PhotoSearchResultActivity.createVideoResultIntent(it)) } }
            animationAlbumView.setOnClickListener { activity?.let { GifListActivity.startActivity(it, GifListTabType.SAVED_GIF) } }
            liveMotionAlbumView.setOnClickListener { context?.let { it.startActivity(PhotoSearchResultActivity.createLivePhotoMotionResultIntent(it)) } }
            screenshotAlbumView.setOnClickListener { context?.let { it.startActivity(PhotoSearchResultActivity.createScreenshotResultIntent(it)) } }
            photoHiddenAlbumView.setOnClickListener { activity?.let { AutoAlbumActivity.startHiddenPhoto(it) } }
        }
    }

    private fun openHistory(history: SearchHistoriesResponse.History) {
        // searchType is compared with enum names because the history stores it as a string.
        when (history.searchType) {
            // For album searches, searchValue holds the album id: "123" becomes 123L and the album
            // info is requested. A null or non-numeric value does nothing.
            SearchType.ALBUM.name, SearchType.STORY_ALBUM.name, SearchType.ANIMATION_ALBUM.name ->
                history.searchValue?.toLongOrNull()?.let { viewModel.requestAlbumInfo(it) }

            else -> {
                // A missing type or value becomes an empty string, and the history's text becomes
                // the filter's description.
                val filterItem = FilterItem(type = history.searchType.orEmpty(), value = history.searchValue.orEmpty()).apply {
                    description = history.searchText
                }
                // createIntent may return null, and in that case nothing is started.
                PhotoSearchResultActivity.createIntent(context, filterItem, true)?.let { startActivity(it) }
            }
        }
    }
}
