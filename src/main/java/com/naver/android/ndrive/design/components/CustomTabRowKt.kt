/*
 * Draws a full-width Material 3 tab row that is tied to a pager. The pager's current page picks
 * the selected tab and places a custom underline indicator. Tapping a tab animates the pager to
 * that page, using a coroutine scope remembered with the composition. The row has one tab per
 * string resource id, in list order, and an empty divider slot replaces the default divider.
 */
@file:JvmName("CustomTabRowKt")

package com.naver.android.ndrive.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.naver.android.ndrive.design.debug.AppItemPreview
import com.naver.android.ndrive.design.theme.AppTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun CustomTabRow(
    pagerState: PagerState,
    titleIds: List<Int>,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    // Reading currentPage here makes the row recompose when the pager changes page, and the same
    // value feeds both selectedTabIndex and the indicator so they stay in step.
    val currentPage = pagerState.currentPage
    TabRow(
        modifier = modifier.fillMaxWidth(),
        selectedTabIndex = currentPage,
        indicator = { tabPositions ->
            drawTabIndicator(currentPage, tabPositions)
        },
        divider = {},
    ) {
        renderTabs(titleIds, pagerState, scope)
    }
}

@AppItemPreview
@Composable
fun CustomTabRowPreview() {
    AppTheme {
    }
}

@Composable
private fun drawTabIndicator(index: Int, tabPositions: List<TabPosition>) {
    // Only draw the indicator when the selected page has a matching tab position
    if (index < tabPositions.size) {
        // The 10dp horizontal padding comes after the offset, so the 2.5dp bar is inset inside the
        // tab's width; for example, a 100dp tab gets an 80dp bar.
        Box(
            with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[index]) }
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .height(2.5.dp)
                .background(color = AppTheme.colorScheme.fontMain)
        )
    }
}

@Composable
private fun renderTabs(titleIds: List<Int>, pagerState: PagerState, scope: CoroutineScope) {
    titleIds.forEachIndexed { index, titleId ->
        val selected = pagerState.currentPage == index
        // Keyed on scope, pager and index, so the same lambda is reused across recompositions
        // until one of them changes.
        val onClick = remember(scope, pagerState, index) {
            {
                scope.launch { pagerState.animateScrollToPage(index) }
                // Ends the lambda with Unit instead of the Job that launch returns, which matches
                // the () -> Unit type Tab expects.
                Unit
            }
        }
        Tab(
            selected = selected,
            onClick = onClick,
            text = {
                renderTabTitle(titleId)
            },
            selectedContentColor = AppTheme.colorScheme.fontMain,
            unselectedContentColor = AppTheme.colorScheme.fontSub,
        )
    }
}

@Composable
private fun renderTabTitle(
    titleId : Int
) {
    // Long titles are cut to one line with an ellipsis instead of wrapping, which keeps every tab
    // the same height.
    Text(
        text = stringResource(id = titleId),
        style = AppTheme.typography.subtitle1Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
