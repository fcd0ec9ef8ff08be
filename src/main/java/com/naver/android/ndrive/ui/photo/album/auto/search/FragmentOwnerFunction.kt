/*
 * Hands back the same fragment it was built with on every call.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import androidx.fragment.app.Fragment

class FragmentOwnerFunction(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
