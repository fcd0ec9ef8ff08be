/*
 * SparseArray extensions that walk entries by index from 0 to size-1, visiting values in ascending
 * key order.
 */
@file:JvmName("CollectionUtilsKt")
@file:OptIn(kotlin.experimental.ExperimentalTypeInference::class)

package com.naver.android.ndrive.utils

import android.util.SparseArray
import androidx.core.util.size
import kotlin.OverloadResolutionByLambdaReturnType

/**
 * The selector's return type picks this Int version or the Long one below; Int sums wrap on
 * overflow.
 */
@OverloadResolutionByLambdaReturnType
inline fun <T> SparseArray<T>.sumOf(selector: (T) -> Int): Int {
    var sum = 0
    repeat(size) { sum += selector(valueAt(it)) }
    return sum
}

@OverloadResolutionByLambdaReturnType
inline fun <T> SparseArray<T>.sumOf(selector: (T) -> Long): Long {
    var sum = 0L
    repeat(size) { sum += selector(valueAt(it)) }
    return sum
}

inline fun <T> SparseArray<T>.indexOfValue(predicate: (T) -> Boolean): Int {
    repeat(size) { index ->
        val value = valueAt(index)
        if (predicate(value)) {
            // Returns the index, not the key, of the first match; -1 when none matches.
            return@indexOfValue index
        }
    }
    return -1
}

inline fun <T, R> SparseArray<T>.map(transform: (T) -> R): SparseArray<R> {
    // Keeps each key with its transformed value, with capacity set to the source size.
    return SparseArray<R>(size).also {
        repeat(size) { index -> it.put(keyAt(index), transform(valueAt(index))) }
    }
}

inline fun <T, R> SparseArray<T>.mapToList(transform: (T) -> R): MutableList<R> {
    return mutableListOf<R>().also {
        repeat(size) { index -> it.add(transform(valueAt(index))) }
    }
}

inline fun <T> SparseArray<T>.remove(key: Int, predicate: (T) -> Boolean) = indexOfKey(key).let {
    // Removes only when the key exists and its value passes the predicate; the result tells
    // whether a removal happened.
    if (it >= 0 && predicate(valueAt(it))) {
        removeAt(it)
        true
    } else {
        false
    }
}

/**
 * Keys are dropped; only values are copied.
 */
fun <T> SparseArray<T>.toList(): List<T> = ArrayList<T>().also {
    repeat(size) { index -> it.add(valueAt(index)) }
}
