/*
 * Supplies ViewModel creation extras, using the caller's supplier when one is given and otherwise
 * the activity's default extras.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class FlashbackDetailExtrasSupplier(
    private val extrasSupplier: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    /**
     * Each call invokes the supplier again, and nothing is cached.
     */
    override fun invoke(): CreationExtras = extrasSupplier?.invoke() ?: activity.defaultViewModelCreationExtras
}
