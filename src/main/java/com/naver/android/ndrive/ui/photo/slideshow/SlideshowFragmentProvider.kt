/*
 * Always returns the same fragment it was constructed with.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.fragment.app.Fragment

class SlideshowFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
