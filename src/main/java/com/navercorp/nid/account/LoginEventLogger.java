package com.navercorp.nid.account;

import com.navercorp.nid.log.NidLog;

/**
 * Logs a sign-in event's line: the given prefix with the value appended.
 */
public final class LoginEventLogger {

    private LoginEventLogger() {
    }

    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        NidLog.d(tag, builder.append(value).toString());
    }
}
