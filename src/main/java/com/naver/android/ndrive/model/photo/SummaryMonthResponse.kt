/*
 * Maps a photo summary response whose list arrives under the "month" key, handing it up to
 * BaseSummaryResponse so shared code reads it.
 */
package com.naver.android.ndrive.model.photo

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SummaryMonthResponse(
    @SerializedName("resultvalue") override val resultValue: MonthResultValue
) : BaseSummaryResponse(resultValue) {

    /**
     * Overrides summaryList so Gson fills it from the "month" array.
     */
    @StabilityInferred(parameters = 0)
    data class MonthResultValue(
        @SerializedName("month") override val summaryList: List<Summary>
    ) : ResultValue(summaryList)
}
