/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
