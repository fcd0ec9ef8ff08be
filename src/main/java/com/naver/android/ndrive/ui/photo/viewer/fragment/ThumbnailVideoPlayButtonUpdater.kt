/*
 * Chooses between showing the AllowPlayMobileNetwork dialog and calling the fragment's
 * requestVideoSizeAndPlay2. The choice rests on two checks from the fragment's videoViewModel.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.DialogType

class ThumbnailVideoPlayButtonUpdater(val fragment: VideoViewerFragment) {
    suspend operator fun invoke() {
        val isLocal = fragment.videoViewModel.isLocalFile(fragment.context, fragment.viewModel)
        // The dialog appears only when both conditions hold, so a local file always plays,
        // whatever isNotMobileNetworkAvailable returns.
        if (fragment.videoViewModel.isNotMobileNetworkAvailable(fragment.context) && !isLocal) {
            DialogHelper.showDialog(
                fragment.activity as BaseActivity?,
                DialogType.AllowPlayMobileNetwork
            )
        } else {
            fragment.requestVideoSizeAndPlay2()
        }
    }
}
