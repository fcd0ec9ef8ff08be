/*
 * Turns a cover or text segment's image file into a bitmap for the render graph.
 * updateStickerBitmap decides whether the path changed, recycles the old bitmap and decodes the
 * new file on a background thread. A generation counter and the isInitialized flag, both checked
 * under the object's lock, decide whether a finished decode is kept or recycled.
 * isReadyToRendering is false while a decode is pending, and makeVfxSprite builds a sprite only
 * from a stored bitmap.
 */
package com.navercorp.android.videosdklib.sticker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.renderer.graph.VfxNode
import com.navercorp.android.vfx.lib.renderer.graph.VfxNodeConnectionParam
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.model.segment.CoverSegmentData
import com.navercorp.android.videosdklib.model.segment.SegmentData
import com.navercorp.android.videosdklib.model.segment.TextSegmentData
import com.navercorp.android.videosdklib.tools.vfxSpriteMaker
import kotlin.concurrent.thread

/**
 * [ImageSticker]는 정지 이미지 제공하는 스티커 클래스입니다.
 *
 * [ImageSticker]는 실제 정지 이미지를 [segment]가 가진 정지 이미지 파일로부터 생성하여 렌더링 파이프라인에 포함시킵니다.
 *
 * @property [segment] [ImageSticker]는 [segment]가 가진 정지 이미지 파일로부터 생성합니다.
 */
class ImageSticker(segment: SegmentData) : Sticker(segment) {

    /**
     * The path is kept with the bitmap so that an update to the same path can skip decoding again.
     */
    private var bitmapInfo: Pair<String, Bitmap>? = null

    /**
     * Incremented on every image change so that only the most recently started decode is kept.
     */
    @Volatile
    private var decodeGeneration = 0

    override fun attach(
        srcNode: VfxNode,
        dstNode: VfxNode,
        width: Int,
        height: Int
    ) {
        // Connects source to destination directly, with center-crop scaling and blending, at the
        // destination's current previous-node count.
        srcNode.putNextNode(
            dstNode,
            dstNode.prevNodeCount, 0,
            VfxNodeConnectionParam(VfxNode.ScaleType.CENTER_CROP, null).also {
                it.enableBlend()
            }
        )
    }

    /**
     * Shares its lock with release and with the decode thread's synchronized(this), since this
     * inside the thread lambda is the sticker.
     */
    @Synchronized
    override fun initialize() {
        isInitialized = true
        updateStickerBitmap()
    }

    /**
     * Returns null until a decode has stored a bitmap.
     */
    override fun makeVfxSprite(vfxContext: VfxContext): VfxSprite? {
        return bitmapInfo?.second?.let {
            vfxSpriteMaker.makeByBitmap(vfxContext, it, 0)
        }
    }

    @Synchronized
    override fun release() {
        isInitialized = false
        isReadyToRendering = false
        // isInitialized is already false here, so a decode still in flight recycles its result
        // instead of storing it.
        bitmapInfo?.second?.recycle()
        bitmapInfo = null
    }

    fun segmentDataUpdated(updated: Boolean) {
        if (updated) {
            updateStickerBitmap()
        }
    }

    private fun updateStickerBitmap() {
        // Segments other than cover or text have no image path and take the blank branch.
        val stickerImagePath = when (val theSegment = segment) {
            is CoverSegmentData -> theSegment.coverImagePath
            is TextSegmentData -> theSegment.textImagePath
            else -> null
        }
        if (stickerImagePath.isNullOrBlank()) {
            // Bumping the generation makes any pending decode discard its result.
            decodeGeneration++
            isReadyToRendering = true
            bitmapInfo?.second?.recycle()
            bitmapInfo = null
        } else {
            // The same path with a live bitmap needs no new decode.
            if (bitmapInfo?.first == stickerImagePath && bitmapInfo?.second != null) {
                isReadyToRendering = true
            } else {
                isReadyToRendering = false
                // The old bitmap is recycled before the new decode finishes, and bitmapInfo is
                // cleared so that it no longer refers to it.
                bitmapInfo?.second?.recycle()
                bitmapInfo = null
                // Each decode remembers its generation; path A started as 1 and path B as 2 means
                // A's result is dropped when it finishes.
                val generation = ++decodeGeneration
                thread(name = "StickerImageAsBitmap") {
                    val bitmap = BitmapFactory.decodeFile(stickerImagePath)
                    synchronized(this) {
                        // Kept only if the sticker is still initialized and no later update has
                        // started a newer decode.
                        if (isInitialized && generation == decodeGeneration) {
                            bitmapInfo = Pair(stickerImagePath, bitmap)
                            isReadyToRendering = true
                        } else {
                            bitmap?.recycle()
                        }
                    }
                }
            }
        }
    }
}
