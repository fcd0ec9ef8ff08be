/*
 * Holds a parsed search-filter response and flattens its nested filter groups into FilterItem
 * rows, optionally sorted by label. filterItems walks each group's values, taking a label from
 * resolveLabel and copying centroid coordinates when present. filterItemsSortByName sorts that
 * list with compareFilterItems: non-blank labels come first, ordered by label and then by value.
 */
package com.naver.android.ndrive.model.search

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult
import com.naver.android.ndrive.data.model.filter.Centroid

data class FiltersResponse(
    @SerializedName("resultvalue")
    var resultValue: ResultValue = ResultValue()
) : BaseNPhotoResult() {

    data class ResultValue(
        @SerializedName("filters")
        var filters: ArrayList<Filters> = arrayListOf()
    )

    data class Filters(
        @SerializedName("type")
        var type: String = "",
        @SerializedName("values")
        var values: ArrayList<Value> = arrayListOf()
    )

    data class Value(
        @SerializedName("value")
        var value: String = "",
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("count")
        var count: Int = 0,
        @SerializedName("fileIdx")
        var fileIdx: Long = 0,
        @SerializedName("centroid")
        var centroid: Centroid? = null,
        // locationDomestic
        @SerializedName("lvl1")
        var lvl1: String = "",
        @SerializedName("lvl2")
        var lvl2: String = "",
        @SerializedName("lvl3")
        var lvl3: String = "",
        @SerializedName("lvl4")
        var lvl4: String = "",
        @SerializedName("lvl5")
        var lvl5: String = ""
    )

    /**
     * Exact, case-sensitive match against the three location filter types.
     */
    private fun isLocationType(type: String): Boolean = type in arrayOf(
        "locationDomestic",
        "locationOverseas",
        "locationAll"
    )

    // Location filters use the most specific non-empty level as their label
    private fun resolveLabel(type: String, value: Value): String? {
        /**
         * For example, lvl1 "Seoul" and lvl2 "Gangnam" with lvl3 to lvl5 empty yields "Gangnam";
         * location labels are never null because the fallback turns a null description into "".
         */
        if (isLocationType(type)) {
            return when {
                value.lvl5.isNotEmpty() -> value.lvl5
                value.lvl4.isNotEmpty() -> value.lvl4
                value.lvl3.isNotEmpty() -> value.lvl3
                value.lvl2.isNotEmpty() -> value.lvl2
                value.lvl1.isNotEmpty() -> value.lvl1
                else -> value.description ?: ""
            }
        }
        /**
         * Non-location types pass the description through unchanged, so the label may be null or
         * blank.
         */
        return value.description
    }

    val filterItems: ArrayList<FilterItem> get() {
        // The getter rebuilds the list on every access, one item per value, keeping group order
        // and then value order.
        return ArrayList(
            resultValue.filters.flatMap { filters ->
                filters.values.map { value ->
                    FilterItem(
                        type = filters.type,
                        value = value.value,
                        fileIdx = value.fileIdx,
                        description = resolveLabel(filters.type, value),
                        count = value.count,
                        latitude = value.centroid?.lat,
                        longitude = value.centroid?.lon
                    )
                }
            }
        )
    }

    val filterItemsSortByName: List<FilterItem> get() {
        // Each call recomputes filterItems before sorting, so callers get a fresh list.
        return filterItems.sortedWith { first, second ->
            compareFilterItems(first, second)
        }
    }

    private fun compareFilterItems(first: FilterItem, second: FilterItem): Int {
        // Compares the resolved labels, which for location types are the level names rather than
        // the raw description.
        if (!first.description.isNullOrBlank() && !second.description.isNullOrBlank()) {
            // 모두 값이 있는 경우
            return (first.description?.compareTo(second.description ?: "") ?: 0)
                .let {
                    // 값이 전부 동일한 경우
                    if (it == 0) {
                        // Equal labels are tie-broken by the value string, giving a deterministic
                        // order.
                        return first.value.compareTo(second.value)
                    }
                    return it
                }
        }

        // An item with a non-blank label always sorts before one whose label is blank or null.
        return when {
            // 한쪽이 null 인 경우
            !first.description.isNullOrBlank() -> -1
            !second.description.isNullOrBlank() -> 1
            // 모두 null 인 경우
            first.description == null && second.description?.isBlank() == true -> 1
            first.description?.isBlank() == true && second.description == null -> -1
            else -> first.value.compareTo(second.value)
        }

    }

}
