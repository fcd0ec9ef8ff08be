/*
 * Shows the manually started upload queue and keeps its counters in step with TransferService
 * through local broadcasts. The receiver copies the pause flag and four upload counts from each
 * status, start or done broadcast into inherited fields, and forwards per-item start, success,
 * error, cancel and progress events to base-class handlers. It is registered only while the
 * fragment is visible to the user and removed when hidden or destroyed. User actions such as
 * start, pause, cancel-all and pause toggling become intents to TransferService, each tagged with
 * a PAUSE extra of "T" or "F". Most other overrides log an analytics event and then defer to the
 * base class.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.drive.base.core.DialogHostActivity;
import app.drive.base.module.stats.Analytics;
import app.drive.base.module.stats.LogAction;
import app.drive.base.module.stats.LogCategory;
import app.drive.base.module.stats.LogScreen;
import app.drive.base.module.settings.AutoUploadSettings;
import app.drive.base.module.transfer.list.TransferItemManager;
import app.drive.base.module.util.DialogUtils;
import app.drive.base.module.util.NetworkUtils;

import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.transfer.service.TransferService;

import timber.log.Timber;

public class UploadListManualFragment extends UploadListBaseFragment {

    private static final String TAG3 = UploadListManualFragment.class.getSimpleName();
    private static final LogScreen analyticsPage = LogScreen.UPLOAD_LIST_MANUAL;
    /**
     * Pause state last reported by the service or set through setEditMode. isSelectable returns
     * it, and setEditMode compares against it so the service is only told about real changes.
     */
    private boolean paused = false;

    // Receives transfer state broadcasts from TransferService while the list is visible
    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action carries the item id. A missing extra gives 0, which the base handlers
            // receive as is.
            long itemId = intent.getLongExtra("com.naver.android.ndrive._ID", 0);
            if ("com.naver.android.ndrive.ACTION_TRANSFER_START".equals(intent.getAction())) {
                // Start and status broadcasts both refresh the pause flag and all four counts.
                // Done broadcasts refresh only the counts, so the pause flag keeps its earlier
                // value.
                paused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_UPLOAD", false);
                loadMode = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_UPLOAD", 0);
                startOffset = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_UPLOAD", 0);
                completedCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_UPLOAD", 0);
                retryCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_UPLOAD", 0);
                // The item is marked started before the reload is scheduled, so the reload sees
                // the new state.
                onStart(itemId);
                scheduleReload();
                // The listener is optional, so each notify is null-checked.
                if (statusListener != null) {
                    statusListener.onChangeStatus();
                }
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS".equals(intent.getAction())) {
                long fileSize = intent.getLongExtra("com.naver.android.ndrive._SIZE", 0);
                onSuccess2(itemId, fileSize);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_ERROR".equals(intent.getAction())) {
                // A missing error code arrives as 0 and is passed on without change.
                int err_code = intent.getIntExtra("com.naver.android.ndrive.ERROR_CODE", 0);
                onError2(itemId, err_code);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL".equals(intent.getAction())) {
                onCanceled(itemId);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS".equals(intent.getAction())) {
                // Both progress values are passed through unchanged. Missing extras become 0.
                long progress = intent.getLongExtra("com.naver.android.ndrive.PROGRESS", 0);
                long secondaryProgress = intent.getLongExtra("com.naver.android.ndrive.SECONDARY_PROGRESS", 0);
                onProgress(itemId, progress, secondaryProgress);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(intent.getAction())) {
                loadMode = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_UPLOAD", 0);
                startOffset = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_UPLOAD", 0);
                completedCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_UPLOAD", 0);
                retryCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_UPLOAD", 0);
                if (statusListener != null) {
                    statusListener.onChangeStatus();
                }
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_STATUS".equals(intent.getAction())) {
                paused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_UPLOAD", false);
                loadMode = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_UPLOAD", 0);
                startOffset = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_UPLOAD", 0);
                completedCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_UPLOAD", 0);
                retryCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_UPLOAD", 0);
                if (statusListener != null) {
                    statusListener.onChangeStatus();
                }
            }
        }
    };

    public UploadListManualFragment() {
        // isUploadAvailable in updateEmptyState is called with this same value.
        uploadType = 2;
    }

    public static UploadListManualFragment newInstance() {
        return new UploadListManualFragment();
    }

    @Override
    protected void toggleUpload() {
        // loadMode holds the last ALIVE_TASK_COUNT_UPLOAD value. Any positive count means uploads
        // are running, so the button pauses them. A count of 0 starts them instead.
        if (loadMode > 0) {
            pauseUpload3();
        } else if (DialogUtils.isNetworkAvailable(getActivity())) {
            requestStartUpload();
        } else {
            // Whichever dialog button the user presses, the click handler still calls
            // requestStartUpload.
            DialogUtils.showDeviceNetworkStatusDialog((DialogHostActivity) getActivity(), false,
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestStartUpload();
                }
            });
        }
    }

    @Override
    protected void onCompletedItemClick(int position, TransferItemManager.TransferItemListener listener) {
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.TAP);
        super.onCompletedItemClick(position, listener);
    }

    @Override
    protected void cancelItem(long itemId) {
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.CANCEL_FILE_TRANSFER);
        super.cancelItem(itemId);
    }

    @Override
    protected void retryItem(TransferItem item) {
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.RESTART);
        super.retryItem(item);
    }

    /**
     * Listens for every transfer action that onReceive handles. Adding an action here without a
     * matching branch there would deliver it but ignore it.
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
        // LocalBroadcastManager keeps one record per register call. Removing the receiver first
        // means repeated visibility changes leave a single registration, so events are not
        // delivered twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(transferReceiver, intentFilter);
    }

    private void updateReceiverRegistration() {
        // setUserVisibleHint can run before the fragment is attached. onActivityCreated calls this
        // method again once the activity exists.
        if (getActivity() == null) {
            return;
        }

        if (getUserVisibleHint()) {
            // Registration comes first so that a broadcast sent in reply to requestTransferStatus
            // is not missed.
            registerTransferReceiver();
            requestTransferStatus();
        } else {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
        }
    }

    @Override
    protected int getListType() {
        return retryCount;
    }

    @Override
    protected int getListMode() {
        return loadMode;
    }

    @Override
    protected int getEmptyMessageId() {
        return completedCount;
    }

    @Override
    protected int getTitleId() {
        return startOffset;
    }

    @Override
    protected boolean isSelectable() {
        return paused;
    }

    @Override
    protected void setEditMode(boolean edit) {
        // The service is only contacted when the requested state differs from the current one.
        // Calling this twice with true sends one intent.
        if (paused != edit) {
            paused = edit;

            Intent intent = new Intent(getActivity(), TransferService.class);
            intent.setAction("com.naver.android.ndrive.UPDATE_UPLOAD_STATUS");
            if (paused) {
                intent.putExtra("com.naver.android.ndrive.PAUSE", "T");
            } else {
                intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
            }
            getActivity().startService(intent);
        }
    }

    @Override
    protected void updateEmptyState() {
        // Returns without logging when the activity is missing or finishing. After the START event
        // is logged, the method can still return if isUploadAvailable rejects the request.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.START);
        if (!isUploadAvailable(2)) {
            return;
        }

        Intent startIntent = new Intent(getActivity(), TransferService.class);
        // PAUSE "F" together with IS_USER_TOUCH marks this START_UPLOAD as a user-initiated
        // resume.
        startIntent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        startIntent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", true);
        startIntent.setAction("com.naver.android.ndrive.START_UPLOAD");
        getActivity().startService(startIntent);

        // These values are read only for the "UserCS" log line. They do not affect the intent
        // already sent.
        boolean useMobileNetwork = AutoUploadSettings.getInstance(getActivity()).getUseMobileNetwork();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        Timber.tag("UserCS").i(String.format("startUpload() useMobileNetwork=%s, isWifiConnected=%s", useMobileNetwork, isWifiConnected));
    }

    @Override
    protected void openUploadGate() {
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.ADD_NEW_UPLOAD_LIST);
        super.openUploadGate();
    }

    /**
     * Uses the same CANCEL_UPLOAD action as confirmCancelAll. The PAUSE extra "T" is the only
     * difference between pausing and cancelling all.
     */
    protected void pauseUpload3() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.PAUSE);
        Intent stopIntent = new Intent(getActivity(), TransferService.class);
        stopIntent.putExtra("com.naver.android.ndrive.PAUSE", "T");
        stopIntent.setAction("com.naver.android.ndrive.CANCEL_UPLOAD");
        getActivity().startService(stopIntent);

        boolean useMobileNetwork = AutoUploadSettings.getInstance(getActivity()).getUseMobileNetwork();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        Timber.tag("UserCS").i(String.format("pauseUpload() useMobileNetwork=%s, isWifiConnected=%s", useMobileNetwork, isWifiConnected));
    }

    @Override
    protected void confirmCancelAll() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.CANCEL);

        Intent intent = new Intent(getActivity(), TransferService.class);
        intent.setAction("com.naver.android.ndrive.CANCEL_UPLOAD");
        // PAUSE "F" on CANCEL_UPLOAD tells the service to cancel rather than pause (compare
        // pauseUpload3).
        intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        getActivity().startService(intent);

        boolean useMobileNetwork = AutoUploadSettings.getInstance(getActivity()).getUseMobileNetwork();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        Timber.tag("UserCS").i(String.format("cancelUpload() useMobileNetwork=%s, isWifiConnected=%s", useMobileNetwork, isWifiConnected));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the page registers the receiver and requests status. Hiding it unregisters, so
        // broadcasts are not processed for an unseen page.
        updateReceiverRegistration();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the view already exists, this catches up on a visibility hint that arrived while
        // getActivity was still null.
        if (isViewCreated) {
            updateReceiverRegistration();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering needs a context. If the activity is already gone, this step is skipped.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void clearCompletedList() {
        Analytics.event(analyticsPage, LogCategory.NOR_LIST_MANUAL, LogAction.CLEAR_LIST);
        super.clearCompletedList();
    }

}
