/*
 * Abstract base view model shared by the transfer list screens; subclasses supply the mode, the
 * list flow and the mode-specific actions. It builds a paged list from the repository, with a
 * folder header inserted wherever the display folder changes. It exposes the sync-favorite
 * preference as a StateFlow fed by a preference listener. It also offers shared helpers for
 * deleting temporary files, renaming an item with a timestamp suffix and resetting encryption
 * errors to retry.
 */
package com.naver.android.ndrive.ui.transfer.viewModel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.insertSeparators
import androidx.paging.map
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.transfer.model.TransferCountInfo
import com.naver.android.ndrive.transfer.model.TransferItemStatus
import com.naver.android.ndrive.transfer.model.TransferUiModel
import com.naver.android.ndrive.ui.transfer.TransferListFilter
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.toFormattedDateString
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import java.util.Date

abstract class TransferListBaseViewModel(application: Application) : AndroidViewModel(application), ContainerHost<TransferListState, TransferListSideEffect> {

    companion object {
        const val TRANSFER_MODE = "transfer_mode"
    }

    /**
     * The container starts from a default TransferListState and runs nothing on creation.
     */
    override val container: Container<TransferListState, TransferListSideEffect> = container(TransferListState()) {
    }

    abstract val transferMode: TransferEntity.TransferMode

    internal val repository = TransferRepository(application)

    abstract fun getCountInfo(): TransferCountInfo?

    abstract val transferList: Flow<PagingData<TransferUiModel>>


    /**
     * The entities become File items, and a Header is placed before the first item and before
     * every item whose displayFolder differs from the previous one; for folders A, A, B this gives
     * Header(A), File, File, Header(B), File.
     */
    internal fun getTransferListPage(
        transferMode: TransferEntity.TransferMode,
        filter: TransferListFilter
    ): Flow<PagingData<TransferUiModel>> {

        // The factory returns a fresh paging source each time the pager needs one, for example
        // after an invalidation; pages hold 30 entities.
        val pager = Pager(
            config = PagingConfig(pageSize = 30),
            pagingSourceFactory = {
                createTransferListPagingSource(transferMode, filter)
            }
        )

        return pager.flow.map { pagingData ->
            pagingData
                .map { transferEntity ->
                    TransferUiModel.File(transferEntity)
                }
                .insertSeparators { before, after ->
                    val beforeFolder = before?.entity?.displayFolder
                    val afterFolder = after?.entity?.displayFolder

                    // 두 항목의 폴더가 같으면 헤더를 만들지 않음
                    // before가 null이면 첫번째 항목
                    if (before != null && beforeFolder == afterFolder) {
                        null
                    } else {
                        // The header takes the entity that follows it, so it names the folder of
                        // the group it opens; at the end of the list "after" is null and no
                        // separator is added.
                        after?.let { TransferUiModel.Header(it.entity) }
                    }
                }
        }
    }


    private fun createTransferListPagingSource(transferMode: TransferEntity.TransferMode, filter: TransferListFilter)
    : PagingSource<Int, TransferEntity> {
        // The mode goes to the repository as its ordinal, and the filter status is passed
        // unchanged.
        return repository.selectTransferListPaging(transferMode.ordinal, filter.status)
    }

    // Sync favorite
    private val settingsPreferences = SettingsPreferences.getInstance()

    /**
     * Emits the current value as soon as it is collected, then a new value each time a key
     * accepted by isKeySyncFavorite changes. The listener is removed when collection ends. If
     * there is no preferences instance, it emits false once and nothing after.
     */
    private val syncFavoriteFlow = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            settingsPreferences?.let {
                if (it.isKeySyncFavorite(key)) {
                    trySend(it.syncFavorite)
                }
            }
        }
        settingsPreferences?.sharedPreferences?.registerOnSharedPreferenceChangeListener(listener)

        trySend(settingsPreferences?.syncFavorite ?: false)

        awaitClose {
            settingsPreferences?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    /**
     * The listener stays registered for 5 seconds after the last collector leaves, so a quick
     * resubscribe keeps the same upstream. A later resubscribe registers it again and emits the
     * current value.
     */
    val supportSyncFavorite: StateFlow<Boolean> = syncFavoriteFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = settingsPreferences?.syncFavorite ?: false
    )

    abstract val dbInserting: MutableStateFlow<Boolean>

    abstract val transferProgress: MutableStateFlow<HashMap<Long, Int>>

    /**
     * Plain mutable flag with no observers; readers must poll it.
     */
    var needToShowServerOverStorageDialog = false


    /**
     * A null message still launches the coroutine but makes no repository call.
     */
    fun updateEncryptErrorToRetry(errorMsg: String?) {
        viewModelScope.launch {
            errorMsg?.let {
                repository.updateEncryptErrorToRetry(errorMsg)
            }
        }
    }

    abstract fun deleteCompletedAll(transferMode: TransferEntity.TransferMode)

    abstract fun cancel(context: Context, entity: TransferEntity)

    abstract fun delete(context: Context, entity: TransferEntity)

    abstract fun retry(context: Context, entityId: Long, force: Boolean = false)

    abstract fun retryAll(context: Context, force: Boolean = false)

    abstract fun checkAndRetry(context: Context, callback: ((retry: () -> Unit) -> Unit))

    abstract fun pauseAll(context: Context)

    abstract fun cancelAndRemoveAll(context: Context)

    abstract fun onAction(action: TransferListAction)

    abstract fun isNetworkAvailable(context: Context): Boolean

    abstract fun checkIfRetryAvailable(context: Context, entity: TransferEntity)

    abstract fun showLaboratoryBannerIfNeeded(bannerType: Int)

    abstract fun overwrite(context: Context, id: Long)

    abstract fun cancelOverwrite(context: Context, id: Long)

    abstract fun renameAndRetry(context: Context, entity: TransferEntity)

    abstract fun onAction(event: TransferListSideEffect)

    abstract fun overwriteAll(context: Context, id: Int)

    abstract fun cancelOverwriteAll(context: Context, id: Int)

    abstract fun renameAndRetryAll(context: Context)

    /**
     * 다운로드 임시 파일 제거
     */
    protected fun clearTempFiles(context: Context, entities: List<TransferItemStatus>) {
        // The dialog is shown before the deletions and hidden after them, and the deletions run
        // synchronously between the two calls.
        onAction(TransferListAction.ShowProgressDialog(true))
        entities.filter {
            // Status is compared by ordinal, so items that are complete, pending or NONE keep
            // their files; every other status has the file at "data" deleted.
            it.status !in arrayOf(
                TransferEntity.TransferStatus.COMPLETE.ordinal,
                TransferEntity.TransferStatus.PENDING.ordinal,
                TransferEntity.TransferStatus.NONE.ordinal,
            )
        }.forEach {
            TempFileUtils.deleteTempFile(context, it.data)
        }
        onAction(TransferListAction.ShowProgressDialog(false))
    }

    protected suspend fun renameWithTimestamp(entity: TransferEntity) {
        // A null file name is treated as empty and becomes just the suffix, such as "_140309".
        val beforeName = entity.fileName ?: ""
        // Appends the current time to the base name; for example "a.txt" at 14:03:09 becomes
        // "a_140309.txt". A name without an extension gets no dot, as in "a_140309".
        val extension = FilenameUtils.getExtension(beforeName)
        val afterName =
            "${FilenameUtils.getBaseName(beforeName)}_${
                Date().toFormattedDateString("HHmmss")
            }${
                if (extension.isEmpty()) "" else ".$extension"
            }"

        val currentFullPath = entity.fullPath
        // Only the text after the last '/' is replaced, so "/docs/a.txt" becomes
        // "/docs/a_140309.txt". A path without '/' is kept as it is, and a null path gives an
        // empty string.
        val parentFilePath = if (currentFullPath != null) {
            currentFullPath.replaceAfterLast('/', afterName, entity.fullPath ?: "")
        } else ""

        // The row is found by id, and both the new full path and the new name are stored.
        repository.updateName(entity.id, parentFilePath, afterName)
    }

}
