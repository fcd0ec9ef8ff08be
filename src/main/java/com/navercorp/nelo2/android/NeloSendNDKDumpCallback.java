package com.navercorp.nelo2.android;

/**
 * Told whether a native crash dump was sent.
 */
public interface NeloSendNDKDumpCallback {

    void afterSendNDKDump(boolean result);
}
