/*
 * Models, with kotlinx.serialization, a response that holds a status code, a message and one
 * resource record. The record may carry nested member-share, link-share and photo parts. Every
 * property has a default, so a payload that leaves out any field still decodes, and the nested
 * parts it omits become null.
 */
package com.naver.android.ndrive.ui.fileversion.data.model

import kotlinx.serialization.Serializable

/**
 * A missing result decodes to a Result built from its own defaults, so result is never null.
 */
@Serializable
data class FileGetApiModel(
    val code: String = "",
    val message: String = "",
    val result: Result = Result()
) {
    /**
     * isUploaded defaults to true and passwordLockStatus to NONE, so a payload without them reads
     * as uploaded with status NONE.
     */
    @Serializable
    data class Result(
        val resourceKey: String = "",
        val parentKey: String? = null,
        val resourcePath: String = "",
        val resourceNo: Long = 0L,
        val resourceType: String = "",
        val fileType: String = "",
        val imageType: String = "",
        val resourceSize: Long = 0L,
        val createDate: Long = 0L,
        val updateDate: Long = 0L,
        val updateUser: String = "",
        val updateUserName: String = "",
        val ownerId: String = "",
        val isProtected: Boolean = false,
        val copyright: String = "",
        val virus: String = "",
        val isUploaded: Boolean = true,
        val isPasswordLocked: Boolean = false,
        val passwordLockStatus: String = "NONE",
        val totalFolderCount: Int = 0,
        val totalFileCount: Int = 0,
        val isExif: Boolean = false,
        val isThumbnail: Boolean = false,
        val isSharing: Boolean = false,
        val folderType: String? = null,
        val memberShare: MemberShare? = null,
        val linkShare: LinkShare? = null,
        val photo: Photo? = null,
        val accessDate: Long? = null
    ) {
        /**
         * If ownership is absent it becomes W, while a missing shareDate stays null.
         */
        @Serializable
        data class MemberShare(
            val shareNo: Long = 0L,
            val isRoot: Boolean = false,
            val commentCount: Int = 0,
            val shareDate: Long? = null,
            val shareUserCount: Int = 0,
            val ownerId: String = "",
            val ownerName: String = "",
            val ownership: String = "W"
        )

        /**
         * expireDate is nullable, so an absent expiry stays distinct from 0, whereas shareDate
         * falls back to 0.
         */
        @Serializable
        data class LinkShare(
            val shareDate: Long = 0L,
            val expireDate: Long? = null,
            val expireCount: Int = 0,
            val url: String = ""
        )

        @Serializable
        data class Photo(
            val nocache: String? = null,
            val authToken: String? = null
        )
    }
}
