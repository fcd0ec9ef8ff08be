package com.nhncorp.nelo2.android;

/**
 * When an instance's logs go out: at once on any network, or only on Wi-Fi with the logs kept in a
 * file on the device meanwhile.
 */
public enum NeloSendMode {
    ALL,
    ONLY_WIFI_WITH_FILE_SAVE
}
