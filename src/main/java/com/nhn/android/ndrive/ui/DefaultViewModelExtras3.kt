/*
 * Supplies CreationExtras: the initializer's result when an initializer is given, otherwise the
 * activity's default creation extras.
 */
package com.nhn.android.ndrive.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultViewModelExtras3(
    private val initializer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = initializer?.invoke() ?: activity.defaultViewModelCreationExtras
}
