/*
 * Routes NLog records into three DeliveryQueues by log type and sends them to a server from one
 * scheduled delivery thread. offer enqueues a record and remembers its queue type in taskQueue,
 * which sets the order in which the thread serves the queues. DeliveryTask blocks on a lock
 * condition while every queue is empty or the network is down, and is signalled by the network
 * callback or by immediate logs. Each run sends up to 50 entries of one type, then reschedules
 * itself after 300 ms, or after a growing backoff if the send failed. start must run before
 * anything is sent; stop ends the thread and writes unsaved entries to the database.
 */
package com.navercorp.ntracker.ntrackersdk.system

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.text.TextUtils
import com.navercorp.ntracker.ntrackersdk.NTrackerContext
import com.navercorp.ntracker.ntrackersdk.log.NLog
import com.navercorp.ntracker.ntrackersdk.model.Entry
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkClient
import com.navercorp.ntracker.ntrackersdk.network.NTrackerNetworkRequest
import com.navercorp.ntracker.ntrackersdk.system.DeliveryQueue.QueueType
import com.navercorp.ntracker.ntrackersdk.util.DatabaseHelper
import com.navercorp.ntracker.ntrackersdk.util.ExponentialBackoffCounter
import com.navercorp.ntracker.ntrackersdk.util.GLog
import com.navercorp.ntracker.ntrackersdk.util.NetworkUtil
import java.net.HttpCookie
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

internal class EventDelivery(
    private val appContext: Context,
    urlHost: String?,
    urlPath: String?,
    networkClient: NTrackerNetworkClient?
) {
    private val urlHost: String?
    private val urlPath: String?
    private val entryDB: DatabaseHelper
    /**
     * The condition is awaited only by the delivery thread in awaitWakeup and signalled by
     * wakeDelivery.
     */
    private val lock: ReentrantLock = ReentrantLock()
    private val condition: Condition
    /**
     * Holds queue types in serving order; it is guarded by its own monitor, separate from the
     * ReentrantLock.
     */
    private val taskQueue: ArrayDeque<QueueType> = ArrayDeque()

    /**
     * Indexed by QueueType.ordinal, which holds because the array is built in QueueType.entries
     * order.
     */
    private val deliveryQueues: Array<DeliveryQueue>
    private val networkClient: NTrackerNetworkClient?
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // A newly available default network may let delivery resume after a wait.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            GLog.d(TAG, "network onAvailable")

            wakeDelivery()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            GLog.d(TAG, "network onLost")
            // donothing
        }
    }
    /**
     * Non-null only between start and stop; start uses it to detect a running delivery.
     */
    private var executor: ScheduledExecutorService? = null

    init {
        // The helper is created before the argument checks, so a null url or client still fails
        // after it exists.
        entryDB = DatabaseHelper(appContext)
        condition = lock.newCondition()
        if (appContext == null) throw NullPointerException("context")
        if (urlHost == null || urlPath == null) throw NullPointerException("url")
        if (networkClient == null) throw NullPointerException("networkClient")

        this.urlHost = urlHost
        this.urlPath = urlPath
        this.networkClient = networkClient

        // All three queues share one DatabaseHelper, each in its own table.
        deliveryQueues = QueueType.entries.map { type ->
            DeliveryQueue(appContext, type, entryDB)
        }.toTypedArray()
    }

    private fun pushTaskFirst(type: QueueType) {
        synchronized(taskQueue) {
            if (taskQueue.isEmpty() || taskQueue.firstOrNull() != type) {
                taskQueue.addFirst(type)
            }
        }
    }

    /**
     * Skips the push only when the same type is already last, e.g. three EVENT offers in a row add
     * one EVENT, but EVENT, PERFORMANCE, EVENT adds three.
     */
    private fun pushTaskLast(type: QueueType) {
        synchronized(taskQueue) {
            if (taskQueue.isEmpty() || taskQueue.lastOrNull() != type) {
                taskQueue.add(type)
            }
        }
    }

    private fun clearTaskQueue() {
        synchronized(taskQueue) {
            taskQueue.clear()
        }
    }

    private fun nextTaskType(): QueueType {
        synchronized(taskQueue) {
            // When the order is used up, it is refilled with every non-empty queue in enum order.
            if (taskQueue.isEmpty()) {
                for (type in QueueType.entries) {
                    if (!deliveryQueues[type.ordinal].isEmpty) {
                        taskQueue.add(type)
                    }
                }
            }
            // Falls back to EVENT when nothing is queued; run then sees an empty queue and retries
            // later.
            return taskQueue.removeFirstOrNull() ?: QueueType.EVENT
        }
    }

    fun offer(log: NLog) {
        val type = when (log.logType) {
            NLog.LogType.LIFECYCLE, NLog.LogType.EVENT -> QueueType.EVENT
            NLog.LogType.PERFORMANCE -> QueueType.PERFORMANCE
            NLog.LogType.ANONYMOUS -> QueueType.ANONYMOUS
        }
        // The type is recorded before the entry is queued.
        pushTaskLast(type)
        val queue: DeliveryQueue = deliveryQueues[type.ordinal]
        // serialize returning null throws here.
        queue.offer(log.serialize()!!)

        if (log.immediate) {
            // Only immediate logs wake a waiting thread; others are picked up on the next
            // scheduled run.
            wakeDelivery()
        }
    }

    fun start() {
        try {
            // A second start while running is ignored.
            if (executor != null) {
                GLog.d(
                    TAG,
                    "delivery executor is not terminated"
                )
                return
            }

            registerNetworkCallback()

            executor = Executors.newSingleThreadScheduledExecutor()
            // The first delivery run happens 1000 ms after start.
            scheduleTask(DeliveryTask(), 1000)
        } catch (ex: Exception) {
        }

        GLog.d(TAG, "event delivery started!")
    }

    fun stop() {
        if (executor == null) {
            GLog.i(TAG, "event delivery is already closed")
            return
        }

        try {
            unregisterNetworkCallback()
            // shutdownNow interrupts the delivery thread, so a wait in awaitWakeup ends with
            // InterruptedException and run returns.
            executor!!.shutdownNow()
            executor!!.awaitTermination(10, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // donothing
        } finally {
            executor = null
        }

        try {
            // Unsaved entries are written on a new thread, so stop does not wait for database
            // writes.
            Thread { flushAllQueues(this@EventDelivery) }.start()
        } catch (e: Exception) {
            // donothing
        }

        GLog.d(TAG, "event delivery stopped.")
    }

    @Throws(InterruptedException::class)
    private fun awaitWakeup() {
        // 중단될 수 있도록 만들어준다.
        lock.lockInterruptibly()
        try {
            // The state is checked under the lock, and run's loop checks it again after each
            // wakeup.
            if (isAllQueuesEmpty || !isNetworkAvailable) {
                condition.await()
            }
        } finally {
            lock.unlock()
        }
    }

    private val isAllQueuesEmpty: Boolean
        get() {
            for (q in deliveryQueues) {
                if (!q.isEmpty) return false
            }
            return true
        }

    private val isNetworkAvailable: Boolean
        get() = NetworkUtil.isNetworkAvailable(appContext)

    private fun registerNetworkCallback() {
        GLog.d(TAG, "registerDefaultNetworkCallback")
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        (connectivityManager as ConnectivityManager).registerDefaultNetworkCallback(networkCallback)
    }

    private fun scheduleTask(task: Runnable?, delay: Long) {
        if (task == null) {
            return
        }
        // After stop, rescheduling is a no-op, so the task chain ends.
        if (executor == null || executor!!.isShutdown) {
            GLog.d(TAG, "scheduleTask : executor is shutdown.")
            return
        }

        try {
            executor!!.schedule(task, delay, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // donothing
        }
    }

    @Throws(Exception::class)
    private fun sendRequest(header: Map<String, String>, data: String, type: QueueType) {
        if (TextUtils.isEmpty(data)) {
            throw IllegalArgumentException("content")
        }

        GLog.d(TAG, "Request Header : $header")
        GLog.d(TAG, "Request Data : $data")

        // PERFORMANCE and ANONYMOUS use their own path; EVENT uses the configured urlPath.
        var replacedPath = type.overridePath()
        if (replacedPath == null) {
            replacedPath = urlPath
        }

        val request = NTrackerNetworkRequest(urlHost, replacedPath, header.toMutableMap(), data)
        GLog.d(TAG, "url -> " + request.url)

        // The request body is compressed before posting.
        request.deflate()

        val response = networkClient?.post(request)
        if (response == null) {
            throw RuntimeException("networkResponse is null.")
        } else {
            // A null or unsuccessful response throws, which consume turns into a failed batch and
            // a retry.
            if (!response.isSuccess) {
                GLog.e(
                    TAG,
                    "sendRequest process failed : " + response.getStatusString()
                )
                throw RuntimeException(response.getStatusString())
            } else {
                GLog.d(
                    TAG,
                    "sendRequest process success"
                )


                val headFields: Map<String, List<String>>? = response.headerFields
                if (headFields != null) {
                    val cookies: MutableList<HttpCookie> = ArrayList()

                    // Only the exact key set-cookie is looked up in the header map.
                    val cookieList: List<String>? = headFields["set-cookie"]
                    if (cookieList != null) {
                        for (cookie in cookieList.map {
                            try {
                                // HttpCookie.parse can yield several cookies per header; a header
                                // that fails to parse is logged and skipped.
                                HttpCookie.parse(it)
                            } catch (e: Exception) {
                                GLog.e(TAG, "cookie parse failed : $it")
                                null
                            }
                        }) {
                            if (cookie != null) {
                                cookies.addAll(cookie)
                            }
                        }
                    }

                    if (cookies.isNotEmpty()) {
                        // Listeners are told only when at least one cookie was parsed.
                        NTrackerContext.instance.nLogCookieListener?.onCookiesReceived(cookies)
                    }
                }
            }
        }
    }

    /**
     * 전달 태스크를 깨운다.
     */
    private fun wakeDelivery() {
        // 이벤트가 없거나 네트워크를 사용할 수 없을 경우는 깨우지 않는다.
        if (!isAllQueuesEmpty && isNetworkAvailable) {
            // Signals at most one waiter, the delivery thread.
            try {
                lock.lockInterruptibly()
                try {
                    condition.signal()
                } finally {
                    lock.unlock()
                }
            } catch (e: InterruptedException) {
                //donothing
            }
        }
    }

    private fun unregisterNetworkCallback() {
        GLog.d(TAG, "unregisterNetworkCallback")
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
        (connectivityManager as ConnectivityManager).unregisterNetworkCallback(networkCallback)
    }

    inner class DeliveryTask : Runnable, DeliveryQueue.Consumer {
        /**
         * nextBackoff sets the retry delay in ms after a failed send, and reset clears it after a
         * success.
         */
        private val requestSendingBackoffCounter: ExponentialBackoffCounter =
            ExponentialBackoffCounter(
                5000L,
                3.0f,
                300000L
            )
        private var taskType: QueueType = QueueType.EVENT

        override fun run() {
            // Stops a run already queued when stop shut the executor down.
            if (executor!!.isShutdown) {
                return
            }

            while (isAllQueuesEmpty || !isNetworkAvailable) {
                GLog.d(
                    TAG,
                    ">>>>>>>> deliveryTask start wait <<<<<<<<"
                )
                try {
                    // Clearing the order before waiting lets nextTaskType rebuild it from the
                    // queues that are non-empty after wakeup.
                    clearTaskQueue()
                    awaitWakeup()
                } catch (e: InterruptedException) {
                    return
                }
            }

            // taskType is set before consume, so the header in consume matches the queue being
            // sent.
            taskType = nextTaskType()

            GLog.d(
                TAG,
                ">>>>>>>> deliveryTask end wait <<<<<<<< "
            )

            // An empty queue, e.g. after falling back to EVENT, is retried in 500 ms.
            if (deliveryQueues[taskType.ordinal].isEmpty) {
                scheduleTask(this, 500L)
                return
            }

            try {
                deliveryQueues[taskType.ordinal].consume(this, 50)
            } catch (e: InterruptedException) {
                // The failed type goes to the back of the order so other types get a turn before
                // the retry.
                pushTaskLast(taskType)
                scheduleTask(this, requestSendingBackoffCounter.nextBackoff())
                return
            }

            requestSendingBackoffCounter.reset()

            scheduleTask(this, 300L)
        }

        @Throws(Exception::class)
        override fun consume(entries: List<Entry>, queueType: QueueType) {
            val jsonObject = Entry.toJSONObject(entries)
            // An empty JSON object sends nothing, yet counts as success, so the batch's rows are
            // still deleted.
            if (jsonObject.length() == 0) {
                return
            }

            val data: String = NTrackerNetworkRequest.makeRequestContent(jsonObject)
            val header: MutableMap<String, String> =
                NTrackerContext.instance.httpHeader(taskType).toMutableMap()
            sendRequest(header, data, queueType)
        }
    }

    companion object {
        private val TAG: String = EventDelivery::class.java.simpleName
        /**
         * Writes each queue's unsaved entries to the database so they can be loaded again later.
         */
        private fun flushAllQueues(delivery: EventDelivery) {
            for (deliveryQueue in delivery.deliveryQueues) {
                deliveryQueue.flush()
            }
        }
    }
}
