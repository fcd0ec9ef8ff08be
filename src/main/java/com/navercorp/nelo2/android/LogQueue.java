package com.navercorp.nelo2.android;

import android.util.Log;

import com.navercorp.nelo2.android.util.LogUtil;

import java.util.LinkedList;

/**
 * this class is a kind of buffer of log to be send to server
 */
class LogQueue {
    static private final String TAG = "[NELO2-LGOCAT] LogQue";
    /**
     * When the queue holds MAX_SIZE events, put drops the oldest one to make room.
     */
    static private int MAX_SIZE = 2000;
    private LinkedList<NeloEvent> queue = null;
    private boolean debug = false;

    public LogQueue() {
        queue = new LinkedList<NeloEvent>();
    }

    /**
     * Waits until an event arrives; an interrupt is logged and the wait continues, so this call
     * never returns null.
     */
    public synchronized NeloEvent get() {
        NeloEvent item = queue.poll();

        while (item == null) {
            try {
                wait();
                item = queue.poll();
            } catch (InterruptedException e) {
                Log.e(TAG, "[LogQueue] get InterruptedException occured : " + e);
            }
        }

        LogUtil.printDebugLog(debug, TAG, "[LogQueue] get  called");
        return item;
    }

    /**
     * Add a log into LinkedList.
     *
     * @param event Log object to put into the queue.
     * @return true if the logs are put successfully
     */
    public boolean put(NeloEvent event) {
        synchronized (this) {
            int currentSize = queue.size();

            LogUtil.printDebugLog(debug, TAG, "[LogQueue] put : current / max > " + currentSize + " / " + MAX_SIZE);
            // The oldest event is dropped even when the new event is null and nothing is added.
            if (currentSize >= MAX_SIZE) {
                queue.poll();
            }

            if (event != null) {
                queue.offer(event);
                this.notifyAll();
                return true;
            }
        }
        return false;
    }

    public void setDebug(final boolean debug) {
        this.debug = debug;
    }

    /**
     * Get the queue size.
     *
     * @return the size of the queue
     */
    public int size() {
        synchronized (this) {
            if (queue != null) {
                return queue.size();
            }
        }
        // Reached only when the queue is null, which the constructor never leaves it.
        return -1;
    }
}
