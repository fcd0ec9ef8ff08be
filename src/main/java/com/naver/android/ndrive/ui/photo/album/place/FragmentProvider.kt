/*
 * Wraps a fixed Fragment as a function that returns that same instance on every call.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
