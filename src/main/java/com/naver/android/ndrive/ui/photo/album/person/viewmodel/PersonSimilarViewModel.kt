/*
 * Loads up to five persons similar to the current personId and sends one face at a time to the
 * repository, either to merge it into this person, mark it as someone else, or do the same with a
 * date 30 days ahead. Each call runs in viewModelScope, and results go back only through the
 * LiveData fields. Success posts Unit on the LiveData for that action, and API or HTTP errors post
 * their code on onFail.
 */
package com.naver.android.ndrive.ui.photo.album.person.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.ui.photo.album.person.model.MergeRequest
import com.naver.android.ndrive.ui.photo.album.person.model.OtherRequest
import com.naver.android.ndrive.ui.photo.album.person.model.ResultPerson
import com.naver.android.ndrive.utils.toFormattedDateString
import kotlinx.coroutines.launch
import java.util.Calendar

class PersonSimilarViewModel : ViewModel() {

    /**
     * Sentinel meaning no person is selected; getSimilar returns at once while personId equals it.
     */
    private val nonPersonId = "0"
    /**
     * Set this before calling any request. Only getSimilar checks for the sentinel; the other
     * three convert whatever value is here with toLong.
     */
    var personId = nonPersonId

    val repository = PhotoCommonRepository()
    val onSimilarPersonList: MutableLiveData<List<ResultPerson>> = MutableLiveData()
    val onMergeSuccess = MutableLiveData<Unit>()
    val onOtherSuccess = MutableLiveData<Unit>()
    val onNextSuccess = MutableLiveData<Unit>()
    /**
     * Receives the code from ApiError or HttpError only; any other non-success result posts
     * nothing.
     */
    val onFail: MutableLiveData<Int> = MutableLiveData()


    private fun getDatePattern() = "yyyyMMdd"

    // Date 30 days from now, in the yyyyMMdd pattern
    fun getNextDate(): String {
        Calendar.getInstance().run {
            // Calendar rolls over month and year ends, so January 15 plus 30 days gives February
            // 14.
            add(Calendar.DATE, 30)
            return this.time.toFormattedDateString(getDatePattern())
        }
    }


    fun getSimilar() {
        viewModelScope.launch {
            if (personId == nonPersonId) {
                return@launch
            }

            // Only Success is handled; every failure is ignored, so observers see no change.
            when (val result = repository.getSimilar(personId.toLong())) {
                is ResultWrapper.Success -> {
                    result.result.resultValue.persons?.let {
                        // Keeps at most the first five entries; a null persons list leaves the
                        // previous value in place.
                        onSimilarPersonList.value = it.take(5)
                    }
                }
                else -> {}
            }
        }
    }

    fun mergePerson(faceId: Long) {
        // The request takes a list, but each call sends exactly one face id.
        val faceIds = mutableListOf<Long>().apply {
            add(faceId)
        }

        viewModelScope.launch {
            when (val result = repository.mergePerson(personId.toLong(), MergeRequest(faceIds))) {
                is ResultWrapper.Success -> {
                    onMergeSuccess.value = Unit
                }
                is ResultWrapper.ApiError -> {
                    onFail.value = result.code
                }
                is ResultWrapper.HttpError -> {
                    onFail.value = result.code
                }
                else -> {}
            }
        }
    }

    fun nextPerson(faceId: Long) {
        val faceIds = mutableListOf<Long>().apply {
            add(faceId)
        }

        viewModelScope.launch {
            // Same repository call as otherPerson, but with the date 30 days ahead; success goes
            // to onNextSuccess so observers can tell the two actions apart.
            when (val result = repository.otherPerson(personId.toLong(), OtherRequest(faceIds, getNextDate()))) {
                is ResultWrapper.Success -> {
                    onNextSuccess.value = Unit
                }
                is ResultWrapper.ApiError -> {
                    onFail.value = result.code
                }
                is ResultWrapper.HttpError -> {
                    onFail.value = result.code
                }
                else -> {}
            }
        }
    }

    fun otherPerson(faceId: Long) {
        val faceIds = mutableListOf<Long>().apply {
            add(faceId)
        }

        viewModelScope.launch {
            // No date is passed, so OtherRequest falls back to its default for that field.
            when (val result = repository.otherPerson(personId.toLong(), OtherRequest(faceIds))) {
                is ResultWrapper.Success -> {
                    onOtherSuccess.value = Unit
                }
                is ResultWrapper.ApiError -> {
                    onFail.value = result.code
                }
                is ResultWrapper.HttpError -> {
                    onFail.value = result.code
                }
                else -> {}
            }
        }
    }
}
