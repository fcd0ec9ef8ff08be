/*
 * Defines the known related-filter types with their titles and row caps, and sorts raw filter
 * results into per-type groups in the order they first appear.
 */
package com.naver.android.ndrive.ui.search.result.related

import androidx.annotation.StringRes
import com.naver.android.ndrive.model.search.FilterItem
import com.nhn.android.ndrive.R

enum class RelateFilterType(
    val type: String,
    @param:StringRes val titleId: Int,
    val summaryMaxCount: Int,
    val detailMaxCount: Int
) {
    PERSON("person", R.string.people, 3, Int.MAX_VALUE),
    LOCATION("locationAll", R.string.location, 3, 30),
    THEME("theme", R.string.theme, 3, 20),
    DATE("exifDate", R.string.filter_filmingdate, 0, 6);

    companion object {
        fun convertRelatedFilterItemMap(resultRelatedFilters: List<FilterItem>): LinkedHashMap<String, List<FilterItem>> {
            val acceptableTypes = RelateFilterType.entries.map { it.type }

            // Items for which isTypeLocation() is true are grouped under LOCATION's key, whatever
            // their own type.
            val items = resultRelatedFilters.groupBy {
                if (it.isTypeLocation()) LOCATION.type else it.type
            }

            val result = linkedMapOf<String, List<FilterItem>>()
            items.onEach {
                // Groups whose key matches no entry's type are dropped.
                if (acceptableTypes.contains(it.key)) {
                    result[it.key] = it.value
                }
            }
            return result
        }

        fun getFilterType(type: String): RelateFilterType {
            // An unknown type string falls back to DATE, which means single selection and at most
            // 6 rows in the adapter.
            return RelateFilterType.entries.firstOrNull { it.type == type } ?: DATE
        }
    }
}
