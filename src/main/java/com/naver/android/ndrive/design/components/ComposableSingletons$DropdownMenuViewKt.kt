/*
 * Holds two composable lambdas: one shows a DropdownMenuView with three file-version actions
 * (restore, viewer, download), and the other shows that same lambda inside a Surface.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.nhn.android.ndrive.R

object `ComposableSingletons$DropdownMenuViewKt` {
    internal var dropdownMenuPreview: @Composable () -> Unit = { DropdownMenuPreview() }
        private set

    internal var dropdownMenuSurfacePreview: @Composable () -> Unit = { DropdownMenuSurfacePreview() }
        private set

    @Composable
    private fun DropdownMenuPreview() {
        DropdownMenuView(
            menus =
                listOf(
                    R.string.file_version_restore,
                    R.string.file_version_viewer,
                    R.string.file_version_download,
                ),
        )
    }

    @Composable
    private fun DropdownMenuSurfacePreview() {
        // Reuses the dropdownMenuPreview lambda as its content, so both lambdas show the same
        // menu, here in a Surface sized 20 dp by 20 dp.
        Surface(
            modifier = Modifier.size(20.dp),
            content = dropdownMenuPreview,
        )
    }
}
