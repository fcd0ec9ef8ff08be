/*
 * Returns the view model store of the fragment's host activity, looked up anew on each call.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore4(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
