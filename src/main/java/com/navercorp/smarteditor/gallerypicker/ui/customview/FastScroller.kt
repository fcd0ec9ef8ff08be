/*
 * Provides a draggable scroll handle that overlays a RecyclerView grid, moves with the list,
 * scrolls it when dragged, shows a time label taken from the adapter item and fades out when left
 * idle. setListener must be called first: it stores the list and routes list scroll events to
 * onListScrolled, which positions the handle, and handle touches to onHandlerTouch, which scrolls
 * the list. State (HIDDEN, VISIBLE, DRAGGING) is changed only through setState, which sets
 * visibility and posts mHideRunnable on the list. AnimationState tracks fading; one shared
 * ValueAnimator drives it, and its value becomes the view's alpha.
 */
package com.navercorp.smarteditor.gallerypicker.ui.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.smarteditor.commons.util.pass
import com.navercorp.smarteditor.gallerypicker.ui.adapter.MediaAdapter
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFastScrollerBinding
import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem
import com.navercorp.smarteditor.gallerypicker.ui.model.TimeSeparator

class FastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SeGpFastScrollerBinding

    /**
     * Posted on the RecyclerView by setState; it starts a fade-out rather than hiding at once.
     */
    private val mHideRunnable = Runnable {
        hide()
    }
    /**
     * Shared by show and hide, so its animatedValue is both the current alpha and the starting
     * point of the next fade, and a reversed fade continues from where it stopped.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(0f, 1f)

    init {
        binding = SeGpFastScrollerBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        fadeAnimator.addListener(AnimatorListener())
        fadeAnimator.addUpdateListener(AnimatorUpdater())
    }

    /**
     * Stays null until setListener; setState returns early while it is null, so the scroller
     * cannot become visible before then.
     */
    private var recyclerView: RecyclerView? = null
    private var timeColumn: String? = null

    private var state = State.HIDDEN

    private var labelVisible = false
    private var animationState = AnimationState.OUT

    /**
     * Reads the first completely visible position when first is true, otherwise the last. Returns
     * without touching the text when the label is off, no item is fully visible, or the item is
     * neither a MediaItem nor a TimeSeparator, so the previous label stays.
     */
    private fun updateLabel(view: RecyclerView, first: Boolean) {
        if (!labelVisible) {
            return
        }

        val lastItem = if (first) {
            val layoutManager = view.layoutManager as GridLayoutManager
            layoutManager.findFirstCompletelyVisibleItemPosition()
        } else {
            val layoutManager = view.layoutManager as GridLayoutManager

            layoutManager.findLastCompletelyVisibleItemPosition()
        }

        if (lastItem == RecyclerView.NO_POSITION) {
            return
        }

        val labelData =
            when (val item: GalleryPickerItem? = (view.adapter as MediaAdapter).peek(lastItem)) {
                is MediaItem -> timeColumn?.let { item.getFastScrollerLabel(it) }
                is TimeSeparator -> item.fastScrollerReadableTime
                else -> {
                    pass
                    return
                }
            }

        binding.label.text = labelData
    }

    /**
     * Example: a scroll range of 5000 and a list height of 1000 give range 4000; an offset of 2000
     * gives fraction 0.5; with this view 800 tall and a handle 80 tall, the handle moves to 0.5 ×
     * 720 = 360. A range of 0 or less means the content fits, so the scroller hides.
     */
    private fun onListScrolled(view: RecyclerView, offset: Int) {
        val range = (view.computeVerticalScrollRange() - (view.height))

        if (range <= 0) {
            if (state != State.HIDDEN) {
                setState(State.HIDDEN)
            }

            return
        }

        // The cap keeps the handle from moving past the bottom of its track.
        val thrumbOffsetFraction = (offset.toFloat() / range).coerceAtMost(1f)
        val position = (thrumbOffsetFraction * (height - binding.handler.height)).toInt()

        binding.handler.pivotY = (binding.handler.height / 2f)
        binding.handler.translationY = position.toFloat()

        // The label follows the top visible item while the handle is in the upper half and the
        // bottom visible item otherwise.
        updateLabel(view, thrumbOffsetFraction < 0.5f)

        // State stays DRAGGING while the user drags; outside a drag, each scroll restarts the hide
        // timer.
        if (state == State.HIDDEN || state == State.VISIBLE) {
            setState(State.VISIBLE)
        }
    }

    /**
     * The label container is always hidden here; when visible is true, setState shows it again
     * once a drag begins.
     */
    fun setLabelVisibility(visible: Boolean) {
        labelVisible = visible
        if (fadeAnimator.isRunning) {
            fadeAnimator.cancel()
        }

        binding.labelContainer.visibility = View.GONE
    }

    /**
     * Screen bounds of this view, computed on the first touch and reused, so they are compared
     * with rawY, which is in screen coordinates.
     */
    private var drawingRect: Rect? = null

    private var lastScrollFraction: Float = 0F

    /**
     * Consumes every event. DOWN starts dragging, MOVE scrolls the list, and UP returns to
     * VISIBLE, which starts the hide timer.
     */
    private fun onHandlerTouch(view: RecyclerView, event: MotionEvent): Boolean {
        if (drawingRect == null) {
            drawingRect = Rect()
            getGlobalVisibleRect(drawingRect)
        }

        val rect = drawingRect ?: return true

        if (event.action == MotionEvent.ACTION_DOWN) {
            setState(State.DRAGGING)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            show()
            val edgePadding = 10

            val rawY = event.rawY

            when {
                rawY <= rect.top + edgePadding -> {
                    // Scroll up to the first of the list
                    view.scrollToPosition(0)
                }

                // The bottom threshold subtracts the handle height because the handle's top edge
                // tracks the finger.
                rawY >= rect.bottom - binding.handler.height - edgePadding -> {
                    // Scroll down to the last of list
                    val itemCount = view.adapter?.itemCount ?: 0

                    view.scrollToPosition(itemCount - 1)
                }

                else -> {
                    // Example: rect.top 200, rawY 560, view height 800 and handle height 80 give
                    // (560 − 200) / 720 = 0.5.
                    val positionFraction =
                        (rawY - rect.top) / (height.toFloat() - binding.handler.height)

                    val delta = lastScrollFraction - positionFraction
                    // Changes of the fraction between −0.0005 and 0.00005 are ignored, so tiny
                    // finger jitter does not scroll.
                    if (delta < 0.00005 && delta > -0.0005) {
                        return true
                    }

                    val newOffset =
                        ((view.computeVerticalScrollRange() - view.height) * positionFraction - view.computeVerticalScrollOffset()).toInt()

                    // A positive delta means the finger moved up, so a matching offset is
                    // negative. Example: last fraction 0.6 and new fraction 0.5 give delta 0.1;
                    // with range 4000 and offset 2400 the target is 2000 − 2400 = −400, and the
                    // product is negative, so the scroll goes ahead.
                    if (newOffset == 0 || newOffset * delta > 0) {
                        return true
                    }

                    lastScrollFraction = positionFraction
                    // For a jump larger than one screen, the list scrolls to a proportional item
                    // position instead of by pixels, e.g. 300 items × 0.5 = item 150.
                    if (kotlin.math.abs(newOffset) > view.height) {
                        val itemCount = view.adapter?.itemCount ?: 0
                        val newPosition = (itemCount * positionFraction).toInt()

                        view.scrollToPosition(newPosition)
                        return true
                    }

                    view.scrollBy(0, newOffset)
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            // When the touch released, start the hide timer

            setState(State.VISIBLE)
        }

        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setListener(list: RecyclerView, timeColumn: String) {
        recyclerView = list
        this.timeColumn = timeColumn

        // Each call adds another scroll listener and replaces the handle's touch listener.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                onListScrolled(list, view.computeVerticalScrollOffset())
            }
        })

        binding.handler.setOnTouchListener { _, event ->
            onHandlerTouch(list, event)
        }
    }

    /**
     * The new state is compared with this.state before it is assigned at the end, so that
     * transitions can be detected. Entering DRAGGING cancels the pending hide; leaving DRAGGING
     * posts visibleHideDelay; entering VISIBLE otherwise posts hideDelay.
     */
    private fun setState(state: State) {
        val recyclerView = this.recyclerView ?: return

        if (state == State.DRAGGING && this.state != State.DRAGGING) {
            if (labelVisible) {
                binding.labelContainer.visibility = View.VISIBLE
            }
            recyclerView.removeCallbacks(mHideRunnable)
        }

        if (state == State.HIDDEN) {
            if (labelVisible) {
                binding.labelContainer.visibility = View.GONE
            }
            visibility = View.GONE
            invalidate()
        } else {
            visibility = View.VISIBLE
            invalidate()
            show()
        }

        if (this.state == State.DRAGGING && state != State.DRAGGING) {
            recyclerView.removeCallbacks(mHideRunnable)

            recyclerView.postDelayed(mHideRunnable, visibleHideDelay)
        } else if (state == State.VISIBLE) {
            recyclerView.removeCallbacks(mHideRunnable)
            recyclerView.postDelayed(mHideRunnable, hideDelay)
        }

        this.state = state
    }

    /**
     * Starts or reverses a fade-in from the current alpha; does nothing when the view is already
     * IN or FADING_IN.
     */
    fun show() {
        when (animationState) {
            AnimationState.FADING_OUT -> {
                fadeAnimator.cancel()
                animationState = AnimationState.FADING_IN
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 1f)
                fadeAnimator.duration = fadeInDuration
                fadeAnimator.start()
            }

            AnimationState.OUT -> {
                animationState = AnimationState.FADING_IN
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 1f)
                fadeAnimator.duration = fadeInDuration
                fadeAnimator.start()
            }

            else -> {
                pass
                return
            }
        }
    }

    /**
     * Mirrors show: starts or reverses a fade-out from the current alpha; does nothing when OUT or
     * FADING_OUT.
     */
    fun hide() {
        when (animationState) {
            AnimationState.FADING_IN -> {
                fadeAnimator.cancel()
                animationState = AnimationState.FADING_OUT
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 0f)
                fadeAnimator.duration = fadeOutDuration
                fadeAnimator.start()
            }

            AnimationState.IN -> {
                animationState = AnimationState.FADING_OUT
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 0f)
                fadeAnimator.duration = fadeOutDuration
                fadeAnimator.start()
            }

            else -> {
                pass
                return
            }
        }
    }

    /**
     * ValueAnimator.cancel calls onAnimationCancel before onAnimationEnd, so this flag skips the
     * end callback of a fade that show or hide reversed.
     */
    private inner class AnimatorListener : AnimatorListenerAdapter() {
        private var cancelled = false

        override fun onAnimationEnd(animation: Animator) {
            if (cancelled) {
                cancelled = false
                return
            }

            // A value of exactly 0 is reached only when a fade-out finishes; switching to HIDDEN
            // then sets the view to GONE.
            if (fadeAnimator.animatedValue as Float == 0f) {
                animationState = AnimationState.OUT
                setState(State.HIDDEN)
            } else {
                animationState = AnimationState.IN
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }
    }

    private inner class AnimatorUpdater : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            alpha = animation.animatedValue as Float
        }
    }

    internal data class Label(val text: String?)

    /**
     * Which of these is set decides visibility and which hide delay is posted.
     */
    internal enum class State {
        HIDDEN,
        VISIBLE,
        DRAGGING
    }

    @Suppress("EnumEntryName", "UNUSED")
    internal enum class AnimationState {
        OUT,
        FADING_OUT,
        FADING_IN,
        IN
    }

    companion object {
        /**
         * Durations and delays are in milliseconds.
         */
        private const val fadeInDuration = 500L
        private const val fadeOutDuration = 500L
        private const val hideDelay = 1000L
        private const val visibleHideDelay = 1000L
        private const val scrollEdgePadding = 10
    }
}
