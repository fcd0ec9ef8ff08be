/*
 * Wraps any value in a data class that Compose treats as stable.
 */
package com.navercorp.android.smarteditor.commons.compose

import androidx.compose.runtime.Stable

@Stable
data class SEStableData<T> (val data: T)
