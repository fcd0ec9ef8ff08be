/*
 * Inflates a floating action button layout into the given parent and shows or hides the button as
 * content scrolls. App bar offset changes and RecyclerView scroll deltas both end in setShown.
 * setShown does nothing unless the container is VISIBLE, and it posts each real change as a
 * one-shot event on showState. setVisible controls the container, while setShown animates only the
 * button inside it.
 */
package com.naver.android.ndrive.ui.widget

import android.animation.LayoutTransition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.core.databinding.FloatingButtonLayoutBinding
import com.nhn.android.ndrive.R
import timber.log.Timber
import kotlin.math.abs

class FloatingButtonController(layoutInflater: LayoutInflater, parentView: ViewGroup) {
    private val touchMargin = parentView.context.resources.getDimensionPixelSize(R.dimen.floating_touch_margin)
    val binding: FloatingButtonLayoutBinding
    val showState = MutableLiveData<LiveDataEvent<Boolean>>()

    private var appBarOffset = 0

    init {
        binding = FloatingButtonLayoutBinding.inflate(layoutInflater, parentView, true)
        val layoutTransition = LayoutTransition()
        // The parent's LayoutTransition animates layout changes, such as the container switching
        // to GONE.
        parentView.layoutTransition = layoutTransition
    }

    // Shows the button when the app bar moves down and hides it when it moves up,
    // once the movement exceeds the touch margin.
    private fun handleAppBarOffset(appBarLayout: AppBarLayout, offset: Int) {
        // With a height of 200, offset 0 (expanded) gives -200 and offset -200 (collapsed) gives
        // 0. Going from 0 to -200 makes appBarOffset > offset1 true, so the button is shown.
        val offset1 = -(appBarLayout.height + offset)

        if (abs(appBarOffset - offset1) > touchMargin) {
            Timber.d(
                "setShown prevAppBarOffset : %s, offset : %s, offsetProf : %s, isShown : %s",
                appBarOffset,
                offset1,
                appBarOffset - offset1,
                appBarOffset > offset1
            )
            setShown(appBarOffset > offset1)
            // The baseline moves only when the margin is exceeded, so small moves add up against
            // the last baseline.
            appBarOffset = offset1
        }
    }

    fun addAppbarLayoutScroller(appBarLayout: AppBarLayout?) {
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { view, offset ->
            handleAppBarOffset(
                view,
                offset
            )
        })
    }

    fun addRecyclerViewScroller(recyclerView: RecyclerView?) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Each callback's dy is checked alone: negative dy means scrolling toward the top
                // and shows the button.
                if (abs(dy) > touchMargin) {
                    setShown(dy < 0)
                }
            }
        })
    }
    fun isShown(): Boolean {
        // View.isShown also needs every ancestor to be visible, unlike isVisible.
        return binding.floatingActionButton.isShown
    }
    fun isVisible(): Boolean {
        return binding.fabContainer.visibility == View.VISIBLE
    }

    fun resetAppbarInfo() {
        // Zero is the value offset1 has when the app bar is fully collapsed.
        appBarOffset = 0
    }

    fun setColor(@ColorRes colorRes: Int) {
        binding.floatingActionButton.setBackgroundResource(colorRes)
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.floatingActionButton.setImageResource(resId)
    }

    fun setOnClickListener(l: View.OnClickListener) {
        binding.floatingActionButton.setOnClickListener(l)
    }

    fun setShown(shown: Boolean) {
        // While the container is hidden, calls have no effect and post no event.
        if (binding.fabContainer.visibility != View.VISIBLE) return
        val fab = binding.floatingActionButton
        // An event is posted only when the state actually changes.
        if (shown && !fab.isShown) {
            fab.show()
            showState.value = LiveDataEvent(true)
        } else if (!shown && fab.isShown) {
            fab.hide()
            showState.value = LiveDataEvent(false)
        }
    }

    fun setVisible(visible: Boolean) {
        // This does not post to showState.
        binding.fabContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
