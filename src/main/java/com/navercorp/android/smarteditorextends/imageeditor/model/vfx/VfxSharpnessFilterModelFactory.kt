/*
 * Singleton function object that builds a new VfxSharpnessFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxSharpnessFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxSharpnessFilterModel()
    }
}
