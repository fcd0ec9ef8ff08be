/*
 * Turns one stream of touch events into a pull gesture. onTouchEvent tracks the focal point of the
 * active pointers and fixes a direction once movement passes the touch slop. For UP or DOWN it
 * reports progress to the listener on each move, then calls finish or cancel on release.
 * direction, thresholdReached and prevOnPull last across events of one gesture and are reset on
 * release or cancel. A multi-touch gesture is aborted unless it is allowed.
 */
package com.naver.android.ndrive.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.DimenRes
import com.nhn.android.ndrive.R
import kotlin.math.abs
import kotlin.math.sqrt
import timber.log.Timber

/**
 * 상하 방향으로 당기는 제스처를 감지하여 진행률을 리스너에 전달한다.
 */
class VerticalGestureDetector(
    context: Context,
    val listener: OnPullGestureListener,
    @DimenRes thresholdRes: Int = R.dimen.pull_to_close_threshold,
    private val allowMultiTouch: Boolean = false
) {
    /**
     * Holds the listener's last onGesture result; it is passed in negated as notPrevOnPull and
     * cleared on release or cancel.
     */
    var prevOnPull = false

    private var downX = 0f
    private var downY = 0f
    /**
     * These start at -1, which is below any status bar height, so moves arriving before a down
     * event are ignored.
     */
    private var startX = -1f
    private var startY = -1f

    /**
     * Squared so it can be compared directly with the squared distance without taking a root.
     */
    private val touchSlopSquared: Int
    private val threshold: Float

    private val statusBarHeight: Float
    private val thresholdRatio: Float

    private var direction = Direction.NOT_DEFINED
    private var multiTouchSeen = false
    private var thresholdReached = false

    enum class Direction {
        NOT_DEFINED,
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    interface OnPullGestureListener {
        fun onGesture(
            direction: Direction,
            @androidx.annotation.FloatRange(from = 0.0, to = 1.0) progress: Float,
            @androidx.annotation.FloatRange(from = 0.0, to = 1.0) progressRatio: Float,
            deltaX: Float,
            deltaY: Float,
            notPrevOnPull: Boolean
        ): Boolean

        fun onGestureFinish(direction: Direction)

        fun onGestureCancel(direction: Direction)
    }

    init {
        val configuration = ViewConfiguration.get(context)
        val touchSlop: Int = configuration.scaledTouchSlop
        touchSlopSquared = touchSlop * touchSlop
        threshold = context.resources.getDimensionPixelSize(thresholdRes).toFloat()

        statusBarHeight = context.resources.getDimensionPixelSize(R.dimen.status_bar_height).toFloat()
        // Threshold as a fraction of screen height; a 300px threshold on a 2400px screen gives
        // 0.125.
        thresholdRatio = threshold / context.resources.displayMetrics.heightPixels
    }

    fun onTouchEvent(ev: MotionEvent): Boolean {
        // 새로운 터치 싸이클이 시작되는 경우(ACTION_DOWN) 멀티터치 여부 초기화
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Once set, multiTouchSeen stays true until the next ACTION_DOWN, even after extra
            // fingers lift.
            multiTouchSeen = false
        } else if (ev.pointerCount > 1) {
            // ACTION_DOWN 이후 첫 터치 포인터가 살아 있는 상태에서 멀티터치 포인터가 활성화 되면 무조건 멀티터치로 판단
            multiTouchSeen = true
        }

        // 멀티터치가 허용되지 않은 상태의 멀티터치 또는 ACTION_CANCEL 이면 진행 중인 제스처를 취소한다
        if ((!allowMultiTouch && multiTouchSeen) || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            // The listener hears about a cancel only if a direction was already fixed.
            if (direction != Direction.NOT_DEFINED) {
                listener.onGestureCancel(direction)
                direction = Direction.NOT_DEFINED
            }
            prevOnPull = false
            return false
        }

        val action = ev.action
        // On POINTER_UP the lifting pointer is left out, so the focus moves to the pointers that
        // remain.
        val index = if ((action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            ev.actionIndex
        } else {
            -1
        }

        // Determine focal point
        var sumX = 0f
        var sumY = 0f
        val count = ev.pointerCount
        for (i in 0 until count) {
            if (index == i) continue
            sumX += ev.getX(i)
            sumY += ev.getY(i)
        }
        // Two pointers at y=100 and y=300 give focusY 200; when the second lifts, div drops to 1
        // and focusY becomes 100.
        val div = if (index == -1) count else count - 1
        val focusX = sumX / div
        val focusY = sumY / div

        when (action and MotionEvent.ACTION_MASK) {
            // Resetting the origin here stops the focus jump from reading as movement.
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_DOWN -> {
                // 포인터가 바뀌면 현재 초점을 기준점으로 다시 잡는다
                downX = focusX
                downY = focusY
                startX = downX
                startY = downY
            }

            MotionEvent.ACTION_MOVE -> {
                // 스테이터스 바 영역에서 시작한 스와이프는 인식하지 않도록 예외처리 추가
                if (startY < statusBarHeight) {
                    return false
                }
                val deltaX = focusX - startX
                val deltaY = focusY - startY
                val distance = deltaX * deltaX + deltaY * deltaY
                Timber.d("onTouchEvent: direction: ${when (direction) {
                    Direction.UP -> "UP"
                    Direction.DOWN -> "DOWN"
                    Direction.LEFT -> "LEFT"
                    Direction.RIGHT -> "RIGHT"
                    else -> "NOT_DEFINED"
                }} deltaX : $deltaX, deltaY : $deltaY")

                // The direction is fixed once per gesture. With a slop of 16 (256 squared), a move
                // of (10,12) gives 244 and stays undecided, while (10,14) gives 296 and becomes
                // DOWN. When both deltas are equal, the vertical axis wins.
                if (direction == Direction.NOT_DEFINED && distance > touchSlopSquared) {
                    direction = if (abs(deltaX) > abs(deltaY)) {
                        if (deltaX < 0) {
                            Direction.LEFT
                        } else {
                            Direction.RIGHT
                        }
                    } else {
                        if (deltaY < 0) {
                            Direction.UP
                        } else {
                            Direction.DOWN
                        }
                    }
                }

                return when (direction) {
                    Direction.DOWN, Direction.UP -> {
                        // With a threshold of 300 and dist 150, ratio is 0.5, so progress is 0.5
                        // and progressRatio is 1 - 0.5*0.125 = 0.9375. Past the threshold, both
                        // values bottom out.
                        val dist = sqrt(distance)
                        thresholdReached = (dist > threshold)
                        val ratio = if (thresholdReached) {
                            1.0f
                        } else {
                            dist / threshold
                        }

                        listener.onGesture(direction, 1.0f - ratio, 1.0f - ratio * thresholdRatio, deltaX, deltaY, !prevOnPull).also {
                            prevOnPull = it
                        }

                        // Returns true only after the pull passes the threshold, so the caller can
                        // consume the event.
                        thresholdReached
                    }
                    else -> {
                        false
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                return when (direction) {
                    Direction.DOWN, Direction.UP -> {
                        (thresholdReached).also {
                            if (it) {
                                listener.onGestureFinish(direction)
                            } else {
                                listener.onGestureCancel(direction)
                            }
                        }
                    }
                    else -> {
                        false
                    }
                }.also {
                    // Resets after every release, vertical or not, so the next gesture fixes a new
                    // direction.
                    direction = Direction.NOT_DEFINED
                    prevOnPull = false
                }
            }
        }
        return false
    }
}
