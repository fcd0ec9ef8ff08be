/*
 * Yields the supplied extras getter's result when one is given, otherwise the activity's default
 * view model creation extras.
 */
package com.naver.android.ndrive.ui.trash

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasGetter(private val extrasGetter: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {

    override fun invoke() = extrasGetter?.let { getter -> getter() } ?: activity.defaultViewModelCreationExtras
}
