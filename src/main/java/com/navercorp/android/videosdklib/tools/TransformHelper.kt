/*
 * Decides whether a segment carries any zoom, crop offset or flip, and builds the 4x4 matrix that
 * applies them. isValidTransform is a cheap check on the same segment fields that
 * getTransformMatrix reads. Callers can use it to skip building a matrix when nothing would
 * change. Both methods treat a null segment as no transform: false, or an identity matrix.
 */
package com.navercorp.android.videosdklib.tools

import android.renderscript.Matrix4f
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.model.segment.VideoSegmentDataWrapper
import com.navercorp.android.videosdklib.renderer.RenderingDataHolder
import kotlin.math.max

class TransformHelper {

    fun isValidTransform(segment: VideoSegmentDataWrapper?): Boolean {
        if (segment == null) {
            return false
        }

        // Rotation is not checked here, so a segment that is only rotated reports false.
        if (segment.scale != 1.0f ||
            segment.cropPosition.positionX != 0f ||
            segment.cropPosition.positionY != 0f ||
            segment.flip.isFlipHorizontal ||
            segment.flip.isFlipVertical
        ) {
            return true
        }

        return false
    }

    fun getTransformMatrix(
        segment: VideoSegmentDataWrapper?,
        texWidth: Float,
        texHeight: Float,
        viewWidth: Float,
        viewHeight: Float,
    ): Matrix4f {
        val matrix = Matrix4f()

        if (segment == null) {
            return matrix
        }

        VideoSdkLibLogger.log(
            RenderingDataHolder::class.java.simpleName,
            "matrix verticalFlip ${segment.flip.isFlipVertical}, " +
                "horizontalFlip ${segment.flip.isFlipHorizontal}, " +
                "scale ${segment.scale}, " +
                "translate [${segment.cropPosition.positionX}, ${segment.cropPosition.positionY}]",
        )

        // Cover-fit factor, where the larger ratio makes the texture fill the view. For a 100x50
        // texture in a 200x200 view, max(2, 4) = 4, so each axis spans 200 / 4 = 50 units and
        // positionX 0.5 shifts by 25.
        val fitScale = max(viewWidth / texWidth, viewHeight / texHeight)

        // Matrix4f post-multiplies, so this translation acts after the scale below and is not
        // itself scaled.
        matrix.translate(
            segment.cropPosition.positionX * (viewWidth / fitScale),
            segment.cropPosition.positionY * (viewHeight / fitScale),
            0f,
        )

        // For 90 or 270 degree rotations the flags swap axes: the vertical flip negates x and the
        // horizontal flip negates y.
        val flipScale = when (segment.rotation) {
            90, 270 -> {
                floatArrayOf(
                    if (segment.flip.isFlipVertical) -1f else 1f,
                    if (segment.flip.isFlipHorizontal) -1f else 1f,
                )
            }
            else -> {
                floatArrayOf(
                    if (segment.flip.isFlipHorizontal) -1f else 1f,
                    if (segment.flip.isFlipVertical) -1f else 1f,
                )
            }
        }

        matrix.scale(
            flipScale[0] * segment.scale,
            flipScale[1] * segment.scale,
            1f,
        )

        return matrix
    }
}
