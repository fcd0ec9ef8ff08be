/*
 * Drives drag-to-reorder for the LUT list: vertical drags only, no swipes, and drags start only
 * when code calls startDrag. Each move is passed to LutSettingAdapter.onItemMove. The dragged
 * row's handle is marked selected while the drag is active and unselected when its view is
 * cleared.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class LutSettingItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private static final int MAX_SCROLL_SPEED = 35;

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize,
                                            int viewSizeOutOfBounds, int totalSize,
                                            long msSinceStartScroll) {
        // Replaces the default accelerating auto-scroll with a fixed step of 35 toward the edge
        // being overflowed, however far out the row is or however long it has been there. For
        // example, -12 out of bounds gives -35, and 0 gives 0.
        return (int) Math.signum(viewSizeOutOfBounds) * MAX_SCROLL_SPEED;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down for dragging, and swipe flags of 0 so rows never swipe.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Moves between different view types are refused. For an allowed move, the adapter
        // relocates the item and notifies, and returning true tells the helper the move took
        // place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        ((LutSettingAdapter) recyclerView.getAdapter()).onItemMove(
                source.getAdapterPosition(), target.getAdapterPosition()
        );
        return true;
    }

    /**
     * Left empty because swiping is turned off both by the flags and by isItemViewSwipeEnabled.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press would start drags from anywhere on the row. Turning it off leaves the handle
        // touch in the view holder as the only way to start one.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state marks the holder; unmarking happens in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ((LutSettingAdapter.LutSettingViewHolder) viewHolder).markSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ((LutSettingAdapter.LutSettingViewHolder) viewHolder).markUnselected();
        // The handle is unmarked before the default clearView resets the dragged view.
        super.clearView(recyclerView, viewHolder);
    }
}
