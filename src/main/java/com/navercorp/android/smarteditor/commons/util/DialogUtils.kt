/*
 * Shows and removes DialogFragments through a FragmentManager, keyed by tag.
 */
package com.navercorp.android.smarteditor.commons.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogUtils {
    @JvmOverloads
    fun showDialog(
        fragmentManager: FragmentManager,
        fragment: DialogFragment,
        tag: String? = null,
    ) {
        fragment.show(
            fragmentManager,
            tag ?: fragment::class.java.simpleName,
        )
    }

    fun removeDialog(fragmentManager: FragmentManager, tag: String?) {
        val foundFragment = fragmentManager.findFragmentByTag(tag)

        // An unknown tag is ignored; removal uses commit, so it is queued rather than applied at
        // once.
        if (foundFragment != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(foundFragment)
            transaction.commit()
        }
    }
}
