/*
 * Data model for a widget random-photo response whose resultvalue is a non-null ResultValue
 * carrying paging counts and the photo list.
 */
package com.naver.android.ndrive.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.MyPhoto

data class WidgetRandomResponse(
    val resultvalue: ResultValue
) : BaseNPhotoResult() {
    /**
     * Every field here is nullable, so callers must handle a missing startIndex, displayCount,
     * totalCount or file list.
     */
    data class ResultValue(
        val startIndex: Int?,
        val displayCount: Int?,
        val files: List<MyPhoto>?,
        val totalCount: Int?
    )
}
