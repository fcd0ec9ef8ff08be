/*
 * Writes an exception's message, then each stack frame, as separate error lines through NidLog,
 * and does nothing for null. The deprecated overloads also forward text to NidNelo.
 */
package com.navercorp.nid.log;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.navercorp.nid.nelo.NidNelo;

@Keep
public class SafetyStackTracer {
    public static void print(final String tag, final Exception e) {
        if (e != null) {
            String cause = "Cause by : " + e.getMessage();
            NidLog.e(tag, cause);

            StackTraceElement ste[] = e.getStackTrace();
            int size = ste.length;
            for (int i = 0; i < size; i++) {
                NidLog.e(tag, ste[i].toString());
            }
        }
    }

    @Deprecated
    public static void request(Context context, String className, String methodName, String extra) {
        // Builds one string of the form Class::method() | extra and sends it as a NidNelo log
        // entry.
        request(context, className + "::" + methodName + "() | " + extra);
    }

    @Deprecated
    public static void request(Context context, String log) {
        NidNelo.INSTANCE.log(log);
    }

    /**
     * Same output as the Exception overload, but accepts any Throwable, such as an Error.
     */
    public static void print(final String tag, final Throwable e) {
        if (e != null) {
            String cause = "Cause by : " + e.getMessage();
            NidLog.e(tag, cause);

            StackTraceElement ste[] = e.getStackTrace();
            int size = ste.length;
            for (int i = 0; i < size; i++) {
                NidLog.e(tag, ste[i].toString());
            }
        }
    }

    @Deprecated
    public static void print(final String tag, Context context, @NonNull String log, final Exception e) {
        // Logs the stack trace locally first, then reports the text and the exception through
        // NidNelo.error.
        SafetyStackTracer.print(tag, e);
        NidNelo.INSTANCE.error(log, e);
    }
}
