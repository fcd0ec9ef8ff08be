/*
 * Turns application errors and log lines into NeloEvent objects and either delivers them to the
 * report server or hands them off elsewhere. The shared NeloHandle holds project, server, user,
 * session and custom-message data. getNeloEvent and the crash-report builders read that handle and
 * the device-context fields to fill each event. sendNeloEvent takes the connector from a
 * Nelo2ConnectorFactory that is built lazily, under a lock, and retries once on Nelo2Exception.
 * When the network check refuses sending, it writes the event to a file instead. The
 * sendCrashReport overloads skip direct delivery and put the finished event on NeloLog's log
 * queue.
 */
package com.navercorp.nelo2.android;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.navercorp.nelo2.android.util.ExpiredMemoryCache;
import com.navercorp.nelo2.android.util.LogUtil;
import com.navercorp.nelo2.android.util.NetworkUtil;
import com.navercorp.nelo2.android.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Most setters write either this object's own fields or the shared handle, so the same setting may
 * live in two places. setNeloSendMode writes both. setTimeout writes only handle.timeOut, while
 * the connector factory is built with the separate timeout field.
 */
public class Transport {
    private static final String LOG_TAG = "[NELO2] Transport";
    /**
     * Every event built here reads project, server, user, session and custom-message values from
     * this handle. setHandle can replace it after construction.
     */
    private NeloHandle handle = new NeloHandle();
    /**
     * Created at most once by initConnectorFactory, from the server address and protocol factory
     * current at that moment. It is rebuilt only if it is null when sendNeloEvent runs.
     */
    Nelo2ConnectorFactory connectorFactory = null;

    /**
     * Connector-factory timeout, passed to Nelo2ConnectorFactory at creation. It is separate from
     * handle.timeOut, which setTimeout, getTimeout and validateConfig use.
     */
    private int timeout = 10000;        // Report server 에 network 작업 시 timeout

    private boolean debug = false;    // Debug mode

    private boolean enableLogcatMain = false;   // 최종 전송의 Logcat 추가

    private boolean enableLogcatRadio = false;   // 최종 전송의 Logcat 추가

    private boolean enableLogcatEvents = false;   // 최종 전송의 Logcat 추가

    /**
     * Reported in every event's "Rooted" system message as "Rooted" or "Not Rooted".
     */
    private boolean rooted = false;                // Rooting 구분

    /**
     * Value returned by getNeloSendMode. sendNeloEvent consults it to decide between sending,
     * saving to file, or doing nothing.
     */
    private NeloSendMode neloSendMode = NeloSendMode.ALL;  // Error 전송 방식

    /**
     * carrier, countryCode and locale stay "Unknown" until their setters are called. Each event
     * copies the current values into its system messages.
     */
    private String carrier = "Unknown";

    private String countryCode = "Unknown";

    private String locale = "Unknown";

    /**
     * Key used with NeloLog.getInstance to find the file handler for offline saves. It is also
     * stamped on NDK and Throwable crash events.
     */
    private String instancename = "NELO_Default";

    /**
     * Held for the whole of each sendNeloEvent call, so sends run one at a time. It must stay
     * reentrant because the retry path calls sendNeloEvent again while the lock is still held.
     */
    private java.util.concurrent.locks.Lock lock = new ReentrantLock();

    private String	charsetName	= "UTF-8";	// UTF-8, EUC-KR, ISO-8859-1 ...

    ProtocolFactory protocolFactory;

    /**
     * Caches the device IP address under the single key "host", so sendNeloEvent does not query
     * NetworkUtil on every send. When get returns null, the address is looked up and stored again.
     */
    private final ExpiredMemoryCache<String, String> addressCache = new ExpiredMemoryCache<String, String>(10000L, 500L);
    /**
     * @param androidContext: Application의 context
     * @param projectName:    프로젝트의 이름
     * @param projectVersion: 프로젝트의 버전
     * @param reportServer:   Nelo Report 서버 의   address
     * @param protocolFactory:       Nelo Report 서버 연결에 사용할 ProtocolFactory
     * @param userId:         Error 발생 시 현재 사용자를 식별할 수 있는 Key
     * @param neloInstallId   Nelo install id
     * @param sessiodID       session id
     * @param debug           debug log 출력 여부
     */
    public Transport(Context androidContext, String projectName, String projectVersion, String reportServer, ProtocolFactory protocolFactory, String userId,
                     String neloInstallId, String sessiodID, boolean debug) {

        super();

        this.debug = debug;

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] start create");

        // Every constructor argument except protocolFactory and debug is kept in the handle, which
        // getNeloEvent reads later. No argument is checked here; validateConfig checks them when a
        // crash report is built.
        handle.projectName = projectName;
        handle.projectVersion = projectVersion;
        handle.reportServer = reportServer;
        handle.userId = userId;
        handle.sessiodID = sessiodID;
        handle.neloInstallId = neloInstallId;
        handle.androidContext = androidContext;

        this.protocolFactory = protocolFactory;

        // Builds the connector factory immediately. A null or empty reportServer still yields a
        // factory aimed at the loopback address.
        initConnectorFactory(reportServer, protocolFactory, this.debug);
        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] initConnectorFactory finish");
    }

    /**
     * Prefers the cause's toString. When there is no cause, it falls back to the throwable's own
     * message, which may be null.
     */
    private String describeCause(Throwable responseError) {
        if (responseError.getCause() != null)
            return responseError.getCause().toString();
        else
            return responseError.getMessage();
    }

    /**
     * Checks run in a fixed order and the first failure throws. An empty server address is
     * therefore reported before a missing protocol factory or project name. A timeout of zero
     * passes; only negative values are rejected.
     */
    private void validateConfig() throws Nelo2Exception {
        if (TextUtils.isEmpty(handle.reportServer))
            throw new Nelo2Exception("Report Server address is invalid");
        if (protocolFactory == null)
            throw new Nelo2Exception("Report Server port is invalid");
        if (TextUtils.isEmpty(handle.projectName))
            throw new Nelo2Exception("Application id is invalid");
        if (handle.timeOut < 0) {
            throw new Nelo2Exception("Timeout is negative");
        }
    }

    /**
     * Connector Factory 생성
     */
    private void initConnectorFactory(String logCollectorIp,
                                      ProtocolFactory logCollectorPortOrZoneName, boolean isDebug) {
        // Synchronising on this stops the constructor and a sendNeloEvent retry from both building
        // a factory. A caller that arrives second finds one already built and only logs.
        synchronized (this) {
            if (connectorFactory == null) {
                String logCollectorIpNew = (logCollectorIp == null || logCollectorIp.length() <= 0) ? "127.0.0.1" : logCollectorIp;
                // The charset is always UTF-8 and the protocol name always "thrift". The timeout
                // comes from the timeout field, not from handle.timeOut.
                connectorFactory = new Nelo2ConnectorFactory(logCollectorIpNew,
                        logCollectorPortOrZoneName, Charset.forName("UTF-8"),
                        timeout, "thrift");
                connectorFactory.setDebug(isDebug);
                LogUtil.printDebugLog(isDebug, LOG_TAG, "[Transport] initConnectorFactory : created");
            } else {
                LogUtil.printDebugLog(isDebug, LOG_TAG, "[Transport] initConnectorFactory : connectorFactory is not null");
            }
        }
    }

    /**
     * Calls protocolFactory.getServerPort(), so protocolFactory must be non-null here.
     */
    protected String toDebugString() {
        return "Transport{" +
                "handle=" + handle +
                "\n, port=" + protocolFactory.getServerPort() +
                "\n, timeout=" + timeout +
                "\n, debug=" + debug +
                "\n, enableLogcatMain=" + enableLogcatMain +
                "\n, enableLogcatRadio=" + enableLogcatRadio +
                "\n, enableLogcatEvents=" + enableLogcatEvents +
                "\n, isRooted=" + rooted +
                "\n, neloSendMode=" + neloSendMode +
                "\n, carrier='" + carrier + '\'' +
                "\n, countryCode='" + countryCode + '\'' +
                "\n, locale='" + locale + '\'' +
                "\n, instancename='" + instancename + '\'' +
                "\n, charsetName='" + charsetName + '\'' +
                "\n}";
    }

    /**
     * Custom Message를 clear시킴.
     */
    public void clearCustomMessage() {
        // Empties the shared map rather than discarding it, so later putCustomMessage calls reuse
        // it. Events already built keep the entries copied into them by getNeloEvent.
        if (handle.customMessage != null) {
            handle.customMessage.clear();
        }
    }

    /**
     * Adds no cleanup of its own; it only delegates to Object.finalize.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * @param logLevel  : log level
     * @param location  : 발생 위치
     * @param errorCode : errorCode
     * @param body      : logBody(string)
     * @param sessionId : session id (null 이 아닌 경우만 추가)
     * @param ndkDump   : ndkDump
     * @return
     * @throws Nelo2Exception
     * @throws UnsupportedEncodingException
     */
    public NeloEvent getAndroidNDKCrashReport(Nelo2LogLevel logLevel, String location, String errorCode, String body, String sessionId, byte[] ndkDump)
            throws Nelo2Exception, UnsupportedEncodingException {

        // Nelo Report handle 이 Valid 한지 확인한다.
        validateConfig();

        // Validates first, so a misconfigured handle throws before any event is built. A null body
        // becomes "Nelo Crash Log", and no throwable is passed, so no Exception or Cause messages
        // are added.
        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport start");

        // Location is taken from the argument as given. With no throwable, getNeloEvent has no
        // stack frame to fall back on.
        NeloEvent neloEvent = getNeloEvent(
                StringUtils.defaultIsNull(body, "Nelo Crash Log"),
                logLevel.name(), errorCode, location,
                System.currentTimeMillis(), null);
        neloEvent.setInstanceName(getInstancename());

        // Writes the Platform key a second time, after getNeloEvent wrote it, using an
        // "AndroidNDK" prefix in place of "Android".
        neloEvent.putSystemMessage("Platform", "AndroidNDK " + android.os.Build.VERSION.RELEASE);
        // The raw native dump bytes travel on the event itself rather than in a system message.
        // The log source is set to CrashDump after getNeloEvent set the default.
        neloEvent.setNdkDump(ndkDump);
        neloEvent.setLogSource("CrashDump");


        // Seesion ID 가 있는 경우만 추가해준다.
        if (sessionId != null)
            neloEvent.putSystemMessage("SessionID", StringUtils.defaultIsNull(sessionId, "-"));

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        return neloEvent;
    }


    public String getCarrier() {
        return carrier;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * @return the customMessage
     */
    public HashMap<String, String> getCustomMessage() {
        // Returns the live map, not a copy. It is null until the first putCustomMessage, and later
        // edits change what future events receive.
        return handle.customMessage;
    }

    /**
     * @return the handle
     */
    public NeloHandle getHandle() {
        return handle;
    }

    public String getInstancename() {
        return instancename;
    }

    /**
     * Locale 정보를 반환
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Nelo Report API 사용자가 할당한 Log Source를 반환한다.
     *
     * @return
     */
    public String getLogSource() {
        // An unset or empty logSource falls back to "nelo2-android". setLogSource rejects empty
        // values, so only null or never-set cases reach the default.
        if (TextUtils.isEmpty(handle.logSource)) {
            return "nelo2-android";
        } else {
            return handle.logSource;
        }
    }

    /**
     * Nelo Report API 사용자가 할당한 Log Type를 반환한다.
     *
     * @return
     */
    public String getLogType() {
        // Same fallback rule as getLogSource, with "nelo2-log" as the default type.
        if (TextUtils.isEmpty(handle.logType)) {
            return "nelo2-log";
        } else {
            return handle.logType;
        }
    }

    /**
     * Logcat buffer 읽어오는 메소드
     *
     * @param buffer_type : logcat buffer_type (main, radio, events)
     * @return logcatBuffer
     */

    public String getLogcatInfo(String buffer_type) {
        // Never returns null: a null task result and both caught exceptions all end as "-".
        String info = null;
        try {
            //UI Thread 방지
            AsyncTask<String, Void, String> logcatBuffer = new Nelo2GetLogcatInfo().execute(buffer_type);
            // get() blocks the calling thread until the background logcat read finishes. The work
            // runs on the task's thread, but this caller still waits for it.
            info = logcatBuffer.get();
            info = StringUtils.defaultIsNull(info, "-");
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, "[getLogcatInfo] InterruptedException occur : " + e);
            info = "-";
        } catch (ExecutionException e) {
            Log.w(LOG_TAG, "[getLogcatInfo] ExecutionException occur : " + e);
            info = "-";
        }
        return info;
    }

    /**
     * Every event gets the same base system messages: level, error code, user, location, session,
     * install id, platform, model, SDK version, network type, root state, carrier, country and
     * locale. Custom messages from the handle are then copied in. Any throwable adds stack-trace
     * and cause text. The callers set log source, instance name and extra keys afterwards.
     */
    public NeloEvent getNeloEvent(
            String body, String logLevel,
            String errorCode, String location,
            long currentTimeMillis, Throwable responseError
    ) throws Nelo2Exception {

        // Checked before anything else, because NetworkUtil.getCurrentNetwork below needs the
        // Android context.
        if (handle == null || handle.androidContext == null) {
            Log.e(LOG_TAG, "[Transport] getThriftNeloEvent : Nelo Handle / Context is null");
            throw new Nelo2Exception("[Init Error]", " Nelo Handle / Context is null");
        }

        NeloEvent neloEvent = new NeloEvent();

        neloEvent.setProjectName(handle.projectName);
        neloEvent.setProjectVersion(handle.projectVersion);

        neloEvent.setLogType(getLogType());
        neloEvent.setLogSource(getLogSource());

        neloEvent.setBody(body);
        neloEvent.setSendTime(currentTimeMillis);

        // Values are stored as given, including nulls for errorCode, location or UserId.
        neloEvent.putSystemMessage("logLevel", logLevel);
        neloEvent.putSystemMessage("errorCode", errorCode);
        neloEvent.putSystemMessage("UserId", getUserID());
        neloEvent.putSystemMessage("Location", location);
        neloEvent.putSystemMessage("SessionID", handle.sessiodID);
        neloEvent.putSystemMessage("NeloInstallID", handle.neloInstallId);
        neloEvent.putSystemMessage("Platform", "Android " + android.os.Build.VERSION.RELEASE);
        neloEvent.putSystemMessage("DeviceModel", android.os.Build.MODEL);
        neloEvent.putSystemMessage("NeloSDK", "0.12.0");
        neloEvent.putSystemMessage("NetworkType", NetworkUtil.getCurrentNetwork(handle.androidContext));
        neloEvent.putSystemMessage("Rooted", isRooted() ? "Rooted" : "Not Rooted");
        neloEvent.putSystemMessage("Carrier", getCarrier());
        neloEvent.putSystemMessage("CountryCode", getCountryCode());
        neloEvent.putSystemMessage("Locale", getLocale());

        // Only a non-null throwable adds Exception and Cause, and only then can Location be filled
        // from the stack.
        if (responseError != null) {
            neloEvent.putSystemMessage("Exception", getStackTrace(responseError));
            neloEvent.putSystemMessage("Cause", describeCause(responseError));
            // Source Class 가 여기서 호출 된 경우는 Location 이 Set 되지 않아서 그런경우에만 StackTrace 의 첫번째 Item을 넣어 준다.
            if (location == null) {
                // Exception 이 발생 되었다는 것은 최소한 StackTrace 한개 이상이 존재 한다고 본다.
                if (responseError.getStackTrace() != null && responseError.getStackTrace().length > 0) {
                    // Writes Location again with the top frame. For example, with location null
                    // and a top frame printing as "Foo.bar(Foo.java:10)", Location becomes that
                    // text. A non-null location argument is never overwritten.
                    neloEvent.putSystemMessage("Location", responseError.getStackTrace()[0].toString());
                }
            }
        }

        // Customed Messages
        if (handle.customMessage != null) {
            // Copies each key and value at build time. Later changes to the handle's map do not
            // alter this event.
            Iterator<String> iterator = handle.customMessage.keySet().iterator();
            while (iterator.hasNext()) {
                String keyName = iterator.next();
                neloEvent.putCustomMessage(keyName, handle.customMessage.get(keyName));
            }
        }


        return neloEvent;
    }

    /**
     * @return the handle
     */
    public NeloHandle getNeloHandle() {
        return handle;
    }

    /**
     * @return the neloSendMode
     */
    public NeloSendMode getNeloSendMode() {
        // Reads this object's own field, which only setNeloSendMode updates alongside
        // handle.neloSendMode.
        return neloSendMode;
    }

    public String getReportServerAddress() {
        return handle.reportServer;
    }

    /**
     * Throwable 의 StackTrace 를 문자열로 반환한다.<br>
     *
     * @param throwable: 예외(exception)
     */
    public String getStackTrace(Throwable throwable) {
        // Captures the full printStackTrace output, including any "Caused by" sections, as one
        // string.
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public int	getTimeout() {
        // Returns handle.timeOut, the value setTimeout stores, not the timeout field given to the
        // connector factory.
        return handle.timeOut;
    }

    /**
     * NELO Report API가 사용 중인 User ID를 반환한다.
     *
     * @return
     */
    public String getUserID() {
        return handle.userId;
    }

    public boolean isRooted() {
        return rooted;
    }

    /**
     * User가 오류 리포트 시 임의로 필요한 정보 담기 위해. ex) User's IP, CallStack etc..
     *
     * @param customKey
     * @param customMessage
     * @return
     * @throws Nelo2Exception
     */
    public boolean putCustomMessage(String customKey, String customMessage) throws Nelo2Exception {

        // Null and empty keys are rejected. A null value is accepted and stored.
        if (TextUtils.isEmpty(customKey)) {
            throw new Nelo2Exception("CustomMessage Key is invalid");
        }

        // The map is created on first use, so getCustomMessage returns null before this point.
        if (handle.customMessage == null) {
            handle.customMessage = new HashMap<String, String>();
        }

        // Putting an existing key replaces its earlier value.
        handle.customMessage.put(customKey, customMessage);
        return true;
    }

    /**
     * User가 오류 리포트 시 임의로 필요한 정보를 삭제함( internal용 )
     */
    public void removeCustomMessageInternal(String msg) {
        // Does nothing when no custom message has ever been put, or when the key is absent.
        if (handle.customMessage != null) {
            handle.customMessage.remove(msg);
        }
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @param enableLogcatEvents the enableLogcatEvents to set
     */
    public void setEnableLogcatEvents(boolean enableLogcatEvents) {
        this.enableLogcatEvents = enableLogcatEvents;
    }

    /**
     * @param enableLogcatMain the enableLogcatMain to set
     */
    public void setEnableLogcatMain(boolean enableLogcatMain) {
        this.enableLogcatMain = enableLogcatMain;
    }

    /**
     * @param enableLogcatRadio the enableLogcatRadio to set
     */
    public void setEnableLogcatRadio(boolean enableLogcatRadio) {
        this.enableLogcatRadio = enableLogcatRadio;
    }

    /**
     * @param handle the handle to set
     */
    public void setHandle(NeloHandle handle) {
        // Replaces the whole handle, including server, project and custom messages. The existing
        // connector factory keeps whatever address it was built with.
        this.handle = handle;
    }

    public void setInstancename(String instancename) {
        this.instancename = instancename;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Nelo Report API 사용자가 할당한 Log Source를 설정한다.
     *
     * @param logSource
     * @return
     * @throws Nelo2Exception
     */
    public boolean setLogSource(String logSource) throws Nelo2Exception {
        if (logSource == null || logSource.length() == 0)
            throw new Nelo2Exception("Log Source  is invalid");

        handle.logSource = logSource;
        return true;
    }

    /**
     * Nelo Report API 사용자가 할당한 Log Type를 설정한다.
     *
     * @param logType
     * @return
     * @throws Nelo2Exception
     */
    public boolean setLogType(String logType) throws Nelo2Exception {
        if (logType == null || logType.length() == 0)
            throw new Nelo2Exception("Log Type  is invalid");

        handle.logType = logType;
        return true;
    }

    public void setNeloSendMode(NeloSendMode neloSendMode) {
        // Both copies must be set. getNeloSendMode reads the field, while the handle carries the
        // mode for code that reads it from there.
        handle.neloSendMode = neloSendMode;
        this.neloSendMode = neloSendMode;
    }

    public boolean setReportServerAddress(String serverAddress) throws Nelo2Exception {
        if (serverAddress == null || serverAddress.length() == 0)
            throw new Nelo2Exception("Report server address is invalid");

        // Only the handle changes. initConnectorFactory uses this value only if the connector
        // factory is still null at the next send.
        handle.reportServer = serverAddress;
        return true;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    /**
     * Report 서버에 네트워크 작업 시 timeout 값을 입력한다.
     */
    public boolean setTimeout(int newTimeout) throws Nelo2Exception {

        // Zero is accepted and stored. A negative value is logged and thrown, leaving the stored
        // timeout unchanged.
        if (newTimeout < 0) {
            Log.e(LOG_TAG, "[Transport] setTimeout : Timeout is invalid > " + newTimeout);
            throw new Nelo2Exception("Timeout is invalid");
        }

        handle.timeOut = newTimeout;
        return true;
    }

    /**
     * Report를 할 때 어떤 사용자가 error를 발생했는지 식별하기 위한 key 값을 입력한다.
     */
    public boolean setUserID(String newUserId) {
        // Accepts null and always returns true. Events built afterwards report the new id in
        // UserId.
        handle.userId = newUserId;
        return true;
    }

    /**
     * Defaults to one automatic retry on Nelo2Exception.
     */
    public void sendNeloEvent(NeloEvent logData) {
        sendNeloEvent(logData, true);
    }

	/*
	 * send Log data
	 *
	 * @param logData {@link NeloEvent}
	 * @param isNeedRetry : if failed to send Nelo message, retry to send automatically
	 */
    public void sendNeloEvent(NeloEvent logData, boolean isNeedRetry) {
        // Kept outside the try block so the finally block can close whatever connector was
        // obtained, including on failure.
        Nelo2Connector connector = null;

        // Taken before the try block, so the finally block's unlock always matches this lock.
        lock.lock();

        try {
            // Validation failures throw Nelo2Exception, which the catch below treats like a send
            // failure. A first call with null data therefore logs and runs once more with retry
            // off.
            if (logData == null) {
                Log.e(LOG_TAG, "[Transport] sendNeloEvent : logData is null");
                throw new Nelo2Exception("Log Information is null.");
            }

            // Covers a factory that is still missing. It is rebuilt from the handle's current
            // server address, with the same loopback fallback as at construction.
            if (connectorFactory == null) {
                Log.w(LOG_TAG, "[Transport] sendNeloEvent : connectorFactory is null");
                initConnectorFactory(handle.reportServer, protocolFactory, debug);
            }

            // Connector Factory 가 없는  경우는 정상적이지 않으므로 오류 발생
            if (connectorFactory == null) {
                Log.e(LOG_TAG, "[Transport] sendNeloEvent : connectorFactory create failed");
                throw new Nelo2Exception("connectorFactory is null");
            }

            // required field 가 Invalid 한 경우 throw msg 로 처리
            if (StringUtils.isEmpty(logData.getProjectName()) || StringUtils.isEmpty(logData.getProjectVersion())) {
                Log.e(LOG_TAG, "[Transport] sendNeloEvent : required field is missing > projectName : " + logData.getProjectName() + " / projectVersion : " + logData.getProjectVersion());
                throw new Nelo2Exception("Project Information is null");
            }

            LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] check network and nelo send mode : " + getNeloSendMode());

            // The host is fetched before the network check, so events saved to file also carry it.
            String host = addressCache.get("host");
            if (host == null) {
                host = NetworkUtil.getCurrentNetworkIPAddress(handle.androidContext);
                addressCache.put("host", host);
            }
            logData.setHost(host);

            // 1. log 전송이 불가능한 경우 File 로 Save 한다.
            if (!NetworkUtil.checkNeloCanSendLog(handle.androidContext, getNeloSendMode())) {
                // 1.1 ONLY_WIFI_WITHOUT_FILE_SAVE 모드에서는 파일을 생성하지 않는다.
                if (getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE) {
                    // Offline with a file-saving mode: the event is written to the instance's file
                    // handler, capped at NeloLog's configured maximum size, instead of being sent.
                    LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] getNeloSendMode() != NeloSendMode.ONLY_WIFI_WITHOUT_FILE_SAVE ");
                    JSONLogFilesHandler handler = NeloLog.getInstance(instancename).getFileHandler();
                    handler.setMaxFileSize(NeloLog.getMaxFileSize(instancename));
                    handler.saveNeloEventToDevice(logData);
                    return;
                }
                // ONLY_WIFI_WITHOUT_FILE_SAVE while sending is not allowed: returns without
                // sending or saving the event.
                return;
            }

            // 2. 일반적 전송
            connector = connectorFactory.getConnector();

            // A null connector sends nothing and raises no error, so the call ends quietly.
            if (connector != null) {
                connector.sendMessage(logData, isNeedRetry);
                LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sending log data " +
                        " [server : " + handle.reportServer + " / port : " + protocolFactory.getServerPort() + "]" +
                        " :  \n" + logData);
            }

        } catch (Nelo2Exception e1) {
            // Only Nelo2Exception triggers the single retry. The second call passes false, so it
            // cannot recurse again. Other exceptions are logged in the next catch without any
            // retry.
            if(isNeedRetry) {
                // 2.1 재전송 (Retry 1회)
                LogUtil.printDebugLog(debug, LOG_TAG, "[NELO2] sendNeloEvent Retry (" + System.currentTimeMillis() + ")" + " : Error Occur Retry to Send log..   " + "\n" + e1.getMessage());
                // Recurses while this thread still holds the lock, which is allowed because the
                // lock is reentrant. The inner call unlocks once, then this call's finally unlocks
                // again and closes its own connector.
                sendNeloEvent(logData, false);
            } else {
                // 2.2 재전송 에러
                Log.e(LOG_TAG, "[NELO2] sendNeloEvent (" + System.currentTimeMillis() + ") : Retry Error..   " + "\n" + e1.getMessage());
            }
        } catch (Exception e2) {
            // 2.3 log 전송 에러
            Log.e(LOG_TAG, "[NELO2] (" + System.currentTimeMillis() + ") : error occurred.." + e2.toString() + " / message : " + e2.getMessage());
        } finally {
            // Closes the connector after every attempt, whether it succeeded or failed.
            if (connector != null) {
                connector.close();
            }
            lock.unlock();
        }
    }

    /**
     * Logcat 읽어오기 위한 내부 Class
     */
    public class Nelo2GetLogcatInfo extends AsyncTask<String, Void, String> {

        /**
         * Expects exactly one argument, the logcat buffer name. It returns the buffer text, or "-"
         * when the output is empty or reading fails.
         */
        @Override
        protected String doInBackground(String... params) {
            String logcatBuffer = null;

            Process logcatProc = null;

            BufferedReader reader = null;
            try {
                // Any argument count other than one returns null immediately. getLogcatInfo turns
                // that null into "-".
                if (params != null && params.length == 1) {
                    String command_param = params[0];

                    StringBuffer output = new StringBuffer();

                    // Runs logcat with -d so it dumps the chosen buffer and exits, rather than
                    // streaming forever. The readLine loop below can then end, using thread-time
                    // format and debug level and above.
                    logcatProc = Runtime.getRuntime().exec("logcat " + "-b " + command_param + " -d " + "-v threadtime " + "*:D");

                    reader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append("\n");
                    }
                    // Zero bytes read is logged and reported as "-" rather than an empty string.
                    if (output.length() > 0) {
                        logcatBuffer = output.toString();
                    } else {
                        logcatBuffer = "-";
                        Log.w(LOG_TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : [" + command_param + "] read size :  " + output.length());
                    }

                } else {
                    Log.e(LOG_TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : parameter length is not 1 ");
                    return null;
                }
            } catch (IOException e) { // File or streames
                logcatBuffer = "-";
                Log.e(LOG_TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " + e.toString() + " / " + e.getMessage());
            } catch (Exception e) {
                logcatBuffer = "-";
                Log.e(LOG_TAG, "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " + e.toString() + " / " + e.getMessage());
            } finally {
                // The reader is closed and the process destroyed on every path, so no logcat child
                // process is left running.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // nothing more to do
                    }
                }
                if (logcatProc != null) {
                    logcatProc.destroy();
                }
            }

            return logcatBuffer;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Builds the same crash event as sendCrashReport with a BrokenInfo, but returns it instead of
     * queuing it. Unlike the Throwable overloads, this one does not call setInstanceName.
     */
    public NeloEvent getCrashReport(Nelo2LogLevel logLevel, String location,
                                    String errorCode, String body,
                                    byte[] dump,
                                    String sessionId,
                                    BrokenInfo brokenInfo) throws Nelo2Exception, IOException,
            ClassNotFoundException
    {

        // Nelo Report handle 이 Valid 한지 확인한다.
        validateConfig();

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport start");

        // The throwable inside brokenInfo feeds getNeloEvent, so a null location is filled from
        // its top stack frame.
        NeloEvent neloEvent = getNeloEvent(StringUtils.defaultIsNull(body, "Nelo Crash Log"), logLevel.name(),
                errorCode, location, System.currentTimeMillis(), brokenInfo.getThrowable());

        // The device-information bytes are decoded as UTF-8 into the DmpData message. A null
        // brokenInfo throws NullPointerException before this point, at the getNeloEvent call.
        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformationString(getNeloHandle(), brokenInfo.getThrowable()), "UTF-8"));
        neloEvent.setLogSource("CrashDump");


        // Seesion ID 가 있는 경우만 추가해준다.
        if (sessionId != null)
            neloEvent.putSystemMessage("SessionID", StringUtils.defaultIsNull(sessionId, "-"));

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        // LogCatInfo 추가

        if (enableLogcatMain) {
            // Each enabled buffer costs one blocking logcat read. With all three flags on, three
            // processes run one after another before the event is returned.
            neloEvent.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio) {
            neloEvent.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents) {
            neloEvent.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }


        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set Logcat");

        return neloEvent;
    }



    /**
     * Builds the crash event exactly as the BrokenInfo getCrashReport does, then places it on
     * NeloLog's log queue. It does not call sendNeloEvent; delivery is left to whatever consumes
     * that queue. It returns true once the event is queued.
     */
    public boolean sendCrashReport(Nelo2LogLevel logLevel, String location,
                                   String errorCode, String body,
                                   byte[] dump,
                                   String sessionId,
                                   BrokenInfo brokenInfo) throws Nelo2Exception, IOException,
            ClassNotFoundException
    {

        // Nelo Report handle 이 Valid 한지 확인한다.
        validateConfig();

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport start");

        NeloEvent neloEvent = getNeloEvent(StringUtils.defaultIsNull(body, "Nelo Crash Log"), logLevel.name(),
                errorCode, location, System.currentTimeMillis(), brokenInfo.getThrowable());

        // Any failure here or in the Logcat reads below happens before queuing, so a thrown
        // exception means nothing was queued.
        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformationString(getNeloHandle(), brokenInfo.getThrowable()), "UTF-8"));
        neloEvent.setLogSource("CrashDump");


        // Seesion ID 가 있는 경우만 추가해준다.
        if (sessionId != null)
            neloEvent.putSystemMessage("SessionID", StringUtils.defaultIsNull(sessionId, "-"));

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        // LogCatInfo 추가

        if (enableLogcatMain) {
            neloEvent.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio) {
            neloEvent.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents) {
            neloEvent.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }



        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set Logcat");

        // The event is queued only after all Logcat reads, so it carries every enabled buffer.
        NeloLog.getLogQueue().put(neloEvent);
        return true;
    }



    /**
     * Same flow as the BrokenInfo overload, but takes the throwable directly and also stamps the
     * instance name on the event.
     */
    public boolean sendCrashReport(Nelo2LogLevel logLevel, String location,
                                   String errorCode, String body,
                                   byte[] dump,
                                   String sessionId,
                                   Throwable throwable) throws Nelo2Exception, IOException,
            ClassNotFoundException
    {

        // Nelo Report handle 이 Valid 한지 확인한다.
        validateConfig();

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport start");

        NeloEvent neloEvent = getNeloEvent(StringUtils.defaultIsNull(body, "Nelo Crash Log"), logLevel.name(),
                errorCode, location, System.currentTimeMillis(), throwable);
        // Set after getNeloEvent, since getNeloEvent does not fill the instance name.
        neloEvent.setInstanceName(getInstancename());

        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformationString(getNeloHandle(), throwable), "UTF-8"));

        neloEvent.setLogSource("CrashDump");


        // Seesion ID 가 있는 경우만 추가해준다.
        if (sessionId != null)
            neloEvent.putSystemMessage("SessionID", StringUtils.defaultIsNull(sessionId, "-"));

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        // LogCatInfo 추가

        if (enableLogcatMain) {
            neloEvent.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio) {
            neloEvent.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents) {
            neloEvent.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }



        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set Logcat");

        // Like the BrokenInfo overload, this queues the event and returns true rather than sending
        // it.
        NeloLog.getLogQueue().put(neloEvent);
        return true;
    }

    /**
     * Returns the crash event, like the other getCrashReport. The Boolean flag can suppress all
     * Logcat reads: true skips them even when a buffer is enabled.
     */
    public NeloEvent getCrashReport(Nelo2LogLevel logLevel, String location,
                                    String errorCode, String body,
                                    byte[] dump,
                                    String sessionId,
                                    Throwable throwable,
                                    Boolean passAddLogcat) throws Nelo2Exception, IOException,
            ClassNotFoundException
    {

        // Nelo Report handle 이 Valid 한지 확인한다.
        validateConfig();

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport start");

        // The instance name and DmpData are added after the base event, as in the Throwable
        // sendCrashReport.
        NeloEvent neloEvent = getNeloEvent(StringUtils.defaultIsNull(body, "Nelo Crash Log"), logLevel.name(),
                errorCode, location, System.currentTimeMillis(), throwable);

        neloEvent.setInstanceName(getInstancename());
        neloEvent.putSystemMessage("DmpData", new String(DeviceInfo.getDeviceInformationString(getNeloHandle(), throwable), "UTF-8"));
        neloEvent.setLogSource("CrashDump");


        // Seesion ID 가 있는 경우만 추가해준다.
        if (sessionId != null)
            neloEvent.putSystemMessage("SessionID", StringUtils.defaultIsNull(sessionId, "-"));

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set ThriftNeloEvent");
        // LogCatInfo 추가

        if (enableLogcatMain && !passAddLogcat) {
            // passAddLogcat is unboxed only when the buffer's flag is enabled, because &&
            // short-circuits. A null flag with every buffer disabled returns normally. A null flag
            // with any buffer enabled throws NullPointerException.
            neloEvent.putSystemMessage("LogcatMain", getLogcatInfo("main"));
        }
        if (enableLogcatRadio && !passAddLogcat) {
            neloEvent.putSystemMessage("LogcatRadio", getLogcatInfo("radio"));
        }
        if (enableLogcatEvents && !passAddLogcat) {
            neloEvent.putSystemMessage("LogcatEvents", getLogcatInfo("events"));
        }

        LogUtil.printDebugLog(debug, LOG_TAG, "[Transport] sendCrashReport after set Logcat");
        return neloEvent;
    }
}
