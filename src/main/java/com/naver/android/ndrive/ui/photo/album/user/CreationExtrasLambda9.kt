/*
 * Supplies CreationExtras to the caller.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasLambda9(val function: (() -> CreationExtras)?, val activity: ComponentActivity) : () -> CreationExtras {
    /**
     * Uses the given function's extras when a function was passed, otherwise the activity's
     * default extras.
     */
    override fun invoke(): CreationExtras = function?.invoke() ?: activity.defaultViewModelCreationExtras
}
