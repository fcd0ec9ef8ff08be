/*
 * Predicate-based search and removal over iterables and maps lives in a private object, and the
 * public extensions at the bottom delegate to it. Those extensions turn a missing match into -1.
 * Each search walks the collection once. The first-match versions stop at the first hit, while the
 * last-match versions keep overwriting, so the final match wins. Removal goes through the
 * collection's own iterator, so elements are removed in place during the walk.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils

import kotlin.math.abs

private object CollectionExtensions {
    fun <T> firstOf(
        iterable: Iterable<T>,
        predicate: (T) -> Boolean
    ): Pair<T, Int>? {
        var result: T? = null
        // Success is tracked by index rather than by result, so a null element that matches still
        // counts as found.
        var index = -1

        for ((idx, value) in iterable.withIndex()) {
            if (predicate(value)) {
                result = value
                index = idx
                break
            }
        }

        // The cast is needed because result is declared T?. When T is nullable, a matched null is
        // returned inside the pair.
        @Suppress("UNCHECKED_CAST")
        return if (index != -1) Pair(result as T, index) else null
    }

    fun <T> lastOf(
        iterable: Iterable<T>,
        predicate: (T) -> Boolean
    ): Pair<T, Int>? {
        var result: T? = null
        var index = -1

        // There is no break, so later matches overwrite earlier ones. For example, [1, 2, 1] with
        // it == 1 gives index 2.
        for ((idx, value) in iterable.withIndex()) {
            if (predicate(value)) {
                result = value
                index = idx
            }
        }

        @Suppress("UNCHECKED_CAST")
        return if (index != -1) Pair(result as T, index) else null
    }

    fun <K, V> firstOf(
        map: Map<K, V>,
        predicate: (Map.Entry<K, V>) -> Boolean
    ): Map.Entry<K, V>? {
        // Entries are tried in the map's own iteration order, which decides which match is
        // "first".
        for (entry in map.entries) {
            if (predicate(entry)) {
                return entry
            }
        }
        return null
    }

    fun <K, V> lastOf(
        map: Map<K, V>,
        predicate: (Map.Entry<K, V>) -> Boolean
    ): Map.Entry<K, V>? {
        var result: Map.Entry<K, V>? = null

        // The last matching entry in iteration order is kept.
        for (entry in map.entries) {
            if (predicate(entry)) {
                result = entry
            }
        }

        return result
    }

    fun <T> removeIfFirst(mutableIterable: MutableIterable<T>, predicate: (T) -> Boolean): Pair<T, Int>? {
        var result: T? = null
        var idx = -1
        var found = false
        val iterator = mutableIterable.iterator()
        while (iterator.hasNext()) {
            // The counter is bumped before next(), so the first element gets index 0.
            idx += 1
            result = iterator.next()
            if (predicate(result)) {
                iterator.remove()
                found = true
                break
            }
            // Cleared so that a non-matching element is not reported once the loop ends.
            result = null
        }
        // Once found, idx is at least 0, so abs(0 - idx) equals idx.
        return if (found) Pair(result!!, abs(0 - idx)) else null
    }

    fun <T> removeIfLast(mutableIterable: MutableIterable<T>, predicate: (T) -> Boolean): Pair<T, Int>? {
        // 1. Reverse order :: list -> reversed list
        val reversed = ArrayList<T>()
        reversed.addAll(mutableIterable)
        reversed.reverse()

        // 2. Call removeIfFirst() and mirror the index
        return removeIfFirst(mutableIterable, predicate)?.run {
            Pair(first, abs(reversed.lastIndex - second))
        }
    }

    fun <T> removeMatch(iterable: MutableIterable<T>, predicate: (T) -> Boolean) {
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            // Removal goes through iterator.remove(), so the collection is changed while it is
            // being walked.
            if (predicate(iterator.next())) {
                iterator.remove()
            }
        }
    }
}

/**
 * Position of the first element that matches, or -1 when none does.
 */
fun <T> Iterable<T>.firstIndexOf(predicate: (T) -> Boolean): Int =
    CollectionExtensions.firstOf(this, predicate)?.second ?: -1

/**
 * Position of the last element that matches, or -1 when none does.
 */
fun <T> Iterable<T>.lastIndexOf(predicate: (T) -> Boolean): Int =
    CollectionExtensions.lastOf(this, predicate)?.second ?: -1

/**
 * Removes every element that matches.
 */
fun <T> MutableIterable<T>.removeMatch(predicate: (T) -> Boolean) =
    CollectionExtensions.removeMatch(this, predicate)
