/*
 * Supplies the activity's default ViewModelProvider.Factory, read on every call rather than
 * captured at construction.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider1(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
