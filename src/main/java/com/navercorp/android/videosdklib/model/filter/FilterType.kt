/*
 * Turns a filter choice into a sequence of vfx filter objects, and maps one intensity value onto
 * each filter's own parameter. Colour presets all share a single path: a multi-LUT filter loaded
 * from an asset image under LUT_DIR that is named by resourceName. NONE yields no filters, and
 * each adjustment type yields dedicated filters. setIntensity dispatches on the filter's runtime
 * class, so every filter returned by getVfxFilters can be passed to it in turn with the same
 * intensity.
 */
package com.navercorp.android.videosdklib.model.filter

import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxBrightnessFilter
import com.navercorp.android.vfx.lib.filter.VfxColorTemperatureFilter
import com.navercorp.android.vfx.lib.filter.VfxContrastFilter
import com.navercorp.android.vfx.lib.filter.VfxExposureFilter
import com.navercorp.android.vfx.lib.filter.VfxMultiLutFilter
import com.navercorp.android.vfx.lib.filter.VfxSaturationFilter
import com.navercorp.android.vfx.lib.filter.VfxSharpeningFilter
import java.util.concurrent.ConcurrentHashMap

enum class FilterType(
    val resourceName: String,
) {
    NONE(""),

    /**
     * Each preset's resourceName becomes the asset path LUT_DIR/<name>.png, so N1 loads
     * luts/natural1.png.
     */
    N1("natural1"),
    N2("natural2"),
    N3("natural3"),
    N4("natural4"),

    V1("vivid1"),
    V2("vivid2"),
    V3("vivid3"),
    V4("vivid4"),
    V5("vivid5"),

    W1("warm1"),
    W2("warm2"),
    W3("warm3"),
    W4("warm4"),
    W5("warm5"),

    C1("cool1"),
    C2("cool2"),
    C3("cool3"),
    C4("cool4"),
    C5("cool5"),

    F1("film1"),
    F2("film2"),
    F3("film3"),
    F4("film4"),
    F5("film5"),

    M1("mono1"),
    M2("mono2"),
    M3("mono3"),
    M4("mono4"),

    /**
     * These adjustment entries are matched before the else branch in getVfxFilters, so their
     * resourceName is never read there.
     */
    BRIGHTNESS(""),
    SATURATION(""),
    CONTRAST(""),
    SHARPNESS(""),
    COLOR_TEMPERATURE(""),

    ;

    companion object {
        const val LUT_DIR = "luts"

        private const val MAX_NEGATIVE_BRIGHTNESS = 0.17f
        private const val MAX_POSITIVE_BRIGHTNESS = 0.1f
        private const val SATURATION_BIAS = 1.0f
        private const val CONTRAST_BIAS = 1.0f
        private const val CONTRAST_SCALE = 0.4f
        private const val MAX_NEGATIVE_EXPOSURE = 0.5f
        private const val MAX_POSITIVE_EXPOSURE = 0.3f
        private const val LUT_WIDTH = 256
        private const val LUT_HEIGHT = 16
        private const val LUT_DEPTH = 16
        private const val COLOR_TEMPERATURE_SCALE = 0.12f

        private val FILTER_CACHE = ConcurrentHashMap<FilterType, Sequence<VfxBaseFilter>>(8)

        private fun clearFilterCache() {
            FILTER_CACHE.clear()
        }

        /**
         * Creates new filter instances on each call, so the result can be configured without
         * affecting earlier results.
         */
        fun getVfxFilters(filterType: FilterType): Sequence<VfxBaseFilter> {
            return when (filterType) {
                NONE -> emptySequence()
                // BRIGHTNESS is the only type that yields two filters, so one intensity drives
                // both brightness and exposure through setIntensity.
                BRIGHTNESS -> {
                    sequenceOf(
                        VfxBrightnessFilter(),
                        VfxExposureFilter(),
                    )
                }
                SATURATION -> {
                    sequenceOf(VfxSaturationFilter())
                }
                CONTRAST -> {
                    sequenceOf(VfxContrastFilter())
                }
                SHARPNESS -> {
                    sequenceOf(VfxSharpeningFilter())
                }
                COLOR_TEMPERATURE -> {
                    sequenceOf(VfxColorTemperatureFilter())
                }
                else -> {
                    // Every preset shares this configuration and differs only in the asset image
                    // it loads.
                    val lutFilter = VfxMultiLutFilter()
                    lutFilter.setLutAsset("${LUT_DIR}/${filterType.resourceName}.png")
                    // The multiple and single LUT sizes are both set to 256 by 16 with colour
                    // depth 16, and setLutIndex(0, 0) selects the first entry.
                    lutFilter.multipleLutImageSize[0] = LUT_WIDTH
                    lutFilter.multipleLutImageSize[1] = LUT_HEIGHT
                    lutFilter.singleLutImageSize[0] = LUT_WIDTH
                    lutFilter.singleLutImageSize[1] = LUT_HEIGHT
                    lutFilter.colorDepth = LUT_DEPTH
                    lutFilter.setLutIndex(0, 0)
                    sequenceOf(lutFilter)
                }
            }
        }

        /**
         * Filters of any class not listed below are left unchanged, because the when has no else
         * branch.
         */
        fun setIntensity(
            filter: VfxBaseFilter,
            intensity: Float,
        ) {
            when (filter) {
                is VfxMultiLutFilter -> {
                    // LUT presets take the intensity as given, with no scaling.
                    filter.intensity = intensity
                }
                is VfxBrightnessFilter -> {
                    // Positive and negative ranges differ: intensity 1 gives 0.1 and intensity -1
                    // gives -0.17. Zero takes the false branch and gives 0.
                    filter.brightness = when (intensity > 0.0f) {
                        true -> intensity * MAX_POSITIVE_BRIGHTNESS
                        false -> intensity * MAX_NEGATIVE_BRIGHTNESS
                    }
                }
                is VfxExposureFilter -> {
                    // Same split as brightness: intensity 0.5 gives 0.15, and -0.5 gives -0.25.
                    filter.exposure = when (intensity > 0.0f) {
                        true -> intensity * MAX_POSITIVE_EXPOSURE
                        false -> intensity * MAX_NEGATIVE_EXPOSURE
                    }
                }
                is VfxContrastFilter -> {
                    // Centred on 1.0: intensity 0 gives 1.0, 1 gives 1.4, and -1 gives 0.6.
                    filter.contrast = intensity * CONTRAST_SCALE + CONTRAST_BIAS
                }
                is VfxSaturationFilter -> {
                    // Intensity 0 gives saturation 1.0, and -1 gives 0.
                    filter.saturation = intensity + SATURATION_BIAS
                }
                is VfxSharpeningFilter -> {
                    filter.sharpness = intensity
                }
                is VfxColorTemperatureFilter -> {
                    // Intensity 1 gives temperature 0.12, and -1 gives -0.12.
                    filter.temperature = intensity * COLOR_TEMPERATURE_SCALE
                }
            }
        }
    }
}
