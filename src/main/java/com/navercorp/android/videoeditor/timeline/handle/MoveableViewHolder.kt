/*
 * Sets the contract for text-timeline view holders that are dragged after a long press: compute
 * the move distance, apply a position change, and react to the long click.
 */
package com.navercorp.android.videoeditor.timeline.handle

import android.view.View
import com.navercorp.android.videoeditor.timeline.text.TextTimelineViewHolder

abstract class MoveableViewHolder(itemView: View) : TextTimelineViewHolder(itemView) {
    var onLongPressMoveCallback: OnLongPressMoveCallback? = null

    abstract fun getMoveX(itemId: Int, distanceX: Float): Float

    abstract fun changePosition(itemId: Int, deltaX: Float)

    abstract fun onLongClicked()
}
