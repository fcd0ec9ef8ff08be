/*
 * Helpers that check a file against the type and extension filters carried by a scheme link. The
 * filters arrive as strings: parsePermissionFileType turns a decimal or 0x-prefixed hex string
 * into a PermissionFileType bit mask, and parsePermissionFileExtension turns a comma list into a
 * lowercase extension set. isAvailableFileType and isAvailableExtension then test a PropStat
 * against those parsed values. getFileOption maps a single type bit to a file option, and
 * isHigherVersion reads the link's version parameter.
 */
package com.naver.android.ndrive.ui.scheme

import android.net.Uri
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.utils.getIntQueryParameter
import java.util.Locale
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

internal object SchemeUtils {

    fun hasPermission(flags: Int, permission: Int): Boolean {
        // The infix or binds tighter than ==, so this is true only when every bit of permission is
        // already set in flags, e.g. flags 0x9 with permission 0x8 gives 0x9 (true), with 0x2
        // gives 0xB (false).
        return flags or permission == flags
    }

    /**
     * 입력된 값(기본값: 63)에 따라 파일 필터링
     * 063; 파일형태별 0x3F(전체) 0x20(GPX) 0x10(기타) 0x8(문서) 0x4(동영상) 0x2(음악) 0x1(이미지)
     * @param propStat 파일 객체
     */
    fun isAvailableFileType(permissionFileType: Int, propStat: PropStat): Boolean {
        // 0 and 63 (ALL) both mean no type filtering.
        if (permissionFileType == 0 || permissionFileType == 63) {
            return true
        }
        val fileExtension = FilenameUtils.getExtension(propStat.href)
        var fileType = FileType.from(fileExtension)
        // Live-motion files count as images whatever their extension.
        if (propStat.hasLiveMotion()) {
            fileType = FileType.IMAGE
        }
        var result = true
        when (fileType) {
            FileType.IMAGE -> {
                result = hasPermission(
                    permissionFileType,
                    PermissionFileType.IMAGE
                )
            }
            FileType.VIDEO -> {
                result = hasPermission(
                    permissionFileType,
                    PermissionFileType.MOVIE
                )
            }
            FileType.AUDIO -> {
                result = hasPermission(
                    permissionFileType,
                    PermissionFileType.MUSIC
                )
            }
            FileType.DOCUMENT -> {
                result = hasPermission(
                    permissionFileType,
                    PermissionFileType.DOCUMENT
                )
            }
            FileType.GPX -> {
                result = hasPermission(
                    permissionFileType,
                    PermissionFileType.GPX
                )
            }
            else -> {
                // Any type not matched above is checked against the ETC bit.
                result = hasPermission(
                    permissionFileType,
                    PermissionFileType.ETC
                )
            }
        }
        return result
    }

    fun parsePermissionFileType(permissionFileType: String?): Int {
        if (StringUtils.isEmpty(permissionFileType)) return PermissionFileType.ALL
        var radix = 10
        var base = permissionFileType
        // "0x10" is read as hex 16 and "16" as decimal 16; text that fails to parse leaves the
        // result at ALL.
        if (base!!.contains("0x")) {
            base = base.removePrefix("0x")
            radix = 16
        }

        var result = PermissionFileType.ALL
        try {
            result = base.toInt(radix)
        } catch (ignore: NumberFormatException) {
        }
        return result
    }

    fun parsePermissionFileExtension(PermissionFileExtension: String?): Set<String> {
        return if (PermissionFileExtension.isNullOrBlank()) {
            emptySet()
        } else {
            // Entries are lowercased so matching ignores case, e.g. "JPG,png" gives {jpg, png};
            // duplicates collapse in the set.
            PermissionFileExtension.split(",").map {
                it.lowercase()
            }.toSet()
        }
    }

    fun isAvailableExtension(permissionExtension: Set<String>, propStat: PropStat): Boolean {
        // An empty set means no extension restriction.
        if (permissionExtension.isEmpty()) {
            return true
        }
        val fileExtension = FilenameUtils.getExtension(propStat.href)
        // Both sides are lowercase here, so "Photo.JPG" matches a "jpg" entry.
        return permissionExtension.contains(fileExtension.lowercase(Locale.ROOT))
    }

    fun getFileOption(authType: Int): DriveConstants.FileOption {
        // Only exact single-bit values map; combinations such as 0x3, as well as ETC and GPX, fall
        // back to ALL.
        return when (authType) {
            PermissionFileType.IMAGE -> DriveConstants.FileOption.IMAGE
            PermissionFileType.MUSIC -> DriveConstants.FileOption.AUDIO
            PermissionFileType.MOVIE -> DriveConstants.FileOption.VIDEO
            PermissionFileType.DOCUMENT -> DriveConstants.FileOption.DOCUMENT
            else -> DriveConstants.FileOption.ALL
        }
    }

    @JvmStatic
    fun isHigherVersion(uri: Uri): Boolean {
        return try {
            // Versions above 39 count as higher; a version that is not a number yields false.
            uri.getIntQueryParameter("version") > 39
        } catch (ignore: NumberFormatException) {
            false
        }
    }

    class PermissionFileType {

        companion object {
            const val IMAGE = 0x1
            const val MUSIC = 0x2
            const val MOVIE = 0x4
            const val DOCUMENT = 0x8
            const val ETC = 0x10
            const val GPX = 0x20
            /**
             * ALL is 0x3F, i.e. 63, the same value isAvailableFileType treats as unfiltered.
             */
            const val ALL = IMAGE or MUSIC or MOVIE or DOCUMENT or ETC or GPX
        }

        /**
         * The private constructor blocks instances, leaving only the companion constants.
         */
        private constructor()
    }
}
