/*
 * Yields the host activity's ViewModelStore, so view models taken from it are scoped to the
 * activity rather than the fragment.
 */
package com.naver.android.ndrive.ui.photo.album.place

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
