/*
 * Applies one sign particle to the image as a sticker through the vfx library. On-screen and
 * off-screen sticker filters are separate instances. getFilterBasedOnModel sets up the chosen one
 * from the first particle's bitmap, rotation and region on the image. applyFilter and
 * applyFilterToOffScreen then attach that filter to a texture view or an offscreen window.
 * onGlInvalid replaces both instances, so later calls set up new filters.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.SignParticle
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxStickerFilter

class VfxPartialSignFilterModel : VfxRelativePartialFilterModel<SignParticle>() {
    override val filterType by lazy {
        FilterType.PARTIAL_SIGN
    }

    override var onScreenFilter: VfxBaseFilter = VfxStickerFilter()
    override var offScreenFilter: VfxBaseFilter = VfxStickerFilter()

    public override fun addParticle(particle: SignParticle) {
        // Throws on a second particle, so this method leaves at most one entry in particles, and
        // that entry is the one getFilterBasedOnModel draws.
        if (countParticles() > 0) {
            throw IllegalStateException("PartialSignFilterModel can host only one direct child")
        }

        super.addParticle(particle)
    }

    override fun applyFilter(
        glTextureView: VfxGLTextureView,
        isOnScreen: Boolean
    ) {
        // getFilterBasedOnModel returns this same instance, so removing it first keeps the view
        // from holding it twice after the add.
        glTextureView.removeFilter(if (isOnScreen) onScreenFilter else offScreenFilter)
        glTextureView.addFilter(getFilterBasedOnModel(isOnScreen))
        glTextureView.requestRender()
    }

    override fun applyFilterToOffScreen(
        glOffScreenWindow: VfxGLOffscreenWindow,
        needPreview: Boolean
    ) {
        // Nothing is removed from the offscreen window first, and a render is only requested when
        // needPreview is set.
        glOffScreenWindow.addFilter(getFilterBasedOnModel(false))
        if (needPreview) {
            glOffScreenWindow.requestRender()
        }
    }

    override fun getFilterBasedOnModel(isOnScreen: Boolean): VfxStickerFilter {
        val filter = (if (isOnScreen) onScreenFilter else offScreenFilter) as VfxStickerFilter
        // Without a particle the filter is returned untouched, keeping its last settings. The
        // rotation undoes quarter turns from the free angle, for example 10 degrees with one right
        // turn gives -80.
        particles.firstOrNull()?.let { signParticle ->
            filter.setRotationDegree(imageRotateDegree - rightRotateCount * 90)
            filter.setStickerBitmap(signParticle.toBitmap(), false, false)
            filter.setAttachRegion(getParticleRegionOnImage(signParticle))
        }

        return filter
    }

    /**
     * New filter objects replace the old ones, so nothing set on them before the GL loss is
     * reused.
     */
    override fun onGlInvalid() {
        onScreenFilter = VfxStickerFilter()
        offScreenFilter = VfxStickerFilter()
    }
}
