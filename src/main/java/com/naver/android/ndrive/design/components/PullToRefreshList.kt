/*
 * Wraps the Material 3 pull-to-refresh box so callers pass only a suspend refresh action and their
 * content. The component keeps its own refreshing flag: a pull sets it true, launches the caller's
 * action in a coroutine tied to this composition, and clears the flag when the action returns. The
 * indicator reads the same pull state and flag, so the spinner stays visible for the whole suspend
 * call.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.naver.android.ndrive.design.theme.AppTheme
import kotlinx.coroutines.launch

@Composable
fun PullToRefreshList(
    onRefresh: suspend () -> Unit,
    content: @Composable () -> Unit,
) {
    val state = rememberPullToRefreshState()
    // This scope is cancelled when the composable leaves composition, and any refresh still
    // running is cancelled with it.
    val scope = rememberCoroutineScope()
    // Remembered so the flag survives recomposition; both the box and the indicator read it.
    val isRefreshing = remember { mutableStateOf(false) }

    PullToRefreshBox(
        isRefreshing = isRefreshing.value,
        onRefresh = {
            isRefreshing.value = true
            scope.launch {
                onRefresh()
                // Runs only after onRefresh returns normally, which hides the spinner.
                isRefreshing.value = false
            }
        },
        state = state,
        indicator = {
            PullToRefreshIndicator(state, isRefreshing.value)
        },
        content = { content() }
    )
}

// Themed indicator pinned to the top center of the refresh box
@Composable
fun BoxScope.PullToRefreshIndicator(
    state: PullToRefreshState,
    isRefreshing: Boolean,
) {
    PullToRefreshDefaults.Indicator(
        state = state,
        isRefreshing = isRefreshing,
        modifier = Modifier.align(Alignment.TopCenter),
        containerColor = AppTheme.colorScheme.componentMain,
        color = AppTheme.colorScheme.componentBrand
    )
}
