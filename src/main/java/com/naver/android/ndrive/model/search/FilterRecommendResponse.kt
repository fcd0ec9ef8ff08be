/*
 * Holds a search filter recommendation response that Gson fills from "resultvalue", nested as
 * recommends, then filters, then values, with defaults so absent fields leave empty strings, zero
 * or empty lists. The filterItems getter flattens that tree into FilterItem parents that each
 * carry their child items.
 */
package com.naver.android.ndrive.model.search

import com.google.gson.annotations.SerializedName
import com.naver.android.ndrive.data.model.BaseNPhotoResult

data class FilterRecommendResponse(
    @SerializedName("resultvalue")
    var resultValue: ResultValue = ResultValue(),
) : BaseNPhotoResult() {
    /**
     * An absent or empty recommends list makes filterItems return an empty list.
     */
    data class ResultValue(
        @SerializedName("recommends")
        var recommends: ArrayList<Recommends> = arrayListOf(),
    )

    /**
     * recommendType is copied onto every parent and child item built from this entry's filters.
     */
    data class Recommends(
        @SerializedName("recommendType")
        var recommendType: String = "",
        @SerializedName("filters")
        var filters: ArrayList<Filters> = arrayListOf(),
    )

    data class Filters(
        @SerializedName("type")
        var type: String = "",
        @SerializedName("values")
        var values: ArrayList<Value> = arrayListOf(),
    )

    /**
     * fileIdx stays 0 when the JSON omits it.
     */
    data class Value(
        @SerializedName("value")
        var value: String = "",
        @SerializedName("description")
        var description: String = "",
        @SerializedName("fileIdx")
        var fileIdx: Long = 0,
    )

    /**
     * A filter whose values list is empty is skipped, since it has no first value to show.
     */
    val filterItems: ArrayList<FilterItem> get() {
        /**
         * The getter builds a new list on each read, so edits to a returned list are not kept;
         * order follows recommends, then filters within each.
         */
        return arrayListOf<FilterItem>().apply {
            resultValue.recommends.forEach { recommend ->
                recommend.filters.forEach { filter ->
                    if (filter.values.isEmpty()) return@forEach
                    // One parent item per filter, shown with its first value; all values become its children.
                    FilterItem(
                        type = filter.type,
                        value = filter.values.first().value,
                        fileIdx = filter.values.first().fileIdx,
                        recommendType = recommend.recommendType,
                        description = filter.values.first().description,
                    ).apply {
                        // The first value appears twice, as the parent and as the first child: a
                        // filter with values A and B yields parent A with children A and B.
                        childFilterItems.addAll(
                            filter.values.map {
                                // Each child takes the filter's type and the recommend's
                                // recommendType, with its own value, fileIdx and description.
                                FilterItem(
                                    type = filter.type,
                                    value = it.value,
                                    fileIdx = it.fileIdx,
                                    recommendType = recommend.recommendType,
                                    description = it.description,
                                )
                            },
                        )
                        // The parent is added only after its children are filled.
                        add(this)
                    }
                }
            }
        }
    }
}
