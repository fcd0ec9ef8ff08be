/*
 * Maps the event type string of a history entry to an enum entry carrying two flags, and builds
 * the localized sentence shown for that entry. getType finds the entry whose key equals eventType;
 * getDisplayName resolves the owner's and updater's names, the shared folder's name from
 * resourcePath and the item count, then picks a string resource by type, count and whether the
 * target is a folder. HistoryAdapter reads myProfile to choose whose profile image to show and
 * needPath to decide whether to prefix a folder name.
 */
package com.naver.android.ndrive.ui.share.info.history

import com.naver.android.ndrive.model.share.GetHistoryResponse
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.ResourceUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

/**
 * key must equal the eventType string exactly for getType to match it.
 */
enum class HistoryEventType(val key: String, val myProfile: Boolean, val needPath: Boolean) {

    UPLOAD("UPLOAD", false, true),
    CPASTE("CPASTE", false, true),
    CREDIR("CREDIR", false, false),
    RENAME("RENAME", false, true),
    OVERUP("OVERUP", false, true),
    DELFIL("DELFIL", false, true),
    DELFOD("DELFOD", false, true),
    MOVESB("MOVESB", false, false),
    INVITE("INVITE", true, false),
    ACCEPT("ACCEPT", false, false),
    CANCEL("CANCEL", false, false),
    RMUSER("RMUSER", true, false),
    CHOWSP("CHOWSP", true, false),
    ;

    companion object {
        fun getDisplayName(
            item: GetHistoryResponse.History,
            resourcePath: String
        ): String {
            // The last path segment of resourcePath, e.g. "/a/b/" becomes "b"; only the membership
            // types use it.
            val folderName = FilenameUtils.getName(StringUtils.removeEnd(resourcePath, "/"))
            // A null or empty owner name falls back to the masked owner id.
            val ownerName = if (item.ownerName?.isNotEmpty() == true) {
                item.ownerName
            } else {
                MaskingUtils.maskUserId(item.ownerId)
            }
            // When the updater is the owner, the owner's resolved name is reused so both read the
            // same; otherwise the updater's own name is used, falling back to the masked updater
            // id. A null updateUserId never takes the first branch.
            val updateUserName = if (item.updateUserId != null && item.updateUserId == item.ownerId) {
                ownerName
            } else if (item.updateUserName?.isNotEmpty() == true) {
                item.updateUserName
            } else {
                MaskingUtils.maskUserId(item.updateUserId)
            }
            // A missing count is treated as zero, which selects the single-item strings.
            val cnt = item.updateFileCount ?: 0L
            return when (getType(item)) {
                UPLOAD, CPASTE -> {
                    // cnt - 1 > 0 means more than one item: the first is named by toPathFileName
                    // and the rest are counted, e.g. cnt = 4 passes 3, while a cnt of 0 or 1 uses
                    // the form without a count.
                    if (cnt - 1 > 0) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_upload02,
                            updateUserName,
                            item.toPathFileName,
                            cnt - 1
                        )
                    } else {
                        ResourceUtils.getString(
                            R.string.folder_share_history_upload01,
                            updateUserName,
                            item.toPathFileName
                        )
                    }
                }
                // Same counting rule as uploads, with the folder-creation strings.
                CREDIR -> {
                    if (cnt - 1 > 0) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_upload04,
                            updateUserName,
                            item.toPathFileName,
                            cnt - 1
                        )
                    } else {
                        ResourceUtils.getString(
                            R.string.folder_share_history_upload03,
                            updateUserName,
                            item.toPathFileName
                        )
                    }
                }
                RENAME -> {
                    // Folder renames use their own string and ignore the count.
                    if (item.isToPathFolder) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_rename02,
                            updateUserName,
                            item.toPathFileName
                        )
                    } else {
                        if (cnt - 1 > 0) {
                            ResourceUtils.getString(
                                R.string.folder_share_history_rename03,
                                updateUserName,
                                item.toPathFileName,
                                cnt - 1
                            )
                        } else {
                            ResourceUtils.getString(
                                R.string.folder_share_history_rename01,
                                updateUserName,
                                item.toPathFileName
                            )
                        }
                    }
                }
                OVERUP -> {
                    if (item.isToPathFolder) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_update02,
                            updateUserName,
                            item.toPathFileName
                        )
                    } else {
                        ResourceUtils.getString(
                            R.string.folder_share_history_update01,
                            updateUserName,
                            item.toPathFileName
                        )
                    }
                }
                // Folder deletions always use one string regardless of count.
                DELFOD -> {
                    ResourceUtils.getString(
                        R.string.folder_share_history_delete02,
                        updateUserName,
                        item.toPathFileName
                    )
                }
                // File deletions follow the same counting rule as uploads.
                DELFIL -> {
                    if (cnt - 1 > 0) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_delete03,
                            updateUserName,
                            item.toPathFileName,
                            cnt - 1
                        )
                    } else {
                        ResourceUtils.getString(
                            R.string.folder_share_history_delete01,
                            updateUserName,
                            item.toPathFileName
                        )
                    }
                }
                MOVESB -> {
                    if (item.isToPathFolder) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_move02,
                            updateUserName,
                            item.toPathFileName
                        )
                    } else {
                        ResourceUtils.getString(
                            R.string.folder_share_history_move01,
                            updateUserName,
                            item.toPathFileName
                        )
                    }
                }
                // INVITE passes the raw updateUserName, empty when absent, rather than the masked
                // fallback used by the other types.
                INVITE -> {
                    ResourceUtils.getString(
                        R.string.folder_share_history_invite01,
                        ownerName,
                        folderName,
                        item.updateUserName.orEmpty()
                    )
                }
                CANCEL -> {
                    ResourceUtils.getString(
                        R.string.folder_share_history_exit,
                        updateUserName,
                        folderName
                    )
                }
                ACCEPT -> {
                    ResourceUtils.getString(
                        R.string.folder_share_history_join,
                        updateUserName,
                        folderName
                    )
                }
                RMUSER -> {
                    // Here the threshold is cnt - 1 > 1 and the count passed is cnt - 2, e.g. cnt
                    // = 3 passes 1, while cnt = 2 or less uses the form without a count.
                    if (cnt - 1 > 1) {
                        ResourceUtils.getString(
                            R.string.folder_share_history_member_delete02,
                            ownerName,
                            folderName,
                            updateUserName,
                            cnt - 2
                        )
                    } else {
                        ResourceUtils.getString(
                            R.string.folder_share_history_member_delete01,
                            ownerName,
                            folderName,
                            updateUserName
                        )
                    }
                }
                CHOWSP -> {
                    ResourceUtils.getString(
                        R.string.folder_share_history_change_auth,
                        ownerName,
                        updateUserName
                    )
                }
                // An eventType that matches no key yields an empty string.
                null -> ""
            }
        }

        /**
         * Scans every entry in declaration order; a null or unknown eventType returns null.
         */
        fun getType(item: GetHistoryResponse.History): HistoryEventType? =
            values().firstOrNull { it.key == item.eventType }
    }
}
