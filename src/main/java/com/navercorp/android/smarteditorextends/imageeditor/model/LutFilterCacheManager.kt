/*
 * Remembers, per LUT type, the last chosen filter intensity in two slots, one for normal and one
 * for favorite use, and returns 100 for anything not stored.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType

class LutFilterCacheManager {
    private data class LutFilterIntensityPair(
        var normalIntensity: Int? = null,
        var favoriteIntensity: Int? = null,
    )

    private val mIntensityCache = HashMap<LutType, LutFilterIntensityPair>()

    @JvmOverloads
    fun cacheLutFilterIntensity(
        lutType: LutType,
        intensity: Int,
        favorite: Boolean = false,
    ) {
        (mIntensityCache[lutType] ?: LutFilterIntensityPair())
            .let {
                when (favorite) {
                    true -> it.favoriteIntensity = intensity
                    false -> it.normalIntensity = intensity
                }

                mIntensityCache[lutType] = it
            }
    }

    @JvmOverloads
    fun getCachedLutFilterIntensity(
        lutType: LutType,
        favorite: Boolean = false,
    ): Int {
        // A missing entry and an unset slot both give 100; for example, caching 40 as favorite
        // only still makes a normal read return 100.
        return mIntensityCache[lutType]?.let {
            when (favorite) {
                true -> it.favoriteIntensity ?: 100
                false -> it.normalIntensity ?: 100
            }
        } ?: 100
    }
}
