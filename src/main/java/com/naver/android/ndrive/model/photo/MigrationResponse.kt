/*
 * Maps a Gson-parsed photo migration response whose "resultvalue" object may be null, and defines
 * the codes its string fields use. ResultValue carries raw type and state codes plus counts.
 * ProcessType.byValue turns a processType code into an enum.
 */
package com.naver.android.ndrive.model.photo

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

@StabilityInferred(parameters = 0)
data class MigrationResponse(
    @SerializedName("resultvalue") val resultValue: ResultValue?
) : BaseNPhotoResult() {

    /**
     * totalCount and progressCount default to 0 when the constructor defaults apply; migrationType
     * and processType stay raw strings until mapped.
     */
    @StabilityInferred(parameters = 1)
    data class ResultValue(
        @SerializedName("userIdx") val userIdx: Int = 0,
        @SerializedName("migrationType") val migrationType: String?,
        @SerializedName("processType") val processType: String?,
        @SerializedName("startDate") val startDate: String?,
        @SerializedName("endDate") val endDate: String?,
        @SerializedName("totalCount") val totalCount: Int = 0,
        @SerializedName("progressCount") val progressCount: Int = 0,
    )

    // 마이그레이션 타입
    enum class MigrationType(val value: String) {
        ES_CONVERSION("EC"),

        // OGQ Tag
        OGQ_TAG("OT")
    }

    // 마이그레이션 진행 상태
    enum class ProcessType(val value: String) {
        NOT_YET("N"),
        READY("R"),
        ING("I"),
        FAIL("F"),
        SUCCESS("S");

        companion object {

            @JvmStatic
            fun byValue(value: String?): ProcessType {
                // Compares the code exactly, so "S" gives SUCCESS while "s", an empty string, an
                // unknown code or null all fall back to NOT_YET.
                return ProcessType.values().firstOrNull { it.value == value } ?: NOT_YET
            }
        }

    }
}
