/*
 * Models a file-properties reply: a code and message plus a list of Result entries, each
 * describing one stored resource with nested Photo and Hidden details. Every property has a
 * default, so each class can be built with no arguments, and an absent result list is empty.
 */
package com.naver.android.ndrive.model.file

data class FilePropertiesResponse(
    val code: String = "",
    val message: String = "",
    val result: List<Result> = listOf()
) {
    /**
     * Several fields are typed Any and default to a bare Any() instance, so callers must check
     * their runtime type before reading them.
     */
    data class Result(
        val resourceKey: String = "",
        val resourcePath: String = "",
        val resourceNo: Long = 0,
        val resourceType: String = "",
        val fileType: String = "",
        val imageType: String = "",
        val resourceSize: Long = 0,
        val createDate: Long = 0,
        val updateDate: Long = 0,
        val accessDate: Long = 0,
        val updateUser: String = "",
        val updateUserName: Any = Any(),
        val copyright: String = "",
        val folderType: String = "",
        val passwordLockStatus: String = "",
        val totalFolderCount: Int = 0,
        val totalFileCount: Int = 0,
        val parentKey: Any = Any(),
        val ownerId: String = "",
        val memberShare: Any = Any(),
        val linkShare: Any = Any(),
        val photo: Photo = Photo(),
        val hidden: Hidden = Hidden(),
        val isProtected: Boolean = false,
        val virus: String = "",
        val isThumbnail: Boolean = false,
        val isUploaded: Boolean = false,
        val isPasswordLocked: Boolean = false,
        val isExif: Boolean = false,
        val isSharing: Boolean = false
    ) {
        /**
         * Both flags default to false, so an entry reads as not hidden unless a value sets them.
         */
        data class Hidden(
            val isHidden: Boolean = false,
            val isHiddenRoot: Boolean = false
        )

        /**
         * This resourceNo is a separate field from the outer Result's resourceNo, and nothing here
         * keeps the two equal.
         */
        data class Photo(
            val resourceNo: Long = 0,
            val nocache: String = "",
            val authToken: Any = Any()
        )
    }
}
