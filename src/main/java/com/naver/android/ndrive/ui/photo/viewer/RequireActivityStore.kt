/*
 * Lazily returns the attached activity's ViewModelStore; requireActivity throws when the fragment
 * has no activity.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class RequireActivityStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
