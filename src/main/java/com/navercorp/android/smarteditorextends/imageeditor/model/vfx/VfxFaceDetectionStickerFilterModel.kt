/*
 * Draws stickers over the image from the model's particles, on either the live texture view or an
 * off-screen window. getFilterBasedOnModel turns each particle's region, rotation and sprite row
 * and column into a sticker region on the chosen filter. The two apply methods set the sprite
 * sheet asset, add the filter and ask for a render. onGlInvalid swaps both filters for new
 * instances.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Rect
import android.graphics.RectF

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionStickerParticle
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxMultipleStickerFilter

class VfxFaceDetectionStickerFilterModel :
    VfxPartialFilterModel<FaceDetectionStickerParticle>() {

    override val filterType: FilterType
        get() = FilterType.FACE_DETECTION_STICKER_FILTER
    /**
     * Sprite sheet that both apply methods pass with a 6 by 2 grid; each particle's row and column
     * pick a cell from it.
     */
    private val assetPath = "sticker/sticker_sprite_sheet.png"

    override var onScreenFilter: VfxBaseFilter = VfxMultipleStickerFilter()

    override var offScreenFilter: VfxBaseFilter = VfxMultipleStickerFilter()
    private val stickerSize = ScreenUtils.dpToPixel(100f)

    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxMultipleStickerFilter {
        // The cast expects the chosen filter to be a VfxMultipleStickerFilter and throws
        // ClassCastException if it holds any other filter.
        val stickerFilter = (if (isOnScreen) onScreenFilter else offScreenFilter) as VfxMultipleStickerFilter
        // Rotation is the negated view rotation minus quarter turns: viewRotateDegree 30 with
        // initialRightRotation 1 gives -30 - 90 = -120.
        val stickerRegionList = particles.map {
            VfxMultipleStickerFilter.StickerRegion(
                RectF(it.region),
                -it.viewRotateDegree - (it.initialRightRotation * 90),
                it.rowAndCols.first,
                it.rowAndCols.second,
                210f / 100f
            )
        }
        stickerFilter.setStickerRegionList(stickerRegionList)
        return stickerFilter
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxMultipleStickerFilter()
        offScreenFilter = VfxMultipleStickerFilter()
    }

    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        isOnScreen: Boolean,
    ) {
        val filter = (if (isOnScreen) onScreenFilter else offScreenFilter) as VfxMultipleStickerFilter
        // The filter is taken off the view first, and is added back only after its sprite sheet
        // and regions are set.
        glTextureView.removeFilter(filter)
        filter.setStickerSpriteSheetAsset(assetPath, 6, 2)
        glTextureView.addFilter(getFilterBasedOnModel(isOnScreen))
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        refresh: Boolean,
    ) {
        getFilterBasedOnModel(false).let {
            it.setStickerSpriteSheetAsset(assetPath, 6, 2)
            glOffScreenWindow.addFilter(it)
            if (refresh) {
                glOffScreenWindow.requestRender()
            }
        }
    }

    fun addSticker(particle: FaceDetectionStickerParticle) {
        addParticle(particle)
    }

    /**
     * Centres a square of stickerSize on the canvas, with integer halving: bounds 0,0,1000,800 and
     * size 300 give 350,250,650,550.
     */
    fun getDefaultRegion(canvasBound: Rect): Rect {
        return Rect(
            canvasBound.centerX() - stickerSize / 2,
            canvasBound.centerY() - stickerSize / 2,
            canvasBound.centerX() + stickerSize / 2,
            canvasBound.centerY() + stickerSize / 2
        )
    }
}
