package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu
import com.navercorp.android.vfx.lib.VfxGLOffscreenWindow
import com.navercorp.android.vfx.lib.VfxGLTextureView
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter

/**
 * Base of the filter models: each wraps the engine filters (one for the screen, one for the
 * off-screen window used when saving) and keeps the values they are built from.
 *
 * The state kept here is shared by every model: whether a value has been cached (so a rollback
 * restores it instead of dropping the filter) and whether the model is marked to be removed at the
 * next commit.
 */
abstract class VfxFilterModel {

    /**
     * One entry a kind of filter; [filterModel] makes a fresh model of that kind, [usageLocation]
     * is the menu whose changes it belongs to (a cancel there rolls it back).
     */
    enum class FilterType(val filterModel: () -> VfxFilterModel, val usageLocation: MainMenu) {
        NOT_DEFINED(DefaultVfxFilterModelFactory, MainMenu.CLOSED),
        FIND_FACE(VfxFindFaceFilterModelFactory, MainMenu.MOSAIC),
        LOOK_UP_FILTER(VfxLutFilterModelFactory, MainMenu.FILTER),
        BOKEH_FILTER(VfxBokehFilterModelFactory, MainMenu.FILTER),
        FILM_FILTER(VfxFilmFilterModelFactory, MainMenu.FILTER),
        TRANSFORM_FILTER(VfxTransformFilterModelFactory, MainMenu.CROP),
        CORRECTION_AUTO_FILTER(VfxCorrectionAutoFilterModelFactory, MainMenu.CORRECTION),
        CORRECTION_AUTO_WHITE_BALANCE_FILTER(VfxCorrectionAWBFilterModelFactory, MainMenu.CORRECTION),
        BRIGHTNESS_FILTER(VfxBrightnessFilterModelFactory, MainMenu.CORRECTION),
        CONTRAST_FILTER(VfxContrastFilterModelFactory, MainMenu.CORRECTION),
        SATURATION_FILTER(VfxSaturationFilterModelFactory, MainMenu.CORRECTION),
        EXPOSURE_FILTER(VfxExposureFilterModelFactory, MainMenu.CORRECTION),
        SHARPNESS_FILTER(VfxSharpnessFilterModelFactory, MainMenu.CORRECTION),
        COLOR_TEMPERATURE_FILTER(VfxColorTemperatureFilterModelFactory, MainMenu.CORRECTION),
        TILT_SHIFT_BLUR_FILTER(VfxTiltShiftBlurFilterModelFactory, MainMenu.CORRECTION),
        VIGNETTING_BLUR_FILTER(VfxVignetteBlurFilterModelFactory, MainMenu.CORRECTION),
        VIGNETTING_COLOR_FILTER(VfxVignetteColorFilterModelFactory, MainMenu.CORRECTION),
        PARTIAL_MOSAIC_FILTER(VfxPartialMosaicFilterModelFactory, MainMenu.MOSAIC),
        MULTIPLE_STICKER_FILTER(VfxMultipleStickerFilterModelFactory, MainMenu.MOSAIC),
        FACE_DETECTION_STICKER_FILTER(VfxFaceDetectionStickerFilterModelFactory, MainMenu.MOSAIC),
        PARTIAL_BLUR_FILTER(VfxPartialBlurFilterModelFactory, MainMenu.MOSAIC),
        PARTIAL_SIGN(VfxPartialSignFilterModelFactory, MainMenu.SIGN),
        CROP_FILTER(VfxCropFilterModelFactory, MainMenu.CROP);

        /** Whether the given menu edits this kind of filter. */
        fun isAvailableWith(menu: MainMenu): Boolean = usageLocation == menu
    }

    abstract val filterType: FilterType

    abstract var onScreenFilter: VfxBaseFilter
    abstract var offScreenFilter: VfxBaseFilter

    /** Set when the filter is removed in a sub-menu; the removal takes effect at the next commit. */
    var shouldBeDeletedBeforeCommit = false

    /** True once a value was cached and until the cache is restored or cleared. */
    var hasCache = false
        private set

    abstract fun getFilterBasedOnModel(isOnScreen: Boolean): VfxBaseFilter

    abstract fun applyFilter(glTextureView: VfxGLTextureView, isOnScreen: Boolean)

    abstract fun applyFilterToOffScreen(glOffScreenWindow: VfxGLOffscreenWindow, requestRenderOnApply: Boolean)

    /** The GL context is gone: the engine filters must be made anew. */
    abstract fun onGlInvalid()

    /** Takes the given filter off the view and redraws it. */
    open fun clearFilter(glTextureView: VfxGLTextureView, filter: VfxBaseFilter) {
        glTextureView.removeFilter(filter)
        glTextureView.requestRender()
    }

    open fun cacheAppliedValue() {
        hasCache = true
    }

    open fun resetToCachedValue() {
        hasCache = false
    }

    open fun clearCache() {
        hasCache = false
    }

    open fun clearRecentCache() {
    }

    /** Forgets the cache and the removal mark, as a model that was never applied. */
    fun clearState() {
        hasCache = false
        shouldBeDeletedBeforeCommit = false
    }
}
