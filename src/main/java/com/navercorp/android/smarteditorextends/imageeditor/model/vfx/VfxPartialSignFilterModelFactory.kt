/*
 * Singleton function object that builds a new VfxPartialSignFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxPartialSignFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxPartialSignFilterModel()
    }
}
