/*
 * Wraps the transfer table's DAO so callers can read and change upload, download and auto-upload
 * records by mode and status. Mode, status, overwrite and delete flags reach the DAO as enum
 * ordinals, and most list and bulk queries add the current login ID so they cover only that
 * account's rows. Methods come in three forms: suspend functions that switch to the IO dispatcher,
 * Blocking variants built on runBlocking for callers outside coroutines, and WithScope or
 * fire-and-forget variants launched on one shared IO scope. The only network work is the resource
 * key lookup, which runs a synchronous call through the file API client.
 */
package com.naver.android.ndrive.transfer

import android.content.Context
import androidx.paging.PagingSource
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.database.MyBoxDatabase
import com.naver.android.ndrive.database.dao.TransferDao
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferAutoUploadState
import com.naver.android.ndrive.database.model.TransferEntity.TransferAutoUploadState.READY
import com.naver.android.ndrive.database.model.TransferEntity.TransferDeleteStatus.DELETE
import com.naver.android.ndrive.database.model.TransferEntity.TransferDeleteStatus.NOT_DELETE
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode.AUTO_UPLOAD
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode.DOWNLOAD
import com.naver.android.ndrive.database.model.TransferEntity.TransferOverwriteStatus.NOT_OVERWRITE
import com.naver.android.ndrive.database.model.TransferEntity.TransferOverwriteStatus.OVERWRITE
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus.CANCELED
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus.COMPLETE
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus.FAILED
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus.PAUSED
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus.PENDING
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus.STARTED
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.model.TransferItemStatus
import com.rennedex.mybox.base.login.NaverLogin
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import retrofit2.Response
import timber.log.Timber

class TransferRepository(context: Context) {
    val transferDao: TransferDao = MyBoxDatabase.getDatabase(context).transferDao()
    internal val settingsPreferences = SettingsPreferences.getInstance(context)
    /**
     * Shared by every fire-and-forget method. It is not tied to any caller's lifecycle, so
     * launched work keeps running after the caller returns, and the caller never receives its
     * result or its failure.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Read afresh on each call, so a change of account affects the next query without rebuilding
     * the repository.
     */
    internal fun getLoginId(): String = NaverLogin.getLoginId()

    suspend fun selectById(rid: Long): List<TransferEntity>? = withContext(Dispatchers.IO) {
        transferDao.selectById(rid)
    }

    suspend fun insert(entity: TransferEntity) = withContext(Dispatchers.IO) {
        transferDao.insert(entity)
    }

    suspend fun insertAll(entities: List<TransferEntity>) = withContext(Dispatchers.IO) {
        transferDao.insertAll(entities)
    }

    suspend fun isDeleted(id: Long) = withContext(Dispatchers.IO) {
        transferDao.isDeleted(id)
    }

    suspend fun updateData(id: Long, newData: String) = withContext(Dispatchers.IO) {
        transferDao.updateData(id, newData)
    }

    /**
     * Only the ordinal is stored, so what a stored row means depends on the declaration order of
     * TransferStatus; reordering its entries would reinterpret existing rows.
     */
    suspend fun updateStatus(id: Long, newStatus: TransferStatus) = withContext(Dispatchers.IO) {
        transferDao.updateStatus(id, newStatus.ordinal)
    }

    suspend fun updateReserved(id: Long, reserved: String) = withContext(Dispatchers.IO) {
        transferDao.updateReserved(id, reserved)
    }

    // 일시정지/취소/실패/시작 상태를 대기상태로 변경. 덮어쓰기 true/false 처리
    suspend fun updateUncompletedToPendingStatus(
        mode: TransferMode,
        isOverwrite: Boolean = false,
        errorCode: Int? = null
    ) = withContext(Dispatchers.IO) {
        // COMPLETE is left out, so finished rows are never revived. For example, a PAUSED DOWNLOAD
        // row of the current user becomes PENDING, while a COMPLETE one is left as it is. The
        // overwrite flag is chosen from isOverwrite, and the not-deleted ordinal is passed with
        // it.
        val list = listOf(
            PAUSED.ordinal,
            CANCELED.ordinal,
            FAILED.ordinal,
            STARTED.ordinal
        )
        transferDao.updateStatuses(
            getLoginId(),
            mode.ordinal,
            list,
            PENDING.ordinal,
            if (isOverwrite) OVERWRITE.ordinal else NOT_OVERWRITE.ordinal,
            errorCode,
            NOT_DELETE.ordinal
        )
    }

    suspend fun updateUncompletedToPause(
        mode: TransferMode,
        errorCode: Int? = null
    ) = withContext(Dispatchers.IO) {
        // Unlike the reset to pending, FAILED is not in this list, so failed rows stay failed when
        // everything is paused. The overwrite flag is always written as NOT_OVERWRITE here.
        val list = listOf(
            PENDING.ordinal,
            CANCELED.ordinal,
            STARTED.ordinal
        )
        transferDao.updateStatuses(
            getLoginId(),
            mode.ordinal,
            list,
            PAUSED.ordinal,
            NOT_OVERWRITE.ordinal,
            errorCode,
            NOT_DELETE.ordinal
        )
    }

    // 네트워크 단절로 인한 실패 상태를 대기상태로 변경
    suspend fun updateNetworkFailedToPendingStatus(
        mode: TransferMode,
        isOverwrite: Boolean = false,
        errorCode: Int? = null,
    ) = withContext(Dispatchers.IO) {
        // This picks a single source status, FAILED, passes the fixed code -100 alongside it, and
        // moves matching rows to PENDING. It uses the same overwrite and not-deleted handling as
        // the general reset.
        transferDao.updateStatus(
            getLoginId(),
            mode.ordinal,
            FAILED.ordinal,
            -100,
            PENDING.ordinal,
            if (isOverwrite) OVERWRITE.ordinal else NOT_OVERWRITE.ordinal,
            errorCode,
            NOT_DELETE.ordinal
        )
    }

    suspend fun updateOverwrite(id: Long) = withContext(Dispatchers.IO) {
        transferDao.updateOverwrite(id, OVERWRITE.ordinal)
    }

    suspend fun updateName(id: Long, name: String, newName: String) = withContext(Dispatchers.IO) {
        transferDao.updateName(id, name, newName)
    }

    // 삭제여부 true 변경
    suspend fun updateDelete(id: Long) {
        // Unlike its neighbours, this call is not wrapped in withContext, so the DAO call runs on
        // whatever dispatcher the caller is using.
        transferDao.updateDeleted(id, DELETE.ordinal)
    }

    /**
     * Marks items of the given path that failed with an encryption error (422) for retry.
     */
    suspend fun updateEncryptErrorToRetry(path: String) = withContext(Dispatchers.IO) {
        // The query is scoped to the current login and the given path. Both 422 and 422000 are
        // passed together with the FAILED and not-deleted ordinals.
        transferDao.updateEncryptErrorToRetry(
            getLoginId(),
            path,
            422,
            422000,
            FAILED.ordinal,
            NOT_DELETE.ordinal
        )
    }

    /**
     * Writes the error code and the status ordinal of one row in a single DAO call, so the two
     * values change together.
     */
    suspend fun updateErrorCodeAndStatus(id: Long, errorCode: Int, status: TransferStatus) = withContext(Dispatchers.IO) {
        transferDao.updateErrorCodeAndStatus(id, errorCode, status.ordinal)
    }

    suspend fun updateErrorCodeAndStatusAll(mode: Int, errorCode: TransferStatus, status: TransferStatus) = withContext(Dispatchers.IO) {
        transferDao.updateErrorCodeAndStatusAll(mode, errorCode.ordinal, status.ordinal)
    }

    suspend fun selectTransferList(mode: TransferMode) = withContext(Dispatchers.IO) {
        // Hands this repository to a top-level helper instead of calling the DAO directly; that
        // helper decides how the list is built.
        selectTransferListByMode(mode, this@TransferRepository)
    }

    suspend fun selectTransferList(mode: TransferMode, keyword: String) = withContext(Dispatchers.IO) {
        // The keyword variant queries the DAO directly, scoped to the current login and the mode
        // ordinal.
        transferDao.selectTransferList(getLoginId(), mode.ordinal, keyword)
    }

    suspend fun selectUnCompleteList(mode: Int) = withContext(Dispatchers.IO) {
        selectUnCompleteListByMode(mode, this@TransferRepository)
    }

    suspend fun updateSize(id: Long, size: Long) = withContext(Dispatchers.IO) {
        transferDao.updateSize(id, size)
    }

    suspend fun updateFilePaths(id: Long, localPath: String, path: String, parentPath: String) = withContext(Dispatchers.IO) {
        transferDao.updateFilePaths(id, localPath, path, parentPath)
    }

    suspend fun getUncompletedUploadItem(fullPath: String) = withContext(Dispatchers.IO) {
        // A row counts as uncompleted here when the DAO compares it with the COMPLETE ordinal; the
        // lookup is by full path for the current login.
        transferDao.getUncompletedUploadItem(getLoginId(), fullPath, COMPLETE.ordinal)
    }

    /**
     * 특정 디렉토리의 자식 파일 중 본인이 업로드 중인 미완료 파일 조회
     */
    suspend fun findUncompletedUpload(path: String, fileName: String, mode: TransferMode) = withContext(Dispatchers.IO) {
        // Besides the path and file name, the mode is passed, so the same lookup serves both plain
        // and auto uploads.
        transferDao.findUncompletedUpload(getLoginId(), path, fileName, mode.ordinal, COMPLETE.ordinal, NOT_DELETE.ordinal)
    }

    /**
     * 특정 디렉토리의 자식 파일 중 본인이 다운로드 중인 미완료 파일 조회
     */
    suspend fun findUncompletedDownload(path: String, fileName: String) = withContext(Dispatchers.IO) {
        transferDao.findUncompletedDownload(getLoginId(), path, fileName, DOWNLOAD.ordinal, COMPLETE.ordinal, NOT_DELETE.ordinal)
    }

    /**
     * Returns at once and writes later on the shared scope. A read made right after this call may
     * still see the old data.
     */
    fun updateData(item: TransferEntity) {
        scope.launch {
            updateTransferData(item, this@TransferRepository)
        }
    }

    /**
     * Blocks the calling thread until the query returns. No dispatcher is given, so the query
     * itself runs on that thread.
     */
    fun selectTransferListRegardlessOfDelete(mode: Int, status: Int) = runBlocking {
        transferDao.selectTransferListRegardlessOfDelete(getLoginId(), mode, status)
    }

    /**
     * There is no withContext here, so this relies on the DAO's own suspend handling for
     * threading.
     */
    suspend fun getItemFromId(id: Long) = transferDao.getItemFromId(id)

    fun getItemFromIdBlocking(id: Long): TransferEntity? = runBlocking {
        transferDao.getItemFromId(id)
    }

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted, which is what
     * the annotation declares.
     */
    @Throws(InterruptedException::class)
    fun getItemIfExists(id: Long, key: Long): TransferEntity? = runBlocking {
        transferDao.getItemIfExists(id, key)
    }

    /**
     * A null href or ownerId is sent as an empty string. The result is null in three cases: a
     * non-successful HTTP status, a missing body or result, or any exception, which is logged with
     * the item. For example, a 404 response gives null through the early return inside run, while
     * a 200 response with a resourceKey returns that key directly from the function.
     */
    fun getResourceKey(item: PropStat): String? {
        val href = item.href ?: ""
        val shareNo = item.shareNo
        var ownerId = item.ownerId ?: ""

        try {
            return fetchResourceKeyResponse(item, href, shareNo, ownerId).run {
                if (!isSuccessful) return@run null
                return body()?.result?.resourceKey
            }
        } catch (e: Exception) {
            Timber.tag("Transfer").w(e, "getResourceKey Exception item=%s", item.toString())
        }

        return null
    }

    /**
     * Vault items are looked up by path alone, and other items also send shareNo, ownerId and
     * false. execute() performs the request synchronously on the calling thread and can throw
     * IOException.
     */
    @Throws(IOException::class)
    private fun fetchResourceKeyResponse(
        item: PropStat,
        href: String,
        shareNo: Long,
        ownerId: String
    ): Response<GetResourceKeyByPathResponse> = if (item.isVault()) {
        ApiFileApis.getClient().getVaultResourceKeyByPath(href)
    } else {
        ApiFileApis.getClient().getResourceKeyByPath(href, shareNo, ownerId, false)
    }.execute()


    suspend fun findLocalItem(fileId: Long) = withContext(Dispatchers.IO) {
        transferDao.findLocalItem(fileId)
    }

    fun findLocalItemBlocking(fileId: Long): TransferEntity? = runBlocking {
        transferDao.findLocalItem(fileId)
    }

    /**
     * This overload writes the overwrite flag as the literal 1 or 0 rather than through the
     * overwrite enum.
     */
    suspend fun updateStatus(id: Long, newStatus: TransferStatus, isOverwrite: Boolean = false) = withContext(
        Dispatchers.IO) { transferDao.updateStatus(id, newStatus.ordinal, if (isOverwrite) 1 else 0) }

    suspend fun selectTransferList(
        mode: TransferMode,
        status: TransferStatus
    ) = withContext(Dispatchers.IO) {
        selectTransferListByModeAndStatus(mode, this@TransferRepository, status)
    }

    /**
     * Each requested status becomes a pair of statuses. COMPLETE and FAILED pair with themselves,
     * and PENDING pairs with PAUSED, so the pending list also holds paused rows. For auto-upload
     * with autoUploadType 902, the paired query adds the READY state filter.
     */
    fun selectTransferListPaging(
        mode: Int,
        status: TransferStatus
    ): PagingSource<Int, TransferEntity> =
        when (status) {
            COMPLETE,
            FAILED -> status to status

            PENDING -> PENDING to PAUSED
            else -> null
        }?.let { (start, end) ->
            if (mode == TransferMode.AUTO_UPLOAD.ordinal &&
                    settingsPreferences.autoUploadType == 902) {
                transferDao.selectTransferListPaging(
                    userId = getLoginId(),
                    mode = mode,
                    status1 = start.ordinal,
                    status2 = end.ordinal,
                    autoUploadState = READY.value
                )
            } else {
                transferDao.selectTransferListPaging(
                    userId = getLoginId(),
                    mode = mode,
                    status1 = start.ordinal,
                    status2 = end.ordinal
                )
            }
        } ?: run {
            if (mode == TransferMode.AUTO_UPLOAD.ordinal) {
                transferDao.selectTransferListPaging(
                    userId = getLoginId(),
                    mode = mode,
                    autoUploadState = READY.value
                )
            } else {
                transferDao.selectTransferListPaging(
                    userId = getLoginId(),
                    mode = mode
                )
            }
        }

    /**
     * Follows the same status-to-pair mapping as the paging query but returns a Flow. endStatus is
     * passed as sessionStartedTime, and a null status takes the no-status branch.
     */
    fun selectTransferList(mode: Int, status: TransferStatus?, endStatus: Long): Flow<List<TransferItemStatus>> =
        when (status) {
            COMPLETE,
            FAILED -> status to status
            PENDING -> PENDING to PAUSED
            else -> null
        }?.let { (start, end) ->
            if (mode == TransferMode.AUTO_UPLOAD.ordinal &&
                settingsPreferences.autoUploadType == 902) {
                transferDao.selectTransferList(
                    userId = getLoginId(),
                    mode = mode,
                    sessionStartedTime = endStatus,
                    status1 = start.ordinal,
                    status2 = end.ordinal,
                    autoUploadState = READY.value
                )
            } else {
                transferDao.selectTransferList(
                    userId = getLoginId(),
                    mode = mode,
                    sessionStartedTime = endStatus,
                    status1 = start.ordinal,
                    status2 = end.ordinal
                )
            }
        } ?: if (mode == TransferMode.AUTO_UPLOAD.ordinal) {
            transferDao.selectTransferList(
                userId = getLoginId(),
                mode = mode,
                sessionStartedTime = endStatus,
                autoUploadState = READY.value
            )
        } else {
            transferDao.selectTransferList(
                userId = getLoginId(),
                mode = mode,
                sessionStartedTime = endStatus
            )
        }


    suspend fun selectAutoUploadPrepareList() = withContext(Dispatchers.IO) {
        transferDao.selectAutoUploadPrepareList(getLoginId())
    }

    /**
     * runBlocking holds the caller's thread while the inner withContext moves the query onto the
     * IO dispatcher.
     */
    fun selectAutoUploadPrepareListBlocking() = runBlocking {
        selectAutoUploadPrepareList()
    }

    suspend fun updateAllOverwrite(mode: Int) = withContext(Dispatchers.IO) {
        // Passes both the OVERWRITE and FAILED ordinals for the given mode, along with the
        // not-deleted flag and the current login.
        transferDao.updateAllOverwrite(
            getLoginId(), mode,
            OVERWRITE.ordinal, FAILED.ordinal,
            NOT_DELETE.ordinal
        )
    }

    //AUTO_UPLOAD, PENDING인 자료 조회
    private suspend fun selectAutoUploadStatePendingList() = withContext(Dispatchers.IO) {
        // The READY state filter is added only when autoUploadType is 902. Otherwise every pending
        // auto-upload row of the user is returned.
        if (settingsPreferences.autoUploadType == 902) {
            transferDao.selectAutoUploadStatePendingList(
                getLoginId(),
                autoUploadState = READY.value
            )
        } else {
            transferDao.selectAutoUploadStatePendingList(
                getLoginId()
            )
        }
    }

    /**
     * This is the only way to reach the private query, so callers of the pending auto-upload list
     * always block.
     */
    fun selectAutoUploadStatePendingListBlocking() = runBlocking {
        selectAutoUploadStatePendingList()
    }

    suspend fun deleteByErrorCode(errorCode: Int) = withContext(Dispatchers.IO) {
        // Receives the DELETE ordinal, the same flag value that updateDelete writes, together with
        // the FAILED and not-deleted ordinals.
        transferDao.deleteByErrorCode(getLoginId(), errorCode, FAILED.ordinal, NOT_DELETE.ordinal, DELETE.ordinal)
    }

    suspend fun deleteById(id: Long) {
        withContext(Dispatchers.IO) {
            transferDao.deleteById(id, DELETE.ordinal)
        }
    }

    fun deleteByIdBlocking(id: Long) {
        // Like deleteById but blocks the caller; the DAO runs on the calling thread because no
        // dispatcher is given.
        runBlocking {
            transferDao.deleteById(id, DELETE.ordinal)
        }
    }

    suspend fun deleteCompletedList(mode: Int) {
        withContext(Dispatchers.IO) {
            // Passes the COMPLETE ordinal with both delete-flag ordinals, scoped to the current
            // login and mode.
            transferDao.deleteCompletedList(getLoginId(), mode, COMPLETE.ordinal, NOT_DELETE.ordinal, DELETE.ordinal)
        }
    }

    suspend fun updateAllAutoUploadStateReady() {
        withContext(Dispatchers.IO) {
            // Passes the ordinals of PREPARE and READY, in that order, to the DAO.
            transferDao.updateAllAutoUploadStateReady(
                TransferAutoUploadState.PREPARE.ordinal,
                TransferAutoUploadState.READY.ordinal
            )
        }
    }

    fun updateAllAutoUploadStateReadyWithScope() {
        scope.launch {
            updateAllAutoUploadStateReady()
        }
    }

    /**
     * Launches the auto-upload cleanup on the shared scope and returns before it finishes.
     */
    fun deleteUncompletedAutoUploadList() {
        scope.launch {
            deleteUncompletedList(AUTO_UPLOAD)
        }
    }

    suspend fun deleteUncompletedList(mode: TransferMode) = withContext(Dispatchers.IO) {
        // The mirror of deleteCompletedList, built from the same COMPLETE, NOT_DELETE and DELETE
        // ordinals but for rows not yet complete.
        transferDao.deleteUncompletedList(
                getLoginId(),
                mode.ordinal,
                COMPLETE.ordinal,
                NOT_DELETE.ordinal,
                DELETE.ordinal
        )
    }

    suspend fun updateStartedToPendingStatus(mode: TransferMode) = withContext(Dispatchers.IO) {
        // Only STARTED rows move to PENDING here; paused, canceled and failed rows are left as
        // they are.
        transferDao.updateStatus(
            getLoginId(),
            mode.ordinal,
            STARTED.ordinal,
            PENDING.ordinal,
            NOT_DELETE.ordinal,
        )
    }

    suspend fun updateAutoUploadState(id: Long, autoUploadState: TransferAutoUploadState) {
        withContext(Dispatchers.IO) {
            // Writes the state's value rather than its ordinal, matching how READY.value is used
            // in the list filters.
            transferDao.updateAutoUploadState(id, autoUploadState.value)
        }
    }

    fun updateAutoUploadStateWithScope(id: Long, autoUploadState: TransferAutoUploadState) {
        scope.launch {
            updateAutoUploadState(id, autoUploadState)
        }
    }

    fun updateStatusWithScope(id: Long, status: TransferStatus) {
        scope.launch {
            updateStatus(id, status)
        }
    }

    @Throws(InterruptedException::class)
    fun checkAutoUploadRetryItem(id: Long) = runBlocking {
        transferDao.checkAutoUploadRetryItem(id)
    }

    /**
     * Nullable remote fields are passed to the DAO as they are; this method does not replace
     * nulls.
     */
    suspend fun updateDuplicatedErrorCode(
        id: Long,
        remotePath: String?,
        remoteSize: Long?,
        remoteTime: Long?,
        remoteEtag: String?,
    ) {
        withContext(Dispatchers.IO) {
            transferDao.updateDuplicatedErrorCode(id, remotePath, remoteSize, remoteTime, remoteEtag)
        }
    }

    fun uploadingCountFlow(): Flow<Int> {
        // distinctUntilChanged compares whole lists before they are mapped to a size. A change
        // from [a, b] to [a, c] therefore emits 2 again, even though the count did not change.
        return transferDao.uploadingCountFlow(userId = getLoginId())
            .distinctUntilChanged()
            .map { it.size }
    }

    /**
     * Blocks the calling thread while the current user's upload list is read, with no dispatcher
     * switch.
     */
    fun selectUploadList() = runBlocking {
        transferDao.selectUploadList(getLoginId())
    }
}
