/*
 * Turns the placed sticker particles into sticker regions for a VfxMultipleStickerFilter, with one
 * instance for the on-screen view and one for the offscreen window. getFilterBasedOnModel rebuilds
 * the whole region list from the particles on each call. The on-screen path loads the sprite sheet
 * and adds the filter only if it is not already applied. The offscreen path loads and adds every
 * time. getDefaultRegion gives a centred square for a new sticker, and onGlInvalid replaces both
 * filters.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import android.graphics.Rect
import android.graphics.RectF

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MultipleStickerParticle
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxMultipleStickerFilter

class VfxMultipleStickerFilterModel: VfxPartialFilterModel<MultipleStickerParticle>() {
    /**
     * The same asset and sheet arguments are passed on both apply paths.
     */
    private val assetPath = "sticker/sticker_sprite_sheet.png"
    override val filterType by lazy { FilterType.MULTIPLE_STICKER_FILTER }

    override var onScreenFilter: VfxBaseFilter = VfxMultipleStickerFilter()
    override var offScreenFilter: VfxBaseFilter = VfxMultipleStickerFilter()

    override fun getFilterBasedOnModel(onScreen: Boolean): VfxMultipleStickerFilter {
        val stickerFilter = (if(onScreen) onScreenFilter else offScreenFilter) as VfxMultipleStickerFilter
        // The list is rebuilt from scratch, so moved or removed particles are reflected, and
        // particle order is kept.
        val list = mutableListOf<VfxMultipleStickerFilter.StickerRegion>()
        for(particle in particles) {
            list.add(particle.toStickerRegion())
        }
        stickerFilter.setStickerRegionList(list)

        return stickerFilter
    }

    fun addSticker(particle: MultipleStickerParticle) {
        super.addParticle(particle)
    }

    override fun applyFilter(glTextureView: VfxGLTextureView, onScreen: Boolean) {
        val filterBasedOnModel = getFilterBasedOnModel(onScreen)
        // If the filter is already applied, only its region list (just refreshed) changes before
        // the render. This avoids adding a second copy.
        if(!glTextureView.isAppliedFilter(filterBasedOnModel)) {
            filterBasedOnModel.setStickerSpriteSheetAsset(this.assetPath, 6, 2)
            glTextureView.addFilter(filterBasedOnModel)
        }
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow,
                                        requestRender: Boolean) {
        val filterBasedOnModel = getFilterBasedOnModel(onScreen = false)
        // No applied check is made here; the asset is set and the filter is added on every call.
        filterBasedOnModel.setStickerSpriteSheetAsset(this.assetPath, 6, 2)
        glOffScreenWindow.addFilter(filterBasedOnModel)
        if(requestRender) {
            glOffScreenWindow.requestRender()
        }
    }

    /**
     * This is computed once per instance. Halving truncates, so an odd size such as 301 gives a
     * 300-pixel-wide square.
     */
    private val stickerSize = ScreenUtils.dpToPixel(100f)
    /**
     * For example, bounds (0, 0, 1000, 800) with size 300 give (350, 250, 650, 550).
     */
    fun getDefaultRegion(canvasBound: Rect): Rect {
        return Rect(
            canvasBound.centerX() - stickerSize / 2,
            canvasBound.centerY() - stickerSize / 2,
            canvasBound.centerX() + stickerSize / 2,
            canvasBound.centerY() + stickerSize / 2,
        )
    }

    override fun onGlInvalid() {
        onScreenFilter = VfxMultipleStickerFilter()
        offScreenFilter = VfxMultipleStickerFilter()
    }

    companion object {
        private fun MultipleStickerParticle.toStickerRegion(): VfxMultipleStickerFilter.StickerRegion {
            val parentRect = this.region
            val region = RectF(
                parentRect.left.toFloat(),
                parentRect.top.toFloat(),
                parentRect.right.toFloat(),
                parentRect.bottom.toFloat(),
            )
            // The view rotation is negated before it is passed to the filter.
            val rotationDegree = -this.viewRotateDegree
            val row = this.rowAndCols.first
            val col = this.rowAndCols.second

            return VfxMultipleStickerFilter.StickerRegion(
                region,
                rotationDegree,
                row,
                col,
                1.0f
            )
        }
    }
}
