/*
 * Data model for a widget album response; resultvalue holds the MyPhoto list directly, with no
 * wrapper object, and may be null.
 */
package com.naver.android.ndrive.model.photo

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.MyPhoto

data class WidgetAlbumRandomResponse(
    val resultvalue: List<MyPhoto>?
) : BaseNPhotoResult() {
    data class ResultValue(val files: List<MyPhoto>?)
}
