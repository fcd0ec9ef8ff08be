/*
 * Combines several 16-bit PCM buffers into one and scales a buffer's loudness, working on the
 * shorts from each buffer's position to its limit. mixing reads every input by absolute index, so
 * the inputs' positions are not moved, and it returns a new buffer flipped for reading. volume
 * applies a fixed-point gain and writes either in place or into a buffer the caller passes in.
 */
package com.navercorp.android.videosdklib.audio

import java.nio.ShortBuffer

class AudioProcessor {

    fun mixing(audioBufferList: List<ShortBuffer>): ShortBuffer {
        // The output is as long as the longest input's remaining count, and shorter inputs count
        // as zero past their end. An empty list gives a zero-length buffer.
        val maxBufferLimit = audioBufferList.maxOfOrNull { audioBuffer -> audioBuffer.remaining() } ?: 0
        val mixedBuffer = ShortBuffer.allocate(maxBufferLimit)

        for (i in 0 until maxBufferLimit) {
            var sum = 0
            var mul = 0
            var mark = -2 // -2: 초기값, -1: 음수, 0: 0 또는 부호 혼합, 1: 양수

            audioBufferList.forEach { audioBuffer ->
                val audioPcm: Short = (if (i < audioBuffer.remaining()) {
                    audioBuffer[audioBuffer.position() + i]
                } else {
                    0
                })
                // sum is the plain total, which is used when signs differ or a zero appears.
                sum += audioPcm
                // When all samples share one sign, none is zero, so mul is their pairwise mix.
                mul = if (mul == 0) audioPcm.toInt() else mul + audioPcm - mul * audioPcm / (if (audioPcm > 0) 32767 else -32768)
                if (mark == -2) {
                    if (audioPcm > 0) {
                        mark = 1; // 양수
                    } else if (audioPcm < 0) {
                        mark = -1; // 음수
                    } else {
                        mark = 0
                    }
                    return@forEach
                } else if (mark == -1) { // 음수
                    if (audioPcm >= 0) {
                        mark = 0;
                        return@forEach; // 음수가 아닌 값이 섞이면 0
                    }
                } else if (mark == 1) { // 양수
                    if (audioPcm <= 0) {
                        mark = 0;
                        return@forEach; // 양수가 아닌 값이 섞이면 0
                    }
                }
            }

            val audioSample = when (mark) {
                0  -> sum
                1  -> mul
                -1 -> mul
                else -> 0
            }
            mixedBuffer.put(audioSample.toShort())
        }
        // The flip sets the limit to the count written and the position to 0, so the result is
        // ready to read.
        mixedBuffer.flip()
        return mixedBuffer
    }

    fun volume(inputBuffer: ShortBuffer, volumeFloat: Float, outputBuffer: ShortBuffer? = null): ShortBuffer {
        // Unity gain skips the arithmetic; the copy goes through duplicates, so neither caller
        // buffer's position changes.
        if (volumeFloat == 1f) {
            if (outputBuffer != null) {
                outputBuffer.duplicate().put(inputBuffer.duplicate())
                return outputBuffer
            } else {
                return inputBuffer
            }
        }

        // The gain is fixed point with 1.0 mapped to 4096. Example: 0.5 gives 2048, and a sample
        // of 1000 becomes 1000*2048 >> 12 = 500.
        val volume = (volumeFloat * 4096f).toInt()

        val limit = inputBuffer.remaining()
        for (index in 0 until limit) {
            // Indices run from 0 up to the remaining count, read and written by absolute index.
            var audioSample = ( inputBuffer[index] * volume ) shr 12
            if ( audioSample > 0x7fff ) {
                audioSample = 0x7fff
            } else if ( audioSample < -0x7fff ) {
                audioSample = -0x7fff
            }

            outputBuffer?.put(index, audioSample.toShort()) ?: inputBuffer.put(index, audioSample.toShort())
        }

        if (outputBuffer == null) {
            inputBuffer.limit(limit)
            return inputBuffer
        } else {
            inputBuffer.limit(limit)
            return outputBuffer
        }

    }
}
