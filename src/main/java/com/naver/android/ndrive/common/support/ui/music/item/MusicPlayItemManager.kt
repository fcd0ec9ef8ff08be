/*
 * Keeps the shared music playlist in step with an index from each track's href to its position.
 * Tracks from drive listings, device media and the player itself are all found by that one key.
 * changeListItem rebuilds the index from playItemList, and addItems calls it after changing the
 * lists. getPlayPosition, containPlayList and removeItem all rely on the index being current.
 */
package com.naver.android.ndrive.common.support.ui.music.item

import android.net.Uri
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.music.MusicListResponse
import com.naver.android.ndrive.ui.music.player.MusicData

object MusicPlayItemManager : MediaPlayItemManager<MusicData>() {
    /**
     * Maps href to play position; if two tracks share an href, the later position wins because put
     * overwrites.
     */
    private val musicPlayLinkedMap = LinkedHashMap<String, Int>()
    private val musicRemoveLinkedMap = LinkedHashMap<String, MusicData>()
    /**
     * 실행/정지 상태값
     */
    var isPlaying: Boolean = false
    var isPause: Boolean = false

    init {
        repeatType = RepeatType.REPEAT_OFF
    }

    //drive와 deviceData의 타입을 동일하게 맞춘다.
    private fun <T> T.takeHref(): String? = when (this) {
        is MusicData -> href
        is MusicListResponse.MusicItem -> resourcePath
        is DeviceMediaData -> data
        else -> null
    }

    //item이 들어오면 음악 플레이어에 재생 리스트가 있는 지 확인합니다.
    fun <T> containPlayList(item: T): Boolean {
        return musicPlayLinkedMap.containsKey(item.takeHref())
    }

    override fun addItems(items: ArrayList<MusicData>) {
        // Captured before the lists change so its new position can be looked up once the index is
        // rebuilt; if its href is not indexed, playPosition falls back to 0.
        val currentItem = this.currentItem

        for (musicData in items) {
            // Removing first keeps an item that is added again from gaining a second copy.
            playerItemList.remove(musicData)
            shuffleItemList.remove(musicData)
        }

        playerItemList.addAll(items)
        shuffleItemList.addAll(items)

        changeListItem()

        currentItem ?: return
        val musicIndex = musicPlayLinkedMap[currentItem.href] ?: 0
        playPosition = musicIndex
    }

    override fun getPlayPosition(item: Any?): Int {
        val href = item.takeHref() ?: return 0
        // An unknown href also yields 0, the same value as the first track.
        return musicPlayLinkedMap[href] ?: 0
    }

    fun <T> isCurrentPlayItem(item: T): Boolean {
        val currentItem = this.currentItem ?: return false
        return when (item) {
            is MusicData -> item.href == currentItem.href
            is MusicListResponse.MusicItem -> item.resourcePath == currentItem.href
            is DeviceMediaData -> item.data == currentItem.href
            else -> false
        }
    }

    override fun changeListItem() {
        musicPlayLinkedMap.clear()
        val size = playItemList.size
        for (i in 0 until size) {
            getItem(i)?.let {
                musicPlayLinkedMap.put(it.href, i)
            }
        }
    }

    fun <T> removeItem(item: T) {
        if (item != null && containPlayList(item)) {
            // An item not in the list would resolve to position 0, so only listed items are removed.
            removeItem(getPlayPosition(item))
        }
    }

    fun isLocalItem(musicData: MusicData? = null): Boolean {
        musicData ?: kotlin.run {
            if (playerItemList.isEmpty()) return false
            return Uri.parse(playerItemList.first().musicUri).scheme == "file"
        }
        return Uri.parse(musicData.musicUri).scheme == "file"
    }
}
