/*
 * Hands out view-model creation extras, using the optional caller-supplied lambda first and the
 * activity's default extras otherwise.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null lambda and a lambda that returns null both fall back to the activity defaults.
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
