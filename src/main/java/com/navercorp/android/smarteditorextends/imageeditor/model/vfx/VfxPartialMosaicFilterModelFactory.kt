/*
 * Singleton function object that builds a new VfxPartialMosaicFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxPartialMosaicFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxPartialMosaicFilterModel()
    }
}
