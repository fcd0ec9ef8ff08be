/*
 * Classifies files either by MIME type prefix or by checking a lowercased extension against fixed
 * lists, and maps extensions to MIME types. The mapping asks Android's MimeTypeMap first and falls
 * back to a small table of app-specific extensions. getDeviceSupportFileType chains the two: it
 * turns the input into a MIME type, then into a FileType. The object holds no state of its own;
 * only isNaverDocument, and through it isDriveSupportedDocument, depends on the
 * NaverOffice.isNotSupported switch.
 */
package com.naver.android.ndrive.utils

import android.webkit.MimeTypeMap
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.helper.NaverOffice
import java.util.Locale
import kotlin.jvm.JvmStatic

object FileTypeUtils {
    fun isSheet(mimeType: String?): Boolean {
        if (mimeType == null) {
            return false
        }
        // Lowercases with the default locale, then compares against three extension strings, so
        // "XLSX" matches but "application/vnd.ms-excel" does not.
        val extension = mimeType.lowercase(Locale.getDefault())
        return extension == "xls" || extension == "nxls" || extension == "xlsx"
    }

    @JvmStatic
    fun isImage(mimeType: String?): Boolean {
        // Plain prefix test, so "image/png" gives true and a null input gives false.
        return mimeType?.startsWith("image") ?: false
    }

    fun isGif(mimeType: String?): Boolean {
        // Exact, case-insensitive match: "GIF" gives true, while "image/gif" gives false.
        return mimeType?.equals("gif", true) ?: false
    }

    fun isWebp(extension: String?): Boolean {
        return extension?.equals("webp", true) ?: false
    }

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean {
        return mimeType?.startsWith("video") ?: false
    }

    @JvmStatic
    fun isAudio(mimeType: String?): Boolean {
        return mimeType?.startsWith("audio") ?: false
    }

    @JvmStatic
    fun isDocument(mimeType: String): Boolean {
        // The substring tests are case-sensitive. A long Office type such as
        // "application/vnd.openxmlformats-officedocument.wordprocessingml.document" matches
        // through "officedocument", and "text/plain" matches through the prefix.
        return (mimeType.startsWith("text/")
                || mimeType.contains("msword")
                || mimeType.contains("pdf")
                || mimeType.contains("rtf")
                || mimeType.contains("ms-excel")
                || mimeType.contains("ms-powerpoint")
                || mimeType.contains("ms-word")
                || mimeType.contains("opendocument")
                || mimeType.contains("officedocument"))
    }

    @JvmStatic
    fun isApk(extension: String?): Boolean {
        // A null extension lowercases to null, which is not in the list, so the result is false.
        return listOf("apk", "aab").contains(extension?.lowercase())
    }

    @JvmStatic
    fun getMimeTypeFromExtension(extension: String?): String {
        // Null or empty input skips the platform lookup entirely.
        if (extension.isNullOrEmpty()) {
            return "application/octet-stream"
        }
        // The platform table wins, so the custom mappings below apply only to extensions it does
        // not know.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        if (mimeType != null) return mimeType
        // Lowercased first, so "NXLS" maps to "application/nxls".
        when (extension.lowercase(Locale.getDefault())) {
            "nxls" -> return "application/nxls"
            "ndoc" -> return "application/ndoc"
            "nfrm" -> return "application/nfrm"
            "nppt" -> return "application/nppt"
            "gpx" -> return "application/gpx"
        }
        return "application/octet-stream"
    }

    @JvmStatic
    fun getDeviceSupportFileType(mimeType: String?): FileType {
        // The input is treated as an extension. For example, "jpg" becomes "image/jpeg" and gives
        // IMAGE, "pdf" becomes "application/pdf" and reaches DOCUMENT through isDocument, and
        // anything unmapped becomes octet-stream and gives UNKNOWN. The GPX test runs before
        // isDocument.
        val fileTypeMimeType = getMimeTypeFromExtension(mimeType)
        return if (fileTypeMimeType.startsWith("image")) {
            FileType.IMAGE
        } else if (fileTypeMimeType.startsWith("video")) {
            FileType.VIDEO
        } else if (fileTypeMimeType.startsWith("audio")) {
            FileType.AUDIO
        } else if (fileTypeMimeType.startsWith("application/gpx")) {
            FileType.GPX
        } else if (isDocument(fileTypeMimeType)) {
            FileType.DOCUMENT
        } else {
            FileType.UNKNOWN
        }
    }

    @JvmStatic
    fun isNPhotoSupportedImage(extension: String?): Boolean {
        // A null extension falls to the else branch and gives false.
        return when (extension?.lowercase(Locale.getDefault())) {
            "jpg", "jpeg",
            "png", "gif", "tif", "tiff", "pcx", "tga", "swf",
            "jp2", "dng", "nef", "srf", "pdd", "psp", "cr2", "crw",
            "srf", "ref", "raw", "cdr", "gif", "emf", "eps", "ico", "pic",
            "orf", "nrw", "tgf", "webp", "heic", "heif",
            "dcr", "bmp", "erf", "scr" -> {
                true
            }

            else -> false
        }
    }

    @JvmStatic
    fun isFileLinkSupportEditDocumentType(extension: String?): Boolean {
        // 파일링크 미리보기에서 직접 편집 가능한 문서 형식
        return when (extension?.lowercase(Locale.getDefault())) {
            "doc", "docx", "dotx",
            "ppt", "pptx", "pot", "potx", "hwp", "hwpx",
            "cell", "xls", "xlsx", "csv"-> {
                true
            }

            else -> false
        }
    }

    /**
     * Drive에서 지원하는 문서 확장자 여부
     */
    @JvmStatic
    fun isDriveSupportedDocument(extension: String?): Boolean {
        if (extension == null) return false
        // The four Naver formats count only while NaverOffice allows them. Otherwise they fall
        // through to the when below, which does not list them, and the result is false.
        if (isNaverDocument(extension)) return true

        return when (extension.lowercase(Locale.getDefault())) {
            "docx", "doc",
            "pptx", "ppt",
            "xlsx", "xls"-> {
                true
            }

            "hml", "hwp", "hwpx" -> true
            "htm", "html" -> true
            "pdf" -> true
            "cap" -> true
            "cdb" -> true
            "eml" -> true
            "gul" -> true
            "hlp" -> true
            "lwd" -> true
            "xml" -> true
            "txt" -> true
            "rtf" -> true
            "accdb" -> true
            else -> false
        }
    }

    @JvmStatic
    fun isDriveSupportedVideo(extension: String?): Boolean {
        if (extension == null) return false
        // The match is case-insensitive, so "MP4" and "mp4" both give true.
        return when (extension.lowercase(Locale.getDefault())) {
            "avi", "mp4", "wmv", "mkv", "ts",
            "flv", "mpg", "mpeg",
            "mov", "asf", "rm", "mts", "vob",
            "m2ts", "m1v", "m2v", "skm",
            "3gp", "3g2", "k3g",
            "webm", "m4v"-> {
                true
            }
            else -> false
        }
    }

    fun isNotSupported(extension: String?): Boolean {
        if (extension == null) {
            return false
        }

        // This lookup is used only for the OpenDocument check and may return null.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)

        // 구 오픈 오피스 파일은 지원하지 않음
        if (!mimeType.isNullOrEmpty() && mimeType.contains("oasis.opendocument")) {
            return true
        }

        // The explicit list applies whatever the platform returned, so ".odt" gives true even when
        // the lookup above gives null.
        return when (extension.lowercase(Locale.getDefault())) {
            "htm", "html" -> true
            "accdb" -> true

            "bak", "cdb", "cap" -> true
            "csv", "css", "xml", "js" -> true
            "eml", "lwd", "gul", "hlp" -> true
            "sketch", "dwg" -> true
            "ai", "psd" -> true

            "odb", "odc", "odf", "odg", "odi", "odm", "odp",
            "ods", "odt", "otc", "otf", "otg", "oth", "oti",
            "otp", "ots", "ott", "fodg", "fodp", "fods", "fodt" -> true

            "rtf" -> true

            else -> false
        }
    }

    @JvmStatic
    fun isNaverDocument(extension: String?): Boolean {
        if (extension == null) return false
        // This global switch turns every match off, including extensions that appear in the list
        // below.
        if (NaverOffice.isNotSupported()) return false

        return when (extension.lowercase(Locale.getDefault())) {
            "ndoc", "nxls", "nfrm", "nppt" -> true
            else -> false
        }
    }

    @JvmStatic
    fun isNotSupportLocalPlayVideo(mimeType: String?): Boolean {
        if (mimeType.isNullOrEmpty()) {
            return false
        }

        // The match is exact after lowercase(), so only "vob" in any case gives true.
        return when (mimeType.lowercase()) {
            "vob" -> true
            else -> false
        }
    }

    /**
     * OGQ 지원 이미지 확장자는 4가지
     * jpg, png, heic, jpeg
     */
    @JvmStatic
    fun isOgqSupportImage(extension: String?): Boolean {
        if (extension == null) return false
        // The match is case-insensitive, so "JPG" and "HEIC" give true.
        return when (extension.lowercase(Locale.getDefault())) {
            "jpg", "jpeg",
            "png", "heic"-> {
                true
            }
            else -> false
        }
    }
}
