/*
 * Singleton function object returning a new VfxBokehFilterModel each time it is invoked.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxBokehFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxBokehFilterModel()
    }
}
