/*
 * Supplies CreationExtras for a view model, using the given function's result when there is one
 * and otherwise the host activity's default extras.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(private val function: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached to an activity.
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
