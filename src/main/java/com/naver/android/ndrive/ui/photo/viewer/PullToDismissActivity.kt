/*
 * Drives a pull-to-dismiss screen: every touch first passes through a vertical gesture detector,
 * and only events the detector declines reach normal dispatch. Downward pulls scale, move and fade
 * the views a subclass supplies, and report progress to the shared view model. Past the threshold,
 * the hide views turn invisible and processing is flagged; finishing closes the screen with its
 * transition. A cancelled pull animates back, then restores the hidden views after the same 300
 * ms. Upward gestures are only forwarded to the subclass hooks, and the view model's flags decide
 * whether detection runs.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.utils.VerticalGestureDetector
import com.naver.android.ndrive.utils.VerticalGestureDetector.Direction.DOWN
import com.naver.android.ndrive.utils.VerticalGestureDetector.Direction.UP
import com.naver.android.ndrive.utils.VerticalGestureDetector.OnPullGestureListener

/**
 * 위아래 제스처를 처리하는 액티비티
 *  - 아래 방향 제스처는 뷰 축소/페이드 아웃 후 화면 종료까지 이 클래스에서 처리한다.
 *  - 위 방향 제스처 결과에 따른 처리는 이 액티비티를 상속 받은 클래스가 대신 한다.
 */
abstract class PullToDismissActivity : NDriveBaseActivity() {

    val pullToDismissViewModel: PullToDismissViewModel by viewModels()

    /**
     * Bound to the main looper, so the delayed restore runs on the UI thread that owns the views.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Posted 300 ms after a downward cancel so the hidden views reappear only once the snap-back
     * animations end.
     */
    private val postGestureCancel = Runnable { restoreDownHideViews() }

    /**
     * The detector is built on first touch dispatch, after the listener field below has been
     * initialised.
     */
    private val verticalGestureDetectorLazy = lazy { createGestureDetector() }
    private val verticalGestureDetector by verticalGestureDetectorLazy

    private val onPullGestureListener = object : OnPullGestureListener {
        override fun onGesture(
            direction: VerticalGestureDetector.Direction,
            gestureRatio: Float,
            scale: Float,
            translationX: Float,
            translationY: Float,
            isReached: Boolean
        ): Boolean {
            return if (direction == UP) {
                onUpGesture(translationY)
                true
            } else if (direction == DOWN) {
                // Values are applied directly on every callback, so each move overwrites the
                // previous frame rather than accumulating.
                for (view in onDownScaleDownViews) {
                    view.scaleX = scale
                    view.scaleY = scale
                    view.translationX = translationX
                    view.translationY = translationY
                }

                for (view in onDownFadeOutViews) {
                    // Alpha is the ratio itself, so a ratio of 0.4 leaves these views at 40%
                    // opacity.
                    view.alpha = gestureRatio
                }
                pullToDismissViewModel.setDownwardProgress(gestureRatio)

                if (isReached) {
                    // Drops any restore still pending from an earlier cancel, so it cannot make
                    // views visible again during the dismissal.
                    handler.removeCallbacks(postGestureCancel)
                    for (view in onDownHideViews) {
                        view.visibility = View.INVISIBLE
                    }
                    pullToDismissViewModel.setDownwardProcessing(true)
                }
                true
            } else {
                false
            }
        }

        override fun onGestureCancel(direction: VerticalGestureDetector.Direction) {
            if (direction == UP) {
                onUpGestureCanceled()
            } else if (direction == DOWN) {
                for (view in onDownScaleDownViews) {
                    view.animate()
                        .setDuration(300)
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationX(0f)
                        .translationY(0f)
                        .start()
                }
                for (view in onDownFadeOutViews) {
                    view.animate()
                        .setDuration(300)
                        .alpha(1f)
                        .start()
                }
                // The delay matches the 300 ms animation duration above.
                handler.postDelayed(postGestureCancel, 300)
            }
        }

        override fun onGestureFinish(direction: VerticalGestureDetector.Direction) {
            if (direction == UP) {
                onUpGestureFinished()
            } else if (direction == DOWN) {
                finishAfterTransition()
            }
        }
    }

    /**
     * Read on every gesture callback, so subclasses may return different views over time.
     */
    abstract val onDownScaleDownViews: List<View>
    abstract val onDownFadeOutViews: List<View>
    abstract val onDownHideViews: List<View>

    abstract fun onUpGestureFinished()
    abstract fun onUpGestureCanceled()
    abstract fun onUpGesture(offset: Float)

    private fun restoreDownHideViews() {
        for (view in onDownHideViews) {
            view.visibility = View.VISIBLE
        }
        pullToDismissViewModel.setDownwardProcessing(false)
    }

    private fun createGestureDetector(): VerticalGestureDetector {
        return VerticalGestureDetector(this, onPullGestureListener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While prevOnPull is true the detector keeps receiving events even if detection has just
        // been disabled; a true result consumes the event so child views never see it.
        if ((pullToDismissViewModel.isGestureDetectEnabled || verticalGestureDetector.prevOnPull) && verticalGestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape stores false under ORIENTATION, which alone disables detection because every
        // stored flag must be true.
        pullToDismissViewModel.setGestureDetectEnable(
            PullToDismissViewModel.ORIENTATION,
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        )
    }
}
