/*
 * Returns the same fragment it was built with on every call.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.fragment.app.Fragment

class FragmentProvider1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
