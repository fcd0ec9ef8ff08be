/*
 * Singleton function object that builds a new VfxCorrectionAWBFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxCorrectionAWBFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxCorrectionAWBFilterModel()
    }
}
