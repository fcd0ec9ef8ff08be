/*
 * Stores log events on the device as a ring of encrypted files, one event per file, each named by
 * a shared prefix plus a ring index, and drains them oldest first. A small meta file beside them
 * holds the low index (oldest stored file), the high index (next slot to write) and a running byte
 * total. FileMeta rewrites that file after every change, so a later run resumes from it. Saving
 * writes at the high index and advances it, while polling reads, deletes and advances the low
 * index. Save, poll and replay do nothing until a constructor has initialized the handler, and
 * save and poll synchronize on the handler so index updates stay consistent.
 */
package com.navercorp.nelo2.android;

import android.util.Log;

import com.navercorp.nelo2.android.util.JSONUtil;
import com.navercorp.nelo2.android.util.LogUtil;
import com.navercorp.nelo2.android.util.Nelo2Security;
import com.navercorp.nelo2.android.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each JSONLogFile should be encrypted.
 */
public class JSONLogFilesHandler {
    private static final int BUFFER_SIZE = 1024;
    private static final String DOT = ".";
    private static final String META_SUFFIX = ".meta";
    private static final String LOG_TAG = "[NELO2]";
    private static final String LOG_PREFIX = "[" + JSONLogFilesHandler.class.getSimpleName() + "] ";
    /**
     * Resolved from NeloLog at most once; later initStorage calls reuse it.
     */
    private String baseDir;
    private final boolean debug;
    /**
     * In-memory copy of the meta file; null until initStorage reaches its last step, which is why
     * getMaxLogFileSize and setMaxFileSize check it.
     */
    private FileMeta fileMeta;
    /**
     * Directory path plus the "1_0" stem; a log file is this prefix, a dot and its ring index, and
     * the meta file is this prefix plus ".meta".
     */
    private String filePrefix;
    private String logDir;
    private String hashedId;
    /**
     * Only the instance-name constructor sets this; save, poll and checkExistingLog return early
     * while it is false.
     */
    private boolean initialized;

    /**
     * Initialize JSONLogFilesHandler in the storage directory of the given instance.
     * <p/>
     * init storage could fail, for example when no writable storage is available; the handler then stays uninitialized.
     */
    JSONLogFilesHandler(String instanceName, boolean debug) {
        this.debug = debug;
        // Returns before touching storage when NeloLog has not set up this instance, leaving the
        // handler uninitialized.
        if (!NeloLog.isInit(instanceName)) {
            return;
        }
        try {
            initStorage(instanceName);
            // initStorage returns before setting either field when no base directory resolves, so
            // both must be checked.
            if (filePrefix != null && fileMeta != null) {
                initialized = true;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, LOG_PREFIX + "init failed : " + e.toString() + " / message : " + e.getMessage());
        }
    }

    JSONLogFilesHandler(String path) {
        debug = false;
        // Taken from the path before the existence check, so getHashedId answers even for a
        // missing directory.
        hashedId = extractHashedId(path);
        if (!new File(path).exists()) {
            return;
        }
        logDir = path;
        // Same stem as initStorage builds, so file names written by either constructor match.
        filePrefix = logDir + File.separator + "1_0";
        try {
            // filePrefix is already set here, so initStorage skips building a directory and only
            // fills baseDir and loads the meta file from this path.
            initStorage(null);
        } catch (Exception e) {
            Log.e(LOG_TAG, LOG_PREFIX + "init failed : " + e.toString() + " / message : " + e.getMessage());
        }
    }

    static String getLogPrefix() {
        return LOG_PREFIX;
    }

    /**
     * @return file prefix of new file
     */
    private String initStorage(String instanceName) throws Exception {
        if (baseDir == null) {
            baseDir = NeloLog.resolveLogDirectory(instanceName);
        }
        if (filePrefix == null) {

            String source = instanceName + "_" + StringUtils.defaultIsNull(NeloLog.getLogSourceOrEmpty(instanceName), "nelo2");
            if (baseDir == null) {
                return null;
            }
            // Example: instance "main" with source "app" gives hashedId "main_app" and logDir
            // baseDir/nelolog/main_app; separators are replaced so the id stays one path segment.
            hashedId = source.replace(File.separator, "_");
            logDir = baseDir + File.separator + "nelolog" + File.separator + hashedId;
            new File(logDir).mkdirs();
            filePrefix = logDir + File.separator + "1_0";
        }
        // Rebuilt on every call, so the indices are re-read from the meta file on disk.
        fileMeta = new FileMeta(filePrefix + META_SUFFIX, debug);
        return filePrefix;
    }

    static String extractHashedId(String path) {
        String sep = File.separator;
        // The separator is escaped with a backslash so it matches literally; group 1 is greedy and
        // takes everything after the first "nelolog" plus separator, e.g.
        // ".../files/nelolog/main_app" yields "main_app".
        Pattern pattern = Pattern.compile(String.format("nelolog\\%s(.+)(\\%s)?", sep, sep));
        Matcher matcher = pattern.matcher(path);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            Log.e(LOG_TAG, LOG_PREFIX + "getHashedIDFromPath no match found / pattern : " + matcher.pattern().toString() + " / path : " + path);
            // Null when the path has no "nelolog" segment.
            return null;
        }
    }

    /**
     * Check existed log files. If send is true, then add parsed nelo event in the
     * LogQueue. If readBuffer is not null, add parsed nelo event into it.
     */
    void checkExistingLog(boolean send, List<NeloEvent> readBuffer) {
        LogUtil.printDebugLog(debug, LOG_TAG, LOG_PREFIX + "checkExistingLog start check, " + (send ? "send, " : "no send, ") + (readBuffer != null ? "read to buffer" : "no read to buffer"));
        if (!initialized) {
            Log.e(LOG_TAG, LOG_PREFIX + "checkExistingLog not initialized");
            return;
        }
        int currentIndex = 0;
        int offset;

        // The stored count is read once under the lock, so events saved after this point are left
        // for a later call.
        synchronized (this) {
            if (fileMeta.getHighIndex() >= fileMeta.getLowIndex()) {
                offset = fileMeta.getHighIndex() - fileMeta.getLowIndex();
            } else {
                // The ring has wrapped; example: low 1020 and high 5 give 5 + 1025 - 1020 = 10
                // files.
                offset = (fileMeta.getHighIndex() + FileMeta.MAX_INDEX_NUMBER) - fileMeta.getLowIndex();
            }
        }

        // Each poll takes the lock on its own, so saves can interleave; a failing poll still moves
        // the low index forward, so the loop keeps draining.
        while (currentIndex++ < offset) {
            try {
                NeloEvent neloEvent = pollNeloEventFromDevice();
                // Null comes back for empty or missing files, which are skipped.
                if (neloEvent != null) {
                    if (send) {
                        NeloLog.getLogQueue().put(neloEvent);
                    }
                    if (readBuffer != null) {
                        readBuffer.add(neloEvent);
                    }
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, LOG_PREFIX + "checkExistingLog error occurs : " + e.toString() + " / message : " + e.getMessage());
            }
        }
        LogUtil.printDebugLog(debug, LOG_TAG, LOG_PREFIX + "checkExistingLog end");
    }

    /**
     * Drains and deletes the stored files while discarding their events, because polling deletes
     * each file it reads.
     */
    void checkExistingLogNoRead() {
        checkExistingLog(false, null);
    }

    /**
     * Try to read prev saved logs
     */
    List<NeloEvent> readExistingLogs() {
        // Reading also deletes the files, since each event is obtained by polling.
        List<NeloEvent> readBuffer = new ArrayList<NeloEvent>();
        checkExistingLog(false, readBuffer);
        return readBuffer;
    }

    synchronized int getTotalLogSize() {
        return fileMeta.getTotalLogSize();
    }

    String getHashedId() {
        return hashedId;
    }

    int getMaxLogFileSize() {
        synchronized (this) {
            // -1 signals that no meta file was loaded.
            return fileMeta == null ? -1 : fileMeta.getMaxFileSize();
        }
    }

    /**
     * Reads and deletes the oldest saved log file, at {@link com.navercorp.nelo2.android.JSONLogFilesHandler.FileMeta#lowIndex}.
     * The low index advances even when reading the file fails.
     */
    synchronized NeloEvent pollNeloEventFromDevice() throws Exception {
        if (!initialized) {
            Log.e(LOG_TAG, LOG_PREFIX + "pollNeloEventFromDevice not initialized");
            return null;
        }
        int size = 0;
        NeloEvent neloEvent = null;
        // With the ring empty, a leftover nonzero total is reset to 0 and saved so the byte count
        // cannot drift.
        if (fileMeta.isEmpty()) {
            if (fileMeta.getTotalLogSize() > 0) {
                fileMeta.setTotalLogSize(0);
                fileMeta.writeMetaToFile();
            }
        } else {
            File file = new File(filePrefix + DOT + fileMeta.getLowIndex());
            try {
                if (file.exists()) {
                    // Counts the encrypted bytes on disk, the same measure save added to the
                    // total.
                    size = (int) file.length();
                    LogUtil.printDebugLog(debug, LOG_TAG, LOG_PREFIX + "pollNeloEventFromDevice at / index: " + fileMeta.getLowIndex() + " / size: " + size);
                    if (size > 0) {
                        neloEvent = JSONUtil.json2NeloEvent(Nelo2Security.decryptFromFile(file));
                    }
                    // Deleted whether or not there was content to decode.
                    file.delete();
                }
            } finally {
                // Runs even when decryption or parsing throws, so the meta is saved before the
                // exception reaches the caller; the index wraps, e.g. 1024 + 1 becomes 0.
                fileMeta.setLowIndex(fileMeta.getLowIndex() + 1);
                // A missing file leaves size at 0, so the total is unchanged.
                fileMeta.setTotalLogSize(fileMeta.getTotalLogSize() - size);
                fileMeta.writeMetaToFile();
            }
        }

        return neloEvent;
    }

    synchronized void saveNeloEventToDevice(NeloEvent neloEvent) throws Exception {
        if (!initialized) {
            Log.e(LOG_TAG, LOG_PREFIX + "saveNeloEventToDevice not initialized");
            return;
        }
        if (neloEvent != null) {
            // The target slot is the current high index.
            File file = new File(filePrefix + DOT + fileMeta.getHighIndex());
            // Full means one more write would make high equal low; example: low 0 and high 1024
            // give (1024 + 1) % 1025 = 0, so the oldest event is polled and dropped, moving low to
            // 1.
            if (fileMeta.isFull()) {
                pollNeloEventFromDevice();
            }

            // Clears a leftover file in this slot so the new write starts fresh.
            if (file.exists()) {
                file.delete();
            }

            String toJson = JSONUtil.neloEvent2Json(neloEvent);
            byte[] eventBytes = toJson.getBytes("UTF-8");
            int size = eventBytes.length;
            // The limit applies to the plain UTF-8 bytes before encryption; an oversized event is
            // dropped and the meta is left unchanged.
            if (size > fileMeta.getMaxFileSize()) {
                Log.w(LOG_TAG, "saveNeloEventToDevice fail because log exceed max log file size, / size : " + size + ", enable debug for more info");
                LogUtil.printDebugLog(debug, LOG_TAG, "saveNeloEventToDevice fail because log exceed max log file size, / size : " + size + ", / log : " + toJson);
                return;
            }
            LogUtil.printDebugLog(debug, LOG_TAG, LOG_PREFIX + "saveNeloEventToDevice  / file : " + file.getName() + " / length : " + toJson.length());

            Nelo2Security.encryptToFile(eventBytes, file);

            // The total tracks encrypted on-disk bytes so the subtraction in
            // pollNeloEventFromDevice balances it.
            int fileLength = (int) file.length();

            fileMeta.setTotalLogSize(fileMeta.getTotalLogSize() + fileLength);
            fileMeta.setHighIndex(fileMeta.getHighIndex() + 1);

            fileMeta.writeMetaToFile();
        }
    }

    /**
     * Only the in-memory value changes; the meta file stores low, high and total but not this
     * size, so a new FileMeta starts again at 1048576.
     */
    synchronized void setMaxFileSize(int size) {
        if (fileMeta != null) {
            LogUtil.printDebugLog(debug, LOG_TAG, LOG_PREFIX + "setMaxFileSize / size : " + size);
            fileMeta.setMaxFileSize(size);
        } else {
            LogUtil.printDebugLog(debug, LOG_TAG, LOG_PREFIX + "setMaxFileSize fileMeta is null, can't set max file size");
        }
    }

    /**
     * Each call makes its own single-thread executor; shutdown right after submit lets the task
     * finish and then ends the thread, and the Future yields true once the replay returns.
     */
    public Future<Boolean> sendExistingLogAsync() {
        final ExecutorService es = Executors.newSingleThreadExecutor();
        Future<Boolean> f = es.submit(() -> {
            checkExistingLog(true, null);
            return true;
        });
        es.shutdown();
        return f;
    }


    /**
     * {@link com.navercorp.nelo2.android.JSONLogFilesHandler.FileMeta#metaFile} parameters are always synchronized by JSONLogFilesHandler.
     */
    private static class FileMeta {
        /**
         * Indices run from 0 to 1024; one slot stays empty so a full ring can be told apart from
         * an empty one, giving room for 1024 files.
         */
        public static final int MAX_INDEX_NUMBER = 1025;
        private final boolean debug;
        private File metaFile;
        private int lowIndex;
        private int highIndex;
        private int totalLogSize;
        /**
         * Default limit of 1048576 bytes per event.
         */
        private int maxFileSize = 1048576;

        FileMeta(String metaFileName, boolean debug) throws IOException {
            this.debug = debug;
            metaFile = new File(metaFileName);

            // Only the first whitespace-separated token is read, in the form "low,high,total",
            // e.g. "3,10,4096"; a token without exactly three fields leaves all values at 0, and a
            // non-numeric field throws NumberFormatException to the caller.
            if (metaFile.exists()) {
                Scanner scanner = null;
                try {
                    scanner = new Scanner(metaFile);

                    while (scanner.hasNext()) {
                        String meta = scanner.next();
                        String split[] = meta.split(",");
                        if (3 == split.length) {
                            lowIndex = Integer.parseInt(split[0].trim());
                            highIndex = Integer.parseInt(split[1].trim());
                            totalLogSize = Integer.parseInt(split[2].trim());
                        }
                        break;
                    }
                } finally {
                    if (scanner != null) {
                        scanner.close();
                    }
                }
            }
        }

        boolean isEmpty() {
            return getLowIndex() == getHighIndex();
        }

        int getHighIndex() {
            return highIndex;
        }

        int getLowIndex() {
            return lowIndex;
        }

        int getMaxFileSize() {
            return maxFileSize;
        }

        int getTotalLogSize() {
            return totalLogSize;
        }

        boolean isFull() {
            return (getHighIndex() + 1) % MAX_INDEX_NUMBER == getLowIndex();
        }

        void setHighIndex(int highIndex) {
            // Both index setters reduce modulo MAX_INDEX_NUMBER, so callers can pass index + 1 and
            // get the wrap.
            this.highIndex = highIndex % MAX_INDEX_NUMBER;
        }

        void setLowIndex(int lowIndex) {
            this.lowIndex = lowIndex % MAX_INDEX_NUMBER;
        }

        void setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
        }

        void setTotalLogSize(int totalLogSize) {
            this.totalLogSize = totalLogSize;
        }

        void writeMetaToFile() {
            FileWriter writer = null;
            try {
                // FileWriter truncates the file, so it always holds a single line.
                writer = new FileWriter(metaFile);
                LogUtil.printDebugLog(debug, LOG_TAG, getLogPrefix() + "writeMetaToFile / lowIndex : " + lowIndex + " / highIndex : " + highIndex + "  / totalLogSize : " + totalLogSize);
                String fileInfo = lowIndex + "," + highIndex + "," + totalLogSize;
                writer.write(fileInfo);
                writer.flush();
            } catch (Exception e) {
                Log.e(LOG_TAG, getLogPrefix() + "writeMetaToFile fail to write : " + e.toString() + " / message : " + e.getMessage());
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e) {
                    Log.e(LOG_TAG, getLogPrefix() + "writeMetaToFile fail to close stream : " + e.toString() + " / message : " + e.getMessage());
                }
            }
        }
    }
}
