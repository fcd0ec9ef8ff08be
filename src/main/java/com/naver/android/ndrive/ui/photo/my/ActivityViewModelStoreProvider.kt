/*
 * Yields the host activity's ViewModelStore, so ViewModels looked up through it are scoped to the
 * activity.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
