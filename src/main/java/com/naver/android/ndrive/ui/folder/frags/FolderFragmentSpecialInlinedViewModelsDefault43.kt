/*
 * Returns the ViewModelStore of the owner held in ownerLazy, reading the owner only when invoked.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("RedundantVisibilityModifier")
public class FolderFragmentSpecialInlinedViewModelsDefault43(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    public override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
