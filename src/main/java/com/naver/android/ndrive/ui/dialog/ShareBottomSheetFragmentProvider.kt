/*
 * Function object that returns the one fragment it was built with.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.fragment.app.Fragment

class ShareBottomSheetFragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
