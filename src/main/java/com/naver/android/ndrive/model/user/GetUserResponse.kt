/*
 * Models the server's reply to a user lookup: the code and message required by DriveApiResponse,
 * plus an optional Result with account flags, feature switches, terms and a nested Share of
 * sharing limits. Gson maps the JSON key "acceptTerms" to a private nullable field, and a non-null
 * getter of the same name reads that field.
 */
package com.naver.android.ndrive.model.user

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.model.DriveApiResponse

data class GetUserResponse(
    override val code: String?,
    override val message: String?,
    val result: Result?,
) : DriveApiResponse {
    data class Result(
        val userId: String?,
        val userIdx: Long,
        val cmsDomain: String?,
        val cmsPort: String?,
        val isReadOnly: Boolean,
        val isDormant: Boolean,
        val isPaidUser: Boolean,
        val isShareAgreed: Boolean,
        val agreeTerms: String?,
        @SerializedName("acceptTerms")
        private val _acceptTerms: Boolean?,
        val terms: List<String>?,
        val usePrivateFolder: Boolean,
        val useDocIndex: Boolean,
        val useDocViewer: Boolean,
        val useMobileDownload: Boolean,
        val useVersion: Boolean,
        val useDataHome: Boolean,
        val useFamilyShare: Boolean,
        val restrictLevel: Int,
        val test: Int,
        val share: Share?,
    ) {
        // Treated as accepted when the server omits the field
        val acceptTerms: Boolean
            get() = _acceptTerms ?: true
    }

    /**
     * Holds the maximum counts of shared folders, share URLs and share users.
     */
    data class Share(
        val maxShareFolderCount: Int,
        val maxShareUrlCount: Int,
        val maxShareUserCount: Int,
    )
}
