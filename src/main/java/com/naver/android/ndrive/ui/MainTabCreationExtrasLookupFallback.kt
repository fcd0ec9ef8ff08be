/*
 * Returns the caller's creation extras when a producer exists and yields non-null, falling back to
 * the activity's defaultViewModelCreationExtras otherwise.
 */
package com.naver.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainTabCreationExtrasLookupFallback(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
