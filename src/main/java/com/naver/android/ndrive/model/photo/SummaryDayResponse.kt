/*
 * Maps a photo summary response whose list arrives under the "day" key, handing it up to
 * BaseSummaryResponse so shared code reads it.
 */
package com.naver.android.ndrive.model.photo

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SummaryDayResponse(
    @SerializedName("resultvalue") override val resultValue: DayResultValue
) : BaseSummaryResponse(resultValue) {

    /**
     * Overrides summaryList so Gson fills it from the "day" array.
     */
    @StabilityInferred(parameters = 0)
    data class DayResultValue(
        @SerializedName("day") override val summaryList: List<Summary>
    ) : ResultValue(summaryList)
}
