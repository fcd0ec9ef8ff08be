/*
 * Acts as a function that yields ViewModel creation extras, for callers that expect a lambda
 * rather than a ready value.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class TourAlbumActivityCreationExtrasFallback(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The activity's defaults are used only when no producer was passed in, because the producer's
     * result is non-null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
