/*
 * Extension helpers for views and contexts: enabling tabs with dimming, reading screen size,
 * gradient text, a one-shot layout callback and dp/px conversion.
 */
package com.naver.android.ndrive.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.nhn.android.ndrive.R

/**
 * Only the tab at position has isEnabled set, and its alpha is left as it is. Every other tab is
 * enabled or disabled and dimmed to half alpha through setAlphaEnabled.
 */
fun TabLayout.enableTabs(position: Int, enabled: Boolean) {
    for (tabIndex in 0 until tabCount) {
        // Tab views sit inside the TabLayout's first child, which must be a ViewGroup holding
        // tabCount children.
        val vgTab = (getChildAt(0) as ViewGroup).getChildAt(tabIndex)
        vgTab.apply {
            if (position == tabIndex) {
                isEnabled = enabled
            } else {
                setAlphaEnabled(enabled)
            }
        }
    }
}

fun Context.getScreenWidth() = resources.displayMetrics.widthPixels

fun Context.getScreenHeight() = resources.displayMetrics.heightPixels

fun View.setAlphaActivated(activated: Boolean) {
    isActivated = activated
    alpha = if (isActivated) 1.0f else 0.5f
}

fun View.setAlphaEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (isEnabled) 1.0f else 0.5f
}

fun TextView.setGradientTextShader(textEndIdx: Int? = null){
    val startColor = context.getColor(R.color.plus_gradient_start)
    val endColor = context.getColor(R.color.plus_gradient_end)

    val text = this.text.toString()
    val textShader = Rect().let {
        // With textEndIdx, the gradient spans only the bounds of the text up to that index; CLAMP
        // keeps the end color past it.
        paint.getTextBounds(text, 0, textEndIdx ?: text.length, it)
        LinearGradient(0f, 0f, it.width().toFloat(), it.height().toFloat(),
            intArrayOf(startColor, endColor), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
    }
    paint.shader = textShader
}

fun View.waitForLayout(f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before f runs, so f runs only once, on the first layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f.invoke()
        }
    })
}

/**
 * Uses the system density and truncates. At density 2.75, 10 dp gives 27 px, and toDp(27) gives 9.
 */
fun toPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun toDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}
