/*
 * Models the shared-albums reply on the photo base result: an Addition plus albums of
 * GetAShareAlbumResponse's ShareAlbum type.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.photo.addition.Addition

data class GetShareAlbumsResponse(
    val resultvalue: Shares
) : BaseNPhotoResult() {
    data class Shares(
        val addition: Addition,
        val shares: List<GetAShareAlbumResponse.ShareAlbum>
    )
}
