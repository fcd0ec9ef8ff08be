/*
 * Singleton function object that builds a new VfxVignetteBlurFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxVignetteBlurFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxVignetteBlurFilterModel()
    }
}
