/*
 * Keeps the auto-upload rows of a photo list in step with upload progress. A loader fetches the
 * pending auto-upload list. Its completion callback records where each transfer id sits in the
 * host's item fetcher. Three coroutines tied to the view lifecycle then react to transfer-count
 * changes, newly enqueued uploads and per-item status changes. A status change is written to the
 * fetcher item and the adapter when its position is known, and is also buffered so a later
 * position refresh can reapply it. The host supplies the fetcher, the adapter and the refresh
 * hooks through OnListener.
 */
package com.naver.android.ndrive.common.support.ui.transfer

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.AutoUploadTransferListLoader
import com.naver.android.ndrive.transfer.manager.AutoUploadManager
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.status.AutoUploadTransferStatus
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils
import com.naver.android.ndrive.ui.photo.my.MyPhotoRecyclerViewAdapter
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

class AutoUploadItemsPutter(
    val context: Context,
    val viewLifecycleOwner: LifecycleOwner,
    val listener: OnListener
) {
    /**
     * Latest status code per transfer id. refreshTransferPositions applies these and then clears
     * them, and loadExtraPreloadItems clears them before reloading.
     */
    private val transferStatusResultMap = ConcurrentHashMap<Long, Int>()
    /**
     * Maps a transfer id to its index among the fetcher's preloaded items. It is rebuilt from
     * scratch after each load that returns items.
     */
    private val transferFetcherPositionMap = ConcurrentHashMap<Long, Int>()

    private val autoUploadListLoader = AutoUploadTransferListLoader(context, ItemFetchManager.ItemType.AUTO_UPLOAD_READY_LIST).apply {
        // Load-complete callback, ignored once the view is destroyed. An empty result drops the
        // fetcher's preloaded rows before the host finishes loading. Positions are rebuilt only
        // when items came back.
        registerListener(0) { _, _ ->
            if (listener.isDestroyView()) {
                return@registerListener
            }

            if (photoTransferItems.isEmpty()) {
                listener.getItemFetcher()?.removePreloadedItems()
            }

            listener.completeLoadData()

            if (photoTransferItems.isNotEmpty()) {
                refreshTransferPositions()
            }
        }
    }

    init {
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                AutoUploadTransferStatus.countInfo.filterNotNull()
                    .collectLatest {
                        updateItemDone(it)
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                AutoUploadManager.enqueue.filterNotNull().collectLatest { transferItem ->
                    val itemFetcher = listener.getItemFetcher()
                    if (itemFetcher != null) {
                        val transferCountInfo = AutoUploadTransferStatus.countInfo.value ?: return@collectLatest

                        // Reloads only if the fetcher holds no preloaded rows, no load is running
                        // and uploads remain. For example, preloadedItemCount 0, an idle loader
                        // and remainCount 3 trigger a reload. If no count has been published yet,
                        // the enqueue is ignored.
                        if (itemFetcher.preloadedItemCount <= 0 && !autoUploadListLoader.isLoading && transferCountInfo.remainCount > 0) {
                            loadExtraPreloadItems()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            AutoUploadManager.updateItemStatus.filterNotNull().collectLatest { (transferId, transferStatus) ->
                withContext(Dispatchers.Default) {
                    // Turns entity statuses into the adapter's status codes. Any other status is
                    // ignored.
                    if (transferStatus == TransferEntity.TransferStatus.STARTED.ordinal) {
                        updateTransferItemStatus2(transferId, 6)
                    } else if (transferStatus == TransferEntity.TransferStatus.COMPLETE.ordinal) {
                        updateTransferItemStatus2(transferId, 1)
                    } else if (transferStatus == TransferEntity.TransferStatus.FAILED.ordinal) {
                        updateTransferItemStatus2(transferId, 5)
                    }
                }
            }
        }
    }

    private fun isUploadAvailable(): Boolean {
        return AutoUploadUtils.isNetworkAvailable(NaverNDriveApplication.context)
                && SettingsUtils.isNetworkAvailable(NaverNDriveApplication.context)
    }

    /** 자동업로드 시작. */
    private fun startUploadTransferItem2() {
        // 자동 업로드 타입(901)이면 전송을 기다림.
        if (SettingsPreferences.getInstance(context).autoUploadType == 901) {
            Timber.tag("UserCS")
                .i("MyPhoto AutoUpload. autoUploadType is AUTO_UPLOAD_TYPE_AUTO. waiting transfer")
        } else {
            Timber.tag("UserCS")
                .i(
                    "MyPhoto AutoUpload. startUploadTransferItem() useAutoUpload : %s, useAutoUploadOnMobile : %s, isWifiConnected : %s, isUploadAvailable : %s",
                    SettingsPreferences.getInstance(context).autoUpload,
                    SettingsPreferences.getInstance(context).autoUploadOnMobile,
                    NetworkStateUtils.isWifiConnected(context),
                    isUploadAvailable()
                )
            AutoUploadManager.start(context)
        }
    }

    private suspend fun updateItemDone(info: TransferCountInfo) {
        val itemFetcher = listener.getItemFetcher() ?: return
        // Acts only when a batch has finished, meaning totalCount above 0 and remainCount exactly
        // 0. For example, total 5, remain 0 and fail 2 shows a toast with 2, waits, then asks the
        // host to refresh.
        if (info.totalCount <= 0 || info.remainCount != 0) {
            return
        }

        if (info.failCount > 0) {
            withContext(Dispatchers.Main) {
                ToastUtils.toast(
                    context.getString(R.string.photo_transfer_file_count_fail_noti, info.failCount),
                    Toast.LENGTH_SHORT
                )
            }
        }

        // The wait before the refresh is read from settings on each call.
        delay(SettingsPreferences.getInstance(context).photoListUpdateDelay)
        withContext(Dispatchers.Main) {
            listener.updateListData()
        }
    }

    private fun refreshTransferPositions() {
        transferFetcherPositionMap.clear()

        listener.getItemFetcher()?.let {
            // Scans only the preloaded range. Items that are not transfer items get no position
            // entry.
            for (i in 0 until it.preloadedItemCount) {
                val item = it.getItem(i)
                if (item is MyPhotoTransferItem) {
                    transferFetcherPositionMap[item.transferItem.id] = i

                    val transferStatus = transferStatusResultMap[item.transferItem.id]
                    if (transferStatus != null) {
                        // Reapplies a status that arrived before this item's position was known
                        // and counts it as processed in the header info.
                        item.transferItem.status = transferStatus

                        listener.getAdapter().transferStatusInfo?.increaseProcessCount()
                    }
                }
            }
        }

        updateTransferHeaderStatus2()
        // Cleared after the scan so each buffered status is applied at most once.
        transferStatusResultMap.clear()
    }

    /** list 기반 방식으로 전송상태정보 업데이트. */
    private fun updateTransferHeaderStatus2() {
        listener.getItemFetcher()?.run {
            // The header total is the preloaded item count, including any items that are not
            // transfer items.
            listener.getAdapter().transferStatusInfo?.totalCount = preloadedItemCount
            listener.getAdapter().updateTransferHeaderStatus()
        }

        // Runs after the header update. If the loader reports that it corrected abnormal item
        // states, the host reloads the list on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Default) {
                if (autoUploadListLoader.photoTransferItems.size > 0) {
                    if (autoUploadListLoader.updateAbnormalTransferItemState()) {
                        Timber.tag("UserCS").i("updateAbnormalTransferItemState true. call updateListData")
                        withContext(Dispatchers.Main) {
                            listener.updateListData()
                        }
                    }
                }
            }
        }
    }

    /** ItemFetcher 기반 방식으로 전송상태 업데이트. */
    private suspend fun updateTransferItemStatus2(transferId: Long, status: Int) {
        // Without a known position, for example before the first load completes, no row is
        // touched. The status is still buffered below.
        transferFetcherPositionMap[transferId]?.let { position ->
            listener.getItemFetcher()?.let { itemFetcher ->
                (itemFetcher.getItem(position) as? MyPhoto)?.let { item ->
                    if (item is MyPhotoTransferItem) {
                        // The adapter is notified only when the status actually changes, so a
                        // repeated event does not redraw the row.
                        if (item.transferItem.status == null || item.transferItem.status != status) {
                            item.transferItem.status = status

                            withContext(Dispatchers.Main) {
                                listener.getAdapter().updateTransferItemStatus(position, status)
                            }
                        }
                    }
                }
            }
        }

        // Stored whether or not a row was updated, so refreshTransferPositions can apply it after
        // the next load.
        transferStatusResultMap[transferId] = status
    }

    /**
     * Stops any list load in progress. The coroutines end on their own with the view lifecycle.
     */
    fun clearManager() {
        autoUploadListLoader.cancelLoad()
    }

    /**
     * 자동업로드 대기 목록 조회.
     */
    fun loadExtraPreloadItems() {
        // Drops buffered statuses from before this reload. Statuses that arrive while the load
        // runs are kept and applied when it completes.
        transferStatusResultMap.clear()

        // Cancelling first makes forceLoad restart even when a load is already running.
        autoUploadListLoader.cancelLoad()
        autoUploadListLoader.forceLoad()
    }

    fun showToastForUploadingItem() {
        ToastUtils.toast(R.string.photo_transfer_file_upload_not_yet, Toast.LENGTH_SHORT)
    }

    /**
     * Callbacks from the hosting screen. Because getItemFetcher may return null, most updates
     * become no-ops until a fetcher exists.
     */
    interface OnListener {
        fun getItemFetcher(): MyPhotoItemFetcher?
        fun getAdapter(): MyPhotoRecyclerViewAdapter
        fun isDestroyView(): Boolean

        fun completeLoadData()
        fun updateListData()
    }
}
