/*
 * Carries the list of resource keys naming the files whose properties are requested.
 */
package com.naver.android.ndrive.model.file

data class FilePropertiesRequest (
        val resourceKeys: List<String>
)
