/*
 * Supplies CreationExtras for an activity-scoped ViewModel, using the caller's producer when
 * given, else the host activity's defaults.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PhotoViewPagerCreationExtras2(
        private val extrasProducer: (Function0<CreationExtras>)?,
        private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is detached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
