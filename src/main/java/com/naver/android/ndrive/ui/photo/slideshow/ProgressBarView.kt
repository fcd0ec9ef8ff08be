/*
 * Draws and times the slideshow step bar. start sets isRunning and runs an animator that raises
 * stepFraction from its current value to 1, redrawing on each frame. At the animator's natural
 * end, moveTo advances currentProgress and reports the new step to the listener; while the bar is
 * running and steps remain, it starts the next animator. pause, the step jumps and
 * setAbsoluteProgress cancel the animator first, so only one runs at a time. onDraw reads
 * currentProgress and stepFraction to fill each visible segment.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max
import kotlin.math.min

/**
 * The step bar of the slideshow: one segment a slide, the shown slide filling up over
 * singleDisplayedTime seconds. When a segment is full the bar moves to the next step and tells the
 * listener (a step equal to the step count means the last slide has ended). With more steps than
 * maximumStepsPerScreen only a window of them is drawn, chosen by progressMode.
 *
 * Progress is also kept as one absolute number, 100 for each finished step, e.g. 250 is half of
 * the third step.
 */
class ProgressBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    enum class MODE { DEFAULT, BEGIN, MIDDLE, END }

    interface ProgressStepChangeListener {
        fun onProgressStepChange(progressStep: Int)
    }

    var numOfProgressSteps: Int = 0
        set(value) {
            // A negative count becomes 0, for which onDraw draws nothing and runCurrentStep only
            // redraws.
            field = max(0, value)
            invalidate()
        }

    val numberOfProgressSteps: Int
        get() = numOfProgressSteps

    var maximumStepsPerScreen: Int = Int.MAX_VALUE
        set(value) {
            // Zero or a negative value means no window: every step is drawn.
            field = if (value > 0) value else Int.MAX_VALUE
            invalidate()
        }

    var progressMode: MODE = MODE.DEFAULT
        set(value) {
            field = value
            invalidate()
        }

    /** Seconds that one slide stays on screen. */
    var singleDisplayedTime: Int = DEFAULT_DISPLAYED_TIME

    var currentProgress: Int = 0
        private set

    /** How much of the current step is filled, 0 to 1. */
    private var stepFraction: Float = 0f

    val currentAbsoluteProgress: Float
        get() = currentProgress * STEP_UNIT + stepFraction * STEP_UNIT

    var isRunning: Boolean = false
        private set

    private var listener: ProgressStepChangeListener? = null
    private var animator: ValueAnimator? = null

    private val density = resources.displayMetrics.density
    private val barHeight = 2f * density
    private val gap = 2f * density
    private var stepWidth = 0f

    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x66, 0xFF, 0xFF, 0xFF) }

    fun setOnProgressStepChangeListener(listener: ProgressStepChangeListener?) {
        this.listener = listener
    }

    fun start() {
        isRunning = true
        runCurrentStep()
    }

    fun pause() {
        isRunning = false
        cancelAnimator()
    }

    /** Restarts the filling of the current step, e.g. after the time or the step count changed. */
    fun updateStartProcess() {
        // While running, the animator restarts from the kept stepFraction, so the fill continues
        // rather than starting over.
        if (isRunning) {
            runCurrentStep()
        } else {
            invalidate()
        }
    }

    fun next() {
        moveTo(currentProgress + 1)
    }

    fun previous() {
        // Never goes below step 0; the listener is told even when the step does not change.
        moveTo(max(0, currentProgress - 1))
    }

    fun setAbsoluteProgress(progress: Float) {
        val value = max(0f, progress)
        // E.g. 137.5 gives step 1 with fraction 0.375; the fill then continues from there.
        currentProgress = (value / STEP_UNIT).toInt()
        stepFraction = (value % STEP_UNIT) / STEP_UNIT
        if (isRunning) {
            runCurrentStep()
        } else {
            invalidate()
        }
    }

    fun initProgressWidth() {
        stepWidth = 0f
        invalidate()
    }

    private fun moveTo(step: Int) {
        cancelAnimator()
        currentProgress = step
        stepFraction = 0f
        invalidate()
        listener?.onProgressStepChange(step)
        // The listener still hears a step equal to the count, but no animator starts past the last
        // step.
        if (isRunning && currentProgress < numOfProgressSteps) {
            runCurrentStep()
        }
    }

    private fun runCurrentStep() {
        cancelAnimator()
        if (numOfProgressSteps <= 0 || currentProgress >= numOfProgressSteps) {
            invalidate()
            return
        }
        // Values below 1 second count as 1; e.g. 3 seconds resumed from fraction 0.4 lasts 1800
        // ms, so the step keeps its full pace.
        val totalMillis = max(1, singleDisplayedTime) * 1000L
        val from = stepFraction
        animator = ValueAnimator.ofFloat(from, 1f).apply {
            duration = ((1f - from) * totalMillis).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                stepFraction = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // cancel() also ends the animation, so without this flag a pause or a jump would
                // advance one more step.
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled && this@ProgressBarView.isRunning) {
                        moveTo(currentProgress + 1)
                    }
                }
            })
            start()
        }
    }

    private fun cancelAnimator() {
        animator?.cancel()
        animator = null
    }

    /**
     * Stops the animator so it does not keep advancing steps while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        cancelAnimator()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is the bar plus vertical padding unless the spec dictates otherwise.
        val height = resolveSize((barHeight + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Clearing stepWidth makes the next onDraw recompute it for the new size.
        initProgressWidth()
    }

    /** First step of the window that is drawn. */
    private fun windowStart(shown: Int): Int = when (progressMode) {
        MODE.DEFAULT, MODE.BEGIN -> 0
        // Pages through whole windows, clamped so the last window is full: with 12 steps shown 5
        // at a time, step 7 gives window 5 to 9 and step 11 gives 7 to 11.
        MODE.MIDDLE -> min((currentProgress / shown) * shown, max(0, numOfProgressSteps - shown))
        MODE.END -> max(0, numOfProgressSteps - shown)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (numOfProgressSteps <= 0) return
        val shown = min(numOfProgressSteps, maximumStepsPerScreen)
        val left = paddingLeft.toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        // stepWidth is kept until initProgressWidth clears it; e.g. 300 px wide, 5 shown and a 4
        // px gap give (300 - 16) / 5 = 56.8 px.
        if (stepWidth <= 0f) {
            stepWidth = (width - gap * (shown - 1)) / shown
        }
        val top = paddingTop.toFloat()
        val first = windowStart(shown)
        for (i in 0 until shown) {
            val step = first + i
            val x = left + i * (stepWidth + gap)
            canvas.drawRect(x, top, x + stepWidth, top + barHeight, todoPaint)
            // Finished steps are full, the current one shows stepFraction and later ones show only
            // the dim track.
            val filled = when {
                step < currentProgress -> 1f
                step == currentProgress -> stepFraction
                else -> 0f
            }
            if (filled > 0f) {
                canvas.drawRect(x, top, x + stepWidth * filled, top + barHeight, donePaint)
            }
        }
    }

    companion object {
        private const val STEP_UNIT = 100f
        private const val DEFAULT_DISPLAYED_TIME = 3
    }
}
