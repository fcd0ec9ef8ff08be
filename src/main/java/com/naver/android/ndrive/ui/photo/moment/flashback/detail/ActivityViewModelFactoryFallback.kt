/*
 * Returns the activity's default ViewModel factory, read from the activity each time invoke is
 * called.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback.detail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryFallback(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
