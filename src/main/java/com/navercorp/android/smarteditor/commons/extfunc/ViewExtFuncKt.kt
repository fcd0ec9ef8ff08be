package com.navercorp.android.smarteditor.commons.extfunc

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import kotlin.math.roundToInt
import kotlin.reflect.KClass

/**
 * Searches the receiver View and then its children, depth-first, for the first View of type T
 * that passes the condition and whose on-screen area contains the given coordinates.
 *
 * @param x screen x
 * @param y screen y
 * @param condition checking if selected view passes a specified condition
 * @return the matching view, or null
 */
inline fun <reified T : View> View.getLeafViewUnderIf(x: Float, y: Float, noinline condition: (View) -> Boolean = { true }): T? {
    return getLeafViewUnderIf(this, x, y, T::class, condition)
}

/**
 * The receiver is checked before its children, so a matching parent wins over any matching child;
 * the condition gates only the match, not the descent.
 */
fun <T : View> getLeafViewUnderIf(view: View, x: Float, y: Float, clazz: KClass<T>, condition: (View) -> Boolean = { true }): T? {
    if (condition(view)) {
        val visibleRect = view.getScreenVisibleRect()
        // Coordinates are rounded, so 10.5 tests as 11 against the screen rect.
        if (visibleRect.contains(x.roundToInt(), y.roundToInt())) {
            // Matches subclasses of clazz too, not just the exact type.
            if (clazz.java.isAssignableFrom(view.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return view as T
            }
        }
    }

    if (view is ViewGroup) {
        for (child in view.children) {
            val findView = getLeafViewUnderIf(child, x, y, clazz, condition)
            if (findView != null) {
                return findView
            }
        }
    }

    return null
}

fun View.getPreDrawMeasure(): Pair<Int, Int> {
    // UNSPECIFIED lets the view report its natural size regardless of parent limits.
    this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    return this.measuredWidth to this.measuredHeight
}

/**
 * Uses full width and height from the on-screen origin, so clipped or off-screen parts are still
 * included.
 */
fun View.getScreenVisibleRect(): Rect {
    val array = intArrayOf(0, 0)
    this.getLocationOnScreen(array)

    val viewXOnScreen = array[0]
    val viewYOnScreen = array[1]

    return Rect(viewXOnScreen, viewYOnScreen, this.getWidth() + viewXOnScreen, this.getHeight() + viewYOnScreen)
}

fun View.isTouched(event: MotionEvent): Boolean {
    val outRect = Rect()
    this.getGlobalVisibleRect(outRect)
    // event.x and event.y are relative to the view that got the event, while getGlobalVisibleRect
    // is in window coordinates, so both must share one frame.
    return outRect.contains(event.x.toInt(), event.y.toInt())
}

fun View?.removeFromParent() {
    ((this?.parent) as? ViewGroup)?.removeView(this)
}
