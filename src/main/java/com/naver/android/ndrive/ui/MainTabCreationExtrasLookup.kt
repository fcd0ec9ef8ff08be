/*
 * Supplies ViewModel creation extras: the caller's producer result when a producer exists and
 * returns non-null, otherwise the activity's default extras.
 */
package com.naver.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainTabCreationExtrasLookup(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
