/*
 * Holds either a Fragment or a FragmentActivity plus a request code, and hands out ItemPicker
 * builders bound to that host. Because the constructor is private, the two with overloads are the
 * only entry points, so exactly one host is ever set.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class AppDialogs private constructor(
    private val requestCode: Int,
    private val fragment: Fragment? = null,
    private val activity: FragmentActivity? = null
) {
    companion object {
        fun with(fragment: Fragment, requestCode: Int): AppDialogs {
            return AppDialogs(requestCode, fragment)
        }

        fun with(activity: FragmentActivity, requestCode: Int): AppDialogs {
            return AppDialogs(requestCode, null, activity)
        }
    }

    fun basic(): ItemPicker.Basic {
        return createPicker().basic()
    }

    fun singleChoice(): ItemPicker.SingleChoice {
        return createPicker().singleChoice()
    }

    private fun createPicker(): ItemPicker {
        val picker: ItemPicker
        // The fragment wins when present; otherwise the activity must be non-null, which
        // with(activity, ...) guarantees.
        if (fragment == null) {
            picker = ItemPicker.with(activity!!, requestCode)
        } else {
            picker = ItemPicker.with(fragment, requestCode)
        }

        return picker
    }
}
