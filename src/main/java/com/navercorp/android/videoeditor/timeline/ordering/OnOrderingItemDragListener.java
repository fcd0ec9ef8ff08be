/*
 * Reorder callbacks for dragging timeline items: moves between positions, removals, and the start
 * and finish of a drag.
 */
package com.navercorp.android.videoeditor.timeline.ordering;

public interface OnOrderingItemDragListener {
    boolean onItemMoved(int fromPosition, int toPosition);
    void onItemRemoved(int position);
    void startDrag();
    void finishDrag(int segmentStartTime, int insertIndex);
}
