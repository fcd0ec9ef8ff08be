/*
 * Sizes layouts to the screen width in two ways: it caps a layout's width at a fixed maximum
 * dimension, and it sets a GridLayoutManager's span count from the RecyclerView width and a
 * ReactiveGridType. Both public entry points wait for a first global layout if the view has no
 * width yet. They then apply the value once and register a layout change listener that reapplies
 * it whenever the width changes. For grids, the adapter is refreshed in a posted runnable after
 * the span count changes.
 */
package com.naver.android.ndrive.common.support.ui.recycler

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlin.math.floor
import kotlin.math.max
import timber.log.Timber

object ReactiveLayoutUtils {
    @JvmStatic
    fun getGridSpanCount(layoutWidth: Int, type: ReactiveGridType): Int {
        return getGridSpanCount(layoutWidth, type.itemWidth, type.minCount, type.maxCount)
    }

    @JvmStatic
    fun getGridSpanCount(layoutWidth: Int, itemWidth: Int, minCount: Int, maxCount: Int): Int {
        // Floor of the float ratio, e.g. layoutWidth 1080 and itemWidth 300 give 3.6, so 3.
        val count = floor((layoutWidth.toFloat()) / itemWidth).toInt()
        val displayMetrics = NaverNDriveApplication.getContext().resources.displayMetrics

        val logStatement = "Grid Horizontal Count info. layoutWidth : %s, itemWidth : %s, count : %s, Resolution : %s x %s, density : %s"
            .format(layoutWidth, itemWidth, count, displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.density)

        Timber.d(logStatement)
        if (DeveloperOptions.SHOW_REACTIVE_GRID_LOG.isOn) {
            // Shown only with the developer option on, so the span calculation can be checked on a
            // device.
            ToastUtils.toast(logStatement, 0)
        }

        // Example with PHOTO_DEFAULT (min 2, max 6): a count of 1 becomes 2, 8 becomes 6 and 3
        // stays 3; with maxCount 0, as for FILE, only the lower bound of 2 is applied.
        return when {
            // max 가 0 이면 min 만 체크
            maxCount == 0 -> max(minCount, count)
            count < minCount -> minCount
            count > maxCount -> maxCount
            else -> count
        }
    }

    /**
     * layout 최대 사이즈 적용
     * 최대 너비(가로)를 적용해야 하는 경우엔 layout 맨 상위 view 를 이 utils 로 보내주면 된다.
     */
    private fun applyMaxWidth(view: View) {
        val maxWidth = view.context.resources.getDimensionPixelSize(R.dimen.reactive_fix_max_width)
        // The root view's width, not this view's, decides: at or below the cap the view fills its
        // parent, above it the view is pinned to the cap.
        if (view.rootView.width <= maxWidth) {
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            view.layoutParams.width = maxWidth
        }
        // Needed because layoutParams are changed in place, which alone doesn't trigger a new
        // layout.
        view.requestLayout()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRootLayoutChanged(view: View, v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // 가로가 변경된 경우에만 적용
        if (right - left != oldRight - oldLeft) {
            applyMaxWidth(view)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRecyclerLayoutChanged(recyclerView: RecyclerView, type: ReactiveGridType, v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // 가로가 변경된 경우에만 적용
        if (right - left != oldRight - oldLeft) {
            setSpanCount(recyclerView, type)
            // Posted so the adapter refresh runs after the current layout pass rather than inside
            // this layout callback.
            recyclerView.post { refreshAdapter(recyclerView) }
        }
    }

    private fun refreshAdapter(recyclerView: RecyclerView) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    @JvmStatic
    fun setLayoutMaxWidth(view: View) {
        // A width of 0 means the view hasn't been laid out yet; the one-shot listener removes
        // itself before applying, so it runs once.
        if (view.width <= 0) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setMaxWidthWithAddOnLayoutChangeListener(view)
                }
            })
            return
        }

        setMaxWidthWithAddOnLayoutChangeListener(view)
    }

    @JvmStatic
    fun setMaxWidthWithAddOnLayoutChangeListener(view: View) {
        // The listener stays on the root view only while the view is attached to a window.
        val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onRootLayoutChanged(view, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        // Kept in a var so that after a reattach the listener moves to the view's new root;
        // removing it from the old root first avoids registering it twice.
        var root = view.rootView
        root.addOnLayoutChangeListener(listener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                root.removeOnLayoutChangeListener(listener)
                root = view.rootView
                root.addOnLayoutChangeListener(listener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                root.removeOnLayoutChangeListener(listener)
            }
        })
        // Applied right away so the cap holds before any width change is seen.
        applyMaxWidth(view)
    }

    @JvmStatic
    fun setRecyclerViewGridSpanCount(recyclerView: RecyclerView, type: ReactiveGridType) {
        if (recyclerView.width <= 0) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setSpanCountWithAddOnLayoutChangeListener(recyclerView, type)
                }
            })
            return
        }

        setSpanCountWithAddOnLayoutChangeListener(recyclerView, type)
    }

    @JvmStatic
    fun setSpanCount(recyclerView: RecyclerView, type: ReactiveGridType) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = getGridSpanCount(recyclerView.width, type)
        }
    }

    @JvmStatic
    fun setSpanCountWithAddOnLayoutChangeListener(recyclerView: RecyclerView, type: ReactiveGridType) {
        // Each call adds one more listener; the span count and adapter refresh are redone only
        // when the RecyclerView's width changes.
        recyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onRecyclerLayoutChanged(recyclerView, type, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        setSpanCount(recyclerView, type)
    }
}
