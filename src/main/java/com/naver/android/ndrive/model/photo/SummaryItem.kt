/*
 * Holds one SummaryAdapter row: its Type, an optional MyPhoto, a time and a count that defaults to
 * 1.
 */
package com.naver.android.ndrive.model.photo

import androidx.compose.runtime.internal.StabilityInferred
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.photo.my.SummaryAdapter

/**
 * requestKey is the only var, so it can be set after the item is built.
 */
@StabilityInferred(parameters = 0)
data class SummaryItem(
    val type: SummaryAdapter.Type,
    val item: MyPhoto? = null,
    val datetime: Long = 0,
    val count: Int = 1,
    var requestKey: Long? = null,
)
