/*
 * Holds two composable lambdas that show a text badge with the file-version string: one shows the
 * badge alone, the other shows the same lambda inside a Surface.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.nhn.android.ndrive.R

object `ComposableSingletons$BadgeKt` {
    internal var fileVersionTextBadge: @Composable () -> Unit =
        {
            FileVersionTextBadge()
        }
        /**
         * Other code can read this lambda but only this object can replace it.
         */
        private set

    internal var badgeSurface: @Composable () -> Unit = { BadgeSurface() }
        private set

    @Composable
    private fun FileVersionTextBadge() {
        TextBadge(
            text = R.string.file_version,
        )
    }

    @Composable
    private fun BadgeSurface() {
        Surface(
            content = fileVersionTextBadge,
        )
    }
}
