/*
 * Returns the same fragment on every call, as a no-argument supplier.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

import androidx.fragment.app.Fragment

class PhotoFolderViewModelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
