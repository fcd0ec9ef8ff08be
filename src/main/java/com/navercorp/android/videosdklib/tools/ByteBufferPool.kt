/*
 * Keeps direct ByteBuffers for reuse, holding each in free or inUse keyed to the millisecond time
 * it entered that map. getBuffer hands out a free buffer whose limit equals the requested size and
 * that is not yet expired, or else allocates a new one, and recycleBuffer moves a buffer back to
 * free. All synchronized members, including the map extensions, lock the same singleton.
 */
package com.navercorp.android.videosdklib.tools

import java.nio.ByteBuffer
import java.util.HashMap

public object ByteBufferPool {

    private const val KEEP_TIMES: Long = 8000

    private val free = HashMap<ByteBuffer, Long>(8)
    private val inUse = HashMap<ByteBuffer, Long>(8)

    @Synchronized
    private fun allocateBuffer(size: Int, timeNow: Long): ByteBuffer {
        val buffer = ByteBuffer.allocateDirect(size)
        inUse.putEntry(buffer, timeNow)
        return buffer
    }

    @Synchronized
    private fun HashMap<ByteBuffer, Long>.removeOldest(): ByteBuffer {
        val oldest = this.entries.first()
        this.remove(key = oldest.key)
        return oldest.key
    }

    @Synchronized
    private fun HashMap<ByteBuffer, Long>.removeEntry(buffer: ByteBuffer): ByteBuffer {
        this.remove(key = buffer)
        return buffer
    }

    @Synchronized
    private fun HashMap<ByteBuffer, Long>.putEntry(buffer: ByteBuffer, timeNow: Long) {
        this[buffer] = timeNow
    }

    public fun cleanup() {
    }

    @Synchronized
    public fun getBuffer(size: Int): ByteBuffer {
        val timeNow = System.currentTimeMillis()
        if (free.isNotEmpty()) {
            // 반복 중 free가 변경되므로 복사본을 순회
            for (entry in free.entries.toList()) {
                // Removes the expired entry being looked at; the loop walks a snapshot,
                // so each entry is met once.
                if ((timeNow - entry.value) > KEEP_TIMES) { // > 8000
                    free.removeEntry(buffer = entry.key)
                    continue
                } else if (entry.key.limit() == size) {
                    // A match moves to inUse stamped with this call's time; the scan stops here,
                    // so expired entries after it stay in free until a later call.
                    val buffer = free.removeEntry(buffer = entry.key)
                    inUse.putEntry(buffer = buffer, timeNow = timeNow)
                    return buffer
                } else {
                    continue
                }
            }
        }
        // Reached when free is empty or holds no unexpired buffer of exactly this size.
        return allocateBuffer(size = size, timeNow = timeNow)
    }

    /**
     * Synchronized like getBuffer, so concurrent calls do not touch the maps at the same time.
     */
    @Synchronized
    public fun recycleBuffer(buffer: ByteBuffer) {
        // clear() resets position to 0 and limit to capacity, so a later getBuffer matches the
        // buffer by its allocated size.
        buffer.clear()
        free[buffer] = System.currentTimeMillis()
        inUse.remove(buffer)
    }
}
