/*
 * Supplies the activity's default ViewModelProvider.Factory to the caller.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryLambda4(val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * The factory is read from the activity at each call.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
