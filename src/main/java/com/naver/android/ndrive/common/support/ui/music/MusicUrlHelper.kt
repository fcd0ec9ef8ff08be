/*
 * Resolves the URL the music player should open for the held MusicData and records in playType
 * whether it is local or streamed. Items without a resource number play from their href, complete
 * downloads play from disk, and anything else streams. Set musicData first and read playType only
 * after asking for a URL, because the getters are what set it.
 */
package com.naver.android.ndrive.common.support.ui.music

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.utils.DriveUrls
import java.io.File

class MusicUrlHelper(val context: Context) {
    var musicData: MusicData? = null
    /**
     * Stays STREAMING until a getter picks a local source; a call with no musicData leaves it
     * unchanged.
     */
    var playType: BaseMediaSourceBuilder.PlayType = BaseMediaSourceBuilder.PlayType.STREAMING

    fun getStreamingUrl(): String {
        musicData?.let {
            playType = BaseMediaSourceBuilder.PlayType.STREAMING
            return DriveUrls.getDownloadUrl(it.resourceKey).toString()
        }
        return ""
    }

    fun getMusicUrl(): String {
        musicData?.let {
            if (isLocalItem()) {
                playType = BaseMediaSourceBuilder.PlayType.LOCAL
                return Uri.parse(it.href).toString()
            } else {
                val localFileInfo =
                    TransferRepository(context).findLocalItemBlocking(it.resourceNo)
                localFileInfo?.let { info ->
                    val localPath = info.data ?: ""
                    // For example, a stored size of 5,000,000 bytes with a 3,000,000-byte file
                    // fails the check below, so the track streams.
                    val localSize = info.size
                    val file = File(localPath)
                    // Play the downloaded copy only when it is complete
                    if (file.exists() && localSize != null && file.length() == localSize) {
                        playType = BaseMediaSourceBuilder.PlayType.LOCAL
                        return Uri.parse(localPath).toString()
                    }
                }
                return getStreamingUrl()
            }
        }
        return ""
    }

    fun isLocalItem(): Boolean {
        // A null musicData and a null or zero resourceNo both count as local.
        return (musicData?.resourceNo ?: 0L) == 0L
    }
}
