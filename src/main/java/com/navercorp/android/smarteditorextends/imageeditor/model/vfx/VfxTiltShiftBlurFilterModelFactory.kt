/*
 * Singleton function object that builds a new VfxTiltShiftBlurFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxTiltShiftBlurFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxTiltShiftBlurFilterModel()
    }
}
