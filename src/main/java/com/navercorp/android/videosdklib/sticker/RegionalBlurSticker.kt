/*
 * Blurs one rectangle of the frame by putting a partial blur filter node between the source and
 * destination nodes. The rectangle is given in a centered space from -0.5 to 0.5 with y pointing
 * up, and attach maps it into pixel space. The sticker has no sprite and nothing to load or free.
 */
package com.navercorp.android.videosdklib.sticker

import android.graphics.Rect
import android.graphics.RectF
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter
import com.navercorp.android.vfx.lib.renderer.graph.VfxFilterNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxNodeConnectionParam
import com.navercorp.android.vfx.lib.sprite.VfxSprite

class RegionalBlurSticker(
    var rect: RectF,
    var intensity: Float,
) : Sticker() {

    override fun attach(
        srcNode: VfxNode,
        dstNode: VfxNode,
        width: Int,
        height: Int
    ) {
        val filter = VfxPartialBlurFilter()
        // For 1000x800 output, rect (-0.25, 0.25, 0.25, -0.25) maps to (250, 200, 750, 600), with
        // y flipped because source top is 0.5 and bottom is -0.5.
        val targetRect = mapRect(rect, -0.5f, 0.5f, 0.5f, -0.5f, 0f, 0f, width.toFloat(), height.toFloat())
        // The float intensity is truncated to an integer, so 7.9 becomes 7.
        filter.setBlurDataList(
            arrayListOf(
                VfxPartialBlurFilter.BlurPatch(
                    Rect().also { targetRect.round(it) },
                    intensity.toInt(), 0f, VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.RECTANGLE, 1.0f
                )
            )
        )
        val filterNode = VfxFilterNode("Partial blur $this", filter)
        // Source feeds the filter stretched with FIT_XY and without blending, and the filter
        // output then goes to the destination.
        srcNode.putNextNode(filterNode, filterNode.prevNodeCount, 0,
            VfxNodeConnectionParam(VfxNode.ScaleType.FIT_XY, null).also {
                it.disableBlend()
            })
        filterNode.putNextNode(dstNode, dstNode.prevNodeCount, 0, null)
    }

    override fun initialize() {

    }

    override fun release() {

    }

    /**
     * The effect is carried by the filter node, so no sprite is produced.
     */
    override fun makeVfxSprite(vfxContext: VfxContext): VfxSprite? {
        return null
    }

    /**
     * Linearly maps each edge from the source bounds to the destination bounds; a source span that
     * runs downward, like top 0.5 to bottom -0.5, flips that axis.
     */
    private fun mapRect(
        src: RectF,
        src_min_x: Float, src_min_y: Float,
        src_max_x: Float, src_max_y: Float,
        dst_min_x: Float, dst_min_y: Float,
        dst_max_x: Float, dst_max_y: Float
    ): RectF {
        val srcWidth = src_max_x - src_min_x
        val srcHeight = src_max_y - src_min_y
        val dstWidth = dst_max_x - dst_min_x
        val dstHeight = dst_max_y - dst_min_y
        val srcLeft = (src.left - src_min_x) / srcWidth
        val srcRight = (src.right - src_min_x) / srcWidth
        val srcTop = (src.top - src_min_y) / srcHeight
        val srcBottom = (src.bottom - src_min_y) / srcHeight
        return RectF(
            srcLeft * dstWidth + dst_min_x,
            srcTop * dstHeight + dst_min_y,
            srcRight * dstWidth + dst_min_x,
            srcBottom * dstHeight + dst_min_y
        )
    }

    companion object {
        /**
         * Source bounds matching the literals passed in attach: x from -0.5 at left to 0.5 at
         * right, y from 0.5 at top to -0.5 at bottom.
         */
        private const val SOURCE_LEFT = -0.5f
        private const val SOURCE_TOP = 0.5f
        private const val SOURCE_RIGHT = 0.5f
        private const val SOURCE_BOTTOM = -0.5f
    }
}
