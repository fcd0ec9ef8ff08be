/*
 * Loads one person's details and saves edits to that person through PhotoCommonRepository, turning
 * each outcome into a LiveData event for the screen. requestPersonInfo fetches the person held in
 * personId. updatePersonInfo saves changes, then either signals that the person is hidden or
 * fetches that person again. On a fetch, an empty result is ignored, a hidden person ends the
 * screen, and otherwise the list is published. Fetch failures report a code and close the screen
 * only if nothing has been shown yet.
 */
package com.naver.android.ndrive.ui.photo.album.person.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.photo.GetPersonsResponse
import com.naver.android.ndrive.ui.photo.album.person.model.PersonRequest
import kotlinx.coroutines.launch

class PersonInfoViewModel : ViewModel() {
    companion object {
        /**
         * Sort and order codes passed unchanged to getPersons on every fetch.
         */
        const val sortValue = "N"
        const val orderValue = "A"
    }

    val repository = PhotoCommonRepository()

    /**
     * Must be assigned before requestPersonInfo; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var personId: String
    var currentPerson: GetPersonsResponse.Person? = null

    val onPersonInfoList = MutableLiveData<List<GetPersonsResponse.Person>>()

    val onFail = MutableLiveData<Int>()
    val onFinish = MutableLiveData<Unit>()
    val onHidden = MutableLiveData<Unit>()
    val onFinishHidden = MutableLiveData<Unit>()
    val onRefreshAll = MutableLiveData<Unit>()

    /**
     * Wraps the single id in a list so that single and multiple fetches share one code path.
     */
    private fun fetchPersonInfo(personId: String, refreshAll: Boolean = false) {
        val personIds = ArrayList<String>()
        personIds.add(personId)
        fetchPersonInfos(personIds, refreshAll)
    }

    private fun fetchPersonInfos(personIds: List<String>, refreshAll: Boolean = false) {
        viewModelScope.launch {
            // Each id is parsed with toLong, so a non-numeric id throws NumberFormatException
            // inside the coroutine.
            when (val result = repository.getPersons(
                null,
                null,
                sortValue,
                orderValue,
                personIds.map { personId -> personId.toLong() }.toTypedArray()
            )
            ) {
                is ResultWrapper.Success -> {

                    with(result.result.resultvalue) {
                        if (persons.isEmpty()) {
                            // An empty response leaves currentPerson and onPersonInfoList
                            // unchanged and fires no event.
                            return@launch
                        }
                        // One hidden person anywhere in the response is enough, and the check runs
                        // before currentPerson or the list is updated.
                        if (persons.any { person -> person.hidden }) {
                            onFinishHidden.value = Unit
                            return@launch
                        }
                        currentPerson = persons.first()
                        onPersonInfoList.value = persons
                        if (refreshAll) {
                            // Set after the list is published, so observers of onRefreshAll
                            // already see the new data.
                            onRefreshAll.value = Unit
                        }
                    }
                }

                is ResultWrapper.ApiError -> {
                    // this API error closes the screen instead of reporting a failure
                    if (result.code == 650) {
                        onFinish.value = Unit
                    } else {
                        onFail.value = result.code
                    }
                }

                is ResultWrapper.HttpError -> {
                    onFail.value = result.code
                    // With a null or empty list, onFinish follows onFail; if data is already on
                    // screen, only the failure is reported.
                    if ((onPersonInfoList.value?.size ?: 0) <= 0) {
                        onFinish.value = Unit
                    }
                }

                is ResultWrapper.NetworkError -> {
                    // network failures are reported as code -100
                    onFail.value = -100
                    if ((onPersonInfoList.value?.size ?: 0) <= 0) {
                        onFinish.value = Unit
                    }
                }
            }
        }
    }

    fun requestPersonInfo(refreshAll: Boolean = false) {
        fetchPersonInfo(personId, refreshAll)
    }

    fun updatePersonInfo(personIdx: String, personRequest: PersonRequest, checkHidden: Boolean = true) {
        viewModelScope.launch {
            when (val result = repository.updatePersons(personIdx.toLong(), personRequest)) {
                is ResultWrapper.Success -> {
                    // Comparing with true treats a null hidden value as not hidden. With
                    // checkHidden false, the person is fetched again even if now hidden.
                    if (checkHidden && true == result.result.resultValue.hidden) {
                        onHidden.value = Unit
                    } else {
                        // Re-fetches by personIdx rather than personId, and with refreshAll false
                        // so onRefreshAll does not fire.
                        fetchPersonInfo(personIdx, false)
                    }
                }

                is ResultWrapper.ApiError -> {
                    // Update errors only set onFail and never fire onFinish, whatever the code.
                    onFail.value = result.code
                }

                is ResultWrapper.HttpError -> {
                    onFail.value = result.code
                }

                is ResultWrapper.NetworkError -> {
                    onFail.value = -100
                }
            }
        }
    }
}
