/*
 * On each person migration status, empties the face album adapter while migration is incomplete.
 */
package com.naver.android.ndrive.ui.search.main

import com.naver.android.ndrive.model.photo.GetPersonMigrationResponse
import kotlinx.coroutines.flow.FlowCollector

internal class PersonMigrationStatusCollector(
    private val fragment: SearchPhotoFragment,
) : FlowCollector<GetPersonMigrationResponse.MigrationStatus> {
    override suspend fun emit(value: GetPersonMigrationResponse.MigrationStatus) {
        // The emitted status is not read; the view model is checked instead, and completion leaves
        // the list as is.
        if (fragment.migrationViewModel.isPersonMigrationComplete().not()) {
            fragment.updateListItems(fragment.faceAlbumAdapter, emptyList())
        }
    }
}
