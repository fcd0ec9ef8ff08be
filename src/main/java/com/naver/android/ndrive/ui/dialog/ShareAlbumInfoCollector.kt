/*
 * Handles each completed share album lookup by storing the album's share key on the fragment. It
 * then either starts the share album link flow or sends a message built from the album URL to the
 * chosen app, and closes the sheet.
 */
package com.naver.android.ndrive.ui.dialog

import com.naver.android.ndrive.model.share.GetAShareAlbumResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ShareAlbumInfoCollector(
    private val fragment: ShareBottomSheetDialogFragment
) : FlowCollector<Pair<GetAShareAlbumResponse.ShareAlbum, ShareBottomSheetType>> {
    override suspend fun emit(value: Pair<GetAShareAlbumResponse.ShareAlbum, ShareBottomSheetType>) {
        val (shareAlbum, buttonType) = value
        fragment.shareAlbumEvent.value = shareAlbum.shareKey
        if (buttonType is ShareBottomSheetType.ShareAlbum) {
            fragment.startShareAlbumLink()
        } else {
            fragment.sendUrlToApp(buttonType, fragment.buildShareMessage(shareAlbum.url.orEmpty()))
        }
        fragment.dismiss()
    }
}
