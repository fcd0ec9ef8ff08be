package com.naver.mei.sdk.core.gif.encoder

import android.graphics.Bitmap
import java.io.IOException
import java.io.OutputStream

/**
 * Writes an animated GIF (GIF89a) frame by frame: start() on a stream, addFrame() for each bitmap,
 * finish() to close the file. Every frame gets its own 256-colour table, taken from its most
 * frequent colours, and its pixels are LZW-compressed as the format requires. The first frame sets
 * the image size; later frames of another size are scaled to it.
 */
class AnimatedGifEncoder {
    private var out: OutputStream? = null
    private var width = 0
    private var height = 0
    private var repeat = -1
    private var delayCentiseconds = 0
    private var sampleInterval = DEFAULT_QUALITY
    private var colorBits = DEFAULT_COLOR_BITS
    private var firstFrame = true

    /**
     * Times the animation plays again after the first pass; 0 loops forever, -1 (the default)
     * writes no loop block, so it plays once.
     */
    fun setRepeat(count: Int) {
        if (count >= 0) repeat = count
    }

    /** Display time of each following frame, in milliseconds (stored in hundredths of a second). */
    fun setDelay(ms: Int) {
        delayCentiseconds = Math.round(ms / 10f)
    }

    /**
     * Pixel sampling interval when the colour table is built: 1 reads every pixel, 10 every tenth.
     * Values below 1 are taken as 1.
     */
    fun setQuality(quality: Int) {
        sampleInterval = quality.coerceAtLeast(1)
    }

    /**
     * Significant bits of each colour channel when colours are counted and matched (4 to 6; higher
     * values are taken as 6): more bits tell close colours apart.
     */
    fun setMapQuality(bits: Int) {
        colorBits = bits.coerceIn(MIN_COLOR_BITS, MAX_COLOR_BITS)
    }

    /** Begins a GIF on the stream; returns false when the header can't be written. */
    fun start(os: OutputStream): Boolean {
        out = os
        firstFrame = true
        return try {
            os.write("GIF89a".toByteArray(Charsets.US_ASCII))
            true
        } catch (e: IOException) {
            false
        }
    }

    /** Appends a frame; returns false before start() or when writing fails. */
    fun addFrame(frame: Bitmap): Boolean {
        val os = out ?: return false
        return try {
            if (firstFrame) {
                width = frame.width
                height = frame.height
                writeScreenDescriptor(os)
                if (repeat >= 0) writeLoopBlock(os)
                firstFrame = false
            }
            val image = if (frame.width != width || frame.height != height) {
                Bitmap.createScaledBitmap(frame, width, height, true)
            } else frame
            val pixels = IntArray(width * height)
            image.getPixels(pixels, 0, width, 0, 0, width, height)
            val palette = buildPalette(pixels)
            val indexed = mapToPalette(pixels, palette)
            writeGraphicControl(os)
            writeImageDescriptor(os)
            writePalette(os, palette)
            LzwEncoder(os).encode(indexed)
            true
        } catch (e: IOException) {
            false
        }
    }

    /** Writes the trailer and flushes; the stream itself is left for the caller to close. */
    fun finish(): Boolean {
        val os = out ?: return false
        out = null
        return try {
            os.write(0x3b)
            os.flush()
            true
        } catch (e: IOException) {
            false
        }
    }

    private fun colorKey(argb: Int): Int {
        val shift = 8 - colorBits
        val r = (argb shr 16 and 0xff) shr shift
        val g = (argb shr 8 and 0xff) shr shift
        val b = (argb and 0xff) shr shift
        return (r shl (2 * colorBits)) or (g shl colorBits) or b
    }

    private fun keyToRgb(key: Int): Int {
        val mask = (1 shl colorBits) - 1
        val shift = 8 - colorBits
        // The centre of the bucket, so the table colour sits in the middle of what it stands for.
        val half = if (shift > 0) 1 shl (shift - 1) else 0
        val r = ((key shr (2 * colorBits)) and mask shl shift) + half
        val g = ((key shr colorBits) and mask shl shift) + half
        val b = (key and mask shl shift) + half
        return (r.coerceAtMost(255) shl 16) or (g.coerceAtMost(255) shl 8) or b.coerceAtMost(255)
    }

    /** The 256 most frequent colours of the sampled pixels (fewer slots are padded with black). */
    private fun buildPalette(pixels: IntArray): IntArray {
        val counts = IntArray(1 shl (3 * colorBits))
        var i = 0
        while (i < pixels.size) {
            counts[colorKey(pixels[i])]++
            i += sampleInterval
        }
        val used = counts.indices.filter { counts[it] > 0 }.sortedByDescending { counts[it] }
        val palette = IntArray(PALETTE_SIZE)
        used.take(PALETTE_SIZE).forEachIndexed { index, key -> palette[index] = keyToRgb(key) }
        return palette
    }

    /** Each pixel's nearest table colour; the answer is kept for every colour bucket met. */
    private fun mapToPalette(pixels: IntArray, palette: IntArray): ByteArray {
        val cache = IntArray(1 shl (3 * colorBits)) { -1 }
        val indexed = ByteArray(pixels.size)
        for (p in pixels.indices) {
            val key = colorKey(pixels[p])
            var index = cache[key]
            if (index < 0) {
                index = nearest(pixels[p], palette)
                cache[key] = index
            }
            indexed[p] = index.toByte()
        }
        return indexed
    }

    private fun nearest(argb: Int, palette: IntArray): Int {
        val r = argb shr 16 and 0xff
        val g = argb shr 8 and 0xff
        val b = argb and 0xff
        var best = 0
        var bestDistance = Int.MAX_VALUE
        for (i in palette.indices) {
            val dr = r - (palette[i] shr 16 and 0xff)
            val dg = g - (palette[i] shr 8 and 0xff)
            val db = b - (palette[i] and 0xff)
            val distance = dr * dr + dg * dg + db * db
            if (distance < bestDistance) {
                bestDistance = distance
                best = i
            }
        }
        return best
    }

    private fun writeShort(os: OutputStream, value: Int) {
        os.write(value and 0xff)
        os.write(value shr 8 and 0xff)
    }

    private fun writeScreenDescriptor(os: OutputStream) {
        writeShort(os, width)
        writeShort(os, height)
        // No global colour table: each frame carries its own.
        os.write(0)
        os.write(0) // background colour index
        os.write(0) // pixel aspect ratio
    }

    private fun writeLoopBlock(os: OutputStream) {
        os.write(0x21)
        os.write(0xff)
        os.write(11)
        os.write("NETSCAPE2.0".toByteArray(Charsets.US_ASCII))
        os.write(3)
        os.write(1)
        writeShort(os, repeat)
        os.write(0)
    }

    private fun writeGraphicControl(os: OutputStream) {
        os.write(0x21)
        os.write(0xf9)
        os.write(4)
        // Disposal 1 (leave the frame in place), no transparent colour.
        os.write(1 shl 2)
        writeShort(os, delayCentiseconds)
        os.write(0)
        os.write(0)
    }

    private fun writeImageDescriptor(os: OutputStream) {
        os.write(0x2c)
        writeShort(os, 0)
        writeShort(os, 0)
        writeShort(os, width)
        writeShort(os, height)
        // A local colour table of 2^(7 + 1) = 256 entries follows.
        os.write(0x80 or 7)
    }

    private fun writePalette(os: OutputStream, palette: IntArray) {
        for (color in palette) {
            os.write(color shr 16 and 0xff)
            os.write(color shr 8 and 0xff)
            os.write(color and 0xff)
        }
    }

    /**
     * GIF's LZW: variable-width codes (9 to 12 bits for 8-bit pixels), packed least significant
     * bit first into data sub-blocks of at most 255 bytes.
     */
    private class LzwEncoder(private val os: OutputStream) {
        private val clearCode = 1 shl LITERAL_BITS
        private val endCode = clearCode + 1
        private val table = HashMap<Int, Int>()
        private var width = LITERAL_BITS + 1
        private var highest = endCode
        private var overflow = clearCode shl 1
        private var bitBuffer = 0
        private var bitCount = 0
        private val block = ByteArray(255)
        private var blockSize = 0

        fun encode(pixels: ByteArray) {
            os.write(LITERAL_BITS)
            writeCode(clearCode)
            var code = -1
            for (value in pixels) {
                val literal = value.toInt() and 0xff
                if (code < 0) {
                    code = literal
                    continue
                }
                val key = (code shl 8) or literal
                val known = table[key]
                if (known != null) {
                    code = known
                    continue
                }
                writeCode(code)
                code = literal
                if (nextCode()) {
                    table[key] = highest
                }
            }
            if (code >= 0) {
                writeCode(code)
                nextCode()
            }
            writeCode(endCode)
            if (bitCount > 0) {
                addByte(bitBuffer and 0xff)
            }
            flushBlock()
            os.write(0)
        }

        /** Takes the next code; when the 12-bit codes run out, sends a clear code and starts over. */
        private fun nextCode(): Boolean {
            highest++
            if (highest == overflow) {
                width++
                overflow = overflow shl 1
            }
            if (highest == MAX_CODE) {
                writeCode(clearCode)
                width = LITERAL_BITS + 1
                highest = endCode
                overflow = clearCode shl 1
                table.clear()
                return false
            }
            return true
        }

        private fun writeCode(code: Int) {
            bitBuffer = bitBuffer or (code shl bitCount)
            bitCount += width
            while (bitCount >= 8) {
                addByte(bitBuffer and 0xff)
                bitBuffer = bitBuffer ushr 8
                bitCount -= 8
            }
        }

        private fun addByte(value: Int) {
            block[blockSize++] = value.toByte()
            if (blockSize == block.size) flushBlock()
        }

        private fun flushBlock() {
            if (blockSize == 0) return
            os.write(blockSize)
            os.write(block, 0, blockSize)
            blockSize = 0
        }

        companion object {
            private const val LITERAL_BITS = 8
            private const val MAX_CODE = 4095
        }
    }

    companion object {
        private const val PALETTE_SIZE = 256
        private const val DEFAULT_QUALITY = 10
        private const val DEFAULT_COLOR_BITS = 5
        private const val MIN_COLOR_BITS = 4
        private const val MAX_COLOR_BITS = 6
    }
}
