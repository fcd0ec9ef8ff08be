/*
 * Keeps the last few search keywords in a LinkedHashSet, stored as Gson JSON in one private
 * SharedPreferences file under one of two keys, one for regular search and one for vault search.
 * initHistoryPrefs picks the key and loads the set, and every later change rewrites the whole set
 * under that key.
 */
package com.naver.android.ndrive.ui.search.recent

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naver.android.ndrive.NaverNDriveApplication

class RecentKeywordViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val PREFS_RECENT_HISTORY = "recenthistory"
        private const val PREFS_RECENT_HISTORY_NAME = "preferences.searchhistory.json"
        private const val PREFS_RECENT_VAULT_HISTORY = "preferences.recentVaultHistory.json"

        private const val MAX_RECENT_SIZE = 5

        /**
         * Deletes only the stored vault key; a set already loaded in a view model keeps its
         * entries until it is loaded again.
         */
        fun removeVaultRecentKeywords() {
            NaverNDriveApplication.getContext().getSharedPreferences(
                PREFS_RECENT_HISTORY, // 히스토리
                Context.MODE_PRIVATE
            ).edit {
                remove(PREFS_RECENT_VAULT_HISTORY)
            }
        }
    }

    var recentSearchSet = LinkedHashSet<String>()

    var prefsName = PREFS_RECENT_HISTORY_NAME

    /**
     * The set keeps insertion order with the oldest first, so reversing it gives the newest first.
     */
    fun getRecentItems(): List<String> = recentSearchSet.toList().asReversed()

    private fun prefsNameFor(isVault: Boolean) = if (isVault) PREFS_RECENT_VAULT_HISTORY else PREFS_RECENT_HISTORY_NAME

    private fun saveRecentSearchSet() {
        getApplication<Application>().getSharedPreferences(PREFS_RECENT_HISTORY, Context.MODE_PRIVATE).edit {
            val json = Gson().toJson(recentSearchSet)

            putString(prefsName, json)
        }
    }

    fun initHistoryPrefs(isVault: Boolean = false) {
        this.prefsName = prefsNameFor(isVault)

        val json = getApplication<Application>().getSharedPreferences(PREFS_RECENT_HISTORY, Context.MODE_PRIVATE)
            .getString(prefsName, null)
        // A missing key gives an empty set, so a first run starts with no history.
        recentSearchSet = when (json) {
            null -> LinkedHashSet()
            else -> Gson().fromJson<LinkedHashSet<String>>(json, object : TypeToken<LinkedHashSet<String>>() {}.type)!!
        }
    }

    /**
     * Moves an existing keyword to the newest end, or evicts the oldest one when the set already
     * holds five. For example, [a,b,c,d,e] plus f becomes [b,c,d,e,f], and then adding c gives
     * [b,d,e,f,c].
     */
    fun putRecentSearchSet(keyword: String) {
        val size = recentSearchSet.size
        if (recentSearchSet.contains(keyword)) {
            recentSearchSet.remove(keyword)
        } else {
            if (size >= MAX_RECENT_SIZE) {
                recentSearchSet.remove(recentSearchSet.elementAt(0))
            }
        }

        recentSearchSet.add(keyword)

        saveRecentSearchSet()
    }

    fun removeAll() {
        recentSearchSet.clear()

        saveRecentSearchSet()
    }

    fun removeItem(keyword: String) {
        recentSearchSet.remove(keyword)

        saveRecentSearchSet()
    }
}
