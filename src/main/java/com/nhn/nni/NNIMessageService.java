/*
 * Runs the NNI push connection as an Android service and leaves the network work to the shared
 * NNINetworkController. onCreate installs a process-wide crash handler and starts NELO crash
 * reporting. It then clears NNIConstant's cached client type and addresses, reloads the client
 * type, resets the controller and hands it this service as its context. Each start command is
 * first checked with NNIVersionChecker. If this copy is not the latest, the service stops itself
 * and forwards the intent to the service resolved for another package; otherwise the intent goes
 * to the controller.
 */
package com.nhn.nni;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import com.nhn.nni.network.NNINetworkController;
import com.nhncorp.nelo2.android.NeloLog;
import com.nhncorp.nelo2.android.NeloSendMode;

import ext.common.device.DeviceIdUtils;

public class NNIMessageService extends Service {
    private NNINetworkController nniNetworkController = null;

    private boolean isRegistered = false;

    /**
     * Changes the caller's intent in place: an action other than register or unregister, or no
     * action at all, is replaced with register, and the package is cleared before resolving.
     */
    private String getServicePackageName(Context context, Intent nniIntent) {
        if(nniIntent == null)
            nniIntent = new Intent(NNIIntent.ACTION_REGISTER);
        else {
            String action = nniIntent.getAction();
            if(action == null || (!action.equals(NNIIntent.ACTION_REGISTER)
                    && !action.equals(NNIIntent.ACTION_UNREGISTER))) {
                nniIntent.setAction(NNIIntent.ACTION_REGISTER);
            }
        }

        nniIntent.setPackage(null); // resolve among all packages, not a fixed one
        // resolveService returns the best match across installed packages, and its priority is
        // logged next to the package name.
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(nniIntent, 0);
        String packageName = resolveInfo.serviceInfo.packageName;
        Log.d("NNI", "pkg : " + packageName + " / priority : " + resolveInfo.priority);
        return packageName;
    }

    /**
     * Reads the level on every call, unlike the cached NNIConstant.getTargetSdkVersion.
     */
    private int getTargetSdkVersion(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        Log.d("NNI", "ApplicationInfo targetSdkVersion : " + appInfo.targetSdkVersion);
        return appInfo.targetSdkVersion;
    }

    /**
     * Intents are dropped when they are null or when the controller has not yet been set by
     * nniStart.
     */
    private void handleRequestIntent(final Intent nniIntent) {
        if(nniIntent != null && nniNetworkController != null) {
            nniNetworkController.SERVICE_handleRequestIntent(nniIntent);
        }
    }

    private void nniStart() {
        nniNetworkController = NNINetworkController.getInstance();
        procOnCreate();
    }

    private void procOnCreate() {
        Logger.d("NPushMessageService procOnCreate");
        // The context must be set first, because NNIConstant.getServicePackageName reads it back
        // from the controller.
        nniNetworkController.setServiceContext(this);

        // Set Service PackageName
        NNIConstant.getServicePackageName();

        nniNetworkController.SERVICE_procOnCreate();
    }

    /**
     * Stops this instance before forwarding, and uses a register intent when none was given.
     */
    private void startAnotherService(Intent nniIntent) {
        stopSelf();
        if(nniIntent == null)
            nniIntent = new Intent(NNIIntent.ACTION_REGISTER);

        // From API 21, startService rejects implicit intents for apps targeting that level, so the
        // intent is made explicit with the resolved package and this same class name.
        if(getTargetSdkVersion(this) < 21) { // API_LEVEL_20
            startService(nniIntent);
        } else {
            String packageName = getServicePackageName(this, nniIntent);
            if(packageName != null) {
                // REQUEST packageName of Service to launch
                nniIntent.setPackage(packageName);
                nniIntent.setClassName(packageName, NNIConstant.SERVICE_CLASS);
                startService(nniIntent);
            }
        }
    }

    @Override
    public void onCreate() {
        // Replaces the default handler for every thread in the process. A crash report is sent
        // only when more than NELO_LOG_SEND_INTERVAL_MS (86,400,000 ms) have passed since the last
        // recorded send.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.e("Main Thread is going to Die!!!", ex);
                if (System.currentTimeMillis() - NNIPreferences.getLastSentService(getApplicationContext()) > NNIConstant.NELO_LOG_SEND_INTERVAL_MS) {
                    try {
						NNINetworkController.getInstance().setShutdown(true);
                        NeloLog.crashWithInstanceName(NNIConstant.NELO_INSTANCE_NAME, ex, "MAIN_THREAD_UNCAUGHT_EXCEPTION",
                                DeviceIdUtils.getDeviceId(getApplicationContext(), 16) + " / " + ex.getMessage());
                    } catch (Exception | Error e) {
                        /* NELO failures are ignored */
                    }
                    // The send time is stored even when sending throws, so a failing report is not
                    // retried within that interval.
                    NNIPreferences.setLastSentService(getApplicationContext(), System.currentTimeMillis());
                }
                try {
                	Thread.sleep(NNIConstant.SLEEP_TIME);
                } catch (InterruptedException ie) {
					Logger.e(ie);
                } finally {
                	// The kill sits in finally, so the process dies even when the 10,000 ms sleep
                	// is interrupted.
                	android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

        // NELO setup failures are swallowed, so the service still starts, only without crash
        // reporting.
        try {
            NeloLog.setSendInitLog(NNIConstant.NELO_INSTANCE_NAME, false);
            NeloLog.initWithInstanceName(NNIConstant.NELO_INSTANCE_NAME, getApplication(), "log-collector.example", 10006, "NNI", NNIConstant.VERSION_NAME);
            NeloLog.setNeloSendMode(NNIConstant.NELO_INSTANCE_NAME, NeloSendMode.ONLY_WIFI_WITH_FILE_SAVE);
        } catch (Exception | Error e) {
            /* NELO failures are ignored */
        }


        // Clearing the caches before reloading makes a new instance in the same process use
        // current preferences rather than values cached by an earlier instance. Loading the client
        // type before the Logger.i calls lets those calls see the real debug state.
        NNIConstant.initClientType();
        NNIConstant.initServerAddress();
        NNIConstant.getClientType(getApplicationContext());
        // Reset before nniStart, which fetches the instance through getInstance.
        NNINetworkController.initInstance();
        Logger.i("NPushMessageService onCreate : " + (getApplication().getPackageName()));
        Logger.i("----------------------- NNI Service Start -----------------------");

        nniStart();
    }

    @Override
    public void onDestroy() {
        Logger.d("NPushMessageService onDestroy");
        // The shutdown flag is set before the controller tears itself down.
        NNINetworkController.getInstance().setShutdown(true);
        nniNetworkController.SERVICE_onDestroy();
    }

    @Override
    public int onStartCommand(Intent nniIntent, int flags, int startId) {
        if(nniIntent != null) {
            Logger.d("NPushMessageService onStartCommand : intent.getAction()=" + nniIntent.getAction());
        }

        // START_NOT_STICKY keeps the system from restarting this outdated copy after it stops.
        if(!NNIVersionChecker.isLatestService(this)) {
            Logger.d("NPushMessageService onStartCommand : priority is low - start another service.");
            startAnotherService(nniIntent);
            return START_NOT_STICKY;
        }

        if(nniIntent != null) {
            handleRequestIntent(nniIntent);
        }

        // START_STICKY lets the system restart the service after it is killed, in which case
        // onStartCommand can receive a null intent; a null intent skips handleRequestIntent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
