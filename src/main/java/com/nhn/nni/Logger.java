/*
 * Writes debug log lines to logcat and, for the d, e, i and w methods, also appends them to a
 * per-day file on external storage. There are two gates. The short names (d, e, i, w, v) log when
 * isDebugMode holds, that is when DEBUG_MODE is set or the cached client type is REAL_DEBUG, BETA
 * or ALPHA. The long names (debug, error, warn, verbose) log only when DEBUG_MODE is set and never
 * touch the file, while m always logs. File writes go to a single worker thread, so lines reach
 * the file in queue order without blocking the caller.
 */
package com.nhn.nni;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Logger {

    /**
     * Jobs are put here directly with offer instead of going through the executor, so they wait
     * until the single worker takes them. The no-argument queue has no practical capacity limit,
     * so offer does not reject.
     */
    private static BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
	private static final int THREAD_POOL_SIZE = 1;
    /**
     * There is one core thread and one maximum thread. With core timeout left off, the 30-second
     * keep-alive never retires the worker, and jobs run one at a time in the order they were
     * queued.
     */
    private static ThreadPoolExecutor excutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 30, TimeUnit.SECONDS, queue);

    static {
        // workers must be running, since log jobs are offered to the queue directly
        excutor.prestartAllCoreThreads();
    }
    
    public static void d(String tag, String msg) {
        if(isDebugMode()) {
            // formatLog is applied once, so logcat and the file get the same stamped text, with
            // the file line prefixed by "[D]".
            msg = formatLog(msg);
            Log.d(tag, msg);
            writeLogToFile("[D]" + msg);
        }
    }
    
	/**
	 * Public and writable by any caller; setting it true turns on both families of methods
	 * whatever the client type.
	 */
	public static boolean DEBUG_MODE = false;
    public static void debug(String msg) {
        if(DEBUG_MODE) {
            msg = formatLog(msg);
            Log.d(NNIConstant.TAG, msg);
        }
    }

    public static void d(String msg) {
        d(NNIConstant.TAG, msg);
    }
    
    public static void e(String msg) {
        if(isDebugMode()) {
            msg = formatLog(msg);
            Log.e(NNIConstant.TAG, msg);
            writeLogToFile("[E]" + msg);
        }
    }
    
    public static void error(String msg) {
        if(DEBUG_MODE) {
            msg = formatLog(msg);
            Log.e(NNIConstant.TAG, msg);
        }
    }

    /**
     * The stack trace is appended after a newline; throwable must not be null, since
     * getStringFromThrowable calls printStackTrace on it.
     */
    public static void error(String msg, Throwable throwable) {
        error(msg + "\n" + getStringFromThrowable(throwable));
    }

    /**
     * Prefixes the wall-clock time to the millisecond and the calling thread id; for example, a
     * call at 09:05:03.007 on thread 12 gives "09:05:03.007 [12] msg". A new SimpleDateFormat is
     * built on each call, so that non-thread-safe class is never shared between threads.
     */
    public static String formatLog(String msg) {
        return new StringBuilder().append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date())).append(" [").append(Thread.currentThread().getId()).append("] ").append(msg).toString();
    }

    public static String getStringFromThrowable(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    public static void i(String msg) {
        if(isDebugMode()) {
            msg = formatLog(msg);
            Log.i(NNIConstant.TAG, msg);
            writeLogToFile("[I]" + msg);
        }
    }

    /**
     * Reads CLIENT_TYPE directly without loading it, so until NNIConstant.getClientType has run,
     * only DEBUG_MODE can enable logging; a null type counts as not debug.
     */
    static boolean isDebugMode() {
        if(DEBUG_MODE) {
            return true;
        } else if(NNIConstant.CLIENT_TYPE != null) {
            switch(NNIConstant.CLIENT_TYPE) {
            case REAL_DEBUG:
            case BETA:
            case ALPHA:
                return true;
            case REAL:
            default:
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Logs at info level with no gate, no formatting and no file copy.
     */
    public static void m(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Goes to logcat only; unlike d, e, i and w, verbose lines are not written to the file.
     */
    public static void v(String msg) {
        if(isDebugMode()) {
            Log.v(NNIConstant.TAG, formatLog(msg));
        }
    }

    public static void verbose(String msg) {
        if(DEBUG_MODE) {
            Log.v(NNIConstant.TAG, formatLog(msg));
        }
    }

    public static void w(String msg) {
        if(isDebugMode()) {
            msg = formatLog(msg);
            Log.w(NNIConstant.TAG, msg);
            writeLogToFile("[W]" + msg);
        }
    }

    public static void warn(String msg) {
        if(DEBUG_MODE) {
            msg = formatLog(msg);
            Log.w(NNIConstant.TAG, msg);
        }
    }

    static void writeLogToFile(final String msg) {
        // When external storage is not mounted, the line is dropped rather than queued.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            queue.offer(new Runnable() {
                
                public void run() {
                    // The path is <external storage>/NNI/NNI/<device model>_yyyy_MM_dd.txt. The
                    // date is read when the job runs, so a line queued just before midnight can
                    // land in the next day's file.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "NNI");
                    // mkdirs is tried only when the directory is not writable; if it fails, the
                    // isDirectory check below drops the line.
                    if(!dir.canWrite()) {
                        dir.mkdirs();
                    }
                    if(!dir.isDirectory())
                        return;

                    File nniDir = new File(dir.getAbsolutePath(), "NNI");
                    if(!nniDir.canWrite()) {
                        nniDir.mkdirs();
                    }
                    if(nniDir.canWrite()) {
                        File file = new File(nniDir, new StringBuilder().append(Build.MODEL).append(new SimpleDateFormat("_yyyy_MM_dd").format(new Date())).append(".txt").toString());
                        try {
                            // Opened in append mode and closed after each line, so no handle stays
                            // open between jobs; getBytes uses the platform default charset.
                            FileOutputStream fos = new FileOutputStream(file, true);
                            try {
                                fos.write(new StringBuilder().append(msg).append("\n").toString().getBytes());
                            } finally {
                                fos.close();
                            }
                        } catch(IOException ex) {
                            // Write failures are only reported to logcat, and the line is lost.
                            Log.e("NNI", "Could not write filen", ex);
                        }
                    }
                }
            });
        }
    }

    public static void e(Throwable throwable) {
        e(getStringFromThrowable(throwable));
    }

    public static void e(String msg, Throwable throwable) {
        e(new StringBuilder().append(msg).append("\n").append(getStringFromThrowable(throwable)).toString());
    }
}
