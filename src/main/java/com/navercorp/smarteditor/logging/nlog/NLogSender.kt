/*
 * Builds NLog events and hands each one to WorkManager for background upload. The companion holds
 * a single instance created by set. Every static send method is a no-op until set runs, and a
 * later set replaces the instance. Each send method wraps its data in an event with a fresh random
 * UUID and passes it to enqueueEvent. enqueueEvent wraps the event in a model with the current
 * phase's location, the device ID and environment values, serializes it with Gson and enqueues an
 * NLogSendWorker. onPhaseChanged changes the location and upload URL that later events use, and
 * requests already enqueued keep the URL they were given.
 */
package com.navercorp.smarteditor.logging.nlog

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.navercorp.smarteditor.logging.nlog.model.NLogConfig
import com.navercorp.smarteditor.logging.nlog.model.NLogEvent
import com.navercorp.smarteditor.logging.nlog.model.NLogModel
import com.navercorp.smarteditor.logging.nlog.model.NLogPhase
import com.navercorp.smarteditor.logging.nlog.model.NetworkMetric
import com.navercorp.smarteditor.logging.nlog.model.TraceMetric
import com.navercorp.smarteditor.logging.nlog.utils.ConnectionUtilsKt.getConnectionType
import com.navercorp.smarteditor.logging.nlog.utils.ConnectionUtilsKt.getDeviceSr
import com.navercorp.smarteditor.logging.nlog.utils.ConnectionUtilsKt.getDeviceType
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class NLogSender(
    context: Context,
    private val config: NLogConfig,
    phaseName: String,
) {
    companion object {
        private var instance: NLogSender? = null

        fun set(context: Context, config: NLogConfig, phaseName: String) {
            instance = NLogSender(context, config, phaseName)
        }

        fun onPhaseChanged(phaseName: String) {
            instance?.phase = NLogPhase.toNlogPhase(phaseName)
        }

        internal fun sendClickLog(text: String) {
            instance?.sendClick(text)
        }

        internal fun sendNetworkLog(metric: NetworkMetric) {
            instance?.sendNetworkLog(metric)
        }

        internal fun sendScreenViewLog(text: String) {
            instance?.sendScreenView(text)
        }

        internal fun sendTraceLog(metric: TraceMetric, startTime: Long, endTime: Long) {
            instance?.sendTraceLog(metric, startTime, endTime)
        }

        const val TAG = "NLOG"
    }

    /**
     * The weak reference lets the context be collected, and once it is, getConnectionType receives
     * null for each later event.
     */
    private val contextRef: WeakReference<Context?> = WeakReference(context)
    private var phase: NLogPhase = NLogPhase.toNlogPhase(phaseName)

    private val gson by lazy { Gson() }
    /**
     * deviceId, deviceType and deviceSr are read once when the instance is built and stay fixed
     * for its lifetime, while the network type is read again for every event.
     */
    @SuppressLint("HardwareIds")
    private val deviceId =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    private val deviceType = getDeviceType(context)
    private val deviceSr = getDeviceSr(context)
    private val workerManager = WorkManager.getInstance(context)

    private fun enqueueEvent(event: NLogEvent) {
        // Each model carries exactly one event, so every log becomes its own upload request.
        val model = NLogModel(
            evts = listOf(event),
            location = phase.location,
            usr = NLogModel.Usr(deviceId),
            env = NLogModel.NlogEnvironment(
                serviceId = config.serviceId,
                serviceVersion = config.serviceVersion,
                networkType = getConnectionType(contextRef.get()),
                deviceType = deviceType.toString(),
                deviceSr = deviceSr
            )
        )


        // Failures while building or enqueuing are only logged, for example when the data exceeds
        // WorkManager's input size limit, so the event is dropped and the caller never sees an
        // error.
        try {
            // The work runs only with a connected network, and retries back off exponentially from
            // 10 seconds (about 10 s, 20 s, 40 s). The config is passed as JSON because the worker
            // rebuilds its API from it.
            val request = OneTimeWorkRequest.Builder(NLogSendWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10_000L,
                    TimeUnit.MILLISECONDS
                )
                .setInputData(
                    Data.Builder()
                        .putString(NLogSendWorker.NLOG_DATA, gson.toJson(model))
                        .putString(NLogSendWorker.KEY_CONFIG, gson.toJson(config))
                        .putString(NLogSendWorker.KEY_URL, phase.url)
                        .build()
                )
                .build()

            workerManager.enqueue(request)
        } catch (e: Exception) {
            Log.e(TAG, "nLog Send Error(${e.message})")
        }
    }

    fun sendClick(text: String) {
        // clickNsc is fixed, and only clickArea varies with the caller's text.
        val event = NLogEvent.Click(
            nlogId = UUID.randomUUID().toString(),
            clickNsc = "Msmarteditor.android",
            clickArea = text,
        )

        enqueueEvent(event)
    }

    fun sendNetworkLog(metric: NetworkMetric) {
        // Each field of the metric is copied one-to-one into the event.
        val event = NLogEvent.Network(
            nlogId = UUID.randomUUID().toString(),
            url = metric.url,
            method = metric.method,
            requestBytes = metric.requestBytes,
            requestStartTime = metric.requestStartTime,
            responseBytes = metric.responseBytes,
            responseHttpCode = metric.responseHttpCode,
            responseContentType = metric.responseContentType,
            responseCompleteTime = metric.responseCompleteTime,
        )

        enqueueEvent(event)
    }

    fun sendScreenView(text: String) {
        val event = NLogEvent.ScreenView(
            nlogId = UUID.randomUUID().toString(),
            screenName = text,
        )

        enqueueEvent(event)
    }

    fun sendTraceLog(metric: TraceMetric, startTime: Long, endTime: Long) {
        // start and end come from the caller, not the metric; traceExecution passes wall-clock
        // milliseconds. Each span is copied into an NLogEvent.Trace.Span.
        val event = NLogEvent.Trace(
            nlogId = UUID.randomUUID().toString(),
            screenName = metric.screenName,
            actionName = metric.actionName,
            actionType = metric.actionType,
            start = startTime,
            end = endTime,
            dimension1 = metric.dimension1,
            dimension2 = metric.dimension2,
            dimension3 = metric.dimension3,
            dimension4 = metric.dimension4,
            dimension5 = metric.dimension5,
            kpi1 = metric.kpi1,
            kpi2 = metric.kpi2,
            kpi3 = metric.kpi3,
            kpi4 = metric.kpi4,
            kpi5 = metric.kpi5,
            spans = metric.spans.map { NLogEvent.Trace.Span(it.name, it.start, it.end) }
        )

        enqueueEvent(event)
    }
}
