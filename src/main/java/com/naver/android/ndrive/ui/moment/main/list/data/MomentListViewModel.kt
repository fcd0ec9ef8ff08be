/*
 * Relays moment data loads from the repository to the UI and builds a combined list of suggested
 * albums. initViewModel registers observers on four repository streams for the given view
 * lifecycle, then starts a refresh. Plain list loads forward a hidden count as a success event.
 * Flashback, animated GIF and travel loads either rebuild the repository's combined list on
 * completion or publish an error. A MediatorLiveData recombines the latest related album list and
 * random album whenever either one changes.
 */
package com.naver.android.ndrive.ui.moment.main.list.data

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.moment.data.MomentRepository
import com.naver.android.ndrive.ui.moment.data.MomentRepository.LoadMoreDataInfo
import com.naver.android.ndrive.ui.moment.data.MomentRepository.LoadMoreDataInfo.EventType
import com.naver.android.ndrive.ui.moment.data.MomentViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

class MomentListViewModel : MomentViewModel(MomentRepository()) {

    companion object {
        /**
         * getContentIfNotHandled consumes the event, so a redelivered or already handled event
         * yields null and nothing is forwarded. The content is read as a nullable Int.
         */
        private fun notifyLoadDataSuccess(model: MomentListViewModel, event: LiveDataEvent<*>) {
            val hiddenCount = event.getContentIfNotHandled() as Int?
            if (hiddenCount != null) {
                model.repositoryLoadDataSuccess
                    .setValue(LiveDataEvent(hiddenCount))
            }
        }

        /**
         * COMPLETE and ALL_COMPLETE both rebuild the repository's merged data list. ERROR
         * publishes the (errorCode, errorMessage) pair to repositoryLoadDataError and logs it.
         * Every other event type, and an event that was already consumed, is ignored.
         */
        private fun handleFlashbackLoadResult(
            repository: MomentRepository,
            model: MomentListViewModel,
            event: LiveDataEvent<*>?,
        ) {
            if (event != null) {
                val info = event.getContentIfNotHandled() as LoadMoreDataInfo?
                if (info != null) {
                    when (info.eventType) {
                        EventType.COMPLETE, EventType.ALL_COMPLETE -> repository.generateDataList()
                        EventType.ERROR -> {
                            model.repositoryLoadDataError.value = LiveDataEvent(Pair(info.errorCode, info.errorMessage))
                            Timber.tag("Fetcher").w("Moment Flashback fetch error. Fetch error. code : ${info.errorCode}, message : ${info.errorMessage}")
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * Same handling as the flashback result; only the log text differs.
         */
        private fun handleRecommendGifLoadResult(
            repository: MomentRepository,
            model: MomentListViewModel,
            event: LiveDataEvent<*>?,
        ) {
            if (event != null) {
                val info = event.getContentIfNotHandled() as LoadMoreDataInfo?
                if (info != null) {
                    when (info.eventType) {
                        EventType.COMPLETE, EventType.ALL_COMPLETE -> repository.generateDataList()
                        EventType.ERROR -> {
                            model.repositoryLoadDataError.value = LiveDataEvent(Pair(info.errorCode, info.errorMessage))
                            Timber.tag("Fetcher").w("Moment Animate fetch error. code : ${info.errorCode}, message : ${info.errorMessage}")
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * Same handling as the flashback result; only the log text differs.
         */
        private fun handleTravelsLoadResult(
            repository: MomentRepository,
            model: MomentListViewModel,
            event: LiveDataEvent<*>?,
        ) {
            if (event != null) {
                val info = event.getContentIfNotHandled() as LoadMoreDataInfo?
                if (info != null) {
                    when (info.eventType) {
                        EventType.COMPLETE, EventType.ALL_COMPLETE -> repository.generateDataList()
                        EventType.ERROR -> {
                            model.repositoryLoadDataError.value = LiveDataEvent(Pair(info.errorCode, info.errorMessage))
                            Timber.tag("Fetcher").w("Moment Travels fetch error. code : ${info.errorCode}, message : ${info.errorMessage}")
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * Pairs the new related list with the current random album, so an album already chosen
         * stays in the suggestions.
         */
        private fun onRelatedAlbumsChanged(
            data: MediatorLiveData<Pair<Long, List<Album>>?>,
            model: MomentListViewModel,
            pair: Pair<Long, List<Album>?>?,
        ) {
            data.setValue(model.combineSuggestedAlbums(pair, model.randomAlbum.value))
        }

        /**
         * Pairs the new random album with the current related list, so either source can arrive
         * first.
         */
        private fun onRandomAlbumChanged(
            data: MediatorLiveData<Pair<Long, List<Album>>?>,
            model: MomentListViewModel,
            album: Album?,
        ) {
            data.setValue(model.combineSuggestedAlbums(model.relatedAlbums.value, album))
        }

        private fun createUserPreferences() : UserPreferences {
            return UserPreferences.getInstance(NaverNDriveApplication.context)
        }
    }
    var moreItem: Album? = null
    // user preferences
    val userPreferences by lazy { createUserPreferences() }

    private val photoRepository = PhotoCommonRepository()

    /**
     * Holds the search id with its related albums, or null after a failed request.
     */
    private val relatedAlbums = MutableLiveData<Pair<Long, List<Album>?>?>()
    private val randomAlbum = MutableLiveData<Album?>()
    val suggestedAlbums: MediatorLiveData<Pair<Long, List<Album>>?>

    init {
        // The sources are attached here, after relatedAlbums and randomAlbum have been
        // initialized. Kotlin runs property initializers and init blocks in declaration order, so
        // moving this block above those fields would register null sources.
        suggestedAlbums = MediatorLiveData()
        suggestedAlbums.addSource(relatedAlbums) { pair -> onRelatedAlbumsChanged(suggestedAlbums, this@MomentListViewModel, pair) }
        suggestedAlbums.addSource(randomAlbum) { album -> onRandomAlbumChanged(suggestedAlbums, this@MomentListViewModel, album) }
    }

    override fun initViewModel(activity: NDriveBaseActivity?, viewLifecycleOwner: LifecycleOwner) {
        super.initViewModel(activity, viewLifecycleOwner)
        // The base initialization still runs, but without an activity no observers are attached
        // and no refresh starts.
        if (activity == null) {
            return
        }

        val model = this
        // The observers are tied to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed.
        repository.loadDataList.observe(viewLifecycleOwner) { event -> notifyLoadDataSuccess(model, event) }
        repository.loadDataFlashback.observe(viewLifecycleOwner) { event -> handleFlashbackLoadResult(repository, model, event) }
        repository.loadDataRecommendGif.observe(viewLifecycleOwner) { event -> handleRecommendGifLoadResult(repository, model, event) }
        repository.loadDataTravels.observe(viewLifecycleOwner) { event -> handleTravelsLoadResult(repository, model, event) }
        // The refresh starts only after every observer is registered, so its results reach the
        // handlers above.
        this.repository.refreshMomentDataList(activity)
    }

    fun refreshData(context: Context) {
        repository.refreshMomentDataList(context)
    }

    private var hiddenState = false

    fun getHiddenState(): Boolean {
        return hiddenState
    }

    fun setHiddenState(hiddenState: Boolean) {
        this.hiddenState = hiddenState
    }

    fun requestRelatedAlbums(id: Long) {
        // The request runs in viewModelScope and is cancelled when the view model is cleared. Any
        // non-Success result sets null, which turns suggestedAlbums to null as well.
        viewModelScope.launch{
            when (val result = photoRepository.getRelatedAlbums(id)) {
                is ResultWrapper.Success ->
                    relatedAlbums.value = Pair(id, result.result.resultValue)
                else ->
                    relatedAlbums.value = null
            }
        }
    }

    fun resetData(itemType: ItemFetchManager.ItemType) {
        repository.refreshDataList(itemType)
    }

    /**
     * Returns null when there is no related list or it is empty. A random album goes at index 1
     * when there is only one related album, otherwise at index 2, after the second album. The
     * result is capped at 10. Example: 12 related albums plus a random album make 13 entries, and
     * take(10) drops the last three related albums. With one related album the result is [related,
     * random].
     */
    private fun combineSuggestedAlbums(
        pair: Pair<Long, List<Album>?>?,
        album: Album?,
    ): Pair<Long, List<Album>>? {
        if (pair == null || pair.second.isNullOrEmpty()) {
            return null
        }

        // Works on a copy, so the list held by relatedAlbums is never changed.
        val suggestedAlbums = pair.second!!.toMutableList()
        if (album != null) {
            // index 2는 두번째 앨범 바로 다음을 말한다
            suggestedAlbums.add(if (suggestedAlbums.size == 1) 1 else 2, album)
        }
        return Pair(pair.first, suggestedAlbums.take(10))
    }

    /**
     * Builds a synthetic Album marked with catalogType "random". It carries the search id as its
     * albumId and the photo's fileIdx as its cover.
     */
    fun setRandomAlbum(searchId: Long, randomAlbum: MyPhoto) {
        this.randomAlbum.value = Album().apply {
            albumId = searchId
            catalogType = "random"
            coverIdx = randomAlbum.fileIdx
        }
    }

    fun updateLastMomentVisibleAndCount(context: Context?) {
        if (context == null) {
            return
        }

        // Produces a 14-digit local-time stamp. The same value is stored in preferences and passed
        // to the repository, so the two records match.
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        userPreferences.lastMomentAccessDate = timeStamp
        repository.updateLastMomentVisibleAndCount(context, timeStamp)
    }
}
