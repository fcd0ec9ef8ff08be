/*
 * Keeps one ExoPlayer and one on-disk SimpleCache for the whole process, so different viewers
 * reuse the same instances. The player getter builds the player on first access. It sets up text
 * renderers with legacy subtitle decoding and a media source factory that parses subtitles during
 * extraction. release() frees the player and clears the field, so the next access builds a new
 * one. The cache getter opens a least-recently-used cache under the app's external files
 * directory.
 */
package com.naver.android.ndrive.common.support.ui.video

import android.content.Context
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.text.TextRenderer
import com.google.common.collect.Iterables
import com.naver.android.ndrive.NaverNDriveApplication
import java.io.File
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * 하나의 ExoPlayer를 사용하여 다른 ExoPlayerViewer간 플레이어 재사용을 위한 클래스
 */
@UnstableApi
object SingleExoVideoPlayer {
    /**
     * Null until the first player access, and null again after release().
     */
    private var simpleExoPlayer: ExoPlayer? = null
    /**
     * Built on first cache access and reused after that; nothing here clears it.
     */
    private var simpleCache: SimpleCache? = null

    /*
    캐쉬 데이터 공간 50M
    전체 캐쉬가 50M 넘으면 가장 오래 사용하지 않은 것부터 제거함
     */
    private const val maxCacheBytes: Long = 50 * 1024 * 1024

    @JvmStatic
    val player: ExoPlayer?
        get() {
            // Repeated calls return the same instance until release() clears the field.
            if (simpleExoPlayer == null) {
                Timber.d("SingleExoPlayer init")
                simpleExoPlayer =
                    ExoPlayer.Builder(NaverNDriveApplication.context)
                        .setRenderersFactory(object : DefaultRenderersFactory(NaverNDriveApplication.context) {
                            override fun buildTextRenderers(
                                context: Context,
                                output: TextOutput,
                                outputLooper: Looper,
                                extensionRendererMode: Int,
                                out: ArrayList<Renderer>
                            ) {
                                super.buildTextRenderers(
                                    context,
                                    output,
                                    outputLooper,
                                    extensionRendererMode,
                                    out
                                )
                                // Takes the renderer the superclass added last as the text
                                // renderer, and enables its legacy decoding.
                                val textRenderer: TextRenderer? = Iterables.getLast(out) as TextRenderer?
                                textRenderer?.experimentalSetLegacyDecodingEnabled(true)
                            }
                        })
                        .setMediaSourceFactory(
                            DefaultMediaSourceFactory(NaverNDriveApplication.context).experimentalParseSubtitlesDuringExtraction(
                                true
                            )
                        )
                        .build()
            }
            return simpleExoPlayer
        }

    @JvmStatic
    fun release() {
        Timber.d("SingleExoPlayer release")
        // The player is released before the field is cleared, so its resources are freed first.
        simpleExoPlayer?.release()
        // 해제된 플레이어를 다시 반환하지 않도록 비움
        simpleExoPlayer = null
    }

    @get:OptIn(UnstableApi::class)
    val cache: SimpleCache?
        get() {
            if (simpleCache == null) {
                val path = NaverNDriveApplication.context.getExternalFilesDir(null)
                // The limit works out to 50 × 1024 × 1024 = 52,428,800 bytes; past that, the least
                // recently used cached spans are evicted.
                val cacheEvictor = LeastRecentlyUsedCacheEvictor(maxCacheBytes)
                // SimpleCache allows only one instance per folder, so this single field is what
                // every caller must share.
                simpleCache = SimpleCache(
                    File(path, ".playerCache"),
                    cacheEvictor,
                    StandaloneDatabaseProvider(NaverNDriveApplication.context)
                )
            }
            return simpleCache
        }
}
