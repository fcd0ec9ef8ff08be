/*
 * Models the migration-status response: a menu flag, a raw status code and an optional URL, with
 * an enum that maps codes to states.
 */
package com.naver.android.ndrive.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class GetPersonMigrationResponse(
        val resultvalue: ResultValue
) : BaseNPhotoResult() {

    /**
     * status holds a one-letter code; pass it to MigrationStatus.byValue to get the enum.
     */
    data class ResultValue(
            val showAppMenu: Boolean,
            val status: String,
    val url: String?
    )

    enum class MigrationStatus constructor(
            val value: String
    ) {
        NONE("S"),
        PENDING("W"),
        RUNNING("I"),
        SUCCEEDED("C"),
        FAILED("F");

        /**
         * FAILED counts as running here, so only SUCCEEDED reports complete.
         */
        val isRunning: Boolean
            get() = this == PENDING || this == RUNNING || this == FAILED

        val isComplete: Boolean
            get() = this == SUCCEEDED

        fun shouldShowMigrationButton(): Boolean = this == NONE

        companion object {
            // Unknown or missing values fall back to NONE
            @JvmStatic
            fun byValue(value: String?): MigrationStatus {
                return values().firstOrNull { it.value == value } ?: NONE
            }
        }
    }

}
