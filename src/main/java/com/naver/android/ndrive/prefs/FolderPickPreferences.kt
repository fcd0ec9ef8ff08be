package com.naver.android.ndrive.prefs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem

/**
 * The folder picker's stored lists: the recently used target folders (newest first) and the
 * searched folder names. Both are kept as JSON in one SharedPreferences file.
 */
object FolderPickPreferences {
    private const val PREFERENCE_NAME = "folder_pick_prefs"
    private const val KEY_RECENT_USED_LIST = "recent_used_list"
    private const val KEY_SEARCHED_LIST = "searched_list"
    private const val MAX_RECENT_USED_COUNT = 10

    private val gson = Gson()

    private val preferences: BasePreferences by lazy {
        BasePreferences(NaverNDriveApplication.context, PREFERENCE_NAME)
    }

    val recentUsedList: ArrayList<RecentUsedFolderItem>
        get() {
            val json = preferences.getStringOrNull(KEY_RECENT_USED_LIST) ?: return arrayListOf()
            return runCatching<ArrayList<RecentUsedFolderItem>?> {
                gson.fromJson(json, object : TypeToken<ArrayList<RecentUsedFolderItem>>() {}.type)
            }.getOrNull() ?: arrayListOf()
        }

    @JvmName("recentUsedListOf")
    fun getRecentUsedList(): ArrayList<RecentUsedFolderItem> = recentUsedList

    /**
     * Moves the item to the top; an item for the same folder (equal resource key) is replaced.
     */
    fun putRecentUsedItem(item: RecentUsedFolderItem) {
        val list = recentUsedList
        list.remove(item)
        list.add(0, item)
        while (list.size > MAX_RECENT_USED_COUNT) {
            list.removeAt(list.size - 1)
        }
        saveRecentUsedList(list)
    }

    fun removeRecentItem(item: RecentUsedFolderItem) {
        val list = recentUsedList
        if (list.remove(item)) {
            saveRecentUsedList(list)
        }
    }

    fun getSearchedList(): ArrayList<String> {
        val json = preferences.getStringOrNull(KEY_SEARCHED_LIST) ?: return arrayListOf()
        return runCatching<ArrayList<String>?> {
            gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)
        }.getOrNull() ?: arrayListOf()
    }

    private fun saveRecentUsedList(list: List<RecentUsedFolderItem>) {
        preferences.put(KEY_RECENT_USED_LIST, gson.toJson(list))
    }
}
