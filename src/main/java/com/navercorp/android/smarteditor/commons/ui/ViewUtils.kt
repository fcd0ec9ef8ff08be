/*
 * Lazily gathers every view in a subtree, including the starting view, that is an instance of a
 * given class.
 */
package com.navercorp.android.smarteditor.commons.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

internal inline fun <reified T : View> View.findAllDescendantsBy(): Sequence<T> = findAllDescendantsBy(T::class.java)

/**
 * Children are searched recursively first, and a matching ViewGroup is appended after its
 * descendants, so parents come after their children.
 */
fun <T : View> View.findAllDescendantsBy(viewClass: Class<T>): Sequence<T> = if (this is ViewGroup) {
    children
        .flatMap { it.findAllDescendantsBy(viewClass) }
        .let { descendants ->
            if (viewClass.isInstance(this)) descendants.plus(viewClass.cast(this)!!) else descendants
        }
} else {
    // A leaf view gives a one-element sequence when it matches and an empty one otherwise.
    viewClass.takeIf { it.isInstance(this) }?.cast(this)?.let { sequenceOf(it) } ?: emptySequence()
}
