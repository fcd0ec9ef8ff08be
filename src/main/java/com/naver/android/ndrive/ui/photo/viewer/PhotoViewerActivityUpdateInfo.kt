/*
 * Refreshes the viewer's info for one item: it requests file info for a MyPhoto with a resourceKey
 * but no href, loads the version count and last date onto the model when its extension supports
 * versions, then hands the model to the bottom sheet and overlay segments.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportImage

internal suspend fun PhotoViewerActivity.updateInfo(model: Any) {
    if (model is MyPhoto) {
        // href가 없는 경우 파일 정보 조회
        if (model.resourceKey != null && model.href.isNullOrBlank()) {
            viewModel.getFileInfo(model)
        }
    }

    if (PhotoViewerUtil.getExtension(model).isFileVersionSupportImage()) {
        // 파일 버전 정보 설정
        when {
            model is PropStat -> {
                // A failed or empty lookup sets both fields to 0, which overwrites any earlier
                // values; only PropStat passes its isVault flag.
                getFileVersionInfoUseCase(model.resourceKey, model.isVault).getOrNull().let {
                    model.fileVersionCount = it?.itemCount ?: 0
                    model.fileVersionLastDate = it?.dateLastItem ?: 0
                }
            }

            // Without a resourceKey, MyPhoto and CloudPhotoSearch.Info skip the lookup and keep
            // their current version fields.
            model is MyPhoto && model.resourceKey != null -> {
                getFileVersionInfoUseCase(model.resourceKey).getOrNull().let {
                    model.fileVersionCount = it?.itemCount ?: 0
                    model.fileVersionLastDate = it?.dateLastItem ?: 0
                }
            }

            model is CloudPhotoSearch.Info && model.resourceKey != null -> {
                getFileVersionInfoUseCase(model.resourceKey).getOrNull().let {
                    model.fileVersionCount = it?.itemCount ?: 0
                    model.fileVersionLastDate = it?.dateLastItem ?: 0
                }
            }
        }
    }

    bottomSheetInfoSegment.setItem(model)
    overlaySegment.updateOverlayInfo(model)
}
