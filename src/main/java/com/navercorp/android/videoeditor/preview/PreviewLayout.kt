/*
 * Preview container that, only in full screen, turns a tap outside the control area into a toggle
 * of the controls' visibility. The host must call init before any touch arrives, because the
 * lambdas are lateinit. The layout then intercepts touches, checks isFullScreen and
 * getControlLayoutHeight, and reports each new state through onPreviewTouched.
 */
package com.navercorp.android.videoeditor.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var isFullScreen: () -> Boolean
    private lateinit var onPreviewTouched: (controlLayoutVisible: Boolean) -> Unit
    private lateinit var getControlLayoutHeight: () -> Int

    /**
     * Kept locally. resetControlLayoutVisibility sets it back to true without calling
     * onPreviewTouched.
     */
    private var controlLayoutVisible = true

    fun getControlLayoutVisible(): Boolean = controlLayoutVisible

    private fun isTouchOnControlLayout(touchY: Float): Boolean {
        if (controlLayoutVisible.not()) return false

        val controlLayoutHeight = getControlLayoutHeight.invoke()
        // The controls take the bottom strip. With a height of 1000 and a control height of 200,
        // any touch at y 800 or more counts as on the controls.
        return touchY >= (height - controlLayoutHeight)
    }

    private fun toggleControlLayoutVisibility() {
        controlLayoutVisible = controlLayoutVisible.not()
        onPreviewTouched(controlLayoutVisible)
    }

    fun init(
        isFullScreen: () -> Boolean,
        onPreviewTouched: (controlLayoutVisible: Boolean) -> Unit,
        getControlLayoutHeight: () -> Int
    ) {
        this.isFullScreen = isFullScreen
        this.onPreviewTouched = onPreviewTouched
        this.getControlLayoutHeight = getControlLayoutHeight
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercepting with the same logic lets the layout claim taps that land over its children
        // while in full screen.
        return this.onTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isFullScreen.invoke()) return false
        if (isTouchOnControlLayout(event!!.y)) return false

        // true 를 리턴하여 MotionEvent.ACTION_UP 이벤트도 흡수한다.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                toggleControlLayoutVisibility()
                return true
            }
        }
        return false
    }

    /**
     * 프리뷰 터치로 visibility 조정했던 컨트롤 레이아웃을 강제로 표시함.
     */
    fun resetControlLayoutVisibility() {
        controlLayoutVisible = true
    }
}
