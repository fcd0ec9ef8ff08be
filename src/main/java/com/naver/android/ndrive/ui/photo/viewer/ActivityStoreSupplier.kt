/*
 * Lazily returns the host activity's ViewModelStore; requireActivity throws if the fragment is
 * detached when invoked.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier(private val fragment: Fragment)
    : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
