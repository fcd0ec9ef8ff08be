/*
 * Runs manual uploads, auto-uploads and downloads as an Android started service. Commands arrive
 * as Intent actions through startService, and results go out as local broadcasts and to one
 * notification object per mode. Each mode has its own map of running TransferTask objects keyed by
 * item id, a PausableExecutor that runs the work, and a single-thread control executor that scans
 * the database and enqueues or cancels items off the calling thread. When a task finishes, its
 * done() hook removes it from its map, broadcasts the result and schedules an idle check. That
 * check stops the service once no control thread is active and no task is alive. Pause flags are
 * restored from TransferPreference in onCreate and saved again whenever a command carries a pause
 * extra.
 */
package com.naver.android.ndrive.transfer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.android.base.worker.Worker;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.database.QueryCallback;
import com.naver.android.ndrive.data.preferences.DataPreferences;
import com.naver.android.ndrive.database.FileTransferDao;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.nds.EventCategory;
import com.naver.android.ndrive.nds.NdsAction;
import com.naver.android.ndrive.nds.NdsEvents;
import com.naver.android.ndrive.nds.NdsFeature;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.TransferPreference;
import com.naver.android.ndrive.transfer.callable.DownloadWork;
import com.naver.android.ndrive.transfer.callable.TransferWork;
import com.naver.android.ndrive.transfer.callable.UploadWork;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.transfer.notification.AutoUploadNotification;
import com.naver.android.ndrive.transfer.notification.DownloadNotification;
import com.naver.android.ndrive.transfer.notification.TransferListener;
import com.naver.android.ndrive.transfer.notification.UploadNotification;
import com.naver.android.ndrive.transfer.worker.TransferWorker;
import com.naver.android.ndrive.utils.NetworkUtils;
import com.naver.android.ndrive.utils.NotificationUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.commons.lang3.StringUtils;

import static timber.log.Timber.d;
import static timber.log.Timber.w;

/**
 * Used only as a started service: onBind returns null, and every interaction goes through the
 * action strings below and the local broadcasts it sends.
 */
public class TransferService extends Service {

    /* Constant 선언 */
    private static final String PACKAGE_PREFIX = "com.naver.android.ndrive.";

    /**
     * Messages between UI and TransferService
     */
    public static final String SERVICE_CANCEL_ALL = PACKAGE_PREFIX + "CANCEL_ALL";
    /**
     * The SERVICE_ constants are the Intent actions that handleIntent dispatches on; an action
     * that matches none of them is ignored without any reply.
     */
    public static final String SERVICE_CANCEL_AUTO_UPLOAD =
            PACKAGE_PREFIX + "CANCEL_AUTO_UPLOAD";
    public static final String SERVICE_CANCEL_DOWNLOAD = PACKAGE_PREFIX + "CANCEL_DOWNLOAD";
    /**
     * Cancels the single task whose id is in EXTRA_ID, looking in the upload, auto-upload and
     * download maps in that order.
     */
    public static final String SERVICE_CANCEL_ID = PACKAGE_PREFIX + "CANCEL_ID";
    public static final String SERVICE_CANCEL_UPLOAD = PACKAGE_PREFIX + "CANCEL_UPLOAD";
    public static final String SERVICE_GET_TRANSFER_STATUS =
            PACKAGE_PREFIX + "GET_TRANSFER_STATUS";
    /**
     * Re-reads the item with EXTRA_ID from the database and enqueues it again unless its status is
     * 1 or 6.
     */
    public static final String SERVICE_RETRY_ID = PACKAGE_PREFIX + "RETRY_ID";
    public static final String SERVICE_START_AUTO_UPLOAD = PACKAGE_PREFIX + "START_AUTO_UPLOAD";
    /**
     * Skips the auto-upload type check and the confirmation notification done for
     * SERVICE_START_AUTO_UPLOAD and goes straight to startAutoUploadNow.
     */
    public static final String SERVICE_START_AUTO_UPLOAD_DIRECT =
            PACKAGE_PREFIX + "START_AUTO_UPLOAD_DIRECT";
    public static final String SERVICE_START_DOWNLOAD = PACKAGE_PREFIX + "START_DOWNLOAD";
    public static final String SERVICE_START_UPLOAD = PACKAGE_PREFIX + "START_UPLOAD";
    /**
     * Only schedules an idle check, so the service stops about a second later and only if nothing
     * is running or being scanned.
     */
    public static final String SERVICE_STOP = PACKAGE_PREFIX + "STOP";
    /**
     * The UPDATE_*_STATUS commands apply the EXTRA_PAUSE value and broadcast status, without
     * starting or cancelling any transfer.
     */
    public static final String SERVICE_UPDATE_AUTO_UPLOAD_STATUS =
            PACKAGE_PREFIX + "UPDATE_AUTO_UPLOAD_STATUS";
    public static final String SERVICE_UPDATE_DOWNLOAD_STATUS =
            PACKAGE_PREFIX + "UPDATE_DOWNLOAD_STATUS";
    public static final String SERVICE_UPDATE_UPLOAD_STATUS =
            PACKAGE_PREFIX + "UPDATE_UPLOAD_STATUS";
    /**
     * Read by the start commands and passed on to TransferHelper's ordering of the pending list;
     * it defaults to false when absent.
     */
    public static final String EXTRA_IS_USER_TOUCH = PACKAGE_PREFIX + "IS_USER_TOUCH";

    /**
     * The ALIVE_TASK_COUNT extras carry the size of each mode's task map at the moment the
     * broadcast is built.
     */
    public static final String EXTRA_ALIVE_TASK_COUNT_AUTO_UPLOAD =
            PACKAGE_PREFIX + "ALIVE_TASK_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_ALIVE_TASK_COUNT_DOWNLOAD =
            PACKAGE_PREFIX + "ALIVE_TASK_COUNT_DOWNLOAD";
    public static final String EXTRA_ALIVE_TASK_COUNT_UPLOAD =
            PACKAGE_PREFIX + "ALIVE_TASK_COUNT_UPLOAD";
    public static final String EXTRA_CANCEL_COUNT_AUTO_UPLOAD =
            PACKAGE_PREFIX + "CANCEL_COUNT_AUTO_UPLOAD ";
    public static final String EXTRA_CANCEL_COUNT_DOWNLOAD = PACKAGE_PREFIX + "CANCEL_COUNT_DOWNLOAD";
    public static final String EXTRA_CANCEL_COUNT_UPLOAD = PACKAGE_PREFIX + "CANCEL_COUNT_UPLOAD";
    /**
     * Put only on ACTION_TRANSFER_ERROR, with the code that notifyError received.
     */
    public static final String EXTRA_ERROR_CODE = PACKAGE_PREFIX + "ERROR_CODE";
    public static final String EXTRA_ERROR_COUNT_AUTO_UPLOAD =
            PACKAGE_PREFIX + "ERROR_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_ERROR_COUNT_DOWNLOAD = PACKAGE_PREFIX + "ERROR_COUNT_DOWNLOAD";
    public static final String EXTRA_ERROR_COUNT_UPLOAD = PACKAGE_PREFIX + "ERROR_COUNT_UPLOAD";
    /**
     * Holds a TransferItem _id as a long; the cancel and retry commands read it with a default of
     * 0 when it is absent.
     */
    public static final String EXTRA_ID = PACKAGE_PREFIX + "_ID";
    /**
     * A status request copies this flag unchanged into its ACTION_TRANSFER_STATUS reply; every
     * other status broadcast sends false.
     */
    public static final String EXTRA_IS_DEVICE_UPLOAD_REQUEST =
            PACKAGE_PREFIX + "IS_DEVICE_UPLOAD_REQUEST";
    public static final String EXTRA_IS_PAUSE_AUTO_UPLOAD = PACKAGE_PREFIX + "IS_PAUSE_AUTO_UPLOAD";
    public static final String EXTRA_IS_PAUSE_DOWNLOAD = PACKAGE_PREFIX + "IS_PAUSE_DOWNLOAD";
    public static final String EXTRA_IS_PAUSE_UPLOAD = PACKAGE_PREFIX + "IS_PAUSE_UPLOAD";
    /**
     * Holds the item's mode int, the same value the getX(mode) lookups switch on.
     */
    public static final String EXTRA_MODE = PACKAGE_PREFIX + "_MODE";
    /**
     * String extra: "T" sets the paused flag and "F" clears it. Any other non-empty value leaves
     * the flag as it is but still saves it, and a missing value changes nothing.
     */
    public static final String EXTRA_PAUSE = PACKAGE_PREFIX + "PAUSE";
    /**
     * Raw progress as passed to notifyProgress; the secondary value goes both to the notification
     * and into this broadcast.
     */
    public static final String EXTRA_PROGRESS = PACKAGE_PREFIX + "PROGRESS";
    public static final String EXTRA_RESOURCE_NO = PACKAGE_PREFIX + "RESOURCE_NO";
    public static final String EXTRA_SECONDARY_PROGRESS = PACKAGE_PREFIX + "SECONDARY_PROGRESS";
    /**
     * Carries item._size on ACTION_TRANSFER_SUCCESS.
     */
    public static final String EXTRA_SIZE = PACKAGE_PREFIX + "_SIZE";
    public static final String EXTRA_SUCCESS_COUNT_AUTO_UPLOAD =
            PACKAGE_PREFIX + "SUCCESS_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_SUCCESS_COUNT_DOWNLOAD =
            PACKAGE_PREFIX + "SUCCESS_COUNT_DOWNLOAD";
    public static final String EXTRA_SUCCESS_COUNT_UPLOAD = PACKAGE_PREFIX + "SUCCESS_COUNT_UPLOAD";
    public static final String EXTRA_TOTAL_COUNT_AUTO_UPLOAD =
            PACKAGE_PREFIX + "TOTAL_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_TOTAL_COUNT_DOWNLOAD = PACKAGE_PREFIX + "TOTAL_COUNT_DOWNLOAD";
    public static final String EXTRA_TOTAL_COUNT_UPLOAD = PACKAGE_PREFIX + "TOTAL_COUNT_UPLOAD";

    /**
     * All ACTION_ values are sent through LocalBroadcastManager, so only receivers registered
     * inside this app process get them.
     */
    public static final String ACTION_CHANGED_TRANSFER_ITEM =
            PACKAGE_PREFIX + "ACTION_CHANGED_TRANSFER_ITEM";
    public static final String ACTION_CHANGED_TRANSFER_LIST =
            PACKAGE_PREFIX + "ACTION_CHANGED_TRANSFER_LIST";
    public static final String ACTION_GET_PROPERTY_DONE =
            PACKAGE_PREFIX + "ACTION_GET_PROPERTY_DONE";
    /**
     * Both ACTION_TRANSFER_DONE and ACTION_TRANSFER_START also carry the full set of status extras
     * from putStatusExtras.
     */
    public static final String ACTION_TRANSFER_DONE = PACKAGE_PREFIX + "ACTION_TRANSFER_DONE";
    public static final String ACTION_TRANSFER_ERROR = PACKAGE_PREFIX + "ACTION_TRANSFER_ERROR";
    public static final String ACTION_TRANSFER_PROGRESS =
            PACKAGE_PREFIX + "ACTION_TRANSFER_PROGRESS";
    public static final String ACTION_TRANSFER_SUCCESS = PACKAGE_PREFIX + "ACTION_TRANSFER_SUCCESS";
    /**
     * Sent by broadcastStatus, alone with the status extras, after cancels, retries, status
     * requests and pause updates.
     */
    public static final String ACTION_TRANSFER_STATUS = PACKAGE_PREFIX + "ACTION_TRANSFER_STATUS";
    public static final String ACTION_TRANSFER_START = PACKAGE_PREFIX + "ACTION_TRANSFER_START";
    public static final String ACTION_TRANSFER_CANCEL  = PACKAGE_PREFIX + "ACTION_TRANSFER_CANCEL";

    /* 전송 타입 지정 */
    private static final int MODE_UPLOAD = 2;

    /**
     * Created during field initialisation with the no-argument Handler constructor, so it uses the
     * looper of the thread that constructs the service, and stopIfIdle runs on that thread.
     */
    private ServiceHandler handler = new ServiceHandler(this);

    /* 알림 */
    private AutoUploadNotification autoUploadNotification;
    /**
     * Besides showing notifications, these objects hold the per-mode total, success, error and
     * cancel counters that putStatusExtras reports.
     */
    private DownloadNotification downloadNotification;
    private UploadNotification uploadNotification;

    /* 설정 */
    private DataPreferences dataPreferences;
    /* 일시정지 상태 */
    private boolean autoUploadPaused = false;
    /**
     * Checked at the top of each execute method: a paused mode refuses new items but does not stop
     * tasks already queued or running.
     */
    private boolean uploadPaused = false;
    private boolean downloadPaused = false;

    /* 작업 관리 */
    private ConcurrentHashMap<Long, TransferTask> autoUploadTasks;
    /**
     * Keyed by TransferItem._id. An entry is added in the execute methods and removed by
     * TransferTask.done(), cancelTransfer or the bulk cancel clear. The sizes of these maps are
     * the alive counts used for stopping and status.
     */
    private ConcurrentHashMap<Long, TransferTask> uploadTasks;
    private ConcurrentHashMap<Long, TransferTask> downloadTasks;

    /* 실행자 */
    private PausableExecutor autoUploadExecutor;
    /**
     * Each pool runs TransferTask futures for one mode; the bulk cancel methods pause a pool
     * before cancelling and resume it afterwards.
     */
    private PausableExecutor uploadExecutor;
    private PausableExecutor downloadExecutor;

    /**
     * One thread each, so database scans and bulk cancels for one mode run one at a time in
     * submission order; their active counts also keep the service alive in stopIfIdle.
     */
    private ExecutorService autoUploadControlExecutor;
    private ExecutorService uploadControlExecutor;
    private ExecutorService downloadControlExecutor;

    /**
     * Latest id from onStartCommand; stopSelfResult(startId) only succeeds if no newer start
     * request has arrived since.
     */
    private int startId;

    @Override
    public void onCreate() {
        super.onCreate();
        d("onCreate()");

        /* 각종 리스트 생성 */
        uploadTasks = new ConcurrentHashMap<>();
        autoUploadTasks = new ConcurrentHashMap<>();
        downloadTasks = new ConcurrentHashMap<>();

        // Computed once per service instance and shared by all three pools, so a changed
        // preference only takes effect when the service is created again.
        int threadCount = getUploadThreadCount();
        autoUploadExecutor = new PausableExecutor(threadCount);
        uploadExecutor = new PausableExecutor(threadCount);
        downloadExecutor = new PausableExecutor(threadCount);

        // For Control
        autoUploadControlExecutor = Executors.newFixedThreadPool(1);
        // Fixed pools of one thread, which the cast in getActiveThreadCount relies on since
        // newFixedThreadPool returns a ThreadPoolExecutor.
        uploadControlExecutor = Executors.newFixedThreadPool(1);
        downloadControlExecutor = Executors.newFixedThreadPool(1);

        dataPreferences = DataPreferences.get(getApplicationContext());

        /* 노티 관련 각종 객체 생성 */
        autoUploadNotification = new AutoUploadNotification(getApplicationContext());
        uploadNotification = new UploadNotification(getApplicationContext());
        downloadNotification = new DownloadNotification(getApplicationContext());

        // Restores the saved pause flags so a mode paused before the service was destroyed stays
        // paused in the new instance.
        autoUploadPaused = TransferPreference.getInstance(this.getApplicationContext()).isPauseAutoUpload();
        uploadPaused = TransferPreference.getInstance(this.getApplicationContext()).isPauseUpload();
        downloadPaused = TransferPreference.getInstance(this.getApplicationContext()).isPauseDownload();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d("onDestroy()");

        // shutdownNow interrupts running threads and drops queued work in all six executors;
        // nothing restarts them within this instance.
        shutdownExecutors();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        d("onStartCommand() startId=%s", startId);

        // Stored before handling the command so that any idle check scheduled from here stops the
        // service against the newest id.
        this.startId = startId;
        handleIntent(intent);
        // START_NOT_STICKY: if the process is killed the system does not restart the service, so
        // pending items stay in the database until a new start command arrives.
        return START_NOT_STICKY;
    }

    private void scheduleStopCheck() {
        // Delay of 1000 ms. Repeated calls queue several messages, and each one simply repeats the
        // idle check.
        handler.sendEmptyMessageDelayed(0, 1 * 1000);
    }

    private void stopIfIdle() {
        // Both counts matter, because a control thread may still be scanning the database before
        // any task has reached a map. For example, 0 active threads and 2 alive tasks keep the
        // service running.
        if (getActiveThreadCount() == 0 && getAliveTaskCount() == 0) {
            // Returns false when a newer start id has arrived, in which case the service keeps
            // running.
            boolean stopSelfResult = stopSelfResult(startId);
            d("stopService(%s) result=%s", startId, stopSelfResult);
        }
    }

    /* 자동 업로드 전송 정지 */
    public static void cancelAutoUpload(Context context, String pause) {
        // Runs in the caller's process and only builds and sends the command; the pause extra is
        // applied later by updateAutoUploadPause.
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction(SERVICE_CANCEL_AUTO_UPLOAD);
        // A null or empty pause string means no extra is added, so the service leaves the pause
        // flag untouched.
        if (!StringUtils.isEmpty(pause)) {
            intent.putExtra(EXTRA_PAUSE, pause);
        }

        try {
            // startService can throw, for example when the app is not allowed to start a
            // background service; the exception is logged and the command is dropped.
            context.startService(intent);
        }
        catch (Exception e) {
            w(e);
        }
    }

    public static void cancelDownload(Context context) {
        // Defaults to "T", so a plain cancel also marks downloads as paused.
        cancelDownload(context, "T");
    }

    /**
     * Cancels download transfer.
     * @param context context
     * @param pause "T" to set the paused state, "F" to clear it.
     */
    public static void cancelDownload(Context context, String pause) {
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction(SERVICE_CANCEL_DOWNLOAD);
        if (!StringUtils.isEmpty(pause)) {
            intent.putExtra(EXTRA_PAUSE, pause);

            // With "F", every TransferWorker known to WorkerManager is also cancelled directly in
            // the calling thread, before the service command is sent.
            if ("F".equals(pause)) {
                for (Worker worker : WorkerManager.getInstance().getWorkers()) {
                    if (worker instanceof TransferWorker) {
                        worker.cancel();
                    }
                }
            }
        }

        try {
            context.startService(intent);
        }
        catch (Exception e) {
            w(e);
        }
    }

    public static void cancelUpload(Context context) {
        // Defaults to "T", so a plain cancel also marks manual uploads as paused.
        cancelUpload(context, "T");
    }

    /**
     * Cancels upload transfer.
     *
     * @param context context
     * @param pause   "T" to set the paused state, "F" to clear it.
     */
    public static void cancelUpload(Context context, String pause) {
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction(SERVICE_CANCEL_UPLOAD);
        if (!StringUtils.isEmpty(pause)) {
            intent.putExtra(EXTRA_PAUSE, pause);
        }

        try {
            context.startService(intent);
        }
        catch (Exception e) {
            w(e);
        }
    }

    /**
     * Queues a manual upload item. Returns false when upload is paused or the item is already queued.
     */
    private boolean executeUpload2(TransferItem item) {
        // Returns false before touching the map, so paused items stay in the database for a later
        // start command.
        if (uploadPaused) {
            d("executeUpload() manual upload is paused.");
            return false;
        }

        // Quick check without the lock; the same check is repeated under the lock below before the
        // put.
        if (uploadTasks.containsKey(item._id)) {
            // already in a task
            d("executeUpload()  item is already in task.");
            return false;
        }

        UploadWork work = new UploadWork(this, item);
        TransferTask task = new TransferTask(work);

        if (uploadExecutor.isShutdown() || uploadExecutor.isTerminated()) {
            // Rejected Execution Exception 예방
        }
        else {
            // The lock makes check-then-put atomic when a control-thread scan and a retry callback
            // try to enqueue the same id at once; ConcurrentHashMap alone does not make the two
            // calls atomic.
            synchronized (uploadTasks) {
                if (!uploadTasks.containsKey(item._id)) {
                    uploadTasks.put(item._id, task);
                    uploadExecutor.execute(task);
                }
            }
        }

        // Reports the start to the notification and broadcasts ACTION_TRANSFER_START with status
        // extras, so the alive counts already include this item.
        onStartTransfer(item);

        return true;
    }

    /**
     * Same flow as executeUpload2, but uses the auto-upload pause flag, map and pool.
     */
    private boolean executeAutoUpload(TransferItem item) {
        if (autoUploadPaused) {
            d("executeAutoUpload() auto upload is paused.");
            return false;
        }

        if (autoUploadTasks.containsKey(item._id)) {
            // already in a task
            d("executeAutoUpload()  item is already in task.");
            return false;
        }

        UploadWork work = new UploadWork(this, item);
        TransferTask task = new TransferTask(work);

        if (autoUploadExecutor.isShutdown() || autoUploadExecutor.isTerminated()) {
            // Rejected Execution Exception 예방
        }
        else {
            synchronized (autoUploadTasks) {
                if (!autoUploadTasks.containsKey(item._id)) {
                    autoUploadTasks.put(item._id, task);
                    autoUploadExecutor.execute(task);
                }
            }
        }

        onStartTransfer(item);

        return true;
    }


    private void pauseMode(int mode) {
        PausableExecutor executor = getTransferPool(mode);
        executor.pause();
    }

    private void resumeMode(int mode) {
        PausableExecutor executor = getTransferPool(mode);
        executor.resume();
    }


    /**
     * Sum of the three task maps; stopIfIdle needs it to be zero.
     */
    private int getAliveTaskCount() {
        return uploadTasks.size() + autoUploadTasks.size() + downloadTasks.size();
    }
    
    /**
     * MODE_UPLOAD selects uploadTasks and 3 selects autoUploadTasks; any other value, including 1,
     * falls to downloadTasks.
     */
    private ConcurrentHashMap<Long, TransferTask> getTaskMap(int mode) {
        ConcurrentHashMap<Long, TransferTask> taskMap;
        switch (mode) {
            case MODE_UPLOAD:
                taskMap = uploadTasks;
                break;
            case 3:
                taskMap = autoUploadTasks;
                break;
            default:
                taskMap = downloadTasks;
        }

        return taskMap;
    }

    /** returns active thread count of the control executors for all modes */
    private int getActiveThreadCount() {
        // getActiveCount is approximate, so the sum, at most 3, is a best-effort sign that a scan
        // or cancel is still running.
        int activeCount = 0;

        activeCount += ((ThreadPoolExecutor) uploadControlExecutor).getActiveCount();
        activeCount += ((ThreadPoolExecutor) autoUploadControlExecutor).getActiveCount();
        activeCount += ((ThreadPoolExecutor) downloadControlExecutor).getActiveCount();
        return activeCount;
    }

    /**
     * Uses the same mode mapping as getTaskMap: any unmatched mode gets the download control
     * executor.
     */
    private ExecutorService getExecutor(int mode) {
        ExecutorService excutor;
        switch (mode) {
            case MODE_UPLOAD:
                excutor = uploadControlExecutor;
                break;
            case 3:
                excutor = autoUploadControlExecutor;
                break;
            default:
                excutor = downloadControlExecutor;
        }

        return excutor;
    }

    private int getUploadThreadCount() {
        SettingsPreferences preferences = SettingsPreferences.getInstance(getApplicationContext());
        int uploadCount = preferences.getUploadCount();

        // A stored upload count of 601 forces a single thread per pool; any other value uses
        // computeThreadCount, which returns 1 or 2.
        if (uploadCount == 601) {
            return 1;
        } else {
            return computeThreadCount();
        }
    }

    private PausableExecutor getTransferPool(int mode) {
        PausableExecutor pool;
        switch (mode) {
            case MODE_UPLOAD:
                pool = uploadExecutor;
                break;
            case 3:
                pool = autoUploadExecutor;
                break;
            default:
                pool = downloadExecutor;
        }

        return pool;
    }

    /**
     * Uses the same mode mapping as getTaskMap, so an unknown mode reports to the download
     * notification.
     */
    private TransferListener getNotification(int mode) {
        TransferListener notification;
        switch (mode) {
            case MODE_UPLOAD:
                notification = uploadNotification;
                break;
            case 3:
                notification = autoUploadNotification;
                break;
            default:
                notification = downloadNotification;
        }

        return notification;
    }

    private void cancelAutoUploadTasks() {
        // The pool stays paused for the whole cancel loop and is resumed at the end, even when the
        // map was empty.
        autoUploadExecutor.pause();

        if (autoUploadTasks.size() > 0) {
            // cancel all tasks
            autoUploadNotification.setCanceled(true);
            int i = 0;
            for (Map.Entry<Long, TransferTask> entry : autoUploadTasks.entrySet()) {
                TransferTask task = entry.getValue();
                // cancel(true) calls work.onCancel and then FutureTask.cancel, which runs done()
                // on this thread. done() removes the entry while the loop is still iterating,
                // which ConcurrentHashMap's weakly consistent iterator allows.
                task.cancel(true);
                i++;
                try {
                    // pause briefly after every 20 cancellations
                    if (i % 20 == 0) {
                        Thread.sleep(50);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Empties the map after the loop, so the status broadcast below reports zero alive
            // tasks for this mode.
            autoUploadTasks.clear();
        }

        autoUploadExecutor.resume();

        broadcastStatus(false);
    }

    private void cancelDownloadTasks() {
        // Same sequence as cancelAutoUploadTasks, applied to the download pool, map and
        // notification.
        downloadExecutor.pause();

        if (downloadTasks.size() > 0) {
            // cancel all tasks
            downloadNotification.setCanceled(true);
            int i = 0;
            for (Map.Entry<Long, TransferTask> entry : downloadTasks.entrySet()) {
                TransferTask task = entry.getValue();
                task.cancel(true);
                i++;
                try {
                    if (i % 20 == 0) {
                        Thread.sleep(50);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            downloadTasks.clear();
        }

        downloadExecutor.resume();

        broadcastStatus(false);
    }

    private void cancelUploadTasks() {
        // Same sequence as cancelAutoUploadTasks, applied to the manual upload pool, map and
        // notification.
        uploadExecutor.pause();

        if (uploadTasks.size() > 0) {
            // cancel all tasks
            uploadNotification.setCanceled(true);
            int i = 0;
            for (Map.Entry<Long, TransferTask> entry : uploadTasks.entrySet()) {
                TransferTask task = entry.getValue();
                task.cancel(true);
                i++;
                try {
                    if (i % 20 == 0) {
                        Thread.sleep(50);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            uploadTasks.clear();
        }

        uploadExecutor.resume();

        broadcastStatus(false);
    }

    /** Queues all uncompleted items of the given mode that are not yet in a task. */
    private void executeQueuedTransfers(int mode, boolean isUserTouch) {
        // Runs on the mode's control thread through executeTransfer2; the cursor is closed in
        // finally even when conversion or enqueuing throws.
        Cursor cursor = FileTransferDao.selectUnCompleteList(TransferService.this, mode);

        try {
            // Passes the ids already in this mode's map along with isUserTouch; the execute
            // methods below still skip any id already present.
            List<TransferItem> items = TransferHelper.convertCursorToTransferListForTransferOrder(
                    cursor, getTaskMap(mode).keySet(), isUserTouch);

            // Overwritten on every item, so after the loop it holds only the result for the last
            // item.
            boolean enqueued = false;
            int iteration = 0;
            for (TransferItem item : items) {
                // Mode 1 goes to executeDownload; an unmatched mode queues nothing and leaves
                // enqueued unchanged.
                switch (mode) {
                    case MODE_UPLOAD:
                        enqueued = executeUpload2(item);
                        break;
                    case 3:
                        enqueued = executeAutoUpload(item);
                        break;
                    case 1:
                        enqueued = executeDownload(item);
                        break;
                    default:
                        break;
                }

                iteration++;
                try {
                    // pause briefly after every 20 items
                    if (iteration % 20 == 0) {
                        Thread.sleep(50);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // if the last item was enqueued, notify that the transfer list changed
            if (enqueued) {
                notifyChangedTransferList();
            }
        } catch (Exception e) {
            // The exception is logged at debug level and swallowed, so the control thread stays
            // available for later scans.
            d(e, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }


    /**
     * Reports a cancel to the mode's notification, then broadcasts the item id and mode.
     */
    public void notifyCancel(TransferItem item) {
        TransferListener notification = getNotification(item.mode);
        notification.onCancel();

        Intent intent = new Intent(ACTION_TRANSFER_CANCEL);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyChangedTransferItem(TransferItem item) {
        Intent intent = new Intent(ACTION_CHANGED_TRANSFER_ITEM);
        intent.putExtra(EXTRA_ID, item._id);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyChangedTransferList() {
        Intent intent = new Intent(ACTION_CHANGED_TRANSFER_LIST);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyError(TransferItem item, int errorCode, String error) {
        // Error code 6004 also sets a flag in DataPreferences before the usual reporting; every
        // other code is only reported.
        if (errorCode == 6004) {
            dataPreferences.setNeedRequestInfoNonSuspend(true);
        }

        TransferListener notification = getNotification(item.mode);
        notification.onError(errorCode, error, item);

        Intent intent = new Intent(ACTION_TRANSFER_ERROR);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyGetPropertyDone(TransferItem item) {
        Intent intent = new Intent(ACTION_GET_PROPERTY_DONE);
        intent.putExtra(EXTRA_RESOURCE_NO, item.resource_no);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyProgress(TransferItem item, long max, long progress, long senondaryProgress) {
        // The stored progress never goes below 1; for example, a progress of 0 is stored as 1
        // while the broadcast still carries the raw 0.
        item.progress = Math.max(1L, progress);
        getNotification(item.mode).onProgress(item._id, senondaryProgress);

        Intent intent = new Intent(ACTION_TRANSFER_PROGRESS);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_SECONDARY_PROGRESS, senondaryProgress);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyRetry(TransferItem item) {
        // Calls retryError on the notification and then reports a fresh start with status extras,
        // as a new enqueue would.
        getNotification(item.mode).retryError();
        onStartTransfer(item);
    }

    public void notifySuccess(TransferItem item, Object object) {
        getNotification(item.mode).onSuccess(item, object);

        Intent intent = new Intent(ACTION_TRANSFER_SUCCESS);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        intent.putExtra(EXTRA_SIZE, item._size);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    protected void handleIntent(Intent intent) {
        // A null intent or missing action is ignored, and no idle check is scheduled for it.
        if (intent == null || intent.getAction() == null) {
            d("INTENT IS NULL.");
            return;
        }

        String action = intent.getAction();
        d("action=%s, isNetworkAvailable=%s", action, NetworkUtils.isNetworkAvailable(getApplicationContext()));

        if (action.equals(SERVICE_START_DOWNLOAD)) {
            // The pause extra is applied before the scan, so "F" unpauses downloads first, while
            // "T" makes every executeDownload call return false.
            updateDownloadPause(intent, true);

            // Network is checked only at command time; without it nothing is queued and nothing is
            // retried later.
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                boolean isUserTouch = intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false);
                executeTransfer2(1, isUserTouch);
            }
        } else if (action.equals(SERVICE_START_UPLOAD)) {
            updateUploadPause(intent, true);

            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                boolean isUserTouch = intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false);
                executeTransfer2(MODE_UPLOAD, isUserTouch);
            }
        }
        else if (action.equals(SERVICE_START_AUTO_UPLOAD)) {
            NdsEvents.event(EventCategory.APPLICATION, NdsAction.EXE, NdsFeature.AUTOUPLOAD);
            updateAutoUploadPause(intent);

            // With type 902, the count of prepared files is shown in a confirmation notification
            // and the queue is scanned without resetting states. Any other type goes to
            // startAutoUploadNow, which first marks all auto-upload rows ready.
            if (SettingsPreferences.getInstance(this).getAutoUploadType() == 902) {
                // confirm
                checkAutoUploadFiles();
                startAutoUploadAfterCheck(intent);
            }
            else {
                startAutoUploadNow(intent);
            }
        }
        else if (action.equals(SERVICE_START_AUTO_UPLOAD_DIRECT)){
            updateAutoUploadPause(intent);
            startAutoUploadNow(intent);
        }
        else if (action.equals(SERVICE_CANCEL_ALL)) {
            scheduleCancelAll();
        } else if (action.equals(SERVICE_CANCEL_DOWNLOAD)) {
            // The pause extra is applied only when downloads are in the map; with an empty map,
            // "T" or "F" is ignored and only the cancel runs.
            updateDownloadPause(intent, downloadTasks.size() > 0 ? true : false);
            scheduleDownloadCancel();
        } else if (action.equals(SERVICE_CANCEL_UPLOAD)) {
            updateUploadPause(intent, uploadTasks.size() > 0 ? true : false);
            scheduleUploadCancel();
        } else if (action.equals(SERVICE_CANCEL_AUTO_UPLOAD)) {
            // Unlike manual uploads and downloads, the auto-upload pause extra is applied whether
            // or not tasks exist.
            updateAutoUploadPause(intent);
            scheduleAutoUploadCancel();
        } else if (action.equals(SERVICE_CANCEL_ID)) {
            // A missing id defaults to 0, which is then looked up like any other id.
            cancelTransfer(intent.getLongExtra(EXTRA_ID, 0));
        } else if (action.equals(SERVICE_GET_TRANSFER_STATUS)) {
            broadcastStatus(intent.getBooleanExtra(EXTRA_IS_DEVICE_UPLOAD_REQUEST, false));
            // Also schedules an idle check, so a service started only for a status query stops
            // again.
            scheduleStopCheck();
        } else if (action.equals(SERVICE_RETRY_ID)) {
            retryTransfer(intent.getLongExtra(EXTRA_ID, 0));
        } else if (action.equals(SERVICE_STOP)) {
            scheduleStopCheck();
        } else if (action.equals(SERVICE_UPDATE_AUTO_UPLOAD_STATUS)) {
            updateAutoUploadPause(intent);
            broadcastStatus(false);
        } else if (action.equals(SERVICE_UPDATE_UPLOAD_STATUS)) {
            updateUploadPause(intent, true);
            broadcastStatus(false);
        } else if (action.equals(SERVICE_UPDATE_DOWNLOAD_STATUS)) {
            updateDownloadPause(intent, true);
            broadcastStatus(false);
        }
    }

    /**
     * Each cancel runs on its own mode's control thread, so the three cancels can proceed in
     * parallel.
     */
    private void scheduleCancelAll() {
        scheduleUploadCancel();
        scheduleAutoUploadCancel();
        scheduleDownloadCancel();
    }

    private void scheduleAutoUploadCancel() {
        // Pauses the pool at once on the calling thread, before the control thread reaches
        // cancelAutoUploadTasks, which pauses it again and resumes it at the end.
        autoUploadExecutor.pause();
        autoUploadControlExecutor.execute(() -> cancelAutoUploadTasks());
    }

    private void scheduleDownloadCancel() {
        downloadExecutor.pause();
        downloadControlExecutor.execute(() -> cancelDownloadTasks());
    }

    private void scheduleUploadCancel() {
        uploadExecutor.pause();
        uploadControlExecutor.execute(() -> cancelUploadTasks());
    }

    private void updateAutoUploadPause(final Intent intent) {
        // For example, "T" sets the flag to true and saves true. "X" keeps the current flag but
        // still saves it. A null value skips both.
        String pause = intent.getStringExtra(EXTRA_PAUSE);
        if (StringUtils.isNotEmpty(pause)) {
            if ("T".equals(pause)) {
                autoUploadPaused = true;
            } else if ("F".equals(pause)) {
                autoUploadPaused = false;
            }

            TransferPreference.getInstance(this.getApplicationContext()).setPauseAutoUpload(autoUploadPaused);
        }
    }

    /**
     * When check is false, the extra is ignored entirely and nothing is saved.
     */
    private void updateDownloadPause(final Intent intent, boolean check) {
        String pause = intent.getStringExtra(EXTRA_PAUSE);
        if (check && StringUtils.isNotEmpty(pause)) {
            if ("T".equals(pause)) {
                downloadPaused = true;
            } else if ("F".equals(pause)) {
                downloadPaused = false;
            }

            TransferPreference.getInstance(this.getApplicationContext()).setPauseDownload(downloadPaused);
        }
    }

    /**
     * Same rules as updateDownloadPause, for the manual upload flag and its preference.
     */
    private void updateUploadPause(final Intent intent, boolean check) {
        final String pause = intent.getStringExtra(EXTRA_PAUSE);
        if (check && StringUtils.isNotEmpty(pause)) {
            if ("T".equals(pause)) {
                uploadPaused = true;
            } else if ("F".equals(pause)) {
                uploadPaused = false;
            }

            TransferPreference.getInstance(this.getApplicationContext()).setPauseUpload(uploadPaused);
        }
    }

    /** 최대 Thread 수를 반환 */
    private int computeThreadCount() {
        // Falls back to 1 if reading the processor count throws.
        int threadPoolSize = 1;
        try {
            float processorCount = Runtime.getRuntime().availableProcessors();
            // Half the processors, rounded and capped at 2. For example, 8 cores gives
            // round(4.0)=4, capped to 2; 3 cores gives round(1.5)=2; 1 core gives round(0.5)=1.
            threadPoolSize = Math.min(Math.round(processorCount / 2), 2);
            d("processorsCount=%s, threadPoolSize=%s", processorCount, threadPoolSize);
        }
        catch (Exception e) {
            // use default
            return 1;
        }

        // A floor of 1, so a pool never gets zero threads.
        return Math.max(threadPoolSize, 1);
    }

    private void broadcastStatus(boolean isDeviceUploadRequest) {
        Intent intent = new Intent(ACTION_TRANSFER_STATUS);
        intent.putExtra(EXTRA_IS_DEVICE_UPLOAD_REQUEST, isDeviceUploadRequest);
        putStatusExtras(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Returns the same intent for chaining. Values are read one by one at call time from the maps
     * and notifications, so they are not an atomic snapshot across modes.
     */
    private Intent putStatusExtras(Intent intent) {
        // Alive task count
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_AUTO_UPLOAD, autoUploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_UPLOAD, uploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DOWNLOAD, downloadTasks.size());

        // Total count
        intent.putExtra(EXTRA_TOTAL_COUNT_AUTO_UPLOAD, autoUploadNotification.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_UPLOAD, uploadNotification.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DOWNLOAD, downloadNotification.getTotalCount());

        // Success count
        intent.putExtra(EXTRA_SUCCESS_COUNT_AUTO_UPLOAD, autoUploadNotification.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_UPLOAD, uploadNotification.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DOWNLOAD, downloadNotification.getSuccessCount());

        // Error count
        intent.putExtra(EXTRA_ERROR_COUNT_AUTO_UPLOAD, autoUploadNotification.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_UPLOAD, uploadNotification.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DOWNLOAD, downloadNotification.getErrorCount());

        // Cancel count
        intent.putExtra(EXTRA_CANCEL_COUNT_AUTO_UPLOAD, autoUploadNotification.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_UPLOAD, uploadNotification.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DOWNLOAD, downloadNotification.getCancelCount());

        // Other status
        intent.putExtra(EXTRA_IS_PAUSE_AUTO_UPLOAD, autoUploadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_UPLOAD, uploadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_DOWNLOAD, downloadPaused);
        return intent;
    }

    /**
     * Same flow as executeUpload2, but uses the download pause flag, map and pool.
     */
    private boolean executeDownload(TransferItem item) {
        if (downloadPaused) {
            d("executeDownload() download is paused.");
            return false;
        }

        // If this item is already in task, skip
        if (downloadTasks.containsKey(item._id)) {
            d("executeDownload()  item is already in task");
            return false;
        }

        DownloadWork work = new DownloadWork(this, item);
        TransferTask task = new TransferTask(work);

        // Rejected Execution Exception 예방
        if (downloadExecutor.isShutdown() || downloadExecutor.isTerminated()) {
        } else {
            synchronized (downloadTasks) {
                if (!downloadTasks.containsKey(item._id)) {
                    downloadTasks.put(item._id, task);
                    downloadExecutor.execute(task);
                }
            }
        }

        onStartTransfer(item);
        return true;
    }

    private void executeTransfer2(int mode, boolean isUserTouch) {
        d("executeTransfer() mode=%s, isUserTouch=%s", mode, isUserTouch);
        // Returns immediately; the database scan and enqueuing run later on the mode's single
        // control thread, after any earlier scan or cancel for that mode.
        getExecutor(mode).execute(() -> executeQueuedTransfers(mode, isUserTouch));
    }

    /**
     * Checks the maps in order and acts on the first that has the id; an id found in none only
     * triggers the status broadcast.
     */
    private void cancelTransfer(long id) {
        if (uploadTasks.containsKey(id)) {
            TransferTask task = uploadTasks.get(id);
            if (task != null) {
                // cancel(true) runs done(), which already removes the entry and broadcasts done.
                // The explicit remove also clears the entry when cancel returns false because the
                // task had already finished.
                task.cancel(true);
            }
            uploadTasks.remove(id);
        } else if (autoUploadTasks.containsKey(id)) {
            TransferTask task = autoUploadTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            autoUploadTasks.remove(id);
        } else if (downloadTasks.containsKey(id)) {
            TransferTask task = downloadTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            downloadTasks.remove(id);
        }

        broadcastStatus(false);
    }

    private void retryTransfer(long id) {
        // Status is broadcast before the query runs, so it reflects the state before the retry.
        broadcastStatus(false);

        // 조회된 아이템에 대해서 retry 실행
        FileTransferDao.selectById(getApplicationContext(), id,
        new QueryCallback() {
            @Override
            public void onQueryComplete(Cursor cursor) {
                try {
                    List<TransferItem> transferItems = TransferHelper.convertCursorToTransferList(cursor);
                    for (TransferItem item : transferItems) {
                        // Items with status 1 or 6 are skipped; every other status is re-enqueued.
                        if (item.status == 1
                                || item.status == 6) {
                            continue;
                        }

                        // The execute methods still apply the pause flags and duplicate checks,
                        // and their results are ignored here.
                        switch (item.mode) {
                            case MODE_UPLOAD:
                                executeUpload2(item);
                                break;
                            case 3:
                                executeAutoUpload(item);
                                break;
                            case 1:
                                executeDownload(item);
                                break;
                            default:
                                break;
                        }
                    }
                }
                catch (Exception e) {
                    d(e, e.toString());
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    // All three pools are resumed after every retry, whatever the item's mode and
                    // whether or not the query succeeded.
                    uploadExecutor.resume();
                    autoUploadExecutor.resume();
                    downloadExecutor.resume();
                }
            }
        });
    }

    private void shutdownExecutors() {
        // The transfer pools are stopped before the control executors; nothing reopens them, so
        // the service must be recreated to transfer again.
        uploadExecutor.shutdownNow();
        downloadExecutor.shutdownNow();
        autoUploadExecutor.shutdownNow();

        uploadControlExecutor.shutdownNow();
        autoUploadControlExecutor.shutdownNow();
        downloadControlExecutor.shutdownNow();
    }

    private void onDone(TransferItem item) {
        // Runs from TransferTask.done() after the map removal, so the status extras already
        // exclude this item.
        TransferListener notification = getNotification(item.mode);
        notification.onDone(item);

        Intent intent = new Intent(ACTION_TRANSFER_DONE);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        putStatusExtras(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void onStartTransfer(TransferItem item) {
        // Called after the task is put in its map, so the alive count in this broadcast includes
        // the item.
        TransferListener notification = getNotification(item.mode);
        notification.onStart(item);

        Intent intent = new Intent(ACTION_TRANSFER_START);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        putStatusExtras(intent);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void checkAutoUploadFiles() {
        // A null cursor means no check and no notification; the confirmation appears only when the
        // existence count is above zero.
        Cursor cursor = FileTransferDao.selectAutoUploadPrepareList(TransferService.this);
        if (cursor == null) {
            return;
        }

        int count = TransferHelper.checkFileExistCount(cursor);
        d("SELECT UPLOAD checkAutoUploadFiles : %s", count);
        if (count > 0) {
            NotificationUtils.showAutoUploadConfirmNotification(this, count);
        }

        cursor.close();
    }

    private void startAutoUploadAfterCheck(Intent intent) {
        // When the helper check fails, nothing is queued; a list-changed broadcast is sent so
        // listeners refresh their view.
        if (TransferHelper.isAutoUploadAndNetworkAvailable(getApplicationContext())) {
            executeTransfer2(3, intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false));
        }
        else {
            notifyChangedTransferList();
        }
    }

    private void startAutoUploadNow(Intent intent) {
        if (TransferHelper.isAutoUploadAndNetworkAvailable(getApplicationContext())) {
            boolean isUserTouch = intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false);

            // The auto-upload rows are reset to the ready state before the scan is queued, so the
            // scan sees them as pending.
            FileTransferDao.updateAllAutoUploadStateReady(this);

            executeTransfer2(3, isUserTouch);
        }
        else {
            notifyChangedTransferList();
        }
    }

    /**
     * Static, and holds the service only through a WeakReference, so a delayed message does not
     * keep a destroyed service in memory; a collected service makes the message a no-op.
     */
    private static class ServiceHandler extends Handler {
        private final WeakReference<TransferService> serviceReference;

        ServiceHandler(TransferService service) {
            serviceReference = new WeakReference<TransferService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferService service = serviceReference.get();
            if (service == null) {
                return;
            }

            // Every message, whatever its what value, triggers the idle check.
            service.stopIfIdle();
        }
    }

    /**
     * An inner class, so done() can reach the service's task maps and onDone directly.
     */
    private class TransferTask extends FutureTask<Void> {

        private final TransferWork work;

        public TransferTask(TransferWork work) {
            super(work);
            this.work = work;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            boolean cancel;

            d("cancel(%s)", mayInterruptIfRunning);
            // work.onCancel runs first, before FutureTask changes state, and it runs even when the
            // task has already finished and super.cancel returns false.
            work.onCancel(mayInterruptIfRunning);
            cancel = super.cancel(mayInterruptIfRunning);

            return cancel;
        }

        @Override
        protected void done() {
            // FutureTask calls done() exactly once, after normal completion, an exception or a
            // cancel, on the thread that finished or cancelled the task.
            super.done();

            TransferItem item = work.getItem();

            // The maps are checked in the same order as cancelTransfer; the entry is removed from
            // the first map that has the id.
            if (uploadTasks.containsKey(item._id)) {
                uploadTasks.remove(item._id);
            } else if (autoUploadTasks.containsKey(item._id)) {
                autoUploadTasks.remove(item._id);
            } else if (downloadTasks.containsKey(item._id)) {
                downloadTasks.remove(item._id);
            }

            // onDone runs even when the item was in no map, for example after a bulk cancel had
            // already cleared it.
            onDone(item);

            // Each finished task schedules one check, so the service can stop one second after the
            // last task completes.
            scheduleStopCheck();
        }
    }

}
