/*
 * Holds file helpers: a chunked byte-pattern search over a file, and a builder for a safe .txt
 * file name. The search reads through RandomAccessFile in 64 KB windows that overlap, so a pattern
 * split across a chunk boundary is still found.
 */
package com.naver.android.ndrive.utils

import androidx.annotation.WorkerThread
import com.google.common.primitives.Bytes
import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile
import java.util.Date
import kotlin.jvm.JvmStatic

object FileUtils {
    @JvmStatic
    @WorkerThread
    @Throws(FileNotFoundException::class)
    fun findBytes(file: File, target: ByteArray): Boolean {
        RandomAccessFile(file, "r").use { raf ->
            var position = 0L
            // With a 4-byte target, overlap is 3. After a full 65536-byte read, position moves to
            // 65533, so the next read repeats the last 3 bytes.
            val overlap = target.size - 1
            val readBuffer = ByteArray(1024 * 64)

            // 청크 경계에 걸친 패턴도 찾도록 (target 길이 - 1) 만큼 겹쳐서 읽는다
            val candidate = generateSequence {
                raf.seek(position)
                val bytesRead = raf.read(readBuffer)
                position += bytesRead - overlap
                // A read of overlap bytes or fewer, including -1 at end of file, yields null and
                // ends the sequence. copyOf trims leftover bytes from earlier reads.
                if (bytesRead > overlap) readBuffer.copyOf(bytesRead) else null
            }.firstOrNull { Bytes.indexOf(it, target) >= 0 }

            // firstOrNull stops reading at the first chunk that contains the target.
            return candidate != null
        }
    }

    fun getTextFileName(text: String?): String {
        val filename = StringBuilder()
        // Removes line breaks, then every character that is not a word character, whitespace or
        // hyphen, then trims. For example, "Hello, world!" becomes "Hello world".
        val cleanText = text?.replace("[\\n\\r]".toRegex(), "")?.replace("[^\\w\\s-]".toRegex(), "")?.trim()
        if (cleanText.isNullOrEmpty()) {
            filename.append("EMPTY")
        } else if (cleanText.length <= 10) {
            filename.append(cleanText)
        } else {
            // The name is cut to 10 characters, so "Hello world" becomes "Hello worl", followed by
            // "_", the timestamp and ".txt".
            filename.append(cleanText.substring(0, 10))
        }
        filename.append("_")
            .append(Date().toFormattedDateString("yyyyMMddHHmmss"))
            .append(".txt")
        return filename.toString()
    }
}
