/*
 * Shortcuts for inflating a layout resource with the LayoutInflater of a Context or of a
 * ViewGroup's context.
 */
package com.navercorp.android.smarteditor.commons.extfunc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun Context.inflate(@LayoutRes resource: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this).inflate(resource, root, attachToRoot)
}

/**
 * The group is always passed as parent, so the XML's layout params apply even when attachToRoot is
 * false.
 */
fun ViewGroup.inflate(@LayoutRes resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}
