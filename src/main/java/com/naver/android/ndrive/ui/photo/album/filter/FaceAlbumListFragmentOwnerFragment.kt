/*
 * Wraps one fixed fragment as a no-argument function returning it on every call.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.fragment.app.Fragment

class FaceAlbumListFragmentOwnerFragment(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment

}
