/*
 * Keeps a linear undo/redo history of editor states for the whole app through one shared instance
 * from getInstance. A host registers a HistoryDataListener with init, and calls to addHistory then
 * snapshot its current Composition and default Transition into a HistoryItem. currentIndex points
 * at the state now shown. Adding a state drops any redo entries past it and caps the list at 30
 * entries. Undo and redo move the index one step, then tell each registered HistoryChangedListener
 * the new position, the direction, and the item to restore, in that order.
 */
package com.navercorp.android.videoeditor.history

import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.Transition

class HistoryHelper {
    companion object {
        private const val MAX_HISTORY_SIZE = 30

        /**
         * Shared instance; it is set to null again by clear, so the next getInstance builds a
         * fresh, empty helper.
         */
        private var cachedInstance: HistoryHelper? = null

        fun getInstance(): HistoryHelper {
            if (cachedInstance == null) {
                cachedInstance = HistoryHelper()
            }
            return cachedInstance!!
        }

        fun hasInstance(): Boolean {
            return cachedInstance != null
        }
    }

    /**
     * No-op base implementation so a caller can override only the callbacks it needs.
     */
    open class SimpleHistoryChangedListener : HistoryChangedListener {
        override fun updateDataModel(historyItem: HistoryItem) {
        }

        override fun onHistoryPositionChanged(position: Int) {
        }

        override fun onUndo() {
        }

        override fun onRedo() {
        }
    }

    /**
     * Stays -1 until the first entry is added; after any add it equals historyList.lastIndex.
     */
    private var currentIndex: Int = -1
    private var historyList = mutableListOf<HistoryItem>()
    private val changedListeners = mutableListOf<HistoryChangedListener>()
    private var dataListener: HistoryDataListener? = null

    /**
     * Removes only the oldest entry, and only once the list holds 30 or more. Because the add
     * follows right after, the size never exceeds 30: at 30 entries one is removed, the add makes
     * 30 again, and the index becomes 29.
     */
    private fun trimHistoryToLimit() {
        if (historyList.size < MAX_HISTORY_SIZE) {
            return
        }

        historyList.removeAt(0)
    }

    /**
     * Returns null when init was never called or the host has no model, which makes the add
     * methods skip silently.
     */
    private fun copyCurrentComposition(): Composition? {
        return dataListener?.getDataModel()?.copyWithSegmentIds()
    }

    private fun copyDefaultTransition(): Transition? {
        return dataListener?.getDefaultTransition()?.copy()
    }

    /**
     * Uses data-class equality of HistoryItem, so both the composition and the transition must
     * compare equal for the state to count as unchanged.
     */
    private fun isDifferentFromCurrent(historyItem: HistoryItem): Boolean {
        if (historyList.isEmpty()) return true
        return historyList[currentIndex] != historyItem
    }

    private fun notifyPositionChanged() {
        changedListeners.forEach { it.onHistoryPositionChanged(currentIndex) }
    }

    private fun notifyRedo() {
        changedListeners.forEach { it.onRedo() }
    }

    private fun notifyUndo() {
        changedListeners.forEach { it.onUndo() }
    }

    /**
     * Removes from the end down to currentIndex + 1 so earlier indices don't shift. With 3 entries
     * and currentIndex 0, indices 2 and then 1 are removed, leaving 1.
     */
    private fun discardRedoHistory() {
        // Discard redo-enabled history and process new history
        val fromIndex = historyList.lastIndex
        val toIndex = currentIndex + 1
        if (fromIndex < toIndex) return

        for (i in fromIndex downTo toIndex) {
            historyList.removeAt(i)
        }
    }

    private fun updateDataModelToCurrent() {
        val historyItem = historyList[currentIndex]
        changedListeners.forEach { it.updateDataModel(historyItem) }
    }

    private fun setCurrentIndex(index: Int) {
        currentIndex = index
        notifyPositionChanged()
    }

    /**
     * The default arguments are evaluated at each call, so a call with no arguments snapshots the
     * host's model at that moment.
     */
    fun addHistory(
        composition: Composition? = copyCurrentComposition(),
        defaultTransition: Transition? = copyDefaultTransition()
    ) {
        if (composition == null) return
        if (defaultTransition == null) return

        val newHistoryItem = HistoryItem(composition, defaultTransition)

        // Discard redo-enabled history and process new history
        discardRedoHistory()

        // 히스토리 제한
        trimHistoryToLimit()

        // 신규 이력의 인덱스 설정
        historyList.add(newHistoryItem)
        setCurrentIndex(historyList.lastIndex)
    }

    /**
     * Returns true only when an entry was actually recorded, so callers can tell whether the state
     * differed from the current entry.
     */
    fun addHistoryAfterComparingToPrev(
        composition: Composition? = copyCurrentComposition(),
        defaultTransition: Transition? = copyDefaultTransition()
    ): Boolean {
        if (composition == null) return false
        if (defaultTransition == null) return false

        val newHistoryItem = HistoryItem(composition, defaultTransition)
        if (!isDifferentFromCurrent(newHistoryItem)) {
            return false
        }

        addHistory(composition, defaultTransition)
        return true
    }

    fun canUndo(): Boolean {
        // Index 0 is the oldest kept state and there is nothing before it to return to.
        return currentIndex > 0
    }

    fun canRedo(): Boolean {
        return currentIndex < historyList.lastIndex
    }

    /**
     * Resets listeners and the data source as well as the entries, so the host must call init and
     * addListener again after this.
     */
    fun clear() {
        historyList.clear()
        changedListeners.clear()
        dataListener = null
        cachedInstance = null
    }

    fun getHistoryCount(): Int {
        return historyList.size
    }

    fun init(dataListener: HistoryDataListener) {
        this.dataListener = dataListener
    }

    /**
     * Listeners get the new position first, then onRedo, then the item to apply as the data model.
     */
    fun redo() {
        if (!canRedo()) return

        // 인덱스로 여러개의 히스토리를 넘나드는 Redo(전진) 가능 + UI 업데이트
        setCurrentIndex(currentIndex + 1)
        notifyRedo()

        // 현재 인덱스의 기록을 데이터 모델에 복원
        updateDataModelToCurrent()
    }

    fun undo() {
        if (!canUndo()) return

        // 인덱스로 여러개의 히스토리를 넘나드는 Undo(후진) 가능 + UI 업데이트
        setCurrentIndex(currentIndex - 1)
        notifyUndo()

        // 현재 인덱스의 기록을 데이터 모델에 복원
        updateDataModelToCurrent()
    }

    fun addListener(changedListener: HistoryChangedListener) {
        changedListeners.add(changedListener)
    }

    fun removeListener(changedListener: HistoryChangedListener) {
        changedListeners.remove(changedListener)
    }
}
