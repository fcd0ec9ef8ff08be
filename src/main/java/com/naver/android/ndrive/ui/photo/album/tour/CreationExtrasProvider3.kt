/*
 * Supplies CreationExtras for view-model creation from an optional producer, or from the
 * activity's defaults when there is no producer.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity's defaults are used only when the producer itself is null, because the
        // producer's result type is non-null.
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
