package com.naver.android.ndrive.ui.photo.moment.tour.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nhn.android.ndrive.R

class CollageRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // A hit on a collage is resolved to the collage's own child under the point.
    override fun findChildViewUnder(x: Float, y: Float): View? {
        // Null from the base lookup means nothing is under the point, so null is returned.
        super.findChildViewUnder(x, y)?.let {
            // Other rows are returned as they are.
            return if (it is CollageView) it.findChildViewUnder(x, y) else it
        }
        return null
    }

    // Views inside a collage carry their adapter position in a tag.
    override fun getChildAdapterPosition(child: View): Int {
        // Only views tagged with collage_position take this path; untagged views use the usual
        // lookup.
        return if (child.getTag(R.id.collage_position) != null) {
            // The cast assumes the tag always holds an Int; any other type throws here.
            child.getTag(R.id.collage_position) as Int
        } else {
            super.getChildAdapterPosition(child)
        }
    }
}
