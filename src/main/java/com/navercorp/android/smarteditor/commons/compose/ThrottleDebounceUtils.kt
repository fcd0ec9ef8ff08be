/*
 * Debounces a Compose value: each new value restarts a timer, and the returned State changes only
 * once a value has stayed unchanged for the delay.
 */
package com.navercorp.android.smarteditor.commons.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

@Composable
fun <T> rememberDebouncedState(value: T, delayMillis: Long = 300L): State<T> {
    var state by remember { mutableStateOf(value) }

    // Keyed on value, so a change within delayMillis cancels the pending update; with 300 ms, A
    // then B 100 ms later publishes only B.
    LaunchedEffect(value) {
        delay(delayMillis)
        state = value
    }

    return remember {
        derivedStateOf {
            state
        }
    }
}
