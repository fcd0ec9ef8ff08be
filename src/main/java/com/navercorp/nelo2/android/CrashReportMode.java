package com.navercorp.nelo2.android;

/**
 * What the crash handler does with an uncaught exception: nothing, send it silently, or ask the
 * user in a dialog first.
 */
public enum CrashReportMode {
    NONE,
    SLIENT,
    DIALOG
}
