/*
 * Maps a photo summary response whose list arrives under the "year" key, handing it up to
 * BaseSummaryResponse so shared code reads it.
 */
package com.naver.android.ndrive.model.photo

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class SummaryYearResponse(
    @SerializedName("resultvalue") override val resultValue: YearResultValue
) : BaseSummaryResponse(resultValue) {

    /**
     * Overrides summaryList so Gson fills it from the "year" array.
     */
    @StabilityInferred(parameters = 0)
    data class YearResultValue(
            @SerializedName("year") override val summaryList: List<Summary>
    ) : ResultValue(summaryList)
}
