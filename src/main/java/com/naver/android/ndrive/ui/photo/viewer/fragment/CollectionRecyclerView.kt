/*
 * A RecyclerView that takes every touch away from its children and turns single taps into clicks
 * on the child under the finger, leaving other gestures to normal RecyclerView handling.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class CollectionRecyclerView: RecyclerView {

    private val detector: GestureDetector

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            override fun onSingleTapUp(ev: MotionEvent): Boolean {
                // A tap counts as handled when a child lies under it and performClick reports that
                // a listener ran; otherwise the default listener result is returned.
                return (findChildViewUnder(ev.x, ev.y)?.performClick() ?: false)
                    || super.onSingleTapUp(ev)
            }
        })
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // Returning true for every event means children never receive touches directly, so their
        // clicks arrive only through the detector.
        return true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (detector.onTouchEvent(ev)) {
            return true
        }
        return super.onTouchEvent(ev)
    }

}
