/*
 * Keeps one in-memory deque of Entry objects for a QueueType, mirrored in a database table named
 * after that type. Construction creates the table and loads stored entries once. offer appends an
 * entry, trims the oldest once the deque reaches 2048, then flush writes every entry that has no
 * row yet. consume takes a batch from the head and hands it to a Consumer; on success it deletes
 * the batch's rows, and on failure it puts the batch back at the head. Each method that touches
 * the deque is synchronized on the instance, except the isEmpty getter.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.model.Entry
import com.navercorp.ntracker.ntrackersdk.util.DatabaseHelper
import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.util.ArrayDeque
import java.util.Deque

internal class DeliveryQueue(
    context: Context,
    private val type: QueueType,
    private val entryDB: DatabaseHelper
) {
    /**
     * Each type names its own table through typeName; overridePath gives the request path used
     * instead of the default one, and EVENT returns null so the default path applies.
     */
    enum class QueueType(val typeName: String) {
        EVENT("NLOG_EVENT"),
        ANONYMOUS("NLOG_ANONYMOUS"),
        PERFORMANCE("NLOG_PERFORMANCE");

        fun overridePath(): String? {
            return when (this) {
                PERFORMANCE -> "/performance"
                ANONYMOUS -> "/anonymous"
                else -> null
            }
        }
    }

    /**
     * Oldest entries sit at the head: offer appends at the tail, while consume and trimOverflow
     * take from the head.
     */
    private val entryDeque: Deque<Entry> = ArrayDeque()
    /**
     * Set before loading begins, so the load body runs at most once per instance even though offer
     * calls loadFromDatabase again whenever the flag is false.
     */
    @Volatile
    private var loaded = false

    interface Consumer {
        @Throws(Exception::class)
        fun consume(entries: List<Entry>, queueType: QueueType)
    }

    init {
        // The table must exist before loadFromDatabase counts and reads it.
        entryDB.createTable(type.typeName)
        loadFromDatabase()
    }

    /**
     *  DB에 저장된 엔트리를 [entryDeque]로 한 번만 불러온다.
     */
    @Synchronized
    private fun loadFromDatabase() {
        if (loaded) {
            return
        }

        loaded = true
        // With more than 8192 stored rows, all of them are deleted before reading, so the deque
        // starts empty; otherwise the helper's truncate runs first.
        if (entryDB.count(type.typeName) > 8192) {
            // 너무 많을 경우 전부 삭제한다.
            entryDB.deleteAllEntries(type.typeName)
        } else {
            entryDB.truncate(type.typeName)
        }
        // A read failure is ignored and not retried, because loaded is already true.
        try {
            entryDeque.addAll(entryDB.getEntries(type.typeName))
            GLog.d(
                TAG,
                "load from database : " + entryDeque.size
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 메모리에 일정 개수 이상 쌓였을 경우, 오래된 데이터를 삭제한다.
     */
    @Synchronized
    @Throws(Exception::class)
    private fun trimOverflow() {
        // Runs once offer sees 2048 entries: at exactly 2048 it pops 100 from the head, leaving
        // 1948, so the new entry makes 1949.
        val overflowCount = entryDeque.size - 1948
        val deleteIds: MutableList<Long> = ArrayList(overflowCount)
        for (i in 0 until overflowCount) {
            val entry: Entry = entryDeque.pop()
            // Only entries already written by flush have a row to delete; the others exist only in
            // memory.
            if (entry.isInserted) {
                deleteIds.add(entry.entryId)
            }
        }
        if (deleteIds.size > 0) {
            entryDB.deleteEntries(deleteIds, type.typeName)
        }
    }

    /**
     * 큐에서 데이타를 꺼낸다.
     *
     * @param consumer 받은 엔트리들을 처리해주는 합수객체
     * @param maxEntryCount 꺼낼 최대 엔트리 개수
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun consume(consumer: Consumer, maxEntryCount: Int) {
        // The batch is the smaller of the deque size and maxEntryCount, e.g. 120 queued with a
        // limit of 50 gives 50.
        val consumerCount = entryDeque.size.coerceAtMost(maxEntryCount)
        val taken: MutableList<Entry> =
            ArrayList(consumerCount)
        val failedEntries: MutableList<Entry> =
            ArrayList(consumerCount)
        try {
            // PERFORMANCE batches are simply the first entries; other types send only entries
            // sharing the head entry's catalogGroup.
            if (type == QueueType.PERFORMANCE) {
                for (i in 0 until consumerCount) {
                    taken.add(entryDeque.pop())
                }
            } else {
                // Example: deque A1,B1,A2,A3 with a limit of 2 takes A1 and A2 and leaves B1,A3 in
                // that order.
                val target = entryDeque.firstOrNull()?.catalogGroup()
                if (target != null) {
                    val matched: MutableList<Entry> = mutableListOf()
                    for (entry in entryDeque) {
                        if (entry.catalogGroup() == target) {
                            matched.add(entry)
                        }
                    }
                    val resolved = matched.take(consumerCount)
                    taken.addAll(resolved)
                    entryDeque.removeAll(resolved)
                } else {
                    GLog.e(
                        TAG,
                        "No catalog group found in entries, this should not happen."
                    )
                    for (i in 0 until consumerCount) {
                        taken.add(entryDeque.pop())
                    }
                }
            }
        } catch (e: Exception) {
            // If building the batch fails, the consumer is never called.
            return
        }

        try {
            // Rows are deleted only after the consumer returns without throwing, so a failed send
            // keeps them stored.
            consumer.consume(taken, type)
            val eraseIds: MutableList<Long> = ArrayList(taken.size)
            for (ent in taken) {
                if (ent.isInserted) {
                    eraseIds.add(ent.entryId)
                }
            }
            if (!eraseIds.isEmpty()) {
                entryDB.deleteEntries(eraseIds, type.typeName)
            }
        } catch (ex: Exception) {
            // The batch is marked failed and the error is rethrown as InterruptedException, which
            // the delivery task treats as a failed send.
            for (ent in taken) {
                ent.failed = true
            }
            failedEntries.addAll(taken)
            throw InterruptedException(ex.message)
        } finally {
            // Walking the failed list backwards with offerFirst restores the batch at the head in
            // its original order; entries reporting isDirty are not put back.
            for (i in failedEntries.indices.reversed()) {
                val entry: Entry = failedEntries[i]
                if (!entry.isDirty) {
                    entryDeque.offerFirst(failedEntries[i])
                }
            }
        }
    }

    @Synchronized
    fun flush() {
        if (entryDeque.isEmpty()) return
        try {
            // Each entry without a row is inserted and given the returned id; an exception stops
            // the loop for the rest.
            for (entry in entryDeque) {
                if (entry.isInserted) continue

                entry.entryId = entryDB.insertEntry(entry, type.typeName)
            }
        } catch (e: Exception) {
            GLog.e(
                TAG,
                "failed to flush entries",
                e
            )
        }
    }

    /**
     * Read without the instance lock; EventDelivery polls it from the delivery thread and from
     * threads that offer logs.
     */
    val isEmpty: Boolean
        get() = entryDeque.size == 0

    @Synchronized
    fun offer(bytes: ByteArray) {
        // Normally skipped, since the constructor already loaded.
        if (!loaded) loadFromDatabase()
        try {
            if (entryDeque.size >= 2048) {
                trimOverflow()
            }

            val e = Entry.create(bytes)
            // A null entry drops the bytes after logging; nothing is queued or flushed.
            if (e == null) {
                GLog.d(
                    TAG,
                    "failed to create entry."
                )
                return
            }
            entryDeque.offer(e)
        } catch (e: Exception) {
            // A failure while trimming or creating the entry also skips the flush.
            return
        }
        // Every accepted entry is written to the database at once, along with any earlier unsaved
        // ones.
        flush()
    }

    @Synchronized
    fun size(): Int {
        return entryDeque.size
    }

    companion object {
        private val TAG: String = DeliveryQueue::class.java.simpleName
    }
}
