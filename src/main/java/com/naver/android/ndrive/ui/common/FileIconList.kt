/*
 * Maps file extensions to the drawable ids used as file thumbnails. Both maps are built once in
 * the init block, so which icons are available is fixed when the object is first used. Lookups
 * lowercase the extension and fall back to the generic "etc" icon on a miss or null. The four
 * office-document extensions are merged in only when NaverOffice.isTerminated() returns false at
 * that point.
 */
package com.naver.android.ndrive.ui.common

import com.naver.android.ndrive.helper.NaverOffice
import com.nhn.android.ndrive.R

object FileIconList {

    /**
     * Holds the office-document entries, or stays empty when NaverOffice.isTerminated() is true.
     */
    private val iconMapTerminated: Map<String, Int>

    /**
     * The full lookup table: the general extensions plus iconMapTerminated.
     */
    private val iconMap: Map<String, Int>

    init {
        // Locals for icons that several extensions share, so each group points to one drawable.
        val iconTxt = R.drawable.mobile_thumbnail_file_txt
        val iconHtml = R.drawable.mobile_thumbnail_file_html
        val iconHwp = R.drawable.mobile_thumbnail_file_hwp
        val iconPpt = R.drawable.mobile_thumbnail_file_ppt
        val iconWord = R.drawable.mobile_thumbnail_file_word
        val iconFla = R.drawable.mobile_thumbnail_file_fla
        val iconGul = R.drawable.mobile_thumbnail_file_gul
        val iconMsexel = R.drawable.mobile_thumbnail_file_msexel
        val iconZip = R.drawable.mobile_thumbnail_file_zip
        val iconMp4 = R.drawable.mobile_thumbnail_file_mp_4
        val iconMp3 = R.drawable.mobile_thumbnail_file_mp_3
        val iconJpg = R.drawable.mobile_thumbnail_file_jpg

        // Read once here, so if isTerminated() changes later the map does not follow it.
        iconMapTerminated = if (!NaverOffice.isTerminated()) {
            mapOf(
                "ndoc" to R.drawable.mobile_thumbnail_file_doc,
                "nppt" to R.drawable.mobile_thumbnail_file_nppt,
                "nxls" to R.drawable.mobile_thumbnail_file_excel,
                "nfrm" to R.drawable.mobile_thumbnail_file_form,
            )
        } else emptyMap()

        // The + merge lets right-hand entries win on a duplicate key, but the office keys (ndoc,
        // nppt, nxls, nfrm) do not occur in the left map, so nothing is overridden. Keys are
        // lowercase and carry no leading dot.
        iconMap = mapOf(
            "psd" to R.drawable.mobile_thumbnail_file_psd,
            "ai" to R.drawable.mobile_thumbnail_file_ai,
            "fla" to iconFla,
            "swf" to iconFla,
            "pdf" to R.drawable.mobile_thumbnail_file_pdf,
            "docx" to iconWord,
            "doc" to iconWord,
            "ppt" to iconPpt,
            "pptx" to iconPpt,
            "xls" to iconMsexel,
            "xlsx" to iconMsexel,
            "csv" to iconMsexel,
            "gif" to iconJpg,
            "jpeg" to iconJpg,
            "jpg" to iconJpg,
            "png" to iconJpg,
            "bmp" to iconJpg,
            "tif" to iconJpg,
            "tiff" to iconJpg,
            "ico" to iconJpg,
            "tgf" to iconJpg,
            "tga" to iconJpg,
            "srf" to iconJpg,
            "scr" to iconJpg,
            "ref" to iconJpg,
            "raw" to iconJpg,
            "psp" to iconJpg,
            "pic" to iconJpg,
            "pdd" to iconJpg,
            "pcx" to iconJpg,
            "orf" to iconJpg,
            "nrw" to iconJpg,
            "nef" to iconJpg,
            "jp2" to iconJpg,
            "erf" to iconJpg,
            "eps" to iconJpg,
            "emf" to iconJpg,
            "dng" to iconJpg,
            "dcr" to iconJpg,
            "crw" to iconJpg,
            "cr2" to iconJpg,
            "cdr" to iconJpg,
            "heic" to iconJpg,
            "heif" to iconJpg,
            "webp" to iconJpg,
            "gul" to iconGul,
            "xml" to iconGul,
            "eml" to iconGul,
            "hwp" to iconHwp,
            "hwpx" to iconHwp,
            "etc" to R.drawable.mobile_thumbnail_file_etc,
            "zip" to iconZip,
            "alz" to iconZip,
            "zipx" to iconZip,
            "tar" to iconZip,
            "tgz" to iconZip,
            "lzh" to iconZip,
            "iso" to iconZip,
            "7z" to iconZip,
            "zpaq" to iconZip,
            "exe" to R.drawable.mobile_thumbnail_file_exe,
            "mp4" to iconMp4,
            "3g2" to iconMp4,
            "3gp" to iconMp4,
            "3gpp" to iconMp4,
            "asf" to iconMp4,
            "avi" to iconMp4,
            "flv" to iconMp4,
            "k3g" to iconMp4,
            "m1v" to iconMp4,
            "m2v" to iconMp4,
            "mkv" to iconMp4,
            "m4v" to iconMp4,
            "mov" to iconMp4,
            "mpg" to iconMp4,
            "wmv" to iconMp4,
            "mpeg" to iconMp4,
            "mts" to iconMp4,
            "ts" to iconMp4,
            "webm" to iconMp4,
            "skm" to iconMp4,
            "rm" to iconMp4,
            "m2ts" to iconMp4,
            "vob" to iconMp4,
            "mp3" to iconMp3,
            "wma" to iconMp3,
            "amr" to iconMp3,
            "3ga" to iconMp3,
            "snd" to iconMp3,
            "mid" to iconMp3,
            "midi" to iconMp3,
            "kar" to iconMp3,
            "xmf" to iconMp3,
            "mxmf" to iconMp3,
            "mpga" to iconMp3,
            "mpega" to iconMp3,
            "m4a" to iconMp3,
            "wax" to iconMp3,
            "wav" to iconMp3,
            "ra" to iconMp3,
            "ram" to iconMp3,
            "ogg" to iconMp3,
            "mp2" to iconMp3,
            "rmi" to iconMp3,
            "cda" to iconMp3,
            "ac3" to iconMp3,
            "aac" to iconMp3,
            "mmf" to iconMp3,
            "html" to iconHtml,
            "htm" to iconHtml,
            "txt" to iconTxt,
            "rtf" to iconTxt
        ) + iconMapTerminated
    }

    @JvmStatic
    fun valueOf(extension: String?): Int {
        // Case is folded before the lookup, so "JPG" becomes "jpg" and gets the jpg icon. A null
        // extension or an unknown one such as ".jpg" (with a dot) gets the etc icon.
        return iconMap[extension?.lowercase()] ?: R.drawable.mobile_thumbnail_file_etc
    }

    fun get(extension: String?): Int {
        // Same result as valueOf; kept as a separate entry point.
        return valueOf(extension)
    }
}
