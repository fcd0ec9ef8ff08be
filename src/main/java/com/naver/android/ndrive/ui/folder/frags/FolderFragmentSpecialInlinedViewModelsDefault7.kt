/*
 * Passes each call on to ownerProducer, and this class keeps no cached owner between calls.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("RedundantVisibilityModifier")
public class FolderFragmentSpecialInlinedViewModelsDefault7(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
