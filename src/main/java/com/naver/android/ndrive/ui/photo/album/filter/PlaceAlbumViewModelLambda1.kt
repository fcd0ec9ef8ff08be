/*
 * Supplies the fragment it was built with, unchanged, on every call.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.fragment.app.Fragment

private class PlaceAlbumViewModelLambda1(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
