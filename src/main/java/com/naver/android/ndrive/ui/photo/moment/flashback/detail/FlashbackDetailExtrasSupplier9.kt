/*
 * Works the same way as FlashbackDetailExtrasSupplier: it uses the caller's creation extras when
 * given, or else the activity's default extras.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class FlashbackDetailSecondExtrasSupplier(
    private val extrasSupplier: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The result is worked out again on every call.
     */
    override fun invoke(): CreationExtras = extrasSupplier?.invoke() ?: activity.defaultViewModelCreationExtras
}
