/*
 * Models the server's sharing-history reply: an API code and message plus a nullable list of
 * History entries. Each entry records who changed what, how many files, when, and the source and
 * target paths. Display text and event type come from HistoryEventType. Folder and file names are
 * derived from toPath by string handling alone.
 */
package com.naver.android.ndrive.model.share

import com.naver.android.ndrive.model.DriveApiResponse
import com.naver.android.ndrive.ui.share.info.history.HistoryEventType
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.RegExUtils
import org.apache.commons.lang3.StringUtils

data class GetHistoryResponse(
    override val code: String?,
    override val message: String?,
    val result: Result
) : DriveApiResponse {

    data class Result(
        val list: List<History>?
    ) {

    }

    data class History(
        val eventType: String?,
        val updateUserId: String?,
        val updateUserName: String?,  // 변경 유저
        val updateFileCount: Long?,
        val updateDate: Long?,
        val ownerId: String?,
        val ownerName: String?,
        val fromPath: String?,
        val toPath: String?
    ) {
        fun getDisplayName(resourcePath: String): String {
            return HistoryEventType.getDisplayName(this, resourcePath)
        }

        val historyType: HistoryEventType?
            get() = HistoryEventType.getType(this)

        val parentFolderName: String
            get() = StringUtils.removeEnd(RegExUtils.removePattern((toPath?.appendIfMissing("/") ?: ""), "[^/]+/\$"), "/").let { FilenameUtils.getName(it) }

        val toPathFileName: String
            get() = StringUtils.removeEnd(toPath ?: "", "/").let { FilenameUtils.getName(it) }

        val isToPathFolder: Boolean
            get() = if ((toPath ?: "").isEmpty()) {
                false
            } else {
                (toPath ?: "")[Integer.max((toPath ?: "").length - 1, 0)].toString() == "/"
            }
    }
}
