/*
 * Handles per-item results of a protect-flag action on album items. Each success updates the
 * matching entry in the given array and, when that entry is the album cover, the viewer's current
 * item. Errors show a toast. Completion runs on the activity's lifecycle scope, hides progress and
 * may emit on updateInfo.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.util.LongSparseArray
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.AlbumDetailItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch

class FavoriteCollectionCallback(
    private val array: LongSparseArray<AlbumItem>,
    private val segment: TaskSegment,
) : BaseFileActionHelper.OnActionCallback<PropStat> {
    override fun onSuccess(propStat: PropStat) {
        val itemFetchManager = ItemFetchManager.getInstance()
        // The PROTECTED fetcher is discarded on every success, before any item is touched.
        itemFetchManager.removeFetcher(ItemFetchManager.ItemType.PROTECTED)

        // The array is keyed by resource number; a missing key returns null, and that item is
        // skipped.
        val item = array[propStat.resourceNo]
        item?.setProtect(propStat.isProtected)

        // Only MyPhoto and AlbumItem current items are considered, and only when they have albums;
        // other types are left unchanged.
        when (val currentItem = segment.fetcherViewModel.currentItem) {
            is MyPhoto -> if (currentItem.hasAlbums()) {
                // The current item takes the new flag only if this resource is its album's cover,
                // e.g. cover index 42 with resourceNo 42.
                if (AlbumDetailItemFetcher.getInstance((currentItem).albumId).getCoverIdx() == propStat.resourceNo) {
                    currentItem.setProtect(propStat.isProtected)
                }
            }
            is AlbumItem -> if (currentItem.hasAlbums()) {
                if (AlbumDetailItemFetcher.getInstance((currentItem).albumId).getCoverIdx() == propStat.resourceNo) {
                    currentItem.setProtect(propStat.isProtected)
                }
            }
        }
    }

    override fun onError(propStat: PropStat, errorCode: Int, errorMessage: String?) {
        val dialogType = segment.activity.showErrorToastIfNotUnknown(ErrorDialogHelper.ServerType.NDRIVE, errorCode);
        // The favorite-specific toast appears only when the helper's result is UnknownError.
        if (dialogType == DialogType.UnknownError) {
            ToastUtils.toast(R.string.photo_viewer_favorite_error_message, 0)
        }
    }

    override fun onComplete(successCount: Int, errorCount: Int) {
        // This is launched on the lifecycle scope because emit suspends; the success and error
        // counts are not used.
        segment.activity.lifecycleScope.launch {
            segment.hideProgress()

            when (val currentItem = segment.fetcherViewModel.currentItem) {
                is MyPhoto -> {
                    if (currentItem.hasAlbums()) {
                        segment.updateInfo.emit(Unit)
                    }
                }

                is AlbumItem -> {
                    if (currentItem.hasAlbums()) {
                        segment.updateInfo.emit(Unit)
                    }
                }
            }
        }
    }
}
