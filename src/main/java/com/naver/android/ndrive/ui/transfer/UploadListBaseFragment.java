/*
 * Shows a transfer list of uploads for one mode, lets the user retry, cancel, open or clear
 * entries, and walks the user through uploads that clashed with existing files. Each reload builds
 * a TransferLoader over the adapter's item manager, and its completion listener feeds updateList
 * and then tells the hosting activity through StatusChangeListener. Reloads come from onResume,
 * pull-to-refresh, database callbacks and the debounced scheduleReload. Per-item transfer events
 * go straight to the adapter by database _id, and retry and cancel are sent to TransferService as
 * intents carrying that _id. Uncompleted items with clash error codes are queued into protected
 * and duplicated lists, shown one dialog at a time with protected first, and onDialogClick
 * consumes the head of the active queue. Subclasses supply the empty state, edit mode and
 * cancel-all behavior.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import common.drive.app.base.DialogHostActivity;
import common.drive.app.base.callback.db.DbCallback;
import common.drive.app.base.callback.network.property.PropertyCallback;
import common.drive.app.module.api.response.ResponseChecker;
import common.drive.app.module.data.fetcher.FetcherManager;
import common.drive.app.module.data.fetcher.photo.PhotoFetcher;
import common.drive.app.module.data.loader.TransferLoader;
import common.drive.app.module.data.request.PropertyRequester;
import common.drive.app.module.settings.AutoUploadSettings;
import common.drive.app.module.transfer.upload.TransferItemManager;
import common.drive.app.module.transfer.upload.TransferUtils;
import common.drive.app.module.util.DateFormatter;
import common.drive.app.module.util.DateUtils;
import common.drive.app.module.util.DialogUtils;
import common.drive.app.module.util.MimeTypes;
import common.drive.app.module.util.NotificationHelper;
import common.drive.app.module.util.UiHelper;
import common.drive.app.module.viewer.FileOpener;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.folder.FolderResponse;
import com.naver.android.ndrive.database.TransferItem;
import com.naver.android.ndrive.database.TransferDatabase;
import com.naver.android.ndrive.transfer.service.TransferService;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.FolderNameDialog;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.folder.MyFolderActivity;
import com.naver.android.ndrive.ui.folder.SharedFolderActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.setting.SettingUploadSizeActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;
import com.nhn.android.ndrive.R;

import g.a.b;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;

/**
 * 업로드중 목록
 *
 */
public abstract class UploadListBaseFragment extends BaseFragment {

    /**
     * Also used as the fragment-manager tag when an OverwriteConfirmDialog is shown.
     */
    private static final String TAG = UploadListBaseFragment.class.getSimpleName();



    /**
     * Read only in clearCompletedList: when it is 0, a successful delete also resets
     * completedCount.
     */
    protected int loadMode = 0;

    protected int startOffset = 0;

    /**
     * Reset to 0 in clearCompletedList when loadMode is 0 and rows were deleted.
     */
    protected int completedCount = 0;

    protected int retryCount = 0;

    /**
     * Set in onAttach only when the activity implements StatusChangeListener; it stays null
     * otherwise, so every use checks for null.
     */
    protected StatusChangeListener statusListener;

    // region controls

    private CustomSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Gets its adapter in updateList on the first completed load, not in onCreateView.
     */
    protected PinnedSectionListView listView;

    /**
     * Registered as the list's empty view at the same moment the adapter is attached.
     */
    protected View emptyView;

    protected View emptyButton;

    // endregion

    // region UploadListAdapter, UploadListLoader

    protected UploadListAdapter adapter;

    /**
     * Passed to the adapter, the loader and each TransferDatabase query to select which transfers
     * they work on; Integer.toString(mode) is also the key for the progress indicator.
     */
    protected int mode;

    /**
     * Queue of uncompleted items with error code 7 or 1007. It is rebuilt by loadUncompletedList,
     * and its head is the item in the open protected dialog. It stays null until the first query
     * completes.
     */
    private ArrayList<TransferItem> protectedList;

    /**
     * Queue of uncompleted items with error code 9 or 1009, handled the same way as protectedList
     * and shown only after that queue is empty.
     */
    private ArrayList<TransferItem> duplicatedList;

    /**
     * The dialog shown most recently; onDialogClick reads its "apply to all" checkbox to decide
     * between the per-item and the per-error-code handlers.
     */
    private OverwriteConfirmDialog overwriteDialog;

    // endregion

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reloadList();

    /**
     * Target of scheduleReload. The message content is ignored and any delivered message starts a
     * load. It runs on the looper of the thread that created the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The message arrives up to 500 ms after it was posted, so the fragment may already be
            // detached.
            if (getActivity() == null) {
                return;
            }

            if (adapter == null) {
                return;
            }

            // Same load as reloadList but without showing the progress indicator, so frequent
            // background refreshes stay silent.
            TransferLoader loader = new TransferLoader(getActivity(), mode, adapter.getItemManager());
            loader.registerListener(0, loadCompleteListener);
            loader.forceLoad();
        }
    };

    private Loader.OnLoadCompleteListener<ArrayList<TransferItemManager.UploadListItem>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<TransferItemManager.UploadListItem>>() {
        @Override
        public void onLoadComplete(Loader<ArrayList<TransferItemManager.UploadListItem>> loader, ArrayList<TransferItemManager.UploadListItem> data) {
            // Each load makes a new loader but shares this one listener instance, so the finished
            // loader drops it here.
            loader.unregisterListener(this);
            // Matches the key used by showProgress in reloadList; this runs even on the handler
            // path, where nothing was shown.
            hideProgress(Integer.toString(mode));

            // Stops the pull-to-refresh spinner whether the load came from a pull or from any
            // other path.
            swipeRefreshLayout.setRefreshing(false);

            updateList(data);

            if (statusListener != null) {
                statusListener.onChangeStatus();
            }
        }
    };

    /**
     * Renames the pending upload to fname plus the original extension and retries it. For example,
     * fname "a (1)" with ext "jpg" gives "a (1).jpg", placed under the same directories as the old
     * full_path and sub_path. If the name had no extension, ext is empty and the result is fname
     * alone.
     */
    private void renameItem(final String ext, final TransferItem item, final String fname) {

        final String fullname = (ext == null || ext.isEmpty()) ? fname : fname + "." + ext;


        // For example, full_path "/photos/a.jpg" with fullname "a (1).jpg" becomes "/photos/a
        // (1).jpg", because getFullPath keeps the trailing separator.
        final String full_path = FilenameUtils.getFullPath(item.full_path) + fullname;

        String sub_path = FilenameUtils.getFullPath(item.sub_path);
        sub_path += fullname;

        ContentValues values = new ContentValues();
        values.put("full_path", full_path);
        values.put("filename", fullname);
        values.put("sub_path", sub_path);

        // The row is updated before the retry is sent, so the retry intent, which carries only the
        // _id, goes out after the row already holds the new name.
        TransferDatabase.updateById(getActivity(), item._id, values, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {

                // The local copy in the item manager is patched next, so the list shows the new
                // name without a reload. The item may have left the manager by now, which is why
                // null is checked.
                sendRetryService(item);

                // 로컬에서 수정
                TransferItem updatedItem = adapter.getItemManager().getItem(item._id);

                if (updatedItem == null) {
                    return;
                }

                updatedItem.filename = fullname;
                updatedItem.full_path = full_path;

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same dispatch as retryItem but with no network check; the network status dialog's callback
     * invokes it, and dialog and which are not used.
     */
    private void retryAfterNetworkDialog(TransferItem item, DialogInterface dialog, int which) {

        switch (item.error_code) {
            case 7:
            case 9:
            case 1007:
            case 1009:
                showOverwriteDialog(item);
                break;

            case 10001:
                showUploadSizeDialog(item);
                break;

            default:
                sendRetryService(item);
        }
    }

    /**
     * 덮어쓰기 했다면 => 재시도
     * @param item
     * @param name 입력한 이름
     */
    private void overwriteAndRetry(final TransferItem item, String name) {

        // The retry is sent only when the update touched at least one row (result > 0); otherwise
        // nothing is sent.
        TransferDatabase.updateOverwrite(getActivity(), item._id, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                if (result > 0) {
                    sendRetryService(item);
                }
            }
        });
    }

    // region onUploadListButtonClick

    private void onUploadListButtonClick(View view, TransferItem item) {

        // 업로드 재시도
        if (view.getId() == R.id.upload_list_transfer_retry_button) {
            // Row button clicks come from the adapter listener set in ensureAdapter and are told
            // apart by view id.
            retryItem(item);
        }
        else if (view.getId() == R.id.upload_list_cancel_button) {
            cancelItem(item._id);
        }
    }

    // endregion

    // region onItemClick

    private void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // Rows of type 0 go to onCompletedItemClick and rows of type 1 open the containing folder;
        // any other type does nothing.
        TransferItemManager.UploadListItem uploadItem = adapter.getItem(position);

        if (uploadItem == null) {
            return;
        }

        switch (uploadItem.getType()) {
            case 0:
                onCompletedItemClick(position, uploadItem);
                break;

            case 1:
                openFolder(position, uploadItem);
                break;
        }
    }

    // endregion

    // region showCancelConfirm, confirmCancelAll

    // 모두 취소 확인창
    protected void showCancelConfirm() {

        if (adapter == null) {
            return;
        }

        if (adapter.getCount() == 0) {
            return;
        }

        // Any exception from the item manager is passed to b.d and stops the dialog from showing.
        try {
            TransferItemManager itemManager = adapter.getItemManager();
            // 카운트 가져오기 (취소상태 포함하여)
            int count = itemManager.getErrorCount() + itemManager.getPendingCount() + itemManager.getStartCount() + itemManager.getCancelCount();

            // For example, 2 errors + 3 pending + 1 started + 0 canceled gives 6, and "6" is
            // passed to the dialog; if all four are 0 no dialog appears.
            if (count == 0) {
                return;
            }

            showDialog(DialogType.CancelTransferConfirm, Integer.toString(count));
        }
        catch (Exception e) {
            b.d(e, e.toString());
        }
    }

    /**
     * Called from onDialogClick after removeTempFiles and before clearUncompletedList.
     */
    protected abstract void confirmCancelAll();

    // endregion

    // region onEmptyButtonClick

    private void onEmptyButtonClick(View view) {
        openUploadGate();
    }

    // endregion

    // region openUploadSizeSettings

    /**
     * 자동올리기 설정(해상도) 페이지로 이동
     */
    private void openUploadSizeSettings(DialogInterface dialog, int which) {
        SettingUploadSizeActivity.startActivity(getActivity());
    }

    // endregion

    // region updateList

    private void updateList(ArrayList<TransferItemManager.UploadListItem> list) {

        if (adapter == null) {
            return;
        }

        // The adapter and empty view are attached once, on the first load after the view exists;
        // later loads only replace the adapter's items.
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
        }

        adapter.setItems(list);

    }

    // endregion

    // region showDuplicatedDialog

    private void showDuplicatedDialog() {

        // Expects duplicatedList to be set by loadUncompletedList. Only the head item is shown;
        // the handlers remove it and call back here for the next one.
        if (duplicatedList.isEmpty()) {
            return;
        }

        TransferItem firstItem = duplicatedList.get(0);

        if (firstItem == null) {
            return;
        }

        overwriteDialog = OverwriteConfirmDialog.newInstance(DialogType.DuplicateFileOverwriteConfirm);

        overwriteDialog.setName(getString(R.string.overwrite_confirm_file_name, firstItem.filename));

        // 신규 파일 정보
        {
            // The new file's date and size come from the local file at _data; File.lastModified
            // returns 0 when the file is missing.
            File newFile = new File(firstItem._data);
            String mdt = DateFormatter.toMediumDateShortTimeString(newFile.lastModified());
            String length = UiHelper.getReadableFileSize(firstItem._size);
            overwriteDialog.setNewFileInfo(getString(R.string.overwrite_confirm_new_name, mdt, length));
        }

        // 기존 파일 정보
        {
            // The existing remote file's date and size come from the error_duplicated_* fields
            // stored on the transfer row.
            String mdt = DateUtils.getDefaultDateTimeFromNDrive(firstItem.error_duplicated_last_modified);
            String length = UiHelper.getReadableFileSize(firstItem.error_duplicated_content_length);
            overwriteDialog.setOrgFileInfo(getString(R.string.overwrite_confirm_old_name, mdt, length));
        }

        // The "apply to all" checkbox appears only when more than one item is queued: 3 items make
        // it visible, 1 item hides it.
        int checkVisibility = (duplicatedList.size() > 1) ? View.VISIBLE : View.GONE;
        overwriteDialog.setAllCheckVisibility(checkVisibility);

        overwriteDialog.show(getFragmentManager(), TAG);
    }

    // endregion

    // region showUploadSizeDialog

    private void showUploadSizeDialog(final TransferItem item) {

        final AutoUploadSettings settings = AutoUploadSettings.getInstance(getActivity());
        int uploadSize = settings.getUploadSize();

        // When the upload size setting equals 203, the item is retried at once without the
        // explanation dialog.
        if (uploadSize == 203) {
            sendRetryService(item);
            return;
        }

        // 사이즈 최적화 설명 다이얼로그 표시
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.upload_fail_size_bestfit_dialog_title);
        dialog.setMessage(R.string.upload_fail_size_bestfit_dialog_message);
        dialog.setNegativeButton(R.string.dialog_button_cancel, (d, i) -> { });
        // OK opens the upload size settings screen; the item itself is not retried from here.
        dialog.setPositiveButton(R.string.dialog_button_ok, (d, i) -> openUploadSizeSettings(d, i));
        dialog.show();
    }

    // endregion

    // region showProtectedDialog

    private void showProtectedDialog() {

        // Same flow as showDuplicatedDialog for the protected queue, except that the new file's
        // date is formatted without a time.
        if (protectedList.isEmpty()) {
            return;
        }

        TransferItem firstItem = protectedList.get(0);

        if (firstItem == null) {
            return;
        }

        overwriteDialog = OverwriteConfirmDialog.newInstance(DialogType.ProtectedFileOverwriteConfirm);

        overwriteDialog.setName(getString(R.string.overwrite_confirm_file_name, firstItem.filename));

        // 신규 파일 정보
        {
            File newFile = new File(firstItem._data);
            String mdt = DateFormatter.toMediumDateString(newFile.lastModified());
            String length = UiHelper.getReadableFileSize(firstItem._size);
            overwriteDialog.setNewFileInfo(getString(R.string.overwrite_confirm_new_name, mdt, length));
        }

        // 기존 파일 정보
        {
            String mdt = DateUtils.getDefaultDateTimeFromNDrive(firstItem.error_duplicated_last_modified);
            String length = UiHelper.getReadableFileSize(firstItem.error_duplicated_content_length);
            overwriteDialog.setOrgFileInfo(getString(R.string.overwrite_confirm_old_name, mdt, length));
        }

        int checkVisibility = (protectedList.size() > 1) ? View.VISIBLE : View.GONE;
        overwriteDialog.setAllCheckVisibility(checkVisibility);

        overwriteDialog.show(getFragmentManager(), TAG);
    }

    // endregion



    // region sendCancelService

    private void sendCancelService(long itemId) {

        if (getActivity() == null) {
            return;
        }

        // The cancel is keyed only by the row's _id, under the extra name that sendRetryService
        // also uses.
        Intent i = new Intent(getActivity(), TransferService.class);
        i.setAction("com.naver.android.ndrive.CANCEL_ID");
        i.putExtra("com.naver.android.ndrive._ID", itemId);
        getActivity().startService(i);
    }

    // endregion

    // region cancelItem

    protected void cancelItem(final long itemId) {

        if (getActivity() == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // The item may be absent from the item manager, in which case the deleted-flag branch
        // below runs.
        final TransferItem item = adapter.getItemManager().getItem(itemId);

        // status 6 인 항목은 status 를 4 로 바꾸고, 그 외에는 삭제 표시 후 목록을 다시 불러온다.
        if (item != null && item.status == 6) {
            ContentValues values = new ContentValues();
            values.put("status", 4);
            // This branch only changes the status and does not reload the list; the cancel intent
            // is sent after the database write completes.
            TransferDatabase.updateById(getActivity(), itemId, values, new DbCallback() {
                @Override
                public void onUpdateComplete(long result) {
                    sendCancelService(itemId);
                    TransferItemManager.removeTempFile(getActivity(), item);
                }
            });
        }
        else {
            ContentValues values = new ContentValues();
            values.put("deleted", 1);
            // The row is flagged as deleted instead of removed; the cancel and temp-file cleanup
            // follow the write, and then the list is reloaded.
            TransferDatabase.updateById(getActivity(), itemId, values, new DbCallback() {
                @Override
                public void onUpdateComplete(long result) {
                    sendCancelService(itemId);
                    TransferItemManager.removeTempFile(getActivity(), item);
                    reloadList();
                }
            });
        }

        // This runs right away, before either database callback has fired.
        adapter.notifyDataSetChanged();
    }

    // endregion

    // region retryItem

    protected void retryItem(final TransferItem item) {
        // When the device is offline, the network status dialog is shown instead, and its confirm
        // button runs the same dispatch through retryAfterNetworkDialog.
        if (DialogUtils.isNetworkAvailable(getActivity())) {
            // Codes 7, 9, 1007 and 1009 ask for overwrite or rename, 10001 goes through the upload
            // size check, and every other code is retried directly.
            switch (item.error_code) {
                case 7:
                case 9:
                case 1007:
                case 1009:
                    showOverwriteDialog(item);
                    break;
                case 10001:
                    showUploadSizeDialog(item);
                    break;
                default:
                    sendRetryService(item);
            }
        } else {
            DialogUtils.showDeviceNetworkStatusDialog((DialogHostActivity) getActivity(), true, (dialog, which) -> retryAfterNetworkDialog(item, dialog, which));
        }
    }

    // endregion

    // region showOverwriteDialog

    private void showOverwriteDialog(final TransferItem item) {

        // The name is split so that the dialog edits only the base name; for example, "a.jpg"
        // gives basename "a" and ext "jpg", and renameItem adds ext back.
        String basename = FilenameUtils.getBaseName(item.filename);

        String ext = FilenameUtils.getExtension(item.filename);

        int res;

        // Codes 9 and 1009 use the duplicated message and 7 and 1007 the protected one; res is 0
        // only for codes that the shown callers never route here.
        switch (item.error_code) {
            case 9:
            case 1009:
                res = R.string.dialog_message_single_overwrite_confirm_duplicated;
                break;

            case 7:
            case 1007:
                res = R.string.dialog_message_single_overwrite_confirm_protected;
                break;

            default:
                res = 0;
        }

        // The first callback overwrites under the current name, the second renames to the name the
        // user typed, and no third callback is passed.
        FolderNameDialog.showOverwriteConfirmAlert(getActivity(), res, basename,
                (overwriteName) -> overwriteAndRetry(item, overwriteName),
                (newName) -> renameItem(ext, item, newName),
                null
        );
    }

    // endregion

    // region sendRetryService

    private void sendRetryService(TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // The retry is keyed only by the row's _id, so the service works from whatever the
        // database row holds when the intent arrives.
        Intent i = new Intent(getActivity(), TransferService.class);
        i.setAction("com.naver.android.ndrive.RETRY_ID");
        i.putExtra("com.naver.android.ndrive._ID", item._id);
        getActivity().startService(i);
    }

    // endregion

    // region openPhotoViewer

    private void openPhotoViewer(int position, PropStat propStat, boolean isShare) {

        // The fetcher holds exactly one photo at index 0 and opens on it, so the viewer cannot
        // page to neighboring uploads.
        PhotoFetcher fetcher = new PhotoFetcher();
        fetcher.setType(FetcherManager.FetchType.TRANSFER_UPLOAD);
        fetcher.addFetchedItem(0, propStat);
        fetcher.setPhotoPosition(0);

        if (isShare) {
            // The share resource key is looked up at index 0, where the photo itself sits.
            fetcher.setShareInfo(fetcher.getResourceKey(0), FetcherManager.FetchType.TRANSFER_UPLOAD, propStat.getSubPath(), propStat.getShareNo(), propStat.getSharedInfo(), propStat.getSharedFolderName(),
                                     propStat.getOwner(), propStat.getOwnerId(), propStat.getOwnerIdx(), propStat.getOwnerIdc(), propStat.getOwnership());
        }

        // The fetcher is registered under TRANSFER_UPLOAD and also handed directly to the viewer.
        FetcherManager.getInstance().addFetcher(FetcherManager.FetchType.TRANSFER_UPLOAD, fetcher);

        PhotoViewerActivity.startActivity(getActivity(), fetcher, "/", fetcher.getShareName());
    }

    // endregion

    // region openUploadGate

    // 파일, 사진 선택 화면
    protected void openUploadGate() {
        Intent intent = new Intent(getActivity(), UploadGateActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an UploadGateActivity already in the task is brought
        // forward and the activities above it are cleared, rather than a second instance being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    // endregion

    // region onCompletedItemClick

    protected void onCompletedItemClick(int position, TransferItemManager.UploadListItem uploadItem) {

        TransferItem item = uploadItem.getMediaData();

        // Only rows with status 1 open a file; a click on any other status is ignored.
        if (item.status == 1) {
            // 업로드 완료된 아이템은 파일을 연다
            openItem(position, item);
        }
    }

    // endregion

    // region openFolder

    protected void openFolder(int position, TransferItemManager.UploadListItem uploadItem) {

        TransferItem item = uploadItem.getMediaData();

        // 내자원
        if (item.is_shared == 0) {

            Intent intent = new Intent(getActivity(), MyFolderActivity.class);
            intent.putExtra("path", FilenameUtils.getFullPath(item.full_path));
            intent.putExtra("root_path", "/");
            startActivity(intent);
        }
        // 공유자원
        else {
            // Shared files open the directory of sub_path in the shared-folder view, which needs
            // the share number and owner fields to find the share.
            Intent intent = new Intent(getActivity(), SharedFolderActivity.class);
            intent.putExtra("path", FilenameUtils.getFullPath(item.sub_path));
            intent.putExtra("share_no", item.share_no);
            intent.putExtra("owner_id", item.owner_id);
            intent.putExtra("owner_idx", item.owner_idx);
            intent.putExtra("owner_idc", item.owner_idc_num);
            intent.putExtra("root_path", "/");
            intent.putExtra("share_name", item.folder);
            startActivity(intent);
        }

    }

    // endregion

    // region openItem

    private void openItem(int position, final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // The indicator is hidden again in onSuccess and onError.
        showProgress(true);

        PropertyCallback propCallback = new PropertyCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                hideProgress();

                // The property request is asynchronous, so the fragment may have been detached
                // before the response arrives.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, responseObj, FolderResponse.class)) {
                    FolderResponse folderResponse = (FolderResponse) responseObj;
                    PropStat propStat = folderResponse.getPropStat();

                    if(propStat != null) {
                        // For shared items, the server's property is overwritten with the row's
                        // share path and owner fields, so the viewer and opener address the file
                        // through the share.
                        if(item.is_shared == 1) { //공유폴더인 경우
                            propStat.setHref(item.sub_path);
                            propStat.setSubPath(item.sub_path);
                            propStat.setShareNo(item.share_no);
                            propStat.setSharedFolderName(item.folder);
                            propStat.setOwnerId(item.owner_id);
                            propStat.setOwnerIdc(item.owner_idc_num);
                            propStat.setOwnerIdx(item.owner_idx);
                        }
                        else {
                            propStat.setHref(item.full_path);
                        }
                        // The task-blocked check applies only to items that are not shared; a
                        // blocked user gets the notice and nothing opens.
                        if (!propStat.isShared(activity)) {
                            if (UiHelper.isTaskBlockedSecondary(activity)) {
                                TaskBlockedDialog.showTaskNotice(activity, null);
                                return;
                            }
                        }
                        // The extension from href picks the viewer: for example, "/a/b.jpg" yields
                        // "jpg". If isNPhotoSupportedImage accepts it, the photo viewer opens;
                        // otherwise FileOpener handles the file.
                        String extension = FilenameUtils.getExtension(propStat.getHref());
                        if(MimeTypes.isNPhotoSupportedImage(extension)) {
                            openPhotoViewer(position, propStat, item.is_shared == 1);
                        }
                        else {
                            FileOpener.open((NDriveBaseActivity) getActivity(), propStat);
                        }
                    }

                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, responseObj, 200);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, message);
            }

            @Override
            public void onCancel() {

            }
        };

        // Shared items are looked up by owner, share number and sub path; own items are looked up
        // by full_path alone.
        HashMap<String, Object> params = new HashMap<String, Object>();
        if(item.is_shared == 1) {
            params.put("ownerid", item.owner_id);
            params.put("owneridx", item.owner_idx);
            params.put("shareno", item.share_no);
            params.put("subpath", item.sub_path);
            PropertyRequester.requestShareGetProperty((DialogHostActivity)getActivity(), params, propCallback);
        } else {
            params.put("orgresource", item.full_path);
            PropertyRequester.requestGetProperty((DialogHostActivity)getActivity(), params, propCallback);
        }
    }

    // endregion

    // region requestTransferStatus

    /**
     * 진행상태를 요청함
     */
    protected void requestTransferStatus() {
        Intent i = new Intent(getActivity(), TransferService.class);
        i.setAction("com.naver.android.ndrive.GET_TRANSFER_STATUS");

        // Any exception from this call, including one caused by a null activity, is caught here
        // and passed to b.w, so callers never see it.
        try {
            getActivity().startService(i);
        } catch (Exception e) {
            b.w(e);
        }
    }

    // endregion

    // region updateEmptyState

    protected abstract void updateEmptyState();

    // endregion

    // region ensureAdapter

    protected void ensureAdapter() {
        // The adapter is created once and kept across resumes; its listener sends row button
        // clicks to onUploadListButtonClick.
        if (adapter == null) {
            adapter = new UploadListAdapter(getActivity(), mode);

            adapter.setOnUploadListAdapterListener((view, item) -> {
                onUploadListButtonClick(view, item);
            });
        }

    }

    // endregion



    protected boolean isUploadAvailable(int error_code) {

        // Requires an attached activity. For example, error_code 2 with the network off returns
        // false, error_code 3 returns false when auto-upload plus network is not available, and
        // every other code returns true.
        final Context context = getActivity().getApplicationContext();

        boolean autoAvailable = TransferUtils.isAutoUploadAndNetworkAvailable(context);
        boolean networkAvaiable = DialogUtils.isNetworkAvailable(context);

        // 자동 올리기를 할 수 없는 경우
        if (error_code == 3 && !autoAvailable) {
            return false;
        }

        if (error_code == 2 &&
                !networkAvaiable) {
            return false;
        }

        return true;
    }

    protected abstract int getListMode();

    protected abstract int getListType();

    protected void reloadList() {
        if (getActivity() == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // During a pull-to-refresh the spinner already shows, so the extra progress indicator is
        // shown only for loads the user did not pull. This relies on onCreateView having run.
        if (!swipeRefreshLayout.isRefreshing()) {
            showProgress(Integer.toString(mode), true);
        }

        TransferLoader loader = new TransferLoader(getActivity(), mode, adapter.getItemManager());
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();
    }

    /**
     * This and the other event forwarders do nothing before ensureAdapter has created the adapter.
     */
    protected void onCanceled(long id) {
        if (adapter != null) {
            adapter.notifyCanceled(id);
        }
    }

    protected void onTransferError(long id, int error_code) {
        if (adapter != null) {
            adapter.notifyError(id, error_code);
        }
    }

    protected void onProgress(long id, long total_size, long fsize) {
        if (adapter != null) {
            adapter.notifyProgress(id, total_size, fsize);
        }
    }

    /**
     * Returns null until ensureAdapter has run.
     */
    public TransferItemManager getItemManager() {
        if (adapter != null) {
            return adapter.getItemManager();
        }
        return null;
    }

    protected abstract boolean isSelectable();

    protected abstract void setEditMode(boolean b);

    protected abstract int getEmptyMessageId();

    protected abstract int getTitleId();

    protected void onStart(long id) {
        if (adapter != null) {
            adapter.notifyStart(id);
        }
    }

    protected void onTransferSuccess(long id, long uploadedId) {
        if (adapter != null) {
            adapter.notifySuccess(id, uploadedId);
        }
    }

    protected void loadUncompletedList() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Queries every uncompleted row for this mode and sorts the clash codes into the two
        // queues; the cursor is closed in finally, even if conversion throws.
        TransferDatabase.selectUnCompleteList(getActivity(), mode, new DbCallback() {
            @Override
            public void onQueryComplete(Cursor cursor) {

                try {

                    // Both queues are replaced on each query, so heads left over from an earlier
                    // query are never reused.
                    protectedList = new ArrayList<>();
                    duplicatedList = new ArrayList<>();

                    ArrayList<TransferItem> un_completed_list = TransferUtils.convertCursorToTransferList(cursor);

                    for (TransferItem item : un_completed_list) {

                        switch (item.error_code) {
                            case 9:
                            case 1009:
                                duplicatedList.add(item);
                                break;

                            case 7:
                            case 1007:
                                protectedList.add(item);
                                break;
                            default:
                        }
                    }

                    // Protected items are shown before duplicated ones; the protected handlers
                    // move on to the duplicated queue once theirs is empty. If neither queue has
                    // items, the empty state is updated instead.
                    if (protectedList.size() > 0) {
                        showProtectedDialog();
                    }
                    else if (duplicatedList.size() > 0) {
                        showDuplicatedDialog();
                    }
                    else {
                        updateEmptyState();
                    }
                }
                catch (Exception e) {
                    b.d(e, e.toString());
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    protected void clearCompletedList() {

        b.d("removeCompletedList() mode=%s", mode);

        if (getActivity() == null) {
            return;
        }

        TransferDatabase.removeCompletedList(getActivity(), mode, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {

                b.d("mode=%s, result=%s", mode, result);

                // The list is reloaded only when rows were actually deleted.
                if (result > 0) {
                    if (loadMode == 0) {
                        completedCount = 0;
                    }
                    reloadList();
                }
            }
        });
    }

    protected void clearUncompletedList() {

        b.d("removeUncompletedList() mode=%s", mode);

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        TransferDatabase.removeUncompletedList(getActivity(), mode, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {

                b.d("mode=%s, result=%s", mode, result);

                // As in clearCompletedList, the list is reloaded only when at least one row was
                // removed.
                if (result > 0) {
                    reloadList();
                }
            }
        });
    }

    // 일정시간 후에 목록을 다시 불러오게 한다.
    // 이에 앞서서, 여러건을 잇따라 change 하도록 해서 너무 자주 호출되는 것을 방지한다.
    protected void scheduleReload() {

        if (getActivity() == null) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // Dropping any pending message before posting a new one collapses bursts: three calls
        // within 200 ms produce a single load, 500 ms after the last call.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement StatusChangeListener raises ClassCastException,
            // which is caught, so statusListener keeps its previous value.
            statusListener = (StatusChangeListener)activity;
        }
        catch (ClassCastException e) {
            b.d(e, e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.upload_list_fragment, container, false);

        // region find views

        swipeRefreshLayout = (CustomSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        // The same listener reloads the list; onScroll below switches the layout on and off as the
        // list moves.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(true);

        listView = (PinnedSectionListView) v.findViewById(R.id.upload_list);
        listView.setShadowVisible(false);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            onItemClick(adapterView, view, position, id);
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is allowed only when position 0 is visible and its top sits at
                // the list padding. For example, a first row scrolled up by 10 px disables it; a
                // missing first child counts as being at the top.
                if (view != null && view.getCount() > 0) {
                    boolean isFirstItem = view.getFirstVisiblePosition() == 0;
                    boolean isOnTop = view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(isFirstItem && isOnTop);
                    }
                }
            }
        }); // 리스트뷰 맨위일 때만, 당겨서 새로고침 앱세서블 처리
        emptyView = v.findViewById(R.id.upload_list_empty_layout);

        // endregion

        emptyButton = v.findViewById(R.id.upload_list_empty_button);
        emptyButton.setOnClickListener(view -> {
            onEmptyButtonClick(view);
        });

        return v;
    }

    protected abstract void onListReady();

    @Override
    public void onDialogClick(DialogType type, int result) {

        b.d("%s.onDialogClick() type=%s", getClass().getSimpleName(), type);

        switch (type) {
            // Positive with "apply to all" checked overwrites every row with the head's error
            // code, and positive alone overwrites just the head. Negative with "apply to all"
            // clears that error code, and negative alone removes the head row.
            case ProtectedFileOverwriteConfirm:
                if (protectedList != null && !protectedList.isEmpty()) {
                    TransferItem item = protectedList.get(0);
                    if (result == type.getPositiveBtn()) {
                        if (overwriteDialog.isAllChecked()) {
                            overwriteAllProtected(item);
                        }
                        else {
                            overwriteProtectedItem(item);
                        }
                    }
                    else {
                        if (overwriteDialog.isAllChecked()) {
                            removeErrorCodeProtected(item);
                        }
                        else {
                            removeProtectedItem(item);
                        }
                    }
                }
                break;

            // Same four-way choice as the protected case, applied to the head of the duplicated
            // queue.
            case DuplicateFileOverwriteConfirm:
                if (duplicatedList != null && !duplicatedList.isEmpty()) {
                    TransferItem item = duplicatedList.get(0);
                    if (result == type.getPositiveBtn()) {
                        if (overwriteDialog.isAllChecked()) {
                            overwriteAllDuplicated(item);
                        }
                        else {
                            overwriteDuplicatedItem(item);
                        }
                    }
                    else {
                        if (overwriteDialog.isAllChecked()) {
                            removeErrorCodeDuplicated(item);
                        }
                        else {
                            removeDuplicatedItem(item);
                        }
                    }
                }
                break;

            // Temp files are removed first, while the adapter still holds the items; then the
            // subclass cancels, and the uncompleted rows are deleted and the list reloaded.
            case CancelTransferConfirm:
                if (result == type.getPositiveBtn()) {
                    removeTempFiles();
                    confirmCancelAll();
                    clearUncompletedList();
                }
                break;

            default:
                super.onDialogClick(type, result);
        }
    }

    // region 파일이 생성되었었지만 업로드는 되지 않은 항목에 대해서 파일을 제거해준다.

    void removeTempFiles() {
        // Needs the adapter to exist. Only rows of type 0 whose status is not 1 have their temp
        // files removed.
        ArrayList<TransferItemManager.UploadListItem> listItems = adapter.getItems();
        if (listItems != null) {
            for (TransferItemManager.UploadListItem item : listItems) {
                if (item.getType() == 0) {
                    TransferItem tItem = item.getMediaData();
                    if (tItem.status != 1) {
                        TransferItemManager.removeTempFile(getActivity(), tItem);
                    }
                }
            }
        }
    }

    // endregion

    @Override
    public void onResume() {
        super.onResume();

        // The adapter must exist first, because reloadList returns early when the adapter is null.
        ensureAdapter();

        // 목록을 다시 불러옴
        reloadList();

        // 노티바 삭제
        NotificationHelper.cancelNotification(getActivity(), NotificationHelper.NotificationType.UPLOAD);
    }

    // region Protected와 Duplicate 각각 4가지 경우가 있는데, 이에 대한 처리를 한다.

    private void removeErrorCodeDuplicated(final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // The database change is made by the head item's error_code only, and then the whole local
        // duplicated queue is emptied.
        TransferDatabase.removeErrorCode(getActivity(), item.error_code, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                duplicatedList.clear();
                updateEmptyState();
            }
        });
    }

    private void overwriteAllDuplicated(final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // Every row with the head's error code is marked for overwrite, and the queue is emptied
        // without another dialog.
        TransferDatabase.updateAllOverwrite(getActivity(), item.error_code, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                duplicatedList.clear();
                updateEmptyState();
            }
        });
    }

    private void removeDuplicatedItem(final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // After the row is removed, the next duplicated item is shown if one remains, and the list
        // is reloaded either way.
        TransferDatabase.removeById(getActivity(), item._id, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                duplicatedList.remove(0);


                if (duplicatedList.size() > 0) {
                    showDuplicatedDialog();
                }
                else {
                    updateEmptyState();
                }


                reloadList();
            }
        });
    }

    private void overwriteDuplicatedItem(final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // Advances the queue like removeDuplicatedItem but does not reload the list, because the
        // row stays in place.
        TransferDatabase.updateOverwrite(getActivity(), item._id, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                duplicatedList.remove(0);

                if (duplicatedList.size() > 0) {
                    showDuplicatedDialog();
                }
                else {
                    updateEmptyState();
                }
            }
        });
    }

    private void removeErrorCodeProtected(TransferItem item) {
        // Clears the head's error code, empties the protected queue, and moves on to any
        // duplicated items.
        TransferDatabase.removeErrorCode(getActivity(), item.error_code, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                protectedList.clear();

                if (duplicatedList.size() > 0) {
                    showDuplicatedDialog();
                }
                else {
                    updateEmptyState();
                }
            }
        });
    }

    private void overwriteAllProtected(TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // Marks every row with the head's error code for overwrite, then continues with the
        // duplicated queue or the empty state.
        TransferDatabase.updateAllOverwrite(getActivity(), item.error_code, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                protectedList.clear();

                if (duplicatedList.size() > 0) {
                    showDuplicatedDialog();
                }
                else {
                    updateEmptyState();
                }
            }
        });
    }

    private void removeProtectedItem(final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // Removes the head row, then shows the next protected item, else the first duplicated
        // item, else the empty state, and reloads the list in every case.
        TransferDatabase.removeById(getActivity(), item._id, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                protectedList.remove(0);

                if (protectedList.size() > 0) {
                    showProtectedDialog();
                }
                else {

                    if (duplicatedList.size() > 0) {
                        showDuplicatedDialog();
                    }
                    else {
                        updateEmptyState();
                    }
                }
                reloadList();
            }
        });
    }

    private void overwriteProtectedItem(final TransferItem item) {

        if (getActivity() == null) {
            return;
        }

        // Same queue advance as removeProtectedItem, without the reload.
        TransferDatabase.updateOverwrite(getActivity(), item._id, new DbCallback() {
            @Override
            public void onUpdateComplete(long result) {
                protectedList.remove(0);

                if (protectedList.size() > 0) {
                    showProtectedDialog();
                }
                else {

                    if (duplicatedList.size() > 0) {
                        showDuplicatedDialog();
                    }
                    else {
                        updateEmptyState();
                    }
                }
            }
        });
    }

    // endregion

    // region 외부로 연결

    public interface StatusChangeListener {
        /**
         * Called after each list load completes, once the adapter holds the new items.
         */
        void onChangeStatus();
    }

    // endregion

}
