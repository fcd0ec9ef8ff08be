/*
 * Wraps an optional creation-extras producer and falls back to the activity's default extras only
 * when the producer is null.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun ComponentActivity.provideCreationExtras1(extrasProducer: (() -> CreationExtras)?): () -> CreationExtras = {
    extrasProducer?.invoke() ?: defaultViewModelCreationExtras
}
