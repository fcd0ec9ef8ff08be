package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

/**
 * Each call builds a separate VfxSaturationFilterModel instance rather than reusing one.
 */
internal object FilterTypeFactory11 : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxSaturationFilterModel()
    }
}
