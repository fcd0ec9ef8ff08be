/*
 * Adapts a flow-based BaseFetcher to the callback-driven BaseItemFetcher interface that list
 * screens use. Most reads, checks and setters go straight to the inner fetcher. Calls that start a
 * fetch are launched in the current coroutine scope, and the results come back only through
 * callbacks. changeCoroutineScope starts collectors that turn the inner fetcher's count,
 * fetch-complete, error and fetch-all-complete flows into calls on the registered callbacks. Until
 * a scope is set, the fetch calls do nothing and no callbacks fire. Several members have no
 * meaning for this wrapper and throw instead of delegating.
 */
package com.naver.android.ndrive.data.fetcher

import android.util.SparseArray
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.data.model.ViewerModel
import com.naver.android.ndrive.ui.core.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Wraps one inner fetcher for its whole life. The scope is mutable so collectors and fetch jobs
 * can move to a new lifecycle without making a new wrapper.
 */
open class SupportItemFetcher<Value : Any> (
    private val innerFetcher: BaseFetcher<Value>,
    private var coroutineScope: CoroutineScope?
) : BaseItemFetcher<Value>() {
    /**
     * Holds the Job of each collector launched by changeCoroutineScope, so a later call can cancel
     * them.
     */
    var prevJobs = mutableListOf<Job>()

    /**
     * A scope given at construction starts forwarding at once. A null scope leaves the wrapper
     * silent until changeCoroutineScope is called.
     */
    init {
        coroutineScope?.let { changeCoroutineScope(it) }
    }

    /**
     * Binds the collectors and fetch jobs to the activity's lifecycleScope, so they are cancelled
     * when the activity is destroyed.
     */
    fun changeCoroutineScope(activity: BaseActivity) {
        changeCoroutineScope(activity.lifecycleScope)
    }

    /**
     * Cancels every collector started by an earlier call before starting four new ones, so a
     * callback is not fired twice for one emission. prevJobs is never cleared, so it keeps the
     * cancelled jobs and grows by four on each call. The fetch methods use the scope passed here
     * from then on.
     */
    fun changeCoroutineScope(coroutineScope: CoroutineScope) {
        for (job in prevJobs) {
            job.cancel()
        }
        this.coroutineScope = coroutineScope
        // Forward the inner fetcher's flows to the registered callbacks within the given scope
        coroutineScope.launch {
            // Each collector is a child of the outer launch, so cancelling the scope also stops
            // all four.
            prevJobs.add(launch { innerFetcher.totalCount.collect(CountChangeCollector(this@SupportItemFetcher)) })
            prevJobs.add(launch { innerFetcher.fetchComplete.collect(FetchCompleteCollector(this@SupportItemFetcher)) })
            prevJobs.add(launch { innerFetcher.errorFlow.collect(FetchErrorCollector(this@SupportItemFetcher)) })
            prevJobs.add(launch {
                // Only the FETCH_ALL_COMPLETE state reaches LoadStateCollector. RUNNING and other
                // states are dropped here, so onFetchAllComplete does not fire for them.
                innerFetcher.loadStateFlow
                    .filter { it == BaseFetcher.LoadState.FETCH_ALL_COMPLETE }
                    .collect(LoadStateCollector(this@SupportItemFetcher))
            })
        }
    }

    override fun addExtraInfo(item: Value) {
        innerFetcher.addExtraInfo(item)
    }

    override fun addFetchHistory(position: Int) {
        // Throws NoSuchMethodError, which is an Error and not an Exception, so a caller's catch
        // (e: Exception) will not stop it.
        throw NoSuchMethodError("SupportFetcher.addFetcherHistory should never be called")
    }

    override fun addPhotoItem(position: Int, item: Value) {
        throw NoSuchMethodError("SupportFetcher.addPhotoItem should never be called")
    }

    override fun checkAll() {
        innerFetcher.checkAll()
    }

    override fun clearAll() {
        innerFetcher.clearAll()
    }

    override fun clearCheckedItems() {
        innerFetcher.clearCheckedItems()
    }

    override fun fetch(position: Int) {
        // Returns before any data arrives. New items and counts are reported later through
        // onCountChange and onFetchComplete. With a null scope the request is silently dropped.
        coroutineScope?.launch { innerFetcher.fetch(position)}
    }

    override fun fetchAll() {
        coroutineScope?.launch { innerFetcher.fetchAll()}
    }

    /**
     * Intentionally empty: per-position loading is left to fetch(position).
     */
    override fun fetchItemsAt(position: Int) {}

    override fun fetchTopOfStack() {
        throw NoSuchMethodError("fetchPreloadList is never used")
    }

    override fun fetchPreloadedAt(position: Int) {
        throw NoSuchMethodError("fetchPreloadList is never used")
    }

    override fun forceFetchCount(ndriveCount: Int) {
        // Also asynchronous. Any count change is reported through the totalCount collector, not
        // returned here.
        coroutineScope?.launch { innerFetcher.forceFetchCount(ndriveCount)}
    }

    override fun getCheckedCount(): Int {
        return innerFetcher.checkedCount
    }

    override fun getCheckedItems(): SparseArray<Value> {
        return innerFetcher.checkedItems
    }

    override fun getCopyright(position: Int): String {
        return innerFetcher.getCopyright(position)
    }

    override fun getCurrentShareNo(): Long {
        // Throws NoSuchMethodException, unlike the NoSuchMethodError members, so a catch (e:
        // Exception) does catch it.
        throw NoSuchMethodException("setCurrentShareNo is only for 'FileItemFetcher'")
    }

    override fun getEmptyItem(): Value? {
        return innerFetcher.getEmptyItem()
    }

    override fun getFetchHistorySize(): Int {
        // The size of the inner fetcher's request history, even though addFetchHistory and
        // removeFetchHistory throw here.
        return innerFetcher.fetchRequestHistory.size
    }

    override fun getFetcherItemPosition(position: Int): Int {
        return innerFetcher.convertToFetcherPosition(position)
    }

    override fun getFirstVisiblePosition(): Int {
        return innerFetcher.firstVisiblePosition
    }

    override fun getFirstVisibleScrollY(): Int {
        return innerFetcher.firstVisibleScrollY
    }

    override fun getItem(position: Int): Value? {
        return  innerFetcher.getItem(position)
    }

    override fun getItemCount(): Int {
        // Reads the current value of the totalCount flow, so the result is the last reported total
        // rather than the number of loaded entries in getItems().
        return  innerFetcher.totalCount.value.toInt()
    }

    override fun getItemHighlightedText(position: Int): String {
        throw NoSuchMethodException("getItemHighlightedText is only for 'CloudSearchAutoCompleteFetcher'")
    }

    override fun getItemText(position: Int): String {
        throw NoSuchMethodException("getItemText is only for 'CloudSearchAutoCompleteFetcher'")
    }

    override fun getItems(): MutableList<Value?> {
        return innerFetcher.items
    }

    override fun getItemsPerRequestCount(): Int {
        return innerFetcher.itemsPerRequestCount()
    }

    override fun getOrder(): String? {
        // Returns null when the inner fetcher has no sortType; getSort below does the same.
        return innerFetcher.sortType?.order
    }

    override fun getPath(): String {
        return innerFetcher.path
    }

    override fun getPhotoItemCount(): Int {
        return innerFetcher.photoItems.size()
    }

    override fun getPhotoItemPosition(position: Int): Int {
        return innerFetcher.convertToPhotoPosition(position)
    }

    override fun getPhotoItemValue(position: Int): ViewerModel? {
        // Position is an index into the SparseArray's entries, not a key. For example, with
        // entries at keys 3 and 7, position 1 gives the model at key 7 and position 2 gives null.
        // Negative or too-large indexes return null instead of throwing.
        if (position in 0 until innerFetcher.photoItems.size()) {
            return ViewerModel.from(innerFetcher.photoItems.valueAt(position))
        }
        return null
    }

    override fun getPhotoItems(): SparseArray<ViewerModel> {
        return innerFetcher.photoItems
    }

    override fun getPhotoPosition(): Int {
        return innerFetcher.photoPosition
    }

    override fun getProtect(position: Int): String {
        return innerFetcher.getProtect(position)
    }

    override fun getSort(): String? {
        return innerFetcher.sortType?.sort
    }

    override fun getType(): ItemFetchManager.ItemType? {
        // The inner fetcher uses its own type enum, so FetcherStore maps it to
        // ItemFetchManager.ItemType on every read; setType does the reverse mapping.
        return FetcherStore.convert(innerFetcher.type)
    }

    override fun getUploadStatus(position: Int): String {
        return innerFetcher.getUploadStatus(position)
    }

    override fun getVirusStatus(position: Int): String {
        return innerFetcher.getVirusStatus(position)
    }

    override fun hasCopyright(position: Int): Boolean {
        return innerFetcher.hasCopyright(position)
    }

    override fun hasVirus(position: Int): Boolean {
        return innerFetcher.hasVirus(position)
    }

    /**
     * Not an override, so callers reach it only through this class type; it throws like the other
     * photo insert members.
     */
    fun insertPhotoItem(position: Int, item: Value) {
        throw NoSuchMethodError("SupportFetcher.insertPhotoItem should never be called")
    }

    override fun isAllChecked(): Boolean {
        return innerFetcher.isAllChecked()
    }

    override fun isCancelable(): Boolean {
        throw NoSuchMethodError("SupportFetcher.isCancelable should never be called")
    }

    override fun isCheckable(position: Int): Boolean {
        throw NoSuchMethodError("SupportFetcher.isCheckable should never be called")
    }

    override fun isChecked(position: Int): Boolean {
        return innerFetcher.isChecked(position)
    }

    override fun isEncrypted(position: Int): Boolean {
        return innerFetcher.isEncrypted(position)
    }

    override fun isEncrypting(position: Int): Boolean {
        return innerFetcher.isEncrypting(position)
    }

    override fun isFetched(position: Int): Boolean {
        return innerFetcher.isFetched(position)
    }

    override fun isFolderOnly(): Boolean {
        return innerFetcher.isFolderOnly
    }

    override fun isProtected(position: Int): Boolean {
        return innerFetcher.isProtected(position)
    }

    override fun isRunning(): Boolean {
        // True only while the inner state is exactly RUNNING. Idle, failed and completed states
        // all give false.
        return innerFetcher.loadStateFlow.value == BaseFetcher.LoadState.RUNNING
    }

    override fun isUploading(position: Int): Boolean {
        return innerFetcher.isUploading(position)
    }

    override fun isNormalItem(position: Int): Boolean {
        // Treats a position as normal when the inner fetcher reports no problem for it.
        return innerFetcher.checkNoProblem(position)
    }

    override fun onPhotoItemsInserted(position: Int, items: List<Value>?) {
        throw NoSuchMethodError("SupportFetcher.insertPhotoItems should never be called")
    }

    override fun recheckItemsFromValue() {
        throw NoSuchMethodError("recheckItemsFromValue is never called")
    }

    override fun removeAll() {
        // Clearing everything is done by a full reset of the inner fetcher rather than a removal
        // loop.
        innerFetcher.reset()
    }

    override fun removeFetchHistory(position: Int) {
        throw NoSuchMethodError("SupportFetcher.addFetcherHistory should never be called")
    }

    override fun removeItem(index: Int) {
        innerFetcher.removeItem(index)
    }

    override fun removeItem(item: Value) {
        innerFetcher.removeItem(item)
    }

    override fun removePreloadedItems() {
        innerFetcher.removePreloadedItems()
    }

    fun replaceCheckedItem(position: Int, item: Value) {
        innerFetcher.replaceCheckedItem(position, item)
    }

    /**
     * Intentionally empty, like fetchItemsAt.
     */
    override fun requestFetch(position: Int) {}

    override fun resetFirstVisibleView() {
        innerFetcher.resetFirstVisibleView()
    }

    override fun setCancelable(cancelable: Boolean) {
        throw NoSuchMethodError("SupportFetcher.setCancelable should never be called")
    }

    override fun setChecked(position: Int, checked: Boolean) {
        innerFetcher.setChecked(position, checked)
    }

    override fun setCurrentShareNo(currentShareNo: Long) {
        throw NoSuchMethodException("setCurrentShareNo is only for 'FileItemFetcher'")
    }

    override fun setFirstVisiblePosition(position: Int) {
        innerFetcher.firstVisiblePosition = position
    }

    override fun setFirstVisibleScrollY(scrollY: Int) {
        innerFetcher.firstVisibleScrollY = scrollY
    }

    override fun setFirstVisibleViewForRecyclerView(recyclerView: RecyclerView?) {
        // Does nothing when the view or its layout manager is null. Stopping the scroll first
        // makes the position and offset describe a layout that is no longer moving.
        if (recyclerView?.layoutManager != null) {
            recyclerView.stopScroll()
            // Layout managers that are not LinearLayoutManager, GridLayoutManager included, leave
            // the stored position unchanged; only the offset below is updated.
            if (recyclerView.layoutManager is LinearLayoutManager) {
                firstVisiblePosition =
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            }
            val child = recyclerView.getChildAt(0)
            // The first attached child's top edge is used as the offset. For example, -40 means
            // the first visible row is scrolled 40 px above the top. With no child the offset is
            // 0.
            firstVisibleScrollY = child?.top ?: 0
        }
    }

    override fun setFolderOnly(folderOnly: Boolean) {
        innerFetcher.isFolderOnly = folderOnly
    }

    override fun setOwnership(ownership: String) {
        innerFetcher.ownership = ownership
    }

    override fun setPath(path: String) {
        innerFetcher.path = path
    }

    override fun setPhotoPosition(position: Int) {
        innerFetcher.photoPosition = position
    }

    override fun setPreloadedItems(items: MutableList<Value>?) {
        // A null list is ignored, so any earlier preloaded items stay in place.
        if (items != null) {
            innerFetcher.setPreloadedItems(items)
        }
    }

    override fun setShareNo(shareNo: Long) {
        innerFetcher.shareNo = shareNo
    }

    override fun toggleChecked(position: Int): Boolean {
        return innerFetcher.toggleChecked(position)
    }

    override fun uncheckAll() {
        innerFetcher.uncheckAll()
    }

    override fun setType(type: ItemFetchManager.ItemType?) {
        innerFetcher.type = FetcherStore.convert(type)
    }

    override fun updateCheckedItems(fromPosition: Int, toPosition: Int) {
        innerFetcher.updateCheckedItems(fromPosition, toPosition)
    }

    /**
     * Notifies the dedicated fetch-all listeners first, then the general callbacks. Each list is
     * walked from its last element to its first.
     */
    private class LoadStateCollector<Value : Any>(private val fetcher: SupportItemFetcher<Value>)
        : FlowCollector<BaseFetcher.LoadState>
    {
        override suspend fun emit(value: BaseFetcher.LoadState) {
            for (callback in fetcher.fetchAllCallbacks.descendingIterator()) {
                callback.onFetchAllComplete()
            }
            for (callback in fetcher.callbacks.descendingIterator()) {
                callback.onFetchAllComplete()
            }
        }
    }

    /**
     * Passes the inner error's code and message unchanged to each general callback, from last to
     * first.
     */
    private class FetchErrorCollector<Value : Any>(private val fetcher: SupportItemFetcher<Value>) :
        FlowCollector<BaseFetcher.Error>
    {
        override suspend fun emit(value: BaseFetcher.Error) {
            for (callback in fetcher.callbacks.descendingIterator()) {
                callback.onFetchError(value.errorCode, value.message)
            }
        }
    }

    /**
     * The emitted range of fetched positions is discarded; callbacks only learn that a fetch
     * finished and must re-read the items.
     */
    private class FetchCompleteCollector<Value : Any>(
        private val fetcher: SupportItemFetcher<Value>
    ) : FlowCollector<IntRange>
    {
        override suspend fun emit(value: IntRange) {
            for (callback in fetcher.callbacks.descendingIterator()) {
                callback.onFetchComplete()
            }
        }
    }

    /**
     * Forwards each new total to the general callbacks, from last to first. getItemCount reads the
     * same flow's current value.
     */
    private class CountChangeCollector<Value : Any>(
        private val fetcher: SupportItemFetcher<Value>
    ) : FlowCollector<Int>
    {
        override suspend fun emit(value: Int) {
            for (callback in fetcher.callbacks.descendingIterator()) {
                callback.onCountChange(value)
            }
        }
    }
}
