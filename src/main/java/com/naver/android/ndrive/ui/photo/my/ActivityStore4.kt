/*
 * Returns the host activity's view-model store, so view models kept there are scoped to the
 * activity, not the fragment.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStore4(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = run { fragment.requireActivity().viewModelStore }
}
