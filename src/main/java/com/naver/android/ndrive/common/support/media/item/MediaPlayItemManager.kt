/*
 * Holds an ordered play queue with an optional shuffled copy, tracks the playing index and a
 * repeat mode, and works out which item plays next or previous. playerItemList keeps the original
 * order and shuffleItemList the shuffled copy. Every position-based read goes through itemList,
 * which picks one of the two by shuffle mode. The navigation getters move playPosition as a side
 * effect, while the preview getters put it back afterwards. Subclasses supply getPlayPosition to
 * find an item's index and get changeListItem after list changes.
 */
package com.naver.android.ndrive.common.support.media.item

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.SettingsPreferences
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

abstract class MediaPlayItemManager<T> {
    enum class RepeatType(val value: Int) {
        REPEAT_OFF(0),
        REPEAT_ONE(1),
        REPEAT_ALL(2);

        companion object {
            fun from(value: Int) : RepeatType {
                // Unknown stored values fall back to REPEAT_OFF, so from(7) gives REPEAT_OFF.
                return values().firstOrNull { value == it.value } ?: REPEAT_OFF
            }
        }
    }

    /**
     * Play 목록과 Shuffle 목록 분리 관리 (Shuffle mode 에서도 원본 목록 관리용)
     */
    protected val playerItemList: ArrayList<T> = arrayListOf()

    /**
     * Shuffle playList
     */
    protected val shuffleItemList: ArrayList<T> = arrayListOf()

    private var shuffleMode = false
    var repeatType: RepeatType = RepeatType.REPEAT_OFF

    // list currently being played: the shuffled one in shuffle mode, otherwise the original one
    private val itemList: ArrayList<T>
        get() = if (shuffleMode) shuffleItemList else playerItemList

    var playPosition = 0
        set(value) {
            // Any index outside 0..lastIndex() resets to 0. On an empty list lastIndex() is 0, so
            // only 0 is kept.
            field = when (value) {
                in 0..lastIndex() -> value
                else -> 0   // minValue=0, 잘못된 position 일경우 처음으로
            }
        }

    /**
     * setShuffleMode uses this to keep the same item playing after the active list changes.
     */
    abstract fun getPlayPosition(item: Any?): Int

    val playItemCount: Int
        get() = itemList.size

    val currentItem: T?
        get() = getItem(playPosition)

    /**
     * Reading this moves playPosition. With REPEAT_OFF on the last item it stays put: with 3 items
     * at position 2 it returns item 2 again. REPEAT_ALL wraps to 0, and REPEAT_ONE always returns
     * the current item.
     */
    val nextItem: T?
        get() = when {
            repeatType == RepeatType.REPEAT_ONE -> this.playPosition
            repeatType == RepeatType.REPEAT_ALL && isLastItem -> 0
            repeatType == RepeatType.REPEAT_OFF && isLastItem -> this.playPosition
            else -> min(this.playPosition + 1, lastIndex())
        }.also {
            this.playPosition = it
        }.let {
            getItem(it)
        }

    /**
     * Ignores repeatType. It wraps from the last item to 0 and otherwise steps forward, updating
     * playPosition either way.
     */
    val forceNextItem: T?
        get() = when {
            isLastItem -> 0
            else -> min(this.playPosition + 1, lastIndex())
        }.also {
            this.playPosition = it
        }.let {
            getItem(it)
        }

    /**
     * Saves playPosition, reads nextItem (which moves it), then writes the saved value back, so
     * the upcoming item is returned and the position is unchanged.
     */
    val previewNextItem: T?
        get() = playPosition.let {
            val nextItem = nextItem
            playPosition = it
            return@let nextItem
        }

    /**
     * Mirrors nextItem. REPEAT_ALL on the first item wraps to the last index, and REPEAT_OFF stays
     * at 0.
     */
    val prevItem: T?
        get() = when {
            repeatType == RepeatType.REPEAT_ONE -> this.playPosition
            repeatType == RepeatType.REPEAT_ALL && isFirstItem -> lastIndex()
            repeatType == RepeatType.REPEAT_OFF && isFirstItem -> 0
            else -> max(0, this.playPosition - 1)
        }.also {
            this.playPosition = it
        }.let {
            getItem(it)
        }

    val forcePrevItem: T?
        get() = when {
            isFirstItem -> lastIndex()
            else -> max(this.playPosition - 1, 0)
        }.also {
            this.playPosition = it
        }.let {
            getItem(it)
        }

    val previewPrevItem: T?
        get() = playPosition.let {
            val prevItem = prevItem
            playPosition = it
            return@let prevItem
        }

    val isFirstItem: Boolean
        get() = playPosition == 0

    /**
     * On an empty list, position 0 counts as both the first and the last item.
     */
    val isLastItem: Boolean
        get() = playPosition == max(0, lastIndex())

    val playItemList: ArrayList<T>
        get() = itemList

    /**
     * Any mode other than REPEAT_OFF reports a neighbour even with a single item, because
     * navigation then repeats or wraps.
     */
    fun hasPrev(): Boolean {
        return when (repeatType) {
            RepeatType.REPEAT_ONE -> true
            RepeatType.REPEAT_ALL -> true
            else -> !isFirstItem
        }
    }

    fun hasNext(): Boolean {
        return when (repeatType) {
            RepeatType.REPEAT_ONE -> true
            RepeatType.REPEAT_ALL -> true
            else -> !isLastItem
        }
    }

    fun isShuffleMode(): Boolean {
        return this.shuffleMode
    }

    /**
     * Cycles REPEAT_OFF to REPEAT_ALL, then to REPEAT_ONE, then back to REPEAT_OFF.
     */
    open fun setNextRepeatMode() {
        this.repeatType = when (this.repeatType) {
            RepeatType.REPEAT_ALL -> RepeatType.REPEAT_ONE
            RepeatType.REPEAT_OFF -> RepeatType.REPEAT_ALL
            RepeatType.REPEAT_ONE -> RepeatType.REPEAT_OFF
        }
    }

    open fun setShuffleMode(shuffleMode: Boolean) {
        // Read before the flag changes, because currentItem indexes whichever list was active
        // until now.
        val currentItem = currentItem
        this.shuffleMode = shuffleMode
        if (shuffleMode) {
            this.shuffleItemList.clear()
            this.shuffleItemList.addAll(this.playerItemList)
            // The shuffle starts from playerItemList each time, and the playing item is then moved
            // to the front so it ends up at index 0.
            Collections.shuffle(this.shuffleItemList)
            currentItem?.run {
                this@MediaPlayItemManager.shuffleItemList.remove(this)
                this@MediaPlayItemManager.shuffleItemList.add(0, this)
            }
        }
        changeListItem()
        this.playPosition = getPlayPosition(currentItem)
    }

    open fun changeListItem() {

    }

    /**
     * position indexes the active list, but the item is removed from both lists by equality. If
     * the removed item was playing, playback goes back to 0. If it sat before the playing item,
     * playPosition drops by one: removing 1 while playing 3 gives 2.
     */
    fun removeItem(position: Int) {
        getItem(position)?.run {
            this@MediaPlayItemManager.playerItemList.remove(this)
            this@MediaPlayItemManager.shuffleItemList.remove(this)
            this@MediaPlayItemManager.playPosition = when {
                this@MediaPlayItemManager.playPosition == position -> 0
                this@MediaPlayItemManager.playPosition > position -> max(0, this@MediaPlayItemManager.playPosition - 1)
                else -> {
                    this@MediaPlayItemManager.playPosition
                }
            }
            changeListItem()
        }
    }

    /**
     * Only the active list is reordered. The position follows the moved item, and shifts by one
     * when another item is moved across the playing slot.
     */
    open fun moveItem(fromPosition: Int, toPosition: Int) {
        val item = itemList[fromPosition]
        itemList.remove(item)
        itemList.add(toPosition, item)

        // Example: with playPosition 2, moving 0 to 3 shifts the playing item down, so
        // playPosition becomes 1.
        when {
            fromPosition == this.playPosition -> {
                this.playPosition = toPosition
            }
            fromPosition < this.playPosition && toPosition >= this.playPosition -> {
                this.playPosition = this.playPosition - 1
            }
            fromPosition > this.playPosition && toPosition <= this.playPosition -> {
                this.playPosition = this.playPosition + 1
            }
        }

        changeListItem()
    }

    /**
     * Resets the modes as well as the lists, so setPlayItemList always starts at position 0 with
     * repeat and shuffle off.
     */
    open fun clear() {
        this.playPosition = 0
        this.repeatType = RepeatType.REPEAT_OFF
        this.shuffleMode = false
        this.playerItemList.clear()
        this.shuffleItemList.clear()
        changeListItem()
    }

    /**
     * Only playerItemList is filled, so shuffleItemList stays empty until shuffle is turned on.
     * changeListItem runs inside clear(), before the new items are added.
     */
    fun setPlayItemList(playItemList: ArrayList<T>) {
        clear()
        playerItemList.addAll(playItemList)
    }

    private fun lastIndex(): Int {
        return max(0, itemList.size - 1)
    }

    fun getItem(position: Int): T? {
        return when {
            // Returns null instead of throwing for an empty list or an out-of-range index.
            itemList.isEmpty() || position < 0 || position > lastIndex() -> null
            else -> itemList[position]
        }
    }

    open fun addItem(item: T) {
        // Appended to the end of both lists, so in shuffle mode new items are not shuffled in.
        playerItemList.add(item)
        shuffleItemList.add(item)
        changeListItem()
    }

    open fun addItems(items: ArrayList<T>) {
        playerItemList.addAll(items)
        shuffleItemList.addAll(items)
        changeListItem()
    }

    /**
     * Created on first access, using the application context.
     */
    protected val settingsPreferences: SettingsPreferences by lazy {
        return@lazy SettingsPreferences.getInstance(NaverNDriveApplication.context)
    }
}
