/*
 * Sorts file names into document or image groups by the extension that toExt yields, so callers
 * can tell which kinds of file support versions.
 */
package com.naver.android.ndrive.ui.fileversion.domain.entity

import com.rennedex.mybox.base.common.util.toExt

val fileVersionExtDocument = setOf("doc", "docx", "xls", "xlsx", "ppt", "pptx", "hwp", "hml", "hwpx", "txt")
val fileVersionExtImage = setOf("jpg", "jpeg", "png", "gif", "bmp", "heic", "heif")
/**
 * Adding two sets makes a new set, so this holds every extension from both lists with no
 * duplicates.
 */
val fileVersionExt = fileVersionExtDocument + fileVersionExtImage

/**
 * Matching is exact against the strings listed above, so the result depends on the form that toExt
 * returns.
 */
fun String.isFileVersionSupportDocument(): Boolean = this.toExt() in fileVersionExtDocument
fun String.isFileVersionSupportImage(): Boolean = this.toExt() in fileVersionExtImage
