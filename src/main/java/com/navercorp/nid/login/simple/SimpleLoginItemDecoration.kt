package com.navercorp.nid.login.simple

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.utils.DimensionUtil

/** Spaces the simple-login rows apart: a gap under every row but the last. */
class SimpleLoginItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = DimensionUtil.INSTANCE.dpToPx(8f)
        }
    }
}
