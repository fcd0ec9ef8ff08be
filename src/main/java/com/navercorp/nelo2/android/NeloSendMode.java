package com.navercorp.nelo2.android;

/**
 * When an instance's logs go out: at once on any network, kept on the device and sent by session,
 * or only on Wi-Fi (dropped, not kept, when there is none).
 */
public enum NeloSendMode {
    ALL,
    SESSION_BASE,
    ONLY_WIFI_WITHOUT_FILE_SAVE
}
