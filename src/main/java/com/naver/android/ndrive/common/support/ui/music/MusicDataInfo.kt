/*
 * Fills in title, artist, album and optionally lyrics for MusicData items and reports them through
 * ResultListener. getMusicInfo picks the source. Items with resourceNo 0 are read locally through
 * an Id3Worker. Items with all three text fields set go straight to the lyric step. Other items
 * first fetch server metadata and then reach the same lyric step. The resolve helpers choose
 * between a fetched value, the stored value and a fallback string, and write the choice back into
 * the MusicData. convertMusicData builds a MusicData from a PropStat.
 */
package com.naver.android.ndrive.common.support.ui.music

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.MapiApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.worker.WorkerManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.music.MusicInfo
import com.naver.android.ndrive.data.model.music.MusicLyricResponse
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.music.player.Id3Worker
import com.naver.android.ndrive.ui.music.player.MusicData
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

class MusicDataInfo {
    /**
     * Gates the lyric request. While false, requestMusicLyrics completes at once with a null
     * lyric.
     */
    var isRequestLyrics = false

    interface ResultListener {
        fun onComplete(lyric: String?, title: String, artist: String, album: String)
    }

    /**
     * Starts one lookup per element and copies each result into that element. The outer listener
     * fires only for a completion whose element equals ItemList.last(), and it carries that
     * element's values. An empty list calls no listener.
     */
    fun getMusicInfo(context: Context?, ItemList: ArrayList<MusicData>, listener: ResultListener) {
        for (musicUri in ItemList) {
            getMusicInfo(context, musicUri, object : ResultListener {
                override fun onComplete(lyric: String?, title: String, artist: String, album: String) {
                    musicUri.title = title
                    musicUri.artist = artist
                    musicUri.album = album
                    if (ItemList.last() == musicUri) {
                        listener.onComplete(lyric, title, artist, album)
                    }
                }
            })
        }
    }

    fun getMusicInfo(context: Context?, item: MusicData, listener: ResultListener) {
        // Without a context nothing runs and the listener is never called.
        if (context == null) {
            return
        }

        // An item with resourceNo 0 has its tags read from the file at its URI path, not from the
        // server.
        if (item.resourceNo == 0L) {
            readLocalMusicInfo(context, item, listener)
        } else if (!item.title.isNullOrEmpty()
            && !item.album.isNullOrEmpty()
            && !item.artist.isNullOrEmpty()
        ) {
            requestMusicLyrics(item, listener)
        } else {
            requestServerMusicInfo(item, listener)
        }
    }

    private fun readLocalMusicInfo(context: Context, musicData: MusicData, listener: ResultListener) {
        val uri = Uri.parse(musicData.musicUri)
        // Only the path part of musicUri is given to the ID3 reader as the file location.
        val worker = Id3Worker(context.applicationContext, uri.path)
        worker.setListener(object : Id3Worker.OnId3WorkerListener {
            override fun onComplete(lyric: String?, title: String, artist: String, album: String) {
                listener.onComplete(
                    lyric,
                    resolveTitle(musicData, title),
                    resolveArtist(musicData, artist),
                    resolveAlbum(musicData, album)
                )
            }

            // On a tag-read failure the lyric is null. Each field falls back to the stored value
            // or, when that is empty, to the file name or a no-info string.
            override fun onFailure() {
                val tmpTitle = musicData.title
                val title = resolveTitle(musicData, tmpTitle)
                val artist = musicData.artist
                val tmpArtist = resolveArtist(musicData, artist)
                val tmpAlbum = resolveAlbum(musicData, null)
                listener.onComplete(
                    null,
                    title,
                    tmpArtist,
                    tmpAlbum
                )
            }
        })
        // The worker runs through WorkerManager, so the listener is called when the worker
        // completes, not before this method returns.
        WorkerManager.getInstance().executeWorker(worker)
    }

    private fun requestMusicLyrics(musicData: MusicData, listener: ResultListener) {
        // Lyrics are fetched only when enabled and the item has a server resource. Success and
        // failure both complete with the stored fields resolved, and failure gives a null lyric.
        if (isRequestLyrics && musicData.resourceNo != 0L) {
            MapiApis.getClient().getLyric(
                musicData.resourceKey,
                musicData.downloadParam?.callbackType,
                musicData.downloadParam?.token
            )
                .enqueue(object : DriveApiCallback<MusicLyricResponse>() {
                    override fun onResponse(response: MusicLyricResponse) {
                        val lyric = response.result.lyric
                        listener.onComplete(
                            lyric,
                            resolveTitle(musicData, musicData.title),
                            resolveArtist(musicData, musicData.artist),
                            resolveAlbum(musicData, musicData.album)
                        )
                    }

                    override fun onFailure(code: Int, message: String?) {
                        listener.onComplete(
                            null,
                            resolveTitle(musicData, musicData.title),
                            resolveArtist(musicData, musicData.artist),
                            resolveAlbum(musicData, musicData.album)
                        )
                    }
                })
        } else {
            listener.onComplete(
                null, resolveTitle(musicData, musicData.title),
                resolveArtist(musicData, musicData.artist),
                resolveAlbum(musicData, musicData.album)
            )
        }
    }

    private fun requestServerMusicInfo(musicData: MusicData, listener: ResultListener) {
        // Server metadata is written into musicData before the lyric step. On failure the lyric
        // step still runs, and its resolve calls fill empty fields with fallbacks.
        ApiFileApis.getClient().getMusicInfo(musicData.resourceKey).enqueue(object : DriveApiCallback<MusicInfo>() {
            override fun onResponse(response: MusicInfo) {
                val result = response.result
                musicData.title = resolveTitle(musicData, result.title)
                musicData.artist = resolveArtist(musicData, result.artist)
                musicData.album = resolveAlbum(musicData, result.album)
                requestMusicLyrics(musicData, listener)
            }

            override fun onFailure(code: Int, message: String?) {
                requestMusicLyrics(musicData, listener)
            }
        })
    }

    /**
     * Picks a title and stores it in musicData.title. A non-empty argument wins, and an empty or
     * null argument keeps a non-empty stored title. When both are empty the file name from href is
     * used: argument null, stored "" and href "/Music/song.mp3" give "song.mp3".
     */
    private fun resolveTitle(musicData: MusicData, title: String?): String {
        var title : String? = title
        if ((title.isNullOrEmpty() && musicData.title.isNullOrEmpty())) {
            title = FilenameUtils.getName(musicData.href)
            musicData.title = title
            return musicData.title!!
        }
        val tmpTitle = if (title.isNullOrEmpty() && !musicData.title.isNullOrEmpty()) {
            musicData.title
        } else if (title == null) {
            ResourceUtils.getString(R.string.unknown)
        } else {
            title
        }
        musicData.title = tmpTitle
        return musicData.title!!
    }

    /**
     * Same choice as resolveTitle for the artist, except that when both values are empty the
     * no-info artist string is used instead of a file name.
     */
    private fun resolveArtist(musicData: MusicData, artist: String?): String {
        var artist : String? = artist
        if ((artist.isNullOrEmpty() && musicData.artist.isNullOrEmpty())) {
            artist = ResourceUtils.getString(R.string.music_no_info_artist)
            musicData.artist = artist
            return musicData.artist!!
        }
        val tmpArtist = if (artist.isNullOrEmpty() && !musicData.artist.isNullOrEmpty()) {
            musicData.artist
        } else if (artist == null) {
            ResourceUtils.getString(R.string.music_no_info_artist)
        } else {
            artist
        }
        musicData.artist = tmpArtist
        return musicData.artist!!
    }

    /**
     * Same rule for the album, with the no-info album string as fallback. Passing null, as the
     * local failure path does, returns the stored album if one is present.
     */
    private fun resolveAlbum(musicData: MusicData, album: String?): String {
        var album : String? = album
        if ((album.isNullOrEmpty() && musicData.album.isNullOrEmpty())) {
            album = ResourceUtils.getString(R.string.music_no_info_album)
            musicData.album = album
            return musicData.album!!
        }
        val tmpAlbum = if (album.isNullOrEmpty() && !musicData.album.isNullOrEmpty()) {
            musicData.album
        } else if (album == null) {
            ResourceUtils.getString(R.string.music_no_info_album)
        } else {
            album
        }
        musicData.album = tmpAlbum
        return musicData.album!!
    }

    companion object {
        @JvmStatic
        fun convertMusicData(propStat: PropStat?): MusicData? {
            if (propStat != null) {
                val musicData = MusicData()
                musicData.musicUri = DriveUrls.getDownloadUrl(propStat.resourceKey).toString()
                musicData.href = propStat.href
                musicData.resourceKey = propStat.resourceKey
                musicData.resourceNo = propStat.resourceNo
                musicData.protect = propStat.protect
                musicData.copyright = propStat.copyright
                musicData.size = propStat.fileSize
                musicData.ownerId = propStat.ownerId
                musicData.blockedDownload = propStat.blockedDownload
                // ownerIdx and ownerIdcNum are copied only when positive; otherwise MusicData
                // keeps its own value.
                if (propStat.ownerIdx > 0) {
                    musicData.ownerIdx = propStat.ownerIdx
                }
                if (propStat.ownerIdcNum > 0) {
                    musicData.ownerIdcNum = propStat.ownerIdcNum
                }
                musicData.ownership = propStat.ownership
                musicData.shareNo = propStat.shareNo
                musicData.subpath = propStat.subPath
                // A thumbnail URL is built only when the thumbnail flag says one exists.
                if (ItemProperties.ThumbnailYN.hasThumbnail(propStat.thumbnail)) {
                    musicData.thumbnailUrl = ThumbnailUrl.buildCloudUrl(propStat, true).toString()
                }
                musicData.isUrlShared = propStat.isLinkShared
                // Only title and artist are taken from the PropStat; album is not set here.
                musicData.title = propStat.title
                musicData.artist = propStat.artistName
                return musicData
            }
            return null
        }
    }
}
