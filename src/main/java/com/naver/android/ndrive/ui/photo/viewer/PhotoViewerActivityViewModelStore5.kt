/*
 * A function object that returns the activity's ViewModelStore on each call, so ViewModels live in
 * the activity's scope.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PhotoViewerActivityViewModelStore5(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
