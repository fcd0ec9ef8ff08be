/*
 * Wraps a fixed Fragment as a no-argument function that returns that same instance on every call.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
