/*
 * Builds a streaming media source for slideshow background music; setUrl must be called first,
 * because buildMediaSource reads the stored url at build time.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.media3.exoplayer.source.MediaSource
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder

class BgmMediaSourceBuilder : BaseMediaSourceBuilder(NaverNDriveApplication.context) {

    private var url: String = ""

    override fun buildMediaSource(): MediaSource = getMediaSource(url, PlayType.STREAMING)

    fun setUrl(url: String) {
        this.url = url
    }
}
