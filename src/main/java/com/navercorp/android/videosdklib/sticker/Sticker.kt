package com.navercorp.android.videosdklib.sticker

import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.renderer.graph.VfxNode
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.model.segment.SegmentData

/**
 * [Sticker]는 화면에 얹을 화면 요소(스티커)를 표현하는 모델 입니다.
 *
 * [Sticker]는 [segment] 정보를 기반으로 렌더러를 위한 렌딩 옵션 정보를 관리하고,
 * 스티커에 따라 내부적으로 [VfxSprite]를 가져야 할 수 있습니다.
 *
 * @property [segment] [Sticker]의 render 정보를 담고 있는 [SegmentData]
 */
abstract class Sticker(val segment: SegmentData? = null) {

    /**
     * Subclasses update both flags; isReadyToRendering may become true later, on another thread.
     */
    var isInitialized: Boolean = false
    var isReadyToRendering: Boolean = false

    /**
     * This links the sticker into the graph between srcNode and dstNode, sized to width by height
     * pixels.
     */
    abstract fun attach(
        srcNode: VfxNode, dstNode: VfxNode, width: Int, height: Int
    )
    abstract fun initialize()
    abstract fun release()
    /**
     * Returns null when the sticker has no sprite to draw.
     */
    abstract fun makeVfxSprite(vfxContext: VfxContext): VfxSprite?
}
