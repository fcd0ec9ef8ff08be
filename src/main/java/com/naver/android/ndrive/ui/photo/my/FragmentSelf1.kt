/*
 * Returns the same fragment it was built with on every call.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment

class FragmentSelf1(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = run { fragment }
}
