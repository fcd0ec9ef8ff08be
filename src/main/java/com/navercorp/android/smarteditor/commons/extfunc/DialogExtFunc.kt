/*
 * Shows and removes DialogFragments through an activity's or a fragment's manager, tagging each
 * dialog with its class's simple name. The factory lambda runs on every call, so removeDialog
 * builds an instance only to read that tag. Dialogs shown from a Fragment go to its child manager
 * and so are tied to that fragment.
 */
package com.navercorp.android.smarteditor.commons.extfunc

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.smarteditor.commons.util.DialogUtils

fun <T : DialogFragment> FragmentActivity.showDialog(function: () -> T) {
    function.invoke().also { dialog ->
        dialog.show(supportFragmentManager, dialog::class.java.simpleName)
    }
}

fun <T : DialogFragment> Fragment.showDialog(isAllowingStateLoss: Boolean = false, function: () -> T) {
    function.invoke().also { dialog ->
        childFragmentManager.beginTransaction()
            .add(dialog, dialog::class.java.simpleName)
            .apply {
                // commitAllowingStateLoss lets the add go through after the host has saved its
                // state, but the dialog may then be missing when that state is restored.
                if (isAllowingStateLoss) {
                    commitAllowingStateLoss()
                } else {
                    commit()
                }
            }
    }
}

fun <T : DialogFragment> FragmentActivity.showDialog(isAllowingStateLoss: Boolean = false, function: () -> T) {
    function.invoke().also { dialog ->
        supportFragmentManager.beginTransaction()
            .add(dialog, dialog::class.java.simpleName)
            .apply {
                if (isAllowingStateLoss) {
                    commitAllowingStateLoss()
                } else {
                    commit()
                }
            }
    }
}

/**
 * Matches by tag, so it removes whatever dialog was shown under this class's simple name, not the
 * instance the lambda returns.
 */
fun <T : DialogFragment> FragmentActivity.removeDialog(function: () -> T) {
    DialogUtils.removeDialog(supportFragmentManager, function.invoke()::class.java.simpleName)
}
