package com.naver.android.ndrive.data.fetcher

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.BaseResult
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.utils.remove
import java.util.Stack
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.*
import timber.log.Timber

/**
 * Observes [fetchRequest] and fetches the bundle of items which contains the requested position.
 *
 * Since we are accessing the [items] without synchronization, this class is **not thread safe** in top level.
 * You have to take care of synchronization yourself.
 *
 * [fetchComplete] can be observed to know when new data was successfully fetched.
 *
 * [totalCount] is -1 until the total count is known, otherwise it is the total number of items available.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
abstract class BaseFetcher<Value : Any> {
    open fun getSort(): String? = sortType?.sort
    open fun getOrder(): String? = sortType?.order
    open fun getProtect(position: Int): String = "N"
    open fun getVirusStatus(position: Int): String = "N"
    open fun getUploadStatus(position: Int): String = "1"
    open fun getCopyright(position: Int): String = "N"
    open fun hasVirus(position: Int): Boolean = ItemProperties.VirusStatus.hasVirus(getVirusStatus(position))
    fun hasCopyright(position: Int): Boolean = ItemProperties.Copyright.hasCopyright(getCopyright(position))
    fun isProtected(position: Int): Boolean = ItemProperties.Protect.isProtected(getProtect(position))
    fun isUploading(position: Int): Boolean = ItemProperties.UploadStatus.isUploading(getUploadStatus(position))
    open fun isEncrypting(position: Int): Boolean = ItemProperties.UploadStatus.isEncrypting(getUploadStatus(position))
    open fun isEncrypted(position: Int): Boolean = ItemProperties.UploadStatus.isEncrypted(getUploadStatus(position))
    open fun checkNoProblem(position: Int): Boolean = !isEncrypting(position) && !isEncrypted(position) && !hasVirus(position)
    var path: String = "/"
    var type: FetcherStore.Type? = null
    var sortType: FetchConstants.SortType? = null
    var ownership: String = "W"
    var shareNo: Long = 0
    var isFolderOnly = false

    // true once items were removed, so fetcher positions and photo positions no longer match by key
    var photoItemsFetcherPositionDislocated = false
    var photoPosition = 0
    var firstVisibleScrollY = 0
    var firstVisiblePosition = -1
    private var preloadedCount = 0

    private val fetchRequest = MutableSharedFlow<Int>()
    val fetchRequestHistory = TreeSet<Int>()
    private val fetchCompleteHistory = TreeSet<Int>()
    val totalCount = MutableStateFlow(-1) // total available files after all fetches
    var itemCount = -1
    private var initialRequestNumber = -1
    private var requestNumber = -1
    val items: MutableList<Value?> = ArrayList()
    val photoItems = SparseArray<ViewerModel>()
    val checkedItems = SparseArray<Value>()
    val errorFlow = MutableSharedFlow<Error>()
    val loadStateFlow: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.NOTHING)
    private val loadingCounter = AtomicInteger()
    val checkedCount: Int get() = checkedItems.size()

    /**
     * Requests flow through a stack, so the newest position is fetched first and older ones still
     * pending follow it. A key that is already in fetchRequestHistory is skipped, so each bundle
     * is fetched at most once until the history is cleared.
     */
    val fetchComplete: Flow<IntRange> = fetchRequest
        .filter { it >= 0 }
        .map { FetchRequest(key = getRequestKey(it), reqNumber = ++requestNumber) }
        .map { request ->
            // a bundle beyond the known last item is not requested
            request.apply { if (itemCount in 1..key) key = -1 }
        }
        .onEach { if (itemCount < 0) fetchCount() }
        .scan(Stack<FetchRequest>()) { stack, request -> stack.apply { push(request) } }
        .filter { it.isNotEmpty() }
        .buffer()
        .flatMapMerge(2) { stack ->
            // the latest request is fetched first
            flow {
                while (stack.isNotEmpty()) {
                    emit(stack.pop())
                }
            }
                .onStart { loadStateFlow.value = LoadState.RUNNING }
                .filter { it.key >= 0 }
                .filterNot { fetchRequestHistory.contains(it.key) }
                .onEach { request ->
                    fetchRequestHistory.add(request.key)
                    // This is balanced by the decrement in onFetchFinished. The load state changes
                    // only when the last running fetch ends.
                    loadingCounter.incrementAndGet()
                }
                .map { request -> request to fetchItems(request.key) }
                .onEmpty { loadStateFlow.compareAndSet(LoadState.RUNNING, LoadState.NOTHING) }
        }
        .filter { (request, _) -> fetchRequestHistory.contains(request.key).also { if (!it) onFetchFinished() } }
        .onEach { (request, list) -> addFetchedItems(max(0, request.key), list.orEmpty()) }
        .onEach { (request, _) -> fetchCompleteHistory.add(request.key) }
        .map { (request, list) ->
            val start = max(0, request.key) + preloadedCount
            start until start + list.orEmpty().size
        }
        .onEach { onFetchFinished() }

    /**
     * Fetches the bundle of items which starts at [key].
     */
    protected abstract suspend fun fetchItems(key: Int): List<Value>?

    abstract suspend fun fetchCount()

    /**
     * Adds the item to [photoItems] when it has no problem, otherwise removes it from [photoItems].
     */
    private fun syncPhotoItem(position: Int, item: Value) {
        // An item with a problem (encrypting, encrypted or virus) is kept out of photoItems. Any
        // entry already stored for that item is also dropped.
        if (checkNoProblem(position)) {
            addPhotoItem(position, item)
            return
        }
        photoItems.remove(position) { it.isSameItem(item) }
    }

    /**
     * @param position is the position of the [item] in [items].
     */
    open fun addPhotoItem(position: Int, item: Value) = Unit

    open fun removeItem(position: Int) {
        if (position in 0 until items.size) {
            val _item = items.removeAt(position)
            // Once positions are dislocated, a photoItems key may no longer equal the items
            // position, so the entry is looked up by identity instead.
            if (photoItemsFetcherPositionDislocated && _item != null) {
                val model = photoItems[position]
                if (model == null || !model.isSameItem(_item)) {
                    val index = (0 until photoItems.size()).firstOrNull { photoItems.valueAt(it).isSameItem(_item) } ?: -1
                    if (index != -1) {
                        photoItems.removeAt(index)
                    }
                } else {
                    photoItems.remove(position)
                }
            } else {
                photoItems.remove(position)
            }
            // The same by-item matching is applied to checkedItems when the key at this position
            // holds a different item.
            if (photoItemsFetcherPositionDislocated && checkedItems[position] != _item) {
                val index = checkedItems.indexOfValue(_item)
                if (index != -1) {
                    checkedItems.removeAt(index)
                }
            } else {
                checkedItems.remove(position)
            }
            updateCheckedItems(position + 1, -1)
            // This stays true until a full fetch completes in onFetchFinished.
            photoItemsFetcherPositionDislocated = true
            setItemCountAndNotify(itemCount - 1)
            // Positions after the removed item have shifted by one, so every bundle must be
            // requested again.
            fetchRequestHistory.clear()
            fetchCompleteHistory.clear()
        }
    }

    /**
     * @see [removeItem]
     */
    fun removeItem(item: Value) = removeItem(items.indexOf(item))

    /**
     * @param position is the position of the [item] in [items].
     */
    open fun removePhotoItem(position: Int, item: Value) = Unit

    open fun getEmptyItem(): Value? = null

    /**
     * Replaces the checked item at [position], if that position is checked.
     */
    fun replaceCheckedItem(position: Int, item: Value) {
        if (checkedItems.indexOfKey(position) >= 0) {
            checkedItems.put(position, item)
        }
    }

    fun isAllChecked(): Boolean {
        // This compares with totalCount, which includes the preloaded items.
        return (checkedItems.size() > 0 && checkedItems.size() == totalCount.value)
    }

    open fun isChecked(position: Int): Boolean = checkedItems.indexOfKey(position) >= 0

    /**
     * set [checkedItems],
     * @param position index of item in fetcher
     * @param value true or false to update
     * @return true if it got checked, false if it got unchecked or there is no item,
     */
    open fun setChecked(position: Int, value: Boolean): Boolean {
        val item = getItem(position) ?: return false
        // This returns false when no item is loaded at position, even if value is true.
        if (value) checkedItems.put(position, item) else checkedItems.remove(position)
        return value
    }

    fun uncheckAll() {
        clearCheckedItems()
    }

    fun toggleChecked(position: Int): Boolean {
        val value = !isChecked(position)
        return setChecked(position, value)
    }

    fun getItem(position: Int): Value? {
        return items.getOrNull(position)
    }

    open fun checkAll() {
        items.withIndex()
            .filter { (_, photo) -> photo != null }
            .map { (index, photo) -> index to photo!! }
            .forEach { (position, item) -> checkedItems.put(position, item) }
    }

    open fun clearAll() {
        items.clear()
        photoItems.clear()
        checkedItems.clear()
        // requestNumber returns to -1, so the next request is numbered 0 again.
        requestNumber = initialRequestNumber
        fetchRequestHistory.clear()
        fetchCompleteHistory.clear()
        // itemCount is 0 rather than -1 here. Use reset() to mark the count as unknown.
        itemCount = 0
        preloadedCount = 0
    }

    open fun clearCheckedItems() {
        checkedItems.clear()
    }

    fun clearFetchHistory() {
        fetchRequestHistory.clear()
        fetchCompleteHistory.clear()
    }

    fun reset() {
        clearAll()
        setItemCountAndNotify(-1)
    }

    /**
     * Updates [itemCount] and publishes it, together with the preloaded items, to [totalCount].
     */
    fun setItemCountAndNotify(newCount: Int) {
        itemCount = newCount
        // The published total includes the preloaded items. With a newCount of 120 and 3
        // preloaded, totalCount becomes 123.
        val aligned = newCount + preloadedCount
        totalCount.value = aligned
    }

    /**
     * This should be called by the UI, this emits
     * the position [key] to the [fetchRequest] channel, so the bundle containing it gets fetched.
     */
    suspend fun fetch(key: Int) {
        Timber.d("KFetcher, fetch() called with: key = $key")
        fetchRequest.emit(key)
    }

    /**
     * Maps an items position to the start of its bundle, after removing the preloaded offset. With
     * 100 per request and 3 preloaded, position 250 gives (247 / 100) * 100 = 200. Positions
     * inside the preloaded part give 0.
     */
    private fun getRequestKey(position: Int): Int = max(0, (position - preloadedCount) / itemsPerRequestCount() * itemsPerRequestCount())

    /**
     * Fetches the count, then requests every bundle of [itemsPerRequestCount] items.
     */
    suspend fun fetchAll() {
        fetchCount()
        if (itemCount <= 0) return // do NOTHING;
        val step = itemsPerRequestCount()
        // The positions requested are 1, 101, 201 and so on after the preloaded items. Each one
        // maps to a distinct bundle key: 0, 100, 200.
        return (1..itemCount step step).forEach { i ->
            fetch(i + preloadedCount)
        }
    }

    suspend fun forceFetchCount(key: Int) {
        // Clearing the count and the history makes the pipeline fetch the count again and
        // re-request every bundle.
        itemCount = -1
        fetchRequestHistory.clear()
        fetchCompleteHistory.clear()
        fetch(key)
    }

    suspend fun handleFetchError(wrapper: ResultWrapper<out BaseResult>) {
        when (wrapper) {
            is ResultWrapper.ApiError -> errorFlow.emit(Error(wrapper.code, (wrapper.result as BaseResult).resultMessage))
            is ResultWrapper.HttpError -> errorFlow.emit(Error(wrapper.code, wrapper.message))
            is ResultWrapper.NetworkError -> errorFlow.emit(Error(-100)) // network error
            else -> Unit
        }
    }

    private fun onFetchFinished() {
        if (loadingCounter.decrementAndGet() > 0) return
        // This is the number of bundles as a ceiling. An itemCount of 250 with 100 per request
        // needs 3 bundles.
        val requestCount = itemCount / itemsPerRequestCount() +
            (if (itemCount % itemsPerRequestCount() != 0) 1 else 0)
        Timber.d(
            "${totalCount.value}, ${itemsPerRequestCount()} || isNotRunning: ${fetchCompleteHistory.size} >= $requestCount = ${fetchCompleteHistory.size >= requestCount}"
        )
        // A full load is reported only when the count is known and every bundle has completed.
        // Otherwise RUNNING falls back to NOTHING.
        if (itemCount >= 0 && fetchCompleteHistory.size >= requestCount) {
            photoItemsFetcherPositionDislocated = false
            loadStateFlow.value = LoadState.FETCH_ALL_COMPLETE
            return
        }
        loadStateFlow.compareAndSet(LoadState.RUNNING, LoadState.NOTHING)
    }

    private fun removeGarbagePhotoItems() {
        // Entries beyond itemCount are trimmed by index, not by key. A failure here is only
        // logged.
        if (itemCount > 0 && photoItems.size() > itemCount) {
            try {
                photoItems.removeAtRange(itemCount, photoItems.size() - itemCount)
            } catch (ne: Exception) {
                Timber.w(ne, "removeGarbagePhotoItems() itemCount=%s, photoItems.size()=%s", itemCount, photoItems.size())
            }
        }
    }

    fun isFetched(position: Int): Boolean {
        return fetchRequestHistory.contains(getRequestKey(position))
    }

    open fun addExtraInfo(item: Value) = Unit

    /**
     * Adds a single fetched item at [requestKey].
     */
    fun addFetchedItem(requestKey: Int, item: Value) {
        addFetchedItems(requestKey, listOf(item))
    }

    /**
     * Adds the fetched [items] starting at [requestKey], after the preloaded items.
     */
    open fun addFetchedItems(requestKey: Int, items: List<Value>) {
        // An empty bundle changes neither the items nor the count.
        if (items.isEmpty()) return

        val alignedIndex = max(requestKey, 0) + preloadedCount
        for ((index, item) in items.withIndex()) {
            addExtraInfo(item)
            setItemAt(alignedIndex + index, item)
            syncPhotoItem(alignedIndex + index, item)
        }
        // A short bundle, or one that reaches past the known count, fixes the count to its end.
        // Key 200 with 37 items gives an itemCount of 237.
        if (items.size < itemsPerRequestCount() || // a short bundle is the last one
            alignedIndex - preloadedCount + items.size > itemCount
        ) {
            val maxKeyOfFetchedList =
                alignedIndex + items.size - preloadedCount
            setItemCountAndNotify(maxKeyOfFetchedList)
        }
        removeGarbagePhotoItems()
    }

    open fun itemsPerRequestCount(): Int = 100

    private fun setItemAt(index: Int, item: Value) {
        // Gaps before index are padded with getEmptyItem(), which is null by default. This is why
        // items holds nullable values.
        while (items.size <= index) {
            items.add(getEmptyItem())
        }
        items[index] = item
        replaceCheckedItem(index, item)
    }

    /**
     * Moves the items placed after the old preloaded count so they start at [count], then stores [count].
     */
    private fun updatePreloadedCount(count: Int) {
        // The old preloaded items are removed, so the fetched items start at count once the new
        // preloaded items are inserted, and their photo entries are synced at the new positions.
        if (items.size > 0 && preloadedCount != count) {
            val list = items.subList(preloadedCount, items.size).toList()
            items.subList(0, preloadedCount).clear()
            for ((index, item) in list.withIndex()) {
                if (item != null) {
                    syncPhotoItem(index + count, item)
                }
            }
        }
        // This runs even when items is empty, so the offset is set before the preloaded items are
        // inserted.
        preloadedCount = count
    }

    fun setPreloadedItems(preloadedItemList: List<Value>) {
        if (preloadedItemList.isNotEmpty()) {
            // The count is updated first, so the fetched items are moved to sit after the
            // preloaded ones. The preloaded list is then inserted at 0.
            updatePreloadedCount(preloadedItemList.size)
            items.addAll(0, preloadedItemList)
            for ((index, item) in preloadedItemList.withIndex()) {
                syncPhotoItem(index, item)
            }
        }
    }

    fun removePreloadedItems() {
        if (preloadedCount <= 0) return
        // The fetched positions shift back by preloadedCount, so the fetch history is cleared to
        // refetch them.
        items.subList(0, preloadedCount).clear()
        preloadedCount = 0
        clearFetchHistory()
    }

    fun updateCheckedItems(position: Int, offset: Int) {
        // The keys are read from a copy, so the re-inserted keys cannot interfere with iteration.
        // Keys at or after position move by offset: with position 5 and offset -1, key 7 becomes
        // 6.
        val array = checkedItems.clone()
        checkedItems.clear()
        for (index in 0 until array.size()) {
            val key = array.keyAt(index)
            val item = array.valueAt(index)
            if (key < position) {
                checkedItems.put(key, item)
            } else {
                checkedItems.put(key + offset, item)
            }
        }
    }

    fun resetFirstVisibleView() {
        firstVisibleScrollY = 0
        firstVisiblePosition = -1
    }

    open fun setFirstVisibleViewForRecyclerView(view: RecyclerView?) {
        if (view != null && view.layoutManager != null) {
            view.stopScroll()
            val layoutManager = view.layoutManager
            if (layoutManager is LinearLayoutManager) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            }
            val childAt: View? = view.getChildAt(0)
            // The offset is the top of the first child, or 0 when the view has no children.
            firstVisibleScrollY = childAt?.top ?: 0
            return
        }
        resetFirstVisibleView()
    }

    fun convertToFetcherPosition(index: Int): Int {
        if (index in 0 until photoItems.size()) {
            if (photoItemsFetcherPositionDislocated) {
                val model = photoItems.valueAt(index)
                // When dislocated, the photo index maps back through the item itself, since the
                // keys may be stale. This returns -1 if the item is not in items.
                return items.indexOf(model.item as Value)
            }
            return photoItems.keyAt(index)
        }
        return -1
    }

    fun convertToPhotoPosition(position: Int): Int {
        // A position one past the end is treated as the last item.
        val photoPosition = if (items.isNotEmpty() && position == items.size) {
            position - 1
        } else {
            position
        }
        return if (photoItemsFetcherPositionDislocated) {
            val item = items.getOrNull(photoPosition) ?: return -1
            (0 until photoItems.size()).firstOrNull { photoItems.valueAt(it).isSameItem(item) } ?: -1
        } else {
            // This gives the index of the key in photoItems, or a negative value when that
            // position has no photo entry.
            photoItems.indexOfKey(photoPosition)
        }
    }

    data class Error(val errorCode: Int, val message: String? = null)

    data class FetchRequest(var key: Int, val reqNumber: Int)

    enum class LoadState {
        RUNNING, NOTHING, FETCH_ALL_COMPLETE
    }
}
