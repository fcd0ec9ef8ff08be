/*
 * Builds a Media3 MediaSource from a URL for subclasses, optionally merged with a side-loaded
 * subtitle. getMediaSource picks the container type from the URL's ending, a data source factory
 * from the play type, and then the matching Media3 source factory. Streaming reads go over HTTP
 * with the WebView cookies for that URL, through SingleExoVideoPlayer.cache when that cache is
 * set. Local reads use the default data source.
 */
package com.naver.android.ndrive.common.support.media.mediasource

import android.content.Context
import android.webkit.CookieManager
import androidx.annotation.OptIn
import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer
import java.util.Locale

@StabilityInferred(parameters = 0)
@OptIn(UnstableApi::class)
abstract class BaseMediaSourceBuilder(private val context: Context) {
    abstract fun buildMediaSource(): MediaSource?

    enum class PlayType {
        LOCAL,
        STREAMING
    }

    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    private fun createMediaItem(
        url: String,
        type: Int
    ): MediaItem {
        return MediaItem.Builder()
            .setUri(url)
            .setTag(type)
            .build()
    }

    private fun createMediaSource2(
        url: String,
        type: Int,
        dataSourceFactory: DataSource.Factory
    ): MediaSource {
        val mediaItem = createMediaItem(url, type)
        // Each branch wraps the same data source factory, so cookies and caching apply whatever
        // the format.
        val mediaSource =
            when (type) {
                C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                C.TYPE_DASH ->  // type dash
                    DashMediaSource.Factory(dataSourceFactory)
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
                C.TYPE_SS ->  // type ss
                    SsMediaSource.Factory(dataSourceFactory)
                else -> throw IllegalStateException("Unsupported type: " + getMediaType(url))
            }

        return mediaSource.createMediaSource(mediaItem)
    }

    private fun createSubtitleSource(
        subtitle: MediaItem.SubtitleConfiguration,
        dataSourceFactory: DataSource.Factory
    ): MediaSource {
        // Only the uri and mime type are kept from the given configuration. The language becomes
        // the device's current language, and the track is marked as the default text track.
        val subtitleItem = MediaItem.SubtitleConfiguration.Builder(subtitle.uri)
            .setMimeType(subtitle.mimeType)
            .setLanguage(Locale.getDefault().language)
            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
            .build()

        return SingleSampleMediaSource.Factory(dataSourceFactory)
            .createMediaSource(subtitleItem, C.TIME_UNSET)
    }

    private fun createDataSourceFactory(
        url: String,
        playType: PlayType
    ): DataSource.Factory {
        return if (playType == PlayType.STREAMING) {
            createStreamingDataSourceFactory(url)
        } else {
            createLocalDataSourceFactory()
        }
    }

    private fun createHttpDataSourceFactory(playUrl: String): DataSource.Factory {
        // forward the cookies stored for the stream url
        val cookie = CookieManager.getInstance().getCookie(playUrl)

        return DefaultHttpDataSource.Factory().apply {
            // As a default request property, the header goes on every request from this factory,
            // including manifest and segment requests.
            setDefaultRequestProperties(mapOf("Cookie" to cookie))
        }
    }

    private fun createLocalDataSourceFactory(): DataSource.Factory {
        return DefaultDataSourceFactory(context, "exo_local")
    }

    private fun createStreamingDataSourceFactory(playUrl: String): DataSource.Factory {
        val httpDataSourceFactory = createHttpDataSourceFactory(playUrl)
        // With the cache set, reads go through it with HTTP as the upstream. IGNORE_CACHE_ON_ERROR
        // falls back to the network when a cache read fails, and BLOCK_ON_CACHE waits for a cache
        // lock held elsewhere instead of bypassing the cache. Without the cache, the plain HTTP
        // factory is used.
        SingleExoVideoPlayer.cache?.let {
            return CacheDataSource.Factory()
                .setCache(it)
                .setUpstreamDataSourceFactory(createHttpDataSourceFactory(playUrl))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE)
        } ?: return httpDataSourceFactory
    }

    protected fun getMediaSource(
        url: String?,
        playType: PlayType,
        subtitle: MediaItem.SubtitleConfiguration? = null,
        subtitleType: PlayType? = null
    ): MediaSource {
        if (url != null) {
            // The type comes from the URL alone and the reader from the play type, so a local
            // .m3u8 file is still parsed as HLS.
            val mediaSource = createMediaSource2(url, getMediaType(url), createDataSourceFactory(url, playType))
            val subtitleSource = subtitle?.let {
                val subtitleUrl = subtitle.uri.toString()
                createSubtitleSource(
                    subtitle,
                    createDataSourceFactory(subtitleUrl, subtitleType ?: PlayType.STREAMING)
                )
            }

            // Without a subtitle, the video source is returned unchanged.
            return subtitleSource?.let { MergingMediaSource(mediaSource, subtitleSource) } ?: mediaSource
        }

        throw IllegalStateException("Source Error. url is null!!")
    }



    protected fun getMediaType(url: String?): Int {
        url?.let {
            var builderUrl = it.lowercase()

            if (builderUrl.endsWith(".mpd")) {
                return C.TYPE_DASH
            } else if (builderUrl.endsWith(".m3u8") || builderUrl.endsWith(".m3u")) {
                return C.TYPE_HLS
            } else if (builderUrl.matches((".*\\.ism(l)?(/manifest(\\(.+\\))?)?").toRegex())) {
                return C.TYPE_SS
            }

            return C.TYPE_OTHER
        } ?: run {
            return C.TYPE_OTHER
        }
    }

    protected fun getContext(): Context {
        return context
    }

    companion object {
        const val CONNECT_TIMEOUT_MILLIS: Int = 15000
        const val READ_TIMEOUT_MILLIS: Int = 15000
    }
}
