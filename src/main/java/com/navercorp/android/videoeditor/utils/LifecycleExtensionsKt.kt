/*
 * Shorthands for observing LiveData from an activity or fragment with a plain lambda.
 */
package com.navercorp.android.videoeditor.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T, L : LiveData<T>> AppCompatActivity.observe(liveData: L, body: (T) -> Unit) =
    liveData.observe(this, Observer(body))

/**
 * The NotNull variants skip null emissions, so body sees only non-null values.
 */
fun <T, L : LiveData<T>> AppCompatActivity.observeNotNull(liveData: L, body: (T) -> Unit) =
    liveData.observe(this, { it?.let { body(it) } })

/**
 * Fragments observe with viewLifecycleOwner, so observers are dropped when the fragment's view is
 * destroyed.
 */
fun <T, L : LiveData<T>> Fragment.observe(liveData: L, body: (T) -> Unit) =
    liveData.observe(viewLifecycleOwner, Observer(body))

fun <T, L : LiveData<T>> Fragment.observeNotNull(liveData: L, body: (T) -> Unit) =
    liveData.observe(viewLifecycleOwner, { it?.let { body(it) } })
