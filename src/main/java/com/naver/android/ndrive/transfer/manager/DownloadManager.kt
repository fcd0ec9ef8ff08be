/*
 * Turns server items (single PropStats, the checked rows of a fetcher, or folders read page by
 * page) into download rows in the transfer database, then hands them to one unique WorkManager
 * chain that runs FileDownloadWorker. Public entry points return at once and do their work in
 * coroutines on downloadCoroutineScope, an IO scope whose SupervisorJob keeps one failed launch
 * from cancelling the others. Each upsertDb overload validates an item, then either reuses an
 * uncompleted row with the same target path and resource key or inserts a new entity built through
 * the matching path builder. Shared state lives in the StateFlows and folderDownloadQueue, which
 * resetState clears during initialization, before work observation starts.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import android.util.SparseArray
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.database.model.TransferEntity.TransferDeleteStatus
import com.naver.android.ndrive.database.model.TransferEntity.TransferErrorCode
import com.naver.android.ndrive.database.model.TransferEntity.TransferMode
import com.naver.android.ndrive.database.model.TransferEntity.TransferSharedState
import com.naver.android.ndrive.database.model.TransferEntity.TransferStatus
import com.naver.android.ndrive.prefs.TransferPreference
import com.naver.android.ndrive.push.NotificationType
import com.naver.android.ndrive.transfer.FolderDownloadHelper
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.model.FolderDownloadData
import com.naver.android.ndrive.transfer.notification.DownloadNotification
import com.naver.android.ndrive.transfer.status.DownloadTransferStatus
import com.naver.android.ndrive.transfer.utils.DownloadUtils
import com.naver.android.ndrive.transfer.worker.FileDownloadWorker
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NotificationUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.runAfterDelay
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import java.io.File
import java.util.HashMap
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

object DownloadManager {
    /**
     * Every enqueue here uses this unique name with APPEND_OR_REPLACE, so a new request is chained
     * after unfinished download work instead of running beside it, and starts a fresh chain if the
     * previous one failed or was cancelled.
     */
    const val DOWNLOAD_WORKER_NAME = "DOWNLOAD_WORKER_NAME"

    private const val MAX_CONCURRENT_DOWNLOADS = 5

    /**
     * Created from the application context when the object is first accessed, before init runs.
     */
    internal val repository = TransferRepository(NaverNDriveApplication.context)
    /**
     * Only the newest Job from start, restart, startFolderDownload or startGifDownload is kept;
     * each launch overwrites the previous reference.
     */
    internal var currentDownloadJob: Job? = null
    /**
     * Set each time createDownloadWorkRequest builds a request, and passed to the worker as the
     * "lastRequest" input.
     */
    internal var lastRequestTime: Long = 0
    internal val downloadCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Filled by requestList callbacks and drained by the loop in requestFilesAndStartWorkManager.
     * One folder download uses it at a time, under folderDownloadMutex; resetState may clear it
     * from another thread.
     */
    internal val folderDownloadQueue: Queue<FolderDownloadData> = ConcurrentLinkedQueue()
    /**
     * Held for the whole of a folder download, so folder downloads run one after another.
     */
    private val folderDownloadMutex = Mutex()

    // 진행 중인 다운로드 세션의 시작 시간
    val sessionStartTime = MutableStateFlow(0L)
    /**
     * Cleared by resetState and by initCountInfoIfNotProcessing, the latter only while no transfer
     * is processing.
     */
    val isProcessed = MutableStateFlow<Boolean>(false)
    /**
     * Set to false when a folder download drains its queue without accepting any item.
     */
    val isPending = MutableStateFlow<Boolean>(false)
    val transferProgress = MutableStateFlow<HashMap<Long, Int>>(HashMap())

    /**
     * resetState runs before observation starts, so the observer never sees values left from an
     * earlier session.
     */
    init {
        resetState()
        observerWorkProcess(NaverNDriveApplication.context)
    }

    /**
     * 단일 파일 다운로드 시작
     */
    fun start(context: Context, item: PropStat, startTransfer: (() -> Unit)? = null) {
        // A null callback becomes a no-op, so startDownload always receives a lambda.
        currentDownloadJob = downloadCoroutineScope.launch {
            startDownload(context, item, startTransfer ?: {})
        }
    }

    /**
     * 선택된 항목 다운로드 시작
     */
    fun start(context: Context, fetcher: PropStatBaseItemFetcher<*>, path: String? = null, onStartTransferListActivity: () -> Unit) {
        // A clone is taken so that later selection changes in the fetcher do not alter the set
        // being downloaded.
        val checkedItems = fetcher.checkedItems.clone()
        start(context, fetcher, checkedItems, path, onStartTransferListActivity)
    }

    fun start(context: Context, fetcher: PropStatBaseItemFetcher<*>, checkedItems: SparseArray<*>, path: String? = null, onStartTransferListActivity: () -> Unit) {
        currentDownloadJob = downloadCoroutineScope.launch {
            startFetchDownloads(context, checkedItems, fetcher, path, onStartTransferListActivity)
        }
    }

    /**
     * Targets are built by plain concatenation, so targetPath must end with a separator. Example,
     * preserving structure and not shared: href "/photos/2020/a.jpg", base folder "/photos/" and
     * target "/sdcard/Download/" give "/sdcard/Download/2020/a.jpg". Without preserving structure,
     * only the name is kept: "/sdcard/Download/a.jpg".
     */
    private fun buildDownloadPath(
        context: Context,
        itemType: ItemType,
        fileItem: PropStat,
        targetPath: String,
        preserveFolderStructure: Boolean,
        sharedName: String?
    ): String {
        val baseFolder = DownloadUtils.getBaseFolder(itemType, fileItem)
        var subPath: String = DownloadUtils.getSubPath(context, itemType, fileItem)

        if (preserveFolderStructure) {
            // 폴더구조 유지형은 폴더명 추가하여 설정
            if (fileItem.isShared(context)) {
                // 공유함이면 shareName으로 폴더 생성
                subPath = StringUtils.removeStart(subPath, baseFolder)
                if (sharedName != null) {
                    // A shared item gets a top folder named after the share; without a share name
                    // its relative path goes straight under the target.
                    subPath = targetPath + sharedName + File.separator + subPath
                } else {
                    subPath = targetPath + subPath
                }
            } else {
                // 공유함이 아니면 선택된 폴더구조로 설정
                subPath = StringUtils.removeStart(fileItem.href, baseFolder)
                // removePrefix covers a base folder given without a trailing slash, so the result
                // never holds a double separator.
                subPath = targetPath + subPath.removePrefix("/")
            }
        } else {
            // 폴더구조 유지가 아닐 경우 타겟폴더 위치에 파일 복제
            subPath = targetPath + FilenameUtils.getName(if (fileItem.isShared(context)) subPath else fileItem.href)
        }

        return subPath
    }

    /**
     * Follows the same three cases as buildDownloadPath, but reads the path of one fetcher row by
     * index; here sharedName is only a flag, and the folder name comes from fetcher.shareName.
     */
    private fun buildFetcherDownloadPath(
        fetcher: PropStatBaseItemFetcher<*>,
        shared: Boolean,
        targetPath: String,
        index: Int,
        preserveFolderStructure: Boolean,
        sharedName: Boolean
    ): String {
        var subPath: String

        val baseFolder = DownloadUtils.getBaseFolder(fetcher, index)
        if (preserveFolderStructure) {
            // 폴더구조 유지형은 폴더명 추가하여 설정
            if (shared) {
                // 공유함이면 shareName으로 폴더 생성
                subPath = StringUtils.removeStart(fetcher.getSubPath(index), baseFolder)
                subPath = if (sharedName) {
                    targetPath + fetcher.shareName + File.separator + subPath
                } else {
                    targetPath + subPath
                }
            } else {
                // 공유함이 아니면 선택된 폴더구조로 설정
                subPath = StringUtils.removeStart(fetcher.getHref(index), baseFolder)
                subPath = targetPath + subPath.removePrefix("/")
            }
        } else {
            // 폴더구조 유지가 아닐 경우 타겟폴더 위치에 파일 복제
            subPath = targetPath + FilenameUtils.getName(if (shared) fetcher.getSubPath(index) else fetcher.getHref(index))
        }

        return subPath
    }

    /**
     * Fills a download row for one PropStat; data holds the local target path, while fullPath and
     * folder keep the server location.
     */
    private fun createEntity(
        context: Context,
        itemType: ItemType,
        fileItem: PropStat,
        targetPath: String,
        groupId: Long,
        preserveFolderStructure: Boolean,
        sharedName: String?
    ): TransferEntity {
        val subPath = buildDownloadPath(context, itemType, fileItem, targetPath, preserveFolderStructure, sharedName)
        // Every branch of the path builder ends in the server file name, so the extension, file
        // type and MIME type follow that name.
        val extension = FilenameUtils.getExtension(subPath)
        return TransferEntity().apply {
            this@apply.groupId = groupId.toString()
            this@apply.userId = NaverLogin.getLoginId()
            data = subPath
            size = fileItem.fileSize
            mode = TransferMode.DOWNLOAD.ordinal
            fileType = FileType.from(extension).value
            fileName = FilenameUtils.getName(subPath)
            this.extension = extension
            mimeType = FileTypeUtils.getMimeTypeFromExtension(extension)
            folder = FilenameUtils.getPath(fileItem.href)
            fullPath = fileItem.href
            dateAdded = System.currentTimeMillis()
            // Rows created while downloads are paused start as PAUSED, so they do not run until
            // downloads resume.
            this.status = (if (isPaused()) TransferStatus.PAUSED else TransferStatus.PENDING).ordinal
            // 암호화된 파일은 에러 코드 422로 저장
            errorCode = if (fileItem.isEncrypted) 422 else 0
            deleted = TransferDeleteStatus.NOT_DELETE.ordinal
            read = 0
            resourceNo = fileItem.resourceNo
            authToken = fileItem.authToken
            resourceKey = fileItem.resourceKey

            // Owner and share fields are copied only for shared items; subPath then stores the
            // server-side sub path, separate from the local path in data.
            if (fileItem.isShared(context)) {
                shared = TransferSharedState.SHARED.ordinal
                ownerId = fileItem.ownerId
                ownerIdx = fileItem.ownerIdx
                ownerIdcNum = fileItem.ownerIdc
                shareNo = fileItem.shareNo
                this.subPath = DownloadUtils.getSubPath(context, itemType, fileItem)
            } else {
                shared = TransferSharedState.NOT_SHARED.ordinal
            }
        }
    }

    /**
     * Same fields as createEntity, but read from fetcher row index, with album ids added for album
     * fetchers.
     */
    private fun createFetcherEntity(
        context: Context,
        fetcher: PropStatBaseItemFetcher<*>,
        targetPath: String,
        groupId: Long,
        index: Int,
        preserveFolderStructure: Boolean,
        sharedName: Boolean
    ): TransferEntity {
        // isShared is evaluated once here for the path and again below for the shared fields.
        val subPath = buildFetcherDownloadPath(fetcher, fetcher.isShared(context, index), targetPath, index, preserveFolderStructure, sharedName)
        val extension = FilenameUtils.getExtension(subPath)

        return TransferEntity().apply {
            this.groupId = groupId.toString()
            this.userId = NaverLogin.getLoginId()
            data = subPath
            size = fetcher.getFileSize(index)
            mode = TransferMode.DOWNLOAD.ordinal
            fileType = FileType.from(extension).value
            fileName = FilenameUtils.getName(subPath)
            this.extension = extension
            mimeType = FileTypeUtils.getMimeTypeFromExtension(extension)
            folder = FilenameUtils.getPath(fetcher.getHref(index))
            fullPath = fetcher.getHref(index)
            dateAdded = System.currentTimeMillis()
            this.status = (if (isPaused()) TransferStatus.PAUSED else TransferStatus.PENDING).ordinal
            // 암호화된 파일은 에러 코드 422로 저장
            errorCode = if (fetcher.isEncrypted(index)) 422 else 0
            deleted = TransferDeleteStatus.NOT_DELETE.ordinal
            read = 0
            resourceNo = fetcher.getResourceNo(index)
            authToken = fetcher.getAuthToken(index)
            resourceKey = fetcher.getResourceKey(index)

            if (fetcher.isShared(context, index)) {
                shared = TransferSharedState.SHARED.ordinal
                ownerId = fetcher.getOwnerId(index)
                ownerIdx = fetcher.getOwnerIdx(index)
                ownerIdcNum = fetcher.getOwnerIdc(index)
                shareNo = fetcher.getShareNo(index)
                this.subPath = fetcher.getSubPath(index)
            } else {
                shared = TransferSharedState.NOT_SHARED.ordinal
            }

            // Only album fetchers supply albumId and a per-row file id.
            if (fetcher is AlbumImageItemFetcher) {
                albumId = fetcher.albumId
                albumFileId = fetcher.getFileId(index)
            }
        }
    }

    /**
     * subPath is the local folder and must end with a separator, since the file name is appended
     * directly. The current time serves as both the group id and a possible session start, so
     * calls made in different milliseconds land in separate groups.
     */
    private fun createPhotoDownloadEntity(context: Context, subPath: String, file: PropStat): TransferEntity {
        val filePath = file.href
        val fullFullDownloadPath = subPath + FilenameUtils.getName(filePath)
        val extension = FilenameUtils.getExtension(fullFullDownloadPath)

        // 현재 시간으로 고유 ID 생성
        val currentTime = System.currentTimeMillis()
        markSessionStart(currentTime)
        return TransferEntity().apply {
            groupId = currentTime.toString()
            userId = NaverLogin.getLoginId()
            data = fullFullDownloadPath
            size = file.fileSize
            mode = TransferMode.DOWNLOAD.ordinal
            fileType = FileType.from(extension).value
            fileName = FilenameUtils.getName(fullFullDownloadPath)
            this.extension = extension
            mimeType = FileTypeUtils.getMimeTypeFromExtension(extension)
            folder = FilenameUtils.getPath(filePath)
            fullPath = filePath
            dateAdded = System.currentTimeMillis() // 요청한 시간
            this.status = (if (isPaused()) TransferStatus.PAUSED else TransferStatus.PENDING).ordinal
            // Unlike the other builders, this one records no error code for encrypted files.
            errorCode = TransferErrorCode.NONE.ordinal
            deleted = TransferDeleteStatus.NOT_DELETE.ordinal
            read = 0
            resourceNo = file.resourceNo
            // A non-empty photo download token takes precedence over the item's auth token.
            authToken = if (StringUtils.isNotEmpty(file.photoDownloadToken)) file.photoDownloadToken else file.authToken
            resourceKey = file.resourceKey
            shared = (if (file.isShared(context)) TransferSharedState.SHARED else TransferSharedState.NOT_SHARED).ordinal
            // Owner and share fields are copied whether or not the file is shared.
            ownerId = file.ownerId
            ownerIdx = file.ownerIdx
            ownerIdcNum = file.ownerIdc
            shareNo = file.shareNo
            this.subPath = file.subPath
            versionResourceType = file.versionResourceType ?: TransferEntity.VersionResourceType.resource
        }
    }

    /**
     * With no status info yet, downloads count as not paused.
     */
    internal fun isPaused(): Boolean {
        val transferStatusInfo = DownloadTransferStatus.statusInfo.value
        return transferStatusInfo?.isPaused ?: false
    }

    /**
     * Starts the long-running observation of download work on the IO dispatcher.
     */
    private fun observerWorkProcess(context: Context) {
        downloadCoroutineScope.launch(Dispatchers.IO) {
            observeWorkProcess(context)
        }
    }

    /**
     * Drains folderDownloadQueue one page request at a time. The caller seeds the queue, and the
     * count callback queues the next page while more items remain. Once any item is accepted, a
     * work request is appended after each page, so downloading can begin before all pages are
     * read.
     */
    internal suspend fun requestFilesAndStartWorkManager(
        context: Context,
        itemType: ItemType,
        targetPath: String,
        groupId: Long,
        sharedName: String?
    ) {
        var currentTotalCount = 0
        var isCompleted = false
        val folderDownloadHelper = FolderDownloadHelper()
        val folderTotals = HashMap<String, Long>()
        val workManager = WorkManager.getInstance(context)

        // Exits only through the empty-queue branch; enqueueDownloadWork below then runs whether
        // or not anything was accepted.
        while (true) {
            if (folderDownloadQueue.isEmpty()) {
                if (DeveloperOptions.SET_DOWNLOAD_FOLDER_ERROR.isOn) {
                    TransferPreference.getInstance(context).isShowGetDataFail = true
                }
                // If items were accepted, isPending is left as it is; otherwise it is cleared on
                // the main thread.
                if (isCompleted) {
                    break
                }
                withContext(Dispatchers.Main) {
                    isPending.value = false
                }
                break
            }

            // poll can still return null if resetState clears the queue between the check and the
            // poll; continue goes back to the empty check.
            val downloadData = folderDownloadQueue.poll() ?: continue
            val (path, name, count) = downloadData

            folderDownloadHelper.requestList(
                itemType,
                count,
                path,
                { total: Long ->
                    // Later photo folder pages report no count, so the first page's total is kept.
                    val totalCount = if (total > 0) total.also { folderTotals[path] = it } else folderTotals[path] ?: 0L
                    // For example, if ITEMS_PER_REQUEST_COUNT were 100 and the total were 250,
                    // pages at offsets 0, 100 and 200 would be requested, and 300 would not be
                    // queued.
                    val nextCount = count + FolderDownloadHelper.ITEMS_PER_REQUEST_COUNT
                    if (nextCount < totalCount) {
                        folderDownloadQueue.offer(FolderDownloadData(path, name, nextCount))
                    }
                },
                { item: PropStat ->
                    if (upsertDb(context, itemType, item, targetPath, groupId, true, sharedName)) {
                        // Latches true once any item is inserted or set back to pending, and never
                        // resets within this call.
                        isCompleted = true
                    }
                },
                {
                    // Counts every item reported, accepted or not.
                    currentTotalCount++
                }
            )
            if (isCompleted) {
                workManager.enqueueUniqueWork(
                    DOWNLOAD_WORKER_NAME,
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    createDownloadWorkRequest()
                )
            }
        }

        enqueueDownloadWork(context)
    }

    /**
     * Clears the session start and drops any folder pages still queued.
     */
    internal fun resetState() {
        isProcessed.value = false
        sessionStartTime.value = 0L
        folderDownloadQueue.clear()
    }

    internal fun enqueueDownloadWork(context: Context) {
        val request = createDownloadWorkRequest()
        WorkManager.getInstance(context).enqueueUniqueWork(
            DOWNLOAD_WORKER_NAME,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            request
        )
    }

    /**
     * Side effect: updates lastRequestTime. NOT_REQUIRED lets WorkManager start without waiting
     * for a network, and the request runs as expedited work, falling back to normal work when the
     * expedited quota is used up.
     */
    private fun createDownloadWorkRequest(): OneTimeWorkRequest {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        lastRequestTime = System.currentTimeMillis()
        return OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(constraints)
            .setInputData(workDataOf("lastRequest" to lastRequestTime))
            .build()
    }

    /**
     * Runs later on downloadCoroutineScope, with the delay set by runAfterDelay.
     */
    internal fun notifyCompletionAfterDelay(context: Context, errorCount: Int, totalItemCount: Int) {
        runAfterDelay(downloadCoroutineScope) {
            showCompletionNotification(context, errorCount, totalItemCount)
        }
    }

    private fun showCompletionNotification(context: Context, errorCount: Int, totalItemCount: Int) {
        // Both the in-progress and the earlier download notifications are removed before the final
        // one is shown.
        NotificationUtils.cancelNotification(context, NotificationType.DOWNLOADING)
        NotificationUtils.cancelNotification(context, NotificationType.DOWNLOAD)

        // Any error selects the error notification and toast, even when most items succeeded.
        if (errorCount > 0) {
            DownloadNotification.completeWithError(context, errorCount)
            ToastUtils.toast(
                context.getString(R.string.toast_download_fail, errorCount),
                0
            )
        } else {
            DownloadNotification.completeWithoutError(context, totalItemCount)
            ToastUtils.toast(
                context.getString(R.string.download_complete_noti, totalItemCount),
                0
            )
        }
    }

    /**
     * Only the first call after a reset records a time; calls at 1000 and then 1500 leave 1000.
     */
    internal fun markSessionStart(currentTime: Long) {
        val currentSessionTime = sessionStartTime.value
        if (currentSessionTime == 0L) {
            sessionStartTime.value = currentTime
        }
    }

    /**
     * Returns true when a row is inserted or an existing uncompleted row is set back to PENDING.
     * Returns false for invalid items, a missing resource key, or an existing row while downloads
     * are paused.
     */
    internal suspend fun upsertDb(
        context: Context,
        itemType: ItemType,
        downloadItem: PropStat,
        targetPath: String,
        groupId: Long,
        preserveFolderStructure: Boolean,
        sharedName: String?
    ): Boolean {
        val isValidForDownload = downloadItem.href?.isNotEmpty() == true
                && !downloadItem.isFolder
                && !downloadItem.hasVirus()
                && (!downloadItem.isShared(context) || !ItemProperties.Copyright.hasCopyright(downloadItem.copyright))

        if (!isValidForDownload) {
            return false
        }

        val resourceKey = downloadItem.resourceKey ?: return false
        val existingTransfer = repository.findUncompletedDownload(targetPath, resourceKey)
        return if (existingTransfer == null) {
            val newTransfer = createEntity(context, itemType, downloadItem, targetPath, groupId, preserveFolderStructure, sharedName)
            repository.insert(newTransfer)
            true
        } else {
            if (!isPaused()) {
                repository.updateStatus(existingTransfer, TransferStatus.PENDING)
                true
            } else {
                false
            }
        }
    }

    /**
     * Unlike the PropStat overload, this returns true only for new inserts; an existing row is set
     * back to PENDING when not paused, yet still reports false.
     */
    internal suspend fun upsertDb(
        context: Context,
        fetcher: PropStatBaseItemFetcher<*>,
        targetPath: String,
        groupId: Long,
        index: Int,
        preserveFolderStructure: Boolean,
        sharedName: Boolean
    ): Boolean {
        val isValidForDownload = isDownloadable(context, fetcher, index)

        if (!isValidForDownload) {
            return false
        }

        val resourceKey = fetcher.getResourceKey(index) ?: return false
        val existingTransfer = repository.findUncompletedDownload(targetPath, resourceKey)
        return if (existingTransfer == null) {
            val newTransfer =
                createFetcherEntity(context, fetcher, targetPath, groupId, index, preserveFolderStructure, sharedName)
            repository.insert(newTransfer)
            true
        } else {
            if (!isPaused()) {
                repository.updateStatus(existingTransfer, TransferStatus.PENDING)
            }
            false
        }
    }

    /**
     * A resource key missing from the item is looked up through the repository. The existing row
     * is matched by the target folder, and nothing is returned.
     */
    internal suspend fun upsertDb(context: Context, subPath: String, propStat: PropStat) {
        val resourceKey = propStat.resourceKey ?: repository.getResourceKey(propStat) ?: ""

        // 기존 전송 데이터 확인
        val existingTransfer = repository.findUncompletedDownload(subPath, resourceKey)

        if (existingTransfer == null) {
            // 새로운 데이터 생성
            val newTransfer = createPhotoDownloadEntity(context, subPath, propStat)

            // DB에 저장
            repository.insert(newTransfer)
        } else {
            if (!isPaused()) {
                // 기존 데이터 상태 업데이트
                repository.updateStatus(existingTransfer, TransferStatus.PENDING)
            }
        }
    }

    /**
     * Applies the same rules as the PropStat upsertDb check, for one fetcher row.
     */
    private fun isDownloadable(
        context: Context,
        fetcher: PropStatBaseItemFetcher<*>,
        index: Int
    ) = fetcher.getHref(index)?.isNotEmpty() == true
            && !fetcher.isFolder(index)
            && !fetcher.hasVirus(index)
            && (!fetcher.isShared(context, index) || !ItemProperties.Copyright.hasCopyright(fetcher.getCopyright(index)))

    /**
     * A file deleted on the server leaves its newest transfer row behind; that row is marked
     * deleted so the transfer lists stop showing it.
     */
    suspend fun removeTransferItem(context: Context, propStat: PropStat) {
        // Looked up by resource number; does nothing when no local row matches.
        val item = repository.findLocalItem(propStat.resourceNo) ?: return
        repository.deleteById(item.id)
    }

    /**
     * 모든 다운로드 작업 중지
     */
    fun cancelAll() {
        // Returns at once; the cancellation runs in the background.
        downloadCoroutineScope.launch {
            cancelAllDownloads()
        }
    }

    /**
     * 지정된 다운로드 ID의 작업 삭제
     * @param id 삭제할 다운로드 ID
     * @param groupId 그룹 ID
     */
    fun delete(context: Context, id: Long, groupId: String?) {
        downloadCoroutineScope.launch {
            // A null group id is passed on as an empty string.
            deleteTransfer(id, context, groupId.orEmpty())
        }
    }

    /**
     * 처리되지 않은 상태일 경우 다운로드 카운트 정보 초기화
     */
    fun initCountInfoIfNotProcessing() {
        // Missing status info counts as not processing, so the flag is cleared.
        val workerStatus = DownloadTransferStatus.statusInfo.value
        if (workerStatus != null && workerStatus.isTransferProcessing) {
            // WorkManager가 아직 작업 중인 경우 초기화하지 않음
            return
        }
        isProcessed.value = false
    }

    /**
     * 전체 다운로드 일시정지
     */
    fun pauseAll(startLocalScan: (() -> Unit)? = null) {
        downloadCoroutineScope.launch {
            pauseAllDownloads(startLocalScan)
        }
    }

    /**
     * 모든 다운로드 작업 중지
     */
    fun reset() {
        // Delegates to cancelAll only; it does not clear the state that resetState clears.
        cancelAll()
    }

    /**
     * 다운로드 재시작
     */
    fun restart(context: Context) {
        currentDownloadJob = downloadCoroutineScope.launch {
            restartDownloads(context)
        }
    }

    /**
     * 실패한 모든 다운로드 재시도
     */
    fun retryAll(context: Context) {
        downloadCoroutineScope.launch {
            retryAllDownloads(context)
        }
    }

    /**
     * 실패한 다운로드 재시도
     */
    fun retryById(context: Context, id: Long) {
        downloadCoroutineScope.launch {
            retryDownloadById(id, context)
        }
    }

    /**
     * 폴더 다운로드 시작
     * @param baseFolder 다운로드 시 기본 폴더
     */
    fun startFolderDownload(
        context: Context,
        fetcher: PropStatBaseItemFetcher<*>,
        baseFolder: String,
        onStartTransferListActivity: () -> Unit
    ) {
        // The lock is taken inside the launched coroutine, so the caller never blocks.
        currentDownloadJob = downloadCoroutineScope.launch {
            // A second folder download waits, so each one reads back only the folder pages it queued.
            folderDownloadMutex.withLock {
                // Here this is the launch scope, so the call goes to a startFolderDownload
                // declared on CoroutineScope, not back into this method.
                this.startFolderDownload(
                    context,
                    fetcher,
                    baseFolder,
                    onStartTransferListActivity
                )
            }
        }
    }

    /**
     * GIF 파일 다운로드 시작
     */
    fun startGifDownload(
        context: Context,
        animationName: String,
        items: List<AlbumItem>,
        onSuccess: () -> Unit,
        onFailure: (httpStatusCode: Int, message: String) -> Unit
    ) {
        currentDownloadJob = downloadCoroutineScope.launch {
            // Albums are requested by file index; a null failure message is passed on as an empty
            // string.
            GifDownloadManager(context).startDownload(
                animationName,
                items.map { it.fileIdx },
                { onSuccess() },
                { code, message -> onFailure(code, message.orEmpty()) }
            )
        }
    }
}
