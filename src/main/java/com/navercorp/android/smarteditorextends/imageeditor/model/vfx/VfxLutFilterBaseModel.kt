/*
 * Base model for lookup-table filters, holding a LUT type plus two intensities, one for favorites
 * and one for normal use, each stored as a float fraction and also exposed as a whole percentage.
 */
package com.navercorp.android.smarteditorextends.imageeditor.model.vfx

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType

abstract class VfxLutFilterBaseModel(
    var lutType: LutType
): VfxFilterModel() {
    var isAppliedFromFavorite = false
    var favoriteIntensity = 1f
    var intensity = 1f
    /**
     * The getter truncates toward zero: intensity 0.456 gives 45, and setting 45 stores 0.45.
     */
    var intensityPercentage: Int
        get() = (intensity * 100).toInt()
        set(value) {
            intensity = value / 100.0f
        }
    var favoriteIntensityPercentage: Int
        get() = (favoriteIntensity * 100).toInt()
        set(value) {
            favoriteIntensity = value / 100.0f
        }
    fun getIntensityPercentage(isFavorite: Boolean): Int {
        return if (isFavorite) {
            favoriteIntensityPercentage
        } else {
            intensityPercentage
        }
    }
}
