package com.navercorp.android.videosdklib.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.TextureView
import com.navercorp.android.videosdklib.tools.MatrixController
import com.navercorp.android.videosdklib.tools.MediaFormatHelper

/**
 * The view the player draws into. It hands its Surface to the surface listener when it becomes
 * available and asks for a redraw when its size changes. While the transform listener has a
 * current transform (a clip is selected), pinching scales and dragging pans that clip, and the
 * listener gets each change as pan fractions and scale.
 */
class PlayerTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    interface OnSurfaceChangeListener {
        fun onSurfaceAvailable(surface: Surface)
        fun needRedraw(width: Int, height: Int)
    }

    interface OnTransformListener {
        fun getCurrentTransform(): TransformInfo?
        fun onTransformChanged(positionX: Float, positionY: Float, scale: Float)
    }

    private var surfaceChangeListener: OnSurfaceChangeListener? = null
    private var transformListener: OnTransformListener? = null
    private var surface: Surface? = null
    private var matrixController: MatrixController? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var totalScale = 1f

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            totalScale = 1f
            matrixController?.onScaleBegin(detector.focusX, detector.focusY) ?: return false
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            totalScale *= detector.scaleFactor
            matrixController?.postScale(detector.scaleFactor, detector.focusX, detector.focusY)
            matrixController?.notifyTransformChanged()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            matrixController?.onScaleEnd(totalScale)
            matrixController?.notifyTransformChanged()
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = matrixController != null

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val controller = matrixController ?: return false
            // The controller's y axis points up, the view's down.
            controller.postTranslate(-distanceX, distanceY)
            controller.notifyTransformChanged()
            return true
        }
    })

    init {
        surfaceTextureListener = this
    }

    fun setOnSurfaceChangeListener(listener: OnSurfaceChangeListener?) {
        surfaceChangeListener = listener
        surface?.let { listener?.onSurfaceAvailable(it) }
    }

    fun setOnTransformListener(listener: OnTransformListener?) {
        transformListener = listener
    }

    /**
     * Ends the transform of the current clip; the next touch starts from its stored transform.
     */
    fun endTransform() {
        matrixController = null
    }

    /**
     * Puts the clip back to cover the view, unscaled and centred.
     */
    fun fitTransform() {
        val controller = matrixController ?: startTransform() ?: return
        controller.fit()
        controller.notifyTransformChanged()
    }

    fun startTransform(): MatrixController? {
        val info = transformListener?.getCurrentTransform() ?: return null
        if (width <= 0 || height <= 0 || info.path.isEmpty()) return null
        val metaData = runCatching { MediaFormatHelper.findVideoMetadata(info.path) }.getOrNull() ?: return null
        val imageSize = MatrixController.ImageSize(
            width, height, metaData.width, metaData.height, (metaData.rotation + info.rotation) % 360
        )
        return MatrixController(transformListener, imageSize, info.scale, info.positionX, info.positionY)
            .also { matrixController = it }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && matrixController == null) {
            startTransform() ?: return super.onTouchEvent(event)
        }
        if (matrixController == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val newSurface = Surface(surfaceTexture)
        surface = newSurface
        surfaceChangeListener?.onSurfaceAvailable(newSurface)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surfaceChangeListener?.needRedraw(width, height)
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit
}
