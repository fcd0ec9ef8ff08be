/*
 * Supplies ViewModel creation extras from the given producer when one is set, and otherwise the
 * activity's default extras.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
