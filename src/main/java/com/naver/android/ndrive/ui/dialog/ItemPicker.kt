/*
 * Builds and shows item-picker dialogs for either a fragment or an activity. A caller picks a host
 * and request code with one of the two `with` factories, takes a `basic()` or `singleChoice()`
 * builder, sets values through chained setters and calls `show()`. Each `show` creates an
 * `ItemPickerDialogFragment` from the collected values and passes it to the shared `showDialog`,
 * which decides where the dialog is attached and who receives its result.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.naver.android.ndrive.common.support.utils.extensions.showDialog

/**
 * Exactly one of `fragment` and `activity` is non-null, as the two factories guarantee;
 * `showDialog` relies on this.
 */
class ItemPicker private constructor(private val requestCode: Int, private val fragment: Fragment? = null, private val activity: FragmentActivity? = null) {
    companion object {
        fun with(fragment: Fragment, requestCode: Int) = ItemPicker(requestCode, fragment)

        fun with(activity: FragmentActivity, requestCode: Int) = ItemPicker(requestCode, null, activity)
    }

    fun basic(): Basic = Basic()

    @Suppress("MemberVisibilityCanBePrivate")
    inner class Basic {
        // Unset values reach the dialog as they are: a title of -1 and an empty items array.
        @StringRes
        private var titleResId = -1
        private var items: Array<CharSequence> = emptyArray()

        fun titleResId(@StringRes titleResId: Int): Basic {
            this.titleResId = titleResId
            return this
        }

        fun items(items: Array<CharSequence>): Basic {
            this.items = items
            return this
        }

        fun show() {
            val dlg = ItemPickerDialogFragment.newInstance(titleResId, items, requestCode)
            showDialog(dlg)
        }
    }

    fun singleChoice(): SingleChoice = SingleChoice()

    @Suppress("MemberVisibilityCanBePrivate")
    inner class SingleChoice {
        @StringRes
        private var titleResId = -1
        private var items: Array<CharSequence> = emptyArray()

        // By default no item is checked (-1) and both buttons are hidden unless the setters below
        // change this.
        private var checkedItem = -1
        private var negativeVisible = false
        private var positiveVisible = false

        fun titleResId(@StringRes titleResId: Int): SingleChoice {
            this.titleResId = titleResId
            return this
        }

        fun checkedItem(checkedItem: Int): SingleChoice {
            this.checkedItem = checkedItem
            return this
        }

        fun items(items: Array<CharSequence>): SingleChoice {
            this.items = items
            return this
        }

        fun negativeVisible(negativeVisible: Boolean): SingleChoice {
            this.negativeVisible = negativeVisible
            return this
        }

        fun positiveVisible(positiveVisible: Boolean): SingleChoice {
            this.positiveVisible = positiveVisible
            return this
        }

        fun show() {
            // The argument order differs from the setter order: `positiveVisible` is passed before
            // `negativeVisible`.
            val dlg = ItemPickerDialogFragment.newInstance(
                titleResId,
                items,
                checkedItem,
                positiveVisible,
                negativeVisible,
                requestCode
            )
            showDialog(dlg)
        }
    }

    private fun showDialog(fragment: DialogFragment) {
        // With an activity host the dialog goes straight to the activity's support fragment
        // manager, with no target fragment.
        if (this.fragment == null) {
            activity!!.supportFragmentManager.showDialog(fragment)
        } else {
            // The request code is stored with the target so that the dialog's result can be routed
            // back to the hosting fragment.
            fragment.setTargetFragment(this.fragment, requestCode)
            // If the fragment is not attached, its `fragmentManager` is null and the dialog is
            // silently not shown.
            this.fragment.fragmentManager.apply {
                this?.showDialog(fragment)
            }
        }
    }
}
