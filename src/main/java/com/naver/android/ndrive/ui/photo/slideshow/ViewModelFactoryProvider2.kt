/*
 * Supplies a view model factory by asking the activity for its default factory each time it is
 * invoked.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider2(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
