/*
 * Shared constants for the drive client: intent extra keys, root keys and paths, size figures, and
 * the string codes exchanged with the server. The small companion helpers compare a raw, possibly
 * null code against a constant, so null or unknown codes return false. The enums pair each option
 * with the string it is sent as, held in value, or in key for RedirectUri.
 */
package com.naver.android.ndrive

object DriveConstants {

    const val MAX_DOWNLOAD_FILENAME_LENGTH_IN_BYTES: Int = 245

    const val ROOT_RESOURCE_KEY: String = "root"
    const val SHARED_ROOT_RESOURCE_KEY: String = "shared_root"

    const val ROOT_RESOURCE_PATH: String = "/"
    const val ROOT_SECRET_VAULT_PATH: String = "/.vault/"

    const val HIDDEN_FOLDER_MAX_COUNT: Int = 1000

    const val EXTRA_CANCEL_NOTIFICATION_ID: String = "extraCancelNotificationId"
    const val EXTRA_CANCEL_NOTIFICATION_GROUP: String = "extraCancelNotificationGroup"
    const val EXTRA_SHARE_KEY: String = "extraShareKey"
    const val EXTRA_PROP_ITEM_KEY: String = "extraPropItem"
    const val EXTRA_IS_LINK_FOLDER: String = "isLinkFolder"
    const val EXTRA_ROOT_PATH_KEY: String = "extraRootPathKey"
    const val EXTRA_PARENT_RESOURCE_KEY: String = "extraParentResourceKey"
    const val EXTRA_RESOURCE_KEY: String = "extraResourceKey"
    const val EXTRA_IS_RESOURCE_KEY_SHORTCUT: String = "extraIsResourceKeyShortcut"
    const val EXTRA_NDS_CATEGORY: String = "extraNdsCategory"
    const val EXTRA_NDS_ACTION: String = "extraNdsAction"
    const val EXTRA_FILE_VERSION_PARAMS: String = "extraFileVersionParams"
    const val EXTRA_SHOW_BANNER: String = "extraShowBanner"
    const val EXTRA_DOCUMENT_VIEWER_CONFIG: String = "extraDocumentViewerConfig"

    /**
     * 30 × 1,073,741,824 bytes = 32,212,254,720, so the GB here is binary.
     */
    const val FREE_SPACE = 32212254720L // 30GB
    /**
     * 150 × 1,073,741,824 bytes = 161,061,273,600.
     */
    const val VAULT_PROVIDE_SPACE = 161061273600L // 150GB

    object Option {
        const val RESTRICT_LEVEL : String = "restrictlevel"
    }

    enum class ResourceOption(val value: String) {
        ALL("all"), FILE("file"), FOLDER("folder"), PHOTO("photo"), FAST("fast")
    }
    class ResourceType {
        companion object {
            const val FILE = "file"
            const val FOLDER = "folder"
            fun isFile(type: String?): Boolean {
                return FILE == type
            }
            fun isFolder(type: String?): Boolean {
                return FOLDER == type
            }
        }
    }
    class FolderType {
        companion object {
            const val MY = "my"
            const val SHARED = "shared"
            /**
             * Only shared returns true; my, null and any other value return false.
             */
            fun isShared(type: String?): Boolean {
                return SHARED == type
            }
        }
    }

    class Ownership {
        companion object {
            const val READ = "R"
            const val WRITE = "W"

            /**
             * Read-only and writable are checked against separate codes, so a null or unknown
             * ownership is neither read-only nor writable.
             */
            fun isReadOnly(ownership: String?): Boolean {
                return READ == ownership
            }

            fun canWrite(ownership: String?): Boolean {
                return WRITE == ownership
            }
        }
    }
    class Copyright {
        companion object {
            const val YES = "Y"
            const val BROADCAST = "B"
            const val NO = "N"

            fun hasCopyright(copyright: String?): Boolean {
                return YES == copyright || BROADCAST == copyright
            }
        }
    }
    class Virus {
        companion object {
            const val DETECTED = "detected"
            const val CHECKING = "checking"
            const val NONE = "none"

            /**
             * A file that is still being checked is treated the same as one with a detected virus;
             * only none, null or unknown values return false.
             */
            fun hasVirus(virusCheck: String?): Boolean {
                return DETECTED == virusCheck || CHECKING == virusCheck
            }
        }
    }
    class NewBadge {
        companion object {
            const val YES = "Y"
            const val NO = "N"

            fun hasNewBadge(badge: String?): Boolean {
                // Only Y shows the badge; N, null and anything else do not.
                return YES == badge
            }
        }
    }

    // image 인 item 의 properties 에 따라 달라지는 값들
    class ImageType {
        companion object {
            const val IMAGE = "image"
            const val LIVE_PHOTO = "livephoto"
            const val MOTION_PHOTO = "motionphoto"
            const val MEDIATYPE_LIVE_PHOTO = "live-photo"
            const val MEDIATYPE_MOTION_PHOTO = "motion-photo"

            @JvmStatic
            fun hasLiveMotion(imageType: String?): Boolean {
                // Accepts both the type spellings and the hyphenated media-type spellings, so
                // livephoto and live-photo both return true, while plain image returns false.
                return imageType == LIVE_PHOTO || imageType == MOTION_PHOTO || imageType == MEDIATYPE_LIVE_PHOTO || imageType == MEDIATYPE_MOTION_PHOTO
            }
        }
    }

    enum class FileOption(val value: String) {
        ALL("all"), DOCUMENT("doc"), IMAGE("image"), VIDEO("video"), AUDIO("audio"), ZIP("zip"), EXE("exe")
    }
    enum class Order(val value: String) {
        ASCENDING("asc"), DESCENDING("desc")
    }
    enum class Sort(val value: String) {
        NAME("name"),
        CREATE("create"),
        UPDATE("update"),
        SIZE("size"),
        EXTENSION("extension"),
        /**
         * The wire value is protect even though the constant is named STARRED.
         */
        STARRED("protect"),
        UPDATE_USER("updateUser"),
        FILE_TYPE("fileType"),
        DELETE("delete"),
        ACCESS("access");

        companion object {
            /**
             * 이전 형식의 정렬 값을 현재 정렬 값으로 변환한다.
             * 알 수 없는 값은 그대로, null 은 이름 정렬로 돌려준다.
             */
            @JvmStatic
            fun convert(sort: String?): String {
                // For example, filetype, file and type all become fileType, length becomes size
                // and credate becomes create. Update, delete and name map to themselves, and an
                // unlisted value such as size passes through unchanged.
                return when (sort) {
                    "filetype", "file", "type" -> FILE_TYPE.value
                    "update" -> UPDATE.value
                    "length" -> SIZE.value
                    "credate" -> CREATE.value
                    "delete" -> DELETE.value
                    "name" -> NAME.value
                    null -> NAME.value
                    else -> sort
                }
            }
        }
    }
    enum class RecentOption(val value: String) {
        ACCESS("access"), UPDATE("update")
    }
    enum class RedirectUri(val key: String) {
        /**
         * The server code is held in key rather than value, unlike the other enums here.
         */
        AUTO_UPLOAD("2"), SHARE_STORAGE("5")
    }
    enum class PaymentAgreementFilter(val value: String) {
        VAULT("vault"),
        UPPER_QUOTA("upperQuota"),
        UPPER_PREVIOUS("upperPrevious")
    }

    enum class SearchArea(val value: String) {
        ALL("all"), MY("my"), SHARED("shared"), GROUP("group")
    }
}
