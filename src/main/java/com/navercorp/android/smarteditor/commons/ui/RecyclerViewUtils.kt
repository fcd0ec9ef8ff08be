/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager to a position, waits briefly for that
 * item to appear, then stops any scroll and reports the position. The work runs as a coroutine in
 * the view tree's lifecycle scope, so it is cancelled with that lifecycle. Without a
 * LinearLayoutManager or a lifecycle owner, nothing happens and onScrolled is never called.
 */
package com.navercorp.android.smarteditor.commons.ui

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * RecyclerView를 특정 position으로 스크롤한 후, 해당 아이템이 보이면 스크롤을 멈추고 onScrolled를 호출.
 */
fun RecyclerView.afterScrollToPosition(position: Int, scrollIfNeeded: Boolean = false, onScrolled: (Int) -> Unit) {
    val layoutManager = layoutManager as? LinearLayoutManager ?: return
    val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
    lifecycleOwner.lifecycleScope.launch {
        if (position < 0) return@launch
        // Scrolling is skipped only when scrollIfNeeded is true and the item is already visible; a
        // false scrollIfNeeded always scrolls.
        val scrollItemPosition = !scrollIfNeeded || !layoutManager.isPositionVisible(position)
        if (scrollItemPosition) post { layoutManager.scrollToPosition(position) }
        // Wait until item is visible
        withTimeoutOrNull(300) {
            while (!layoutManager.isPositionVisible(position)) {
                delay(20)
            }
        }
        // Stop any ongoing scroll.
        stopScroll()
        // Posts the jump again after stopScroll, so a scroll halted partway still ends at the
        // position.
        post { if (scrollItemPosition) layoutManager.scrollToPosition(position) }
        onScrolled.invoke(position)
    }
}

private fun LinearLayoutManager.isPositionVisible(position: Int): Boolean {
    val firstVisibleItemPosition = findFirstVisibleItemPosition()
    val lastVisibleItemPosition = findLastVisibleItemPosition()
    // Inclusive range check; an empty list gives RecyclerView.NO_POSITION (-1) for both ends, so
    // any position of zero or more reads as not visible.
    return firstVisibleItemPosition <= position && position <= lastVisibleItemPosition
}
