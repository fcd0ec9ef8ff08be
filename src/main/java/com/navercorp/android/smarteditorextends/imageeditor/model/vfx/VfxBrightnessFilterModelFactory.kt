/*
 * Singleton function object that builds a new VfxBrightnessFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxBrightnessFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxBrightnessFilterModel()
    }
}
