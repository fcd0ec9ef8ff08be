/*
 * Yields view model creation extras from the optional function or, when that function is null,
 * from the host activity's defaults.
 */
package com.naver.android.ndrive.ui.search.result

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras11(private val function: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
