/*
 * Singleton function object that builds a new DefaultVfxFilterModel on every invocation.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

internal object DefaultVfxFilterModelFactory : () -> VfxFilterModel {
    override fun invoke(): VfxFilterModel {
        return DefaultVfxFilterModel()
    }
}
