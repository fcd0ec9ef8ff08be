package com.naver.android.ndrive.transfer.utils

import android.content.Context
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File

/**
 * Paths of a download: the folder that a downloaded item's path is taken relative to, the item's
 * path inside its share, the partial file that a download writes to, and a free name for a file
 * that is already there.
 */
object DownloadUtils {

    /** Suffix of the partial file that a download writes before it is moved to its place. */
    private const val TEMP_FILE_SUFFIX = ".ndownload"

    /**
     * The folder that the item's path is taken relative to when the folder structure is kept: the
     * folder that holds it (in its share for a shared item), so that the item itself is kept.
     */
    @JvmStatic
    fun getBaseFolder(itemType: ItemFetchManager.ItemType?, propStat: PropStat): String? {
        // An item inside another user's share has its path in the share as subPath; any other
        // item has "/" there and is placed by its href.
        val subPath = propStat.subPath
        val path = if (itemType != ItemFetchManager.ItemType.PHOTO_FOLDER && subPath != "/") subPath else propStat.href
        if (path == null) return null
        return FilenameUtils.getFullPathNoEndSeparator(StringUtils.removeEnd(path, "/"))
    }

    /** The folder that the fetcher lists: the items it holds are taken relative to it. */
    @JvmStatic
    fun getBaseFolder(fetcher: PropStatBaseItemFetcher<*>, index: Int): String {
        return StringUtils.defaultString(fetcher.path)
    }

    /** The item's path inside its share ("/" for the share's root); the owner's path for an item of the user's own. */
    @JvmStatic
    fun getSubPath(context: Context, itemType: ItemFetchManager.ItemType?, propStat: PropStat): String {
        return if (itemType != ItemFetchManager.ItemType.PHOTO_FOLDER && propStat.isShared(context)) propStat.subPath else StringUtils.defaultString(propStat.href)
    }

    /** The partial file that the download of the item writes to, beside its local path. */
    @JvmStatic
    fun getTempFile(data: String?, fullPath: String?): File {
        val target = StringUtils.defaultString(data).replace("*", "")
        return if (target.isNotEmpty()) File(target + TEMP_FILE_SUFFIX) else File(StringUtils.defaultString(fullPath) + TEMP_FILE_SUFFIX)
    }

    /**
     * A free name beside the path: "a (1).jpg", "a (2).jpg" ... for "a.jpg". After 9999 tries the
     * last candidate is returned even if it exists.
     */
    @JvmStatic
    fun generateUniqueFileName(path: String): String {
        val name = FilenameUtils.getBaseName(path)
        val ext = FilenameUtils.getExtension(path).let { if (it.isEmpty()) "" else ".$it" }
        var file = File(path)
        var count = 0
        while (file.exists() && count < MAX_RENAME_COUNT) {
            count++
            file = File(file.parent, "$name ($count)$ext")
        }
        return file.absolutePath
    }

    private const val MAX_RENAME_COUNT = 9999
}
