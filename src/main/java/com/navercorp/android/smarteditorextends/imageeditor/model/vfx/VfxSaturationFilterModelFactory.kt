/*
 * Singleton function object that builds a new VfxSaturationFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxSaturationFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxSaturationFilterModel()
    }
}
