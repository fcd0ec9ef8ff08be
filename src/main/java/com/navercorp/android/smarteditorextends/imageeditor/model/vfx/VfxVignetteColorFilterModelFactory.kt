/*
 * Singleton function object that builds a new VfxVignetteColorFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxVignetteColorFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxVignetteColorFilterModel()
    }
}
