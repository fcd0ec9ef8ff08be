/*
 * Handles the results of a batch delete of share albums. Each success removes that album from the
 * adapter's fetcher, and the progress indicator is hidden on completion in every case.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.model.share.GetAShareAlbumResponse

class DeleteShareAlbumsCallback(
    private val shareAlbums: List<GetAShareAlbumResponse.ShareAlbum>,
    private val activity: ShareAlbumMoreActivity
) : BaseFileActionHelper.DefaultOnActionCallback<GetAShareAlbumResponse.ShareAlbum>() {

    override fun onSuccess(item: GetAShareAlbumResponse.ShareAlbum) {
        activity.shareAlbumListAdapter.fetcher?.removeItem(item)
    }

    override fun onComplete(sucessCount: Int, failCount: Int) {
        // Every album must succeed. For example, with 3 albums and 2 successes, edit mode stays on
        // and no delete signal is sent.
        if(sucessCount == shareAlbums.size) {
            activity.setEditMode(false)
            activity.viewModel.onSuccessDelete.value = Unit
        }
        activity.hideProgress()
    }
}
