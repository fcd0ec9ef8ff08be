package com.naver.android.ndrive.model.file

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.model.DriveApiResponse

/**
 * The code is a var, unlike the other responses, so it can be reassigned after parsing.
 */
@StabilityInferred(parameters = 0)
data class CheckUploadResponse(
    override var code: String?,
    override val message: String?,
    val result: Result?
) : DriveApiResponse {

    /**
     * The offset and contentLength fields are non-null, while the key, link and modification time
     * may be missing.
     */
    @StabilityInferred(parameters = 1)
    data class Result(
        /**
         * 부모 폴더 키
         */
        val toParentKey: String?,
        /**
         * 만들어진 항목의 링크
         */
        val href: String?,
        val lastModified: String?,
        /**
         * 작성중인 데이터 이후의 offset
         */
        val offset: Long,
        /**
         * 요청된 부분 데이터 길이.
         */
        val contentLength: Long
    )
}
