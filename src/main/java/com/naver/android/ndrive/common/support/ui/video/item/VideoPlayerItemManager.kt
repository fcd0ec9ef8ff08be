/*
 * Locates a video in the play list that the singleton's base class manages.
 */
package com.naver.android.ndrive.common.support.ui.video.item

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import timber.log.Timber

@StabilityInferred(parameters = 0)
object VideoPlayerItemManager : MediaPlayItemManager<VideoPlayerItem>() {
    /**
     * Returns the first index whose videoPath equals the given item's, scanning from the front. A
     * non-video argument or no match yields 0, the same as the first entry.
     */
    override fun getPlayPosition(anyItem: Any?): Int {
        if (anyItem is VideoPlayerItem) {
            for (index in 0 until playItemList.size) {
                val item = getItem(index)
                val videoPlayerItem = anyItem
                if (videoPlayerItem.videoPath == item?.videoPath) {
                    Timber.d("getPlayPosition item.videoPath : %s, index : %s", videoPlayerItem.videoPath, index)
                    return index
                }
            }
        }

        return 0
    }
}
