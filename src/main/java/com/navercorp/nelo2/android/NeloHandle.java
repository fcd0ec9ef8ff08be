package com.navercorp.nelo2.android;

import android.content.Context;

import java.util.HashMap;

/**
 * The state that a Transport reports with: project, collector, user, session, install id, custom
 * fields, log type and source, send mode and network timeout (milliseconds).
 */
public class NeloHandle {
    public Context androidContext;
    public String projectName;
    public String projectVersion;
    public String reportServer;
    public String userId;
    public String sessiodID;
    public String neloInstallId;
    public String logType;
    public String logSource;
    public HashMap<String, String> customMessage = new HashMap<String, String>();
    public NeloSendMode neloSendMode = NeloSendMode.ALL;
    public int timeOut = 10000;
}
