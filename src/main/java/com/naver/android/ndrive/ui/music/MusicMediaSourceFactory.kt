/*
 * Turns player media items into media sources, deciding both how bytes are fetched and which
 * format parses them. createMediaSource decides from the URI whether the item streams or plays
 * locally. buildMediaSource then picks a data source factory (cache plus cookie-bearing HTTP for
 * streaming, the default local factory otherwise) and picks a source type from the URI suffix.
 * Items without a URI go to a DefaultMediaSourceFactory, which also receives the DRM and
 * error-policy settings and reports the supported types.
 */
package com.naver.android.ndrive.ui.music

import android.content.Context
import android.webkit.CookieManager
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder.PlayType
import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer
import timber.log.Timber

@UnstableApi
class MusicMediaSourceFactory(val context: Context) : MediaSource.Factory {

    /**
     * Handles items with no URI and is the target of the configuration setters below.
     */
    private val defaultFactory = DefaultMediaSourceFactory(context)

    @OptIn(UnstableApi::class)
    private fun getContentType(uri: String?): Int = when {
        uri == null -> C.TYPE_OTHER
        uri.lowercase().endsWith(".mpd") -> C.TYPE_DASH
        uri.lowercase().endsWith(".m3u8") || uri.lowercase().endsWith(".m3u") -> C.TYPE_HLS
        uri.lowercase().matches(Regex(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) -> C.TYPE_SS
        else -> C.TYPE_OTHER
    }

    private fun createCookieDataSourceFactory(url: String): DataSource.Factory {
        // The cookie is read once, when the factory is built, and every data source the factory
        // creates later sends that same value.
        val cookie = CookieManager.getInstance().getCookie(url)
        return DataSource.Factory { createHttpDataSource(cookie) }
    }

    private fun createHttpDataSource(cookie: String?): DataSource {
        val dataSource = DefaultHttpDataSource.Factory().createDataSource()
        // A null cookie, when none is stored for the URL, sends the request without a Cookie
        // header.
        cookie?.let { dataSource.setRequestProperty("Cookie", it) }
        return dataSource
    }

    private fun createLocalDataSourceFactory(): DataSource.Factory =
        DefaultDataSourceFactory(context, "exo_local")

    private fun createDataSourceFactory(url: String, playType: PlayType): DataSource.Factory {
        // Any play type other than STREAMING uses the local factory.
        return when (playType) {
            PlayType.STREAMING -> {
                // streaming
                createCachedDataSourceFactory(url)
            }
            else -> {
                // local
                createLocalDataSourceFactory()
            }
        }
    }

    /**
     * cache를 처리하는 dataSourceFactory 생성
     * cache가 없다면 cookie를 처리하는 data source를 생성
     */
    private fun createCachedDataSourceFactory(
        url: String
    ): DataSource.Factory {
        val cookieDataSourceFactory = createCookieDataSourceFactory(url)
        // With no shared player cache, the plain cookie factory is returned.
        // FLAG_IGNORE_CACHE_ON_ERROR switches reads to the upstream after a cache error.
        // FLAG_BLOCK_ON_CACHE makes reads wait while the cached range is locked, instead of
        // bypassing the cache.
        return SingleExoVideoPlayer.cache?.let {
            CacheDataSource.Factory()
                .setCache(it)
                .setUpstreamDataSourceFactory(createCookieDataSourceFactory(url))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE)
        } ?: cookieDataSourceFactory
    }

    @OptIn(UnstableApi::class)
    private fun buildMediaSource(
        url: String?,
        playType: PlayType,
        subtitleConfiguration: MediaItem.SubtitleConfiguration? = null
    ): MediaSource {
        // A null URL throws IllegalStateException rather than returning a source.
        url?.let {
            val dataSourceFactory = createDataSourceFactory(it, playType)

            val mediaItem = MediaItem
                .Builder()
                .setUri(it)
                .setTag(getContentType(url))
                .apply {
                    subtitleConfiguration?.let {
                        setSubtitleConfigurations(listOf(it))
                    }
                }
                .build()
            // Every format factory reads through the same data source factory, so all stream types
            // share the same cache and cookie path.
            return when (getContentType(url)) {
                C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)

                C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)

                C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)

                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
                else -> throw IllegalStateException("Unsupported type: ${getContentType(url)}")
            }
        } ?: throw IllegalStateException("Source Error. url is null!!")
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        Timber.d("TEST_PLAYER mediaItem : ${mediaItem.localConfiguration}")
        // Items with no local configuration or URI skip the custom path.
        mediaItem.localConfiguration?.uri?.toString()?.let { uri ->
            val playType = if (uri.contains("https://")) {
                PlayType.STREAMING
            } else {
                PlayType.LOCAL
            }
            Timber.d("TEST_PLAYER createMediaSource uri : $uri, playType : $playType")
            val mediaSource = buildMediaSource(uri, playType)
            mediaSource?.let { return it }
        }

        return defaultFactory.createMediaSource(mediaItem)
    }

    override fun getSupportedTypes(): IntArray {
        return defaultFactory.supportedTypes
    }

    /**
     * Sets the value on the default factory and returns this factory so calls can chain.
     */
    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        defaultFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        defaultFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        return this
    }
}
