/*
 * Shows the upload queue for data-home transfers and lets the user start, pause, cancel, retry or
 * clear its items, while a TransferService does the uploads. Rows come from a TransferItemLoader
 * that runs with mode 4 and fills a shared UploadListAdapter. The service reports back through
 * local broadcasts, which update the adapter rows, copy the service's counters into this
 * activity's fields and schedule a debounced reload. User actions go the other way, as service
 * intents or TransferDAO updates followed by a reload. onChangeStatus redraws the status line and
 * buttons from those counters and the adapter's TransferItemManager, so it runs after each reload
 * and after each counter update.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.base.db.callback.OnUpdateCompleteListener;
import com.naver.android.base.log.Logger;
import com.naver.android.base.util.common.lang.text.StringUtils;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.common.response.ResponseChecker;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.FetcherFactory;
import com.naver.android.ndrive.data.fetcher.datahome.item.DataHomeFetcher;
import com.naver.android.ndrive.data.home.CheckedHomeList;
import com.naver.android.ndrive.data.loader.TransferItemLoader;
import com.naver.android.ndrive.data.model.datahome.item.DataHomeItemResponse;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.util.NetworkUtils;
import com.naver.android.ndrive.util.NetworkUtils2;
import com.naver.android.ndrive.util.NotificationHelper;
import com.naver.android.ndrive.transfer.TransferService;
import com.naver.android.ndrive.transfer.util.TransferItemManager;
import com.naver.android.ndrive.ui.datahome.DataHomeSelectionActivity;
import com.naver.android.ndrive.ui.datahome.main.DataHomeMainActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.ArrayList;

public class DataHomeUploadListActivity extends NDriveBaseActivity {
    private static final String TAG = "DataHomeUploadListActivity";

    @BindView(R.id.upload_list_cancel_button)
    Button cancelButton;
    @BindView(R.id.upload_list_start_stop_button)
    Button startStopButton;
    @BindView(R.id.upload_list_delete_button)
    Button deleteButton;
    @BindView(R.id.upload_list)
    PinnedSectionListView listView;
    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.upload_list_empty_layout)
    protected View emptyView;

    /**
     * Header cancel button. It only opens the confirmation dialog; the removal itself happens in
     * onDialogClick once the user answers yes.
     */
    @OnClick(R.id.upload_list_cancel_button)
    void cancelClick() {
        AceStats.nClick(TAG, "stlt", "cancel", null);
        showCancelConfirmDialog();
    }

    /**
     * Header start/pause button. toggleUpload chooses the direction from the service-reported
     * aliveTaskCount, not from the list contents.
     */
    @OnClick(R.id.upload_list_start_stop_button)
    void startStopClick() {
        AceStats.nClick(TAG, "stlt", "start", null);
        toggleUpload();
    }

    /**
     * Header delete button. It clears finished rows from the database in mode 4.
     */
    @OnClick(R.id.upload_list_delete_button)
    void deleteClick() {
        AceStats.nClick(TAG, "stlt", "celdon", null);
        removeCompletedItems();
    }

    /**
     * Counters mirrored from the service's START, DONE and STATUS broadcasts. They are only as
     * fresh as the last such broadcast, and missing extras read as 0 or false. updateStatusText
     * and updateButtons read them together with the item manager's own counts.
     */
    DataHomeApi dataHomeApi;
    protected UploadListAdapter adapter;
    protected int aliveTaskCount = 0;
    protected int totalCount = 0;
    protected int successCount = 0;
    protected int cancelCount = 0;
    private boolean isPaused = false;

    /**
     * Swipe-to-refresh reloads from the database. loadCompleteListener later clears the spinner.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            reloadItems();
        }
    };

    /**
     * Shared by every loader that reloadItems and the handler create. A new TransferItemLoader is
     * built for each load, so the listener unregisters itself from the finished loader. The "4"
     * tag matches the one reloadItems passes to showProgress. Hiding is harmless when the load
     * came from the handler and no progress was shown.
     */
    private Loader.OnLoadCompleteListener<ArrayList<TransferItemManager.TransferListItem>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<TransferItemManager.TransferListItem>>() {
        @Override
        public void onLoadComplete(Loader<ArrayList<TransferItemManager.TransferListItem>> loader, ArrayList<TransferItemManager.TransferListItem> data) {
            loader.unregisterListener(this);
            hideProgress(Integer.toString(4));
            refreshLayout.setRefreshing(false);
            // The list is updated before onChangeStatus so the status text and buttons read counts
            // from the freshly loaded items.
            updateItemList(data);
            onChangeStatus();

        }
    };

    /**
     * Every message, whatever its what value, starts a silent reload without a progress dialog.
     * scheduleListRefresh only posts what=0, with a delay, so bursts of transfer events collapse
     * into one load. The early return covers messages that arrive before onResume has created the
     * adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (adapter == null)
                return;

            TransferItemLoader loader = new TransferItemLoader(DataHomeUploadListActivity.this, 4, adapter.getItemManager());
            loader.registerListener(0, loadCompleteListener);
            loader.forceLoad();
        }
    };

    /**
     * The close button finishes through finishWithResult just as Back does. The data-home button
     * leaves this screen open and launches the main data-home screen on top.
     */
    private final View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_close_button) {
                finishWithResult();
            } else if (v.getId() == R.id.actionbar_datahome_button) {
                AceStats.nClick(TAG, "stlt", "godhom", null);
                openDataHomeMain();
            }
        }
    };

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    /**
     * Registered only between onResume and onPause, so events sent while the screen is hidden are
     * lost. onResume makes up for that by reloading and asking the service for a STATUS snapshot.
     * Each event carries the row id (0 when missing), and every handler only touches the rows that
     * id matches in the adapter.
     */
    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra("com.naver.android.ndrive._ID", 0L);
            // START carries a full counter snapshot, including the pause flag. The list is
            // reloaded later because the started item's state also changes in the database.
            if ("com.naver.android.ndrive.ACTION_TRANSFER_START".equals(intent.getAction())) {
                isPaused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_DATA_HOME_UPLOAD", false);
                aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_DATA_HOME_UPLOAD", 0);
                totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_DATA_HOME_UPLOAD", 0);
                successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_DATA_HOME_UPLOAD", 0);
                cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_DATA_HOME_UPLOAD", 0);
                onTransferStart(id);
                scheduleListRefresh();
                onChangeStatus();
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS".equals(intent.getAction())) {
                // SUCCESS updates the row at once but leaves counters and status text alone; the
                // scheduled reload then brings in the final database state.
                scheduleListRefresh();
                long fileSize = intent.getLongExtra("com.naver.android.ndrive._SIZE", 0L);
                onTransferSuccess(id, fileSize);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_ERROR".equals(intent.getAction())) {
                // ERROR, CANCEL and PROGRESS only touch the matching adapter row. They neither
                // reload nor recompute the status line.
                int errorType = intent.getIntExtra("com.naver.android.ndrive.ERROR_CODE", 0);
                onTransferError(id, errorType);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL".equals(intent.getAction())) {
                onTransferCanceled(id);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS".equals(intent.getAction())) {
                long progress = intent.getLongExtra("com.naver.android.ndrive.PROGRESS", 0L);
                long max = intent.getLongExtra("com.naver.android.ndrive.SECONDARY_PROGRESS", 0L);
                onTransferProgress(id, progress, max);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(intent.getAction())) {
                aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_DATA_HOME_UPLOAD", 0);
                totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_DATA_HOME_UPLOAD", 0);
                successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_DATA_HOME_UPLOAD", 0);
                cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_DATA_HOME_UPLOAD", 0);
                onChangeStatus();
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_STATUS".equals(intent.getAction())) {
                isPaused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_DATA_HOME_UPLOAD", false);
                aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_DATA_HOME_UPLOAD", 0);
                totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_DATA_HOME_UPLOAD", 0);
                successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_DATA_HOME_UPLOAD", 0);
                cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_DATA_HOME_UPLOAD", 0);
                onChangeStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.datahome_upload_list_activity);
        ButterKnife.bind(this);
        dataHomeApi = new DataHomeApi(this);
        initActionBar();
        setupListeners();
    }

    /**
     * Wires the swipe refresh, row taps and a scroll listener that gates pull-to-refresh.
     */
    private void setupListeners() {
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnabled(true);
        listView.setShadowVisible(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter mixes media rows (type 0) and section header rows (type 1). Any
                // other type, or a missing row, is ignored.
                TransferItemManager.TransferListItem model = DataHomeUploadListActivity.this.adapter.getItem(i);
                if (model == null) {
                    return;
                }

                // 0: 미디어 항목, 1: 섹션 항목
                switch (model.getType()) {
                    case 0:
                        DataHomeUploadListActivity.this.openMediaItem(i, model);
                        break;
                    case 1:
                        DataHomeUploadListActivity.this.openDataHome(i, model);
                        break;
                    default:
                        break;
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (absListView != null && absListView.getCount() > 0) {

                    // Refresh is allowed only when position 0 is first on screen and its top edge
                    // sits exactly at the list's top padding. For example, with padding 0 and the
                    // first row scrolled up by 10px, getTop() is -10, so refresh stays disabled.
                    // An empty child slot counts as fully showing.
                    int topRowVerticalPosition = (absListView.getFirstVisiblePosition() == 0) ? 1 : 0;
                    boolean topRowAllShowing = absListView.getChildAt(0) == null || (absListView.getChildAt(0).getTop() == absListView.getPaddingTop());
                    if (refreshLayout != null) {
                        // 탑일때와 탑row가 모두 보여야만 새로고침이 활성화된다.
                        refreshLayout.setEnabled(((topRowVerticalPosition != 0) && topRowAllShowing));
                    }
                }
            }
        });
    }

    /**
     * Starts an asynchronous load of mode 4 rows; the result arrives in loadCompleteListener. The
     * blocking progress dialog is skipped during a swipe refresh, which already shows its own
     * spinner. It does nothing until createAdapter has run, because the loader needs the adapter's
     * item manager.
     */
    private void reloadItems() {
        if (adapter == null)
            return;
        if (!refreshLayout.isRefreshing()) {
            showProgress(Integer.toString(4), true);
        }
        TransferItemLoader loader = new TransferItemLoader(this, 4, adapter.getItemManager());
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();
    }

    /**
     * Creates the adapter once per activity instance and keeps it across resume cycles, so
     * onResume can call this every time. Each row's retry and cancel buttons are routed to
     * retryTransfer and deleteItem.
     */
    private void createAdapter() {
        if (adapter == null) {
            adapter = new UploadListAdapter(this, 4);
            adapter.setOnUploadListAdapterListener(new UploadListAdapter.OnUploadButtonClickListener() {
                @Override
                public void onButtonClick(View v, TransferItem item) {
                    if (v.getId() == R.id.upload_list_transfer_retry_button) {
                        AceStats.nClick(TAG, "upt", "retry", null);
                        retryTransfer(item);
                    } else if (v.getId() == R.id.upload_list_cancel_button) {
                        AceStats.nClick(TAG, "upt", "cancel", null);
                        deleteItem(item._id);
                    }
                }
            });
        }
    }

    /**
     * Sends the same CANCEL_DATA_HOME action as pauseUpload2 but with PAUSE "F", which tells the
     * service it is a cancel rather than a pause. The network preference and Wi-Fi state are read
     * only to be written into the log line.
     */
    protected void cancelUpload2() {
        if (isFinishing())
            return;

        Intent serviceIntent = new Intent(this, TransferService.class);
        serviceIntent.setAction("com.naver.android.ndrive.CANCEL_DATA_HOME");
        serviceIntent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        startService(serviceIntent);

        final DataHomePreference dataHomePreferences = DataHomePreference.getInstance(this);
        boolean useMobileNetwork = dataHomePreferences.getUseMobileNetwork();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(this);

        NeloLog.debug("데이터홈 업로드 취소", String.format("cancelUpload() useMobileNetwork=%s, isWifiConnected=%s", useMobileNetwork, isWifiConnected));
    }

    /**
     * Chooses by the service-reported aliveTaskCount: above zero it pauses, otherwise it starts.
     * When no network is available, the dialog's click handler still calls startUpload2, so the
     * user can confirm starting anyway.
     */
    protected void toggleUpload() {
        if (aliveTaskCount > 0) {
            pauseUpload2();
        } else {
            if (NetworkUtils2.isNetworkAvailable(this)) {
                startUpload2();
            } else {
                NetworkUtils2.showMobileNetworkDialog(this, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startUpload2();
                    }
                });
            }
        }
    }

    /**
     * Asks the service to start data-home uploads. IS_USER_TOUCH marks the request as coming from
     * the user. As in the cancel and pause methods, the network values are only logged.
     */
    protected void startUpload2() {
        Intent serviceIntent = new Intent(this, TransferService.class);
        serviceIntent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        serviceIntent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", true);
        serviceIntent.setAction("com.naver.android.ndrive.START_DATA_HOME_UPLOAD");
        startService(serviceIntent);

		final DataHomePreference dataHomePreferences = DataHomePreference.getInstance(this);
		boolean useMobileNetwork = dataHomePreferences.getUseMobileNetwork();
		boolean isWifiConnected = NetworkUtils.isWifiConnected(this);

        NeloLog.debug("데이터홈 업로드 시작", String.format("startUpload() useMobileNetwork=%s, isWifiConnected=%s", useMobileNetwork, isWifiConnected));
    }

    /**
     * Pausing is the CANCEL_DATA_HOME action with PAUSE "T". It is skipped while the activity is
     * finishing.
     */
    protected void pauseUpload2() {
        if (isFinishing())
            return;

        Intent serviceIntent = new Intent(this, TransferService.class);
        serviceIntent.putExtra("com.naver.android.ndrive.PAUSE", "T");
        serviceIntent.setAction("com.naver.android.ndrive.CANCEL_DATA_HOME");
        startService(serviceIntent);

        final DataHomePreference dataHomePreferences = DataHomePreference.getInstance(this);
        boolean useMobileNetwork = dataHomePreferences.getUseMobileNetwork();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(this);

        NeloLog.debug("데이터홈 업로드 일시정지", String.format("pauseUpload() useMobileNetwork=%s, isWifiConnected=%s", useMobileNetwork, isWifiConnected));
    }

    /**
     * Notifies the service only when the flag actually changes. For example, calling it with false
     * while isPaused is already false sends nothing. The local flag is updated before the intent
     * goes out, so a status redraw in progress already sees the new value.
     */
    protected void updatePauseState(boolean status) {
        if (isPaused == status)
            return;
        this.isPaused = status;
        Intent startIntent = new Intent(this, TransferService.class);
        startIntent.setAction("com.naver.android.ndrive.UPDATE_DATA_HOME_STATUS");
        if (isPaused)
            startIntent.putExtra("com.naver.android.ndrive.PAUSE", "T");
        else
            startIntent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        startService(startIntent);
    }

    /**
     * Handles one row's cancel button, by one of three paths. An id missing from the item manager
     * only gets the deleted flag. A status-6 item gets status 4 instead, unless its transfer type
     * is 2, 3, 4 or 5, in which case a dialog is shown and nothing changes. Every other item is
     * flagged deleted. After each database update, the service gets a cancel for that id and the
     * temp file is removed.
     */
    protected void deleteItem(final long itemId) {
        if (adapter == null)
            return;

        final TransferItem item = adapter.getItemManager().getItem(itemId);
        if (item == null) {
            //목록에 없는 항목은 DB에 삭제 플래그만 넣어 둔다.
            ContentValues values = new ContentValues();
            values.put("deleted", 1);
            TransferDAO.updateById(this, itemId, values, new OnUpdateCompleteListener() {
                @Override
                public void onUpdateComplete(long result) {
                    sendCancelIntent(itemId);
                    TransferItemManager.removeTempFile(DataHomeUploadListActivity.this, item);
                    reloadItems();
                }
            });
        } else {
            if (item.status == 6) {
                if(item.datahome_transfer_type == 3
                    || item.datahome_transfer_type == 4
                    || item.datahome_transfer_type == 5
                    || item.datahome_transfer_type == 2){
                    showCancelNotAllowedDialog();
                    return ;
                } else {
                    //취소 요청을 한다.
                    ContentValues values = new ContentValues();
                    values.put("status", 4);
                    TransferDAO.updateById(this, itemId, values, new OnUpdateCompleteListener() {
                        @Override
                        public void onUpdateComplete(long result) {
                            sendCancelIntent(itemId);
                            TransferItemManager.removeTempFile(DataHomeUploadListActivity.this, item);
                        }
                    });
                }
            } else {
                //물리삭제 아니고 삭제 플래그만 넣어 둔다.
                ContentValues values = new ContentValues();
                values.put("deleted", 1);
                TransferDAO.updateById(this, itemId, values, new OnUpdateCompleteListener() {
                    @Override
                    public void onUpdateComplete(long result) {
                        sendCancelIntent(itemId);
                        TransferItemManager.removeTempFile(DataHomeUploadListActivity.this, item);
                        reloadItems();
                    }
                });
            }
        }
        // Runs right after the update is requested, without waiting for its listener, so it
        // redraws the adapter's current data. The early return in the not-allowed branch skips
        // this.
        adapter.notifyDataSetChanged();
    }

    void showCancelNotAllowedDialog() {
        CommonDialog.newInstance(DialogType.DataHomeConserveNotAllowCancelAlert).show(getSupportFragmentManager(), CommonDialog.TAG);
    }


    /**
     * Asks the service to cancel one transfer by its row id, using the same extra key the
     * broadcasts use.
     */
    private void sendCancelIntent(long id) {
        Intent intent = new Intent(this, TransferService.class);
        intent.setAction("com.naver.android.ndrive.CANCEL_ID");
        intent.putExtra("com.naver.android.ndrive._ID", id);
        startService(intent);
    }

    /**
     * The dialog's argument is the sum of error, pending, started and canceled items. For example,
     * 2 errors, 3 pending, 1 started and 0 canceled show "6". When that sum is zero, or the list
     * is empty, no dialog appears. Any exception from the item manager is only logged.
     */
    protected void showCancelConfirmDialog() {
        if (adapter == null) return;
        if (adapter.getCount() == 0)
            return;

        try {
            TransferItemManager manager = adapter.getItemManager();
            int count = manager.getErrorCount() + manager.getPendingCount() + manager.getStartCount() + manager.getCancelCount();
            if (count == 0)
                return;
            showDialog(DialogType.CancelTransferConfirm, Integer.toString(count));
        } catch (Exception e) {
            Logger.e(TAG, e, e.toString());
        }
    }

    /**
     * Runs after cancelUpload2 when the user confirms the cancel. It scans media rows whose status
     * is neither 5 nor 1 and shows the not-allowed dialog for the first one with transfer type 2,
     * 3, 4 or 5; the loop stops there, so at most one dialog appears. After the loop, the database
     * removal for mode 4 is requested, and the list reloads only if it reports more than zero rows
     * affected.
     */
    protected void removeUncompletedItems() {
        if (isFinishing())
            return;
        ArrayList<TransferItemManager.TransferListItem> items = adapter.getItems();
        for (TransferItemManager.TransferListItem item : items) {
            if(item.getType() != 0)
                continue;
            TransferItem transferItem = item.getMediaData();
            if (transferItem.status != 5
                && transferItem.status != 1)
            {
                if (transferItem.datahome_transfer_type == 3
                    || transferItem.datahome_transfer_type == 4
                    || transferItem.datahome_transfer_type == 5
                    || transferItem.datahome_transfer_type == 2) {
                    showCancelNotAllowedDialog();
                    break;
                }
            }
        }
        TransferDAO.removeUncompletedDataHomeUploadList(this, 4, new OnUpdateCompleteListener() {
            @Override
            public void onUpdateComplete(long result) {
                Logger.d(TAG, "mode=%s, result=%s", 4, result);
                if (result > 0) {
                    reloadItems();
                }
            }
        });
    }

    /**
     * After finished rows are removed, successCount is reset only when no task is running. That
     * keeps the status line from still showing a "completed" count for rows that are gone. With
     * tasks alive, the service's next counter update sets the value instead.
     */
    protected void removeCompletedItems() {
        TransferDAO.removeCompletedList(this, 4, new OnUpdateCompleteListener() {
            @Override
            public void onUpdateComplete(long result) {
                Logger.d(TAG, "mode=%s, result=%s", 4, result);
                if (result > 0) {
                    if (aliveTaskCount == 0)
                        successCount = 0;
                    reloadItems();
                }
            }
        });
    }

    /**
     * On yes, temp files are removed first, while the adapter still holds the rows to scan. Then
     * the service is told to cancel, and the database rows are removed, which triggers a reload.
     * Every other dialog type goes to the base class.
     */
    @Override
    public void onDialogClick(DialogType type, int buttonResId) {
        Logger.d(TAG, "%s.onDialogClick() type=%s", getClass().getSimpleName(), type);
        switch (type) {
            case CancelTransferConfirm: {
                if (buttonResId == R.string.dialog_button_yes) {
                    removeTempFiles();
                    cancelUpload2();
                    removeUncompletedItems();
                }
            }
            break;

            default:
                super.onDialogClick(type, buttonResId);
                break;
        }
    }

    /**
     * Deletes the temp file of every media row whose status is not 1; section rows have no media
     * data and are skipped.
     */
    void removeTempFiles() {
        ArrayList<TransferItemManager.TransferListItem> items = adapter.getItems();
        for (TransferItemManager.TransferListItem item : items) {
            if(item.getType() != 0)
                continue;
            TransferItem transferItem = item.getMediaData();
            if (transferItem.status != 1) {
                TransferItemManager.removeTempFile(this, transferItem);
            }
        }
    }

    /**
     * These five callbacks forward broadcast events to the adapter by row id. They are ignored
     * before the adapter exists.
     */
    protected void onTransferStart(long id) {
        if (adapter != null) {
            adapter.notifyStart(id);
        }
    }

    protected void onTransferSuccess(long id, long fileSize) {
        if (adapter != null) {
            adapter.notifySuccess(id, fileSize);
        }
    }

    protected void onTransferError(long id, int errorCode) {
        if (adapter != null) {
            adapter.notifyError(id, errorCode);
        }
    }

    protected void onTransferCanceled(long id) {
        if (adapter != null) {
            adapter.notifyCanceled(id);
        }
    }

    protected void onTransferProgress(long id, long progress, long max) {
        if (adapter != null) {
            adapter.notifyProgress(id, progress, max);
        }
    }

    /**
     * Returns null until createAdapter has run in onResume. The status and button updates return
     * early in that case.
     */
    public TransferItemManager getItemManager() {
        return adapter != null ? adapter.getItemManager() : null;
    }

    /**
     * The service answers with an ACTION_TRANSFER_STATUS broadcast, which refreshes the pause flag
     * and counters.
     */
    protected void requestTransferStatus() {
        Intent serviceIntent = new Intent(this, TransferService.class);
        serviceIntent.setAction("com.naver.android.ndrive.GET_TRANSFER_STATUS");
        startService(serviceIntent);
    }

    /**
     * Tapping a section row opens that data home. Nothing happens when its id is empty.
     */
    protected void openDataHome(int position, TransferItemManager.TransferListItem model) {
        String homeId = model.getMediaData().datahome_id;
        if (!StringUtils.isEmpty(homeId))
            DataHomeMainActivity.startActivity(this, homeId);
    }

    /**
     * Only transfer types 1 and 2 open a viewer, and type 2 is first checked for size. For
     * example, a 2,000,000,000-byte file is above 1,073,741,824, so the info dialog is shown
     * instead. Tapping items of any other type does nothing.
     */
    protected void openMediaItem(int position, TransferItemManager.TransferListItem model) {
        TransferItem transferItem = model.getMediaData();
        if (transferItem.datahome_transfer_type == 1) {
            showItemViewer(transferItem);
        } else if (transferItem.datahome_transfer_type == 2) {
            // 1GB 초과 파일은 뷰어로 열지 않는다.
            if (transferItem._size > 1073741824L) {
                showDialog(DialogType.DataHomeNotFoundLargeFileInfo, new String[]{});
            } else {
                showItemViewer(transferItem);
            }
        }
    }

    private void showItemViewer(final TransferItem transferItem) {
        dataHomeApi.getItemProperty(transferItem.datahome_resource_key)
                   .enqueue(new ApiCallback<DataHomeItemResponse>() {
                       @Override
                       public void onSuccess(DataHomeItemResponse result) {
                           if (ResponseChecker.isSuccess(ServerType.CLOUD_API, result, DataHomeItemResponse.class)) {
                               DataHomeFetcher fetcher = new DataHomeFetcher();
                               fetcher.setHomeId(transferItem.datahome_id);
                               fetcher.setType(FetcherFactory.FetchType.TRANSFER_UPLOAD);
                               fetcher.addFetchedItem(0, result.getResult());
                               fetcher.setPhotoPosition(0);
                               if (result.getResult().hasCopyright()) {
                                   Toast.makeText(getApplicationContext(), getBaseContext().getString(R.string.item_copyright_dimmed), Toast.LENGTH_SHORT).show();
                               } else {
                                   FetcherFactory.getInstance().addFetcher(FetcherFactory.FetchType.TRANSFER_UPLOAD, fetcher);
                                   PhotoViewerActivity.startActivity(DataHomeUploadListActivity.this, fetcher);
                               }
                           } else {
                               showDialog(DialogType.DataHomeNotFoundFileInfo, new String[]{});
                           }
                       }

                       @Override
                       public void onFail(int errorCode, String message) {
                           showDialog(DialogType.DataHomeNotFoundFileInfo, new String[]{});
                       }
                   });
    }

    /**
     * Debounces reloads: each call drops any pending message and restarts the 500 ms delay. For
     * example, events at 0, 200 and 400 ms lead to a single reload at about 900 ms.
     */
    protected void scheduleListRefresh() {
        if (adapter == null)
            return;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * The adapter and empty view are attached to the list only on the first completed load, so the
     * empty layout cannot appear before any data has been read.
     */
    private void updateItemList(ArrayList<TransferItemManager.TransferListItem> data) {
        if (adapter == null)
            return;
        if (listView != null) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
                listView.setEmptyView(emptyView);
            }
        }
        adapter.setItems(data);
    }

    /**
     * Same network gate as toggleUpload. If the user confirms the dialog, the retry is sent even
     * without an available network.
     */
    protected void retryTransfer(final TransferItem item) {
        if (NetworkUtils2.isNetworkAvailable(this)) {
            sendRetryIntent(item);
        } else {
            NetworkUtils2.showMobileNetworkDialog(this, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendRetryIntent(item);
                }
            });
        }
    }

    private void sendRetryIntent(final TransferItem item) {
        Intent intent = new Intent(this, TransferService.class);
        intent.setAction("com.naver.android.ndrive.RETRY_ID");
        intent.putExtra("com.naver.android.ndrive._ID", item._id);
        startService(intent);
    }

    /**
     * The action bar's close and data-home buttons are handled by actionBarClickListener.
     */
    private void initActionBar() {
        actionBar.initialize(this, actionBarClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_close_title_extra_datahome_layout);
        actionBar.setTitleText(R.string.datahome_upload_list_title);
        actionBar.setBackgroundColor(this.getResources().getColor(R.color.actionbar_background_datahome));
    }

    /**
     * With exactly one checked home, that home opens directly. With zero or several, the selection
     * screen opens in START_MAIN mode.
     */
    private void openDataHomeMain() {
        if (CheckedHomeList.getInstance(this).size() == 1) {
            DataHomeMainActivity.startActivity(this, CheckedHomeList.getInstance(this).get(0).getHomeId());
        } else {
            Intent intent = new Intent(this, DataHomeSelectionActivity.class);
            intent.putExtra("mode", DataHomeSelectionActivity.SelectionMode.START_MAIN);
            startActivity(intent);
        }
    }

    /**
     * Both updates return early while there is no item manager yet.
     */
    public void onChangeStatus() {
        updateStatusText();
        updateButtons();
    }

    protected int getAliveTaskCount() {
        return aliveTaskCount;
    }

    protected int getTotalCount() {
        return totalCount;
    }

    protected int getSuccessCount() {
        return successCount;
    }

    protected int getCancelCount() {
        return cancelCount;
    }

    /**
     * Picks one status line, in priority order: paused, then uploading, then errors (over-quota or
     * a failure count), then completed count, then waiting count. For example, while uploading
     * with total 10, canceled 2 and success 3, the text gets "3" and "8".
     */
    private void updateStatusText() {
        if (getItemManager() == null) {
            return;
        }
        TransferItemManager itemManager = getItemManager();

        ImageView statusImage = (ImageView) findViewById(R.id.upload_status_mark_image);
        TextView statusText = (TextView) findViewById(R.id.upload_status_text);
        TextView statusDate = (TextView) findViewById(R.id.upload_last_date_text);
        if (isPaused) {
            // A paused queue with no canceled and no pending items is un-paused through
            // updatePauseState. The isPaused check below then reads false, so a later branch is
            // shown.
            if (getCancelCount() == 0 && itemManager.getPendingCount() == 0) { //리스트가 비어있다면
                updatePauseState(false);
            }
        }

        if (isPaused) {
            statusImage.setVisibility(View.VISIBLE);
            statusText.setText(R.string.datahome_upload_list_user_pause);
            statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));
            statusDate.setVisibility(View.GONE);
        } else if (aliveTaskCount > 0) {
            statusImage.setVisibility(View.GONE);
            statusText.setText(Html.fromHtml(getString(R.string.datahome_upload_list_doing_count, Integer.toString(getSuccessCount()), Integer.toString(getTotalCount()-getCancelCount()))));
            statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
        } else if (itemManager.getErrorCount() > 0) {
            if (itemManager.isOverQuotaError()) {
                statusImage.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.datahome_upload_list_over_upload_quota));
                statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));
            } else {
                statusImage.setVisibility(View.VISIBLE);
                statusText.setText(Html.fromHtml(getString(R.string.datahome_uplaod_list_failed_count, Integer.toString(itemManager.getErrorCount()))));
                statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
            }
        } else if (getSuccessCount() > 0) {
            statusImage.setVisibility(View.GONE);
            statusText.setText(Html.fromHtml(getString(R.string.datahome_upload_list_completed_count, Integer.toString(getSuccessCount()))));
            statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
        } else {
            statusImage.setVisibility(View.GONE);
            statusText.setText(Html.fromHtml(getString(R.string.datahome_upload_list_standby_count, Integer.toString(itemManager.getPendingCount()))));
            statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
        }
    }

    /**
     * The local cancelCount hides the field of the same name. These counts come from the item
     * manager, not from the service broadcasts.
     */
    private void updateButtons() {
        if (getItemManager() == null) {
            return;
        }
        TransferItemManager itemManager = getItemManager();
        int errorCount = itemManager.getErrorCount();
        int cancelCount = itemManager.getCancelCount();
        int waitingCount = itemManager.getPendingCount();
        int completedCount = itemManager.getSuccessCount();

        //start/pause: 진행 중인 작업이 없으면 start, 있으면 pause
        if (getAliveTaskCount() == 0) {
            startStopButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_start_selector, 0, 0, 0);
            startStopButton.setText(R.string.transfer_start);
        } else {
            startStopButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_stop_selector, 0, 0, 0);
            startStopButton.setText(R.string.transfer_pause);
        }

        // Cancel and start/pause are enabled only when some item has an error, a cancel or is
        // waiting. For example, with 5 rows all succeeded the sum is 0, so both are disabled and
        // only delete is enabled.
        if ((errorCount + cancelCount + waitingCount) > 0) {
            cancelButton.setEnabled(true);
            startStopButton.setEnabled(true);
        } else {
            cancelButton.setEnabled(false);
            startStopButton.setEnabled(false);
        }

        if (completedCount > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    /**
     * createAdapter must come before reloadItems, which returns early without an adapter. The
     * receiver is registered before requestTransferStatus so the STATUS reply has a listener when
     * it arrives. The data-home upload notification is cleared because this screen now shows the
     * same state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        createAdapter();
        reloadItems();
        registerTransferReceiver();
        requestTransferStatus();
        NotificationHelper.cancelNotification(this, NotificationHelper.NotificationType.DATAHOME_UPLOAD);
    }

    /**
     * Subscribes to the seven transfer actions the receiver handles, through the in-process local
     * broadcast manager.
     */
    private void registerTransferReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_STATUS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_START");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_ERROR");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");

        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(transferReceiver, intentFilter);

    }

    /**
     * Stops transfer events while the screen is not in the foreground. The next onResume reloads
     * and asks for a status snapshot.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transferReceiver);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Back and the action bar's close button both end here, returning RESULT_OK with "refresh" set
     * to true.
     */
    private void finishWithResult() {
        Intent result = new Intent();
        result.putExtra("refresh", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
