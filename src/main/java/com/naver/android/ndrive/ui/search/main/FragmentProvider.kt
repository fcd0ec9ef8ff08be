/*
 * A function object that returns the fragment it was built with on every call.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
