package com.navercorp.android.videoeditor.timeline

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

internal class TextTimelineView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : TimelineView(context, attributeSet, defStyleAttr) {
    /**
     * While true, layout passes are skipped so a drag isn't disturbed; cleared only on ACTION_UP or ACTION_CANCEL.
     */
    var isDragState = false

    init {
        addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isDragState = false
                    }
                }
                // Never intercepts; it only observes ACTION_UP and ACTION_CANCEL to end the drag state.
                return super.onInterceptTouchEvent(rv, e)
            }
        })
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (isDragState) return
        super.onLayout(changed, left, top, right, bottom)
    }
}
