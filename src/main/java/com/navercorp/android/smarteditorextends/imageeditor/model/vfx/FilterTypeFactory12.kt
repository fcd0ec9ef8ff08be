package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

/**
 * Each call builds a separate VfxExposureFilterModel instance rather than reusing one.
 */
internal object FilterTypeFactory12 : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxExposureFilterModel()
    }
}
