package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse

data class CheckSubFolderShareResponse(
    private val code: String?,
    private val message: String?,
    val result: Result
) : DriveApiResponse {
    /**
     * Code and message stay private and are exposed only through these DriveApiResponse getters;
     * both may be null.
     */
    override fun getCode(): String? = code
    override fun getMessage(): String? = message

    /**
     * Any folder name here is nullable independently of folderExist.
     */
    data class Result(
        val folderExist: Boolean,
        val folderName: String?
    )
}
