/*
 * Drives the auto-upload page by sending start, pause, status and cancel intents to
 * TransferService. The page mirrors the service's state through a local broadcast receiver, which
 * is registered only while the page is the visible one. Start, status and done broadcasts fill the
 * paused flag and four counters (loadMode, startOffset, completedCount, retryCount), then notify
 * statusListener so the host activity redraws. The getter overrides expose these fields to
 * UploadListActivity. Most other overrides record an analytics event and then defer to the base
 * fragment.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lib.shared.core.base.DialogHostActivity;
import lib.shared.core.common.analytics.Analytics;
import lib.shared.core.common.analytics.LogAction;
import lib.shared.core.common.analytics.LogCategory;
import lib.shared.core.common.analytics.LogScreen;
import lib.shared.core.common.data.AutoUploadSettings;
import lib.shared.core.common.transfer.item.TransferItemManager;
import lib.shared.core.common.util.DialogUtils;
import lib.shared.core.common.util.NetworkUtils;

import com.naver.android.ndrive.database.TransferDatabase;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.transfer.service.TransferService;

public class UploadListAutoFragment extends UploadListBaseFragment {

    private static final String TAG2 = UploadListAutoFragment.class.getSimpleName();
    private static final LogScreen logScreen = LogScreen.UPLOAD_LIST_MANUAL;
    /**
     * Mirrors the service's pause state; it is set locally by setEditMode and overwritten by start
     * and status broadcasts.
     */
    private boolean paused = false;

    public static UploadListAutoFragment newInstance() {
        return new UploadListAutoFragment();
    }

    public UploadListAutoFragment() {
        // Mode 3 matches the value UploadListActivity maps to its second tab.
        mode = 3;
    }

    @Override
    protected void updateEmptyState() {
        // The activity is needed to build the intent and read settings, so the method does nothing
        // once the host is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.START);

        // Nothing is sent to the service when super.isUploadAvailable(3) is false.
        if(!super.isUploadAvailable(3)) {
            return;
        }

        Intent intent = new Intent(getActivity(), TransferService.class);
        intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", true);
        // Sends PAUSE "F" with a user-touch flag, so this path asks the service to run auto upload
        // rather than pause it.
        intent.setAction("com.naver.android.ndrive.START_AUTO_UPLOAD_DIRECT");
        getActivity().startService(intent);

        // These three values are read only to build the formatted string below; they do not affect
        // the request already sent.
        boolean useAutoUpload = AutoUploadSettings.getInstance(getActivity()).getAutoUpload();
        boolean useAutoUploadOnMobile = AutoUploadSettings.getInstance(getActivity()).getAutoUploadOnMobile();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        g.a.b_2.tag("UserCS").i(String.format("AutoUpload. startUpload() useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s",
                useAutoUpload, useAutoUploadOnMobile, isWifiConnected));
    }

    @Override
    protected void openUploadGate() {
        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.ADD_NEW_UPLOAD_LIST);
        super.openUploadGate();
    }

    @Override
    protected void onListReady() {
        // A positive loadMode, the live task count from broadcasts, means uploading is running, so
        // the same button pauses it.
        if (loadMode > 0) {
            pauseUpload();
        } else {
            boolean useAutoUploadOnMobile = AutoUploadSettings.getInstance(getActivity()).getAutoUploadOnMobile();
            // The dialog appears unless Wi-Fi is up or mobile data is both allowed and connected;
            // for example, with Wi-Fi off, mobile data on and mobile upload disabled, the dialog
            // is shown.
            if (!NetworkUtils.isWifiConnected(getActivity()) &&
                    !(useAutoUploadOnMobile && NetworkUtils.isMobileConnected(getActivity()))) {
                DialogUtils.showDeviceNetworkStatusDialogForAutoUpload((DialogHostActivity) getActivity(), (dialog, which) -> {
                    // The dialog callback loads the uncompleted list, the same step as the
                    // connected path.
                    this.confirmStartUpload(dialog, which);
                });
            } else {
                loadUncompletedList();
            }
        }
    }

    @Override
    protected void onCompletedItemClick(int position, TransferItemManager.TransferItemListener itemString) {
        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.TAP);
        super.onCompletedItemClick(position, itemString);
    }

    /**
     * The dialog and button arguments are ignored, so any callback invocation proceeds with
     * loading.
     */
    private void confirmStartUpload(DialogInterface dialog, int which) {
        loadUncompletedList();
    }

    protected void pauseUpload() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.PAUSE);

        // Passes "T" here, where confirmCancelAll passes "F"; the same two letters are used for
        // the PAUSE extra in this class.
        TransferService.cancelAutoUpload(getActivity(), "T");

        boolean useAutoUpload = AutoUploadSettings.getInstance(getActivity()).getAutoUpload();
        boolean useAutoUploadOnMobile = AutoUploadSettings.getInstance(getActivity()).getAutoUploadOnMobile();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        g.a.b_2.tag("UserCS").i(String.format("AutoUpload. pauseUpload() useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s",
                useAutoUpload, useAutoUploadOnMobile, isWifiConnected));
    }

    @Override
    protected int getListType() {
        // The live task count serves as the list type, so UploadListActivity treats this page as
        // manual-style whenever no task is running.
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
    protected int getListMode() {
        return retryCount;
    }

    @Override
    protected boolean isSelectable() {
        // Selectable means paused, so the host's pause message and edit-mode exit both follow the
        // service's pause state.
        return paused;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When setUserVisibleHint runs before the activity is attached, updateReceiverRegistration
        // returns early, so registration is repeated here once the activity exists; the base field
        // initialized gates it.
        if(initialized) {
            updateReceiverRegistration();
        }
    }

    @Override
    protected void setEditMode(boolean cancelable) {
        // The service is contacted only when the value changes, so repeated calls with the same
        // value from updateStatusViews send nothing.
        if (paused != cancelable) {
            // The local flag changes at once; the next status or start broadcast then replaces it
            // with the service's own value.
            paused = cancelable;
            Intent intent = new Intent(getActivity(), TransferService.class);
            intent.setAction("com.naver.android.ndrive.UPDATE_AUTO_UPLOAD_STATUS");
            if (paused) {
                intent.putExtra("com.naver.android.ndrive.PAUSE", "T");
            } else {
                intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
            }
            getActivity().startService(intent);
        }
    }

    @Override
    protected void confirmCancelAll() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.CANCEL);

        // "F" here versus "T" in pauseUpload is the only difference in the service call between
        // cancelling and pausing.
        TransferService.cancelAutoUpload(getActivity(), "F");

        boolean useAutoUpload = AutoUploadSettings.getInstance(getActivity()).getAutoUpload();
        boolean useAutoUploadOnMobile = AutoUploadSettings.getInstance(getActivity()).getAutoUploadOnMobile();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        g.a.b_2.tag("UserCS").w(String.format("AutoUpload. cancelUpload() useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s",
                useAutoUpload, useAutoUploadOnMobile, isWifiConnected));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change re-evaluates the receiver, so only the visible page listens for
        // transfer broadcasts.
        updateReceiverRegistration();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flags come from the host activity's intent, so they apply whichever way this page
        // was reached.
        Intent intent = getActivity().getIntent();
        if (intent.getBooleanExtra(UploadListActivity.EXTRA_CHANGE_STATE_READY, false)) {
            // All auto-upload rows are reset to ready in the database before the start request, so
            // updateEmptyState begins from that state.
            TransferDatabase.updateAllAutoUploadStateReady(getActivity());
            updateEmptyState();
        } else if (intent.getBooleanExtra(UploadListActivity.EXTRA_RETRY, false)) {
            updateEmptyState();
        }
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Unregistering a receiver that is not currently registered has no effect in
            // LocalBroadcastManager, so this holds even when the page was never visible.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void clearCompletedList() {
        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.CLEAR_LIST);
        super.clearCompletedList();
    }

    @Override
    protected void cancelItem(long id) {
        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.CANCEL_FILE_TRANSFER);
        super.cancelItem(id);
    }

    @Override
    protected void retryItem(TransferItem transferItem) {
        Analytics.event(logScreen, LogCategory.NOR_LIST_AUTO, LogAction.RESTART);
        super.retryItem(transferItem);
    }

    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 for broadcasts that carry no item id, such as status and done.
            long itemId = intent.getLongExtra("com.naver.android.ndrive._ID", 0);
            if ("com.naver.android.ndrive.ACTION_TRANSFER_START".equals(intent.getAction())) {
                // A start broadcast refreshes all five mirrored fields before the item is marked
                // started, so the activity redraws with current counts.
                paused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_AUTO_UPLOAD", false);
                loadMode = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_AUTO_UPLOAD", 0);
                startOffset = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_AUTO_UPLOAD", 0);
                completedCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_AUTO_UPLOAD", 0);
                retryCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_AUTO_UPLOAD ", 0);
                onStart(itemId);
                scheduleReload();
                if (UploadListAutoFragment.this.statusListener != null) {
                    UploadListAutoFragment.this.statusListener.onChangeStatus();
                }
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS".equals(intent.getAction())) {
                long size = intent.getLongExtra("com.naver.android.ndrive._SIZE", 0);
                // Success, error, cancel and progress events go only to the base fragment's
                // per-item handlers and do not notify statusListener.
                onSuccess2(itemId, size);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_ERROR".equals(intent.getAction())) {
                int errorCode = intent.getIntExtra("com.naver.android.ndrive.ERROR_CODE", 0);
                onError2(itemId, errorCode);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL".equals(intent.getAction())) {
                onCanceled(itemId);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS".equals(intent.getAction())) {
                long progress = intent.getLongExtra("com.naver.android.ndrive.PROGRESS", 0);
                long total = intent.getLongExtra("com.naver.android.ndrive.SECONDARY_PROGRESS", 0);
                onProgress(itemId, progress, total);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(intent.getAction())) {
                // Done refreshes the four counters but leaves paused unchanged.
                loadMode = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_AUTO_UPLOAD", 0);
                startOffset = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_AUTO_UPLOAD", 0);
                completedCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_AUTO_UPLOAD", 0);
                retryCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_AUTO_UPLOAD ", 0);
                if (UploadListAutoFragment.this.statusListener != null) {
                    UploadListAutoFragment.this.statusListener.onChangeStatus();
                }
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_STATUS".equals(intent.getAction())) {
                // Status carries the same fields as start but touches no item and schedules no
                // reload.
                paused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_AUTO_UPLOAD", false);
                loadMode = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_AUTO_UPLOAD", 0);
                startOffset = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_AUTO_UPLOAD", 0);
                completedCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_AUTO_UPLOAD", 0);
                retryCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_AUTO_UPLOAD ", 0);
                if (UploadListAutoFragment.this.statusListener != null) {
                    UploadListAutoFragment.this.statusListener.onChangeStatus();
                }
            }
        }
    };

    private void updateReceiverRegistration() {
        if(getActivity() == null) {
            return;
        }
        // Registration comes before requestTransferStatus, so any broadcast that the request leads
        // to finds the receiver in place.
        if(getUserVisibleHint()) {
            registerTransferReceiver();
            requestTransferStatus();
        } else {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
        }
    }

    private void registerTransferReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_STATUS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_START");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_ERROR");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
        // Unregistering first means a second call leaves a single registration, instead of two
        // that would each receive every broadcast.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(transferReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(transferReceiver, intentFilter);
    }

}
