/*
 * Holds one named logging instance: settings made before init sit in nullable fields that fall
 * back to Nelo2Constants defaults, and init then builds the Transport and JSONLogFilesHandler that
 * later calls use. Log, crash and native-dump calls pass checkInitialized and the enable flag
 * first. They then build a NeloEvent through the Transport, tag it with the instance name and put
 * it on the shared NeloLog queue. flush drains that queue and this instance's stored file logs,
 * routing each event to the transport registered under its own instance name. Clearing logcat
 * buffers and trimming and sending native dump files run in AsyncTask subclasses. init must run
 * before any method that calls checkInitialized; before that, such calls log an error and do
 * nothing.
 */
package com.navercorp.nelo2.android;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.navercorp.nelo2.android.errorreport.BrokenInfo;
import com.navercorp.nelo2.android.exception.Nelo2Exception;
import com.navercorp.nelo2.android.util.AndroidUtil;
import com.navercorp.nelo2.android.util.IOUtils;
import com.navercorp.nelo2.android.util.LogUtil;
import com.navercorp.nelo2.android.util.Nelo2Security;
import com.navercorp.nelo2.android.util.NetworkUtil;
import com.navercorp.nelo2.android.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NeloLogInstance {

    public final String META_FILE_VERSION = "v2";
    /**
     * Key rule for custom messages: a letter first, then any mix of letters, digits, underscore
     * and hyphen. It is compiled once into pattern and applied with matches(), so the whole key
     * must fit, not just a prefix.
     */
    public final String regex = "[a-zA-Z]+[a-zA-Z0-9_-]*"; // regex to check key string
    public final Pattern pattern = Pattern.compile(regex);

    private final String TAG = "[NELO2] NeloLog";
    private String projectName = null;
    private String projectVersion = null;
    /**
     * Kept upper-case; filled lazily by getSessionId and replaced with a fresh random UUID on
     * every init.
     */
    private String sessionID; // unique session ID
    private Application app = null;
    private Context context = null;
    /**
     * Also the key that flush passes to NeloLog.getTransport to find the transport for events this
     * instance queued.
     */
    private String instanceName = "NELO_Default"; // default instance

    private Transport transport = null;
    private JSONLogFilesHandler fileHandler = null;
    /**
     * Set once the init session log has been queued, so a repeated init on the same instance does
     * not send it again.
     */
    private boolean sendSessionLog = false;
    /**
     * Checked by checkInitialized; set true in initInternal once the Transport exists.
     */
    private boolean isInitialized = false;

    /**
     * These settings are tri-state: null means no explicit choice, and the matching get...Value
     * method then returns the Nelo2Constants default. Values set before init reach the Transport
     * when init builds it.
     */
    private Boolean nelo2Enable = null;
    private Boolean debug = null;
    private Boolean enableLogcatMain = null;
    private Boolean enableLogcatRadio = null;
    private Boolean enableLogcatEvents = null;

    private NeloSessionMode sendInitLog = null; // init session send mode
    private Nelo2LogLevel logLevelFilter = null; // logLevelFilter, falls back to the default filter
    private NeloSendMode neloSendMode = null;  // how to send Nelo2
    private CrashReportMode crashReportMode = null; // crashReport send mode

    /**
     * Byte cap handed to the file handler: 1048576 by default, and clamped to
     * fileQueueMaxSizeLimit (5242880) by setFileQueueMaxSizeInternal.
     */
    private int fileQueueMaxSize = 1024 * 1024;
    private final int fileQueueMaxSizeLimit = 1024 * 1024 * 5;    // 5 MB
    private Boolean reservedOption = null;

    public NeloLogInstance() {
    	super();
    }

    /** Runs a command, waits for it and then destroys the process, which also closes its streams. */
    static void runAndRelease(String command) throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        try {
            // If waitFor throws InterruptedException, the finally still destroys the process. The
            // exit status is never checked, so only an exception counts as failure.
            process.waitFor();
        } finally {
            process.destroy();
        }
    }

    /**
     * Clears the main, radio and events logcat buffers off the calling thread; clearLogcatBuffers
     * waits on the result. The first command that throws skips the rest and yields false.
     */
    public class LogCatClearAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                runAndRelease("logcat -b main -c");
                runAndRelease("logcat -b radio -c");
                runAndRelease("logcat -b events -c");

            }
            catch(Exception e){
                Log.e(TAG, "[NeloLog] LogCatClearAsyncTask : logcat clear failed Exception> " + e.getMessage());
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Trims a native crash dump so it starts at its MDMP line, queues it as a FATAL crash event,
     * flushes the queue at once and optionally deletes the file. The outcome reaches the caller's
     * callback.
     */
    public class SendAndroidNDKDump extends AsyncTask<SendNDKDumpParams, Void, Boolean>{

        /**
         * Filled from the params in doInBackground and read again in onPostExecute to report the
         * result.
         */
        private File dumpFile = null;
        private NeloSendNDKDumpCallback callback = null;

        private boolean deleteAfterSend = false;

        private boolean checkAndroidNdkDump(File dumpFile){

            BufferedReader br = null;
            FileReader fr = null;

            int lineNum = 0;
            int findLineNumber = 0;

            try {
                fr = new FileReader(dumpFile);
                br = new BufferedReader(fr);

                String sCurrentLine;
                while ((sCurrentLine = br.readLine()) != null) {
                    lineNum ++;
                    if(sCurrentLine.length() > 4){
                        String magic = sCurrentLine.substring(0,4);
                        if(magic.equalsIgnoreCase("MDMP")){
                            System.out.println("Line number : " +  lineNum);
                            findLineNumber = lineNum;
                            break;
                        }
                    }
                }

            } catch (IOException e) {

                System.out.println(e);

            } finally {

                IOUtils.closeQuietly(br);
                IOUtils.closeQuietly(fr);
            }

            if(findLineNumber > 0){
                Log.d(TAG, "[checkAndroidNdkDump] find MDMP Line number : " + findLineNumber );

                removeNthLine(dumpFile, findLineNumber);

                return true;
            }
            Log.d(TAG, "[checkAndroidNdkDump] can not find MDMP Line number : " + lineNum);

            return false;
        }

        private void removeNthLine(File dumpFile, int number) {
            RandomAccessFile fileTo = null;

            try {
                fileTo = new RandomAccessFile(dumpFile, "rw");

                long writePos = 0;
                long readPos = 0;
                long deletePos = 0;
                byte[] data = new byte[1024 * 4];
                int n = -1;
                int line = 1;

                // number 0 or 1 means no line comes before the target, so the file is left as it
                // is.
                if (number < 2) {

                    Log.d(TAG, "[removeNthLine] No data to delete");

                } else {

                    // skip N-1 lines starting from beginning of file
                    while (line < (number)) {
                        fileTo.readLine();
                        line++;
                    }

                    // finish skipping this line and set deletePos in front of line we want to remove
                    readPos = deletePos = fileTo.getFilePointer();

                    Log.d(TAG, "[removeNthLine] deletePos : " + readPos);

                    // In-place copy: read a 4 KB block at readPos, write it back at writePos, then
                    // seek forward again. writePos always trails readPos by deletePos, so no
                    // unread byte is overwritten. Example: deletePos 100 in a 300-byte file moves
                    // bytes 100..299 to 0..199, and setLength(200) cuts the tail.
                    while ((-1 != (n = fileTo.read(data)))) {

                        fileTo.seek(writePos);
                        fileTo.write(data, 0, n);
                        writePos += n;
                        readPos += n;
                        fileTo.seek(readPos);
                    }

                    // Drops the now-duplicated tail; the file shrinks by exactly deletePos bytes.
                    fileTo.setLength(writePos);
                }
            } catch (IOException e) {
                Log.e(TAG, "[removeNthLine] error occur : " , e);
            } finally {
                IOUtils.closeQuietly(fileTo);
            }
        }

        @Override
        protected Boolean doInBackground(SendNDKDumpParams ... params) {
            try {

                // Exactly one params object is expected; any other count yields null, which
                // onPostExecute passes on to the callback.
                if (params != null && params.length == 1) {

                    SendNDKDumpParams sendNDKDumpParams = params[0];

                    this.dumpFile = sendNDKDumpParams.getDumpFile();
                    this.callback = params[0].getNeloSendNDKDumpCallback();
                    this.deleteAfterSend = params[0].isDelete();

                    // The boolean result is not used, so a dump without an MDMP line is still read
                    // and sent whole.
                    checkAndroidNdkDump(this.dumpFile);

                    byte[] dumpFile2Byte = IOUtils.readFileToByteArray(this.dumpFile);

                    if (dumpFile2Byte.length > 0) {

                        // sendAndroidNdkCrash only queues the event; flush then drains the queue
                        // before any deletion happens.
                        if (!sendAndroidNdkCrash(sendNDKDumpParams, getSessionId(), dumpFile2Byte)) {
                            return false;
                        }
                        flush();

                        // A failed delete returns false even though the dump was already queued
                        // and flushed.
                        if (deleteAfterSend) {
                            boolean dumpDeleteRet = this.dumpFile.delete();
                            if (dumpDeleteRet) {
                                Log.d(TAG, "[SendAndroidNDKDump] delete : [" + this.dumpFile + "] " + " success");
                            } else {
                                Log.e(TAG, "[SendAndroidNDKDump] delete : [" + this.dumpFile + "] " + " failed");
                                return false;
                            }
                        }
                        return true;
                    } else {
                        Log.w(TAG, "[SendAndroidNDKDump] > [" + this.dumpFile + "] read size :  0");
                        return false;
                    }
                } else {
                        Log.e(TAG, "[SendAndroidNDKDump] SendAndroidNDKDump : parameter length is not 1");
                        return null;
                }

            } catch (Exception e) {

                Log.e(TAG, "[SendAndroidNDKDump] Exception occur > " + e.toString() + " / " + e.getMessage());
                return false;
            }
        }

        /**
         * Runs on the UI thread after doInBackground; the callback may receive true, false or
         * null.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (callback != null) {
                callback.afterSendNDKDump(result);
            }
            super.onPostExecute(result);
        }
    }

    // =========================================================================================================

    protected void setLogSource(String logSource) {
        setLogSourceInternal(logSource);
    }

    /**
     * Like the other transport setters here, a call before init fails checkInitialized, is logged
     * and changes nothing; the value is not kept for later.
     */
    private void setLogSourceInternal(String logSource) {
        try {
            checkInitialized();

            LogUtil.printDebugLog(debug, TAG, "[NeloLog] setLogSource logSource : " + logSource);

            this.transport.setLogSource(logSource);

        } catch (Nelo2Exception ne) {
            Log.e(TAG, "[setLogSourceInternal] : " + ne.getMessage());
        }
        catch (Exception e) {
            Log.e(TAG, "[setLogSourceInternal] : " + e.getMessage());

        }
    }

    protected String getLogSource() {
        return getLogSourceInternal();
    }

    /**
     * Before init, or if the transport call throws, falls back to the fixed name nelo2-android.
     */
    private String getLogSourceInternal() {
        try {

            checkInitialized();

            return this.transport.getLogSource();

        } catch (Exception e) {
            Log.e(TAG, "[getLogSourceInternal] : + " + e.getMessage() );
        }
        return "nelo2-android";
    }

    protected void setLogType(String logType) {
        setLogTypeInternal(logType);
    }

    private void setLogTypeInternal(String logType) {
        try {
            checkInitialized();

            LogUtil.printDebugLog(debug, TAG, "[NeloLog] setLogType logType : " + logType);

            this.transport.setLogType(logType);

        } catch (Exception e) {
            Log.e(TAG, "[setLogTypeInternal] : " + e.getMessage());
        }
    }

    protected String getLogType() {
        return getLogTypeInternal();
    }

    /**
     * Falls back to nelo2-log when not initialized or when the transport call throws.
     */
    private String getLogTypeInternal(){
        try {
            checkInitialized();
            return this.transport.getLogType();
        } catch (Exception e){
            Log.e(TAG, "[getLogTypeInternal] : + " + e.getMessage() );
        }
        return "nelo2-log";
    }

    /**
     * Only stored here; initInternal passes projectName and projectVersion to the Transport, and
     * the project name also names the saved-version file.
     */
    protected void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    protected void setProjectVersion(String pVersion) {
        this.projectVersion = pVersion;
    }

    protected int getFileQueueCount() {
        return getFileQueueCountInternal();
    }

    /**
     * Reports the file handler's getTotalLogSize, or 0 before init when there is no handler.
     */
    private int getFileQueueCountInternal(){
        if( this.fileHandler != null){
            return this.fileHandler.getTotalLogSize();
        }
        return 0;
    }

    protected int getFileQueueMaxSize() {
        return getFileQueueMaxSizeInternal();
    }

    /**
     * Once the handler exists its own limit is returned; before init, the stored value (1048576
     * unless changed).
     */
    private int getFileQueueMaxSizeInternal(){
        if( this.fileHandler != null){
            return this.fileHandler.getMaxLogFileSize();
        }
        return this.fileQueueMaxSize;
    }

    protected void setFileQueueMaxSize(int size) {
        setFileQueueMaxSizeInternal(size);
    }

    /**
     * Only an upper clamp: 8 MB (8388608) becomes 5242880, while 0 or negative sizes pass through
     * unchanged. Before init the value is kept and applied when initInternal creates the handler.
     */
    private void setFileQueueMaxSizeInternal(int size) {
        if (size > fileQueueMaxSizeLimit) {
            size = fileQueueMaxSizeLimit;
        }
        this.fileQueueMaxSize = size;

        if (this.fileHandler != null) {
            this.fileHandler.setMaxFileSize(this.fileQueueMaxSize);
        }
    }

    protected String getProjectVersion() {
        return projectVersion;
    }

    protected String getProjectName() {
        return projectName;
    }


    /**
     * Upper-cases the ID and mirrors it into the transport handle so later events carry it. A null
     * ID throws inside the try, and the session becomes -.
     */
    protected void setSessionId(String sessionID) {
        try {
            this.sessionID = sessionID.toUpperCase();
            if (getTransport() != null) {
                getTransport().getHandle().sessiodID = this.sessionID;
            }
        } catch (Exception e) {
            Log.e(TAG, "setSessionID occur error");
            this.sessionID = "-";
        }
    }

    protected String getSessionId() {
        // Lazily assigns a random upper-case UUID the first time it is read without one set.
        if (this.sessionID == null) {
            this.sessionID = StringUtils.defaultIsNull(UUID.randomUUID(), "-").toUpperCase();
        }
        return sessionID;
    }

    protected void setSendSessionLog(boolean sendSessionLog) {
        this.sendSessionLog = sendSessionLog;
    }

    protected boolean isSendSessionLog() {
        return sendSessionLog;
    }

    protected void setUserId(String userId) {
        setUserIdInternal(userId);
    }

    /**
     * Needs init like setLogSource; the value goes straight to the transport.
     */
    private void setUserIdInternal(String userId) {
        try {
            checkInitialized();

            LogUtil.printDebugLog(debug, TAG, "[NeloLog] setUserID userID : " + userId);

            this.transport.setUserID(userId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Writes the upper-cased ID only into an existing transport's handle; with no transport yet it
     * is not kept, and a null ID is caught and logged.
     */
    protected void setInstallId(String installId){
        try {
            installId = installId.toUpperCase();
            if (getTransport() != null) {
                getTransport().getHandle().neloInstallId = installId;
            }
        } catch (Exception e) {
            Log.e(TAG, "neloInstallID occur error");
        }
    }

    protected Transport getTransport() {
        return transport;
    }

    /**
     * The debug, info, error, warn and fatal2 overloads all feed sendLogInternal with the level
     * fixed; their fourth argument ends up as sendLogInternal's macroSign.
     */
    protected void debug(String tag, String message) {
        logInternal(Nelo2LogLevel.DEBUG, tag, message, null);
    }

    protected void debug(String tag, String message, String macroSign) {
        logInternal(Nelo2LogLevel.DEBUG, tag, message, macroSign);
    }

    protected void debug(Throwable throwable, String tag, String message) {
        logWithThrowable(Nelo2LogLevel.DEBUG, tag, message, null, throwable);
    }

    protected void debug(Throwable throwable, String tag, String message, String macro) {
        logWithThrowable(Nelo2LogLevel.DEBUG, tag, message, macro, throwable);
    }

    protected void info(String tag, String message) {
        logInternal(Nelo2LogLevel.INFO, tag, message, null);
    }

    protected void info(String tag, String message, String macroSign) {
        logInternal(Nelo2LogLevel.INFO, tag, message, macroSign);
    }

    protected void info(Throwable throwable, String tag, String message) {
        logWithThrowable(Nelo2LogLevel.INFO, tag, message, null, throwable);
    }

    protected void info(Throwable throwable, String tag, String message, String macro) {
        logWithThrowable(Nelo2LogLevel.INFO, tag, message, macro, throwable);
    }

    protected void error(String tag, String message) {
        logInternal(Nelo2LogLevel.ERROR, tag, message, null);
    }

    protected void error(String tag, String message, String macroSign) {
        logInternal(Nelo2LogLevel.ERROR, tag, message, macroSign);
    }

    protected void error(Throwable throwable, String tag, String message) {
        logWithThrowable(Nelo2LogLevel.ERROR, tag, message, null, throwable);
    }

    protected void error(Throwable throwable, String tag, String message, String macro) {
        logWithThrowable(Nelo2LogLevel.ERROR, tag, message, macro, throwable);
    }

    protected void fatal(String tag, String message) {
        logInternal(Nelo2LogLevel.FATAL, tag, message, null);
    }

    protected void fatal(String tag, String message, String macroSign) {
        logInternal(Nelo2LogLevel.FATAL, tag, message, macroSign);
    }

    /**
     * Unlike fatal(Throwable, ...), fatal2 takes the ordinary log path: the throwable is attached
     * to a regular FATAL event instead of going through getCrashReport.
     */
    protected void fatal2(Throwable throwable, String tag, String message) {
        logWithThrowable(Nelo2LogLevel.FATAL, tag, message, null, throwable);
    }

    protected void fatal2(Throwable throwable, String tag, String message, String macro) {
        logWithThrowable(Nelo2LogLevel.FATAL, tag, message, macro, throwable);
    }

    protected void warn(String tag, String message) {
        logInternal(Nelo2LogLevel.WARN, tag, message, null);
    }

    protected void warn(String tag, String message, String macroSign) {
        logInternal(Nelo2LogLevel.WARN, tag, message, macroSign);
    }

    protected void warn(Throwable throwable, String tag, String message) {
        logWithThrowable(Nelo2LogLevel.WARN, tag, message, null, throwable);
    }

    protected void warn(Throwable throwable, String tag, String message, String macro) {
        logWithThrowable(Nelo2LogLevel.WARN, tag, message, macro, throwable);
    }

    /**
     * The Throwable variants of fatal build a crash report through sendCrashInternal and queue it.
     */
    protected void fatal(Throwable throwable, String tag, String message) {
        sendCrashInternal(Nelo2LogLevel.FATAL, tag, message, null, null, throwable,false );
    }

    /**
     * Same crash path through sendFatalError with sendImmediately false, so the report is queued
     * rather than sent directly.
     */
    protected void fatal(Throwable throwable, String tag, String message, String macro) {
        sendFatalError(throwable, tag, message, macro, false);
    }

    /**
     * A crash report of the throwable, queued like fatal(); the project version it happened in
     * goes out as the report's tag.
     */
    protected void crash(Throwable throwable, String projectVersion, String crashMessage) {
        crash(throwable, projectVersion, crashMessage, null);
    }

    /**
     * customMessage goes along as the crash report's custom message; the macro slot stays null.
     */
    protected void crash(Throwable throwable, String projectVersion, String crashMessage, String customMessage) {
        sendCrashInternal(Nelo2LogLevel.FATAL, projectVersion, crashMessage, null, customMessage, throwable, false);
    }

    protected void sendLogCat(String tag, String message) {
        sendLogCat(tag, message, null);
    }

    /**
     * Forwards to sendLogCatInternal, which attaches the three logcat buffers to one INFO event.
     */
    protected void sendLogCat(String tag, String message, String macroSign) {
        sendLogCatInternal(tag, message, macroSign);
    }

    protected Boolean sendAndroidNdkCrash(SendNDKDumpParams params, String sessionID, byte[] dump) {
        return sendAndroidNdkCrashInternal(Nelo2LogLevel.FATAL, params, sessionID, dump);
    }

    /**
     * No log-level filter applies here. A disabled instance or any exception gives false;
     * otherwise the dump event is queued and true is returned. A null params throws inside the try
     * and also ends as false.
     */
    private Boolean sendAndroidNdkCrashInternal(Nelo2LogLevel level, SendNDKDumpParams params, String sessionID, byte[] dump){
        try {

            checkInitialized();

            if( !getNeloEnable()) {
                Log.w(TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return false;
            }

            NeloEvent neloEvent = this.transport.getAndroidNDKCrashReport(level, params.getErrorLocation(), params.getErrorCode(), params.getErrorMessage(), sessionID, dump);

            neloEvent.setInstanceName(getInstanceName());

            NeloLog.getLogQueue().put(neloEvent);

            return true;

        } catch( Nelo2Exception re){

            Log.e(TAG, "[sendCrashInteranl] : " + re.getMessage());

        } catch (Exception e) {

            Log.e(TAG, "[sendCrashInteranl] : " + e.getMessage());
        }

        return false;
    }

    // ======================================================================================================================================================

    /**
     * flush
     */
    protected void flush() {
        flushInternal();
    }

    /**
     * synchronized so two flushes on the same instance do not interleave. Drains the shared
     * NeloLog queue, which may hold events from any instance, then resends the logs stored by this
     * instance's file handler.
     */
    private synchronized void flushInternal() {
        try {
            checkInitialized();

            // Each event goes to the transport registered for its own instance name; an event with
            // no registered transport is not sent.
            while (NeloLog.getLogQueue().size() > 0) {

                NeloEvent neloEvent = (NeloEvent) NeloLog.getLogQueue().get();

                Transport t1 = NeloLog.getTransport(neloEvent.getInstanceName());

                if (t1 != null) {

                    // The transport's mode is forced to ALL for just this send, and the previous
                    // mode is restored afterwards. If sendNeloEvent throws, the restore is skipped
                    // and the rest of the flush ends in the catch below.
                    NeloSendMode nMode = t1.getNeloSendMode();

                    t1.setNeloSendMode(NeloSendMode.ALL);

                    t1.sendNeloEvent(neloEvent);

                    t1.setNeloSendMode(nMode);
                }
            }

            // Stored logs are sent the same way, each to the transport named in its own event.
            List<NeloEvent> errorQueue = fileHandler.readExistingLogs();

            for (NeloEvent error : errorQueue) {

                Transport t1 = NeloLog.getTransport(error.getInstanceName());

                if (t1 != null) {
                    NeloSendMode nMode = t1.getNeloSendMode();
                    t1.setNeloSendMode(NeloSendMode.ALL);
                    t1.sendNeloEvent(error);
                    t1.setNeloSendMode(nMode);
                }

            }

        } catch (Exception e) {

            Log.e(TAG, "[flushInternal] : " + e.getMessage());
        }
    }

    protected void clearCustomMessage() {
        clearCustomMessageInternal();
    }

    private void clearCustomMessageInternal() {
        try {
            checkInitialized();

            LogUtil.printDebugLog(debug, TAG, "[NeloLog] clearCustomMessage");

            this.transport.clearCustomMessage();

        } catch (Exception e) {

            Log.e(TAG, "[clearCustomMessageInternal] :  " + e.getMessage());
        }
    }

    protected void putCustomMessage(String key, String value) {
        putCustomMessageInternal(key, value);
    }

    /**
     * An invalid key (empty, reserved or failing the pattern) is dropped with only a debug line;
     * the key check runs even before checkInitialized.
     */
    private void putCustomMessageInternal(String key, String value){

        if(!checkCustomMessageKey(key)){
            LogUtil.printDebugLog(debug, TAG, "[NeloLog] putCustomMessage checkCustomMessageKey is false >> return ");
            return;
        }

        try {
            checkInitialized();

            LogUtil.printDebugLog(debug, TAG, "[NeloLog] putCustomMessage key : " + key + " / valie : " + value);

            this.transport.putCustomMessage(key, value);

        } catch (Nelo2Exception ne) {

            Log.e(TAG, "[putCustomMessageInternal] : " + ne.getMessage());
        }
        catch (Exception e) {

            Log.e(TAG, "[putCustomMessageInternal] : " + e.getMessage());
        }

    }

    protected void removeCustomMessage(String key) {
        removeCustomMessageByKey(key);
    }

    /**
     * Needs init; the key is removed as given, without the validity check that putCustomMessage
     * applies.
     */
    private void removeCustomMessageByKey(String key) {
        try {
            checkInitialized();

            LogUtil.printDebugLog(debug, TAG, "[NeloLog] removeCustomMessage key : " + key);

            this.transport.removeCustomMessageInternal(key);

        } catch (Exception e) {

            Log.e(TAG, "[removeCustomMessageInternal] : " + e.getMessage());
        }
    }

    protected boolean clearLogcat() {
        return clearLogcatBuffers();
    }

    protected void sendNdkDump(String errorMessage, String errorCode, String errorLocation,
                               File dumpFile, boolean deleteAfterSend ,NeloSendNDKDumpCallback callback) {

        sendNdkDumpInternal(errorMessage, errorCode, errorLocation, dumpFile, deleteAfterSend ,callback);
    }

    private void sendNdkDumpInternal(String errorMessage, String errorCode, String errorLocation,
                                     File dumpFile, boolean deleteAfterSend, NeloSendNDKDumpCallback callback) {

        // Returns at once: the dump is trimmed, sent and possibly deleted on a background thread,
        // and the result arrives through callback, which may be null.
        SendNDKDumpParams params = new SendNDKDumpParams();
        params.setErrorCode(errorCode);
        params.setErrorMessage(errorMessage);
        params.setErrorLocation(errorLocation);
        params.setDumpFile(dumpFile);
        params.setDelete(deleteAfterSend);
        params.setNeloSendNDKDumpCallback(callback);

        (new SendAndroidNDKDump()).execute(params);
    }

    /**
     * backLevel is read before the try, so the finally always has the original filter even if a
     * getLogcatInfo call throws first. With no transport (before init) nothing happens.
     */
    private void sendLogCatInternal(String tag, String message, String macroSign) {

        Nelo2LogLevel backLevel = getLogLevelFilter();

        if (this.transport != null) {
            try {
                this.transport.putCustomMessage("LogcatMain", this.transport.getLogcatInfo("main"));
                this.transport.putCustomMessage("LogcatRadio", this.transport.getLogcatInfo("radio"));
                this.transport.putCustomMessage("LogcatEvents", this.transport.getLogcatInfo("events"));

                backLevel = getLogLevelFilter();
                // Forcing DEBUG keeps the INFO event from being dropped by a stricter filter. The
                // finally puts the old filter back and removes the three logcat keys so later
                // events do not carry them.
                setLogLevelFilter(Nelo2LogLevel.DEBUG);

                sendLogInternal(Nelo2LogLevel.INFO, tag, message, macroSign, null);
            } catch (Nelo2Exception ne) {
                Log.e(TAG, "sendLogCatInternal error occur : " + ne.getMessage());
            } finally {
                setLogLevelFilter(backLevel);
                this.transport.removeCustomMessageInternal("LogcatMain");
                this.transport.removeCustomMessageInternal("LogcatRadio");
                this.transport.removeCustomMessageInternal("LogcatEvents");
            }
        }
    }

    /**
     * to send event to NELO,
     * @param level
     * @param tag
     * @param message
     * @param logSource
     */
    private void logInternal(Nelo2LogLevel level, String tag, String message, String logSource) {
        logWithThrowable(level, tag, message, logSource, null);
    }

    private void logWithThrowable(Nelo2LogLevel level, String tag, String message, String logSource, Throwable throwable) {
        sendLogInternal(level, tag, message, logSource, throwable);
    }

    /**
     * to send a fatal error to NELO,
     * @param throwable
     * @param tag
     * @param message
     * @param macroSign
     * @param sendImmediately
     */
    void sendFatalError(Throwable throwable, String tag, String message, String macroSign, Boolean sendImmediately) {
        // Only sendImmediately true bypasses the queue; the fatal overloads in this class always
        // pass false.
        sendCrashInternal(Nelo2LogLevel.FATAL, tag, message, macroSign, null, throwable, sendImmediately);
    }

    /**
     * to send event to NELO,
     */
    protected void sendFatalCrash(BrokenInfo brokenInfo, String tag, String message, String macroSign, String custom_msg_info) {

        // BrokenInfo takes the place of a throwable here; sendCrashReportInternal queues the
        // report without a level check.
        sendCrashReportInternal(Nelo2LogLevel.FATAL, tag, message, macroSign, custom_msg_info, brokenInfo);
    }


    /**
     *
     * to check initialized NeloLog
     */

    private void checkInitialized() {
        // Throws an unchecked exception. Each caller in this class catches Exception, so use
        // before init ends as a logged error and a no-op or fallback value instead of a crash.
        if (!isInitialized) {
            throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
        }
    }

    /**
     * check custom message key valid
     * @param key
     * @return
     */
    private boolean checkCustomMessageKey(String key) {

        // Example: user_id and A-1 pass, while 1abc, a.b and an empty key fail. So does any key
        // that equals, ignoring case, an entry of Nelo2Constants.reservedKeyword.
        if (TextUtils.isEmpty(key)) {
            LogUtil.printDebugLog(debug, TAG, "[NeloLog] checkCustomMessageKey key is Empty");
            return false;
        }

        for (String keyword : Nelo2Constants.reservedKeyword) {
            if (key.equalsIgnoreCase(keyword)) {
                LogUtil.printDebugLog(debug, TAG, "[NeloLog] checkCustomMessageKey key equal reservedKeyword : " + keyword);
                return false;
            }
        }

        Matcher matcher = pattern.matcher(key);
        return matcher.matches();
    }


    /**
     * init Nelo
     * @param instanceName
     * @param application
     * @param host
     * @param factory
     * @param projectName
     * @param projectVersion
     * @param logSource
     * @return whether the instance is initialized
     */

    private boolean initInternal(String instanceName, Application application, String host, ProtocolFactory factory, String projectName, String projectVersion, String logSource) {

        // check projectVersion
        try {
            // A bad version string aborts before anything is stored and returns the current flag:
            // false on a first call, true if the instance was already initialized.
            StringUtils.checkVersionStr(projectVersion);
        } catch (Nelo2Exception ne){
            Log.e(TAG, "[Init] error occur : " + ne.getMessage());
            return isInitialized;
        }

        // context must be set before getStoragePath below, which otherwise falls back to the
        // system data directory.
        this.app = application;
        this.context = application.getApplicationContext();
        this.instanceName = instanceName;

        setProjectName(projectName);
        setProjectVersion(projectVersion);

        // The install-ID file has a fixed name, so every instance uses the same one, while the
        // version file is per project name; both are written encrypted.
        File installFile = new File(getStoragePath() + File.separator + "nelo2_install.id_v2");
        String appVersionFileName = "nelo2_app_version_" + projectName + ".id_v2";
        File versionFile = new File(getStoragePath() + File.separator + appVersionFileName);

        String logMessage = "SessionCreated";
        String sessionEvent = "SessionCreated";

        NeloSessionMode sessionMode = NeloSessionMode.NONE;

        String installId = "";
        String writeVersion;
        String readVersion;

        try {

            // An existing install file marks a returning install: its ID is reused, and the saved
            // version is compared case-insensitively with the current one. Example: saved 1.0 and
            // current 1.1 give event AppUpdated and message SessionCreated > App Updated : 1.0 ->
            // 1.1. An unreadable or missing version file reads as NoSavedVersion and so also
            // counts as an update.
            if (installFile.exists()) {

                installId = readEncryptedFile(installFile, "");

                readVersion = readEncryptedFile(versionFile, "NoSavedVersion");

                if (!projectVersion.equalsIgnoreCase(readVersion)) {

                    try {
                        writeVersion = projectVersion;

                        writeEncryptedFile(writeVersion, versionFile);

                        sessionEvent = "AppUpdated";

                        logMessage = "SessionCreated > App Updated : " + readVersion + " -> " + projectVersion;

                    } catch (Exception ex) {
                        // version not saved: reported as a plain session
                    }
                }
            } else {

                // First run: a fresh UUID becomes the install ID and is written out, and the event
                // is AppInstalled. If writing fails, both the local and the NeloLog install IDs
                // are cleared.
                try {

                    installId = StringUtils.defaultIsNull(UUID.randomUUID(), "");

                    if (StringUtils.isNotEmpty(installId)) {
                        writeEncryptedFile(installId, installFile);
                    }

                    logMessage = "SessionCreated > App Installed";
                    sessionEvent = "AppInstalled";

                } catch (Exception ex) {

                    NeloLog.neloInstallId = "";
                    installId = "";
                }

                try {
                    if (StringUtils.isNotEmpty(projectVersion)) {
                        writeEncryptedFile(projectVersion, versionFile);
                    }
                } catch (Exception ex) {
                    // ignored
                }
            }

            // Publishes the ID both through setInstallId and the static NeloLog.neloInstallId; the
            // Transport built below also receives it through its constructor.
            if (StringUtils.isNotEmpty(installId)) {
                setInstallId(installId);
                NeloLog.neloInstallId = installId;
            }

            // session ID
            setSessionId(StringUtils.defaultIsNull(UUID.randomUUID(), "-"));

            // Settings made before init (debug, the logcat switches, send mode) are read through
            // their getters here, falling back to the Nelo2Constants defaults.
            this.transport = new Transport(this.context, projectName, projectVersion, host, factory, logSource,  StringUtils.defaultIsNull(installId, ""), StringUtils.defaultIsNull(getSessionId(),"-"), getDebugValue());

            this.transport.setInstancename(getInstanceName());

            this.transport.setEnableLogcatMain(getEnableLogcatMainValue());
            this.transport.setEnableLogcatRadio(getEnableLogcatRadioValue());
            this.transport.setEnableLogcatEvents(getEnableLogcatEventsValue());

            this.transport.setRooted(AndroidUtil.isRooted());

            this.transport.setLocale(AndroidUtil.getLocale());

            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            // Carrier and country are set only when the telephony service is available.
            if (telephonyManager != null) {
                this.transport.setCarrier(StringUtils.defaultIsNull(telephonyManager.getNetworkOperatorName(), "Unknown"));
                this.transport.setCountryCode(AndroidUtil.getCountry(telephonyManager));
            }

            this.transport.setNeloSendMode(getNeloSendMode());

            // Set here, before the session log, because setLogType, putCustomMessage and debug
            // below all go through checkInitialized. If a later step throws, the catch logs it and
            // the instance still reports initialized.
            this.isInitialized = true;

            this.fileHandler = new JSONLogFilesHandler(this.instanceName, getDebugValue());
            this.fileHandler.setMaxFileSize(this.fileQueueMaxSize);

            // SESSION_BASE only checks for stored logs without reading them. Other modes resend
            // stored logs in the background when NetworkUtil allows sending under the current
            // mode.
            if (getNeloSendMode() == NeloSendMode.SESSION_BASE) {
                this.fileHandler.checkExistingLogNoRead();
            } else {
                if (NetworkUtil.checkNeloCanSendLog(this.context, getNeloSendMode())) {
                    this.fileHandler.sendExistingLogAsync();
                }
            }

            sessionMode = getSendInitLog();

            // INIT SESSION LOG
            if (!isSendSessionLog()) {

                if (sessionMode != NeloSessionMode.NONE) {

                    // Log type and filter are swapped in only for this one debug event and
                    // restored right after. The custom-message keys are removed afterwards so they
                    // do not stay on later events.
                    String backLogType = getLogType();
                    Nelo2LogLevel backLogLevel = getLogLevelFilter();

                    setLogLevelFilter(Nelo2LogLevel.DEBUG);// 강제로 디버그 넣어줌
                    setLogType("NeloInit");

                    putCustomMessage("NeloEvent", sessionEvent);


                    if (sessionMode == NeloSessionMode.SEND_SESSION_WITH_SAVE) {
                        putCustomMessage("SessionSaved", "true");
                    }

                    debug("", logMessage);

                    setLogType(backLogType);
                    setLogLevelFilter(backLogLevel);

                    removeCustomMessage("NeloEvent");

                    if (sessionMode == NeloSessionMode.SEND_SESSION_WITH_SAVE) {
                        removeCustomMessage("SessionSaved");
                    }

                    setSendSessionLog(true);
                }
            }

            LogUtil.printDebugLog(debug, TAG, "[neloLogInstance] init : " + describe());
            LogUtil.printDebugLog(debug, TAG, "[neloLogInstance] transport : " + getTransport().toDebugString());

        } catch (Exception ne2) {

            Log.e(TAG, "[Init] error occur : " + ne2.getMessage());
        }
        // May be true even when the catch fired, if the failure came after the flag was set.
        return isInitialized;
    }


    /**
     * to send event to NELO,
     *
     * @param level
     * @param tag
     * @param message
     * @param macroSign
     * @param throwable
     */
    private void sendCrashInternal(Nelo2LogLevel level, String tag, String message, String macroSign,
                                   String customMessage, Throwable throwable, Boolean sendImmediately) {
        try {
            checkInitialized();

            if (!getNeloEnable()) {
                Log.w(TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            // Dropped when the filter is more severe than level; equal severities pass, the same
            // as in sendLogInternal.
            if (getLogLevelFilter().getSeverity() > level.getSeverity()) {
                Log.d(TAG, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + getLogLevelFilter().name() + " / now LogLevel : " + level.name());
                return;
            }

            NeloEvent neloEvent = this.transport.getCrashReport(level, macroSign, tag, message, null, customMessage, throwable, sendImmediately);

            neloEvent.setInstanceName(getInstanceName());

            // Queued by default. With sendImmediately, the event skips the queue and goes straight
            // to the transport registered under this instance name, using that transport's current
            // send mode.
            if (!sendImmediately) {
                NeloLog.getLogQueue().put(neloEvent);
            } else {
                Transport t1 = NeloLog.getTransport(neloEvent.getInstanceName());

                if (t1 != null) {
                    t1.sendNeloEvent(neloEvent);
                }
            }
        } catch (Nelo2Exception ne) {
            Log.e(TAG, "[sendCrashInteranl] : " + ne.getMessage());
        } catch (Exception ex) {
            Log.e(TAG, "[sendCrashInteranl] : " + ex.getMessage());
        }
    }

    /**
     * Unlike sendCrashInternal, no log-level filter applies here, and the report is always queued.
     */
    private void sendCrashReportInternal(Nelo2LogLevel level, String tag, String message, String macroSign, String customMessage, BrokenInfo brokenInfo ){
        try {
            checkInitialized();

            if( !getNeloEnable()) {
                Log.w(TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            NeloEvent neloEvent = this.transport.getCrashReport(level, macroSign, tag, message, null, customMessage, brokenInfo);

            neloEvent.setInstanceName(getInstanceName());

            NeloLog.getLogQueue().put(neloEvent);

        } catch (Exception e) {
            Log.e(TAG, "[sendCrashInteranl] : " + e.getMessage());
        }
    }


    /**
     * to send event to NELO,
     *
     * @param level
     * @param tag
     * @param message
     * @param macroSign
     * @param throwable
     */
    private void sendLogInternal(Nelo2LogLevel level, String tag, String message, String macroSign, Throwable throwable) {
        try {
            checkInitialized();

            if (!getNeloEnable()) {
                Log.w(TAG, "[NELO2] Nelo2 is diasbled. don't send Nelo Log");
                return;
            }

            // An event passes when its level is at least as severe as the filter. The timestamp is
            // taken at the call, not when the queue is drained.
            if (getLogLevelFilter().getSeverity() <= level.getSeverity()) {
                NeloEvent neloEvent = this.transport.getNeloEvent(StringUtils.defaultIsNull(message, "Nelo Log"), level.name(), tag, macroSign, System.currentTimeMillis(), throwable);
                neloEvent.setInstanceName(getInstanceName());

                NeloLog.getLogQueue().put(neloEvent);
            } else {
                Log.d(TAG, "[NELO2] Log did't send to Nelo2. because LogLevel filterd, LogLevelFilter : " + getLogLevelFilter().name() + " / now LogLevel : " + level.name());
            }
        } catch (Nelo2Exception ne) {
            Log.e(TAG, "[sendInteranl] : " + ne.getMessage());

        } catch (Exception ex) {
            Log.e(TAG, "[sendInteranl] : " + ex.getMessage());
        }
    }

    /**
     * Only this instance's field changes; the Transport received the debug value once, when init
     * built it.
     */
    public void setDebug(boolean debug) {
        setDebugValue(debug);
    }

    public boolean getDebug() {
        return getDebugValue();
    }

    private void setDebugValue(boolean debug) {
        this.debug = debug;
    }

    private boolean getDebugValue() {
        if (this.debug != null) {
            return this.debug;
        }
        return Nelo2Constants.defaultNelo2Debug;
    }

    /**
     * Read at every send, so disabling affects the next log call; events already queued are not
     * touched here.
     */
    public void setNeloEnable(boolean enableValue) {
        setNeloEnableValue(enableValue);
    }

    public boolean getNeloEnable() {
        return getNeloEnableValue();
    }

    private void setNeloEnableValue(boolean enableValue) {
        this.nelo2Enable = enableValue;
    }

    private boolean getNeloEnableValue() {
        if (this.nelo2Enable != null) {
            return this.nelo2Enable;
        }
        return Nelo2Constants.defaultNelo2Enable;
    }

    /**
     * Stored for init and, once a transport exists, applied to it at once; the radio and events
     * setters follow the same pattern.
     */
    private void setEnableLogcatMainInternal(boolean enableLogcatMain) {
        this.enableLogcatMain = enableLogcatMain;

        if (this.transport != null) {
            this.transport.setEnableLogcatMain(enableLogcatMain);
        }
    }

    public void setEnableLogcatMain(boolean enableLogcatMain) {
        setEnableLogcatMainInternal(enableLogcatMain);
    }

    protected Boolean getEnableLogcatMainValue() {
        if (this.enableLogcatMain != null) {
            return this.enableLogcatMain;
        }
        return Nelo2Constants.defaultNelo2EnableLogcat;
    }

    protected void setEnableLogcatRadioInternal(boolean enableLogcatRadio) {
        this.enableLogcatRadio = enableLogcatRadio;

        if (this.transport != null) {
            this.transport.setEnableLogcatRadio(enableLogcatRadio);
        }
    }

    public void setEnableLogcatRadio(boolean enableLogcatRadio) {
        setEnableLogcatRadioInternal(enableLogcatRadio);
    }

    protected Boolean getEnableLogcatRadioValue() {
        if (this.enableLogcatRadio != null) {
            return this.enableLogcatRadio;
        }
        return Nelo2Constants.defaultNelo2EnableLogcat;
    }


    public void setEnableLogcatEvents(boolean enableLogcatEvents) {
        setEnableLogcatEventsInternal(enableLogcatEvents);
    }

    protected void setEnableLogcatEventsInternal(boolean enableLogcatEvents){
        this.enableLogcatEvents = enableLogcatEvents;

        if (this.transport != null) {
            this.transport.setEnableLogcatEvents(enableLogcatEvents);
        }
    }

    protected Boolean getEnableLogcatEventsValue() {
        if (this.enableLogcatEvents != null) {
            return this.enableLogcatEvents;
        }
        return Nelo2Constants.defaultNelo2EnableLogcat;
    }

    /**
     * Sets how log events are sent.
     */
    public void setNeloSendMode(NeloSendMode mode) {
        setNeloSendModeInternal(mode);
    }

    /**
     * Kept for init and pushed to the live transport if there is one; flush still overrides the
     * transport's mode for each send.
     */
    private void setNeloSendModeInternal(NeloSendMode mode) {
        this.neloSendMode = mode;

        if (transport != null) {
            transport.setNeloSendMode(mode);
        }
    }

    public NeloSendMode getNeloSendMode() {
        return getNeloSendModeValue();
    }

    private NeloSendMode getNeloSendModeValue() {
        if (this.neloSendMode != null) {
            return this.neloSendMode;
        }
        return Nelo2Constants.defaultNelo2SendMode;
    }


    /**
     * Not passed to the Transport: sendLogInternal and sendCrashInternal read it on every call, so
     * a change applies to the next event.
     */
    public void setLogLevelFilter(Nelo2LogLevel logLevelFilter) {
        setLogLevelFilterValue(logLevelFilter);
    }

    private void setLogLevelFilterValue(Nelo2LogLevel logLevelFilter) {
        this.logLevelFilter = logLevelFilter;
    }

    public Nelo2LogLevel getLogLevelFilter() {
        return getLogLevelFilterValue();
    }

    private Nelo2LogLevel getLogLevelFilterValue() {
        if (this.logLevelFilter != null) {
            return this.logLevelFilter;
        }
        return Nelo2Constants.defaultLogLevelFilter;
    }

    /**
     * Read only by initInternal, so it must be set before init to affect the init session log.
     */
    public void setSendInitLog(NeloSessionMode mode) {
        setSendInitLogValue(mode);
    }

    private void setSendInitLogValue(NeloSessionMode mode) {
        this.sendInitLog = mode;
    }

    public NeloSessionMode getSendInitLog() {
        return getSendInitLogValue();
    }

    private NeloSessionMode getSendInitLogValue() {
        if (this.sendInitLog != null) {
            return this.sendInitLog;
        }
        return Nelo2Constants.defaultNelo2SendInitLog;
    }

    public JSONLogFilesHandler getFileHandler() {
        return fileHandler;
    }


    /**
     * Events are tagged with this name when built, and flush routes them by it through
     * NeloLog.getTransport. A rename after init therefore changes which registered transport they
     * go to, while the Transport keeps the name it got in init.
     */
    public void setInstanceName(String instancename) {
        this.instanceName = instancename;
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public boolean isInit() {
        return isInitialized();
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    protected String getStoragePath() {
        return getStoragePathInternal();
    }

    /**
     * Uses the app's files directory when a context exists; before init, or if that lookup throws,
     * falls back to Environment.getDataDirectory().
     */
    private String getStoragePathInternal() {

        try {
            if (this.context != null) {
                if (context.getFilesDir() != null) {
                    return context.getFilesDir().getAbsolutePath();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "[Nelo2] Init failed " + e.toString() + " / message : " + e.getMessage());
        }

        File data = Environment.getDataDirectory();
        return data.getAbsolutePath();
    }


    /**
     * Prints the raw fields, so null there means the Nelo2Constants default is in effect;
     * transport values appear only after init.
     */
    protected String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("NeloLogInstance{\n");
        sb.append("projectName='" + projectName + "\n");
        sb.append(", projectVersion='" + projectVersion + "\n");
        sb.append(", sessionID='" + sessionID + "\n");
        sb.append(", instanceName='" + instanceName + "\n");
        sb.append(", sendSessionLog=" + sendSessionLog + "\n");
        sb.append(", isInitialized=" + isInitialized + "\n");
        sb.append(", nelo2Enable=" + this.nelo2Enable + "\n");
        sb.append(", debug=" + this.debug + "\n");
        sb.append(", enableLogcatMain=" + this.enableLogcatMain + "\n");
        sb.append(", enableLogcatRadio=" + this.enableLogcatRadio + "\n");
        sb.append(", enableLogcatEvents=" + this.enableLogcatEvents + "\n");
        sb.append(", sendInitLog=" + this.sendInitLog + "\n");
        sb.append(", logLevelFilter=" + this.logLevelFilter + "\n");
        sb.append(", neloSendMode=" + this.neloSendMode + "\n");
        sb.append(", crashReportMode=" + this.crashReportMode + "\n");
        sb.append(", NELO_FILE_QUEUE_MAX_SIZE=" + this.fileQueueMaxSize + "\n");
        if (transport != null) {
            sb.append(", logType=" + transport.getLogType() + "\n");
            sb.append(", logSource=" + transport.getLogSource() + "\n");
            sb.append(", userId=" + transport.getUserID() + "\n");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Blocks the caller until the three logcat clear commands finish; interruption or a failed
     * task both give false.
     */
    private Boolean clearLogcatBuffers() {
        LogCatClearAsyncTask task = new LogCatClearAsyncTask();
        Boolean ret = false;
        try {
            ret = (Boolean) task.execute().get();
        } catch (InterruptedException e) {
            ret = false;
        } catch (ExecutionException e) {
            ret = false;
        }
        return ret;
    }


    /**
     * init Nelo
     * @param iName
     * @param androidApplication
     * @param projectName
     * @param projectVersion
     * @param logSource
     * @return
     */
    protected boolean init(String iName, Application androidApplication, String host, ProtocolFactory factory, String projectName, String projectVersion, String logSource) {

        return initInternal(iName, androidApplication, host, factory, projectName, projectVersion, logSource);
    }

    /**
     * Same as the full init, with an empty logSource passed to the Transport.
     */
    protected boolean init(String iName, Application androidApplication, String host, ProtocolFactory factory, String projectName, String projectVersion) {

        return initInternal(iName, androidApplication, host, factory, projectName, projectVersion, "");
    }


    /**
     * Any failure, including a missing file, returns defaultString instead of throwing.
     */
    private String readEncryptedFile(File file, String defaultString) {
        try {
            return Nelo2Security.decryptFromFile(file);
        } catch (Exception e) {
            return defaultString;
        }
    }

    private void writeEncryptedFile(String data, File outputFile) throws Exception {
        try {
            // createNewFile leaves an existing file in place. Any failure in this method is
            // rethrown for the caller's own catch.
            outputFile.createNewFile();
            Nelo2Security.encryptToFile(data.getBytes("UTF-8"), outputFile);
        } catch (Exception e) {
            throw e;
        } finally {
            IOUtils.closeQuietly(null);
            IOUtils.closeQuietly(null);
        }
    }
}
