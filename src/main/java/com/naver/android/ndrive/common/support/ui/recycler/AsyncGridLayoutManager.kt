package com.naver.android.ndrive.common.support.ui.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * GridLayoutManager for lists whose items are fetched in the background: a layout pass that meets
 * an adapter changed under it (the item count moved between notify calls) is skipped instead of
 * crashing, and the next pass lays out the new state.
 */
open class AsyncGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // inconsistency between the adapter and the fetched items; laid out again on the next pass
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
