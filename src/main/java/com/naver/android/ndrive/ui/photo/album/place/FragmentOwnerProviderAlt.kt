/*
 * Always yields the wrapped fragment as the owner, with no lookup.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment

class FragmentOwnerProviderAlt(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
