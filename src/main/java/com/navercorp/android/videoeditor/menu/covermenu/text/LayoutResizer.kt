/*
 * Keeps the root view's height equal to the visible window frame, optionally minus the status bar,
 * recomputing on every global layout pass while its listener is registered. addListener and
 * removeListener bracket that period, and restoreMatchParentStatus returns the view to full-size
 * layout params.
 */
package com.navercorp.android.videoeditor.menu.covermenu.text

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.navercorp.android.videoeditor.R

/**
 * Resize rootview to match with availble window bounds.
 */
internal class LayoutResizer(
    private val rootView: View,
    private val subtractStatusBarHeight: Boolean
) {

    // cache

    private var lastContentHeight: Int = 0
    /**
     * Captured once, so resizing edits the layout params object the view held at construction.
     */
    private val rootViewLayoutParams = rootView.layoutParams
    private val viewTreeObserver = rootView.viewTreeObserver
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { resizeRootView() }
    private val resources = rootView.resources

    // available content window bounds
    private val contentAreaOfWindowBounds = Rect()

    // status bar height
    private val statusBarHeight by lazy {
        resources.run {
            getIdentifier(getString(R.string.status_bar_height),
                    getString(R.string.dimen), getString(R.string.android))
                .let(::getDimensionPixelSize)
        }
    }

    /**
     * The height is the visible frame height; for example, with top 0, bottom 1800 minus a 60
     * pixel status bar gives 1740. The view is laid out again only when this differs from the last
     * applied height, since requestLayout itself triggers further global layout passes.
     */
    private fun resizeRootView() {
        rootView.getWindowVisibleDisplayFrame(contentAreaOfWindowBounds)

        if (subtractStatusBarHeight) {
            contentAreaOfWindowBounds.bottom -= statusBarHeight
        }

        val contentHeight = contentAreaOfWindowBounds.height()
        if (contentHeight != lastContentHeight) {
            rootViewLayoutParams.height = contentHeight
            rootView.layout(
                contentAreaOfWindowBounds.left,
                0,
                contentAreaOfWindowBounds.right,
                contentHeight)
            rootView.requestLayout()

            lastContentHeight = contentHeight
        }
    }

    fun addListener() {
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun removeListener() {
        // A dead observer throws when used, so removal then goes through the view's current
        // observer.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        } else {
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    fun restoreMatchParentStatus() {
        rootView.run {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            requestLayout()
        }
    }
}
