/*
 * Injectable wrapper around the repository's paged version list. invoke is not suspend, so callers
 * can get the Flow outside a coroutine and collect it later.
 */
package com.naver.android.ndrive.ui.fileversion.domain.usecase

import androidx.paging.PagingData
import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetFileVersionUseCase @Inject constructor(
    private val repository: FileVersionRepository,
) {
    operator fun invoke(resourceKey: String, refresh: Boolean = false): Flow<PagingData<FileVersionEntity>> {
        return repository.getFileVersion(resourceKey, refresh)
    }
}
