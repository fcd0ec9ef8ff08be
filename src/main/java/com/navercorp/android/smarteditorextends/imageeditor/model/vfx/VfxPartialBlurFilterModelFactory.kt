/*
 * Singleton function object that builds a new VfxPartialBlurFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxPartialBlurFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxPartialBlurFilterModel()
    }
}
