/*
 * Returns the host activity's default view model factory, reached through requireActivity, which
 * throws while the fragment is detached.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory12(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
