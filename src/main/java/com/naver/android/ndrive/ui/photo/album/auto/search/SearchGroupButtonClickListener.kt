/*
 * Handles the group buttons in the search list.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener

class SearchGroupButtonClickListener(private val fragment: SearchAlbumFragment) : OnGroupButtonClickListener {
    override fun onGroupCheckButtonClick() {
        // postValue may be called from any thread; the value is delivered on the main thread.
        fragment.autoAlbumViewModel.checkItemCount.postValue(Unit)
    }

    /**
     * Tapping the upload button does nothing.
     */
    override fun onGroupUploadButtonClick() {}
}
