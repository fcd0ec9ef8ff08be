package com.naver.android.ndrive.prefs

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.ui.folder.frags.favoite.FilterType

/**
 * The file filter chosen for each kind of list (by fetcher item type); a list without a stored
 * choice shows everything.
 */
object FilterPreferences {
    private const val PREFERENCE_NAME = "filter_prefs"

    private val preferences: BasePreferences by lazy {
        BasePreferences(NaverNDriveApplication.context, PREFERENCE_NAME)
    }

    fun getFilter(type: ItemFetchManager.ItemType?): FilterType {
        val name = preferences.getStringOrNull(key(type)) ?: return FilterType.All
        return FilterType.values().firstOrNull { it.name == name } ?: FilterType.All
    }

    fun setFilter(filter: FilterType, type: ItemFetchManager.ItemType?) {
        preferences.put(key(type), filter.name)
    }

    private fun key(type: ItemFetchManager.ItemType?): String = "filter_" + (type?.name ?: "none")
}
