/*
 * Holds the fields a thumbnail request needs for one server file and hands them out through
 * ThumbnailDataInterface. Both secondary constructors map differently named fields from other
 * sources onto the primary one, and both set isUrlShared to false. Some answers are fixed rather
 * than stored: a thumbnail is always reported, the item is never hidden and there is no nocache
 * value.
 */
package com.naver.android.ndrive.data.model

import android.content.Context

/**
 * Only resourceKey is a public property; the other values are read through the getter overrides
 * below.
 */
data class SimpleThumbnailData(
    val resourceKey: String,
    private val href: String,
    private val resourceNo: Long,
    private val fileSize: Long,
    private val authToken: String?,
    private val isShared: Boolean,
    private val shareNo: Long,
    private val ownerId: String?,
    private val ownerIdx: Long,
    private val ownerIdc: Int,
    private val isUrlShared: Boolean = false,
    private val isVault: Boolean = false,
) : ThumbnailDataInterface {
    /** The form the overwrite dialog builds it in, from a duplicate's server fields. */
    constructor(
        resourceKey: String, href: String, resourceNo: Long, contentLength: Long, share: Boolean, shareNo: Long,
        ownerId: String?, ownerIdx: Long, ownerIdc: Int, authToken: String?, vault: Boolean,
    ) : this(resourceKey, href, resourceNo, contentLength, authToken, share, shareNo, ownerId, ownerIdx, ownerIdc, isUrlShared = false, isVault = vault)

    /** The form the transfer list's overwrite dialog builds it in, from a transfer row. */
    constructor(
        key: String, filePath: String, fileNo: Long, contentLength: Long, attributes: String?, isShared: Boolean,
        shareNo: Long, ownerId: String?, ownerNo: Long, idcCode: Int, isVault: Boolean,
    ) : this(key, filePath, fileNo, contentLength, attributes, isShared, shareNo, ownerId, ownerNo, idcCode, isUrlShared = false, isVault = isVault)

    // The interface is Java: its getters are overridden as functions over the private values.
    override fun getHref(): String = href

    override fun getResourceNo(): Long = resourceNo

    override fun getFileSize(): Long = fileSize

    override fun getAuthToken(): String? = authToken

    override fun getShareNo(): Long = shareNo

    override fun getOwnerId(): String? = ownerId

    override fun getOwnerIdx(): Long = ownerIdx

    override fun getOwnerIdc(): Int = ownerIdc

    /**
     * Always null, since this model carries no nocache value to pass on.
     */
    override fun getNocache(): String? = null

    /**
     * Answers true without looking at the file type or size.
     */
    override fun hasThumbnail(): Boolean {
        return true
    }

    override fun isHidden(): Boolean {
        return false
    }

    /**
     * The context is ignored; the answer is the flag given at construction.
     */
    override fun isShared(context: Context?): Boolean {
        return isShared
    }

    override fun isVault(): Boolean {
        return isVault
    }
}
