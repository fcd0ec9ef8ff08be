/*
 * Returns the same fragment instance, passed to the constructor, on every call.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.fragment.app.Fragment

/**
 * Fragment 객체를 반환하는 Supplier
 */
internal class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment

}
