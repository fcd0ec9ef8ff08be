/*
 * Wraps two remote sources (a regular one and a vault one) behind the file version repository,
 * choosing between them on every call by the isVaultFile flag. One-shot calls run inside
 * requestApi and map a successful Result to a domain model. The paged version list goes through a
 * Pager whose factory builds a FileVersionPagingSource, and each item is mapped to
 * FileVersionEntity. The class holds no mutable state, only the two injected sources.
 */
package com.naver.android.ndrive.ui.fileversion.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import com.naver.android.ndrive.ui.fileversion.data.model.FileVersionListApiModel
import com.naver.android.ndrive.ui.fileversion.data.model.toEntity
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionPagingSource
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionRemoteSource
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionVaultRemoteSource
import com.naver.android.ndrive.ui.fileversion.domain.entity.FileVersionInfo
import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository
import com.rennedex.mybox.base.network.request.requestApi
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FileVersionRepositoryImpl @Inject constructor(
    private val remoteSource: FileVersionRemoteSource,
    private val vaultRemoteSource: FileVersionVaultRemoteSource
) : FileVersionRepository {

    /**
     * Unwraps the response's result for the paging source; createPagingSource passes all three
     * arguments, so the page position and size come from the paging source.
     */
    private suspend fun getFileVersionList(
        resourceKey: String,
        pageNumber: Int = 0,
        pageSize: Int = 200
    ) =
        remoteSource.getFileVersionList(resourceKey, pageNumber, pageSize).result

    private suspend fun getFileVersionVaultList(
        resourceKey: String,
        pageNumber: Int = 0,
        pageSize: Int = 200
    ) =
        vaultRemoteSource.getFileVersionList(resourceKey, pageNumber, pageSize).result

    /**
     * Result.map changes only a success value, so a failure from requestApi reaches the caller
     * unchanged.
     */
    override suspend fun getFileInfo(resourceKey: String, isVaultFile: Boolean): Result<FileVersionEntity> {
        return requestApi {
            if (isVaultFile)
                vaultRemoteSource.getFileGet(resourceKey)
            else
                remoteSource.getFileGet(resourceKey)
        }.map {
            it.toEntity()
        }
    }

    /**
     * Pager calls the factory each time it needs a new PagingSource, such as after invalidation,
     * so a fresh source is built per generation. With pageSize 10, Paging's default initial load
     * is 30 items.
     */
    override fun getFileVersion(resourceKey: String, isVaultFile: Boolean): Flow<PagingData<FileVersionEntity>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                createPagingSource(
                    isVaultFile = isVaultFile,
                    resourceKey = resourceKey
                )
            }
        ).flow.map { pagingData ->
            pagingData.map { it.toEntity() }
        }
    }

    /**
     * Requests one row starting at 0, so this is a small lookup rather than a full listing;
     * resourceKey is passed to the mapper with the response.
     */
    override suspend fun getFileVersionInfo(resourceKey: String, isVaultFile: Boolean): Result<FileVersionInfo> {
        return requestApi {
            if (isVaultFile)
                vaultRemoteSource.getFileVersionList(resourceKey, startNum = 0, pagingRow = 1)
            else
                remoteSource.getFileVersionList(resourceKey, startNum = 0, pagingRow = 1)
        }.map {
            it.toEntity(resourceKey)
        }
    }

    /**
     * The restore result is returned without mapping, so callers see only success or failure.
     */
    override suspend fun postFileVersionRestore(resourceKey: String, isVaultFile: Boolean): Result<Unit> {
        return requestApi {
            if (isVaultFile)
                vaultRemoteSource.postFileVersionRestore(resourceKey)
            else
                remoteSource.postFileVersionRestore(resourceKey)
        }
    }

    /**
     * Both branches build the same paging source type and differ only in which remote source the
     * lambda calls. The lambda takes the key from the paging source's arguments rather than from
     * this method's parameter.
     */
    private fun createPagingSource(
        isVaultFile: Boolean,
        resourceKey: String
    ): PagingSource<Int, FileVersionListApiModel.Result.Resource> {
        return if (isVaultFile)
            FileVersionPagingSource(
                resourceKey = resourceKey,
                getFileVersionList = { _resourceKey, pageNumber, pageSize ->
                    getFileVersionVaultList(_resourceKey, pageNumber, pageSize)
                }
            )
        else
            FileVersionPagingSource(
                resourceKey = resourceKey,
                getFileVersionList = { _resourceKey, pageNumber, pageSize ->
                    getFileVersionList(_resourceKey, pageNumber, pageSize)
                }
            )
    }
}
