/*
 * Wraps LinearLayoutManager so horizontal scrolling can be frozen through a flag, while the
 * framework still handles all layout and measuring.
 */
package com.navercorp.android.videoeditor.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TimelineLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The flag can be changed only through blockScroll(Boolean).
     */
    var blockScroll = false
        private set

    fun blockScroll(block: Boolean) {
        blockScroll = block
    }

    // While blocked, horizontal scroll requests are turned into a zero offset
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // The call still goes through super, so the consumed distance it returns comes from the
        // base class.
        return super.scrollHorizontallyBy(if (blockScroll) 0 else dx, recycler, state)
    }
}
