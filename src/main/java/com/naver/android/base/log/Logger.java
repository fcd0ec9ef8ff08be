package com.naver.android.base.log;

/**
 * The debug log under the name the app's screens and services use: the same calls, written the
 * same way, and switched on or off by {@link NLog#init}.
 */
public class Logger extends NLog {

    protected Logger() {
    }
}
