/*
 * Runs forever, taking events from the LogQueue and handing each to the Transport that NeloLog
 * returns for the event's instance name. When the queue reports no items it sleeps one second and
 * checks again instead of blocking in get. A failing send, or any other error in a pass, is logged
 * and the loop carries on.
 */
package com.navercorp.nelo2.android;

import android.os.SystemClock;
import android.util.Log;

import com.navercorp.nelo2.android.util.LogUtil;

/**
 * read from log queue and send
 */
class LogSendThread extends Thread {
    private static final String TAG = "[NELO2]";
    private LogQueue logQueue;
    private boolean debug = false;

    public LogSendThread(LogQueue que) {
        logQueue = que;
    }

    public LogQueue getLogQueue() {
        return logQueue;
    }

    @Override
    public void run() {
        NeloEvent neloEvent;
        Transport transport;

        while (true) {
            try {
                // get waits while the queue is empty, so it is called only after size reports
                // items.
                if (logQueue.size() > 0) {
                    neloEvent = logQueue.get();
                } else {
                    SystemClock.sleep(1000);
                    neloEvent = null;
                }

                if (neloEvent != null) {
                    try {
                        LogUtil.printDebugLog(debug, TAG, "[LogSendThread] run : send nelo log");

                        transport = NeloLog.getTransport(neloEvent.getInstanceName());

                        // An event whose instance has no transport is dropped.
                        if (transport != null) {
                            transport.sendNeloEvent(neloEvent);
                        }
                    } catch (final Exception e) {
                        Log.e(TAG, "[LogSendThread] transport.sendThriftEvent(log) error occur : " + e);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "[LogSendThread] run() error occur : " + e);
            }
        }
    }

    public void setDebug(final boolean debug) {
        this.debug = debug;
    }

    /**
     * run reads the field on every pass, so a swapped queue is used from the next pass on.
     */
    public void setLogQueue(final LogQueue logQueue) {
        this.logQueue = logQueue;
    }
}
