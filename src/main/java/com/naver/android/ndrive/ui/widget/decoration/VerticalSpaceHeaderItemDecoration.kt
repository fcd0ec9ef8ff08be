package com.naver.android.ndrive.ui.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing above the date headers of a header list, in dp: firstHeaderTopDp above the header at
 * position 0 and headerTopDp above every later header. Item cells get no spacing. A header is an
 * item of view type 1, as the date header adapters define it.
 */
class VerticalSpaceHeaderItemDecoration(
    private val adapter: RecyclerView.Adapter<*>,
    private val firstHeaderTopDp: Int,
    private val headerTopDp: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) {
            return
        }
        if (adapter.getItemViewType(position) == VIEW_TYPE_HEADER) {
            outRect.top = dpToPx(parent.context, if (position == 0) firstHeaderTopDp else headerTopDp)
        }
    }

    private companion object {
        const val VIEW_TYPE_HEADER = 1
    }
}
