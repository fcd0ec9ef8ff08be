/*
 * Turns raw device angles into portrait, landscape or reverse landscape using overlapping bands,
 * so wobbles near a border don't flip the state, and on each real change decides whether to
 * release a forced orientation back to SCREEN_ORIENTATION_USER. deviceOrientation holds the
 * detected state, while orientationUserWant and orientationBeforeScaleClick are set from outside
 * and cleared here once the device turns away from them. A ScreenLockListener veto or system
 * auto-rotate being off stops any release.
 */
package com.naver.android.ndrive.ui.video.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.naver.android.ndrive.common.support.utils.AppUtils

class VideoPlayerOrientationSensor(
    private val activity: Activity?,
    private val screenLockListener: ScreenLockListener
) {

    /**
     * Last snapped state as an ActivityInfo orientation constant; -1 until the first valid
     * reading, which then picks a state from plain ranges.
     */
    var deviceOrientation = -1

    /**
     * Orientation the user asked for; -1 means none, in which case any detected change simply
     * unlocks.
     */
    var orientationUserWant = -1

    /**
     * Device state captured by updateScaleState; a later change is ignored while the device still
     * matches it.
     */
    var orientationBeforeScaleClick = -1

    init {
        startOrientationListener()
    }

    private fun startOrientationListener() {
        // The listener is enabled here and disabled when the activity is destroyed.
        val listener = object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                // A negative value means the angle is unknown, such as when the device lies flat,
                // so the reading is dropped.
                if (orientation < 0) {
                    return // Flip to surface.
                }
                var newOrientation = ORIENTATION_UNKNOWN
                var wantChange = false
                // Default mode
                if (deviceOrientation == -1) {
                    // First reading only, e.g. 200 degrees falls in 60–239 and starts as
                    // landscape.
                    deviceOrientation = if (orientation < 60 || orientation >= 330) {
                        ORIENTATION_PORTRAIT
                    } else if (orientation < 240) {
                        ORIENTATION_LANDSCAPE
                    } else {
                        ORIENTATION_UPSIDE_LANDSCAPE
                    }
                }
                when (deviceOrientation) {
                    ORIENTATION_PORTRAIT -> {
                        // From portrait, 60–179 turns to landscape and 180–299 to reverse
                        // landscape, while 300–359 and 0–59 stay portrait.
                        if (orientation >= 60 && orientation < 180) {
                            newOrientation = ORIENTATION_LANDSCAPE
                        } else if (orientation < 300 && orientation >= 180) {
                            newOrientation = ORIENTATION_UPSIDE_LANDSCAPE
                        }
                        if (newOrientation == ORIENTATION_LANDSCAPE || newOrientation == ORIENTATION_UPSIDE_LANDSCAPE) {
                            wantChange = true
                        }
                    }
                    ORIENTATION_LANDSCAPE -> {
                        // Landscape holds for 31–239, 240–270 turns to reverse landscape, and 0–30
                        // or 271–359 turns to portrait.
                        if (orientation > 30 && orientation <= 270) {
                            if (orientation >= 240) {
                                newOrientation = ORIENTATION_UPSIDE_LANDSCAPE
                            }
                        } else {
                            newOrientation = ORIENTATION_PORTRAIT
                        }
                        if (newOrientation == ORIENTATION_PORTRAIT || newOrientation == ORIENTATION_UPSIDE_LANDSCAPE) {
                            wantChange = true
                        }
                    }
                    ORIENTATION_UPSIDE_LANDSCAPE -> {
                        // Reverse landscape holds for 121–329, 90–120 turns to landscape, and 0–89
                        // or 330–359 turns to portrait.
                        if (orientation < 330 && orientation >= 90) {
                            if (orientation <= 120) {
                                newOrientation = ORIENTATION_LANDSCAPE
                            }
                        } else {
                            newOrientation = ORIENTATION_PORTRAIT
                        }

                        if (newOrientation == ORIENTATION_PORTRAIT || newOrientation == ORIENTATION_LANDSCAPE) {
                            wantChange = true
                        }
                    }
                    else -> {
                    }
                }

                // Only a change of state updates deviceOrientation and runs the release logic;
                // readings inside the current band do nothing.
                if (wantChange) {
                    deviceOrientation = newOrientation
                    applyAutoRotate()
                }
            }
        }
        listener.enable()
        disableOnDestroy(listener)
    }

    private fun disableOnDestroy(listener: OrientationEventListener) {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listener.disable()
            }
        })
    }

    private fun applyAutoRotate() {
        val activity = activity ?: return

        if (screenLockListener.isScreenLock()) return

        if (!AppUtils.isAutoRotate(activity)) return

        // 사용자가 별도의 조치를 하지 않고, 스크린 자동회전을 리스닝
        if (orientationUserWant == -1) {
            setUnlockOrientation()
            return
        }

        // 사용자가 원하는 방향과 지금 기기 방향이 다르면 방향을 잠금 해제 함
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER &&
            orientationUserWant != deviceOrientation
        ) {
            setUnlockOrientation()
            return
        }

        // 스케일 버튼 클릭 직전에 어떤 상태였는지 기억 한 후, 지금 그 상태와 다를 때에만 이벤트를 처리
        if (deviceOrientation == orientationBeforeScaleClick) return

        // Both markers are cleared before the delayed unlock, so the next change takes the
        // orientationUserWant == -1 path and unlocks at once.
        orientationUserWant = -1

        orientationBeforeScaleClick = -1

        // 잠시 대기 후 방향 잠금 해제
        Handler(Looper.getMainLooper()).postDelayed(
            {
                setUnlockOrientation()
            },
            UNLOCK_DELAY_MS
        )
    }

    fun getRotationState(): Int {
        return activity?.windowManager?.defaultDisplay?.rotation ?: Surface.ROTATION_0
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun setLockOrientation() {
        // ROTATION_180 still requests plain portrait, while both landscape rotations request user
        // landscape so the sensor can pick either side.
        when (getRotationState()) {
            Surface.ROTATION_0,
            Surface.ROTATION_180
            -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            Surface.ROTATION_90,
            Surface.ROTATION_270
            -> activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        }
    }

    fun setUnlockOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    fun updateScaleState() {
        // Call just before changing the scale, so applyAutoRotate can skip changes that land back
        // on this state.
        orientationBeforeScaleClick = deviceOrientation
    }

    /**
     * Queried on every detected change; true blocks all unlocking.
     */
    interface ScreenLockListener {
        fun isScreenLock(): Boolean
    }

    companion object {
        // 방향 잠금 해제 전 대기 시간
        private const val UNLOCK_DELAY_MS = 1_000L

        private const val ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        private const val ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        private const val ORIENTATION_UPSIDE_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
    }
}
