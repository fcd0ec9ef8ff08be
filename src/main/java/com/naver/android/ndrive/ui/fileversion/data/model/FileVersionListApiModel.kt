/*
 * Describes a JSON response listing file versions for kotlinx.serialization; every field has a
 * default, so keys missing from the response decode to an empty string, zero or an empty list
 * instead of failing.
 */
package com.naver.android.ndrive.ui.fileversion.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FileVersionListApiModel(
    val code: String = "",
    val message: String = "",
    val result: Result = Result()
) {

    /**
     * totalCount is read from the response as given and is not derived from the size of list.
     */
    @Serializable
    data class Result(
        val totalCount: Int = 0,
        val list: List<Resource> = emptyList()
    ) {

        /**
         * One entry of list; property names must match the JSON keys exactly, since no SerialName
         * annotation renames them.
         */
        @Serializable
        data class Resource(
            val filesize: Long = 0,
            val getlastmodified: Long = 0,
            val updateUserName: String = "",
            val resourcePath: String = "",
            val createuser: String = "",
            val versioninfo: String = "",
            val versionkey: Long = 0,
            val versionResourceKey: String = ""
        )
    }
}
