package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

/**
 * You mustn't apply it to offscreen rendering model because face detection uses glTextureView.
 */
internal object VfxFindFaceFilterModelFactory : () -> VfxFilterModel {
    /**
     * Returns a fresh face-finding model on every call; it keeps no instance of its own.
     */
    override fun invoke(): VfxFilterModel {
        return VfxFindFaceFilterModel()
    }
}
