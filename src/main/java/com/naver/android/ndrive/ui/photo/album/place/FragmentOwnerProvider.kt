/*
 * Returns the same fragment each time, so that fragment acts as its own view model store owner.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
