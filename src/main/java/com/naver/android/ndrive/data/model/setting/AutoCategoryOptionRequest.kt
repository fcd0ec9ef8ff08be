/*
 * Request body carrying the period option for automatic categorizing.
 */
package com.naver.android.ndrive.data.model.setting

data class AutoCategoryOptionRequest(
    val period: String,
)
