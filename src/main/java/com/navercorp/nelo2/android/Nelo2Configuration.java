/*
 * Holds the settings for one logging instance, resolved in three layers: a value set through a
 * setter wins, otherwise the NeloConf annotation given to the constructor supplies it, otherwise a
 * fixed default is used. Object-typed fields use null to mean "not set", and the resource ids use
 * any value not above zero. The protocol factory is built lazily from the class named in the
 * annotation and then cached.
 */
package com.navercorp.nelo2.android;

import android.util.Log;

import com.navercorp.nelo2.annotation.NeloConf;

import java.lang.annotation.Annotation;

public class Nelo2Configuration {
    private ProtocolFactory protocolFactory;
    /**
     * May be null, in which case every getter uses its built-in default.
     */
    private NeloConf neloConf;

    /**
     * Zero means unset; getters take these only when above zero.
     */
    private int resDialogIcon = 0;
    private int resDialogTitle = 0;
    private int resDialogText = 0;

    private String collectorUrl;
    private String projectName;
    private String projectVersion;
    private String logType;
    private String logSource;
    private CrashReportMode mode;
    private NeloSendMode sendMode;
    /**
     * Boxed so null can mean not set; the setters take a primitive, so once set these cannot go
     * back to the annotation value.
     */
    private Boolean enableSendLogCatMain;
    private Boolean enableSendLogCatRadio;
    private Boolean enableSendLogCatEvents;
    private Boolean debug;
    private NeloSessionMode sendInitLog;
    private Nelo2LogLevel logLevel;

    /**
     * A null conf is allowed and makes the getters fall through to the defaults.
     */
    public Nelo2Configuration(NeloConf conf) {
        collectorUrl = null;
        projectName = null;
        projectVersion = null;
        logType = null;
        logSource = null;
        mode = null;
        sendMode = null;
        sendInitLog = null;
        logLevel = null;
        neloConf = conf;
    }

    private Class<? extends ProtocolFactory> getProtocolFactoryClass() {
        return (neloConf != null) ? neloConf.protocolFactoryClass() : null;
    }

    String getCollectorUrl() {
        if (collectorUrl != null) {
            return (collectorUrl);
        }

        return ((neloConf != null) ? neloConf.collectorUrl()
                : "log-collector.example");
    }


    /**
     * Always returns null; nothing in this class reads it.
     */
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    boolean getEnableSendLogCatEvents() {
        if (enableSendLogCatEvents != null) {
            return (enableSendLogCatEvents);
        }

        return ((neloConf != null) ? neloConf.enableSendLogCatEvents()
                : Nelo2Constants.defaultNelo2EnableLogcat);
    }

    boolean getEnableSendLogCatMain() {
        if (enableSendLogCatMain != null) {
            return (enableSendLogCatMain);
        }

        return ((neloConf != null) ? neloConf.enableSendLogCatMain()
                : Nelo2Constants.defaultNelo2EnableLogcat);
    }

    boolean getEnableSendLogCatRadio() {
        if (enableSendLogCatRadio != null) {
            return (enableSendLogCatRadio);
        }

        return ((neloConf != null) ? neloConf.enableSendLogCatRadio()
                : Nelo2Constants.defaultNelo2EnableLogcat);
    }

    public boolean debug() {
        if (debug != null) {
            return (debug);
        }

        return ((neloConf != null) ? neloConf.debug()
                : Nelo2Constants.defaultNelo2Debug);
    }

    Nelo2LogLevel getLogLevel() {
        if (logLevel != null) {
            return (logLevel);
        }

        return ((neloConf != null) ? neloConf.logLevel()
                : Nelo2Constants.defaultLogLevelFilter);
    }

    /**
     * The instance is cached after the first success. Class.newInstance needs an accessible
     * no-argument constructor, and either reflection failure is logged and rethrown as a
     * RuntimeException carrying the message. With no annotation there is no class, so this throws.
     */
    ProtocolFactory getProtocolFactory() {
        if (protocolFactory == null) {
            Class<? extends ProtocolFactory> clazz = getProtocolFactoryClass();
            if (clazz == null) {
                throw new RuntimeException("Required a ProtocolFactoryClass value in NeloConf annotation.");
            }

            try {
                protocolFactory = clazz.newInstance();
            } catch (InstantiationException e) {
                Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage());
                throw new RuntimeException("[Init]" + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("[NELO2] NeloLog", "[Init] : " + e.getMessage());
                throw new RuntimeException("[Init]" + e.getMessage());
            }
        }

        return (protocolFactory);
    }

    int getResDialogIcon() {
        if (resDialogIcon > 0) {
            return (resDialogIcon);
        }

        // With an annotation present its value is returned even if it is 0; without one the
        // platform alert icon is used.
        return ((neloConf != null) ? neloConf.resDialogIcon()
                : android.R.drawable.ic_dialog_alert);
    }

    int getResDialogText() {
        if (resDialogText > 0) {
            return (resDialogText);
        }

        // Text and title fall back to 0 when there is no annotation.
        return ((neloConf != null) ? neloConf.resDialogText() : 0);
    }

    int getResDialogTitle() {
        if (resDialogTitle > 0) {
            return (resDialogTitle);
        }

        return ((neloConf != null) ? neloConf.resDialogTitle() : 0);
    }

    NeloSessionMode getSendInitLog() {
        if (sendInitLog != null) {
            return (sendInitLog);
        }

        return ((neloConf != null) ? neloConf.sendInitLog()
                : Nelo2Constants.defaultNelo2SendInitLog);
    }

    NeloSendMode getSendMode() {
        if (sendMode != null) {
            return (sendMode);
        }

        return ((neloConf != null) ? neloConf.sendMode()
                : Nelo2Constants.defaultNelo2SendMode);
    }

    public String logSource() {
        if (logSource != null) {
            return (logSource);
        }

        return ((neloConf != null) ? neloConf.logSource()
                : "nelo2-android");
    }

    public String logType() {
        if (logType != null) {
            return (logType);
        }

        return ((neloConf != null) ? neloConf.logType() : "nelo2-log");
    }

    public CrashReportMode mode() {
        if (mode != null) {
            return (mode);
        }

        return ((neloConf != null) ? neloConf.mode()
                : Nelo2Constants.defaultNelo2CrashReportMode);
    }

    public String projectName() {
        if (projectName != null) {
            return (projectName);
        }

        return ((neloConf != null) ? neloConf.projectName()
                : "nelo2-android-test");
    }

    public String projectVersion() {
        if (projectVersion != null) {
            return (projectVersion);
        }

        return ((neloConf != null) ? neloConf.projectVersion()
                : "1.0.0");
    }

    /**
     * For the String and enum setters, passing null restores the annotation or default value.
     */
    public void setCollectorUrl(String collectorUrl) {
        this.collectorUrl = collectorUrl;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setEnableSendLogCatEvents(boolean enableSendLogCatEvents) {
        this.enableSendLogCatEvents = enableSendLogCatEvents;
    }

    public void setEnableSendLogCatMain(boolean enableSendLogCatMain) {
        this.enableSendLogCatMain = enableSendLogCatMain;
    }

    public void setEnableSendLogCatRadio(boolean enableSendLogCatRadio) {
        this.enableSendLogCatRadio = enableSendLogCatRadio;
    }

    public void setLogLevel(Nelo2LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogSource(String logSource) {
        this.logSource = logSource;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMode(final CrashReportMode mode) {
        this.mode = mode;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    /**
     * Setting 0 or a negative id restores the fallback for any of the three dialog resources.
     */
    public void setResDialogIcon(int resDialogIcon) {
        this.resDialogIcon = resDialogIcon;
    }

    public void setResDialogText(int resDialogText) {
        this.resDialogText = resDialogText;
    }

    public void setResDialogTitle(int resDialogTitle) {
        this.resDialogTitle = resDialogTitle;
    }

    public void setSendInitLog(NeloSessionMode sendInitLog) {
        this.sendInitLog = sendInitLog;
    }

    /**
     * Prints the raw fields, not the resolved values, so unset entries show null or 0.
     */
    @Override
    public String toString() {
        return "Nelo2Configuration{"
                + "resDialogIcon="
                + resDialogIcon
                + ", resDialogTitle="
                + resDialogTitle
                + ", resDialogText="
                + resDialogText
                + ", neloConf="
                + neloConf
                + ", collectorUrl='"
                + collectorUrl
                + '\''
                + ", projectName='"
                + projectName
                + '\''
                + ", projectVersion='"
                + projectVersion
                + '\''
                + ", logType='"
                + logType
                + '\''
                + ", logSource='"
                + logSource
                + '\''
                + ", mode="
                + mode
                + ", sendMode="
                + sendMode
                + ", enableSendLogCatMain="
                + enableSendLogCatMain
                + ", enableSendLogCatRadio="
                + enableSendLogCatRadio
                + ", enableSendLogCatEvents="
                + enableSendLogCatEvents
                + ", debug="
                + debug
                + ", sendInitLog="
                + sendInitLog
                + ", logLevel="
                + logLevel
                + '}';
    }
}
