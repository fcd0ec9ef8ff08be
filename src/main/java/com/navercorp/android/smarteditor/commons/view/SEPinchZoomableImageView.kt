/*
 * Pinching this image with two fingers lays a bitmap copy of it over a dimming layer in the
 * activity's decor view. The copy can then be scaled and dragged, and on release it animates back
 * and is removed. onTouchEvent runs a small state machine, IDLE to POINTER_DOWN to ZOOMING, and
 * the second pointer down creates the overlay views. While zooming, scale gestures resize the copy
 * and darken the shadow, and moves follow the two-finger midpoint. Lifting a pointer starts the
 * reset animation, and its end action clears the shared state and returns to IDLE.
 */
package com.navercorp.android.smarteditor.commons.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.smarteditor.commons.extfunc.findActivity
import com.navercorp.android.smarteditor.commons.util.pass

class SEPinchZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Each callback has a default body, so implementers override only the ones they need.
     */
    interface Listener {
        fun onZoomableClicked(view: View) = pass
        fun onZoomStarted(view: View) = pass
        fun onZoomEnded(view: View) = pass
    }

    companion object {
        /**
         * Clamp range for the copy's scale; a minimum below 1 lets the copy shrink slightly during
         * a pinch.
         */
        private const val minScale = 0.9f
        private const val maxScale = 5f
    }

    private enum class TouchState {
        IDLE,  // When the user is not touching the screen
        POINTER_DOWN,  // When the user touches the screen, before the end of pinch zoom detection
        ZOOMING  //After pinch zoom is initialized, until the user lets go of zoom related pointer
    }

    /**
     * Stays true while the reset animation runs, so onTouchEvent swallows every event until
     * finishZoom clears it.
     */
    private var isResetting = false
    var listener: Listener? = null
    /**
     * The overlay views that startZoom adds to the decor view; finishZoom removes them and sets
     * both back to null.
     */
    private var shadow: View? = null
    private var zoomableView: ImageView? = null

    private var state = TouchState.IDLE

    private val scaleGestureDetector: ScaleGestureDetector by lazy {  ScaleGestureDetector(context, this) }
    /**
     * Scale built up during one pinch by multiplying each detector step; onScaleEnd sets it back
     * to 1.
     */
    private var currentScale = 1f
    private var currentMovementMidPoint = PointF()
    private var initialPinchMidPoint = PointF()
    /**
     * Window position of this view when the zoom starts; the drag offset and the reset animation
     * both use it as the origin.
     */
    private var targetCords = PointF()


    private val simpleOnGestureListener: GestureDetector.SimpleOnGestureListener by lazy {
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                listener?.onZoomableClicked(this@SEPinchZoomableImageView)
                return super.onSingleTapUp(e)
            }
        }
    }

    private val gestureDetector: GestureDetector by lazy {  GestureDetector(context, simpleOnGestureListener) }

    /**
     * Draws the view's current look into a new bitmap of the same size; Bitmap.createBitmap
     * rejects a width or height of zero.
     */
    private fun createSnapshot(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Walks up every ancestor so that no scrolling parent takes over the gesture while the copy is
     * being dragged.
     */
    private fun disallowParentIntercept(view: ViewParent) {
       view.requestDisallowInterceptTouchEvent(true)
        if (view.parent != null) {
            disallowParentIntercept(view.parent)
        }
    }

    /**
     * Moves the copy back to its start position at scale 1. The touch lock set here is released by
     * finishZoom in the end action.
     */
    private fun animateReset(view: View) {
        isResetting = true
        view.animate()
            .x(targetCords.x)
            .y(targetCords.y)
            .scaleX(1f)
            .scaleY(1f)
            .withEndAction { finishZoom(this@SEPinchZoomableImageView) }
            .start()
    }

    /**
     * Does not reset currentScale; onScaleEnd does that.
     */
    private fun finishZoom(view: SEPinchZoomableImageView) {
        decorView?.removeView(view.shadow)
        decorView?.removeView(view.zoomableView)

        view.shadow = null
        view.zoomableView = null
        view.currentMovementMidPoint = PointF()
        view.initialPinchMidPoint = PointF()
        view.state = TouchState.IDLE
        view.isResetting = false

        view.listener?.onZoomEnded(view)
    }

    private fun computeMidPoint(point: PointF, event: MotionEvent) {
        if (event.pointerCount == 2) {
            val x = (event.getX(0) + event.getX(1)) / 2
            val y = (event.getY(0) + event.getY(1)) / 2
            point.set(x, y)
        }
    }

    private fun updateShadowAlpha(factor: Float) {
        // At minScale the alpha is 0, so the shadow is transparent. At scale 1, 2*0.1/4.1 ≈ 0.049
        // gives a colour alpha of 12. At 2.5, 2*1.6/4.1 ≈ 0.78 is capped at 0.75, giving 191.
        val alpha = (2 * (factor - minScale) / (maxScale - minScale)).coerceAtMost(0.75f)
        val colorAlpha = (alpha * 255).toInt()
        shadow?.setBackgroundColor(Color.argb(colorAlpha, 0, 0, 0))
    }

    private val activity: FragmentActivity?
        get() = findActivity(context)

    private val decorView: ViewGroup?
        get() = activity?.window?.decorView as ViewGroup?

    private val viewAbsoluteCords: PointF
        get() = IntArray(2).also { getLocationInWindow(it) }.let { PointF(it[0].toFloat(),it[1].toFloat()) }

    /**
     * The shadow is added before the copy so that the copy draws above it. The copy is sized like
     * this view and placed at this view's window position.
     */
    private fun startZoom() {
        val backgroundView = View(context)
        backgroundView.setBackgroundColor(Color.TRANSPARENT)
        decorView?.addView(backgroundView)
        shadow = backgroundView

        val movingView = ImageView(context)
        movingView.layoutParams = ViewGroup.LayoutParams(width, height)
        movingView.setImageBitmap(createSnapshot(this))
        targetCords = viewAbsoluteCords
        movingView.x = targetCords.x
        movingView.y = targetCords.y
        decorView?.addView(movingView)

        disallowParentIntercept(parent)

        zoomableView = movingView
        listener?.onZoomStarted(this)
    }


    /**
     * Returns true, so the detector starts a fresh factor, only while a copy exists. For example,
     * a scale of 1 and a factor of 1.2 give 1.2; repeated growth stops at 5.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        this.zoomableView?.also {
            currentScale *= detector.scaleFactor
            currentScale = currentScale.coerceIn(minScale, maxScale)
            it.scaleX = currentScale
            it.scaleY = currentScale
            updateShadowAlpha(currentScale)
            return true
        } ?: return false
    }

    /**
     * Scale tracking starts only after startZoom has created the copy.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector) = zoomableView != null

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        currentScale = 1f
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (isResetting) return true

        // A third pointer is consumed without reaching the detectors or the state machine.
        if(event.pointerCount > 2) return true

        // Taps are detected only when a listener is set.
        listener?.also {
            gestureDetector.onTouchEvent(event)
        }

        scaleGestureDetector.onTouchEvent(event)

        when(event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN ->
                when(state) {
                    TouchState.IDLE -> state = TouchState.POINTER_DOWN
                    // A second pointer before any release starts the zoom, recording the starting
                    // midpoint of the two fingers.
                    TouchState.POINTER_DOWN -> {
                        state = TouchState.ZOOMING
                        computeMidPoint(initialPinchMidPoint, event)
                        startZoom()
                    }
                    else -> pass
                }

            MotionEvent.ACTION_MOVE -> {
                if (state == TouchState.ZOOMING) {
                    computeMidPoint(currentMovementMidPoint, event)
                    with(currentMovementMidPoint) {
                        // The copy moves by how far the midpoint has moved since the pinch began.
                        // For example, an initial midpoint of (100,200), a current one of
                        // (130,180) and a target of (20,300) place the copy at (50,280).
                        x  = x - initialPinchMidPoint.x + targetCords.x
                        y  = y - initialPinchMidPoint.y + targetCords.y
                    }
                    zoomableView?.x = currentMovementMidPoint.x
                    zoomableView?.y = currentMovementMidPoint.y
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL ->
                when(state) {
                    // Lifting the only finger without a pinch returns to IDLE.
                    TouchState.POINTER_DOWN -> {
                        state = TouchState.IDLE
                    }

                    TouchState.ZOOMING -> {
                        // Lifting either finger, or a cancel, during a zoom starts the reset.
                        val view = zoomableView ?: return true
                        animateReset(view)
                    }

                    else -> pass
                }
        }

        return true
    }
}
