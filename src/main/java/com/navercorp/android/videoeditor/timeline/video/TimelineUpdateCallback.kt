/*
 * Records each ListUpdateCallback notification as a pending action. isFirstVisibleItemRemoved then
 * reads and clears the whole queue, so updates should be dispatched and queried once per batch.
 * Actions that are never queried pile up until the next query.
 */
package com.navercorp.android.videoeditor.timeline.video

import androidx.recyclerview.widget.ListUpdateCallback

class TimelineUpdateCallback : ListUpdateCallback {

    enum class PendingAction {
        CHANGE,
        MOVE,
        INSERT,
        REMOVE,
    }

    /**
     * For MOVE, position holds the destination and fromPosition the source. count is 0 for moves.
     */
    data class PendingChangeAction(
        val action: PendingAction,
        val position: Int,
        val count: Int = 0,
        val fromPosition: Int = 0,
        val payload: Any? = null,
    )

    private val pendingActions = mutableListOf<PendingChangeAction>()

    /**
     * 첫 번째로 보이는 아이템이 제거되었는지 체크하고, 대기중인 변경 액션을 초기화한다.
     */
    fun isFirstVisibleItemRemoved(firstVisibleItemIndex: Int): Boolean {
        /**
         * This is true only when there is exactly one removal among more than one recorded action,
         * and it starts at the given index. For example, [REMOVE at 3, CHANGE at 3] with index 3
         * gives true. A lone REMOVE at 3 gives false, and a removal's count is not checked.
         */
        val removedActions = pendingActions.filter { it.action == PendingAction.REMOVE }
        val actionCount = pendingActions.size
        pendingActions.clear()

        return removedActions.size == 1
                && actionCount != 1
                && removedActions[0].position == firstVisibleItemIndex
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        pendingActions.add(PendingChangeAction(PendingAction.CHANGE, position, count, 0, payload))
    }

    override fun onInserted(position: Int, count: Int) {
        pendingActions.add(PendingChangeAction(PendingAction.INSERT, position, count, 0, null))
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        pendingActions.add(PendingChangeAction(PendingAction.MOVE, toPosition, 0, fromPosition, null))
    }

    override fun onRemoved(position: Int, count: Int) {
        pendingActions.add(PendingChangeAction(PendingAction.REMOVE, position, count, 0, null))
    }

}
