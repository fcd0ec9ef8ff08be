/*
 * Singleton function object that builds a new VfxFaceDetectionStickerFilterModel each time it is
 * invoked.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxFaceDetectionStickerFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxFaceDetectionStickerFilterModel()
    }
}
