/*
 * Hides the soft keyboard for an Activity or a Fragment through InputMethodManager. It also turns
 * dimension resources and dp values into pixels.
 */
package com.navercorp.android.smarteditor.commons.ui

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

fun Activity.hideKeyboard(view: View? = null) {
    // Uses the given view first, then the focused view, then a fresh View whose window token is
    // null.
    hideSoftInput(
        this,
        view ?: currentFocus ?: View(this)
    )
}

fun Fragment.hideKeyboard(view: View? = null) {
    val context = context ?: return
    // Only an explicitly given view loses focus; the Fragment's root view is used just for its
    // token.
    view?.clearFocus()
    hideSoftInput(
        context,
        view ?: this.view ?: View(context)
    )
}

private fun hideSoftInput(context: Context, view: View) {
    ContextCompat
        .getSystemService(context, InputMethodManager::class.java)
        ?.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
}

fun Context.getDimen(@DimenRes dimen: Int): Int {
    return resources.getDimensionPixelSize(dimen)
}

/**
 * Screen measures from the system's display metrics, for code that has no Context at hand.
 */
object ScreenUtils {
    /**
     * Comes from system resources, so it reflects the default display and ignores any
     * Context-level configuration.
     */
    fun getScreenSize(): DisplayMetrics = Resources.getSystem().displayMetrics

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /**
     * Rounds to the nearest pixel; for example 10 dp at density 2.75 gives 27.5, rounded to 28.
     */
    fun dpToPx(dp: Float): Int = (dp * getScreenSize().density).roundToInt()
}
