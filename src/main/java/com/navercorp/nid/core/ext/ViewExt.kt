package com.navercorp.nid.core.ext

import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.navercorp.nid.NidAppContext

/** A click listener that ignores clicks within interval ms of the last one it passed on. */
fun View.setOnThrottledClickListener(interval: Long = 300L, onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            onClick(view)
        }
    }
}

/** Widens the view's touch area by the given dp on each side (through its parent's TouchDelegate). */
fun View.expandClickableArea(left: Int, top: Int, right: Int, bottom: Int) {
    val parentView = parent as? View ?: return
    parentView.post {
        val metrics = resources.displayMetrics
        fun px(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).toInt()
        val area = Rect()
        getHitRect(area)
        area.left -= px(left)
        area.top -= px(top)
        area.right += px(right)
        area.bottom += px(bottom)
        parentView.touchDelegate = TouchDelegate(area, this)
    }
}

/** Colours each occurrence of highlightSpan in the text. */
fun SpannableString.setHighlight(highlightSpan: String, @ColorRes textColorResId: Int) {
    if (highlightSpan.isEmpty()) return
    val color = ContextCompat.getColor(NidAppContext.ctx, textColorResId)
    var start = indexOf(highlightSpan)
    while (start >= 0) {
        setSpan(ForegroundColorSpan(color), start, start + highlightSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(highlightSpan, start + highlightSpan.length)
    }
}
