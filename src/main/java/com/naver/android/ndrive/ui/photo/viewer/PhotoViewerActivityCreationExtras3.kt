/*
 * Wraps an optional extras producer as a function that builds CreationExtras only when called.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class PhotoViewerActivityCreationExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls back to the activity's default extras, read at call time.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
