/*
 * Installs a process-wide uncaught exception handler that acts on a CrashReportMode. NONE passes a
 * crash straight on, SLIENT reports it to every registered NeloLog instance in the background, and
 * DIALOG shows a report dialog and then ends the process. The constructor saves the previous
 * default handler before installing itself, and every path except DIALOG hands the crash back to
 * that saved handler. From API level 14, lifecycle callbacks keep a weak reference to the newest
 * non-dialog activity so that killApp can finish it. An optional NeloCrashCallback can gate sends
 * and observe when they finish.
 */
package com.navercorp.nelo2.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.ActivityLifecycleCallbacksCompat;
import com.navercorp.nelo2.android.errorreport.ApplicationHelper;
import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.errorreport.Compatibility;
import com.navercorp.nelo2.android.util.LogUtil;
import com.navercorp.nelo2.android.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static String TAG = "[NELO2] CrashHandler";
    private final boolean debugMode;
    private final Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private final Application application;
    private final CrashReportMode crashReportMode;
    private final String sessionId;
    private NeloCrashCallback crashCallback;
    /**
     * Weak, so this reference alone never keeps an activity alive. It starts empty and is replaced
     * only in onActivityCreated.
     */
    WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public CrashHandler(Application application, CrashReportMode crashReportMode, String sessionid, boolean debug) {
        this.application = application;
        this.sessionId = sessionid;
        this.debugMode = debug;
        this.crashReportMode = crashReportMode;
        LogUtil.printDebugLog(debug, TAG, "[CrashHandler] crashReportMode : " + crashReportMode);

        // Below API level 14 no callbacks are registered, so currentActivity stays empty and
        // killApp finishes no activity before it kills the process.
        if (Compatibility.getAPILevel() >= 14) {
            LogUtil.printDebugLog(debug, TAG, "Compatibility.getAPILevel() ?= 14");

            ActivityLifecycleCallbacksCompat activityLifecycleCallbacksCompat = new ActivityLifecycleCallbacksCompat() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // The report dialog is never tracked, so killApp never finishes the dialog
                    // through this reference.
                    if (!(activity instanceof CrashReportDialog)) {
                        currentActivity = new WeakReference<Activity>(activity);
                    }
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            };

            ApplicationHelper.registerActivityLifecycleCallbacks(application, activityLifecycleCallbacksCompat);
        } else {
            LogUtil.printDebugLog(debug, TAG, "CrashReportDialog.getAPILevel() < 14");
        }
        // The previous handler must be read before this one is installed, or it would be this
        // handler and chaining to it would recurse. If it is null, crashes are not passed on and
        // stopCrashHandler returns false.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    static String getTag() {
        return TAG;
    }

    private String getActivityName(Activity activity) {
        if (activity == null) {
            return "[Activity is null]";
        }
        return activity.getPackageName() + "/" + activity.getLocalClassName();
    }

    /**
     * Finishes the tracked activity if it can still be reached and clears the reference, then
     * kills this process by pid, with System.exit status 10 following as a second way to end it.
     */
    private void killApp() {
        Activity activity = currentActivity.get();
        if(activity != null) {
            activity.finish();
            currentActivity.clear();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Walks every entry of NeloLog.getInstanceList() and logs and skips any instance that is null
     * or not initialized.
     */
    private void sendCrashToInstances(Thread t, Throwable e) {
        for (Map.Entry<String, NeloLogInstance> entry : NeloLog.getInstanceList().entrySet()) {
            String eKey = entry.getKey();
            NeloLogInstance instance = entry.getValue();

            if (instance == null || instance.isInit() == false) {
                Log.e(TAG, "[Nelo2] Nelo need initialized.");
                continue;
            }

            // With a callback, beforeInstanceSendNeloCrash decides for each instance whether a
            // SESSION_BASE instance is flushed and whether finishInstanceSendNeloCrash is called.
            // Without a callback, SESSION_BASE instances are always flushed.
            if (crashCallback != null) {
                boolean isSend = crashCallback.beforeInstanceSendNeloCrash(eKey);
                if (isSend) {
                    if (instance.getNeloSendMode() == NeloSendMode.SESSION_BASE) {
                        instance.flush();
                    }

                    crashCallback.finishInstanceSendNeloCrash(eKey);
                }
            } else {
                if (instance.getNeloSendMode() == NeloSendMode.SESSION_BASE) {
                    instance.flush();
                }
            }

            // The fatal report goes only to the instance whose key matches getCrashInstanceName,
            // ignoring case, whatever the callback returned for that instance. Its transport is
            // switched to NeloSendMode.ALL first and is not switched back.
            if (eKey.equalsIgnoreCase(NeloLog.getCrashInstanceName())) {
                if (e != null) {
                    instance.getTransport().setNeloSendMode(NeloSendMode.ALL);
                    instance.sendFatalError(e, StringUtils.defaultIsNull(e.getCause(), e.getMessage()), e.toString(), null, Boolean.TRUE);
                } else {
                    // With no throwable, a fatal entry with a fixed text is sent instead.
                    instance.getTransport().setNeloSendMode(NeloSendMode.ALL);
                    instance.fatal((Throwable) null, "Nelo2 Crash Log", "Nelo2 Crash Log");
                }
            }
        }
    }

    public NeloCrashCallback getNeloCrashCallback() {
        return this.crashCallback;
    }

    /**
     * Copies the throwable and the current NeloLog settings into a BrokenInfo, which
     * CrashReportDialog later reapplies. It puts that BrokenInfo and NeloLog.getDefaultUserId()
     * into the intent and starts the dialog. FLAG_ACTIVITY_NEW_TASK is needed because the launch
     * comes from an Application context. Any exception is only logged, so the caller still goes on
     * to killApp. With a null application nothing happens.
     */
    public void notifyDialog(Throwable e) {
        if (application != null) {
            Intent intent = new Intent(application, CrashReportDialog.class);
            try {
                BrokenInfo brokenInfo = new BrokenInfo();
                brokenInfo.setThrowable(e);
                brokenInfo.setResDialogIcon(NeloLog.getConfiguration().getResDialogIcon());
                brokenInfo.setResDialogTitle(NeloLog.getConfiguration().getResDialogTitle());
                brokenInfo.setResDialogText(NeloLog.getConfiguration().getResDialogText());
                brokenInfo.setCrashReportMode(NeloLog.getCrashMode());
                brokenInfo.setNeloSendMode(NeloLog.getNeloSendMode());
                brokenInfo.setNeloEnable(NeloLog.getNeloEnable());
                brokenInfo.setNeloDebug(NeloLog.getDebug());
                brokenInfo.setMaxFileSize(NeloLog.getMaxFileSize());
                brokenInfo.setSendInitLog(NeloLog.getSendInitLog());

                intent.putExtra("BROKEN_INFO", brokenInfo);
                intent.putExtra("SessionID", NeloLog.getDefaultUserId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                application.startActivity(intent);
            } catch (Exception error) {
                Log.e(TAG, "[notifyDialog] notifyDialog : " + error.toString() + " / message : " + error.getMessage());
            }
        }
    }

    public void setNeloCrashCallback(NeloCrashCallback callback) {
        this.crashCallback = callback;
    }

    /**
     * Restores the saved handler as the default and returns true. With none saved, it returns
     * false and leaves this handler installed.
     */
    public boolean stopCrashHandler() {
        if (defaultExceptionHandler == null) {
            return false;
        }
        Thread.setDefaultUncaughtExceptionHandler(this.defaultExceptionHandler);
        return true;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            if (this.crashReportMode == CrashReportMode.NONE) {
                LogUtil.printDebugLog(debugMode, TAG, "[uncaughtException] CrashReportMode is None. Don't send any infomation");

                LogUtil.printDebugLog(debugMode, TAG, "[uncaughtException] error occur : " + e.toString() + " / message : " + e.getMessage());
                if (defaultExceptionHandler != null) {
                    defaultExceptionHandler.uncaughtException(t, e);
                }
            } else if (this.crashReportMode == CrashReportMode.SLIENT) {
                LogUtil.printDebugLog(debugMode, TAG, "[uncaughtException] CrashReportMode is SLIENT. Don't ask for user");

                LogUtil.printDebugLog(debugMode, TAG, "[uncaughtException] error occur : " + e.toString() + " / message : " + e.getMessage());
                CrashSilentTransport crashTransport = new CrashSilentTransport(CrashHandler.this, t, e);
                try {
                    // Blocks the crashing thread for at most 2 seconds while the background send
                    // runs. A timeout, cancellation, interruption or failure inside the task is
                    // only logged, and the crash is passed on in every case.
                    crashTransport.execute().get(2, TimeUnit.SECONDS);
                } catch (CancellationException ex) {
                    LogUtil.printDebugLog(debugMode, TAG, "CancellationException ex: " + ex.toString());
                } catch (ExecutionException ex) {
                    LogUtil.printDebugLog(debugMode, TAG, "ExecutionException ex: " + ex.toString());
                } catch (InterruptedException ex) {
                    LogUtil.printDebugLog(debugMode, TAG, "InterruptedException ex: " + ex.toString());
                } catch (TimeoutException ex) {
                    LogUtil.printDebugLog(debugMode, TAG, "TimeoutException ex: " + ex.toString());
                }

                if (defaultExceptionHandler != null) {
                    defaultExceptionHandler.uncaughtException(t, e);
                }
            } else if (this.crashReportMode == CrashReportMode.DIALOG) {
                LogUtil.printDebugLog(debugMode, TAG, "[uncaughtException] CrashReportMode is DIALOG.");

                LogUtil.printDebugLog(debugMode, TAG, "[uncaughtException] error occur : " + e.toString() + " / message : " + e.getMessage());
                // DIALOG mode returns without passing the crash on, because the task shows the
                // dialog and then ends the process itself.
                CrashReportDialogAsyncTask crashSender = new CrashReportDialogAsyncTask();
                crashSender.execute(e);
            } else {
                // Any other mode behaves like NONE, but its logs go out as errors whatever the
                // debug setting.
                Log.e(TAG, "[uncaughtException] CrashReportMode is unknown");

                Log.e(TAG, "[uncaughtException] error occur : " + e.toString() + " / message : " + e.getMessage());
                if (defaultExceptionHandler != null) {
                    defaultExceptionHandler.uncaughtException(t, e);
                }
            }
        } catch (Exception er) {
            Log.e(TAG, "[uncaughtException] error occur : " + e.toString() + " / message : " + e.getMessage());
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(t, e);
            }
        }
    }

    /**
     * This is an inner class, not a static one, because it calls notifyDialog and killApp on the
     * enclosing handler. It expects exactly one throwable and skips the dialog when given none or
     * several. It kills the app in every case.
     */
    public class CrashReportDialogAsyncTask extends AsyncTask<Throwable, Void, Void> {
        @Override
        protected Void doInBackground(Throwable... errors) {
            if (errors == null || errors.length != 1) {
                Log.e(CrashHandler.getTag(), "[CrashReportDialogAsyncTask] doInBackground : errors is null or length is not 1");
            } else {
                Throwable error = errors[0];
                notifyDialog(error);
            }

            // startActivity only requests the launch, so the kill follows the request and does not
            // wait for the dialog to be shown.
            killApp();
            return null;
        }
    }

    /**
     * Holds the handler only weakly, so nothing is sent once the handler has been collected.
     */
    private static class CrashSilentTransport extends AsyncTask<Void, Void, Void> {
        private final WeakReference<CrashHandler> handlerRef;
        private final Thread thread;
        private final Throwable throwable;

        CrashSilentTransport(CrashHandler handler, Thread t, Throwable e) {
            handlerRef = new WeakReference<CrashHandler>(handler);
            this.thread = t;
            this.throwable = e;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CrashHandler crashHandler = handlerRef.get();
            if (crashHandler == null) {
                return null;
            }

            // Here beforeSendNeloCrash gates the whole send for all instances, and
            // finishSendNeloCrash runs only after a send. With no callback, every instance is sent
            // to.
            if (crashHandler.crashCallback != null) {
                boolean isSend = crashHandler.crashCallback.beforeSendNeloCrash(throwable);
                if (isSend) {
                    crashHandler.sendCrashToInstances(thread, throwable);
                    crashHandler.crashCallback.finishSendNeloCrash();
                }
            } else {
                crashHandler.sendCrashToInstances(thread, throwable);
            }
            return null;
        }
    }
}
