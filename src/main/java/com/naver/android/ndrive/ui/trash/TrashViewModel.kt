/*
 * Backs the trash screen by driving a shared trash item fetcher through sorting, paging and
 * refreshes. It loads the trash size and empty cycle from one repository and empties the trash
 * through another. Results reach the screen through LiveData fields, and failures of either
 * request are emitted as error dialog messages on a shared flow. A progress counter rises around
 * sort changes and size requests, and three lists hold items the screen queues for later handling.
 */
package com.naver.android.ndrive.ui.trash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.common.base.BaseAndroidViewModel
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.SupportItemFetcher
import com.naver.android.ndrive.data.fetcher.TrashFetcher
import com.naver.android.ndrive.model.waste.ListWasteResponse.WasteItem
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.ApiTrashRepository
import com.naver.android.ndrive.repository.MapiRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class TrashViewModel(
    application: Application
) : BaseAndroidViewModel(application) {

    /**
     * Taken from the application-wide instance; every fetch, reset and selection call in this
     * class goes through it.
     */
    var fetcher = TrashFetcher.getInstance(application)

    /**
     * Counts pending operations; the two helpers below keep it at zero or above.
     */
    val progressCount = MutableLiveData(0)

    fun increaseProgressingCount() {
        // A null value counts as zero, so the result is at least 1: null gives 1, and 2 gives 3.
        progressCount.value = max(1, (progressCount.value?.plus(1) ?: 1))
    }

    fun decreaseProcessingCount() {
        // Floors at zero, so an extra decrease on 0 leaves 0 rather than -1.
        progressCount.value = max(0, (progressCount.value?.minus(1) ?: 0))
    }

    /**
     * 휴지통 비우기에 성공했을 때의 휴지통 용량.
     */
    val showDoEmptySuccess: MutableLiveData<Long> = MutableLiveData(0L)
    /**
     * Created with no replay, so a message emitted while nothing collects is lost, and emit
     * suspends until the current collectors have taken it.
     */
    val showErrorDlg = MutableSharedFlow<ErrorDialogMessage>()

    // 서버 통신이 올바르게 호출 되었다면, 휴지통 용량을 보여줌.
    // 그렇지 않다면 -1
    val trashSpace = MutableLiveData(-1L)
    /**
     * Stays -1 until the first successful info request; failures reset the size to -1 but leave
     * this value as it was.
     */
    val trashEmptyCycle = MutableLiveData(-1)

    /**
     * Built on first use, so no repository is created until trash info is requested.
     */
    private val apiTrashRepository: ApiTrashRepository by lazy {
        createApiTrashRepository()
    }

    private val mapiRepository: MapiRepository by lazy {
        createMapiRepository()
    }

    private fun createApiTrashRepository(): ApiTrashRepository {
        return ApiTrashRepository(DefaultDispatcher.INSTANCE)
    }

    private fun createMapiRepository(): MapiRepository {
        return MapiRepository(DefaultDispatcher.INSTANCE)
    }

    fun changeSortType(sortType: FetchConstants.SortType) {
        // If the sort type is unchanged, nothing is reset or fetched and the progress count stays
        // as it is.
        if (fetcher.sortType == sortType) return
        increaseProgressingCount()
        // The local copy pins the fetcher that the coroutine uses, even if the fetcher field is
        // reassigned before the coroutine runs.
        val trashFetcher = fetcher
        trashFetcher.sortType = sortType
        // Reset comes before fetching offset 0, so the first page is loaded again under the new
        // sort.
        trashFetcher.reset()

        viewModelScope.launch {
            trashFetcher.fetch(0)
        }
    }

    fun refresh() {
        // total은 request를 따로 한다.
        requestTrashSpace(false)

        fetcher.uncheckAll()
        // Reset happens only when the fetcher holds no items; otherwise its items stay while the
        // count is fetched again.
        if (fetcher.itemCount == 0) {
            fetcher.reset()
        }
        viewModelScope.launch {
            fetcher.forceFetchCount(0)
        }
    }

    fun requestTrashSpace(progress: Boolean = true) {
        if (progress) increaseProgressingCount()
        viewModelScope.launch {
            when (val response = apiTrashRepository.getInfo()) {
                is ResultWrapper.Success -> {
                    // The size and the empty cycle both come from the same response body.
                    trashSpace.value = response.result.result.size
                    trashEmptyCycle.value = response.result.result.cycle
                }
                is ResultWrapper.ApiError -> {
                    // Each failure branch sets the size to -1 before emitting, so the field no
                    // longer holds a previously loaded size.
                    trashSpace.value = -1L
                    showErrorDlg.emit(
                        ErrorDialogMessage(
                            ServerType.API_SERVER, response.code, response.result.resultMessage
                        )
                    )
                }
                is ResultWrapper.HttpError -> {
                    trashSpace.value = -1L
                    showErrorDlg.emit(
                        ErrorDialogMessage(
                            ServerType.API_SERVER, response.code, response.message
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    // A network error carries no response, so the dialog gets code -1 and no
                    // message.
                    trashSpace.value = -1L
                    showErrorDlg.emit(
                        ErrorDialogMessage(
                            ServerType.API_SERVER, -1, null
                        )
                    )
                }
            }
            // Runs after the when block and after any emit has returned, so the count drops only
            // once the request and its error delivery are done.
            if (progress) decreaseProcessingCount()
        }
    }


    /**
     * The lists below, which grow only through the add functions; the screen takes their head or
     * clears them once it has replayed or dropped them. Duplicates are kept.
     */
    val duplicatedItems: MutableList<WasteItem>
        get() = mutableDuplicatedItems

    val retryRestoreVaultItems: MutableList<WasteItem>
        get() = mutableRetryRestoreVaultItems

    val retryDeleteVaultItems: MutableList<WasteItem>
        get() = mutableRetryDeleteVaultItems

    /**
     * The getters above return these backing lists directly, so callers mutate these same
     * instances.
     */
    private val mutableDuplicatedItems = ArrayList<WasteItem>()
    private val mutableRetryRestoreVaultItems = ArrayList<WasteItem>()
    private val mutableRetryDeleteVaultItems = ArrayList<WasteItem>()

    fun addDuplicatedItem(item: WasteItem) {
        mutableDuplicatedItems.add(item)
    }

    fun addRetryRestoreVaultItem(item: WasteItem) {
        mutableRetryRestoreVaultItems.add(item)
    }

    fun addRetryDeleteVaultItem(item: WasteItem) {
        mutableRetryDeleteVaultItems.add(item)
    }

    fun fetch(offset: Int) {
        viewModelScope.launch {
            fetcher.fetch(offset)
        }
    }

    /**
     * Each call builds a new wrapper over the same fetcher, tied to this view model's scope.
     */
    fun getSupportFetcher(): SupportItemFetcher<WasteItem> = SupportItemFetcher(fetcher, viewModelScope)

    fun doEmptyTrash() {
        viewModelScope.launch {
            val userId = UserPreferences.getInstance(getApplication()).userId
            val result = mapiRepository.emptyTrash(userId, "id")

            when (result) {
                is ResultWrapper.Success -> {
                    // Reports the size loaded before emptying; if the last info request failed,
                    // this is -1, and a null value becomes 0.
                    showDoEmptySuccess.value = trashSpace.value ?: 0L
                    // The refresh reloads the size afterwards, so trashSpace is replaced only
                    // after the success value has been taken from it.
                    refresh()
                }
                is ResultWrapper.ApiError -> {
                    // Emptying errors are tagged with the CMS server type, unlike the API_SERVER
                    // type used by the size request.
                    showErrorDlg.emit(
                        ErrorDialogMessage(
                            ServerType.CMS,
                            result.code,
                            result.result.resultMessage
                        )
                    )
                }
                is ResultWrapper.HttpError -> {
                    showErrorDlg.emit(
                        ErrorDialogMessage(
                            ServerType.CMS, result.code, result.message
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    showErrorDlg.emit(
                        ErrorDialogMessage(
                            ServerType.CMS, -1, null
                        )
                    )
                }
            }
        }
    }
}
