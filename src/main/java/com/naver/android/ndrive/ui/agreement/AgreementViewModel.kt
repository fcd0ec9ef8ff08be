/*
 * Runs the agreement server requests for the UI and publishes their outcomes as one-shot
 * SingleLiveEvent values. Every request first sets isLoading to true, and its callback later posts
 * either a payload (termResponse, giftList) or a status code. acceptTerms, getTerm and
 * requestGiftSendList all report codes through the shared responseCode, so that event alone does
 * not say which call produced it; the Naver ID agreement uses its own nidResponseCode. The first
 * three methods enqueue callbacks, while requestGiftSendList runs in viewModelScope with
 * safeApiCall.
 */
package com.naver.android.ndrive.ui.agreement

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiUserApis
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.api.NaverIdApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.user.GetTermResponse
import com.naver.android.ndrive.model.user.GiftSendListResponse
import com.naver.android.ndrive.model.user.Term
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import timber.log.Timber

class AgreementViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = SingleLiveEvent<Boolean>()
    val nidResponseCode = SingleLiveEvent<Int>()
    val responseCode = SingleLiveEvent<Int>()
    val termResponse = SingleLiveEvent<Term>()

    fun acceptTerms(terms: List<Term>) {
        isLoading.value = true
        ApiUserApis.client.setTerms(terms).enqueue(object : DriveApiCallback<SimpleResponse>() {
            override fun onResponse(response: SimpleResponse) {
                isLoading.value = false
                // The server's code is posted on success too, so observers get a code from both
                // branches and must check its value.
                responseCode.value = response.codeInt
                Timber.tag("UserCS").i("acceptTerms() success. %s", response)
            }

            override fun onFailure(code: Int, message: String?) {
                isLoading.value = false
                responseCode.value = code
                Timber.tag("UserCS").w("setTerms() fail. code=%s, message=%s", code, message)
            }
        })
    }

    fun agreeNidCommonTerms(context: Context) {
        isLoading.value = true
        // Sends two fixed codes to the Naver ID common-term agreement API and reports through
        // nidResponseCode rather than responseCode.
        NaverIdApis.client.commonTermAgree("118", "77").enqueue(object : CloudCallback<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {
                // 0 is posted as the success marker; failures post the callback's code instead.
                nidResponseCode.value = 0
                Timber.tag("UserCS").i("agreeNidCommonTerms() success. %s", response.string())
            }

            override fun onFail(code: Int, message: String?) {
                isLoading.value = false
                nidResponseCode.value = code
                Timber.tag("UserCS").i("agreeNidCommonTerms() fail. code=%s, message=%s", code, message)
            }
        })
    }

    fun getTerm(term: String) {
        isLoading.value = true
        ApiUserApis.client.getTerm(term).enqueue(object : DriveApiCallback<GetTermResponse>() {
            override fun onResponse(response: GetTermResponse) {
                isLoading.value = false
                // Picks the first term present in the order THIRD_PARTY, SEND_GIFT, PUSH_AD and
                // wraps its value in a Term named after it; a response carrying both SEND_GIFT and
                // PUSH_AD emits only SEND_GIFT. When none is present, the response code goes to
                // responseCode instead of a term.
                when {
                    response.result?.THIRD_PARTY != null -> {
                        val item = Term("THIRD_PARTY", response.result.THIRD_PARTY)
                        termResponse.value = item
                    }
                    response.result?.SEND_GIFT != null -> {
                        val item = Term("SEND_GIFT", response.result.SEND_GIFT)
                        termResponse.value = item
                    }
                    response.result?.PUSH_AD != null -> {
                        val item = Term("PUSH_AD", response.result.PUSH_AD)
                        termResponse.value = item
                    }
                    else -> {
                        responseCode.value = response.codeInt
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                isLoading.value = false
                responseCode.value = code
                Timber.w("API(/user/terms/$term) FAILED. code=$code, message=$message")
            }
        })
    }

    val giftList = SingleLiveEvent<List<Pair<String, String>>>()

    fun requestGiftSendList() {
        isLoading.value = true
        viewModelScope.launch {
            // safeApiCall runs the request on Dispatchers.IO, while these branches run back in
            // viewModelScope on the main thread, so LiveData values can be set directly.
            when (val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NDRIVE) { EmsApis.client.getGiftSendList() }) {
                is ResultWrapper.Success -> {
                    isLoading.value = false
                    val response = result.result
                    // Keeps only auto-payment items, at most the first two, and maps each to a
                    // pair of receiver id and item name, with nulls turned into empty strings.
                    // Three auto-payment items yield two pairs, and none yields an empty list. A
                    // missing response or list posts nothing.
                    response?.result?.list?.filter { item -> item.autoPayment }?.take(2)?.let { list ->
                        giftList.value = list.map { item ->
                            Pair(item.receiveUserId.orEmpty(), item.itemName.orEmpty())
                        }
                    }
                }
                is ResultWrapper.ApiError -> {
                    isLoading.value = false
                    responseCode.value = result.code
                }
                is ResultWrapper.HttpError -> {
                    isLoading.value = false
                    responseCode.value = result.code
                }
                else -> {
                    isLoading.value = false
                    responseCode.value = -1
                }
            }
        }
    }
}
