/*
 * Singleton function object that builds a new VfxMultipleStickerFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxMultipleStickerFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxMultipleStickerFilterModel()
    }
}
