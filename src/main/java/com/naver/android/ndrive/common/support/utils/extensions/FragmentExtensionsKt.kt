/*
 * Fragment helpers for lifecycle-guarded activity access, resources, arguments and dialogs.
 * showDialog builds a tag from the dialog's class name and target request code. It shows nothing
 * when a fragment with that tag already exists or when the manager's state is already saved.
 */
package com.naver.android.ndrive.common.support.utils.extensions

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Returns null while the host activity is finishing or destroyed; an unattached fragment also
 * yields null.
 */
fun Fragment.activitySafely(): FragmentActivity? = if (activity?.isFinishing == true || activity?.isDestroyed == true) {
    null
} else {
    activity
}

fun Fragment.getDimensionPixelSize(@DimenRes resId: Int) = resources.getDimensionPixelSize(resId)

/**
 * Returns a fresh empty Bundle when none is set, and writes to that Bundle are not stored on the
 * fragment.
 */
fun Fragment.nonNullArguments(): Bundle = (arguments ?: Bundle())

/**
 * Replaces any existing arguments with a new Bundle filled by argsBuilder and returns the same
 * fragment for chaining.
 */
fun <FRAGMENT : Fragment> FRAGMENT.putArgs(argsBuilder: Bundle.() -> Unit): FRAGMENT =
    apply { arguments = Bundle().apply(argsBuilder) }

fun FragmentManager.showDialog(dialogFragment: DialogFragment) {
    val tag = fragmentTag(dialogFragment)
    val dialog: Fragment? = this.findFragmentByTag(tag)
    if (dialog == null && !this.isStateSaved) {
        dialogFragment.show(this, tag)
    }
}

private fun fragmentTag(fragment: Fragment): String {
    // Example: class ConfirmDialog with targetRequestCode 7 gives the tag ConfirmDialog_7, and
    // with code 0 it gives ConfirmDialog.
    return "${fragment::class.java.simpleName}" + if (fragment.targetRequestCode > 0) {
        "_${fragment.targetRequestCode}"
    } else {
        ""
    }
}

fun Fragment.getDrawable(@DrawableRes resId: Int): Drawable? = activity?.let { ContextCompat.getDrawable(it, resId) }
