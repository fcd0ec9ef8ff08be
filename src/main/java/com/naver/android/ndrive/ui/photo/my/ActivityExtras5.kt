/*
 * Supplies view-model creation extras, taking them from the optional provider when one is given,
 * else from the host activity.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtras5(
    private val provider: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = run { provider?.let { it() } ?: fragment.requireActivity().defaultViewModelCreationExtras }
}
