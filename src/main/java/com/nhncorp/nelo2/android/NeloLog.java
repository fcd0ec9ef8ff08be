/*
 * Keeps one Instance per instance name in a static map, created on first touch by any setter or
 * report, so settings such as the send mode or the init-log flag can be set before init and are
 * kept by it. init stores the application context and the project fields, and until then report
 * returns at once. report builds its line while holding the instance's lock, then logs it and, in
 * file mode, passes it to save after releasing that lock. save is locked on the class, so file
 * appends from all instances run one at a time.
 */
package com.nhncorp.nelo2.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Error and debug reports of the app to the NELO log collector, by instance name (the app's own
 * instance is the default one).
 *
 * Stand-in: the collector is a server that can't be had, so nothing is sent. Each report is
 * written to the Android log with the instance's project, version, user id and custom fields, and,
 * for an instance whose send mode keeps a file, appended to files/nelo2/&lt;instance&gt;.log too.
 * Reports made before the instance is initialised are dropped.
 */
public class NeloLog {

    private static final String TAG = "NeloLog";
    private static final String DEFAULT_INSTANCE_NAME = "__default__";

    /**
     * Keyed by instance name; every default-instance method uses DEFAULT_INSTANCE_NAME, so passing
     * that name to a named method reaches the same entry.
     */
    private static final Map<String, Instance> instances = new HashMap<String, Instance>();

    private static final class Instance {
        Context context;
        String projectName;
        String projectVersion;
        String userId;
        /**
         * init reads this after it stores the context, so turning it off takes effect only when it
         * is set before init.
         */
        boolean sendInitLog = true;
        /**
         * With ALL, report writes to the Android log only; a file is kept only under
         * ONLY_WIFI_WITH_FILE_SAVE.
         */
        NeloSendMode sendMode = NeloSendMode.ALL;
        /**
         * Insertion-ordered, so fields print in the order their keys were first put; putting a key
         * again replaces its value in place.
         */
        final Map<String, String> customMessages = new LinkedHashMap<String, String>();
    }

    /**
     * Locked on the class because the HashMap is shared; each name maps to one Instance for the
     * life of the process.
     */
    private static synchronized Instance instance(String instanceName) {
        Instance instance = instances.get(instanceName);
        if (instance == null) {
            instance = new Instance();
            instances.put(instanceName, instance);
        }
        return instance;
    }

    public static boolean init(Application application, String host, int port, String projectName, String projectVersion) {
        return initWithInstanceName(DEFAULT_INSTANCE_NAME, application, host, port, projectName, projectVersion);
    }

    public static boolean initWithInstanceName(String instanceName, Application application, String host, int port,
                                               String projectName, String projectVersion) {
        if (application == null) {
            return false;
        }
        Instance instance = instance(instanceName);
        synchronized (instance) {
            instance.context = application.getApplicationContext();
            instance.projectName = projectName;
            instance.projectVersion = projectVersion;
        }
        // The init report is made after the context is set, so it is not dropped; for host "h" and
        // port 80 it logs errorCode Nelo2 with message "init h:80" at INFO.
        if (instance.sendInitLog) {
            report(instanceName, Log.INFO, null, "Nelo2", "init " + host + ":" + port);
        }
        return true;
    }

    public static void setSendInitLog(String instanceName, boolean sendInitLog) {
        instance(instanceName).sendInitLog = sendInitLog;
    }

    public static void setNeloSendMode(String instanceName, NeloSendMode mode) {
        instance(instanceName).sendMode = mode;
    }

    public static void setUserID(String userId) {
        instance(DEFAULT_INSTANCE_NAME).userId = userId;
    }

    public static void putCustomMessage(String key, String value) {
        Instance instance = instance(DEFAULT_INSTANCE_NAME);
        synchronized (instance) {
            instance.customMessages.put(key, value);
        }
    }

    public static void debug(String errorCode, String message) {
        report(DEFAULT_INSTANCE_NAME, Log.DEBUG, null, errorCode, message);
    }

    public static void debug(Throwable e, String errorCode, String message) {
        report(DEFAULT_INSTANCE_NAME, Log.DEBUG, e, errorCode, message);
    }

    public static void error(String errorCode, String message) {
        report(DEFAULT_INSTANCE_NAME, Log.ERROR, null, errorCode, message);
    }

    public static void crashWithInstanceName(String instanceName, Throwable e, String errorCode, String message) {
        report(instanceName, Log.ASSERT, e, errorCode, message);
    }

    private static void report(String instanceName, int level, Throwable e, String errorCode, String message) {
        Instance instance = instance(instanceName);
        String line;
        Context context;
        NeloSendMode mode;
        synchronized (instance) {
            if (instance.context == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // With project "App", version "1.0", user "u" and one field k=v, error("E1", "msg")
            // builds "[App 1.0] user=u k=v E1: msg"; a null project or version prints as null.
            sb.append('[').append(instance.projectName).append(' ').append(instance.projectVersion).append(']');
            if (instance.userId != null) {
                sb.append(" user=").append(instance.userId);
            }
            for (Map.Entry<String, String> entry : instance.customMessages.entrySet()) {
                sb.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
            }
            sb.append(' ').append(errorCode).append(": ").append(message);
            if (e != null) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                sb.append('\n').append(trace);
            }
            // Copied out so the logging and file write below run without holding the instance
            // lock.
            line = sb.toString();
            context = instance.context;
            mode = instance.sendMode;
        }

        Log.println(level, TAG, line);

        if (mode == NeloSendMode.ONLY_WIFI_WITH_FILE_SAVE) {
            save(context, instanceName, level, line);
        }
    }

    private static synchronized void save(Context context, String instanceName, int level, String line) {
        File dir = new File(context.getFilesDir(), "nelo2");
        // If the directory is missing and cannot be made, the report stays in the Android log
        // only.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            // Opened in append mode; each report adds the time, the numeric level and the built
            // text, so a stack trace spans several lines.
            writer = new FileWriter(new File(dir, instanceName + ".log"), true);
            writer.write(time + " " + level + " " + line + "\n");
        } catch (IOException ignored) {
            // A failed write is logged as a warning and is not retried.
            Log.w(TAG, "could not save the log of " + instanceName, ignored);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
