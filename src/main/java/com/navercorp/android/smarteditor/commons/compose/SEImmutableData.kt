/*
 * Wraps any value in a data class that Compose treats as immutable.
 */
package com.navercorp.android.smarteditor.commons.compose

import androidx.compose.runtime.Immutable

@Immutable
data class SEImmutableData<T> (val data: T)
