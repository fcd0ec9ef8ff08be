/*
 * Forwards debug, warning and error messages, or a throwable at warning and error level, to NidLog
 * under the caller's tag, adding nothing of its own.
 */
package logging;

import com.navercorp.nid.log.NidLog;

/**
 * The sign-in screens' logger: each level goes to the sign-in SDK's log.
 */
public final class Logger {

    /**
     * Only static methods, so no instances are made.
     */
    private Logger() {
    }

    public static void d(String tag, String message) {
        NidLog.d(tag, message);
    }

    public static void w(String tag, String message) {
        NidLog.w(tag, message);
    }

    public static void w(String tag, Throwable throwable) {
        NidLog.w(tag, throwable);
    }

    public static void e(String tag, String message) {
        NidLog.e(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        NidLog.e(tag, throwable);
    }
}
