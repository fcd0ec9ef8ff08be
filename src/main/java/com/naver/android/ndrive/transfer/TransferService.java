/*
 * Runs five separate kinds of transfer, numbered as modes 1 to 5, inside an Android started
 * service; each kind has its own task map, PausableExecutor, pause flag and manager object.
 * Intents reaching onStartCommand are routed by action in handleIntent. Start actions load
 * uncompleted rows from TransferDAO on a shared three-thread pool and enqueue one
 * TransferFutureTask per eligible row, while cancel, retry and pause actions act on the matching
 * maps and flags. When a task ends, TransferFutureTask.done removes its map entry, broadcasts the
 * outcome and schedules a delayed idle check. Results reach other components only through
 * LocalBroadcastManager intents, and the service stops itself once all five maps are empty.
 */
package com.naver.android.ndrive.transfer;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.naver.android.base.database.query.OnQueryCompleteListener;
import com.naver.android.base.log.Logger;
import com.naver.android.base.util.lang.text.common.StringUtils;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.settings.PauseStateStore;
import com.naver.android.ndrive.transfer.helper.TransferHelper;
import com.naver.android.ndrive.transfer.manager.AutoUploadManager;
import com.naver.android.ndrive.transfer.manager.CloudSaveManager;
import com.naver.android.ndrive.transfer.manager.DataHomeManager;
import com.naver.android.ndrive.transfer.manager.DownloadManager;
import com.naver.android.ndrive.transfer.manager.UploadManager;
import com.naver.android.ndrive.transfer.task.CloudSaveTask;
import com.naver.android.ndrive.transfer.task.DataHomeUploadTask;
import com.naver.android.ndrive.transfer.task.DownloadTask;
import com.naver.android.ndrive.transfer.task.TransferTask;
import com.naver.android.ndrive.transfer.task.UploadTask;
import com.naver.android.ndrive.util.NetworkUtils2;
import com.naver.android.ndrive.util.NotificationHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Binding is not supported because onBind returns null, so callers drive this service only with
 * start intents carrying the command actions below.
 */
public class TransferService extends Service {
    private static final String TAG = "TransferService";

    /**
     * Shared prefix for every action and extra key, so all of them sit in one namespace.
     */
    private static final String PACKAGE_PREFIX = "com.naver.android.ndrive.";

    /**
     * Actions of the broadcasts this service sends; they go through LocalBroadcastManager, so they
     * stay inside the app process and receivers must register there.
     */
    public static final String ACTION_TRANSFER_START = PACKAGE_PREFIX + "ACTION_TRANSFER_START";
    public static final String ACTION_TRANSFER_PROGRESS = PACKAGE_PREFIX + "ACTION_TRANSFER_PROGRESS";
    public static final String ACTION_TRANSFER_SUCCESS = PACKAGE_PREFIX + "ACTION_TRANSFER_SUCCESS";
    public static final String ACTION_TRANSFER_ERROR = PACKAGE_PREFIX + "ACTION_TRANSFER_ERROR";
    public static final String ACTION_TRANSFER_CANCEL = PACKAGE_PREFIX + "ACTION_TRANSFER_CANCEL";
    public static final String ACTION_TRANSFER_DONE = PACKAGE_PREFIX + "ACTION_TRANSFER_DONE";
    public static final String ACTION_TRANSFER_STATUS = PACKAGE_PREFIX + "ACTION_TRANSFER_STATUS";
    public static final String ACTION_CHANGED_TRANSFER_LIST = PACKAGE_PREFIX + "ACTION_CHANGED_TRANSFER_LIST";
    public static final String ACTION_GET_PROPERTY_DONE = PACKAGE_PREFIX + "ACTION_GET_PROPERTY_DONE";

    /**
     * Command actions read by handleIntent; the direct auto-upload action skips the prepare-list
     * check that SERVICE_START_AUTO_UPLOAD makes when the auto-upload type is 902.
     */
    public static final String SERVICE_START_AUTO_UPLOAD = PACKAGE_PREFIX + "START_AUTO_UPLOAD";
    public static final String SERVICE_START_AUTO_UPLOAD_DIRECT = PACKAGE_PREFIX + "START_AUTO_UPLOAD_DIRECT";
    public static final String SERVICE_START_UPLOAD = PACKAGE_PREFIX + "START_UPLOAD";
    public static final String SERVICE_START_DOWNLOAD = PACKAGE_PREFIX + "START_DOWNLOAD";
    public static final String SERVICE_START_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "START_DATA_HOME_UPLOAD";
    public static final String SERVICE_START_CLOUD_SAVE = PACKAGE_PREFIX + "START_CLOUD_SAVE";

    /**
     * RETRY_ID expects the row id in EXTRA_ID, while each per-category cancel action stops every
     * queued or running task of that category.
     */
    public static final String SERVICE_RETRY_ID = PACKAGE_PREFIX + "RETRY_ID";
    public static final String SERVICE_CANCEL_ALL = PACKAGE_PREFIX + "CANCEL_ALL";
    public static final String SERVICE_CANCEL_AUTO_UPLOAD = PACKAGE_PREFIX + "CANCEL_AUTO_UPLOAD";
    public static final String SERVICE_CANCEL_UPLOAD = PACKAGE_PREFIX + "CANCEL_UPLOAD";
    public static final String SERVICE_CANCEL_DATA_HOME = PACKAGE_PREFIX + "CANCEL_DATA_HOME";
    public static final String SERVICE_CANCEL_DOWNLOAD = PACKAGE_PREFIX + "CANCEL_DOWNLOAD";
    public static final String SERVICE_CANCEL_CLOUD_SAVE = PACKAGE_PREFIX + "CANCEL_CLOUD_SAVE";

    /**
     * Cancels one task by the id in EXTRA_ID, searching the five task maps in a fixed order.
     */
    public static final String SERVICE_CANCEL_ID = PACKAGE_PREFIX + "CANCEL_ID";

    /**
     * GET_TRANSFER_STATUS is answered with an ACTION_TRANSFER_STATUS broadcast; the UPDATE actions
     * only change the pause flag given in EXTRA_PAUSE and neither start nor cancel anything.
     */
    public static final String SERVICE_GET_TRANSFER_STATUS = PACKAGE_PREFIX + "GET_TRANSFER_STATUS";
    public static final String SERVICE_UPDATE_AUTO_UPLOAD_STATUS = PACKAGE_PREFIX + "UPDATE_AUTO_UPLOAD_STATUS";
    public static final String SERVICE_UPDATE_UPLOAD_STATUS = PACKAGE_PREFIX + "UPDATE_UPLOAD_STATUS";
    public static final String SERVICE_UPDATE_DATA_HOME_UPLOAD_STATUS = PACKAGE_PREFIX + "UPDATE_DATA_HOME_STATUS";
    public static final String SERVICE_UPDATE_DOWNLOAD_STATUS = PACKAGE_PREFIX + "UPDATE_DOWNLOAD_STATUS";
    public static final String SERVICE_UPDATE_CLOUD_SAVE_STATUS = PACKAGE_PREFIX + "UPDATE_CLOUD_SAVE_STATUS";

    /**
     * Requests an idle check one second later; the service stops only if every task map is empty
     * by then.
     */
    public static final String SERVICE_STOP = PACKAGE_PREFIX + "STOP";

    /**
     * Retries rows sharing the string in EXTRA_STATUS_KEY; only rows of modes 4 and 5 are
     * restarted by it.
     */
    public static final String SERVICE_RETRY_STATUS_KEY = PACKAGE_PREFIX + "STATUS_KEY";

    /**
     * Keys for values carried by commands and broadcasts; EXTRA_ID holds TransferItem._id, which
     * is also the key of every task map.
     */
    public static final String EXTRA_ID = PACKAGE_PREFIX + "_ID";
    public static final String EXTRA_MODE = PACKAGE_PREFIX + "_MODE";
    public static final String EXTRA_SIZE = PACKAGE_PREFIX + "_SIZE";
    public static final String EXTRA_STATUS_KEY = PACKAGE_PREFIX + "_STATUS_KEY";
    public static final String EXTRA_PROGRESS = PACKAGE_PREFIX + "PROGRESS";
    public static final String EXTRA_SECONDARY_PROGRESS = PACKAGE_PREFIX + "SECONDARY_PROGRESS";
    public static final String EXTRA_ERROR_CODE = PACKAGE_PREFIX + "ERROR_CODE";
    /**
     * Read with default false; when true, executeTransfer2 skips the isRetryable filter and
     * submits every uncompleted row of the mode.
     */
    public static final String EXTRA_IS_USER_TOUCH = PACKAGE_PREFIX + "IS_USER_TOUCH"; // 사용자가 직접 전송을 눌렀는지 여부

    /**
     * Per-category counts of queued or running tasks, taken from the task map sizes at the moment
     * each broadcast is built.
     */
    public static final String EXTRA_ALIVE_TASK_COUNT_AUTO_UPLOAD = PACKAGE_PREFIX + "ALIVE_TASK_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_ALIVE_TASK_COUNT_UPLOAD = PACKAGE_PREFIX + "ALIVE_TASK_COUNT_UPLOAD";
    public static final String EXTRA_ALIVE_TASK_COUNT_DOWNLOAD = PACKAGE_PREFIX + "ALIVE_TASK_COUNT_DOWNLOAD";
    public static final String EXTRA_ALIVE_TASK_COUNT_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "ALIVE_TASK_COUNT_DATA_HOME_UPLOAD";
    public static final String EXTRA_ALIVE_TASK_COUNT_CLOUD_SAVE = PACKAGE_PREFIX + "ALIVE_TASK_COUNT_CLOUD_SAVE";

    /**
     * Per-category pause flags as this service currently holds them, copied into status and start
     * broadcasts.
     */
    public static final String EXTRA_IS_PAUSE_AUTO_UPLOAD = PACKAGE_PREFIX + "IS_PAUSE_AUTO_UPLOAD";
    public static final String EXTRA_IS_PAUSE_UPLOAD = PACKAGE_PREFIX + "IS_PAUSE_UPLOAD";
    public static final String EXTRA_IS_PAUSE_DOWNLOAD = PACKAGE_PREFIX + "IS_PAUSE_DOWNLOAD";
    public static final String EXTRA_IS_PAUSE_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "IS_PAUSE_DATA_HOME_UPLOAD";
    public static final String EXTRA_IS_PAUSE_CLOUD_SAVE = PACKAGE_PREFIX + "IS_PAUSE_CLOUD_SAVE";

    /**
     * Total, success, error and cancel counters are all read from the manager objects; this class
     * only forwards them.
     */
    public static final String EXTRA_TOTAL_COUNT_AUTO_UPLOAD = PACKAGE_PREFIX + "TOTAL_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_TOTAL_COUNT_UPLOAD = PACKAGE_PREFIX + "TOTAL_COUNT_UPLOAD";
    public static final String EXTRA_TOTAL_COUNT_DOWNLOAD = PACKAGE_PREFIX + "TOTAL_COUNT_DOWNLOAD";
    public static final String EXTRA_TOTAL_COUNT_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "TOTAL_COUNT_DATA_HOME_UPLOAD";
    public static final String EXTRA_TOTAL_COUNT_CLOUD_SAVE = PACKAGE_PREFIX + "TOTAL_COUNT_CLOUD_SAVE";

    public static final String EXTRA_SUCCESS_COUNT_AUTO_UPLOAD = PACKAGE_PREFIX + "SUCCESS_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_SUCCESS_COUNT_UPLOAD = PACKAGE_PREFIX + "SUCCESS_COUNT_UPLOAD";
    public static final String EXTRA_SUCCESS_COUNT_DOWNLOAD = PACKAGE_PREFIX + "SUCCESS_COUNT_DOWNLOAD";
    public static final String EXTRA_SUCCESS_COUNT_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "SUCCESS_COUNT_DATA_HOME_UPLOAD";
    public static final String EXTRA_SUCCESS_COUNT_CLOUD_SAVE = PACKAGE_PREFIX + "SUCCESS_COUNT_CLOUD_SAVE";

    public static final String EXTRA_ERROR_COUNT_AUTO_UPLOAD = PACKAGE_PREFIX + "ERROR_COUNT_AUTO_UPLOAD";
    public static final String EXTRA_ERROR_COUNT_UPLOAD = PACKAGE_PREFIX + "ERROR_COUNT_UPLOAD";
    public static final String EXTRA_ERROR_COUNT_DOWNLOAD = PACKAGE_PREFIX + "ERROR_COUNT_DOWNLOAD";
    public static final String EXTRA_ERROR_COUNT_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "ERROR_COUNT_DATA_HOME_UPLOAD";
    public static final String EXTRA_ERROR_COUNT_CLOUD_SAVE = PACKAGE_PREFIX + "ERROR_COUNT_CLOUD_SAVE";

    public static final String EXTRA_CANCEL_COUNT_AUTO_UPLOAD = PACKAGE_PREFIX + "CANCEL_COUNT_AUTO_UPLOAD ";
    public static final String EXTRA_CANCEL_COUNT_UPLOAD = PACKAGE_PREFIX + "CANCEL_COUNT_UPLOAD";
    public static final String EXTRA_CANCEL_COUNT_DOWNLOAD = PACKAGE_PREFIX + "CANCEL_COUNT_DOWNLOAD";
    public static final String EXTRA_CANCEL_COUNT_DATA_HOME_UPLOAD = PACKAGE_PREFIX + "CANCEL_COUNT_DATA_HOME_UPLOAD";
    public static final String EXTRA_CANCEL_COUNT_CLOUD_SAVE = PACKAGE_PREFIX + "CANCEL_COUNT_CLOUD_SAVE";

    /**
     * Echoed in ACTION_TRANSFER_STATUS; it is true only when the GET_TRANSFER_STATUS command
     * carried true, and every other status broadcast sends false.
     */
    public static final String EXTRA_IS_DEVICE_UPLOAD_REQUEST = PACKAGE_PREFIX + "IS_DEVICE_UPLOAD_REQUEST";
    /**
     * Sole payload of ACTION_GET_PROPERTY_DONE, copied from the item's resource_no.
     */
    public static final String EXTRA_RESOURCE_NO = PACKAGE_PREFIX + "RESOURCE_NO";

    /**
     * String flag read by the update*Pause methods: "T" sets the flag, "F" clears it, and any
     * other non-empty value keeps the flag but still rewrites it to PauseStateStore.
     */
    public static final String EXTRA_PAUSE = PACKAGE_PREFIX + "PAUSE";

    // 이 개수만큼 처리할 때마다 잠시 쉰다.
    private static final int COUNT_CANCEL_TASK_FOR_SLEEP_POINT = 20;
    
    // 시스템에서 서비스를 죽이고 나서 다시 시스템이 살려줬을때의 동작
    // 1. START_STICKY: 서비스를 다시 시작 해주지만 intent는 null이다.
    // 2. START_NOT_STICKY: 서비시를 다시 시작하지 않아야 한다.
    // 3. START_REDELIVER_INTENT: 서비를 다시 시작 하고 마지막 intent를 다시 전달한다.
    // 2(START_NOT_STICKY)를 리턴한다.
    private static final int START_MODE = 2;

    /**
     * Task maps keyed by TransferItem._id; an entry exists from enqueue until done() removes it,
     * so a map's size counts queued plus running tasks. They are concurrent maps because the main
     * thread, the shared pool and executor threads all read and change them.
     */
    private ConcurrentHashMap<Long, TransferFutureTask> uploadTasks;
    private ConcurrentHashMap<Long, TransferFutureTask> autoUploadTasks;
    private ConcurrentHashMap<Long, TransferFutureTask> downloadTasks;
    private ConcurrentHashMap<Long, TransferFutureTask> dataHomeTasks;
    private ConcurrentHashMap<Long, TransferFutureTask> cloudSaveTasks;

    /**
     * One executor per category, so pausing or cancelling one kind leaves the others running; all
     * five get the size from getThreadPoolSize.
     */
    private PausableExecutor uploadExecutor;
    private PausableExecutor downloadExecutor;
    private PausableExecutor autoUploadExecutor;
    private PausableExecutor dataHomeExecutor;
    private PausableExecutor cloudSaveExecutor;
    /**
     * Three worker threads for batch loading and cancel loops, keeping database queries and long
     * cancel loops off the main thread that runs handleIntent.
     */
    private ExecutorService threadPool;

    /**
     * Per-category counters and hooks; each manager is told onStart, onSuccess, onError, onCancel,
     * onDone and retryError as those events happen, and is read back for the counters in
     * broadcasts.
     */
    private AutoUploadManager autoUploadManager;
    private UploadManager uploadManager;
    private DownloadManager downloadManager;
    private DataHomeManager dataHomeManager;
    private CloudSaveManager cloudSaveManager;

    /**
     * Id of the latest onStartCommand; stopIfIdle passes it to stopSelfResult, which stops the
     * service only if no newer start arrived after it was stored.
     */
    private int startId;

    /**
     * Checked by the execute*2 methods before anything is enqueued; loaded from PauseStateStore in
     * onCreate and written back whenever an intent changes one of them.
     */
    private boolean autoUploadPaused = false;
    private boolean uploadPaused = false;
    private boolean downloadPaused = false;
    private boolean dataHomePaused = false;
    private boolean cloudSavePaused = false;

    /**
     * Created in the constructor, so the Handler binds to the looper of the main thread that
     * constructs the service, and stop checks run there.
     */
    private StatusHandler statusHandler;

    public TransferService() {
        statusHandler = new StatusHandler(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate()");

        // Maps, executors and managers are built here rather than in field initialisers, and
        // onDestroy shuts the executors down, so each service instance starts with fresh ones.
        uploadTasks = new ConcurrentHashMap<>();
        autoUploadTasks = new ConcurrentHashMap<>();
        downloadTasks = new ConcurrentHashMap<>();
        dataHomeTasks = new ConcurrentHashMap<>();
        cloudSaveTasks = new ConcurrentHashMap<>();

        // Computed once per service instance; a later change to the upload-count preference takes
        // effect only after the service is created again.
        int realSize = getThreadPoolSize();

        uploadExecutor = new PausableExecutor(realSize);
        autoUploadExecutor = new PausableExecutor(realSize);
        downloadExecutor = new PausableExecutor(realSize);
        dataHomeExecutor = new PausableExecutor(realSize);
        cloudSaveExecutor = new PausableExecutor(realSize);

        // Shared by executeTransfer2 batches and the five cancel jobs, so at most three of those
        // run at the same time and the rest wait in the pool's queue.
        threadPool = Executors.newFixedThreadPool(3);

        autoUploadManager = new AutoUploadManager(getApplicationContext());
        uploadManager = new UploadManager(getApplicationContext());
        downloadManager = new DownloadManager(getApplicationContext());
        dataHomeManager = new DataHomeManager(getApplicationContext());
        cloudSaveManager = new CloudSaveManager(getApplicationContext());

        // 저장된 pause 상태를 읽어온다.
        autoUploadPaused = PauseStateStore.getInstance(getApplicationContext()).isPauseAutoUpload();
        uploadPaused = PauseStateStore.getInstance(getApplicationContext()).isPauseUpload();
        downloadPaused = PauseStateStore.getInstance(getApplicationContext()).isPauseDownload();
        dataHomePaused = PauseStateStore.getInstance(getApplicationContext()).isPauseDataHomeUpload();
        cloudSavePaused = PauseStateStore.getInstance(getApplicationContext()).isPauseCloudSave();
    }

    /**
     * Returns 1 when the stored upload count equals 601 and otherwise the processor-based count;
     * every one of the five executors gets this value.
     */
    private int getThreadPoolSize() {
        if (DataHomePreference.getInstance(getApplicationContext()).getUploadCount() == 601) {
            return 1; // 업로드 쓰레드를 1개만 사용한다.
        } else {
            return calculateThreadCount(); // CPU 수에 따라서 쓰레드 수를 결정한다.
        }
    }

    /**
     * Halves the processor count, rounds it, caps it at 2 and floors it at 1: 8 processors give
     * 4.0, rounded to 4 and capped to 2; 3 give 1.5, rounded to 2; 1 gives 0.5, which Math.round
     * lifts to 1. Any exception falls back to 1.
     */
    private int calculateThreadCount() {
        float processorsCount;
        int threadPoolSize;
        try {
            processorsCount = Runtime.getRuntime().availableProcessors();
            // The float division keeps the half so Math.round can round it up; integer division
            // would turn 3 processors into 1 instead of 2.
            threadPoolSize = Math.round(processorsCount / 2); // 소수점 반올림

            if (threadPoolSize > 2) {
                threadPoolSize = 2;
            }
            Logger.d(TAG, "processorsCount=%s, threadPoolSize=%s", processorsCount, threadPoolSize);
        } catch (Exception e) {
            return 1;
        }
        // Math.max keeps the size at least 1 even if availableProcessors reported 0.
        return Math.max(threadPoolSize, 1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs on the main thread; stores startId for stopIfIdle, handles the command synchronously
     * and returns START_MODE, while handleIntent still guards against a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "onStartCommand() startId=%s", startId);
        this.startId = startId;
        handleIntent(intent);

        return START_MODE;
    }

    /**
     * Stops the five executors and the shared pool with shutdownNow; the isShutdown and
     * isTerminated checks in the execute*2 methods keep new tasks out of a stopped executor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy()");

        uploadExecutor.shutdownNow();
        downloadExecutor.shutdownNow();
        autoUploadExecutor.shutdownNow();
        dataHomeExecutor.shutdownNow();
        cloudSaveExecutor.shutdownNow();
        threadPool.shutdownNow();
    }

    /**
     * Dispatches on the action string, and unknown actions fall through with no effect. Pause
     * updates run before the start or cancel they accompany, so a start command carrying
     * EXTRA_PAUSE sets the flag that the execute*2 methods then check.
     */
    protected void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            Logger.w(TAG, "INTENT IS NULL.");
            return;
        }

        String action = intent.getAction();
        Logger.d(TAG, "action=%s", action);

        // Manual download and upload start only when the network is available, but the pause
        // update above is applied even without a network.
        if (action.equals(SERVICE_START_DOWNLOAD)) {
            updateDownloadPause(intent, true);
            if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                executeTransfer2(1, intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false));
            }
        } else if (action.equals(SERVICE_START_UPLOAD)) {
            updateUploadPause(intent, true);
            if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                executeTransfer2(2, intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false));
            }
        } else if (action.equals(SERVICE_START_AUTO_UPLOAD)) {
            updateAutoUploadPause(intent);
            // With auto-upload type 902 only a confirmation notification for prepared rows is
            // raised and nothing is enqueued; any other type starts the auto upload at once.
            if (DataHomePreference.getInstance(this).getAutoUploadType() == 902) {
                checkAutoUploadPrepareList();
            } else {
                startAutoUploadDirect(intent);
            }
        } else if (action.equals(SERVICE_START_AUTO_UPLOAD_DIRECT)) {
            updateAutoUploadPause(intent);
            startAutoUploadDirect(intent);
        } else if (action.equals(SERVICE_CANCEL_ALL)) {
            cancelAll();
        } else if (action.equals(SERVICE_CANCEL_DOWNLOAD)) {
            // Passing whether the map has tasks means EXTRA_PAUSE changes the flag only while this
            // category has live tasks; with an empty map the stored pause state stays as it was.
            updateDownloadPause(intent, downloadTasks.size() > 0);
            cancelDownload();
        } else if (action.equals(SERVICE_CANCEL_UPLOAD)) {
            updateUploadPause(intent, uploadTasks.size() > 0);
            cancelUpload();
        } else if (action.equals(SERVICE_CANCEL_DATA_HOME)) {
            updateDataHomePause(intent, dataHomeTasks.size() > 0);
            cancelDataHome();
        } else if (action.equals(SERVICE_CANCEL_AUTO_UPLOAD)) {
            // Unlike the other cancel actions, the auto-upload pause flag is updated whatever the
            // number of auto-upload tasks.
            updateAutoUploadPause(intent);
            cancelAutoUpload();
        } else if (action.equals(SERVICE_CANCEL_ID)) {
            // A missing EXTRA_ID reads as 0; if no map holds id 0 nothing is cancelled, but a
            // status broadcast is still sent.
            cancelTask(intent.getLongExtra(EXTRA_ID, 0));
        } else if (action.equals(SERVICE_GET_TRANSFER_STATUS)) {
            // A status query also schedules an idle check, so a query that had to start the
            // service does not leave it running when no transfers are alive.
            broadcastTransferStatus(intent.getBooleanExtra(EXTRA_IS_DEVICE_UPLOAD_REQUEST, false));
            scheduleStopCheck();
        } else if (action.equals(SERVICE_RETRY_ID)) {
            retryTask(intent.getLongExtra(EXTRA_ID, 0));
        } else if (action.equals(SERVICE_STOP)) {
            scheduleStopCheck();
        } else if (action.equals(SERVICE_UPDATE_AUTO_UPLOAD_STATUS)) {
            updateAutoUploadPause(intent);
        } else if (action.equals(SERVICE_UPDATE_UPLOAD_STATUS)) {
            updateUploadPause(intent, true);
        } else if (action.equals(SERVICE_UPDATE_DOWNLOAD_STATUS)) {
            updateDownloadPause(intent, true);
        } else if (action.equals(SERVICE_UPDATE_DATA_HOME_UPLOAD_STATUS)) {
            updateDataHomePause(intent, true);
        } else if (action.equals(SERVICE_START_DATA_HOME_UPLOAD)) {
            // Data-home and cloud-save starts go straight to executeTransfer2, without the network
            // check used for manual upload and download.
            updateDataHomePause(intent, true);
            executeTransfer2(4, intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false));
        } else if (action.equals(SERVICE_RETRY_STATUS_KEY)) {
            // getStringExtra yields null when the extra is absent; retryByStatusKey passes the key
            // to TransferDAO as it is.
            retryByStatusKey(intent.getStringExtra(EXTRA_STATUS_KEY));
        } else if (action.equals(SERVICE_CANCEL_CLOUD_SAVE)) {
            updateCloudSavePause(intent, cloudSaveTasks.size() > 0);
            cancelCloudSave();
        } else if (action.equals(SERVICE_UPDATE_CLOUD_SAVE_STATUS)) {
            updateCloudSavePause(intent, true);
        } else if (action.equals(SERVICE_START_CLOUD_SAVE)) {
            updateCloudSavePause(intent, true);
            executeTransfer2(5, intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false));
        }
    }

    /**
     * Starts auto upload only when TransferHelper reports that both auto upload and the network
     * are available.
     */
    private void startAutoUploadDirect(Intent intent) {
        if (TransferHelper.isAutoUploadAndNetworkAvailable(getApplicationContext())) {
            executeTransfer2(3, intent.getBooleanExtra(EXTRA_IS_USER_TOUCH, false));
        }
    }

    /**
     * Counts the rows waiting for auto-upload confirmation and shows a notification with that
     * count; a null cursor or zero rows shows nothing, and the cursor is closed in every case once
     * obtained.
     */
    private void checkAutoUploadPrepareList() {
        Cursor cursor = TransferDAO.selectAutoUploadPrepareList(this);
        if (cursor == null) {
            return;
        }

        try {
            int count = cursor.getCount();
            if (count > 0) {
                NotificationHelper.showAutoUploadConfirmNotification(this, count);
            }
        } finally {
            cursor.close();
        }
    }

    // mode: 1 다운로드, 2 업로드, 3 자동 업로드, 4 데이터홈 업로드, 5 클라우드 저장
    private void executeTransfer2(final int mode, final boolean isUserTouch) {
        // Pauses the mode's executor, then queries uncompleted rows of that mode on the shared
        // pool and enqueues each eligible row; the executor is resumed in finally whether the loop
        // completes or throws. Example with isUserTouch false and 45 rows of which 42 pass
        // isRetryable: 42 items are submitted, with 50 ms sleeps after the 20th and the 40th.
        Logger.e(TAG, "executeTransfer() mode=%s, isUserTouch=%s", mode, isUserTouch);

        // Paired with resumeMode in the finally block below, so the pause is lifted even when the
        // query or the cursor conversion throws.
        pauseMode(mode);

        threadPool.execute(() -> {
            // The query runs on the shared pool to stay off the main thread; the cursor may be
            // null, which is why finally checks it before closing.
            Cursor cursor = TransferDAO.selectUnCompleteList(this, mode);

            try {
                ArrayList<TransferItem> list = TransferHelper.convertCursorToTransferList(cursor);

                int count = 0;
                for (TransferItem item: list) {
                    // 사용자에 의해서 실행된게 아니면 재시도할 상태인지 체크를 해야한다.
                    if (isUserTouch || isRetryable(item)) {
                        switch (mode) {
                            case 2:
                                executeUpload2(item);
                                break;
                            case 3:
                                executeAutoUpload2(item);
                                break;
                            case 1:
                                executeDownload2(item);
                                break;
                            case 4:
                                executeDataHomeUpload2(item);
                                break;
                            case 5:
                                executeCloudSave2(item);
                                break;
                            default:
                                break;
                        }
                        // Only submitted rows advance count, so rows rejected by the filter never
                        // lead to the 50 ms sleep.
                        if (++count % COUNT_CANCEL_TASK_FOR_SLEEP_POINT == 0) {
                            try {
                                Thread.sleep(50);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }
                // Sent only after the whole list has been processed; an exception skips it and is
                // only logged.
                notifyChangedTransferList();
            } catch(Exception e) {
                Logger.e(TAG, e, e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                resumeMode(mode);
            }
        });
    }

    /** executeTransfer2 에서 사용 */
    private void pauseMode(int mode) {
        // Unknown modes pause nothing, matching resumeMode, so each pause and resume pair stays
        // balanced.
        switch (mode) {
            case 2:
                uploadExecutor.pause();
                break;
            case 3:
                autoUploadExecutor.pause();
                break;
            case 1:
                downloadExecutor.pause();
                break;
            case 4:
                dataHomeExecutor.pause();
                break;
            case 5:
                cloudSaveExecutor.pause();
                break;
            default:
                break;
        }
    }

    /** executeTransfer2 에서 사용 */
    private void resumeMode(int mode) {
        // Must mirror pauseMode case for case; a mode that pauses an executor without a matching
        // resume here would leave that executor paused after every batch.
        switch (mode) {
            case 2:
                uploadExecutor.resume();
                break;
            case 3:
                autoUploadExecutor.resume();
                break;
            case 1:
                downloadExecutor.resume();
                break;
            case 4:
                dataHomeExecutor.resume();
                break;
            case 5:
                cloudSaveExecutor.resume();
                break;
            default:
                break;
        }
    }

    /**
     * Decides eligibility when the user did not start the transfer: status 0 or 2 always
     * qualifies, status 5 qualifies only with one of the four listed error codes, and every other
     * status is skipped. Example: status 5 with error -3000 is retried, while status 5 with any
     * other code is not.
     */
    private boolean isRetryable(TransferItem item) {
        if (item.status == 5) {
            if (item.error_code == -5000
                    || item.error_code == -4000
                    || item.error_code == -3000
                    || item.error_code == -2000) {
                return true;
            }
        } else if (item.status == 0 || item.status == 2) {
            return true;
        }

        return false;
    }

    /**
     * Enqueues one manual upload unless uploads are paused or the id already has a task. The
     * unlocked containsKey is a quick exit, and the second check inside synchronized stops two
     * concurrent callers from both adding the same id.
     */
    private void executeUpload2(TransferItem item) {
        if (uploadPaused) {
            Logger.d(TAG, "executeUpload() manual upload is paused.");
            return;
        }

        if (uploadTasks.containsKey(item._id)) {
            Logger.d(TAG, "executeUpload()  item is already in task.");
            return;
        }

        // The task is built before taking the lock; if the id appears in the meantime, the new
        // task is dropped without running.
        UploadTask task = new UploadTask(this, item);
        TransferFutureTask itemTask = new TransferFutureTask(task);

        if (!uploadExecutor.isShutdown() && !uploadExecutor.isTerminated()) {
            synchronized (uploadTasks) {
                // put comes before execute, so done(), which can run as soon as the task ends,
                // always finds and removes the entry; the reverse order could leave a finished
                // task counted as alive.
                if (!uploadTasks.containsKey(item._id)) {
                    uploadTasks.put(item._id, itemTask);
                    uploadExecutor.execute(itemTask);
                }
            }
        }

        // Broadcast after enqueueing, so the alive counts it carries already include this item.
        broadcastTransferStart(item);
    }

    /**
     * Same enqueue pattern as executeUpload2, using DataHomeUploadTask with the data-home map,
     * executor and pause flag.
     */
    private void executeDataHomeUpload2(TransferItem item) {
        if (dataHomePaused) {
            Logger.d(TAG, "executeDataHomeUpload() manual upload is paused.");
            return;
        }

        if (dataHomeTasks.containsKey(item._id)) {
            Logger.d(TAG, "executeDataHomeUpload()  item is already in task.");
            return;
        }

        DataHomeUploadTask task = new DataHomeUploadTask(this, item);
        TransferFutureTask itemTask = new TransferFutureTask(task);

        if (!dataHomeExecutor.isShutdown() && !dataHomeExecutor.isTerminated()) {
            synchronized (dataHomeTasks) {
                if (!dataHomeTasks.containsKey(item._id)) {
                    dataHomeTasks.put(item._id, itemTask);
                    dataHomeExecutor.execute(itemTask);
                }
            }
        }

        broadcastTransferStart(item);
    }

    /**
     * Same enqueue pattern as executeUpload2 and the same UploadTask type, but tracked in the
     * auto-upload map and executor and gated by autoUploadPaused.
     */
    private void executeAutoUpload2(TransferItem item) {
        if (this.autoUploadPaused) {
            Logger.d(TAG, "executeAutoUpload() auto upload is paused.");
            return;
        }

        if (autoUploadTasks.containsKey(item._id)) {
            Logger.d(TAG, "executeAutoUpload()  item is already in task.");
            return;
        }

        UploadTask task = new UploadTask(this, item);
        TransferFutureTask itemTask = new TransferFutureTask(task);

        if (!autoUploadExecutor.isShutdown() && !autoUploadExecutor.isTerminated()) {
            // Locking on the map that receives the put means each category is serialised on its
            // own and never waits on another category.
            synchronized (autoUploadTasks) {
                if (!autoUploadTasks.containsKey(item._id)) {
                    autoUploadTasks.put(item._id, itemTask);
                    autoUploadExecutor.execute(itemTask);
                }
            }
        }

        broadcastTransferStart(item);
    }

    /**
     * Same enqueue pattern as executeUpload2, using DownloadTask with the download map, executor
     * and pause flag.
     */
    private void executeDownload2(TransferItem item) {
        if (downloadPaused) {
            Logger.d(TAG, "executeDownload() download is paused.");
            return;
        }

        if (downloadTasks.containsKey(item._id)) {
            Logger.d(TAG, "executeDownload()  item is already in task");
            return;
        }

        DownloadTask task = new DownloadTask(this, item);
        TransferFutureTask itemTask = new TransferFutureTask(task);

        if (!downloadExecutor.isShutdown() && !downloadExecutor.isTerminated()) {
            synchronized (downloadTasks) {
                if (!downloadTasks.containsKey(item._id)) {
                    downloadTasks.put(item._id, itemTask);
                    downloadExecutor.execute(itemTask);
                }
            }
        }

        broadcastTransferStart(item);
    }

    /**
     * Same enqueue pattern as executeUpload2, using CloudSaveTask with the cloud-save map,
     * executor and pause flag.
     */
    private void executeCloudSave2(TransferItem item) {
        if (cloudSavePaused) {
            Logger.d(TAG, "executeCloudSave() manual upload is paused.");
            return;
        }

        if (cloudSaveTasks.containsKey(item._id)) {
            Logger.d(TAG, "executeCloudSave()  item is already in task.");
            return;
        }

        CloudSaveTask task = new CloudSaveTask(this, item);
        TransferFutureTask itemTask = new TransferFutureTask(task);

        if (!cloudSaveExecutor.isShutdown() && !cloudSaveExecutor.isTerminated()) {
            synchronized (cloudSaveTasks) {
                if (!cloudSaveTasks.containsKey(item._id)) {
                    cloudSaveTasks.put(item._id, itemTask);
                    cloudSaveExecutor.execute(itemTask);
                }
            }
        }

        broadcastTransferStart(item);
    }

    /**
     * 전송 작업을 감싸서, 끝나면 task 목록에서 빼고 완료를 알린다.
     */
    private class TransferFutureTask extends FutureTask<Void> {

        /**
         * Kept so that cancel can notify the task itself and done() can read its item; the
         * single-argument FutureTask constructor used below takes a Callable, so TransferTask
         * serves as a Callable of Void.
         */
        private final TransferTask transferItemTask;

        public TransferFutureTask(TransferTask transferItemTask) {
            super(transferItemTask);
            this.transferItemTask = transferItemTask;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            Logger.d(TAG, "cancel(%s)", mayInterruptIfRunning);
            transferItemTask.onCancel(mayInterruptIfRunning);
            return super.cancel(mayInterruptIfRunning);
        }

        @Override
        protected void done() {
            super.done();

            TransferItem item = transferItemTask.getItem();

            if (uploadTasks.containsKey(item._id)) {
                uploadTasks.remove(item._id);
            } else if (autoUploadTasks.containsKey(item._id)) {
                autoUploadTasks.remove(item._id);
            } else if (downloadTasks.containsKey(item._id)) {
                downloadTasks.remove(item._id);
            } else if (dataHomeTasks.containsKey(item._id)) {
                dataHomeTasks.remove(item._id);
            } else if (cloudSaveTasks.containsKey(item._id)) {
                cloudSaveTasks.remove(item._id);
            }

            broadcastTransferDone(item);

            scheduleStopCheck();
        }
    }

    /**
     * No count check here: any non-empty EXTRA_PAUSE is applied and persisted, however many
     * auto-upload tasks exist.
     */
    private void updateAutoUploadPause(Intent intent) {
        String autoUploadPause = intent.getStringExtra(EXTRA_PAUSE);
        if (StringUtils.isNotEmpty(autoUploadPause)) {
            if ("T".equals(autoUploadPause)) {
                autoUploadPaused = true;
            } else if ("F".equals(autoUploadPause)) {
                autoUploadPaused = false;
            }
            PauseStateStore.getInstance(getApplicationContext()).setPauseAutoUpload(autoUploadPaused);
        }
    }

    /**
     * A false checkCount, or a null or empty EXTRA_PAUSE, leaves both the flag and the stored
     * value untouched. Setting the flag does not stop running uploads; it only makes
     * executeUpload2 refuse new ones.
     */
    private void updateUploadPause(Intent intent, boolean checkCount) {
        String uploadPause = intent.getStringExtra(EXTRA_PAUSE);
        if (checkCount && StringUtils.isNotEmpty(uploadPause)) {
            if ("T".equals(uploadPause)) {
                uploadPaused = true;
            } else if ("F".equals(uploadPause)) {
                uploadPaused = false;
            }
            PauseStateStore.getInstance(getApplicationContext()).setPauseUpload(uploadPaused);
        }
    }

    /**
     * Same rules as updateUploadPause, applied to the data-home flag and its stored value.
     */
    private void updateDataHomePause(Intent intent, boolean checkCount) {
        String dataHomePause = intent.getStringExtra(EXTRA_PAUSE);
        if (checkCount && StringUtils.isNotEmpty(dataHomePause)) {
            if ("T".equals(dataHomePause)) {
                dataHomePaused = true;
            } else if ("F".equals(dataHomePause)) {
                dataHomePaused = false;
            }
            PauseStateStore.getInstance(getApplicationContext()).setPauseDataHomeUpload(dataHomePaused);
        }
    }

    /**
     * Same rules as updateUploadPause, applied to the download flag and its stored value.
     */
    private void updateDownloadPause(Intent intent, boolean checkCount) {
        String downloadPause = intent.getStringExtra(EXTRA_PAUSE);
        if (checkCount && StringUtils.isNotEmpty(downloadPause)) {
            if ("T".equals(downloadPause)) {
                downloadPaused = true;
            } else if ("F".equals(downloadPause)) {
                downloadPaused = false;
            }
            PauseStateStore.getInstance(getApplicationContext()).setPauseDownload(downloadPaused);
        }
    }

    /**
     * Same rules as updateUploadPause, applied to the cloud-save flag and its stored value.
     */
    private void updateCloudSavePause(Intent intent, boolean checkCount) {
        String cloudSavePause = intent.getStringExtra(EXTRA_PAUSE);
        if (checkCount && StringUtils.isNotEmpty(cloudSavePause)) {
            if ("T".equals(cloudSavePause)) {
                this.cloudSavePaused = true;
            } else if ("F".equals(cloudSavePause)) {
                this.cloudSavePaused = false;
            }
            PauseStateStore.getInstance(getApplicationContext()).setPauseCloudSave(this.cloudSavePaused);
        }
    }

    /**
     * Searches the maps in the same order as done() and cancels only the first match, with
     * interruption. The get and null check cover an entry removed by a finishing task between
     * containsKey and get, and a status broadcast follows even when no map held the id.
     */
    private void cancelTask(long id) {
        if (uploadTasks.containsKey(id)) {
            TransferFutureTask task = uploadTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            uploadTasks.remove(id);
        } else if (autoUploadTasks.containsKey(id)) {
            TransferFutureTask task = autoUploadTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            autoUploadTasks.remove(id);
        } else if (downloadTasks.containsKey(id)) {
            TransferFutureTask task = downloadTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            downloadTasks.remove(id);
        } else if (dataHomeTasks.containsKey(id)) {
            TransferFutureTask task = dataHomeTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            dataHomeTasks.remove(id);
        } else if (cloudSaveTasks.containsKey(id)) {
            TransferFutureTask task = cloudSaveTasks.get(id);
            if (task != null) {
                task.cancel(true);
            }
            cloudSaveTasks.remove(id);
        }

        broadcastTransferStatus(false);
    }

    /**
     * Queues five independent cancel jobs on the three-thread pool, so they may run in any order
     * and partly overlap.
     */
    private void cancelAll() {
        cancelUpload();
        cancelAutoUpload();
        cancelDownload();
        cancelDataHome();
        cancelCloudSave();
    }

    /**
     * Pauses the upload executor at once on the calling thread, then on the shared pool marks the
     * manager as canceled, cancels every task with interruption, clears the map, resumes the
     * executor and broadcasts status. The pause is taken before the job is queued and lifted only
     * after the map is cleared.
     */
    private void cancelUpload() {
        uploadExecutor.pause();
        threadPool.execute(() -> {
            if (uploadTasks.size() > 0) {
                uploadManager.setCanceled(true);
                int count = 0;
                // Iterating a ConcurrentHashMap tolerates the removals that done() makes inside
                // each cancel call, so no ConcurrentModificationException can occur here.
                for (Map.Entry<Long, TransferFutureTask> entry : uploadTasks.entrySet()) {
                    TransferFutureTask task = entry.getValue();
                    task.cancel(true);
                    // The job sleeps 50 ms after every 20 cancelled tasks; with 45 tasks that
                    // gives two sleeps.
                    if (++count % COUNT_CANCEL_TASK_FOR_SLEEP_POINT == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                uploadTasks.clear();
            }
            // Resumed even when the map was empty, which balances the pause taken before the job
            // was queued.
            uploadExecutor.resume();
            broadcastTransferStatus(false);
        });
    }

    /**
     * Same sequence as cancelUpload, applied to the data-home executor, map and manager.
     */
    private void cancelDataHome() {
        dataHomeExecutor.pause();
        threadPool.execute(() -> {
            if (dataHomeTasks.size() > 0) {
                dataHomeManager.setCanceled(true);
                int count = 0;
                for (Map.Entry<Long, TransferFutureTask> entry : dataHomeTasks.entrySet()) {
                    TransferFutureTask task = entry.getValue();
                    task.cancel(true);
                    if (++count % COUNT_CANCEL_TASK_FOR_SLEEP_POINT == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                dataHomeTasks.clear();
            }
            dataHomeExecutor.resume();
            broadcastTransferStatus(false);
        });
    }

    /**
     * Same sequence as cancelUpload, applied to the auto-upload executor, map and manager.
     */
    private void cancelAutoUpload() {
        autoUploadExecutor.pause();
        threadPool.execute(() -> {
            if (autoUploadTasks.size() > 0) {
                autoUploadManager.setCanceled(true);
                int count = 0;
                for (Map.Entry<Long, TransferFutureTask> entry : autoUploadTasks.entrySet()) {
                    TransferFutureTask task = entry.getValue();
                    task.cancel(true);
                    if (++count % COUNT_CANCEL_TASK_FOR_SLEEP_POINT == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                autoUploadTasks.clear();
            }
            autoUploadExecutor.resume();
            broadcastTransferStatus(false);

        });
    }

    /**
     * Same sequence as cancelUpload, applied to the download executor, map and manager.
     */
    private void cancelDownload() {
        downloadExecutor.pause();


        threadPool.execute(() -> {
            if (downloadTasks.size() > 0) {
                downloadManager.setCanceled(true);
                int count = 0;
                for (Map.Entry<Long, TransferFutureTask> entry : downloadTasks.entrySet()) {
                    TransferFutureTask task = entry.getValue();
                    task.cancel(true);
                    if (++count % COUNT_CANCEL_TASK_FOR_SLEEP_POINT == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                downloadTasks.clear();
            }
            downloadExecutor.resume();
            broadcastTransferStatus(false);
        });
    }

    /**
     * Same sequence as cancelUpload, applied to the cloud-save executor, map and manager.
     */
    private void cancelCloudSave() {
        cloudSaveExecutor.pause();
        threadPool.execute(() -> {
            if (cloudSaveTasks.size() > 0) {
                cloudSaveManager.setCanceled(true);
                int count = 0;
                for (Map.Entry<Long, TransferFutureTask> entry : cloudSaveTasks.entrySet()) {
                    TransferFutureTask task = entry.getValue();
                    task.cancel(true);
                    if (++count % COUNT_CANCEL_TASK_FOR_SLEEP_POINT == 0) {
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
                cloudSaveTasks.clear();
            }
            cloudSaveExecutor.resume();
            broadcastTransferStatus(false);
        });
    }

    /**
     * Broadcasts the current status, pauses all five executors, then loads the row by id
     * asynchronously. In the callback each row not in status 1 or 6 is enqueued by its own mode,
     * without the isRetryable filter or any network check, although the execute*2 pause flags
     * still apply. All five executors are resumed in finally, so they stay paused until the query
     * callback runs.
     */
    private void retryTask(long id) {
        broadcastTransferStatus(false);

        uploadExecutor.pause();
        autoUploadExecutor.pause();
        downloadExecutor.pause();
        dataHomeExecutor.pause();
        cloudSaveExecutor.pause();
        // All five executors are paused because the row's mode is known only after the query
        // returns.
        TransferDAO.selectById(getApplicationContext(), id, new OnQueryCompleteListener() {
            @Override
            public void onQueryComplete(Cursor cursor) {
                try {
                    ArrayList<TransferItem> list = TransferHelper.convertCursorToTransferList(cursor);
                    for (TransferItem item: list) {
                        if (item.status == 1 || item.status == 6) {
                            continue;
                        }

                        switch (item.mode) {
                            case 2:
                                executeUpload2(item);
                                break;
                            case 3:
                                executeAutoUpload2(item);
                                break;
                            case 1:
                                executeDownload2(item);
                                break;
                            case 4:
                                executeDataHomeUpload2(item);
                                break;
                            case 5:
                                executeCloudSave2(item);
                                break;
                            default:
                                break;
                        }
                    }
                }  catch (Exception e) {
                    Logger.e(TAG, e, e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    uploadExecutor.resume();
                    autoUploadExecutor.resume();
                    downloadExecutor.resume();
                    dataHomeExecutor.resume();
                    cloudSaveExecutor.resume();
                }
            }
        });
    }

    /**
     * Works like retryTask but selects rows by status key, skips only status 1, and restarts only
     * modes 4 and 5; rows of other modes are read and ignored. All five executors are still paused
     * and then resumed in finally.
     */
    private void retryByStatusKey(String key) {
        broadcastTransferStatus(false);

        uploadExecutor.pause();
        autoUploadExecutor.pause();
        downloadExecutor.pause();
        dataHomeExecutor.pause();
        cloudSaveExecutor.pause();
        TransferDAO.selectByStatusKey(getApplicationContext(), key, new OnQueryCompleteListener() {
            @Override
            public void onQueryComplete(Cursor cursor) {
                try {
                    ArrayList<TransferItem> list = TransferHelper.convertCursorToTransferList(cursor);
                    for (TransferItem item: list) {
                        if (item.status == 1) {
                            continue;
                        }

                        switch (item.mode) {
                            case 4:
                                executeDataHomeUpload2(item);
                                break;
                            case 5:
                                executeCloudSave2(item);
                                break;
                            default:
                                break;
                        }
                    }
                }  catch (Exception e) {
                    Logger.e(TAG, e, e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    uploadExecutor.resume();
                    autoUploadExecutor.resume();
                    downloadExecutor.resume();
                    dataHomeExecutor.resume();
                    cloudSaveExecutor.resume();
                }
            }
        });
    }

    /**
     * Builds one ACTION_TRANSFER_STATUS intent holding every category's alive count, pause flag
     * and manager counters; the values are read one at a time, so a task ending during the build
     * can make the counts disagree slightly.
     */
    private void broadcastTransferStatus(boolean isDeviceUploadRequest) {
        Intent intent = new Intent(ACTION_TRANSFER_STATUS);
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_AUTO_UPLOAD, autoUploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_UPLOAD , uploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DOWNLOAD, downloadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DATA_HOME_UPLOAD, dataHomeTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_CLOUD_SAVE, cloudSaveTasks.size());

        intent.putExtra(EXTRA_IS_PAUSE_AUTO_UPLOAD, autoUploadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_UPLOAD, uploadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_DOWNLOAD, downloadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_DATA_HOME_UPLOAD, dataHomePaused);
        intent.putExtra(EXTRA_IS_PAUSE_CLOUD_SAVE, cloudSavePaused);

        intent.putExtra(EXTRA_TOTAL_COUNT_AUTO_UPLOAD, autoUploadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_UPLOAD, uploadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DOWNLOAD, downloadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_CLOUD_SAVE, cloudSaveManager.getTotalCount());

        intent.putExtra(EXTRA_SUCCESS_COUNT_AUTO_UPLOAD, autoUploadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_UPLOAD, uploadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DOWNLOAD, downloadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_CLOUD_SAVE, cloudSaveManager.getSuccessCount());

        intent.putExtra(EXTRA_ERROR_COUNT_AUTO_UPLOAD, autoUploadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_UPLOAD, uploadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DOWNLOAD, downloadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_CLOUD_SAVE, cloudSaveManager.getErrorCount());

        intent.putExtra(EXTRA_CANCEL_COUNT_AUTO_UPLOAD, autoUploadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_UPLOAD, uploadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DOWNLOAD, downloadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_CLOUD_SAVE, cloudSaveManager.getCancelCount());

        intent.putExtra(EXTRA_IS_DEVICE_UPLOAD_REQUEST, isDeviceUploadRequest);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Calls the mode manager's onStart with the id, then broadcasts ACTION_TRANSFER_START with id,
     * mode and the same counters and pause flags as the status broadcast. Because the manager call
     * comes first, the counters sent are read after the manager has seen this start.
     */
    private void broadcastTransferStart(TransferItem item) {
        switch (item.mode) {
            case 2:
                uploadManager.onStart(item._id);
                break;
            case 3:
                autoUploadManager.onStart(item._id);
                break;
            case 1:
                downloadManager.onStart(item._id);
                break;
            case 4:
                dataHomeManager.onStart(item._id);
                break;
            case 5:
                cloudSaveManager.onStart(item._id);
                break;
            default:
                break;
        }

        Intent intent = new Intent(ACTION_TRANSFER_START);
        intent.putExtra(EXTRA_ID, item._id);
        intent.putExtra(EXTRA_MODE, item.mode);
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_AUTO_UPLOAD, autoUploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_UPLOAD, uploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DOWNLOAD, downloadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DATA_HOME_UPLOAD, dataHomeTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_CLOUD_SAVE, cloudSaveTasks.size());

        intent.putExtra(EXTRA_TOTAL_COUNT_AUTO_UPLOAD, autoUploadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_UPLOAD, uploadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DOWNLOAD, downloadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_CLOUD_SAVE, cloudSaveManager.getTotalCount());

        intent.putExtra(EXTRA_SUCCESS_COUNT_AUTO_UPLOAD, autoUploadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_UPLOAD, uploadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DOWNLOAD, downloadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_CLOUD_SAVE, cloudSaveManager.getSuccessCount());

        intent.putExtra(EXTRA_ERROR_COUNT_AUTO_UPLOAD, autoUploadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_UPLOAD, uploadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DOWNLOAD, downloadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_CLOUD_SAVE, cloudSaveManager.getErrorCount());

        intent.putExtra(EXTRA_CANCEL_COUNT_AUTO_UPLOAD, autoUploadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_UPLOAD, uploadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DOWNLOAD, downloadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_CLOUD_SAVE, cloudSaveManager.getCancelCount());

        intent.putExtra(EXTRA_IS_PAUSE_AUTO_UPLOAD, autoUploadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_UPLOAD, uploadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_DOWNLOAD, downloadPaused);
        intent.putExtra(EXTRA_IS_PAUSE_DATA_HOME_UPLOAD, dataHomePaused);
        intent.putExtra(EXTRA_IS_PAUSE_CLOUD_SAVE, cloudSavePaused);

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Public reporting hook: passes the item and result to the mode's manager, then broadcasts
     * ACTION_TRANSFER_SUCCESS with id, mode and the item's size. An unknown mode skips the manager
     * but still broadcasts.
     */
    public void notifySuccess(TransferItem transferItem, Object result) {
        switch (transferItem.mode) {
            case 1:
                downloadManager.onSuccess(transferItem, result);
                break;
            case 2:
                uploadManager.onSuccess(transferItem, result);
                break;
            case 3:
                autoUploadManager.onSuccess(transferItem, result);
                break;
            case 4:
                dataHomeManager.onSuccess(transferItem, result);
                break;
            case 5:
                cloudSaveManager.onSuccess(transferItem, result);
                break;
            default:
                break;
        }

        Intent intent = new Intent(ACTION_TRANSFER_SUCCESS);
        intent.putExtra(EXTRA_ID, transferItem._id);
        intent.putExtra(EXTRA_MODE, transferItem.mode);
        intent.putExtra(EXTRA_SIZE, transferItem._size);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The key string reaches only the manager; the broadcast carries just the numeric error code.
     */
    public void notifyError(TransferItem transferItem, int errorCode, String erroCodekey) {
        switch (transferItem.mode) {
            case 1:
                downloadManager.onError(errorCode, erroCodekey);
                break;
            case 2:
                uploadManager.onError(errorCode, erroCodekey);
                break;
            case 3:
                autoUploadManager.onError(errorCode, erroCodekey);
                break;
            case 4:
                dataHomeManager.onError(errorCode, erroCodekey);
                break;
            case 5:
                cloudSaveManager.onError(errorCode, erroCodekey);
                break;
            default:
                break;
        }

        Intent intent = new Intent(ACTION_TRANSFER_ERROR);
        intent.putExtra(EXTRA_ID, transferItem._id);
        intent.putExtra(EXTRA_MODE, transferItem.mode);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Calls retryError on the manager and then broadcastTransferStart, so a retry also calls the
     * manager's onStart and sends a fresh start broadcast.
     */
    public void notifyRetry(TransferItem transferItem) {
        switch (transferItem.mode) {
            case 1:
                downloadManager.retryError();
                break;
            case 2:
                uploadManager.retryError();
                break;
            case 3:
                autoUploadManager.retryError();
                break;
            case 4:
                dataHomeManager.retryError();
                break;
            case 5:
                cloudSaveManager.retryError();
                break;
            default:
                break;
        }

        broadcastTransferStart(transferItem);
    }

    /**
     * Calls the manager's onCancel, then broadcasts ACTION_TRANSFER_CANCEL with id and mode; map
     * removal is left to done().
     */
    public void notifyCancel(TransferItem transferItem) {
        switch (transferItem.mode) {
            case 1:
                downloadManager.onCancel();
                break;
            case 2:
                uploadManager.onCancel();
                break;
            case 3:
                autoUploadManager.onCancel();
                break;
            case 4:
                dataHomeManager.onCancel();
                break;
            case 5:
                cloudSaveManager.onCancel();
                break;
            default:
                break;
        }

        Intent intent = new Intent(ACTION_TRANSFER_CANCEL);
        intent.putExtra(EXTRA_ID, transferItem._id);
        intent.putExtra(EXTRA_MODE, transferItem.mode);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }


    /**
     * Broadcast only, with no manager call; progress and secondaryProgress are forwarded exactly
     * as given.
     */
    public void notifyProgress(TransferItem transferItem, long _size, long progress, long secondaryProgress) {
        Intent intent = new Intent(ACTION_TRANSFER_PROGRESS);
        intent.putExtra(EXTRA_ID, transferItem._id);
        intent.putExtra(EXTRA_MODE, transferItem.mode);
        intent.putExtra(EXTRA_PROGRESS, progress);
        intent.putExtra(EXTRA_SECONDARY_PROGRESS, secondaryProgress);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Called from done() after the map removal, so the alive counts exclude the finished task; the
     * manager's onDone runs before the counters are read.
     */
    private void broadcastTransferDone(TransferItem transferItem) {
        switch (transferItem.mode) {
            case 1:
                downloadManager.onDone();
                break;
            case 2:
                uploadManager.onDone();
                break;
            case 3:
                autoUploadManager.onDone();
                break;
            case 4:
                dataHomeManager.onDone();
                break;
            case 5:
                cloudSaveManager.onDone();
                break;
            default:
                break;
        }

        Intent intent = new Intent(ACTION_TRANSFER_DONE);
        intent.putExtra(EXTRA_ID, transferItem._id);
        intent.putExtra(EXTRA_MODE, transferItem.mode);
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_AUTO_UPLOAD, autoUploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_UPLOAD, uploadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DOWNLOAD, downloadTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_DATA_HOME_UPLOAD, dataHomeTasks.size());
        intent.putExtra(EXTRA_ALIVE_TASK_COUNT_CLOUD_SAVE, cloudSaveTasks.size());

        intent.putExtra(EXTRA_TOTAL_COUNT_AUTO_UPLOAD, autoUploadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_UPLOAD, uploadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DOWNLOAD, downloadManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getTotalCount());
        intent.putExtra(EXTRA_TOTAL_COUNT_CLOUD_SAVE, cloudSaveManager.getTotalCount());

        intent.putExtra(EXTRA_SUCCESS_COUNT_AUTO_UPLOAD, autoUploadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_UPLOAD, uploadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DOWNLOAD, downloadManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getSuccessCount());
        intent.putExtra(EXTRA_SUCCESS_COUNT_CLOUD_SAVE, cloudSaveManager.getSuccessCount());

        intent.putExtra(EXTRA_ERROR_COUNT_AUTO_UPLOAD, autoUploadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_UPLOAD, uploadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DOWNLOAD, downloadManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getErrorCount());
        intent.putExtra(EXTRA_ERROR_COUNT_CLOUD_SAVE, cloudSaveManager.getErrorCount());

        intent.putExtra(EXTRA_CANCEL_COUNT_AUTO_UPLOAD, autoUploadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_UPLOAD, uploadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DOWNLOAD, downloadManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_DATA_HOME_UPLOAD, dataHomeManager.getCancelCount());
        intent.putExtra(EXTRA_CANCEL_COUNT_CLOUD_SAVE, cloudSaveManager.getCancelCount());

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Carries no extras; executeTransfer2 sends it at the end of each batch that completes without
     * an exception.
     */
    public void notifyChangedTransferList() {
        Intent intent = new Intent(ACTION_CHANGED_TRANSFER_LIST);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    public void notifyGetPropertyDone(TransferItem item) {
        Intent intent = new Intent(ACTION_GET_PROPERTY_DONE);
        intent.putExtra(EXTRA_RESOURCE_NO, item.resource_no);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Stops only when all five maps are empty, and stopSelfResult also refuses when a newer start
     * command arrived after startId was stored, so a command that has just come in keeps the
     * service alive.
     */
    private void stopIfIdle() {
        if (uploadTasks.isEmpty()
                && autoUploadTasks.isEmpty()
                && downloadTasks.isEmpty()
                && dataHomeTasks.isEmpty()
                && cloudSaveTasks.isEmpty()) {
            boolean result = stopSelfResult(startId);
            Logger.d(TAG, "stopService result=%s", result);
        }
    }

    /**
     * Posts a check for one second later; calls are not merged, so a burst of finishing tasks
     * posts one message per task and each message runs stopIfIdle.
     */
    private void scheduleStopCheck() {
        statusHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Holds the service through a WeakReference, so pending delayed messages do not keep a
     * destroyed service reachable; a cleared reference turns the message into a no-op.
     */
    private static class StatusHandler extends Handler {

        private final WeakReference<TransferService> serviceRef;

        StatusHandler(TransferService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferService service = serviceRef.get();
            if (service != null) {
                service.stopIfIdle();
            }
        }
    }
}
