/*
 * Decouples log producers from delivery: offer puts an NLog into a bounded in-memory queue, and a
 * single background thread started by start takes entries one at a time and hands them to
 * EventDelivery. Before the first entry is handed on, the dispatcher asks NTrackerContext to
 * update the ADID, once per dispatcher. start must be called before anything queued can leave the
 * queue.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.util.GLog
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class EventDispatcher internal constructor(private val appContext: Context?, private val eventDelivery: EventDelivery?) {
    /**
     * Holds at most 256 logs; once it is full, offer returns false and the new log is dropped
     * instead of blocking the caller.
     */
    private val logChannel: BlockingQueue<NLog> = ArrayBlockingQueue<NLog>(256)
    private var executor: ExecutorService? = null
    /**
     * Read and written only on the dispatcher thread through deliverLog, so the ADID update runs
     * just before the first delivery.
     */
    private var adidUpdated = false

    init {
        if (appContext == null) throw NullPointerException("context")
        if (eventDelivery == null) throw NullPointerException("deliveryQueue")
    }

    private fun deliverLog(log: NLog) {
        if (!adidUpdated) {
            NTrackerContext.instance.updateADID()
            adidUpdated = true
        }
        if (eventDelivery != null) {
            eventDelivery.offer(log)
        }
    }

    fun offer(log: NLog) {
        logChannel.offer(log)
    }

    fun start() {
        try {
            // A second start call leaves the running executor in place, so at most one task drains
            // the queue.
            if (executor != null) {
                GLog.d(logTag, "dispatcher executor is not terminated")
                return
            }
            executor = Executors.newSingleThreadExecutor()
            executor!!.execute(DispatcherTask())
        } catch (e: Exception) {
        }
        GLog.d(logTag, "event dispatcher started!")
    }

    inner class DispatcherTask : Runnable {
        override fun run() {
            GLog.d(logTag, ">>>>>>>> start dispatcher task <<<<<<<<")
            while (!Thread.interrupted()) {
                try {
                    // take blocks until a log arrives; an interrupt while waiting ends the loop
                    // through the catch below.
                    val event = logChannel.take()
                    deliverLog(event)
                } catch (e: InterruptedException) {
                    GLog.d(logTag, "dispatcher task thread interrupted")
                    break
                }
            }
            GLog.d(logTag, ">>>>>>>> exit dispatcher task <<<<<<<<")
        }
    }

    companion object {
        private val logTag: String? = EventDispatcher::class.java.getSimpleName()
    }
}
