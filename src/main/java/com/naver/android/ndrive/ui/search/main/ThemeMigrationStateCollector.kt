/*
 * Shows the theme migration state view only while the emitted process type is ING, and animates
 * its progress bar to the view model's current theme progress.
 */
package com.naver.android.ndrive.ui.search.main

import androidx.core.view.isVisible
import com.naver.android.ndrive.model.photo.MigrationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ThemeMigrationStateCollector(
    private val fragment: SearchPhotoFragment,
) : FlowCollector<MigrationResponse.ProcessType> {
    override suspend fun emit(value: MigrationResponse.ProcessType) {
        fragment.binding.themeMigrationStateView.root.isVisible = (value == MigrationResponse.ProcessType.ING)

        // Reading isVisible back ties the progress update to the state just set, so any other
        // state hides the view and skips it.
        if (fragment.binding.themeMigrationStateView.root.isVisible) {
            fragment.binding.themeMigrationStateView.migrationProgress.setProgress(
                fragment.migrationViewModel.themeProgress,
                true
            )
        }
    }
}
