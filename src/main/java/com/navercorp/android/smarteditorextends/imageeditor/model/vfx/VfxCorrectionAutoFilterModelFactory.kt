/*
 * Singleton function object that builds a new VfxCorrectionAutoFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxCorrectionAutoFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxCorrectionAutoFilterModel()
    }
}
