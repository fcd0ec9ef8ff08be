/*
 * Returns the same fragment given at construction each time it is invoked.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.fragment.app.Fragment

@Suppress("RedundantVisibilityModifier")
public class FolderFragmentSpecialInlinedViewModelsDefault6(
    private val fragment: Fragment
) : () -> Fragment {
    public override fun invoke(): Fragment = fragment
}
