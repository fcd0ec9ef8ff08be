package com.navercorp.smarteditor.gallerypicker.loader.config

import android.content.ContentResolver
import android.os.Parcelable
import android.provider.MediaStore
import kotlinx.parcelize.Parcelize

/**
 * The MediaStore time column that orders the gallery (and labels its fast scroller), and the
 * direction of that order; by default the newest taken first.
 */
@Parcelize
data class TimeColumnConfigurations @JvmOverloads constructor(
    val columnName: String = MediaStore.Images.Media.DATE_TAKEN,
    val sortType: SortType = SortType.DESC,
) : Parcelable {
    /**
     * Order direction; [rAndAbove] is its value for ContentResolver's query arguments (API 30+).
     */
    enum class SortType(val rAndAbove: Int) {
        ASC(ContentResolver.QUERY_SORT_DIRECTION_ASCENDING),
        DESC(ContentResolver.QUERY_SORT_DIRECTION_DESCENDING),
    }
}
