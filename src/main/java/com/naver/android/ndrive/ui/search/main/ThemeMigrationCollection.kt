/*
 * Suspends while collecting theme migration process types into a collector bound to the fragment.
 */
package com.naver.android.ndrive.ui.search.main

internal suspend inline fun collectThemeMigrationStatus(fragment: SearchPhotoFragment) {
    fragment.migrationViewModel.themeMigrationStatus.collect(ThemeMigrationStateCollector(fragment))
}
