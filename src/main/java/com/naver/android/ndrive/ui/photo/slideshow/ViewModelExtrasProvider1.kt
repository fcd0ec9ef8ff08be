/*
 * Supplies creation extras for a view model: the producer's result when a producer was given,
 * otherwise the activity's default extras.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelExtrasProvider1(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
