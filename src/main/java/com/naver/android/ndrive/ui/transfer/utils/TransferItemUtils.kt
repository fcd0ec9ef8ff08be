/*
 * Turns stored transfer records into text and icon choices for the transfer list. Numeric error
 * codes become localized upload or download messages, and a transfer's path and mode pick a folder
 * icon and a header label. The entity overloads read the code and the shared and vault flags from
 * a TransferEntity and hand them to the code-based mapping. Size-limit messages read the current
 * maximum file size from user preferences. Path checks treat paths starting with ".vault/" as the
 * locked folder and otherwise rely on NFileUtils to extract the folder and the last path segment.
 */
package com.naver.android.ndrive.ui.transfer.utils

import android.content.Context
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.toDateString
import com.nhn.android.ndrive.R

object TransferItemUtils {

    /**
     * Shared means either isShared() or isUrlShared(). The vault flag only changes the message for
     * codes 1206, 4101 and 6004.
     */
    fun getUploadErrorMessage(context: Context, item: TransferEntity): String {
        return getUploadErrorMessage(context, item.errorCode, item.isShared() || item.isUrlShared(), item.isVault())
    }

    /**
     * Several messages are listed under both a small code and that code plus 1000 (3 and 1003, 22
     * and 1022), so both forms map to one string. Any code not listed falls through to the generic
     * upload error.
     */
    fun getUploadErrorMessage(context: Context, errorCode: Int, isShared: Boolean, isVault: Boolean): String {
        return when (errorCode) {

            -2000,
            -3000,
            -4000,
            90011,
            -100 -> context.getString(R.string.upload_status_message_error_network)

            -5000 -> context.getString(R.string.upload_status_message_error_socket_timeout)

            1001,
            1011,
            1 -> context.getString(R.string.upload_status_message_error_parent_folder_not_found)

            // This quota message and the 22/1022 message are the only results that depend on
            // isShared; when it is true, the shared variant is chosen.
            1003,
            3 -> if (isShared) {
                context.getString(R.string.upload_status_message_error_quantity_shared)
            } else {
                context.getString(R.string.upload_status_message_error_quantity)
            }

            1007,
            7 -> context.getString(R.string.upload_status_message_error_fileprotect)

            1009,
            9 -> context.getString(R.string.upload_status_message_error_fileexist)

            1016,
            16 -> context.getString(R.string.upload_status_message_error_filenotallowedname)

            // Example: code 22 with isShared true gives upload_failed_master_exceed. With isShared
            // false it formats the size-limit message using the preference value from
            // getMaxFileSizeText.
            22,
            1022 -> if (isShared) {
                context.getString(R.string.upload_failed_master_exceed)
            } else {
                context.getString(R.string.upload_status_message_error_filesizeover, getMaxFileSizeText(context))
            }

            42,
            1042 -> context.getString(R.string.upload_status_message_error_filepathover)

            58,
            59,
            60,
            1058,
            1059 -> context.getString(R.string.upload_status_message_uploadlock)

            69 -> context.getString(R.string.upload_status_message_error_noshare)

            998,
            1998 -> context.getString(R.string.upload_status_message_error_ros)

            1071 -> context.getString(R.string.upload_status_message_error_virus)

            // Vault transfers get the auth-failure text, and all others get the
            // share-no-permission text.
            1206,
            4101 -> if (isVault) {
                context.getString(R.string.transfer_status_message_error_authfails)
            } else {
                context.getString(R.string.transfer_status_message_error_sharenoauth)
            }

            2006,
            90004 -> context.getString(R.string.upload_status_message_error_file_not_exist)

            // Outside the vault, 6004 has no dedicated text and shows the generic upload error.
            6004 -> if (isVault) {
                context.getString(R.string.transfer_status_message_error_lockedfolder)
            } else {
                context.getString(R.string.upload_status_message_error)
            }

            6060 -> context.getString(R.string.upload_status_message_error_auto_classify)

            10001 -> context.getString(R.string.upload_status_message_not_enough_space)

            90010 -> context.getString(R.string.upload_status_message_error_max_available_file_length, getMaxFileSizeText(context))

            90020 -> context.getString(R.string.upload_status_message_insufficient_space_otherapp)

            else -> context.getString(R.string.upload_status_message_error)
        }
    }

    /**
     * Formats the stored maximum file size with SpaceUtils, using a grouped-thousands pattern.
     * Both the 22/1022 message and the 90010 message use it, so they show the same limit.
     */
    private fun getMaxFileSizeText(context: Context): String {
        val userPreferences = UserPreferences.getInstance(context)
        val maxFileSize = userPreferences.maxFileSize
        return SpaceUtils.getReadableFileSize(maxFileSize.toDouble(), "###,###")
    }

    fun getDateText(time: Long): String {
        return toDateString(time)
    }

    /**
     * Mirrors the upload mapping for the network and timeout codes and reuses the upload strings.
     * It reads the vault flag straight from the entity, and codes that are not listed get the
     * unknown download error.
     */
    fun getDownloadErrorMessage(context: Context, item: TransferEntity): String {

        return when (item.errorCode) {
            -2000,
            -3000,
            -4000,
            90011,
            -100 -> context.getString(R.string.upload_status_message_error_network)

            -5000 -> context.getString(R.string.upload_status_message_error_socket_timeout)

            -300 -> context.getString(R.string.upload_status_message_error_fileexist)

            404,
            1046 -> context.getString(R.string.upload_status_message_error_file_not_exist)

            422,
            422000 -> context.getString(R.string.download_status_message_error_encrypted)

            1206,
            4101 -> if (item.isVault()) {
                context.getString(R.string.transfer_status_message_error_authfails)
            } else {
                context.getString(R.string.transfer_status_message_error_sharenoauth)
            }

            // Outside the vault, 6004 is handled the same as a code that is not listed.
            6004 -> if (item.isVault()) {
                context.getString(R.string.transfer_status_message_error_lockedfolder)
            } else {
                context.getString(R.string.download_status_message_error_unknown)
            }

            5001 -> context.getString(R.string.down_status_message_error_shareblocked)

            90003 -> context.getString(R.string.download_status_message_error_insufficient_storage_available)

            90012 -> context.getString(R.string.upload_status_message_error_settings_changed)

            90013 -> context.getString(R.string.upload_status_message_error_logout)

            -8000,
            90002 -> context.getString(R.string.download_status_message_error_no_sdcard)

            else -> context.getString(R.string.download_status_message_error_unknown)
        }
    }

    /**
     * Example: path ".vault/a" becomes "/.vault/a" and gets the locked icon in any mode.
     * Non-download modes always take the folder branch. A download takes it only when NFileUtils
     * returns a non-empty folder path; otherwise it shows the storage icon.
     */
    fun getFolderIconDrawableId(mode: Int, path: String?, isShared: Boolean = false): Int {
        var iconDrawableId = R.drawable.mobile_icon_20_mybox

        val vaultBasePath = "/.vault/"
        if (("/" + path).startsWith(vaultBasePath)) {
            iconDrawableId = R.drawable.mobile_thumbnail_locked_folder_20
        } else if (mode != TransferEntity.TransferMode.DOWNLOAD.ordinal || !NFileUtils.getFolderPath(path).isNullOrEmpty()) {
            // Inside this branch, the mybox icon can only appear for non-download modes, because
            // downloads reach it only with a non-empty folder path.
            if (isShared) {
                iconDrawableId = R.drawable.mobile_icon_20_sharefolder
            } else {
                iconDrawableId = if (NFileUtils.getFolderPath(path).isNullOrEmpty()) {
                    R.drawable.mobile_icon_20_mybox
                } else {
                    R.drawable.mobile_icon_20_folder_blue
                }
            }
        } else {
            iconDrawableId = R.drawable.mobile_icon_20_storage
        }

        return iconDrawableId
    }

    /**
     * Unlike the icon check, this vault test needs an exact match, so only a path of ".vault/"
     * gets the locked-folder label.
     */
    fun getHeaderName(context: Context, mode: Int, path: String?): String {
        var headerText: String
        val vaultBasePath = "/.vault/"
        if (vaultBasePath == "/$path") {
            headerText = context.getString(R.string.locked_folder_menu)
        } else if (mode != TransferEntity.TransferMode.DOWNLOAD.ordinal) {
            headerText = NFileUtils.getLastPath(context, path)
        } else {
            // For downloads the header names the parent folder. If the folder is missing, or
            // equals the file storage base path once a trailing slash is added, the header falls
            // back to the storage name.
            val folderPath = NFileUtils.getFolderPath(path)
            if (!folderPath.isNullOrEmpty() && !NDriveConstants.getFileStorageBasePath().equals(folderPath + "/")) {
                headerText = NFileUtils.getLastPath(context, folderPath)!!
            } else {
                headerText = context.getString(R.string.storage_name)
            }
        }
        return headerText
    }

    fun getLastPath(context: Context, path: String?): String {
        return NFileUtils.getLastPath(context, path)
    }

}
