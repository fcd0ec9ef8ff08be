/*
 * Suspends while collecting person migration status updates into a collector bound to the
 * fragment.
 */
package com.naver.android.ndrive.ui.search.main

internal suspend inline fun collectPersonMigrationStatus(fragment: SearchPhotoFragment) {
    fragment.migrationViewModel.personMigrationStatus.collect(PersonMigrationStatusCollector(fragment))
}
