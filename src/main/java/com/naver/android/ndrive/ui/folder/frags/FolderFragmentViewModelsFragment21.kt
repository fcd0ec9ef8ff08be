/*
 * Returns the same fragment captured at construction on every call.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.fragment.app.Fragment

internal class FolderFragmentViewModelsFragment21(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke() = fragment
}
