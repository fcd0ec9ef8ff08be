/*
 * Returns the host activity's default view-model factory, read on each call, so the fragment must
 * be attached then.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactory6(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = run { fragment.requireActivity().defaultViewModelProviderFactory }
}
