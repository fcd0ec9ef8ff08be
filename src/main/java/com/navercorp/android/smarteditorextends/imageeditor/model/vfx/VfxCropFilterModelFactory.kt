/*
 * Singleton function object returning a new VfxCropFilterModel each time it is invoked.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxCropFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxCropFilterModel()
    }
}
