/*
 * Supplies the activity's default ViewModel factory, reading it again each time the function
 * object is invoked.
 */
package com.naver.android.ndrive.ui.trash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
