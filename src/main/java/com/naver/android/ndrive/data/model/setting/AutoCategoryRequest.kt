/*
 * Request body that switches automatic categorizing on or off.
 */
package com.naver.android.ndrive.data.model.setting

data class AutoCategoryRequest(
    val useAutoCategorize: Boolean,
)
