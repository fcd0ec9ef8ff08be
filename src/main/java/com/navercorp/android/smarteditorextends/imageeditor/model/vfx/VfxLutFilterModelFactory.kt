/*
 * Singleton function object returning a new VfxLutFilterModel each time it is invoked.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxLutFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxLutFilterModel()
    }
}
