package com.navercorp.nelo2.android;

/**
 * Whether an instance sends a session log at init, and whether a session log that can't go out is
 * kept on the device.
 */
public enum NeloSessionMode {
    NONE,
    SEND_SESSION_WITH_SAVE
}
