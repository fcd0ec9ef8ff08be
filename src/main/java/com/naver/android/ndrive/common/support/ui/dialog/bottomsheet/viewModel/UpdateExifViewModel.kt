/*
 * Backs a bottom-sheet dialog that reads a photo's EXIF dates and submits property updates through
 * PhotoApiRepository, holding UI state in an Orbit container. initExifProperty fetches the EXIF
 * property, turns exifDateTime and the original capture date into display form, and keeps the raw
 * original date in originDate. updateProperty raises isLoading around the update call and returns
 * success as a Boolean. Every failure path posts a RequestError side effect carrying a code and an
 * optional detail code.
 */
package com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.viewModel

import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.api.PhotoApiRepository
import com.naver.android.ndrive.model.exif.UpdatePropertyRequest
import com.rennedex.mybox.base.network.request.simpleHandleApi
import com.rennedex.mybox.base.network.result.ApiResult
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

class UpdateExifViewModel : ViewModel(), ContainerHost<UpdateExifState, UpdateExifEffect> {
    override val container: Container<UpdateExifState, UpdateExifEffect> = container(UpdateExifState())
    internal val photoApis = PhotoApiRepository()
    /**
     * Raw server-format original date, kept unformatted; it stays empty until initExifProperty
     * receives one.
     */
    var originDate: String = ""
    fun initExifProperty(fileIndex: String) {
        intent {
            val result = simpleHandleApi { photoApis.getExifProperty(fileIndex, "EXIF") }
            val exifResponse = result.body

            when (result.status) {
                ApiResult.Status.Success -> {
                    // A successful call with no body ends the intent here without posting any
                    // error.
                    exifResponse ?: return@intent
                    val hiddenType = exifResponse.hiddenType
                    if (!hiddenType.isNullOrEmpty()) {
                        // A hidden type is reported as an error, but processing goes on, so the
                        // dates are still put into state.
                        notifyRequestError("HIDDEN_TYPE" to null)
                    }
                    exifResponse.exifDateTime?.let {
                        reduce { state.copy(exifDateTime = formatDateTime(it)) }
                    }
                }

                ApiResult.Status.NetworkError -> {
                    // Network failures report the fixed code "-100" with no detail code.
                    notifyRequestError("-100" to null)
                    return@intent
                }

                ApiResult.Status.HttpError -> {
                    // A missing error code becomes an empty string, while the detail code may stay
                    // null.
                    notifyRequestError((result.error?.code ?: "") to result.error?.detailCode)
                    return@intent
                }

                ApiResult.Status.Unexpected -> {
                    notifyRequestError((result.exception?.message ?: "") to null)
                    return@intent
                }
            }

            // Only the Success branch with a non-null body gets here, because every other branch
            // returns from the intent.
            val originDate = exifResponse?.includes?.exif?.exifDateTimeOrigin
            originDate?.let {
                this@UpdateExifViewModel.originDate = originDate
                reduce {
                    state.copy(originDate = formatDateTime(it))
                }
            }
        }
    }

    /**
     * isLoading is set to true before the network call and reset once the call finishes,
     * whatever the result.
     */
    suspend fun updateProperty(fileIndex: String, request: UpdatePropertyRequest): Boolean {
        intent {
            reduce { state.copy(isLoading = true) }
        }
        // The call runs in the caller's coroutine, not inside an intent; only the state changes
        // and side effects go through the container.
        val result = simpleHandleApi { photoApis.updateProperty(fileIndex, request) }
        return when (result.status) {
            ApiResult.Status.Success -> {
                intent {
                    reduce { state.copy(isLoading = false) }
                }
                true
            }

            ApiResult.Status.NetworkError -> {
                notifyRequestError("-100" to null)
                intent {
                    reduce { state.copy(isLoading = false) }
                }
                return false
            }

            ApiResult.Status.HttpError -> {
                notifyRequestError((result.error?.code ?: "") to result.error?.detailCode)
                intent {
                    reduce { state.copy(isLoading = false) }
                }
                return false
            }

            // This branch clears loading before posting the error, while the other failure
            // branches post the error first.
            ApiResult.Status.Unexpected -> {
                intent {
                    reduce { state.copy(isLoading = false) }
                }
                notifyRequestError((result.exception?.message ?: "") to null)
                return false
            }
        }
    }

    fun notifyRequestError(error: Pair<String, String?>) {
        intent {
            postSideEffect(UpdateExifEffect.RequestError(error))
        }
    }

    fun parsingServerDatePattern(): String {
        return "yyyy-MM-dd'T'HH:mm:ss"
    }

    fun displayDatePattern(): String {
        return "yyyy.MM.dd HH:mm"
    }

    /**
     * Seconds are dropped and the separators change to the display pattern. Input that doesn't
     * exactly match the server pattern, such as one with fractional seconds or an offset, is
     * returned unchanged.
     */
    fun formatDateTime(isoDateTime: String): String {
        return try {
            val inputFormatter = DateTimeFormatter.ofPattern(parsingServerDatePattern())
            val outputFormatter = DateTimeFormatter.ofPattern(displayDatePattern())
            val dateTime = LocalDateTime.parse(isoDateTime, inputFormatter)
            dateTime.format(outputFormatter)
        } catch (e: Exception) {
            isoDateTime
        }
    }

    /**
     * Parses a display-format string, discards the time of day, and returns the epoch milliseconds
     * of that day's midnight in UTC, so the hours and minutes never affect the result. If parsing
     * fails, it returns null.
     */
    fun convertMilli(dateString: String): Long? {
        return runCatching {
            val formatter = DateTimeFormatter.ofPattern(displayDatePattern())
            LocalDateTime.parse(dateString, formatter).toLocalDate()
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        }.getOrNull()
    }
}
