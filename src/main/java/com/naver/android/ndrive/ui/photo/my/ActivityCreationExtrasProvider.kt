/*
 * Returns creation extras from the given function when one is set, otherwise the host activity's
 * defaults; requireActivity throws if the fragment is detached.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
