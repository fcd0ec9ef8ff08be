package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the adapter position for a point that lies on no cell (the empty end of a short row, or a
 * gap): steps sideways one cell width at a time, back towards the cells already passed by the drag
 * (leftwards when dragging to the right), until a cell is hit. Null when the row holds none or the
 * cell width is not known yet.
 */
internal fun findItemPosition(
    recyclerView: RecyclerView,
    x: Float,
    y: Float,
    toRight: Boolean,
    mediaItemWidth: Int?,
): Int? {
    val step = mediaItemWidth?.takeIf { it > 0 } ?: return null
    val delta = if (toRight) -step else step
    var probeX = x + delta
    while (probeX >= 0f && probeX <= recyclerView.width) {
        recyclerView.findChildViewUnder(probeX, y)?.let { child ->
            return recyclerView.getChildAdapterPosition(child).takeIf { it != RecyclerView.NO_POSITION }
        }
        probeX += delta
    }
    return null
}
