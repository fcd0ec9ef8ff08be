/*
 * Extension functions for views: resizing through layout params, padding shortcuts, visibility
 * toggles and alpha fades, showing the soft keyboard, and helpers for RecyclerView snapping and
 * ViewPager2 pages. They keep no shared state and each acts only on its receiver.
 * attachSnapHelperWithListener wires a SnapHelper and a SnapPositionListener to a list, and
 * getSnapPosition reads the adapter position of the view the helper currently snaps to.
 */
package com.naver.android.ndrive.common.support.utils.extensions

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager2.widget.ViewPager2
import com.naver.android.ndrive.ui.photo.viewer.SnapPositionListener
import timber.log.Timber

fun View.setLayoutParams(width: Long, height: Long) {
    this.setLayoutParams(width.toInt(), height.toInt())
}

/**
 * Reads, edits and reassigns the existing params, and the reassignment is what triggers a new
 * layout; the view must already have layout params.
 */
fun View.setLayoutParams(width: Int, height: Int) {
    val params = this.layoutParams
    params.width = width
    params.height = height
    this.layoutParams = params
}

fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    lifecycleOwner: LifecycleOwner,
    observer: Observer<Int>
) {
    snapHelper.attachToRecyclerView(this)
    val snapOnScrollListener = SnapPositionListener(snapHelper)
    this.addOnScrollListener(snapOnScrollListener)
    snapOnScrollListener.position.observe(lifecycleOwner, observer)
}

fun View.setWidth(width: Int) {
    val params = this.layoutParams
    params.width = width
    this.layoutParams = params
}

/**
 * An INVISIBLE view counts as not visible here, so toggling it makes it VISIBLE.
 */
fun View.toggleVisibility() {
    visibility = if( isVisible() ) View.GONE else View.VISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * The view turns VISIBLE as the fade starts; if its alpha is already 1 it simply appears.
 */
@Suppress("SameParameterValue")
fun View.showWithAnimation(duration: Long = 150) {
    animate()
        .withStartAction { setViewVisible(this) }
        .alpha(1f)
        .setDuration(duration)
        .start()
}

/**
 * The view keeps its space during the fade and turns GONE only in the end action, with alpha left
 * at 0.
 */
@Suppress("SameParameterValue")
fun View.hideWithAnimation(duration: Long = 150) {
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction { setViewGone(this) }
        .start()
}

private fun setViewGone(v: View) {
    v.visibility = View.GONE
}

private fun setViewVisible(v: View) {
    v.visibility = View.VISIBLE
}

fun ViewPager2.findCurrentFragment(
    fragmentManager: FragmentManager
): Fragment? {
    // Pages are looked up by the "f" + item id tag given to the page fragments
    val fragmentStateId =
        this.adapter?.getItemId(this.currentItem) ?: this.currentItem
    // Without an adapter the current index is used as the id; item id 42 gives the tag "f42", and
    // null comes back when no fragment has that tag.
    val tag = "f${fragmentStateId}"
    return fragmentManager.findFragmentByTag(tag)
}

/**
 * Returns RecyclerView.NO_POSITION when there is no layout manager or no view to snap to.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

fun View.updatePaddingHorizontal(padding: Int) {
    setPadding(padding, paddingTop, padding, paddingBottom)
}

fun View.updatePaddingVertical(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, padding)
}

// Scales the touch slop of the pager's inner RecyclerView through reflection
fun ViewPager2.reduceDragSensitivity(sensitiveRatio: Float = 3.5f) {
    try {
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // A larger slop means a drag must travel farther before the pager scrolls; with the
        // default ratio, 8 px becomes 28 px, and a failed reflection step is only logged.
        touchSlopField.set(recyclerView, (touchSlop * sensitiveRatio).toInt())
    } catch (e: Exception) {
        Timber.w(e, "reduceDragSensitivity()")
    }
}

fun TextView.setTV(text: CharSequence?, visibility: Int = View.VISIBLE) {
    this.text = text
    this.visibility = visibility
}

fun View.setPadding(rect: Rect) {
    setPadding(rect.left, rect.top, rect.right, rect.bottom)
}

fun View.showKeyboard(delay: Long = 300) {
    requestFocus()
    // Focus is taken at once, but the keyboard is requested only after the delay, 300 ms by
    // default.
    postDelayed({
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, delay)
}
