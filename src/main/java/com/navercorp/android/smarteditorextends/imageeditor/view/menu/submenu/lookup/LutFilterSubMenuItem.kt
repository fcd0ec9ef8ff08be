/*
 * Describes one row of a lookup-filter submenu list, where viewType picks the row kind: 0 for the
 * original filter, 1 for the setting row and 2 for a divider. The three factories build these
 * fixed rows with no favorite flag and zero intensity.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup

import com.google.gson.annotations.Expose

class LutFilterSubMenuItem @JvmOverloads constructor(
    @Expose val viewType: Int,
    @Expose val isFavorite: Boolean,
    @Expose var intensity: Int,
    @Expose val lutType: LutType,
    @Transient var isSelected: Boolean = false
) {
    companion object {

        @JvmStatic
        fun createDividerItem(): LutFilterSubMenuItem {
            val viewType = 2
            return LutFilterSubMenuItem(viewType, false, 0, LutType.nothing)
        }

        @JvmStatic
        fun createSettingItem(): LutFilterSubMenuItem {
            val viewType = 1
            return LutFilterSubMenuItem(viewType, false, 0, LutType.nothing)
        }

        @JvmStatic
        fun createOriginalFilterItem(): LutFilterSubMenuItem {
            val viewType = 0
            return LutFilterSubMenuItem(viewType, false, 0, LutType.original)
        }
    }

    val isDivider: Boolean get() = viewType == 2

    fun isSetting() = viewType == 1
}
