/*
 * Sets out the data access that the file-version use cases call. The suspend lookups return
 * Result, so failures come back as values and are not thrown. The version list is a Flow of
 * PagingData pages.
 */
package com.naver.android.ndrive.ui.fileversion.domain.repository

import androidx.paging.PagingData
import com.naver.android.ndrive.ui.fileversion.domain.entity.FileVersionInfo
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import kotlinx.coroutines.flow.Flow

interface FileVersionRepository {
    suspend fun getFileInfo(resourceKey: String, refresh: Boolean = false): Result<FileVersionEntity>
    suspend fun getFileVersionInfo(resourceKey: String, refresh: Boolean = false): Result<FileVersionInfo>
    /**
     * Not a suspend function: it only hands back the Flow, and pages are loaded as that Flow is
     * collected.
     */
    fun getFileVersion(resourceKey: String, refresh: Boolean = false): Flow<PagingData<FileVersionEntity>>
    suspend fun postFileVersionRestore(resourceKey: String, refresh: Boolean = false): Result<Unit>
}
