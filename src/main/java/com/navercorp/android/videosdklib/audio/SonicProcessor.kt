/*
 * Changes the speed, pitch and sample rate of interleaved 16-bit PCM as a stream. queueInput
 * converts the channel count, appends frames to inputBuffer and runs applySpeedAndPitch. That step
 * time-stretches whole chunks into outputBuffer with pitch-period overlap-add, then resamples the
 * newly added output through pitchBuffer, and getOutput drains outputBuffer. Counts and capacities
 * are in frames, while the arrays hold frames times numChannels shorts. queueEndOfStream must
 * follow the last queueInput to flush held-back input before the final getOutput calls.
 */
package com.navercorp.android.videosdklib.audio

import java.nio.ShortBuffer
import kotlin.math.abs
import kotlin.math.min

class SonicProcessor (
    private var sampleRate: Int,              // 입력 샘플 레이트
    private var numChannels: Int,               // 대상 채널 수
    outputSampleRate: Int, 
    private var inputChannelCount: Int,
    private var speed: Float, 
    private var pitch: Float = 1.0f
) {

    private var minPeriod: Int = sampleRate / SONIC_MIN_PITCH        // 최소 피치 주기
    private var maxPeriod: Int = sampleRate / MAX_PITCH_DIVISOR        // 최대 피치 주기
    private var inputBuffer: ShortArray     // 입력 버퍼
    private var outputBuffer: ShortArray     // 출력 버퍼
    private var pitchBuffer: ShortArray     // 피치 조절 버퍼
    private var downSampleBuffer: ShortArray    // 다운 샘플 버퍼
    private var inputCapacity: Int          // 입력 버퍼 용량
    private var outputCapacity: Int         // 출력 버퍼 용량
    private var pitchCapacity: Int          // 피치 조절 버퍼 용량
    private var numInputSamples = 0
    private var numOutputSamples = 0        // 출력된 샘플 수
    private var numPitchSamples = 0         // 피치 조절에 사용된 샘플 수
    private var prevPeriod : Int = 0        // 이전 피치 주기
    private var prevMinDiff : Int= 0        // 이전 최소 차이
    private var minDiff = 0
    private var maxDiff = 0
    private var chunkSize = 0               // 처리할 청크 크기
    private var fractionalPosition = 0      // 피치 변경 작업에서의 분수 위치
    private var resampleCount = 0           // 리샘플링 시 사용되는 카운터
    private var pendingInputCopy = 0        // 출력 버퍼에 복사할 남은 입력 버퍼 데이터
    private var inputEnded = false          // 입력 버퍼가 끝났음을 나타내는 플래그

    private var rateRatio: Float
    init {
        // A rateRatio above 1 shortens the output: 48000 in and 44100 out gives about 1.088.
        rateRatio = sampleRate.toFloat() / outputSampleRate.toFloat()

        // Example at 44100 Hz: minPeriod 110, maxPeriod 678, chunkSize 1356 frames. The chunk
        // spans two maximum periods because findBestLag compares a window with the window one
        // period later.
        chunkSize = maxPeriod *  2
        downSampleBuffer = ShortArray(chunkSize)
        inputCapacity = chunkSize
        inputBuffer = ShortArray(chunkSize * numChannels)
        outputCapacity = chunkSize
        outputBuffer = ShortArray(chunkSize * numChannels)
        pitchCapacity = chunkSize
        pitchBuffer = ShortArray(chunkSize * numChannels)
    }

    fun getOutput(buffer: ShortBuffer) {
        // Only whole frames are written. Leftover frames are shifted to the front of outputBuffer,
        // so the next call starts at index 0.
        val samplesToWrite: Int = min(buffer.remaining() / numChannels, numOutputSamples)
        buffer.put(outputBuffer, 0, samplesToWrite * numChannels)
        numOutputSamples -= samplesToWrite
        System.arraycopy(
            outputBuffer, samplesToWrite * numChannels, outputBuffer, 0, numOutputSamples * numChannels
        )
    }

    fun getSamplesAvailable(): Int {
        return numOutputSamples
    }

    /**
     * True only after queueEndOfStream, once getOutput has drained every output frame.
     */
    val isEndOfStream: Boolean
        get() = inputEnded && numOutputSamples == 0


    fun queueEndOfStream() {
        val remainingSamples: Int = numInputSamples
        val s: Float = speed / pitch
        val r: Float = rateRatio * pitch

        // Predicts the final output count. Frames not yet stretched are divided by the speed
        // factor, while pitchBuffer frames are already stretched; both are then divided by the
        // rate factor and rounded. Example: 1000 pending frames, s = 2, r = 1 and no pitch frames
        // add 500.
        val expectedOutputSamples: Int = numOutputSamples + ((remainingSamples / s + numPitchSamples) / r + 0.5f).toInt()

        // Extend input data with silence for flushing.
        ensureInputCapacity(remainingSamples + 2 * chunkSize)
        for (xSample in 0 until  2 * chunkSize * numChannels) {
            inputBuffer[remainingSamples * numChannels + xSample] = 0
        }
        numInputSamples += 2 * chunkSize

        applySpeedAndPitch()
        if (numOutputSamples > expectedOutputSamples) {
            numOutputSamples = expectedOutputSamples
        }
        // Held-back input, owed copies and pitch frames are dropped here, which lets isEndOfStream
        // become true once output is drained.
        numInputSamples = 0
        pendingInputCopy = 0
        numPitchSamples = 0
        inputEnded = true
    }

    fun queueInput(decodedBuffer: ShortBuffer) {
        var buffer: ShortBuffer = decodedBuffer

        // The converters return new flipped buffers. The caller's buffer is consumed through get
        // in either path.
        if (inputChannelCount != numChannels) {
            buffer = convertChannels(decodedBuffer)
        }

        // A trailing partial frame is left unread. bytesToWrite / 2 is the short count, frames
        // times channels.
        val samplesToWrite: Int = buffer.remaining() / numChannels
        val bytesToWrite: Int = samplesToWrite * numChannels * 2
        ensureInputCapacity(samplesToWrite)
        buffer.get(this.inputBuffer, numInputSamples * numChannels, bytesToWrite / 2)
        numInputSamples += samplesToWrite
        applySpeedAndPitch()
    }

    private fun convertChannels(inBuffer: ShortBuffer, outBuffer: ShortBuffer? = null): ShortBuffer {
        // Picks a converter by comparing the channel counts. An equal count copies into a buffer
        // without flipping it.
        if (inputChannelCount > numChannels) {
            return downmixChannels(inBuffer, outBuffer)
        } else if (inputChannelCount < numChannels) {
            return upmixChannels(inBuffer, outBuffer)
        } else {
            val buffer = outBuffer ?: ShortBuffer.allocate(inBuffer.remaining())
            buffer.put(inBuffer)
            return buffer
        }
    }

    private fun downmixChannels(inputBuffer: ShortBuffer, outputBuffer: ShortBuffer? = null): ShortBuffer {
        val buffer = outputBuffer ?: ShortBuffer.allocate(inputBuffer.remaining())
        // Reads the input as interleaved pairs, two shorts for each output short. The output is
        // allocated at the full input length, so the input sets the frame count.
        val frameCount = minOf(inputBuffer.remaining() / 2, buffer.remaining())

        for (i in 0 until frameCount) {
            var sample1 = inputBuffer.get().toInt()
            var sample2 = inputBuffer.get().toInt()
            // Shifts samples into 0..65535 so the blend works on unsigned values. If either value
            // is below the midpoint the two are multiplied; otherwise the upper-half formula is
            // used. Example: -16384 and 0 become 16384 and 32768, giving 16384*32768/32768 =
            // 16384, which is -16384 after shifting back.
            sample1 += 32768
            sample2 += 32768

            var mixedValue = 65535
            if ( sample1 < 32768 || sample2 < 32768 ) {
                mixedValue = sample1 * sample2 / 32768
            } else {
                mixedValue =  (sample1 + sample2) * 2 - sample1 * sample2 / 32768 - 65535
            }

            if ( mixedValue >= 65536 ) {
                mixedValue = 65535
            }
            mixedValue -= 32768
            buffer.put(mixedValue.toShort())
        }

        buffer.flip()
        return buffer
    }

    private fun upmixChannels(inBuffer: ShortBuffer, outBuffer: ShortBuffer? = null): ShortBuffer {
        // Each input short is written twice in a row.
        val buffer: ShortBuffer = outBuffer ?: ShortBuffer.allocate(inBuffer.remaining() * numChannels)
        val channelSample: Int = min(inBuffer.remaining(), buffer.remaining() / 2)
        for (i in 0 until channelSample) {
            val sample: Short = inBuffer.get()
            buffer.put(sample)
            buffer.put(sample)
        }
        buffer.flip()
        return buffer
    }

    private fun applySpeedAndPitch() {
        val originalNumOutputSamples: Int = numOutputSamples
        val s: Float = speed / pitch
        val r: Float = rateRatio * pitch

        // A speed factor within 0.00001 of 1 skips overlap-add and moves all input frames straight
        // to output. Example: speed 1 with pitch 2 gives s = 0.5, which is stretched, and r = 2 *
        // rateRatio, which is resampled.
        if (s > 1.00001 || s < 0.99999) {
            changeSpeed(s)
        } else {
            copyToOutput(inputBuffer, 0, numInputSamples)
            numInputSamples = 0
        }

        // Resampling touches only the frames this call added, which is why the starting output
        // count is saved first.
        if (r != 1.0f) {
            adjustRate(r, originalNumOutputSamples)
        }
    }

    private fun copyToOutput(samples: ShortArray, inputPosition: Int, numSamples: Int) {
        ensureOutputCapacity(numSamples)
        System.arraycopy(
            samples, inputPosition * numChannels, outputBuffer, numOutputSamples * numChannels, numSamples * numChannels
        )
        numOutputSamples += numSamples
    }

    private fun ensureOutputCapacity(numSamples: Int) {
        val newSamples: Int = numOutputSamples + numSamples
        if (newSamples > outputCapacity) {
            // Example: a capacity of 1356 that must take 200 more frames than fit grows to 1356 +
            // 678 + 200 = 2234.
            outputCapacity += (outputCapacity  / 2) + numSamples
            outputBuffer = outputBuffer.copyOf(outputCapacity * numChannels)
        }
    }

    private fun copyRemainingInput(position: Int): Int {
        // Copies at most one chunk of the frames still owed after an overlap-add; later loop
        // passes copy the rest.
        val numSamplesToWrite: Int = min(chunkSize, pendingInputCopy)
        copyToOutput(inputBuffer, position, numSamplesToWrite)
        pendingInputCopy -= numSamplesToWrite
        return numSamplesToWrite
    }

    private fun adjustRate(rate: Float, originalNumOutputSamples: Int) {
        // With no new output there is nothing to resample, and pitchBuffer keeps its last frame.
        if (numOutputSamples == originalNumOutputSamples) {
            return
        }
        // Example: 48000 Hz with r about 1.088 gives newSampleRate 44100. Halving twice yields
        // 11025 and 12000, keeping the products with fractionalPosition within Int.
        var newSampleRate: Int = (sampleRate / rate).toInt()
        var oldSampleRate: Int = sampleRate
        // 두 비율이 모두 16384 이하가 될 때까지 함께 절반으로 줄인다
        while (newSampleRate > 16384 || oldSampleRate > 16384) {
            newSampleRate /= 2
            oldSampleRate /= 2
        }
        // New output frames move into pitchBuffer, and resampled frames are written back from the
        // saved output count.
        moveToPitchBuffer(originalNumOutputSamples)
        for (position in 0 until numPitchSamples - 1) {
            // fractionalPosition counts input frames and resampleCount counts output frames on a
            // common time base. Output frames are emitted between input frames position and
            // position+1 while the output time stays behind the input time.
            while (((fractionalPosition + 1) * newSampleRate) > (resampleCount * oldSampleRate)) {
                ensureOutputCapacity(1)
                for (i in 0 until numChannels) {
                    outputBuffer[numOutputSamples * numChannels + i] = interpolatePitch(pitchBuffer, position * numChannels + i, oldSampleRate, newSampleRate)
                }
                resampleCount++
                numOutputSamples++
            }
            fractionalPosition++
            if (fractionalPosition == oldSampleRate) {
                fractionalPosition = 0
                resampleCount = 0
            }
        }
        // The last frame stays behind as the left neighbour for the first pair of the next call.
        removeFromPitchBuffer(numPitchSamples - 1)
    }

    private fun interpolatePitch(buffer: ShortArray, startIndex: Int, oldSampleRate: Int, newSampleRate: Int): Short {
        val leftPitch = buffer[startIndex].toInt()
        val rightPitch = buffer[startIndex + numChannels].toInt()
        val resampledIndex = resampleCount * oldSampleRate
        // The divisor in the return simplifies to newSampleRate, and p1 plus p2 equal it. The
        // result is therefore a weighted average of the two neighbouring frames of the same
        // channel.
        val p1 = (fractionalPosition + 1) * newSampleRate - resampledIndex
        val p2 = ((fractionalPosition + 1) * newSampleRate - fractionalPosition * newSampleRate) - p1
        val value = leftPitch * p1 + rightPitch * p2
        return (value / ((fractionalPosition + 1) * newSampleRate - fractionalPosition * newSampleRate)).toShort()
    }

    private fun moveToPitchBuffer(originalNumOutputSamples: Int) {
        // pitchBuffer grows by the same rule as the other buffers before the frames are appended.
        val movingNumSamples: Int = numOutputSamples - originalNumOutputSamples
        val newSamples: Int = numPitchSamples + movingNumSamples
        if (newSamples > pitchCapacity) {
            pitchCapacity += (pitchCapacity / 2) + movingNumSamples
            pitchBuffer = pitchBuffer.copyOf(pitchCapacity * numChannels)

        }
        System.arraycopy(
            outputBuffer, originalNumOutputSamples * numChannels, pitchBuffer, numPitchSamples * numChannels,
                    movingNumSamples * numChannels
        )
        numOutputSamples = originalNumOutputSamples
        numPitchSamples += movingNumSamples
    }

    private fun removeFromPitchBuffer(positionToRemove: Int) {
        if (positionToRemove == 0) {
            return
        }
        System.arraycopy(
            pitchBuffer, positionToRemove * numChannels, pitchBuffer, 0, (numPitchSamples - positionToRemove) * numChannels
        )
        numPitchSamples -= positionToRemove
    }

    private fun changeSpeed(s: Float) {
        // Less than one chunk of input is held back until more arrives or queueEndOfStream pads
        // it.
        if (numInputSamples < chunkSize) {
            return
        }
        var position = 0
        do {
            // Each pass either copies owed frames or finds a period and overlap-adds one. position
            // advances by the input frames consumed, and the loop stops when less than a full
            // chunk remains past position.
            val newSamples = if (pendingInputCopy > 0) {
                copyRemainingInput(position)
            } else {
                val period: Int = findPitchPeriod(inputBuffer, position, true)
                val newSamples2: Int = if (s > 1.0) {
                    // For s above 1, more input is consumed than written: newSamples blended
                    // frames go out and a further period is skipped, which shortens the sound.
                    overlapAddExpand(inputBuffer, position, s, period) + period
                } else {
                    overlapAddCompress(inputBuffer, position, s, period)
                }
                newSamples2
            }
            position += newSamples
        } while (position + chunkSize <= numInputSamples)
        removeInputSamples(position)
    }

    private fun overlapAddExpand(samples: ShortArray, position: Int, expandRatio: Float, period: Int): Int {
        val newSamples: Int
        val originalPeriod = period
        val archedRatio: Float = expandRatio - 1.0f
        // Example s = 1.5: newSamples and pendingInputCopy both equal one period, so 3 periods in
        // become 2 out. At s = 2, newSamples is one period and 2 periods in give 1 out.
        if (expandRatio >= 2.0f) {
            newSamples = (period / archedRatio).toInt()
        } else {
            pendingInputCopy = (originalPeriod * (2.0f - expandRatio) / archedRatio).toInt()
            newSamples = originalPeriod
        }
        ensureOutputCapacity(newSamples)
        // Blends the frames at position, fading out, with the frames one period later, fading in.
        overlapAdd(newSamples, numChannels, outputBuffer, numOutputSamples, samples, position,
            samples, position + originalPeriod)
        numOutputSamples += newSamples
        return newSamples
    }

    private fun overlapAdd(numSamples: Int,
                                  numChannels: Int,
                                  out: ShortArray,
                                  outPos: Int,
                                  rampDown: ShortArray,
                                  rampDownPos: Int,
                                  rampUp: ShortArray,
                                  rampUpPos: Int) {
        for (i in 0 until numChannels) {
            var o: Int = outPos * numChannels + i
            var u: Int = rampUpPos * numChannels + i
            var d: Int = rampDownPos * numChannels + i
            for (t in 0 until numSamples) {
                // Linear cross-fade: rampDown's weight falls from 1 toward 0 across numSamples
                // frames, and t = 0 copies rampDown exactly. When numSamples is 0 the loop does
                // not run.
                out[o] = ((rampDown[d] * (numSamples - t) + rampUp[u] * t) / numSamples).toShort()
                o += numChannels
                d += numChannels
                u += numChannels
            }
        }
    }

    private fun overlapAddCompress(samples: ShortArray, position: Int, compressRatio: Float, period: Int): Int {
        val newSamples: Int
        val originalPeriod: Int = period
        // Example s = 0.75: newSamples is one period and pendingInputCopy is 2 periods, so 3
        // periods in become 4 out. At s = 0.25, newSamples is period/3 and period + period/3
        // frames are written.
        if (compressRatio < 0.5f) {
            newSamples = (originalPeriod * compressRatio / (1.0f - compressRatio)).toInt()
        } else {
            pendingInputCopy = (originalPeriod * (2.0f * compressRatio - 1.0f) / (1.0f - compressRatio)).toInt()
            newSamples = originalPeriod
        }
        val tempNumSamples: Int = originalPeriod + newSamples
        ensureOutputCapacity(tempNumSamples)
        // Writes one period unchanged, then a blend that fades from the next period back into the
        // start, which repeats a period of sound. Only newSamples input frames are reported as
        // consumed.
        System.arraycopy(samples, position * numChannels, outputBuffer, numOutputSamples * numChannels, originalPeriod * numChannels)
        overlapAdd(newSamples, numChannels, outputBuffer, numOutputSamples + originalPeriod,
            samples, position + originalPeriod, samples, position)
        numOutputSamples += tempNumSamples
        return newSamples
    }

    private fun isPeriodBetter(minDiff: Int,
                                      maxDiff: Int,
                                      prevAlledged: Boolean): Boolean {
        // Decides whether the previous period is reused instead of the new one. The answer is
        // false on a first call or a zero-difference match.
        if (minDiff == 0 || prevPeriod == 0) {
            return false
        }
        if (prevAlledged) {
            // With prevAlledged, reuse happens only when the new match is not sharp (maxDiff at
            // most three times minDiff) and its error is more than 1.5 times the previous one.
            // Example: minDiff 10, maxDiff 25 and prevMinDiff 5 return true.
            if (maxDiff > minDiff * 3) {
                return false
            } else if (minDiff * 2 <= prevMinDiff * 3) {
                return false
            }
            return true
        } else {
            if (minDiff <= prevMinDiff) {
                return false
            } else {
                return true
            }
        }
    }

    private fun findPitchPeriod(samples: ShortArray, position: Int, prevAlledged: Boolean): Int {
        var skipIndex: Int = 1
        // Example: 44100 Hz gives skipIndex 11, so the coarse search runs on averaged groups of 11
        // frames.
        if (sampleRate > SONIC_AMDF_FREQ) {
            skipIndex =  sampleRate / SONIC_AMDF_FREQ
        }
        var period: Int = 0
        if (numChannels == 1 && skipIndex == 1) {
            period = findBestLag(samples, position, minPeriod, maxPeriod)
        } else {
            downSampleInput(samples, position, skipIndex)
            period = findBestLag(downSampleBuffer, 0, minPeriod / skipIndex, maxPeriod / skipIndex)
            if (skipIndex != 1) {
                // The coarse result is scaled back and refined within 4 coarse steps either side,
                // clamped to the allowed range. With several channels, the refine pass uses
                // channel-averaged frames at skip 1.
                period *= skipIndex
                var minP = period - (skipIndex * 4)
                var maxP = period + (skipIndex * 4)
                if (minP < minPeriod) {
                    minP = minPeriod
                }
                if (maxP > maxPeriod) {
                    maxP = maxPeriod
                }
                if (numChannels == 1) {
                    period = findBestLag(samples, position, minP, maxP)
                } else {
                    downSampleInput(samples, position, 1)
                    period = findBestLag(downSampleBuffer, 0, minP, maxP)
                }
            }
        }

        // minDiff and maxDiff come from the last findBestLag call. prevPeriod stores the fresh
        // period even when the previous one is returned.
        val retPeriod: Int = if (isPeriodBetter(minDiff, maxDiff, prevAlledged)) prevPeriod else period
        prevMinDiff = minDiff
        prevPeriod = period
        return retPeriod
    }

    private fun findBestLag(samples: ShortArray, position: Int, minPeriod: Int, maxPeriod: Int): Int {
        var bestPeriod = 0
        var worstPeriod = 255
        var minDiff = 1
        var maxDiff = 0
        var pos = position * numChannels
        // For each lag, sums the absolute differences between the window and the window shifted by
        // that lag. A lower difference per frame means a better period.
        for (period in minPeriod..maxPeriod) {
            var diff = 0
            for (i in 0 until period) {
                diff += abs(samples[pos + i] - samples[pos + period + i])
            }
            // Compares diff/period with minDiff/bestPeriod by cross-multiplying. Because
            // bestPeriod starts at 0, the first lag always wins. The worst lag is tracked the same
            // way, starting from 255.
            if (diff * bestPeriod < minDiff * period) {
                minDiff = diff
                bestPeriod = period
            }
            if (diff * worstPeriod > maxDiff * period) {
                maxDiff = diff
                worstPeriod = period
            }
        }
        // Both values are stored as averages per frame for isPeriodBetter.
        this.minDiff = minDiff / bestPeriod
        this.maxDiff = maxDiff / worstPeriod
        return bestPeriod
    }

    private fun downSampleInput(samples: ShortArray, position: Int, skip: Int) {
        // Each value averages numChannels*skip consecutive shorts, which is skip frames of every
        // channel, and chunkSize/skip values cover one chunk.
        val numSamples: Int = chunkSize / skip
        val samplesPerValue: Int = numChannels * skip
        var p = 0
        for (i in 0 until numSamples) {
            var value = 0
            for (j in 0 until samplesPerValue) {
                value += samples[p + (position * numChannels) + j]
            }
            value /= samplesPerValue
            downSampleBuffer[i] = value.toShort()
            p += samplesPerValue
        }
    }

    private fun ensureInputCapacity(numSamples: Int) {
        var x = numInputSamples + numSamples
        if (x > inputCapacity) {
            // Grows by half the current capacity plus the request, so repeated small appends do
            // not reallocate each time.
            inputCapacity += (inputCapacity / 2) + numSamples
            inputBuffer = inputBuffer.copyOf(inputCapacity * numChannels)
        }
    }

    private fun removeInputSamples(position: Int) {
        val remainingSamples: Int = numInputSamples - position
        // Moves the unconsumed frames to the front so the next chunk starts at index 0.
        System.arraycopy(inputBuffer, position * numChannels, inputBuffer, 0, remainingSamples * numChannels)
        numInputSamples = remainingSamples
    }

    /**
     * Uses the same gain scheme. Example: 2.0 gives 8192, and 20000*8192 >> 12 = 40000 is clamped
     * to 32767; the lower clamp is -32767.
     */
    fun volume(inputBuffer: ShortBuffer, volumeFloat: Float, outputBuffer: ShortBuffer? = null): ShortBuffer {
        if (volumeFloat == 1f) {
            if (outputBuffer != null) {
                outputBuffer.duplicate().put(inputBuffer.duplicate())
                return outputBuffer
            } else {
                return inputBuffer
            }
        }

        val volume = (volumeFloat * 4096f).toInt()

        val limit = inputBuffer.remaining()
        for (index in 0 until limit) {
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

    companion object {
        /**
         * The highest detectable pitch in Hz: sampleRate divided by this gives the shortest period
         * in frames.
         */
        private const val SONIC_MIN_PITCH = 400
        /**
         * The target rate in Hz for the coarse period search.
         */
        private const val SONIC_AMDF_FREQ = 4000

        private const val SHORT_MIDPOINT = 0x8000
        private const val UNSIGNED_SHORT_MAX = 0xFFFF

        /**
         * sampleRate divided by 65 gives the longest period, so the lowest pitch searched is about
         * 65 Hz.
         */
        private const val MAX_PITCH_DIVISOR = 65

    }
}
