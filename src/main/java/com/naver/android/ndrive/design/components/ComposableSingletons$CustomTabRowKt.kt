/*
 * Holds two composable lambdas: one draws nothing and the other shows a CustomTabRow with three
 * transfer tab titles.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import com.nhn.android.ndrive.R

object `ComposableSingletons$CustomTabRowKt` {
    internal var emptyTabRowContent: @Composable () -> Unit =
        {
            EmptyTabRowContent()
        }
        private set

    internal var customTabRowPreview: @Composable () -> Unit = { CustomTabRowPreview() }
        private set

    /**
     * Has an empty body, so calling this lambda adds nothing to the layout.
     */
    @Composable
    private fun EmptyTabRowContent() {
    }

    @Composable
    private fun CustomTabRowPreview() {
        CustomTabRow(
            pagerState = rememberPagerState(
                pageCount = {
                    0
                }
            ),
            titleIds = listOf(R.string.transfer_manual_upload, R.string.transfer_auto_upload, R.string.transfer_download),
        )
    }
}
