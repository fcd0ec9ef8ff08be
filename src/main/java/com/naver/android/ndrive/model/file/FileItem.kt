/*
 * Models one drive resource (file or folder) as sent by the server, parcelable so it can move
 * between Android components, and derives the ResourceItem answers from its raw fields. Display
 * names come from resourcePath, and sharing data may arrive in either of two field pairs, with the
 * "share"/"link" JSON fields taking precedence. Thumbnail availability gets extra checks for paths
 * under the vault prefix.
 */
package com.naver.android.ndrive.model.file

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.model.ResourceItem
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.MaskingUtils
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity

import kotlinx.parcelize.Parcelize

import org.apache.commons.io.FilenameUtils

@Parcelize
data class FileItem(
    val resourcePath: String?,
    val resourceNo: Long,
    val resourceKey: String?,
    val resourceType: String?,
    val resourceSize: Long,
    val parentKey: String?,
    val folderType: String?,
    val fileType: String?,
    val imageType: String?,
    val accessDate: Long,
    val createDate: Long,
    val updateDate: Long,
    val updateUser: String?,
    val isProtected: Boolean,
    val copyright: String?,
    val virus: String?,
    val isUploaded: Boolean?,
    val isPasswordLocked: Boolean,
    // Password Locking 상태
    val passwordLockStatus: String?,
    val isLocked: Boolean,
    val lockUserId: String?,
    val isThumbnail: Boolean,
    val isUrlLink: Boolean,
    val isExif: Boolean,
    val childFolderCount: Long,
    val totalFolderCount: Long,
    val totalFileCount: Long,

    val ownerId: String?,
    val memberShare: MemberShare?,
    val linkShare: LinkShare?,
    val photo: Photo?,

    val isNew: Boolean,
    val isUpdated: Boolean,

    val shareDate: Long,
    val inviteDate: Long,

    val highlightFileName: String?,
    val content: String?,

    // 권한
    val ownership: String?,

    val authToken: String?,

    @SerializedName("share") private val shareValue: MemberShare?,
    @SerializedName("link") private val linkValue: LinkShare?,
    val hidden: Hidden?,

    val versionResourceType: FileVersionEntity.VersionResourceType = FileVersionEntity.VersionResourceType.resource,
) : ResourceItem, Parcelable {

    @Parcelize
    data class LinkShare(
        val shareNo: Long,
        val isSecurity: Boolean,
        val linkType: String,
        val shareDate: Long,
        val expireDate: Long,
        val expireCount: Int,
        val url: String?,
        val isOverQuota: Boolean?,
    ) : Parcelable

    @Parcelize
    data class MemberShare(
        val shareNo: Long,
        val isRoot: Boolean,
        val shareDate: Long,
        val shareUserCount: Int,
        val commentCount: Int,
        val ownership: String?,
        val ownerId: String?,
        val ownerNick: String?,
        val ownerName: String?,
        val isOverQuota: Boolean?,
    ) : Parcelable

    @Parcelize
    data class Photo(
        val nocache: String,
        val authToken: String?,
    ) : Parcelable

    override fun getDate(): Long = updateDate

    override fun getKey(): String = resourceKey.orEmpty()

    /**
     * Drops one trailing slash before taking the last segment, so "/a/b/" yields "b" and a null
     * path yields an empty string.
     */
    override fun getName(): String = resourcePath?.run { FilenameUtils.getName(removeSuffix("/")) }.orEmpty()

    override fun getNo(): Long = resourceNo

    override fun getPath(): String = resourcePath.orEmpty()

    override fun getSize(): Long = resourceSize

    /**
     * Computed exactly like getName.
     */
    val lastFolderName: String
        get() = resourcePath?.run { FilenameUtils.getName(removeSuffix("/")) }.orEmpty()

    val ownerNameOrOwnerIdWithMasking: String
        get() {
            // Prefers the owner's name, falls back to the masked owner id, and gives an empty
            // string when memberShare is null; it reads memberShare, not the share property.
            return memberShare?.let {
                it.ownerName ?: MaskingUtils.maskUserId(it.ownerId)
            }.orEmpty()
        }

    /**
     * Keeps everything up to and including the second slash: "/docs/x/y.txt" gives indexOf 5 and
     * "/docs/". With no second slash indexOf returns -1, so substring(0, 0) yields an empty
     * string.
     */
    val rootFolderName: String
        get() = resourcePath
            ?.let { resourcePath -> resourcePath.substring(0, resourcePath.indexOf("/", 1) + 1) }
            .orEmpty()

    fun hasLiveMotion(): Boolean {
        return DriveConstants.ImageType.hasLiveMotion(imageType.orEmpty())
    }

    /**
     * The value deserialized from the "link" key wins over linkShare when both are present.
     */
    val link: LinkShare?
        get() = linkValue ?: linkShare

    /**
     * The value deserialized from the "share" key wins over memberShare when both are present.
     */
    val share: MemberShare?
        get() = shareValue ?: memberShare

    /**
     * Checks only memberShare, so this can be false while share is non-null via shareValue.
     */
    fun hasMemberShare(): Boolean {
        return memberShare != null
    }

    /**
     * A null path counts as outside the vault.
     */
    private val isInVaultPath: Boolean
        get() = resourcePath?.startsWith(VAULT_PATH) == true

    override fun hasThumbnail(): Boolean {
        // vault 경로의 파일은 확장자와 서버 파일 타입으로 썸네일 여부를 판단
        if (isInVaultPath) {
            // Under the vault prefix the answer is true if any check passes, in order: the
            // extension maps to audio, image, video or document; the server file type is an image;
            // the image type has live motion; otherwise the server's isThumbnail flag. Outside the
            // vault only isThumbnail is used.
            val fileType = FileType.from(FilenameUtils.getExtension(resourcePath))
            val hasThumbnail = fileType in listOf(
                FileType.AUDIO,
                FileType.IMAGE,
                FileType.VIDEO,
                FileType.DOCUMENT,
            )

            return if (hasThumbnail) {
                true
            } else {
                if (ServerFileType.fromString(this.fileType).isImage()) {
                    true
                } else {
                    if (hasLiveMotion()) {
                        true
                    } else {
                        isThumbnail
                    }
                }
            }
        }

        return isThumbnail
    }

    override fun isFile(): Boolean {
        return super.isFile()
    }

    /**
     * Decided from the path's extension alone, not from fileType.
     */
    fun isFileLinkSupportEditDocument(): Boolean {
        val extension = FilenameUtils.getExtension(resourcePath)
        return FileTypeUtils.isFileLinkSupportEditDocumentType(extension)
    }

    /**
     * Folder status comes from resourceType, not from the path's trailing slash.
     */
    override fun isFolder(): Boolean {
        return DriveConstants.ResourceType.isFolder(resourceType)
    }

    /**
     * A missing isUploaded value is treated as uploaded.
     */
    fun isUploadedNotNull(): Boolean = isUploaded ?: true

    companion object {
        private const val VAULT_PATH = "/.vault/"
    }
}
