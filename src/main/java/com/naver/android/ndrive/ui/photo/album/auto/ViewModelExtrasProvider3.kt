/*
 * Supplies CreationExtras, using the optional function's result and falling back to the activity's
 * defaults when the function is null or returns null.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider3(private val function: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = function?.invoke() ?: activity.defaultViewModelCreationExtras
}
