/*
 * Loads a short list of hidden folders for a preview screen and exposes it in two ways: an Orbit
 * MVI state holding the items, and a separate LiveData flag that says whether the list is empty.
 * Request failures and navigation requests do not change the state. Instead they go out as
 * one-shot side effects for the view to handle.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.file.HiddenFolderItem
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

@HiltViewModel
class TopFolderViewModel @Inject constructor(
) : ViewModel(), ContainerHost<TopFolderState, TopFolderStateSideEffect> {
    /**
     * Starts from a default TopFolderState. Only reduce replaces it, and the view collects side
     * effects from this same container.
     */
    override val container : Container<TopFolderState, TopFolderStateSideEffect> = container(TopFolderState())

    /**
     * Kept outside the Orbit state. Because it is written from inside an intent coroutine, it uses
     * postValue rather than setValue.
     */
    val showEmptyView = MutableLiveData<Boolean>()

    private val apiFileApis = ApiFileApis.client

    /**
     * Asks for the first page only: offset 0, REQUEST_COUNT items (10), newest hiddenDate first.
     */
    fun fetchHiddenFolderListLimit10() {
        intent {
            when (val result = safeApiCall(Dispatchers.IO, ServerType.API_SERVER) {
                apiFileApis.getHiddenFolderList(
                    SORT_OPTION,
                    DriveConstants.Order.DESCENDING.value,
                    0,
                    REQUEST_COUNT
                )
            }) {
                is ResultWrapper.Success -> {
                    val fetchedLimitedList = result.result.result.list

                    // Only a non-null empty list shows the empty view. A null list posts false and
                    // is still stored as null in the state.
                    if (fetchedLimitedList != null && fetchedLimitedList.isEmpty()) {
                        showEmptyView.postValue(true)
                    } else {
                        showEmptyView.postValue(false)
                    }

                    intent {
                        reduce {
                            // copy replaces hiddenFolderItems only, so every other state field is
                            // kept.
                            state.copy(hiddenFolderItems = fetchedLimitedList)
                        }
                    }
                }
                is ResultWrapper.ApiError -> {
                    // Each error branch leaves the state and showEmptyView untouched, so a
                    // previously loaded list stays on screen.
                    postSideEffect(
                        TopFolderStateSideEffect.ShowErrorDialog(
                            ErrorDialogMessage(ServerType.API_SERVER, result.code, result.result.message)
                        )
                    )
                }
                is ResultWrapper.HttpError -> {
                    postSideEffect(
                        TopFolderStateSideEffect.ShowErrorDialog(
                            ErrorDialogMessage(ServerType.API_SERVER, result.code, result.message)
                        )
                    )
                }
                is ResultWrapper.NetworkError -> {
                    postSideEffect(
                        TopFolderStateSideEffect.ShowErrorDialog(
                            ErrorDialogMessage(ServerType.API_SERVER, -100, null)
                        )
                    )
                }
            }
        }
    }

    /**
     * Navigation is only emitted as a side effect here. The view decides how to open the screen.
     */
    fun startHiddenFoldersActivity() {
        intent {
            postSideEffect(TopFolderStateSideEffect.StartHiddenFoldersActivity)
        }
    }

    fun startFolderActivity(item: HiddenFolderItem) {
        intent {
            postSideEffect(TopFolderStateSideEffect.StartFolderActivity(item))
        }
    }

    companion object {
        const val REQUEST_COUNT = 10
        const val SORT_OPTION = "hiddenDate"
    }
}
