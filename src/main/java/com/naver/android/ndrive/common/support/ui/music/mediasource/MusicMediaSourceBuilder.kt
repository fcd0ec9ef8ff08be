/*
 * Builds the music media source from a URL and play type that setMusicMediaSource stores, so that
 * call must come before buildMediaSource. With no stored URL, or when getMediaSource returns null,
 * buildMediaSource throws IllegalStateException.
 */
package com.naver.android.ndrive.common.support.ui.music.mediasource

import android.content.Context
import androidx.media3.exoplayer.source.MediaSource
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder

class MusicMediaSourceBuilder(context: Context) : BaseMediaSourceBuilder(context) {
    private var url: String? = null
    private var playType: PlayType = PlayType.STREAMING

    override fun buildMediaSource(): MediaSource {
        url?.let {
            getMediaSource(it, playType)?.let { source ->
                return source
            }
        }
        throw IllegalStateException("Source Error. MusicData url is null!!")
    }

    fun setMusicMediaSource(url: String?, playType: PlayType) {
        this.url = url
        this.playType = playType
    }

}
