package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

/**
 * Each call builds a separate VfxMultipleStickerFilterModel instance rather than reusing one.
 */
internal object FilterTypeFactory19 : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxMultipleStickerFilterModel()
    }
}
