/*
 * Shows the cloud-save upload list as one page of the transfer screen, built on
 * UploadListBaseFragment with mode 5. Progress arrives through local transfer broadcasts, whose
 * receiver copies the pause flag and the alive, total, success and cancel counts into fields that
 * the count getters and isPaused hand back to the base class. User actions go the other way as
 * intents to TransferService: start, pause and cancel. The receiver is registered only while the
 * page is visible, so visibility changes and onActivityCreated both pass through
 * updateReceiverRegistration. Some items, chosen by status and datahome_transfer_type, cannot be
 * cancelled or checked, and a not-allowed dialog explains this.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.android.ndrive.transfer.service.TransferService;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.nhn.android.ndrive.R;

import app.common.core.base.database.callback.UpdateCompleteListener;
import app.common.core.drive.data.AlbumDetailPresenter;
import app.common.core.drive.data.UploadItem;
import app.common.core.drive.model.transfer.UploadListData;
import app.common.core.drive.preferences.VideoViewerSettings;
import app.common.core.drive.utils.NetworkUtils;

import java.util.Iterator;

import timber.log.Timber;

public class UploadCloudSaveFragment extends UploadListBaseFragment {
    private static final String TAG = UploadCloudSaveFragment.class.getSimpleName();
    /**
     * Mirrors the service's cloud-save pause state, written both by incoming broadcasts and by
     * setPausedState.
     */
    private boolean paused = false;
    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The item id the broadcast refers to, 0 when the intent carries none.
            long longExtra = intent.getLongExtra("com.naver.android.ndrive._ID", 0L);
            if ("com.naver.android.ndrive.ACTION_TRANSFER_START".equals(intent.getAction())) {
                UploadCloudSaveFragment.this.paused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_CLOUD_SAVE", false);
                UploadCloudSaveFragment.this.aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_CLOUD_SAVE", 0);
                // The counts are stored before the callbacks run, so onTransferStart and
                // updateStatusViews already see the new totals.
                UploadCloudSaveFragment.this.onTransferStart(longExtra);
                UploadCloudSaveFragment.this.updateStatusViews();
                if (UploadCloudSaveFragment.this.statusListener != null) {
                    UploadCloudSaveFragment.this.statusListener.onChangeStatus();
                }
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS".equals(intent.getAction())) {
                UploadCloudSaveFragment.this.updateStatusViews();
                // Status views are refreshed before the success callback, which gets the item id
                // and its size, 0 when the size is missing.
                UploadCloudSaveFragment.this.onTransferSuccess(longExtra, intent.getLongExtra("com.naver.android.ndrive._SIZE", 0L));
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_ERROR".equals(intent.getAction())) {
                UploadCloudSaveFragment.this.onTransferError(longExtra, intent.getIntExtra("com.naver.android.ndrive.ERROR_CODE", 0));
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL".equals(intent.getAction())) {
                UploadCloudSaveFragment.this.onTransferCancel(longExtra);
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(intent.getAction())) {
                // DONE reads the cloud-save count keys, and leaves the pause flag alone.
                UploadCloudSaveFragment.this.aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_CLOUD_SAVE", 0);
                if (UploadCloudSaveFragment.this.statusListener != null) {
                    UploadCloudSaveFragment.this.statusListener.onChangeStatus();
                }
            } else if ("com.naver.android.ndrive.ACTION_TRANSFER_STATUS".equals(intent.getAction())) {
                // STATUS carries the same keys as START, including the pause flag, but runs no
                // per-item callback.
                UploadCloudSaveFragment.this.paused = intent.getBooleanExtra("com.naver.android.ndrive.IS_PAUSE_CLOUD_SAVE", false);
                UploadCloudSaveFragment.this.aliveTaskCount = intent.getIntExtra("com.naver.android.ndrive.ALIVE_TASK_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.totalCount = intent.getIntExtra("com.naver.android.ndrive.TOTAL_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.successCount = intent.getIntExtra("com.naver.android.ndrive.SUCCESS_COUNT_CLOUD_SAVE", 0);
                UploadCloudSaveFragment.this.cancelCount = intent.getIntExtra("com.naver.android.ndrive.CANCEL_COUNT_CLOUD_SAVE", 0);
                if (UploadCloudSaveFragment.this.statusListener != null) {
                    UploadCloudSaveFragment.this.statusListener.onChangeStatus();
                }
            }
        }
    };

    /**
     * Mode 5 is the value the base class and the adapter receive, and it is later passed on to
     * removeUncompletedDataHomeUploadList.
     */
    public UploadCloudSaveFragment() {
        this.mode = 5;
    }

    public static UploadCloudSaveFragment newInstance() {
        return new UploadCloudSaveFragment();
    }

    // Transfer broadcasts are only received while the page is visible.
    private void updateReceiverRegistration() {
        // Registration needs a Context, so a visibility change seen before the activity is
        // attached does nothing here; onActivityCreated catches up later.
        if (getActivity() == null) {
            return;
        }
        if (getUserVisibleHint()) {
            registerReceiver3();
            // The list is reloaded on becoming visible because broadcasts sent while hidden were
            // not received.
            refreshList();
            return;
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.transferReceiver);
    }

    private void registerReceiver3() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_STATUS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_START");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_SUCCESS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_ERROR");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_CANCEL");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_PROGRESS");
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
        // Unregistering first makes repeated calls on every visibility change replace the
        // registration, not stack a second one that would deliver each broadcast twice.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.transferReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.transferReceiver, intentFilter);
    }

    @Override
    protected void setPausedState(boolean pause) {
        // The service is told only on a real change: going from unpaused to pause=true sends PAUSE
        // "T", and a repeated true sends nothing.
        if (this.paused != pause) {
            this.paused = pause;
            Intent intent = new Intent(getActivity(), TransferService.class);
            intent.setAction("com.naver.android.ndrive.UPDATE_CLOUD_SAVE_STATUS");
            if (this.paused) {
                intent.putExtra("com.naver.android.ndrive.PAUSE", "T");
            } else {
                intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
            }
            getActivity().startService(intent);
        }
    }

    @Override
    public void cancelUpload(long id) {
        if (getActivity() == null || this.adapter == null) {
            return;
        }
        UploadItem item = this.adapter.getItemManager().getItem(id);
        int num;
        // Cancelling is refused only when status is 6 and the transfer type is 2, 4 or 5. For
        // example, status 6 with type 4 shows the dialog, while status 6 with type 3 or status 1
        // with type 4 cancels normally.
        if (item.status != 6 || !((num = item.datahome_transfer_type) == 4 || num == 5 || num == 2)) {
            super.cancelUpload(id);
        } else {
            showCancelNotAllowedDialog();
        }
    }

    @Override
    protected void cancelTransfer() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), TransferService.class);
        intent.setAction("com.naver.android.ndrive.CANCEL_CLOUD_SAVE");
        // Cancel and pause send the same CANCEL_CLOUD_SAVE action; only the PAUSE flag differs,
        // "F" here and "T" in pauseUpload2.
        intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        getActivity().startService(intent);
        // The settings and the Wi-Fi state are read only for the log line below and do not change
        // what is sent.
        boolean autoUpload = VideoViewerSettings.getInstance(getActivity()).getAutoUpload();
        boolean autoUploadOnMobile = VideoViewerSettings.getInstance(getActivity()).getAutoUploadOnMobile();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        Timber.tag("UserCS").i(String.format("DataHome > Cloud cancelUpload() useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s", Boolean.valueOf(autoUpload), Boolean.valueOf(autoUploadOnMobile), Boolean.valueOf(isWifiConnected)));
    }

    @Override
    protected int getCancelCount() {
        // The four count getters return what the last START, DONE or STATUS broadcast supplied, or
        // 0 before any has arrived.
        return this.cancelCount;
    }

    @Override
    protected int getAliveTaskCount() {
        return this.aliveTaskCount;
    }

    @Override
    protected int getSuccessCount() {
        return this.successCount;
    }

    @Override
    protected int getTotalCount() {
        return this.totalCount;
    }

    @Override
    protected void createAdapter() {
        // The adapter is created once; later calls keep the existing one and its listener.
        if (this.adapter == null) {
            this.adapter = new CloudSaveListAdapter(getActivity(), this.mode);
            this.adapter.setOnUploadListAdapterListener(new UploadListAdapter.UploadAdapterListener() {
                @Override
                public void onButtonClick(View view, UploadItem uploadItem) {
                    // Row buttons are told apart by view id: retry resubmits the item, and cancel
                    // goes through cancelUpload so the status and type rule still applies.
                    if (view.getId() == R.id.upload_list_transfer_retry_button) {
                        UploadCloudSaveFragment.this.retryUpload(uploadItem);
                    } else if (view.getId() == R.id.upload_list_cancel_button) {
                        UploadCloudSaveFragment.this.cancelUpload(uploadItem._id);
                    }
                }
            });
        }
    }

    @Override
    protected boolean isPaused() {
        return this.paused;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Covers a page that was already visible when the activity became available, since
        // setUserVisibleHint may have found no activity and returned early.
        if (this.userVisible) {
            updateReceiverRegistration();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The shared layout is adjusted for this page: the title and the empty-state button are
        // hidden (8 is View.GONE) and the empty text is replaced.
        View findViewById = onCreateView.findViewById(R.id.upload_list_title_text);
        if (findViewById != null) {
            findViewById.setVisibility(8);
        }
        TextView textView = (TextView) onCreateView.findViewById(R.id.upload_list_empty_desc);
        if (textView != null) {
            textView.setText(getString(R.string.datahome_cloud_save_empty_desc));
        }
        View findViewById2 = onCreateView.findViewById(R.id.upload_list_empty_button);
        if (findViewById2 != null) {
            findViewById2.setVisibility(8);
        }
        return onCreateView;
    }

    @Override
    public void onDialogClick(DialogType dialogType, int buttonId) {
        // This page handles the cancel confirmation itself: "yes" cancels the service work and
        // then prunes the list, any other button does nothing, and other dialog types go to the
        // base class.
        if (dialogType == DialogType.CancelTransferConfirm) {
            if (buttonId == R.string.dialog_button_yes) {
                cancelTransfer();
                removeUncompletedList();
                return;
            }
            return;
        }
        super.onDialogClick(dialogType, buttonId);
    }

    @Override
    protected void startTransfer() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), TransferService.class);
        intent.putExtra("com.naver.android.ndrive.PAUSE", "F");
        // IS_USER_TOUCH marks the start as coming from a user action.
        intent.putExtra("com.naver.android.ndrive.IS_USER_TOUCH", true);
        intent.setAction("com.naver.android.ndrive.START_CLOUD_SAVE");
        getActivity().startService(intent);
        boolean autoUpload = VideoViewerSettings.getInstance(getActivity()).getAutoUpload();
        boolean autoUploadOnMobile = VideoViewerSettings.getInstance(getActivity()).getAutoUploadOnMobile();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        Timber.tag("UserCS").i(String.format("DataHome >> Cloud. startUpload() useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s", Boolean.valueOf(autoUpload), Boolean.valueOf(autoUploadOnMobile), Boolean.valueOf(isWifiConnected)));
    }

    @Override
    public void removeUncompletedList() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The scan stops at the first type-0 entry whose media is neither status 5 nor status 1
        // and has transfer type 2, 4 or 5, so the dialog appears at most once. The removal below
        // runs whether or not the dialog was shown.
        Iterator<UploadListData.Entry> it = this.adapter.getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            UploadListData.Entry next = it.next();
            if (next.getType() == 0) {
                UploadItem mediaData = next.getMediaData();
                int num;
                if (mediaData.status != 5 && mediaData.status != 1 && ((num = mediaData.datahome_transfer_type) == 4 || num == 5 || num == 2)) {
                    showCancelNotAllowedDialog();
                    break;
                }
            }
        }
        // The list is reloaded only when the callback reports a positive result; 0 or less leaves
        // the adapter unchanged.
        AlbumDetailPresenter.removeUncompletedDataHomeUploadList(getActivity(), this.mode, new UpdateCompleteListener() {
            @Override
            public void onUpdateComplete(long result) {
                Timber.d("mode=%s, result=%s", Integer.valueOf(UploadCloudSaveFragment.this.mode), Long.valueOf(result));
                if (result > 0) {
                    UploadCloudSaveFragment.this.reloadList();
                }
            }
        });
    }

    @Override
    protected void toggleUpload() {
        // The alive count from the last broadcast decides the button's effect: with 3 alive tasks
        // it pauses, and with 0 it starts.
        if (this.aliveTaskCount > 0) {
            pauseUpload2();
        } else {
            startTransfer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change re-evaluates the receiver, registering it when shown and
        // removing it when hidden.
        updateReceiverRegistration();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy while the activity is still reachable;
        // without an activity there is no Context to unregister with.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.transferReceiver);
        }
        super.onDestroy();
    }

    protected void pauseUpload2() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(getActivity(), TransferService.class);
        intent.putExtra("com.naver.android.ndrive.PAUSE", "T");
        intent.setAction("com.naver.android.ndrive.CANCEL_CLOUD_SAVE");
        getActivity().startService(intent);
        boolean autoUpload = VideoViewerSettings.getInstance(getActivity()).getAutoUpload();
        boolean autoUploadOnMobile = VideoViewerSettings.getInstance(getActivity()).getAutoUploadOnMobile();
        boolean isWifiConnected = NetworkUtils.isWifiConnected(getActivity());
        Timber.tag("UserCS").i(String.format("DataHome >> Cloud. pauseUpload() useAutoUpload=%s, useAutoUploadOnMobile=%s, isWifiConnected=%s", Boolean.valueOf(autoUpload), Boolean.valueOf(autoUploadOnMobile), Boolean.valueOf(isWifiConnected)));
    }

    /**
     * Shown through the activity's fragment manager, so nothing appears once the fragment is
     * detached.
     */
    void showCancelNotAllowedDialog() {
        if (getActivity() != null) {
            CommonDialog.newInstance(DialogType.DataHomeSaveNotAllowCancelAlert).show(getActivity().getSupportFragmentManager(), CommonDialog.TAG);
        }
    }

    @Override
    protected void checkUploadItem(int position, UploadListData.Entry entry) {
        // Items with transfer type 4 or 5 can never be checked, whatever their status; type 2 can
        // be checked here even though cancelUpload may refuse it.
        int num = entry.getMediaData().datahome_transfer_type;
        if (!(num == 4 || num == 5)) {
            super.checkUploadItem(position, entry);
        }
    }

    /**
     * Left empty so per-item updates from the base flow change nothing on this page.
     */
    @Override
    protected void onItemUpdated(int position, UploadListData.Entry entry) {
    }
}
