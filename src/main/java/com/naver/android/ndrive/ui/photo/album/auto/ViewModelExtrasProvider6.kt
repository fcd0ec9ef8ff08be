/*
 * Returns the optional function's CreationExtras, or the activity's default extras when there is
 * no function or it yields null.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider6(private val function: Function0<CreationExtras?>?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = function?.invoke() ?: activity.defaultViewModelCreationExtras
}
