/*
 * Keeps an android.graphics.Matrix that pans and zooms an image inside a view, and keeps the view
 * window covered by the image. ImageSize fits the image to cover the view and holds the view,
 * image and scaled-image rects in one coordinate space where y grows upward, so each bottom lies
 * below its top. SigFactor reads the scale and translation out of the matrix. Each pan or pinch
 * step updates the matrix, then tuneMatrix reads it into SigFactor, clamps the translation against
 * the rects and writes it back. A pinch must run onScaleBegin, then postScale calls, then
 * onScaleEnd, because the scale bookkeeping is reset and committed at those two ends.
 */
package com.navercorp.android.videosdklib.tools

import android.graphics.Matrix
import android.graphics.RectF
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.player.PlayerTextureView

/**
 * scale is the starting zoom, and positionX and positionY are translations given as fractions of
 * the view width and height.
 */
class MatrixController(
    private val listener: PlayerTextureView.OnTransformListener?,
    private val imageSize: ImageSize,
    scale: Float,
    positionX: Float,
    positionY: Float
) {
    /**
     * Holds the matrix values the clamping works on: the x scale, the y scale and the translation.
     */
    inner class SigFactor {
        var scaleX = 0f
        var scaleY = 0f
        var positionX = 0f
        var positionY = 0f
        /**
         * Only these four entries are read, and scaleX is later used as the zoom for both axes, so
         * skew and perspective entries are not considered.
         */
        fun init(matrix: Matrix) {
            val values = FloatArray(9)
            matrix.getValues(values)
            scaleX = values[Matrix.MSCALE_X]
            scaleY = values[Matrix.MSCALE_Y]
            positionX = values[Matrix.MTRANS_X]
            positionY = values[Matrix.MTRANS_Y]
            VideoSdkLibLogger.log(
                TAG,
                "SigFactor init scale $scaleX, positionX $positionX, positionY $positionY"
            )
        }

        override fun toString(): String {
            return String.format(
                "scaleX : %f, scaleY : %f, positionX : %f, positionY : %f",
                scaleX,
                scaleY,
                positionX,
                positionY
            )
        }
    }

    /**
     * Built once, with the image size already swapped for rotation and fitted to cover the view.
     * Its scaled values are refreshed from a SigFactor after every matrix change.
     */
    class ImageSize(
        val viewWidth: Int,
        val viewHeight: Int,
        imageWidth: Int,
        imageHeight: Int,
        val rotation: Int
    ) {
        var scaleFactor = 1f
        var scaledWidth = viewWidth
        var scaledHeight = viewHeight
        /**
         * rectOfView is the view window centred on the fitted image, rectOfImage is the fitted
         * image at the origin, and rectOfScaledImage is the image as the current matrix places it.
         */
        var rectOfView = RectF()
        var rectOfImage = RectF()
        var rectOfScaledImage = RectF()
        val imageWidth: Int
        val imageHeight: Int
        private fun updateScaledSize(sigFactor: SigFactor) {
            scaledWidth = (scaleFactor * this.imageWidth.toFloat()).toInt()
            scaledHeight = (scaleFactor * this.imageHeight.toFloat()).toInt()
            // The indexed assignment calls RectF.set(left, top, right, bottom), so the bottom is
            // positionY minus scaledHeight.
            rectOfScaledImage[sigFactor.positionX, sigFactor.positionY, sigFactor.positionX + scaledWidth] =
                sigFactor.positionY - scaledHeight
        }

        // Scale that makes the image cover the whole view.
        private fun computeFitScale(imageWidth: Int, imageHeight: Int): Float {
            // For a 100x200 view and a 400x200 image, the width ratio 0.25 leaves a height of 50,
            // which is under 200, so the height ratio 1.0 is used.
            return if (imageWidth > imageHeight) {
                val scale = viewWidth / imageWidth.toFloat()
                if (imageHeight.toFloat() * scale < viewHeight) viewHeight / imageHeight.toFloat() else scale
            } else if (imageWidth < imageHeight) {
                val scale = viewHeight / imageHeight.toFloat()
                if (imageWidth.toFloat() * scale < viewWidth) viewWidth / imageWidth.toFloat() else scale
            } else {
                // For a square image the larger view side decides; a 100x200 view and a 300x300
                // image give 200/300.
                if (viewWidth >= viewHeight) viewWidth / imageWidth.toFloat() else viewHeight / imageHeight.toFloat()
            }
        }

        private val isRotated: Boolean
            private get() = rotation == 90 || rotation == 270

        /**
         * A zero or negative matrix scale makes the rects meaningless, and tuneMatrix then skips
         * clamping.
         */
        val invalid: Boolean
            get() = scaleFactor <= 0
        fun init(sigFactor: SigFactor) {
            scaleFactor = sigFactor.scaleX
            updateScaledSize(sigFactor)
        }

        override fun toString(): String {
            return String.format(
                "view : %d, %d,  scaled : %d, %d,  image : %d, %d",
                viewWidth, viewHeight, scaledWidth, scaledHeight, imageWidth, imageHeight
            )
        }

        /**
         * Moves the rect to the new translation and keeps its size, because the clamped position
         * is written after the size was computed.
         */
        fun updateScaledImageRect(sigFactor: SigFactor) {
            val movex = sigFactor.positionX - rectOfScaledImage.left
            val movey = sigFactor.positionY - rectOfScaledImage.top
            rectOfScaledImage.left = sigFactor.positionX
            rectOfScaledImage.top = sigFactor.positionY
            rectOfScaledImage.right += movex
            rectOfScaledImage.bottom += movey
        }

        init {
            var fitWidth = imageWidth
            var fitHeight = imageHeight
            // At 90 or 270 degrees the displayed image is turned, so its width and height are
            // swapped before fitting.
            if (isRotated) {
                val temp = fitWidth
                fitWidth = fitHeight
                fitHeight = temp
            }

            val scale = computeFitScale(fitWidth, fitHeight)
            this.imageWidth = Math.round(fitWidth * scale)
            this.imageHeight = Math.round(fitHeight * scale)
            // With a 100x200 view and a fitted 400x200 image, rectOfView spans 150..250 across and
            // 0..-200 down, centred on rectOfImage (0, 0, 400, -200).
            rectOfView.left = this.imageWidth * 0.5f - viewWidth * 0.5f
            rectOfView.right = rectOfView.left + viewWidth
            rectOfView.top = viewHeight * 0.5f - this.imageHeight * 0.5f
            rectOfView.bottom = rectOfView.top - viewHeight
            rectOfImage[0f, 0f, this.imageWidth.toFloat()] = -this.imageHeight.toFloat()
            VideoSdkLibLogger.log(
                TAG,
                "ImageSize Init viewWidth $viewWidth, viewHeight $viewHeight, originalImageWidth $imageWidth, originalImageHeight $imageHeight, imageWidth ${this.imageWidth}, imageHeight ${this.imageHeight}, scale $scale, rotation $rotation, rectOfView $rectOfView"
            )
        }
    }

    private val sigFactor: SigFactor
    private val matrix = Matrix()
    /**
     * currentScale is the zoom committed at the last onScaleEnd. lastScale is the cumulative
     * gesture factor already applied in the current pinch. initialScale is the matrix scale when
     * the pinch began.
     */
    private var currentScale = 1f
    private var lastScale = 1f
    private var initialScale = 1f
    /**
     * While true, postTranslate ignores drags so they do not fight the pinch.
     */
    private var scaling = false
    private val positionPair: Pair<Float, Float>
        get() = extractPosition(matrix)

    private fun extractPosition(matrix: Matrix): Pair<Float, Float> {
        val values = FloatArray(9)
        matrix.getValues(values)
        return Pair(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y])
    }

    private fun getScale(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    private val matrixScale: Float
        get() = getScale(matrix)

    private fun printMatrix() {
        val values = FloatArray(9)
        matrix.getValues(values)
        VideoSdkLibLogger.log(
            TAG,
            "printMatrix scale : " + values[Matrix.MSCALE_X] + ", positionX : " + values[Matrix.MTRANS_X] + ", positionY : " + values[Matrix.MTRANS_Y]
        )
    }

    /**
     * Only the four clamped entries are overwritten; the other entries are kept from the current
     * matrix.
     */
    private fun applySigFactor() {
        val values = FloatArray(9)
        matrix.getValues(values)
        values[Matrix.MSCALE_X] = sigFactor.scaleX
        values[Matrix.MSCALE_Y] = sigFactor.scaleY
        values[Matrix.MTRANS_X] = sigFactor.positionX
        values[Matrix.MTRANS_Y] = sigFactor.positionY
        matrix.setValues(values)
        VideoSdkLibLogger.log(
            TAG,
            "setMatrix of sigfactor, scale : " + sigFactor.scaleX + ", positionX : " + sigFactor.positionX + ", positionY : " + sigFactor.positionY
        )
    }

    /**
     * scaleFactor is the cumulative factor since onScaleBegin, and it is checked against
     * currentScale times that factor. focusX and focusY are only logged, and zoom always pivots on
     * the centre of rectOfImage.
     */
    fun postScale(scaleFactor: Float, focusX: Float, focusY: Float) {
        // At the maximum zoom, further zoom-in steps are dropped and zoom-out steps still go
        // through.
        if (currentScale >= maxScale && scaleFactor >= 1f) {
            VideoSdkLibLogger.log(
                TAG,
                "postScale scaleFactor " + scaleFactor + ", focusX " + focusX + ", focusY " + focusY + " is over"
            )
            return
        }
        VideoSdkLibLogger.log(
            TAG,
            "postScale scaleFactor " + scaleFactor + ", focusX " + focusX + ", focusY " + focusY
        )
        printMatrix()
        wrapScale(
            currentScale, scaleFactor,
            // set min
            {
                // setScale replaces the whole matrix, so the last clamped translation is added
                // back.
                matrix.setScale(minScale, minScale)
                matrix.postTranslate(sigFactor.positionX, sigFactor.positionY)
                // lastScale is expressed relative to initialScale so the next free step still
                // lands on scaleFactor times initialScale.
                lastScale = minScale / initialScale
            },
            // set max
            {
                val pair = positionPair
                matrix.setScale(minScale, minScale)
                matrix.setScale(
                    maxScale,
                    maxScale,
                    imageSize.imageWidth * 0.5f,
                    imageSize.imageHeight * 0.5f
                )
                val pairScaled = positionPair
                // Adding the difference cancels the pivot shift, so the net result is maxScale
                // with the translation the matrix had before this step.
                matrix.postTranslate(
                    pair.first - pairScaled.first,
                    pair.second - pairScaled.second
                )
                VideoSdkLibLogger.log(
                    TAG,
                    "max set positionX " + sigFactor.positionX + ", positionY " + sigFactor.positionY
                )
                lastScale = maxScale / initialScale
            },
            // set free
            {
                // For a committed scale of 1.5, events of 1.2 and then 1.5 give steps of 1.2 and
                // 1.25; each step multiplies only the part not yet applied.
                val increasedScale = scaleFactor / lastScale
                VideoSdkLibLogger.log(
                    TAG,
                    "increasedScale " + increasedScale + ", pivotXOfImage " + imageSize.rectOfImage.centerX() + ", pivotYOfImage " + imageSize.rectOfImage.centerY() + ", focusX " + focusX + ", imageSize.rectOfView " + imageSize.rectOfView + ", imageSize.rectOfImage " + imageSize.rectOfImage + ", imageSize.rectOfScale " + imageSize.rectOfScaledImage + ", imageSize.viewWidth " + imageSize.viewWidth + ", imageSize.viewHeight " + imageSize.viewHeight
                )
                matrix.postScale(
                    increasedScale,
                    increasedScale,
                    imageSize.rectOfImage.centerX(),
                    imageSize.rectOfImage.centerY()
                )
                lastScale = scaleFactor
            })
        printMatrix()
        tuneMatrix()
    }

    /**
     * The distances are added straight to the matrix translation, then tuneMatrix clamps the
     * result.
     */
    fun postTranslate(distanceX: Float, distanceY: Float) {
        if (scaling) {
            return
        }
        VideoSdkLibLogger.log(
            TAG,
            "postTranslate, distanceX $distanceX, distanceY, $distanceY"
        )
        matrix.postTranslate(distanceX, distanceY)
        tuneMatrix()
    }

    /**
     * The order matters: refresh SigFactor and the scaled rect from the matrix, clamp using that
     * rect, write the matrix, then move the rect to the clamped position.
     */
    private fun tuneMatrix() {
        sigFactor.init(matrix)
        imageSize.init(sigFactor)
        if (imageSize.invalid) {
            VideoSdkLibLogger.log(
                TAG,
                "ImageSize is invalid: tuneMatrix"
            )
            return
        }
        tuneHorizontal()
        tuneVertical()
        applySigFactor()
        imageSize.updateScaledImageRect(sigFactor)
    }

    /**
     * Keeps the view window inside the scaled image horizontally. With the trace above at scale 1,
     * positionX is held within -150..150. The left test wins when the image is narrower than the
     * view.
     */
    private fun tuneHorizontal() {
        sigFactor.positionX = when {
            imageSize.rectOfScaledImage.left > imageSize.rectOfView.left -> imageSize.rectOfView.left
            imageSize.rectOfScaledImage.right < imageSize.rectOfView.right -> imageSize.rectOfView.right - imageSize.scaledWidth
            else -> sigFactor.positionX
        }
    }

    /**
     * Same clamp for y, with the y-up signs: the image top may not fall below the view top, and
     * its bottom may not rise above the view bottom.
     */
    private fun tuneVertical() {
        sigFactor.positionY = when {
            imageSize.rectOfScaledImage.top < imageSize.rectOfView.top -> imageSize.rectOfView.top
            // The double minus adds scaledHeight, so the image bottom lands exactly on the view
            // bottom.
            imageSize.rectOfScaledImage.bottom > imageSize.rectOfView.bottom -> imageSize.rectOfView.bottom - -imageSize.scaledHeight
            else -> sigFactor.positionY
        }
    }

    /**
     * Goes back to scale 1 with no translation, which places the fitted image centred under the
     * view, and does not clamp.
     */
    fun fit() {
        matrix.set(Matrix())
        currentScale = 1f
        sigFactor.init(matrix)
        imageSize.init(sigFactor)
    }

    /**
     * Resets the cumulative factor and records the matrix scale, which postScale needs to convert
     * between relative and absolute zoom.
     */
    fun onScaleBegin(focusX: Float, focusY: Float) {
        lastScale = 1.0f
        initialScale = matrixScale
        scaling = true
        VideoSdkLibLogger.log(
            TAG,
            "onScaleBegin focusX " + focusX + ", focusY " + focusY + ", sigFactor.positionX " + sigFactor.positionX + ", sigFactor.positionY " + sigFactor.positionY + ", imageSize.viewWidth " + imageSize.viewWidth + ", imageSize.viewHeight " + imageSize.viewHeight + ", imageSize.imageWidth " + imageSize.imageWidth + ", imageSize.imageHeight " + imageSize.imageHeight
        )
    }

    /**
     * Commits the pinch by clamping currentScale times the final factor to the 1..3 range.
     */
    fun onScaleEnd(scaleFactor: Float) {
        wrapScale(
            currentScale,
            scaleFactor,
            { currentScale = minScale },
            { currentScale = maxScale },
            { currentScale *= scaleFactor })
        scaling = false
    }

    fun notifyTransformChanged() {
        // The subtracted term is the translation the matrix would have after scaling about the
        // image centre, so deltaX is the pan away from centre. For width 400 at scale 2 that term
        // is -200, and positionX -150 gives deltaX 50.
        val deltaX: Float = sigFactor.positionX - (imageSize.imageWidth * 0.5f - imageSize.scaledWidth * 0.5f)
        val deltaY: Float = sigFactor.positionY - (imageSize.scaledHeight * 0.5f - imageSize.imageHeight * 0.5f)
        // Dividing by the view size gives the same fractional units the constructor takes, up to
        // the integer rounding of the scaled size.
        val centerOffsetX: Float = deltaX / imageSize.viewWidth
        val centerOffsetY: Float = deltaY / imageSize.viewHeight
        val scale: Float = sigFactor.scaleX
        listener?.onTransformChanged(centerOffsetX, centerOffsetY, scale)

        VideoSdkLibLogger.log(
            TAG,
            "notifyTransformChanged " +
                    "positionX $centerOffsetX" +
                    ", positionY $centerOffsetY" +
                    ", scale $scale" +
                    ", imageSize.viewWidth ${imageSize.viewWidth}" +
                    ", imageSize.viewHeight ${imageSize.viewHeight}" +
                    ", imageSize.scaledWidth ${imageSize.scaledWidth}" +
                    ", imageSize.scaledHeight ${imageSize.scaledHeight}" +
                    ", sigFactor.positionX ${sigFactor.positionX}" +
                    ", sigFactor.positionY ${sigFactor.positionY}" +
                    ", moveX $deltaX" +
                    ", moveY $deltaY"
        )
    }

    // Runs the branch matching whether the resulting scale falls below, above or within the allowed range.
    private fun wrapScale(
        currentScale: Float,
        scaleFactor: Float,
        initialAsMin: () -> Unit,
        initialAsMax: () -> Unit,
        doAction: () -> Unit,
    ) {
        // scaleFactor is relative, so it is tested against the absolute range only after being
        // multiplied by currentScale.
        val scale = currentScale * scaleFactor
        when {
            scale < minScale -> initialAsMin()
            scale > maxScale -> initialAsMax()
            else -> doAction()
        }
    }

    init {
        sigFactor = SigFactor()
        // Scales about the image centre, which is (width/2, -height/2) in y-up space, then adds
        // the fractional offsets in pixels. No clamping runs at construction.
        matrix.setScale(scale, scale, imageSize.imageWidth * 0.5f, -imageSize.imageHeight * 0.5f)
        matrix.postTranslate(positionX * imageSize.viewWidth, positionY * imageSize.viewHeight)
        sigFactor.init(matrix)
        this.imageSize.init(sigFactor)
        currentScale = scale
    }

    companion object {
        /**
         * Zoom limits for absolute scale, relative to the cover-fitted size.
         */
        private const val minScale = 1.0f
        private const val maxScale = 3.0f
        private val TAG: String = MatrixController::class.java.simpleName
    }
}
