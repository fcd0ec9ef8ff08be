/*
 * Singleton function object that builds a new VfxColorTemperatureFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxColorTemperatureFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxColorTemperatureFilterModel()
    }
}
