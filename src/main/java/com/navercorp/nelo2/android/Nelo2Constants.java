package com.navercorp.nelo2.android;

/**
 * Defaults of an instance's settings, and the field names that custom messages may not take.
 */
final class Nelo2Constants {

    static final boolean defaultNelo2Enable = true;
    static final boolean defaultNelo2Debug = false;
    static final boolean defaultNelo2EnableLogcat = false;
    static final NeloSessionMode defaultNelo2SendInitLog = NeloSessionMode.NONE;
    static final NeloSendMode defaultNelo2SendMode = NeloSendMode.ALL;
    static final CrashReportMode defaultNelo2CrashReportMode = CrashReportMode.SLIENT;
    static final Nelo2LogLevel defaultLogLevelFilter = Nelo2LogLevel.DEBUG;

    /** The system fields that Transport writes into every event. */
    static final String[] reservedKeyword = {
            "body", "host", "logType", "logSource", "projectName", "projectVersion", "sendTime",
            "logLevel", "errorCode", "Location", "UserId", "SessionID", "NeloInstallID", "Platform",
            "DeviceModel", "NetworkType", "Rooted", "Carrier", "CountryCode", "Locale", "DmpData",
            "Exception", "Cause", "LogcatMain", "LogcatRadio", "LogcatEvents", "NeloSDK"
    };

    private Nelo2Constants() {
    }
}
