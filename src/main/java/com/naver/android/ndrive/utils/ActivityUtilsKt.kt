/*
 * Kotlin extensions, exposed to Java as ActivityUtilsKt, that search a fragment tree for a visible
 * dialog by tag and wrap Intent extras and receiver registration for API 33 and earlier.
 */
@file:JvmName("ActivityUtilsKt")

package com.naver.android.ndrive.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.io.Serializable

private fun isDialogShowing(fragmentManager: FragmentManager, tag: String): Boolean {
    val dialogFragment = fragmentManager.findFragmentByTag(tag) as? DialogFragment
    // A tagged fragment that is not a DialogFragment, or whose dialog is not yet created, counts
    // as not showing.
    return dialogFragment?.dialog?.isShowing == true
}

/**
 * Depth-first: checks this manager, then each fragment's child manager, stopping at the first
 * showing match.
 */
private fun isDialogShowingRecursive(tag: String, fragmentManager: FragmentManager): Boolean {
    val isDialogShowing = isDialogShowing(fragmentManager, tag)
    if (isDialogShowing) return true
    fragmentManager.fragments.forEach { fragment ->
        if (isDialogShowingRecursive(tag, fragment.childFragmentManager)) return true
    }
    return false
}

/**
 * From API 33 the typed overload is used; below it the untyped getter is cast with as?.
 */
fun <T : Serializable> Intent.getSerializableExtraCompat(key: String, clazz: Class<T>) =
    if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(key) as? T
    }

fun FragmentManager.isDialogShowingDeep(tag: String): Boolean {
    return isDialogShowingRecursive(tag, this)
}

fun Context.registerReceiverCompat(receiver: BroadcastReceiver, intentFilter: IntentFilter, exported: Boolean = true) {
    if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // API 33 requires an explicit export flag; exported defaults to true.
        val flag = if(exported) { Context.RECEIVER_EXPORTED } else { Context.RECEIVER_NOT_EXPORTED }
        registerReceiver(receiver, intentFilter, flag)
    } else {
        @Suppress("DEPRECATION")
        registerReceiver(receiver, intentFilter)
    }
}
