package com.naver.android.ndrive.data.model

import android.content.Context

/**
 * Data a thumbnail request needs about an item, including owner and share identifiers and auth
 * token. The getters are properties, so Kotlin implementers override them as values while Java
 * implementers keep their getX() methods.
 */
interface ThumbnailDataInterface {

    val authToken: String?

    val href: String?

    val fileSize: Long

    val ownerId: String?

    val ownerIdx: Long

    val ownerIdc: Int

    fun hasThumbnail(): Boolean

    fun isShared(context: Context?): Boolean

    val resourceNo: Long

    val nocache: String?

    val shareNo: Long

    fun isVault(): Boolean

    fun isHidden(): Boolean
}
