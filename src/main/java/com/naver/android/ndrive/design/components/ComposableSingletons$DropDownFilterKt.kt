/*
 * Shows four DropDownFilter variants stacked top-to-bottom, aligned to the start, in one Column,
 * so their option flags can be compared side by side.
 */
package com.naver.android.ndrive.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.nhn.android.ndrive.R

object `ComposableSingletons$DropDownFilterKt` {
    internal var dropDownFilterPreview: @Composable () -> Unit = { DropDownFilterPreview() }
        private set

    @Composable
    private fun DropDownFilterPreview() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This is the baseline: an empty filter list, every option flag off, and R.string.all
            // selected.
            DropDownFilter(
                filters = listOf(),
                selectedFilter = R.string.all,
                showSelectedToggle = false,
                singleConfirm = false,
                useIcon = false,
            )
            // Differs from the baseline only in useIcon, so any visual change comes from the icon.
            DropDownFilter(
                filters = listOf(),
                selectedFilter = R.string.all,
                showSelectedToggle = false,
                singleConfirm = false,
                useIcon = true,
            )
            // Turns singleConfirm on while the icon and the toggle stay off.
            DropDownFilter(
                filters = listOf(),
                selectedFilter = R.string.all,
                showSelectedToggle = false,
                singleConfirm = true,
                useIcon = false,
            )
            // This is the only variant with real filter entries, and it has all three flags on, so
            // selection with the toggle, single confirm and icon all show together.
            DropDownFilter(
                filters = listOf(R.string.all, R.string.animation),
                selectedFilter = R.string.all,
                showSelectedToggle = true,
                singleConfirm = true,
                useIcon = true,
            )
        }
    }
}
