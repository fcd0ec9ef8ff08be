/*
 * Singleton function object returning a new VfxFilmFilterModel each time it is invoked.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object VfxFilmFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return VfxFilmFilterModel()
    }
}
