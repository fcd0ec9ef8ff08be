/*
 * Gives CreationExtras from the optional function, falling back to the attached activity's
 * defaults when the function is null.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProviderAlt(private val function: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity is looked up on each call, so the fragment must be attached by then.
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
