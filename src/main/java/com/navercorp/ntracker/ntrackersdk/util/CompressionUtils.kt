/*
 * Compresses and decompresses whole byte arrays in memory with zlib Deflater and Inflater, copying
 * output through a 4 KB buffer until the stream reports finished.
 */
package com.navercorp.ntracker.ntrackersdk.util

import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater

object CompressionUtils {
    fun deflate(data: ByteArray): ByteArray {
        val deflater = Deflater()
        deflater.setInput(data)

        // The input size is only the initial capacity; the stream grows as needed.
        val outputStream = ByteArrayOutputStream(data.size)

        // finish must come before the loop, or deflate would keep waiting for more input and
        // finished would never become true.
        deflater.finish()
        val buffer = ByteArray(1024 * 4)
        while (!deflater.finished()) {
            val count = deflater.deflate(buffer)
            outputStream.write(buffer, 0, count)
        }
        outputStream.close()

        deflater.end()

        return outputStream.toByteArray()
    }

    fun inflate(data: ByteArray): ByteArray {
        val inflater = Inflater()
        inflater.setInput(data)

        val outputStream = ByteArrayOutputStream(data.size)
        val buffer = ByteArray(1024 * 4)
        // Truncated input or input needing a preset dictionary makes inflate() return 0 without
        // finishing; this is reported as DataFormatException, as corrupt data is.
        while (!inflater.finished()) {
            val count = inflater.inflate(buffer)
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw DataFormatException("Incomplete compressed data")
            }
            outputStream.write(buffer, 0, count)
        }
        outputStream.close()
        // end releases the native zlib memory instead of leaving it held until finalization.
        inflater.end()
        return outputStream.toByteArray()
    }
}
