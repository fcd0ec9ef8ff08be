/*
 * Static facade for a remote logging client that keeps named logger instances in one shared map,
 * with "NELO_Default" as the target of every overload that takes no instance name. Setters store
 * each setting (enable, debug, log level, send mode, init-log mode, logcat buffers, max file size)
 * in a per-name map and also push it to a live instance. Getters read the live instance first,
 * then that map, then a default. The two init methods copy the stored settings onto a new or
 * existing instance before calling its init, under a lock, and lazily create one shared LogQueue
 * with its LogSendThread and at most one CrashHandler. The level, custom-message and user-id
 * methods check the target with hasInstance and return when it is absent, while resetAll clears
 * the settings, the instance list and the queued events.
 */
package com.navercorp.nelo2.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.util.StringUtils;
import com.navercorp.nelo2.annotation.NeloConf;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Every public entry point is static and forwards to the single instance below, so the settings
 * maps, the crash mode and the lock exist once per process and are shared by all instance names.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class NeloLog {

    private static final String LOG_TAG = "[NELO2] NeloLog";

    /**
     * Get Instance
     */
    private static final NeloLog instance = new NeloLog();

    /**
     * Shared Values
     */
    private static LogQueue logQueue;

    // Created together with logQueue by whichever init method runs first; later inits reuse it, so
    // its debug flag is the one read during that first call.
    private static LogSendThread logSendThread;

    // Set only by startCrashHandler and cleared only by stopDefaultCrashHandler; while it is
    // non-null, startCrashHandler refuses to create another one.
    private static CrashHandler crashHandler = null;

    // Built lazily by getConfiguration and then cached; once set, later init(Application) calls
    // reuse it and do not read the annotation again unless setConfiguration replaces it.
    private static Nelo2Configuration configuration = null;

    // Overwritten by every init call, so it holds the most recent Application; applyCrashMode uses
    // it when restarting the crash handler.
    private static Application application = null;
    // Application context from the latest init; getExternalLogDirectory returns null while it is
    // still unset.
    static Context context = null;

    // Only stored and returned here; resetAll restores it to "NELO_Default".
    private static String crashInstanceName = "NELO_Default";

    // Created on first use by getInstanceList; keys are instance names, and every lookup in this
    // class goes through that method, findInstance or getInstance.
    private static HashMap<String, NeloLogInstance> instanceList = null;

    // Returned by getNeloInstallId, which treats an empty value as not yet available.
    protected static String neloInstallId = "";

    // Held only by initDefaultInstance and initInstance; the setters, getters and logging methods
    // run without it.
    private final Lock lock = new ReentrantLock();

    /**
     * Settings per instance name. Used while the instance does not exist yet and applied when it is initialized.
     */
    private HashMap<String, Boolean> neloEnables = new HashMap<String, Boolean>();

    // Debug flags per instance name; after initInstance runs for a name, this map always holds an
    // entry for it, because that method writes the flag back through setDebug.
    private HashMap<String, Boolean> debugs = new HashMap<String, Boolean>();

    private HashMap<String, Boolean> logcatMainEnables = new HashMap<String, Boolean>();

    private HashMap<String, Boolean> logcatRadioEnables = new HashMap<String, Boolean>();

    private HashMap<String, Boolean> logcatEventsEnables = new HashMap<String, Boolean>();

    // Init-log modes per name; a missing entry falls back to the configuration in default init and
    // to defaultNelo2SendInitLog in named init.
    private HashMap<String, NeloSessionMode> sendInitLogModes = new HashMap<String, NeloSessionMode>();

    private HashMap<String, Nelo2LogLevel> logLevelFilters = new HashMap<String, Nelo2LogLevel>();

    // Send modes per name; applyNeloSendMode writes here even when a live instance already
    // received the value, so a re-created instance keeps it.
    private HashMap<String, NeloSendMode> neloSendModes = new HashMap<String, NeloSendMode>();

    // One crash mode for the whole process, not per name; null means none was chosen, so
    // resolveCrashMode uses the constant default and initDefaultInstance uses the annotation's
    // mode.
    private CrashReportMode crashReportMode = null;

    // Missing entries resolve to 1048576 (1024 × 1024) in resolveMaxFileSize, getMaxFileSize and
    // both init methods.
    private HashMap<String, Integer> maxFileSizes = new HashMap<String, Integer>();

    // Produces the configuration from the @NeloConf annotation of the given Application, or from a
    // null annotation when there is no application yet.
    protected static Nelo2Configuration buildConfiguration(Application application) {
        Nelo2Configuration res;
        if (application != null) {
            // getClass() is the runtime subclass, so the annotation is found only when it sits on
            // the app's own Application subclass; getAnnotation yields null otherwise.
            res =  new Nelo2Configuration(application.getClass().getAnnotation(NeloConf.class));
        } else {
            res = new Nelo2Configuration(null);
        }

        return res;
    }

    // Null until one of the init methods has run; resetAll drains it but does not reset it to
    // null.
    protected static LogQueue getLogQueue() {
        return logQueue;
    }

    protected static LogSendThread getLogSendThread() {
        return logSendThread;
    }

    // Only the static field changes; this method does not touch logSendThread, which was
    // constructed with the queue that existed at its creation.
    protected void setLogQueue(LogQueue logQueue) {
        NeloLog.logQueue = logQueue;
    }

    // Clears the main, radio and events logcat buffers on a background thread; it is an inner
    // class, so clearLogcatInternal creates it from the NeloLog singleton.
    public class LogCatClearAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The commands run in order main, radio, events; the first one that throws stops the
         * sequence, leaving later buffers uncleared, and the result is FALSE. TRUE comes back only
         * when all three ran without an exception.
         */
        @Override
        protected Boolean doInBackground(Void... params) {


            try {
                // Each process is waited for and then destroyed, which also closes its streams.
                NeloLogInstance.runAndRelease("logcat -b main -c");
                NeloLogInstance.runAndRelease("logcat -b radio -c");
                NeloLogInstance.runAndRelease("logcat -b events -c");

            } catch (IOException e) {
                Log.e(LOG_TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed IOException> " + e.getMessage());
                return Boolean.FALSE;
            } catch (Exception e) {
                Log.e(LOG_TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + e.getMessage());
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }

        /**
         * Only delegates to super; the result reaches callers through AsyncTask.get in
         * clearLogcatInternal, not through this callback.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
        }
    }

    // Wraps resolveNeloEnable so the public getters never throw; on an exception the constant
    // defaultNelo2Enable is returned instead of the caller's defaultValue.
    private static boolean readNeloEnable(String instanceName, boolean defaultValue) {
	    try {
	        return NeloLog.getNeloLog().resolveNeloEnable(instanceName, defaultValue);
		} catch (Exception e) {
	        Log.e(LOG_TAG, "[NELO2] getNeloEnable > error occur : " + e.getMessage());
		}

		return Nelo2Constants.defaultNelo2Enable;
	}

	// Lookup order shared by every resolve method: the live instance's value, then the value a
	// setter stored before init, then defaultValue. Example: setNeloEnable("A", false) with no
	// instance A makes this return false; once A exists, A's own flag wins.
	private boolean resolveNeloEnable(String name, boolean defaultValue) {
	    final NeloLogInstance instance = NeloLog.findInstance(name);
	    if(instance != null) {
	        return instance.getNeloEnable();
        } else {
	        if(neloEnables.get(name) != null) {
	            return neloEnables.get(name);
            } else {
	            return defaultValue;
            }
        }
    }



    // Eager singleton created at class load; all per-name settings maps and the init lock live on
    // this one object.
    protected static NeloLog getNeloLog() {
	    return instance;
    }

    /**
     * setNeloSendMode Setter
     */
    private void applyNeloSendMode(String instanceName, NeloSendMode mode) {

		// Updates a live instance at once and also records the mode, so a later init of the same
		// name applies it.
		final NeloLogInstance instance = NeloLog.findInstance(instanceName);
		if(instance != null) {
			instance.setNeloSendMode(mode);
		}

        neloSendModes.put(instanceName, mode);
	}

	// Same three-step lookup as resolveNeloEnable, applied to send modes.
	private NeloSendMode resolveNeloSendMode(String instanceName, NeloSendMode defaultValue) {

        final NeloLogInstance instance = NeloLog.findInstance(instanceName);
        if(instance != null) {
            return instance.getNeloSendMode();
        }
        else {
            if(neloSendModes.get(instanceName) != null) {
                return neloSendModes.get(instanceName);
            }
            else {
                return defaultValue;
            }
        }
	}

	// Returns the default instance's project name, or "" (after hasInstance logs an error) when
	// the default instance does not exist.
	protected static String getDefaultLogSource() {
		return getLogSourceOrEmpty("NELO_Default");
	}

	protected static String getLogSourceOrEmpty(String instanceName) {

		return hasInstance(instanceName)
				? getInstance(instanceName).getProjectName()
				: "";
	}

	// Returns the default instance's project version, or "1.0" when the default instance does not
	// exist.
	protected static String getDefaultLogType() {
		return getLogVersion("NELO_Default");
	}

	protected static String getLogVersion(String instanceName) {

		return hasInstance(instanceName)
				? getInstance(instanceName).getProjectVersion()
				: "1.0";
	}

	// On an exception returns defaultNelo2SendInitLog, not the defaultValue passed in.
	private static NeloSessionMode readSendInitLog(String instanceName, NeloSessionMode defaultValue) {
        try {
            return NeloLog.getNeloLog().resolveSendInitLog(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getSendInitLog > error occur : " + e.getMessage());
        }

        return Nelo2Constants.defaultNelo2SendInitLog;
    }

	private NeloSessionMode resolveSendInitLog(String instanceName, NeloSessionMode defaultValue) {

        final NeloLogInstance instance = NeloLog.findInstance(instanceName);
        if(instance != null) {
            return instance.getSendInitLog();
        }
        else {
            if(sendInitLogModes.get(instanceName) != null) {
                return sendInitLogModes.get(instanceName);
            }
            else {
                return defaultValue;
            }
        }
    }

    // Returns the default instance's session id, or "" when the default instance does not exist.
    protected static String getDefaultUserId() {
        return hasDefaultInstance()
                ?
                getDefaultInstance().getSessionId()
                :
                "";
    }

    protected static String getUserId(String instanceName) {

		return hasInstance(instanceName)
				?
				getInstance(instanceName).getSessionId()
				:
				"";
	}

	protected static Transport getDefaultTransport() {
		return NeloLog.getTransport("NELO_Default");
	}

	// Returns null when the instance is absent or has no transport; an exception during the lookup
	// is logged and also yields null, since transport is still unassigned at that point.
	protected static Transport getTransport(String instanceName) {

        Transport transport = null;

		try
		{
			if(!NeloLog.hasInstance(instanceName)) {
				return null;
			}

			transport = NeloLog.getInstance(instanceName).getTransport();

			if(transport == null) {
				return null;
			}

		} catch (Exception e) {
            Log.e(LOG_TAG, "[Nelo2] Nelo need initialized. : " + e.getMessage());
        }

		return transport;
	}

	// Creates or reuses the default instance under the lock, fills it from the stored settings
	// with the annotation configuration as fallback, and initializes it with the configuration's
	// collector URL, protocol factory, project name and version. Returns false when instance.init
	// fails or anything throws, for example with a null application, whose getApplicationContext
	// call throws into the catch below.
	private boolean initDefaultInstance(Application application) {
        lock.lock();

		try {
            NeloLogInstance instance = getInstanceList().get("NELO_Default");

            // An entry that exists but reports !isInit() is discarded and replaced; an initialized
            // one is kept, its settings are re-applied below and instance.init is still invoked on
            // it.
            if(instance == null || !instance.isInit()) {

                // Removing first means the getDebug call below cannot see the discarded instance.
                getInstanceList().remove("NELO_Default");

                instance = new NeloLogInstance();

                // Read while no entry exists for the name, so the value comes from the debugs map
                // or defaultNelo2Debug, never from the discarded instance.
                boolean debug = getDebug("NELO_Default");

                getInstanceList().put("NELO_Default", instance);

				// Writes a debug flag saved before init back through applyDebug so the new instance
				// and the debugs map agree; without one the annotation config applies below.
				if(debugs.get("NELO_Default") != null) {
					setDebug("NELO_Default", debug);
				}

            }
            else {
                Log.w(LOG_TAG, "[NeloLog] Already NeloLog inited");
            }

            // These statics are replaced on every init, so the latest call decides the application
            // and context used by crash-mode changes and directory lookups.
            NeloLog.application = application;
            NeloLog.context = application.getApplicationContext();
            // If a configuration was cached earlier, for example by a getConfiguration call made
            // while application was still null, that object is kept and the annotation is not read
            // again.
            configuration = NeloLog.getConfiguration();

            // A mode given to setCrashMode before init wins; otherwise the annotation's mode is
            // stored, so later getCrashMode calls return it instead of the constant default.
            this.crashReportMode = this.crashReportMode != null ? this.crashReportMode : getConfiguration().mode();

            // Does nothing and returns false when a crash handler already exists, so
            // re-initializing never replaces it.
            startCrashHandler(application, this.crashReportMode, "NELO_Default");

            // The queue and sender thread are process-wide: only the first init of any instance
            // creates them, and every instance feeds the same queue.
            if (logQueue == null) {
                logQueue = new LogQueue();
                logQueue.setDebug(this.getDebug());
            }

            if(logSendThread == null) {
                logSendThread = new LogSendThread(logQueue);
                logSendThread.setDebug(this.getDebug());
                logSendThread.start();
            }



            // Each setting prefers a value a setter stored before init and otherwise takes the
            // annotation configuration; enable falls back to defaultNelo2Enable and max file size
            // to 1048576, because the configuration is not consulted for those two.
            instance.setDebug(readOrDefault(debugs, "NELO_Default", configuration.debug()));
            instance.setNeloEnable(readOrDefault(neloEnables, "NELO_Default", Nelo2Constants.defaultNelo2Enable));
            instance.setSendInitLog(readOrDefault(sendInitLogModes, "NELO_Default", configuration.getSendInitLog()));
            instance.setNeloSendMode(readOrDefault(neloSendModes, "NELO_Default", configuration.getSendMode()));
            instance.setFileQueueMaxSize(readOrDefault(maxFileSizes, "NELO_Default", 1048576));
			instance.setLogLevelFilter(readOrDefault(logLevelFilters, "NELO_Default", configuration.getLogLevel()));
            instance.setEnableLogcatMain(readOrDefault(logcatMainEnables, "NELO_Default", configuration.getEnableSendLogCatMain()));
            instance.setEnableLogcatRadio(readOrDefault(logcatRadioEnables, "NELO_Default", configuration.getEnableSendLogCatRadio()));
            instance.setEnableLogcatEvents(readOrDefault(logcatEventsEnables, "NELO_Default", configuration.getEnableSendLogCatEvents()));

            // init runs after all settings are applied, so the instance starts with the stored
            // flags; a false result is reported to the caller, as in initInstance.
            if(!instance.init("NELO_Default", application, configuration.getCollectorUrl(), configuration.getProtocolFactory(), configuration.projectName(), configuration.projectVersion())) {
                return false;
            }

			// Log type and source are applied after init and come only from the configuration,
			// because setLogType and setLogSource drop their value while no instance exists.
			instance.setLogType(configuration.logType());
			instance.setLogSource(configuration.logSource());

		} catch (Exception e) {

			// Any exception, including one from instance.init, is logged and reported as false;
			// finally still releases the lock.
			Log.e(LOG_TAG, "[Init] : " + e.getMessage());
			return false;
		}
		finally {
            lock.unlock();
        }

		return true;
	}

    // Same flow as initDefaultInstance for an arbitrary name, but the connection values come from
    // the arguments and every unset setting falls back to a Nelo2Constants default instead of the
    // annotation configuration. The crash handler, if none exists yet, is created with the single
    // stored mode from getCrashMode.
    private boolean initInstance(String instanceName, Application application, String urlString, ProtocolFactory protocolFactory, String projectName, String projectVersion, String projectType) {

        lock.lock();

        try {


			NeloLogInstance instance = NeloLog.getInstanceList().get(instanceName);
			if(instance == null || !instance.isInit()) {

				NeloLog.getInstanceList().remove(instanceName);

				instance = new NeloLogInstance();

				// Read before the new instance is put in the map, so it comes from the debugs map
				// or defaultNelo2Debug.
				boolean debug = NeloLog.getDebug(instanceName);

				NeloLog.getInstanceList().put(instanceName, instance);

                // Written back unconditionally, unlike the default path, so debugs holds an entry
                // for this name afterward and the readOrDefault call below returns that same
                // value.
                NeloLog.setDebug(instanceName, debug);
			}
			else {
				Log.w(LOG_TAG, "[NeloLog] Already NeloLog inited");
			}

			NeloLog.application = application;
			NeloLog.context = application.getApplicationContext();


			if (logQueue == null) {
				logQueue = new LogQueue();
				logQueue.setDebug(NeloLog.getDebug(instanceName));
			}

			if(logSendThread == null) {
				logSendThread = new LogSendThread(logQueue);
				logSendThread.setDebug(NeloLog.getDebug(instanceName));
				logSendThread.start();
			}

			// The first handler created anywhere is bound to the name passed here; if the default
			// or another instance started one earlier, this call changes nothing.
			startCrashHandler(NeloLog.application, this.getCrashMode(), instanceName);


			// Unset settings take Nelo2Constants defaults here, so a named instance ignores any
			// @NeloConf annotation.
			instance.setDebug(readOrDefault(debugs, instanceName, Nelo2Constants.defaultNelo2Debug));
			instance.setNeloEnable(readOrDefault(neloEnables, instanceName, Nelo2Constants.defaultNelo2Enable));
			instance.setSendInitLog(readOrDefault(sendInitLogModes, instanceName, Nelo2Constants.defaultNelo2SendInitLog));
			instance.setNeloSendMode(readOrDefault(neloSendModes, instanceName, Nelo2Constants.defaultNelo2SendMode));
			instance.setFileQueueMaxSize(readOrDefault(maxFileSizes, instanceName, 1048576));
			instance.setLogLevelFilter(readOrDefault(logLevelFilters, instanceName, Nelo2Constants.defaultLogLevelFilter));
			instance.setEnableLogcatMain(readOrDefault(logcatMainEnables, instanceName, Nelo2Constants.defaultNelo2EnableLogcat));
			instance.setEnableLogcatRadio(readOrDefault(logcatRadioEnables, instanceName, Nelo2Constants.defaultNelo2EnableLogcat));
			instance.setEnableLogcatEvents(readOrDefault(logcatEventsEnables, instanceName, Nelo2Constants.defaultNelo2EnableLogcat));

			// projectType reaches init only on this path; the default path's init call takes no
			// project type.
			final boolean res = instance.init(instanceName, application, urlString, protocolFactory, projectName, projectVersion, projectType);

			if(!res) {
				return false;
			}

			instance.setLogType(NeloLog.getLogType(instanceName));
			instance.setLogSource(NeloLog.getLogSource(instanceName));



		} catch (Exception e) {

			Log.e(LOG_TAG, "[Init] error occur : " + e.getMessage());
			return false;
		}
		finally {
			lock.unlock();
		}

		return true;
	}

	// Replaces the cached configuration; initDefaultInstance reads it through getConfiguration, so
	// setting it before init(Application) overrides the annotation.
	protected static void setConfiguration(Nelo2Configuration configuration) {
		NeloLog.configuration = configuration;
	}

	// Stops the current handler, stores the mode, then starts a handler for "NELO_Default" with
	// the last initialized application. If the stop is refused because the stored handler is no
	// longer the thread default or its stopCrashHandler fails, crashHandler stays set, the start
	// returns false and only the stored mode changes. With no handler at all, a new one is
	// created, with a null application if no init has run.
	private void applyCrashMode(CrashReportMode crashReportMode) {

        stopDefaultCrashHandler();

        this.crashReportMode = crashReportMode;

        startCrashHandler(application, crashReportMode, "NELO_Default");
    }

    // Setter pattern shared by the apply methods: update the live instance when one exists, and
    // always record the value in the per-name map so a later init or resolve sees it even after
    // the instance is replaced.
    private void applyDebug(String name, boolean debug) {

		final NeloLogInstance instance = NeloLog.findInstance(name);
		if(instance != null) {
			instance.setDebug(debug);
		}

        debugs.put(name, debug);
	}

	// Also forwards the flag to the instance's transport when it has one, so a running transport
	// picks up the change without re-init; before init only the map is updated.
	private void applyLogcatEvents(String name, boolean enable) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            instance.setEnableLogcatEvents(enable);
            Transport transport = instance.getTransport();

            if(transport != null) {
                transport.setEnableLogcatEvents(enable);
            }
        }

        logcatEventsEnables.put(name, enable);
    }

    // Same as applyLogcatEvents for the main buffer: instance, its transport if any, then the
    // stored map.
    private void applyLogcatMain(String name, boolean enable) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            instance.setEnableLogcatMain(enable);
            Transport transport = instance.getTransport();

            if(transport != null) {
                transport.setEnableLogcatMain(enable);
            }
        }

        logcatMainEnables.put(name, enable);
    }

    // Same as applyLogcatEvents for the radio buffer.
    private void applyLogcatRadio(String name, boolean enable) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            instance.setEnableLogcatRadio(enable);

            Transport transport = instance.getTransport();

            if(transport != null) {
                transport.setEnableLogcatRadio(enable);
            }
        }

        logcatRadioEnables.put(name, enable);
    }

	// The filter is stored even when applied live, so a re-created instance keeps it.
	private void applyLogLevelFilter(String instanceName, Nelo2LogLevel logLevel) {

		final NeloLogInstance instance = NeloLog.findInstance(instanceName);
		if(instance != null) {
			instance.setLogLevelFilter(logLevel);
		}

		logLevelFilters.put(instanceName, logLevel);
	}

	// A stored null counts as absent. Example: with debugs holding {"A": true}, key "A" yields
	// true and key "B" yields defaultValue; an exception from the map is logged and also yields
	// defaultValue.
	private <T> T readOrDefault(Map<String, T> map, String key, T defaultValue) {

		T res;

        try {
            T value = map.get(key);
            res = value != null ? value : defaultValue;

        } catch (Exception e) {
            res = defaultValue;
            Log.e(LOG_TAG, "[checkInitValue] error occur : " + e.getMessage() + " / default : " + defaultValue);
        }

        return res;
    }

	// Goes through hasInstance, so an absent default instance also writes an error to logcat.
	private static boolean hasDefaultInstance() {
        boolean res = NeloLog.hasInstance("NELO_Default");
        return res;
    }

	// Stores the size per name and applies it at once when the instance exists.
	private void applyMaxFileSize(String instanceName, int maxFileSize) {

		final NeloLogInstance instance = NeloLog.findInstance(instanceName);
		if(instance != null) {
			instance.setFileQueueMaxSize(maxFileSize);
		}

		maxFileSizes.put(instanceName, maxFileSize);
	}

	// Example: with no instance "A" and nothing stored, returns 1048576; after setMaxFileSize("A",
	// 2048) it returns 2048 until instance A exists, and from then on A's own value.
	private int resolveMaxFileSize(String instanceName) {

		final NeloLogInstance instance = NeloLog.findInstance(instanceName);
		if(instance != null) {
			return instance.getFileQueueMaxSize();
		}
		else {
			if(maxFileSizes.get(instanceName) != null) {
				return maxFileSizes.get(instanceName);
			}
			else {
				return 1048576;
			}
		}
	}

	// Runs the logcat clearing task and blocks the calling thread until it finishes, returning the
	// task's result.
	public static boolean clearLogcat() {

		return NeloLog.getNeloLog().clearLogcatInternal();
	}

    // AsyncTask.get waits for doInBackground; an interruption or an exception inside the task
    // makes the result false.
    private Boolean clearLogcatInternal() {
        boolean result = false;
        AsyncTask<Void, Void, Boolean> asyncTask = new LogCatClearAsyncTask().execute();

        try {
            result = asyncTask.get();
        } catch (InterruptedException e) {
            return Boolean.FALSE;
        } catch (ExecutionException e) {
            return Boolean.FALSE;
        }

        return result;
    }

	// getInstance returns a non-null instance or throws RuntimeException, so an absent name ends
	// in the catch, which logs an error and yields false. Every guarded call made before init
	// therefore logs an error.
	private static boolean hasInstance(String name) {
		boolean isOk = false;

		try {

			NeloLogInstance instance = getInstance(name);

			if (instance != null) {
				isOk = true;
			}
			else {
				Log.e(LOG_TAG, "[Nelo2] Nelo need initialized. ");
			}

		} catch (Exception e) {
			Log.e(LOG_TAG, "[Nelo2] Nelo need initialized. : " + e.getMessage());
		}

		return isOk;
	}

	// The flag is stored per name, so disabling before init takes effect as soon as the instance
	// is created.
	private void applyNeloEnable(String instanceName, boolean isEnable) {

		final NeloLogInstance instance = NeloLog.findInstance(instanceName);
		if(instance != null) {
			instance.setNeloEnable(isEnable);
		}

		neloEnables.put(instanceName, isEnable);
	}

	// Clears all stored settings and instances; the shared queue and sender thread objects stay in
	// place and are reused by the next init.
	protected static void resetAll() {

        NeloLog.getNeloLog().clearState();
    }

	// Resets the singleton's state to what it was before any setter or init ran.
	private void clearState() {

        neloEnables.clear();

        debugs.clear();

        logcatMainEnables.clear();

        logcatRadioEnables.clear();

        logcatEventsEnables.clear();

        sendInitLogModes.clear();

        logLevelFilters.clear();

        neloSendModes.clear();

        this.crashReportMode = null;

        maxFileSizes.clear();

        crashInstanceName = "NELO_Default";

        getInstanceList().clear();

        // Removes the crash handler only if it is still the thread's default handler; otherwise
        // crashHandler stays set and the next init will not create a new one.
        stopDefaultCrashHandler();

        // Drains queued events one by one and discards them, so events queued before the reset are
        // not handed to the shared sender.
        while (logQueue != null && logQueue.size() > 0) {
            logQueue.get();
        }
    }

    private void applySendInitLog(String name, NeloSessionMode mode) {

		final NeloLogInstance instance = NeloLog.findInstance(name);
		if(instance != null) {
			instance.setSendInitLog(mode);
		}

		sendInitLogModes.put(name, mode);
	}



    // Adds getFileQueueCount of every initialized instance; uninitialized or null entries add 0.
    // Example: A initialized reporting 3 and B not initialized gives 3.
    public static long getAllNeloSaveLogFileSize() {

        long res = 0L;

        for(Map.Entry<String, NeloLogInstance> instance : getInstanceList().entrySet()) {

            String instanceName = instance.getKey();
            NeloLogInstance value = instance.getValue();

            if(value != null && value.isInit()) {
                res += value.getFileQueueCount();
            }
        }

        return res;
    }

    // Null until an init method has run.
    public static final Application getAndroidApplication() {
        return application;
    }

    public static String getCrashInstanceName() {
        return crashInstanceName;
    }

    // Returns the one mode shared by all instances: set by setCrashMode or by default init,
    // otherwise defaultNelo2CrashReportMode.
    public static CrashReportMode getCrashMode() {
        return NeloLog.getNeloLog().resolveCrashMode();
    }

    // Creates the map on first use; no instance is created here, so an empty map means no init has
    // run or resetAll cleared it.
    public static HashMap<String, NeloLogInstance> getInstanceList() {

		if(instanceList == null) {
			instanceList = new HashMap<String, NeloLogInstance>();
		}

		return instanceList;
	}

    // Returns "" and logs an error while the id is empty.
    public static String getNeloInstallId() {

		if(StringUtils.isNotEmpty(neloInstallId)) {
			return neloInstallId;
		}
		else {
			Log.e(LOG_TAG, "[NeloLog] neloInstallID is null. It need to NeloLog.init(). ");
			return "";
		}
	}

    // Sends the crash report through the default instance only; when that instance is absent the
    // report is dropped after hasInstance logs an error.
    protected static void sendBrokenInfo(BrokenInfo brokenInfo, String projectVersion, String crashMessage, String crashStackTrace, String threadInfo) {

		if(!hasDefaultInstance()) {
			return;
		}

		NeloLogInstance instance = NeloLog.getDefaultInstance();
		instance.sendFatalCrash(brokenInfo, projectVersion, crashMessage, crashStackTrace, threadInfo);

	}

	// Same as sendBrokenInfo for a named instance.
	protected static void sendBrokenInfoTo(String instanceName, BrokenInfo brokenInfo, String projectVersion, String crashMessage, String crashStackTrace, String threadInfo) {

		if(!hasInstance(instanceName)) {
			return;
		}

		NeloLogInstance instance = NeloLog.getInstance(instanceName);
		instance.sendFatalCrash(brokenInfo, projectVersion, crashMessage, crashStackTrace, threadInfo);

	}

    // Drains the shared queue synchronously through the default instance's transport, whichever
    // instance queued each event. An uninitialized default instance raises an exception that is
    // caught and logged before anything is taken off the queue; an absent one also ends in the
    // catch, because getDefaultInstance throws.
    private synchronized void flushInternal() {


        try {

            NeloLogInstance instance = NeloLog.getDefaultInstance();
            if (instance != null) {

                if (!instance.isInit()) {
                    throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
                }

                // Each event is taken off the queue before it is sent, so an exception during a
                // send ends the loop with that event already removed.
                while (logQueue.size() > 0) {
                    NeloEvent event = logQueue.get();
                    NeloLog.getDefaultInstance().getTransport().sendNeloEvent(event);
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "[flushInternal] : " + e.getMessage());
        }
    }

    // Builds the configuration on first use and caches it; with no application yet it is built
    // from a null annotation and stays cached, so a later init(Application) reuses it.
    protected static Nelo2Configuration getConfiguration() {

		if (configuration == null) {
			if (application == null) { Log.i(LOG_TAG, "[NeloLog] getConfig : empty nelo2Configuration"); }
			configuration = buildConfiguration(application);
		}

		return configuration;
	}

    // Throws IllegalStateException when no handler exists, so callers must check first or run
    // after an init has created one.
    protected static CrashHandler getCrashHandler() {

		if (NeloLog.crashHandler == null) {
			throw new IllegalStateException("Cannot access crashHandler before NELO2#init");
		}
		return NeloLog.crashHandler;
	}

    // crashReportMode is null until setCrashMode or default init stores a mode.
    private CrashReportMode resolveCrashMode() {
        return this.crashReportMode != null ? this.crashReportMode : Nelo2Constants.defaultNelo2CrashReportMode;
    }

    // On an exception returns defaultNelo2Debug, not the defaultValue passed in.
    private static boolean readDebug(String instanceName, boolean defaultValue) {
        boolean isDebug = Nelo2Constants.defaultNelo2Debug;

        try {
            isDebug = NeloLog.getNeloLog().resolveDebug(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] getDebug > error occur : " + e.getMessage());
        }

        return isDebug;
    }

    // Example: setDebug("A", true) before init stores {A: true}, so resolveDebug("A", false)
    // returns true; once instance A exists its getDebug result wins.
    private boolean resolveDebug(String name, boolean defaultValue) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            return instance.getDebug();
        } else {
            if(debugs.get(name) != null) {
                return debugs.get(name);
            } else {
                return defaultValue;
            }
        }
    }

    // The three logcat resolvers read the instance's get...Value accessor first, then the per-name
    // map, then defaultValue.
    private Boolean resolveLogcatEvents(String name, boolean defaultValue) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            return instance.getEnableLogcatEventsValue();
        } else {
            if(logcatEventsEnables.get(name) != null) {
                return logcatEventsEnables.get(name);
            } else {
                return defaultValue;
            }
        }
    }

    private Boolean resolveLogcatMain(String name, boolean defaultValue) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            return instance.getEnableLogcatMainValue();
        } else {
            if(logcatMainEnables.get(name) != null) {
                return logcatMainEnables.get(name);
            } else {
                return defaultValue;
            }
        }
    }

    private Boolean resolveLogcatRadio(String name, boolean defaultValue) {

        final NeloLogInstance instance = NeloLog.findInstance(name);
        if(instance != null) {
            return instance.getEnableLogcatRadioValue();
        } else {
            if(logcatRadioEnables.get(name) != null) {
                return logcatRadioEnables.get(name);
            } else {
                return defaultValue;
            }
        }
    }

    // Used only as the fallback of resolveLogDirectory when that lookup throws. Returns the app's
    // external files directory with "nelo" appended when WRITE_EXTERNAL_STORAGE is granted to the
    // package, and null when the permission is missing, no init has set context, or no
    // PackageManager is returned.
    @Nullable
    private static String getExternalLogDirectory() {

        if (NeloLog.context == null) {
            return null;
        }

        PackageManager pm = NeloLog.context.getPackageManager();

        if (pm != null && PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", NeloLog.context.getPackageName())) {
            File externalName = NeloLog.context.getExternalFilesDir(null);
            return externalName.getPath() + File.separator + "nelo";
        }

        return null;
    }

    // Only stores the name; getCrashInstanceName returns it and resetAll restores "NELO_Default".
    public static void setCrashInstanceName(String instanceName) {
        NeloLog.crashInstanceName = instanceName;
    }

    // Logs and returns when no handler exists rather than letting getCrashHandler throw, so a
    // callback set before init is not kept.
    public static void setNeloCrashCallback(NeloCrashCallback neloCrashCallback) {

        if(crashHandler == null) {
            Log.e(LOG_TAG, "[NeloLog] crashHandler is null. It need to NeloLog.init().");
            return;
        }

        getCrashHandler().setNeloCrashCallback(neloCrashCallback);
    }

    // clearSavedNeloLogFile uses this as the root for its scan, whichever instances exist.
    @Nullable
    private static String getDefaultLogDirectory() {

		return resolveLogDirectory("NELO_Default");
	}

	// Returns the named instance's storage path, or the device data directory path when the
	// instance is absent; only if that lookup throws does it fall back to the external directory,
	// which may be null.
	@Nullable
	static String resolveLogDirectory(String instanceName) {
		final String result;

		try {
            if(hasInstance(instanceName)) {
                result = getInstance(instanceName).getStoragePath();
            } else {
                result = Environment.getDataDirectory().getAbsolutePath();
            }
		} catch (Exception e) {
            return getExternalLogDirectory();
		}

		return result;
	}

	// Throws RuntimeException when no default instance exists; callers guard it with
	// hasDefaultInstance.
	protected static NeloLogInstance getDefaultInstance() {
		return NeloLog.getInstance("NELO_Default");
	}

	// Either returns a non-null instance or throws RuntimeException; the catch only logs a failure
	// of the map lookup itself before the same throw.
	protected static NeloLogInstance getInstance(String name) {

		try {
			NeloLogInstance instance = getInstanceList().get(name);

			if(instance != null) {
				return instance;
			}
		}
		catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2 > getInstance] Nelo need initialized ", e);
		}

		throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
	}


	// Identical to getDefaultInstance: returns the default instance or throws.
	protected static NeloLogInstance requireDefaultInstance() {

        return getInstance("NELO_Default");
    }

	// Plain map lookup that returns null for an absent name, with no logging and no throw; the
	// apply and resolve methods use it so settings work before init.
	protected static NeloLogInstance findInstance(String instanceName) {

		return getInstanceList().get(instanceName);
	}

	// Same three-step lookup as the other resolve methods, for log level filters.
	private Nelo2LogLevel resolveLogLevelFilter(String name, Nelo2LogLevel defaultValue) {

		final NeloLogInstance instance = NeloLog.findInstance(name);
		if(instance != null) {
			return instance.getLogLevelFilter();
		} else {
			if(logLevelFilters.get(name) != null) {
				return logLevelFilters.get(name);
			} else {
				return defaultValue;
			}
		}
	}

    // Creates the process's single CrashHandler with the instance's current debug flag. Returns
    // false when one is already stored or the thread's default uncaught handler is already a
    // CrashHandler, so the first instance started owns crash reporting. Example: initializing "A"
    // and then the default instance leaves the handler bound to "A".
    public boolean startCrashHandler(Application application, CrashReportMode crashMode, String instanceName) {

        boolean isOK = false;

        if(crashHandler != null) {
            Log.w(LOG_TAG, "[startCrashHandler] crashHandler already inited.");
            return false;
        }

        if(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
            return false;
        }

        // Constructing the handler is the only step taken here; isOK is true whenever this line is
        // reached.
        CrashHandler crashHandler = new CrashHandler(application, crashMode, instanceName, getDebug(instanceName));
        isOK = true;
        NeloLog.crashHandler = crashHandler;

        return isOK;
    }

    // Clears crashHandler only if it is still the thread's default handler and its
    // stopCrashHandler reports success; any other state leaves it set and returns false.
    private boolean stopDefaultCrashHandler() {

        if(crashHandler == null) {
            return false;
        }
        if(crashHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            return false;
        }
        if(!crashHandler.stopCrashHandler()) {
            return false;
        }
        crashHandler = null;

        return true;
    }

    /**
     * CrashReport Custom Parameter PARAMETER == KEY/VALUE 를 설정합니다.
     *
     * @param name  nelo에 전달될 key 값
     * @param value nelo에 전달될 value값
     */
    public static void putCustomMessage(String name, String value) {

        // The key and value are dropped, after an error log, when no default instance exists;
        // nothing is stored for a later init.
        if(!hasDefaultInstance()) {
            return;
        }

        getDefaultInstance().putCustomMessage(name, value);
    }

	// Same as the default overload for a named instance.
	public static void putCustomMessage(String instanceName, String name, String value) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).putCustomMessage(name, value);
	}

    // Unlike the other default-instance methods this does not check hasDefaultInstance:
    // requireDefaultInstance throws RuntimeException when the default instance is absent, and that
    // exception reaches the caller.
    public static void sendLogcat(String projectVersion, String crashMessage, String logType) {

        NeloLogInstance instance = NeloLog.requireDefaultInstance();

        if(instance != null) {
            instance.sendLogCat(projectVersion, crashMessage, logType);
        }
    }

    // Passes a null log type to the instance.
    public static void sendLogcat(String projectVersion, String crashMessage) {

        sendLogcat(projectVersion, crashMessage, null);
    }

    // Guarded by hasInstance, so an absent name returns after an error log instead of throwing.
    public static void sendLogcatWithInstanceName(String instanceName, String projectVersion, String crashMessage, String logType) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).sendLogCat(projectVersion, crashMessage, logType);
	}

    public static void sendLogcatWithInstanceName(String instanceName, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).sendLogCat(projectVersion, crashMessage, null);
	}

    // Clears the default instance's custom messages; returns after an error log when it is absent.
    public static void clearCustomMessage() {

        if(!hasDefaultInstance()) {
            return;
        }
        getDefaultInstance().clearCustomMessage();
    }

	public static void clearCustomMessage(String instanceName) {

		if(!hasInstance(instanceName)) {
			return;
		}
		getInstance(instanceName).clearCustomMessage();
	}

    // Removes one custom key from the default instance; no effect before init.
    public static void removeCustomMessage(String key) {

        if(!hasDefaultInstance()) {
            return;
        }
        getDefaultInstance().removeCustomMessage(key);
    }

	public static void removeCustomMessage(String instanceName, String key) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).removeCustomMessage(key);
	}

    /**
     * NELO2 User ID setter
     *
     * @param userID nelo에 넘길 UserID 값
     */
    public static void setUserID(String userID) {

        // Ignored before init, because the user id is not stored anywhere until an instance
        // exists.
        if(!hasDefaultInstance()) {
            return;
        }
        getDefaultInstance().setUserId(userID);
    }

	public static void setUserID(String instanceName, String userID) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).setUserId(userID);
	}

	/**
	 * 파일이름으로 덤프파일을 전송합니다.
	 */
	public static void sendAndroidNDKDump(String dumpName, String dumpFilePath, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		// Uses "Android NDK Dump" as the message and "Native" as the log type for the default
		// instance.
		sendAndroidNDKDump("NELO_Default", dumpName, "Android NDK Dump", "Native", dumpFilePath, isDeleteFile, callback);
	}

	/**
	 * 파일이름으로 덤프파일을 전송합니다.
	 */
	public static void sendAndroidNDKDump(String dumpName, String crashMessage, String logType, String dumpFilePath, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		sendAndroidNDKDump("NELO_Default", dumpName, crashMessage, logType, dumpFilePath, isDeleteFile, callback);
	}

	/**
	 * 파일이름으로 특정 인스턴스의 Dump 파일을 전송합니다.
	 */
	public static void sendAndroidNDKDump(String instanceName, String dumpName, String dumpFilePath, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		sendAndroidNDKDump(instanceName, dumpName, "Android NDK Dump", "Native", dumpFilePath, isDeleteFile, callback);
	}

	/**
	 * 파일이름으로 특정 인스턴스의 Dump 파일을 전송합니다.
	 */
	public static void sendAndroidNDKDump(String instanceName, String dumpName, String crashMessage, String logType, String dumpFilePath, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		// A missing path or a directory is logged and skipped; the callback is not invoked on
		// those paths.
		File dumpFile = new File(dumpFilePath);

		if(!dumpFile.exists()) {
			Log.e(LOG_TAG, "[NeloLog] NDK Dump file not exist : " + dumpFilePath);
		}
		else {
			if(dumpFile.isFile()) {
				sendAndroidNDKDump(instanceName, dumpName, crashMessage, logType, dumpFile, isDeleteFile, callback);
			}
			else {
				Log.e(LOG_TAG, "[NeloLog] NDK Dump file path exist  but it's not a file : " + dumpFilePath);
			}
		}
	}

	// Default-instance shortcut with the standard message and log type.
	public static void sendAndroidNDKDump(String dumpName, File eventFileObj, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		sendAndroidNDKDump("NELO_Default", dumpName, "Android NDK Dump", "Native", eventFileObj, isDeleteFile, callback);
	}

	public static void sendAndroidNDKDump(String instanceName, String dumpName, File eventFileObj, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		sendAndroidNDKDump(instanceName, dumpName, "Android NDK Dump", "Native", eventFileObj, isDeleteFile, callback);
	}

	public static void sendAndroidNDKDump(String dumpName, String crashMessage, String logType, File eventFileObj, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		sendAndroidNDKDump("NELO_Default", dumpName, crashMessage, logType, eventFileObj, isDeleteFile, callback);
	}

	/**
	 * 특정 인스턴스의 Dump 파일을 전송합니다.
	 */
	public static void sendAndroidNDKDump(String instanceName, String dumpName, String crashMessage, String logType, File eventFileObj, boolean isDeleteFile, NeloSendNDKDumpCallback callback) {

		// Uses findInstance, so an absent instance drops the dump with no log and no callback
		// call.
		NeloLogInstance instance = NeloLog.findInstance(instanceName);

		if(instance != null) {
			instance.sendNdkDump(dumpName, crashMessage, logType, eventFileObj, isDeleteFile, callback);
		}
	}

    // Works before init: returns a value stored by setNeloEnable, or defaultNelo2Enable.
    public static boolean getNeloEnable() {
        return readNeloEnable("NELO_Default", Nelo2Constants.defaultNelo2Enable);
    }

	public static boolean getNeloEnable(String instanceName) {
		return readNeloEnable(instanceName, Nelo2Constants.defaultNelo2Enable);
	}

	public static long getNeloSaveLogFileSize() {
		return getNeloSaveLogFileSize("NELO_Default");
	}

	// Returns 0 when the instance is absent or not initialized; otherwise returns the instance's
	// getFileQueueCount.
	public static long getNeloSaveLogFileSize(String instanceName) {
		long totalFileSize = 0;

		NeloLogInstance instance = findInstance(instanceName);

		if(instance != null && instance.isInit()) {
			totalFileSize = instance.getFileQueueCount();
		}

		return totalFileSize;
	}

    // Reads the default instance's flag, then the stored value, then defaultNelo2Debug.
    public static boolean getDebug() {
        return readDebug("NELO_Default", Nelo2Constants.defaultNelo2Debug);
    }

	public static boolean getDebug(String instanceName) {
		return readDebug(instanceName, Nelo2Constants.defaultNelo2Debug);
	}

    // Returns the events-buffer flag for the default instance with defaultNelo2EnableLogcat as the
    // fallback.
    public static boolean getEnableLogcatEvents() {
        return getEnableLogcatEvents("NELO_Default", Nelo2Constants.defaultNelo2EnableLogcat);
    }

	public static boolean getEnableLogcatEvents(String instanceName) {
		return getEnableLogcatEvents(instanceName, Nelo2Constants.defaultNelo2EnableLogcat);
	}

    public static boolean getEnableLogcatMain() {
        return getEnableLogcatMain("NELO_Default", Nelo2Constants.defaultNelo2EnableLogcat);
    }

	public static boolean getEnableLogcatMain(String instanceName) {
		return getEnableLogcatMain(instanceName, Nelo2Constants.defaultNelo2EnableLogcat);
	}

    public static boolean getEnableLogcatRadio() {
        return getEnableLogcatRadio("NELO_Default", Nelo2Constants.defaultNelo2EnableLogcat);
    }

	public static boolean getEnableLogcatRadio(String instanceName) {
		return getEnableLogcatRadio(instanceName, Nelo2Constants.defaultNelo2EnableLogcat);
	}

    // Returns the default instance's init-log mode, a stored one, or defaultNelo2SendInitLog.
    public static NeloSessionMode getSendInitLog() {
        return readSendInitLog("NELO_Default", Nelo2Constants.defaultNelo2SendInitLog);
    }

	public static NeloSessionMode getSendInitLog(String instanceName) {
		return readSendInitLog(instanceName, Nelo2Constants.defaultNelo2SendInitLog);
	}

	// Returns the default instance's filter, a stored one, or defaultLogLevelFilter.
	public static Nelo2LogLevel getLogLevelFilter() {
		return getLogLevelFilter("NELO_Default", Nelo2Constants.defaultLogLevelFilter);
	}

	public static Nelo2LogLevel getLogLevelFilter(String instanceName) {
		return getLogLevelFilter(instanceName, Nelo2Constants.defaultLogLevelFilter);
	}

	public static int getMaxFileSize() {
		return getMaxFileSize("NELO_Default");
	}

	// Returns the live or stored size; any exception is logged and 1048576 is returned.
	public static int getMaxFileSize(String instanceName) {
		try {
			return NeloLog.getNeloLog().resolveMaxFileSize(instanceName);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] getMaxFileSize > error occur : " + e.getMessage());
		}

		return 1048576;
	}

	// Returns the default instance's send mode, a stored one, or defaultNelo2SendMode.
	public static NeloSendMode getNeloSendMode() {
		return getNeloSendMode("NELO_Default", Nelo2Constants.defaultNelo2SendMode);
	}

	public static NeloSendMode getNeloSendMode(String instanceName) {
		return getNeloSendMode(instanceName, Nelo2Constants.defaultNelo2SendMode);
	}

	public static String getLogSource() {
		return getLogSource("NELO_Default");
	}

	// Only live instances hold a log source, so before init this returns "" after hasInstance logs
	// an error.
	public static String getLogSource(String instanceName) {
		String res = "";

		res = hasInstance(instanceName)
				?
				getInstance(instanceName).getLogSource()
				:
				"";

		return res;
	}

	public static String getLogType() {
		return getLogType("NELO_Default");
	}

	// Same as getLogSource, for the log type.
	public static String getLogType(String instanceName) {
		String res = "";

		res = hasInstance(instanceName)
				?
				getInstance(instanceName).getLogType()
				:
				"";

		return res;
	}

	// On an exception returns defaultNelo2EnableLogcat rather than the defaultValue passed in.
	public static boolean getEnableLogcatEvents(String instanceName, boolean defaultValue) {
        try {
            return NeloLog.getNeloLog().resolveLogcatEvents(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
        }
        return Nelo2Constants.defaultNelo2EnableLogcat;
    }

	public static boolean getEnableLogcatMain(String instanceName, boolean defaultValue) {

        try {

            return NeloLog.getNeloLog().resolveLogcatMain(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
        }
        return Nelo2Constants.defaultNelo2EnableLogcat;
    }

	public static boolean getEnableLogcatRadio(String instanceName, boolean defaultValue) {

        try {
            return NeloLog.getNeloLog().resolveLogcatRadio(instanceName, defaultValue);
        } catch (Exception e) {
            Log.e(LOG_TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
        }
        return Nelo2Constants.defaultNelo2EnableLogcat;
    }

	// On an exception returns defaultNelo2SendMode rather than the defaultMode passed in.
	public static NeloSendMode getNeloSendMode(String instanceName, NeloSendMode defaultMode) {
		try {
			return NeloLog.getNeloLog().resolveNeloSendMode(instanceName, defaultMode);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] getNeloSendMode > error occur : " + e.getMessage());
		}

		return Nelo2Constants.defaultNelo2SendMode;
	}

	// On an exception returns defaultLogLevelFilter rather than the defaultLogLevel passed in.
	public static Nelo2LogLevel getLogLevelFilter(String instanceName, Nelo2LogLevel defaultLogLevel) {

		try {
			return NeloLog.getNeloLog().resolveLogLevelFilter(instanceName, defaultLogLevel);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] getLogLevelFilter > error occur : " + e.getMessage());
		}

		return Nelo2Constants.defaultLogLevelFilter;
	}

	// Passes "" as the project type.
	public static boolean initWithInstanceName(String instanceName, Application application, String urlString, ProtocolFactory protocolFactory, String projectName, String projectVersion) {

		return NeloLog.getNeloLog().initInstance(instanceName, application, urlString, protocolFactory, projectName, projectVersion, "");
    }
    public static boolean initWithInstanceName(String instanceName, Application application, String urlString, ProtocolFactory protocolFactory, String projectName, String projectVersion, String projectType) {

		return NeloLog.getNeloLog().initInstance(instanceName, application, urlString, protocolFactory, projectName, projectVersion, projectType);
    }

    // Explicit-argument init of "NELO_Default"; unlike init(Application) it ignores the annotation
    // configuration and uses Nelo2Constants defaults for unset settings.
    public static boolean init(Application application, String urlString, ProtocolFactory protocolFactory, String projectName, String projectVersion) {

		return NeloLog.getNeloLog().initInstance("NELO_Default", application, urlString, protocolFactory, projectName, projectVersion, "");
    }

    public static boolean init(Application application, String urlString, ProtocolFactory protocolFactory, String projectName, String projectVersion, String projectType) {

        return NeloLog.getNeloLog().initInstance("NELO_Default", application, urlString, protocolFactory, projectName, projectVersion, projectType);
    }

	/**
	 * 기본(Default) 인스턴스를 Init합니다.
	 */
	public static boolean init(Application application) {

		// Annotation-driven init of the default instance through initDefaultInstance.
		return getNeloLog().initDefaultInstance(application);
	}

	/**
	 * Instance 가 Init되었는지 확인합니다.
	 */
	public static boolean isInit() {

		// Returns false, after an error log from hasInstance, when the default instance does not
		// exist.
		if(!hasDefaultInstance()) {
			return false;
		}

		return getDefaultInstance().isInit();
	}

	// Reads the map directly, so unlike isInit() an absent name returns false without logging.
	public static boolean isInit(String instanceName) {

		boolean res = false;
		NeloLogInstance logInstance = NeloLog.getInstanceList().get(instanceName);

		if(logInstance != null) {
			res = logInstance.isInit();
		}

		return res;
	}

    /**
     * Debug 여부를 설정합니다
     *
     * @param isDebug 디버그 여부
     */
    public static void setDebug(boolean isDebug) {
        setDebug("NELO_Default", isDebug);
    }

	// Works before and after init: the value is stored per name and applied to a live instance;
	// exceptions are logged and swallowed.
	public static void setDebug(String instanceName, boolean isDebug) {
		try {
			NeloLog.getNeloLog().applyDebug(instanceName, isDebug);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setDebug > error occur : " + e.getMessage());
		}
	}

	/**
	 * CrashReporter 설정을 변경합니다.
	 * @param mode
	 */
	public static void setCrashMode(CrashReportMode mode) {
        // Affects every instance, since there is only one crash mode and at most one handler.
        NeloLog.getNeloLog().applyCrashMode(mode);
	}

    /**
     * Logcat을 EVENTS 버퍼 로그를 전송, 설정을 변경합니다.
     *
     * @param enableLogcat 로그캣 전송 여부
     */
    public static void setEnableLogcatEvents(boolean enableLogcat) {
        setEnableLogcatEvents("NELO_Default", enableLogcat);
    }

	// Exceptions from the apply step are logged and not rethrown.
	public static void setEnableLogcatEvents(String instanceName, boolean enableLogcat) {
		try {
			NeloLog.getNeloLog().applyLogcatEvents(instanceName, enableLogcat);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setEnableLogcatEvents > error occur : " + e.getMessage());
		}
	}

    /**
     * Logcat을 MAIN 버퍼 로그를 전송, 설정을 변경합니다.
     *
     * @param enableLogcat 로그캣 전송 여부
     */
    public static void setEnableLogcatMain(boolean enableLogcat) {
        setEnableLogcatMain("NELO_Default", enableLogcat);
    }

	public static void setEnableLogcatMain(String instanceName, boolean enableLogcat) {
		try {
			NeloLog.getNeloLog().applyLogcatMain(instanceName, enableLogcat);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setEnableLogcatMain > error occur : " + e.getMessage());
		}
	}

    /**
     * Logcat을 RADIO 버퍼 로그를 전송, 설정을 변경합니다.
     *
     * @param enableLogcat 로그캣 전송 여부
     */
    public static void setEnableLogcatRadio(boolean enableLogcat) {
        setEnableLogcatRadio("NELO_Default", enableLogcat);
    }

	public static void setEnableLogcatRadio(String instanceName, boolean enableLogcat) {
		try {
			NeloLog.getNeloLog().applyLogcatRadio(instanceName, enableLogcat);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setEnableLogcatRadio > error occur : " + e.getMessage());
		}
	}

	/**
	 * 로컬에 로그를 전송할 때 LogLevel필터링 설정을 변경합니다.
	 * @param logLevel
	 */
	public static void setLogLevelFilter(Nelo2LogLevel logLevel) {
		setLogLevelFilter("NELO_Default", logLevel);
	}

	// Stored per name and applied to a live instance at once.
	public static void setLogLevelFilter(String instanceName, Nelo2LogLevel logLevel) {
		try {
			NeloLog.getNeloLog().applyLogLevelFilter(instanceName, logLevel);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setLogLevelFilter > error occur : " + e.getMessage());
		}
	}

    /**
     * NeloLog false시 데이터 전송을 차단 할 수 있습니다.
     * disable
     *
     * @param isEnable 전송 차단 여부
     */
    public static void setNeloEnable(boolean isEnable) {
        setNeloEnable("NELO_Default", isEnable);
    }

	// Before init the flag waits in neloEnables and is applied when the instance is created.
	public static void setNeloEnable(String instanceName, boolean isEnable) {
		try {
			NeloLog.getNeloLog().applyNeloEnable(instanceName, isEnable);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setNeloEnable > error occur : " + e.getMessage());
		}
	}

	/**
	 * 동일한 Session 에 대해 앱 최초 실행시 InitLog를 전송 여부를 설정합니다.
	 * @param mode
	 */
	public static void setSendInitLog(NeloSessionMode mode) {
		setSendInitLog("NELO_Default", mode);
	}

	// The mode is applied by the instance's init, so changing it after init does not re-run that
	// step here.
	public static void setSendInitLog(String instanceName, NeloSessionMode mode) {
		try {
			NeloLog.getNeloLog().applySendInitLog(instanceName, mode);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setSendInitLog > error occur : " + e.getMessage());
		}
	}

    /**
     * 로그 최대 사이즈를 설정합니다.
     */
    public static void setMaxFileSize(int maxCount) {
        setMaxFileSize("NELO_Default", maxCount);
    }

	// Stored per name like the other settings; the instance's setFileQueueMaxSize receives the
	// value at init, or at once if the instance exists.
	public static void setMaxFileSize(String instanceName, int maxCount) {
		try {
			NeloLog.getNeloLog().applyMaxFileSize(instanceName, maxCount);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setMaxFileSize > error occur : " + e.getMessage());
		}
	}

    /**
     * 로그 전송 모드를 설정합니다.
     */
    public static void setNeloSendMode(NeloSendMode mode) {
        setNeloSendMode("NELO_Default", mode);
    }

	// Pushed to a live instance and stored for a later init.
	public static void setNeloSendMode(String instanceName, NeloSendMode mode) {
		try {
			NeloLog.getNeloLog().applyNeloSendMode(instanceName, mode);
		} catch (Exception e) {
			Log.e(LOG_TAG, "[NELO2] setNeloSendMode > error occur : " + e.getMessage());
		}
	}

	public static void setLogSource(String source) {

        setLogSource("NELO_Default", source);
	}

	// Unlike the settings above, this value is not stored: before the instance exists the call is
	// dropped, and init later applies its own value.
	public static void setLogSource(String instanceName, String source) {

		if(!hasInstance(instanceName)){
			return;
		}

		getInstance(instanceName).setLogSource(source);
	}

    /**
     * LogType을 설정합니다.
     *
     * @param version  nelo에 전달될 version 값
     */
	public static void setLogType(String version) {

		setLogType("NELO_Default", version);
	}

	// Same as setLogSource; the version argument becomes the instance's log type.
	public static void setLogType(String instanceName, String version) {
		if(!hasInstance(instanceName)){
			return;
		}

		getInstance(instanceName).setLogType(version);
	}

    /**
     * DEBUG level nelo 데이터를 전송합니다.
     */
    public static void debug(String projectVersion, String crashMessage) {

        // Each level method routes to the default instance only when it exists and otherwise
        // returns after hasInstance logs an error; the WithInstanceName variants do the same for
        // the given name.
        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().debug(projectVersion, crashMessage);
	}

	// Named variant: same guard, with instanceName as the target.
	public static void debugWithInstanceName(String instanceName, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).debug(projectVersion, crashMessage);
	}

    /**
     * DEBUG level nelo 데이터를 전송합니다.
     */
    public static void debug(String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().debug(projectVersion, crashMessage, customMessage);
	}

	public static void debugWithInstanceName(String instanceName, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).debug(projectVersion, crashMessage, customMessage);
	}

    /**
     * DEBUG level nelo 데이터를 전송합니다.
     */
    public static void debug(Throwable e, String projectVersion, String crashMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().debug(e, projectVersion, crashMessage);
	}

	public static void debugWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).debug(e, projectVersion, crashMessage);
	}

    /**
     * DEBUG level nelo 데이터를 전송합니다.
     */
    public static void debug(Throwable e, String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().debug(e, projectVersion, crashMessage, customMessage);
	}

	public static void debugWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).debug(e, projectVersion, crashMessage, customMessage);
	}

    /**
     * INFO level nelo 데이터를 전송합니다.
     */
    public static void info(String projectVersion, String crashMessage) {

        // INFO overloads mirror the DEBUG ones, with or without a Throwable and a custom message.
        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().info(projectVersion, crashMessage);
	}

	public static void infoWithInstanceName(String instanceName, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).info(projectVersion, crashMessage);
	}

    /**
     * INFO level nelo 데이터를 전송합니다.
     */
    public static void info(String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().info(projectVersion, crashMessage, customMessage);
	}

	public static void infoWithInstanceName(String instanceName, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).info(projectVersion, crashMessage, customMessage);
	}

    /**
     * INFO level nelo 데이터를 전송합니다.
     */
    public static void info(Throwable e, String projectVersion, String crashMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().info(e, projectVersion, crashMessage);
	}

	public static void infoWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).info(e, projectVersion, crashMessage);
	}

    /**
     * INFO level nelo 데이터를 전송합니다.
     */
    public static void info(Throwable e, String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().info(e, projectVersion, crashMessage, customMessage);
	}

	public static void infoWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).info(e, projectVersion, crashMessage, customMessage);
	}

    /**
     * WARN level nelo 데이터를 전송합니다.
     */
    public static void warn(String projectVersion, String crashMessage) {

        // WARN overloads follow the same guard-then-forward pattern.
        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().warn(projectVersion, crashMessage);
	}

	public static void warnWithInstanceName(String instanceName, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).warn(projectVersion, crashMessage);
	}

    /**
     * WARN level nelo 데이터를 전송합니다.
     */
    public static void warn(String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().warn(projectVersion, crashMessage, customMessage);
	}

	public static void warnWithInstanceName(String instanceName, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).warn(projectVersion, crashMessage, customMessage);
	}

    /**
     * WARN level nelo 데이터를 전송합니다.
     */
    public static void warn(Throwable e, String projectVersion, String crashMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().warn(e, projectVersion, crashMessage);
	}

	public static void warnWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).warn(e, projectVersion, crashMessage);
	}

    /**
     * WARN level nelo 데이터를 전송합니다.
     */
    public static void warn(Throwable e, String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().warn(e, projectVersion, crashMessage, customMessage);
	}

	public static void warnWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).warn(e, projectVersion, crashMessage, customMessage);
	}

    /**
     * ERROR level nelo 데이터를 전송합니다.
     */
    public static void error(String projectVersion, String crashMessage) {

        // ERROR overloads follow the same guard-then-forward pattern.
        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().error(projectVersion, crashMessage);
	}

	public static void errorWithInstanceName(String instanceName, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).error(projectVersion, crashMessage);
	}

    /**
     * ERROR level nelo 데이터를 전송합니다.
     */
    public static void error(String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().error(projectVersion, crashMessage, customMessage);
	}

	public static void errorWithInstanceName(String instanceName, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}
		getInstance(instanceName).error(projectVersion, crashMessage, customMessage);
	}

    /**
     * ERROR level nelo 데이터를 전송합니다.
     */
    public static void error(Throwable e, String projectVersion, String crashMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().error(e, projectVersion, crashMessage);
	}

	public static void errorWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).error(e, projectVersion, crashMessage);
	}

    /**
     * ERROR level nelo 데이터를 전송합니다.
     */
    public static void error(Throwable e, String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().error(e, projectVersion, crashMessage, customMessage);
	}

	public static void errorWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).error(e, projectVersion, crashMessage, customMessage);
	}

    /**
     * FATAL level nelo 데이터를 전송합니다.
     */
    public static void fatal(String projectVersion, String crashMessage) {

        // FATAL overloads follow the same guard-then-forward pattern.
        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().fatal(projectVersion, crashMessage);
	}

	public static void fatalWithInstanceName(String instanceName, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).fatal(projectVersion, crashMessage);
	}

    /**
     * FATAL level nelo 데이터를 전송합니다.
     */
    public static void fatal(String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().fatal(projectVersion, crashMessage, customMessage);
	}

	public static void fatalWithInstanceName(String instanceName, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).fatal(projectVersion, crashMessage, customMessage);
	}

    /**
     * FATAL level nelo 데이터를 전송합니다.
     */
    public static void fatal(Throwable e, String projectVersion, String crashMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().fatal(e, projectVersion, crashMessage);
	}

	public static void fatalWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).fatal(e, projectVersion, crashMessage);
	}

    /**
     * FATAL level nelo 데이터를 전송합니다.
     */
    public static void fatal(Throwable e, String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().fatal(e, projectVersion, crashMessage, customMessage);
	}

	public static void fatalWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).fatal(e, projectVersion, crashMessage, customMessage);
	}

    /**
     * Crash 데이터를 전송합니다.
     */
    public static void crash(Throwable e, String projectVersion, String crashMessage) {

        // Reports a Throwable as a crash through the default instance; nothing is sent before
        // init.
        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().crash(e, projectVersion, crashMessage);
	}

	public static void crashWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).crash(e, projectVersion, crashMessage);
	}



    /**
     * Crash 데이터를 전송합니다.
     */
    public static void crash(Throwable e, String projectVersion, String crashMessage, String customMessage) {

        if (!hasDefaultInstance()) {
            return;
        }

		getDefaultInstance().crash(e, projectVersion, crashMessage, customMessage);
	}

	public static void crashWithInstanceName(String instanceName, Throwable e, String projectVersion, String crashMessage, String customMessage) {

		if(!hasInstance(instanceName)) {
			return;
		}

		getInstance(instanceName).crash(e, projectVersion, crashMessage, customMessage);
	}

	/**
	 * 로컬에 저장된 NELO 로그를 제거 합니다.
	 */
	public static boolean clearSavedNeloLogFile() {

		// Deletes leftover log files as well; see the boolean overload.
		return clearSavedNeloLogFile(true);
	}

	/**
	 * 로컬에 저장된 NELO 로그를 제거 합니다.
	 */
	public static boolean clearSavedNeloLogFile(boolean deleteLog) {

		// Removes directories under <default log dir>/nelolog whose hashed id belongs to no
		// instance in the map. Returns false if the root cannot be resolved, a processed directory
		// keeps more than one file, a delete fails or any step throws; a failure in one directory
		// does not stop the rest. Example: live ids A and B with directories A, B and C on disk
		// means only C is processed.
		boolean res = true;

		Set<String> currentProjectHashIdSet = new HashSet<String>();

		try {

			for(Map.Entry<String, NeloLogInstance> instance : getInstanceList().entrySet()) {
				NeloLogInstance logInstance = instance.getValue();

				// Instances without a file handler contribute no id, so their directories are
				// treated as leftovers.
				if(logInstance.getFileHandler() != null) {
					currentProjectHashIdSet.add(logInstance.getFileHandler().getHashedId());
				}
			}

			String deleteProjectHash = null;
			// Resolved from the default instance even when other instances exist; before init this
			// is the device data directory path.
			String logDirString = getDefaultLogDirectory();

			if(logDirString == null){
				return false;
			}

			File neloLogRootDir = new File(logDirString + File.separator + "nelolog");

			// Only subdirectories are considered; listFiles returns null when the root does not
			// exist or cannot be read, which skips the loop and leaves the result true.
			File[] allLogPathName = neloLogRootDir.listFiles(pathname -> pathname.isDirectory());

			if(allLogPathName != null) {

				for(File dirFile : allLogPathName) {

					try {
						String deleteOneDirPath = dirFile.getAbsolutePath();
						// The id comes from the directory path via JSONLogFilesHandler, so a live
						// directory is recognized only if its path yields the same id as the
						// instance's handler.
						deleteProjectHash = JSONLogFilesHandler.extractHashedId(deleteOneDirPath);

						if(!currentProjectHashIdSet.contains(deleteProjectHash)) {

							if(deleteLog) {
								JSONLogFilesHandler deleteHandler = new JSONLogFilesHandler(deleteOneDirPath);
								deleteHandler.checkExistingLog(true, null);
							}

							File[] logFileArray = dirFile.listFiles();

							if(logFileArray != null) {
								// With deleteLog set, more than one file remaining after
								// checkExistingLog marks the directory as not cleaned: it is left
								// in place and the result becomes false. With deleteLog false,
								// every file is deleted whatever the count.
								if(logFileArray.length > 1 && deleteLog) {
									Log.e(LOG_TAG, "[NELOLOG] fail to delete log dir, not clean. / dirname : " + deleteOneDirPath);
									res = false;
								}
								else {
									// Return values of the file deletes are ignored; only the
									// directory delete below affects the result.
									for(File logFile : logFileArray) {
										logFile.delete();
									}

									if(!dirFile.delete()) {
										Log.w(LOG_TAG, "[NELOLOG] fail to delete log dir : " + deleteOneDirPath);
										res = false;
									}
								}
							}
						}
					}
					catch (Exception e) {
						Log.w(LOG_TAG, "[NELOLOG] clearSavedNeloLogFile error occur delete file : " + e.getMessage());
						res = false;
					}
					finally {
						// Runs for every directory, live ones included; File.delete removes only
						// empty directories, so a live directory survives while it holds files but
						// an empty one is removed.
						try {
							dirFile.delete();
						}
						catch (Exception e) {
							res = false;
						}
					}
				}
			}
		}
		catch (Exception e) {
			Log.w(LOG_TAG, "[NELOLOG] clearSavedNeloLogFile error occur : " + e.getMessage());
			res = false;
		}

		return res;
	}

	// Targets the default instance through the named overload.
	public static void flush() {
		flush("NELO_Default");
	}

	public static void flush(String instanceName) {

		if(!hasInstance(instanceName)) {
			return;
		}

		// Calls the instance's own flush, not flushInternal; an absent instance returns after an
		// error log.
		getInstance(instanceName).flush();
	}
}
