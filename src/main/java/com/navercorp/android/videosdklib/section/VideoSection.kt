package com.navercorp.android.videosdklib.section

import com.navercorp.android.videosdklib.exception.MediaCodecInitializationException
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.sticker.Sticker

internal class VideoSection(startTimeUs: Long, endTimeUs : Long) : Section(startTimeUs, endTimeUs) {

    override var compositors = arrayListOf<SurfaceCompositor>()
    var stickers = arrayListOf<Sticker>()

    @Throws(MediaCodecInitializationException::class)
    override fun initialize(reinitialize: Boolean) {
        // The base section is initialized before the stickers, so a
        // MediaCodecInitializationException from it leaves the stickers uninitialized.
        super.initialize(reinitialize)

        stickers.forEach { it.initialize() }
    }

    override fun release() {
        super.release()

        // Section 의 스티커를 삭제한다.
        // 단, 다음 섹션이 현재 섹션과 동일한 스티커를 가지고 있다면 삭제하지 않는다. (다음 섹션에서도 이 스티커를 사용함)
        stickers.forEach { sticker ->
            val isNextSectionHasSameSticker = (next as? VideoSection)?.stickers?.contains(sticker) ?: false
            if (!isNextSectionHasSameSticker) {
                sticker.release()
            }
        }
    }

}
