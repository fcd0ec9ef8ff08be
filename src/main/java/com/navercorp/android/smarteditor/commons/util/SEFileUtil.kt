/*
 * Helpers for naming, copying and placing temporary files. getTempFile picks a name from an image
 * path: it pulls a query parameter when the path contains "ndrive", URL-decodes the last segment
 * as EUC-KR for http paths, and otherwise takes the last path segment without its query. It then
 * creates a temp file in a ".rabbit" folder under the app cache, using that name as the suffix.
 * changeToSafeFileName swaps reserved characters in the base name for full-width forms and keeps
 * the extension.
 */
@file:JvmName("SEFileUtil")

package com.navercorp.android.smarteditor.commons.util

import android.content.Context

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Pattern

/**
 * Only the last path segment survives, because File's name properties drop the directories:
 * "dir/a:b.png" becomes "a：b.png".
 */
fun changeToSafeFileName(filePath: String): String {
    val f = File(filePath)
    val extension = f.extension
    val fileName = escape(f.nameWithoutExtension)

    return if (extension.isEmpty()) {
        fileName
    } else {
        "${fileName}.${extension}"
    }
}

@Throws(IOException::class)
fun copyFile(input: InputStream?, output: FileOutputStream) {
    // The use blocks close both streams even when a null input throws FileNotFoundException, so
    // the output is closed in that case too.
    input.use {
        output.use {
            if (input == null) {
                throw FileNotFoundException()
            }

            val buf = ByteArray(1024)
            var len = input.read(buf)

            while (-1 != len) {
                output.write(buf, 0, len)
                len = input.read(buf)
            }
        }
    }
}

/**
 * Each listed ASCII character becomes its full-width counterpart and every other character passes
 * through unchanged.
 */
fun escape(text: String): String = text.toCharArray().joinToString("") { char ->
    when (char) {
        '₩' -> "￦"
        '"' -> "＂"
        '\\' -> "＼"   //backSlash
        '?' -> "？"
        '*' -> "＊"
        '>' -> "＞"
        '<' -> "＜"
        '^' -> "＾"
        ':' -> "："
        '(' -> "（"
        ')' -> "）"
        '|' -> "｜"
        '&' -> "＆"
        '%' -> "％"
        '#' -> "＃"
        '!' -> "！"
        '$' -> "＄"
        '\'' -> "＇"
        '/' -> "／"    //slash
        '_' -> "＿"
        '-' -> "－"
        '[' -> "［"
        ']' -> "］"
        else -> char.toString()
    }
}

fun extractFileNameFromNDriveUri(imagePath: String): String? {
    // Only the first orgresource= or subpath= parameter is used, and group(0) includes the key, so
    // "?subpath=%2Fa%2Fb.jpg&x" decodes to "subpath=/a/b.jpg" and yields "b.jpg".
    val pattern = Pattern.compile("(orgresource=[^&]*)|(subpath=[^&]*)")
    val matcher = pattern.matcher(imagePath)

    if (matcher.find()) {
        val extractedString = matcher.group(0)
        val extractedTokenOrFileName = try {
            URLDecoder.decode(extractedString, "UTF-8")
        } catch (e: Exception) {
            // If decoding fails, the raw match is returned with its key still attached.
            return extractedString
        }

        return extractedTokenOrFileName?.substring(extractedTokenOrFileName.lastIndexOf("/") + 1)
    }
    return imagePath
}

fun getTempFile(context: Context, image: String?): File? {
    if (image == null) return null
    val fileName = when {
        image.contains("ndrive", true) -> {
            extractFileNameFromNDriveUri(image)
        }
        image.startsWith("http", true) -> {
            makeDecodedFileName(image)
        }
        else -> {
            makeFileName(image)
        }
    }

    return try {
        // The result is named "image", then generated digits, then fileName; a null fileName gives
        // the default ".tmp" suffix.
        return File.createTempFile(
            "image",
            fileName,
            File(getTempFilePath(context))
        )
    } catch (e: IOException) {
        null
    }
}

fun getTempFilePath(context: Context): String {
    // The external cache is preferred over the internal one, and "" is returned when neither
    // exists.
    val cacheDir = context.externalCacheDir ?: context.cacheDir ?: return ""
    val cacheFolderPath = cacheDir.absolutePath + "/.rabbit"
    val cacheFolder = File(cacheFolderPath)
    if (!cacheFolder.exists()) cacheFolder.mkdir()
    return cacheFolderPath
}

fun isGif(file: File): Boolean {
    val extension = file.extension
    return "gif".equals(extension, true)
}

fun makeDecodedFileName(underLineFileName: String): String? {
    val fileName = makeFileName(underLineFileName)
    return try {
        // A malformed percent escape throws IllegalArgumentException, and the name is then
        // returned undecoded.
        var decodeFileName = URLDecoder.decode(fileName, "EUC-KR")
        decodeFileName
    } catch (e: UnsupportedEncodingException) {
        fileName
    } catch (e: IllegalArgumentException) {
        fileName
    }
}

fun makeFileName(underLineFileName: String): String {
    val fileNameWithoutPath = underLineFileName.split(Pattern.quote("/").toRegex()).toTypedArray()
    val fileNameFromUrl = fileNameWithoutPath[fileNameWithoutPath.size-1]
    return fileNameFromUrl.split(Pattern.quote("?").toRegex()).toTypedArray()[0]
}
