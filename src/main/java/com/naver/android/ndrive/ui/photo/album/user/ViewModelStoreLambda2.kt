/*
 * Supplies the activity's ViewModelStore to the caller.
 */
package com.naver.android.ndrive.ui.photo.album.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreLambda2(val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * The store is read from the activity at each call.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
