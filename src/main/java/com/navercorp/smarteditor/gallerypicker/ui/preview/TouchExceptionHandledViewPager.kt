/*
 * A ViewPager that catches any Exception thrown by the base touch handling. It then returns false,
 * meaning the event was not intercepted or consumed, so the pager simply ignores that event.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class TouchExceptionHandledViewPager(context: Context, attr: AttributeSet) : ViewPager(context, attr) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }
}
