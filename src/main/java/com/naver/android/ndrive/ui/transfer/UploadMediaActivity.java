/*
 * Lets the user pick device media, choose a destination folder and queue the selection for upload.
 * onCreate binds the views, sets up the action bar, adds one selection fragment chosen by the
 * "file_type" extra, and then reads the destination from the launch intent. FindFolderActivity can
 * replace the destination through onActivityResult. The up button hands the checked items to
 * DeviceMediaUploadTask on WorkManager; once that completes, UploadListActivity is opened. An OK
 * result from that screen is passed back to this activity's caller, and this activity then
 * finishes. Selection callbacks from the fragment keep the up button, title, count and check-all
 * control in step.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.drive.base.core.worker.WorkListener;
import app.drive.base.core.worker.WorkManager;
import app.drive.base.module.data.fetcher.FetcherManager;
import app.drive.base.module.stats.Analytics;
import app.drive.base.module.stats.LogScreen;
import app.drive.base.module.transfer.upload.DeviceMediaUploadTask;
import app.drive.base.module.util.DialogUtils;
import app.drive.base.module.util.FolderIconUtils;
import app.drive.base.module.util.PathUtils;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.dialog.UploadChangeTransferOrderDialog;
import com.naver.android.ndrive.ui.photo.device.DeviceMediaFragment;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

public class UploadMediaActivity extends NDriveBaseActivity implements MediaSelectFragment.SelectionListener {

    /**
     * Request code for FindFolderActivity. onActivityResult treats every other code, including
     * uploadListRequestCode, as the upload-list result.
     */
    private static final int folderRequestCode = 100;
    private static final int uploadListRequestCode = 3;
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.upload_media_folder_change_layout) {
                openFolderPicker();
            } else if (v.getId() == R.id.upload_media_up_button) {
                startUploadWithNetworkCheck();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                // The fragment receives the state the helper reports, then the helper is set to
                // that same value. The up button and title are refreshed afterwards.
                if (currentFragment != null) {
                    currentFragment.onAllItemChecked(actionBarHelper.isAllChecked());
                }
                actionBarHelper.setAllCheck(actionBarHelper.isAllChecked());
                updateSelectionState();
            } else if (v.getId() == R.id.actionbar_back_button) {
                finish();
            } else if (v.getId() == R.id.tvTransferOrder) {
                showChangeTransferOrderDialog();
            }
        }
    };

    private ImageView folderIcon;
    private TextView folderTextView;
    private Button upButton;

    /**
     * Destination folder state, first taken from the launch intent and then replaced as a whole by
     * a folder-picker result. A null folderType means uploads go to "/" with no share info.
     */
    private FetcherManager.FetchType folderType;
    private String resourceKey;
    private String fetchPath;
    private String shareName;
    private long shareNo;
    private String ownerId;
    private long ownerIdx;
    private int ownerIdc;
    private String ownerName;
    private String ownership;

    private TextView transferOrderView;

    /**
     * Stays null when "file_type" is not 1, 2, 3 or 8. Upload and selection updates then return
     * early.
     */
    private MediaSelectFragment currentFragment;

    private void startUploadWithNetworkCheck() {
        if (DialogUtils.isNetworkAvailable(getApplicationContext())) {
            uploadCheckedItems();
        } else {
            // The dialog's click handler retries the upload whichever button is pressed.
            DialogUtils.showDeviceNetworkStatusDialog(this, false, this::retryUploadAfterNetworkDialog);
        }
    }

    private void openFolderPicker() {
        Intent intent = new Intent(this, FindFolderActivity.class);
        intent.putExtra("item_type", folderType);
        intent.putExtra("extraResourceKey", resourceKey);
        intent.putExtra("fetch_path", fetchPath);
        intent.putExtra("owner_id", ownerId);
        intent.putExtra("owner_idx", ownerIdx);
        intent.putExtra("owner_idc", ownerIdc);
        intent.putExtra("owner_name", ownerName);
        intent.putExtra("ownership", ownership);
        intent.putExtra("share_no", shareNo);
        // share_name is only added when known, so the picker sees it as absent rather than null.
        if (shareName != null) {
            intent.putExtra("share_name", shareName);
        }
        startActivityForResult(intent, folderRequestCode);
    }

    private void uploadCheckedItems() {
        if (currentFragment == null) {
            return;
        }
        ArrayList<DeviceMediaData> items = currentFragment.getCheckedItem();
        // Having nothing checked is a silent no-op; no progress is shown and no task is started.
        if (items == null || items.size() <= 0) {
            return;
        }

        showProgress();

        DeviceMediaUploadTask uploadTask = new DeviceMediaUploadTask(this, items);
        // Without a folder type the upload targets the root path and carries no share info.
        // Otherwise fetchPath is both the destination and the share path.
        if (folderType == null) {
            uploadTask.setDstResource("/");
        } else {
            uploadTask.setDstResource(fetchPath);
            uploadTask.setShareInfo(fetchPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName);
        }
        uploadTask.setListener(new WorkListener() {
            @Override
            public void onCompleted() {
                // The task can finish after the user has left. Skipping then avoids touching the
                // views and starting a new screen from a finishing activity.
                if (isFinishing()) {
                    return;
                }
                hideProgress();

                // Clears the selection before opening the upload list, so returning here does not
                // resend the same items.
                currentFragment.onAllItemChecked(false);

                openUploadList();
            }
        });
        WorkManager.getInstance().executeWorker(uploadTask);
    }

    private void setupActionBar() {
        actionBarHelper.initialize(this, clickListener);
        actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_back_title_checkall_layout);
        // The launch "display_name" is also the fallback title used by setActionBarTitle when
        // nothing is checked.
        actionBarHelper.setTitleText(getIntent().getStringExtra("display_name"));
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit, null));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        folderType = (FetcherManager.FetchType) intent.getSerializableExtra("item_type");
        resourceKey = intent.getStringExtra("extraResourceKey");

        fetchPath = intent.getStringExtra("fetch_path");

        shareNo = intent.getLongExtra("share_no", 0);
        shareName = intent.getStringExtra("share_name");
        ownerId = intent.getStringExtra("owner_id");
        ownerIdx = intent.getLongExtra("owner_idx", 0);
        ownerIdc = intent.getIntExtra("owner_idc", 0);

        // My-only and photo folders show their last path segment. For other types, the root "/"
        // shows shareName instead, since the root has no segment of its own. The result handler
        // treats only MY_ONLY_FOLDER this way.
        if (folderType == FetcherManager.FetchType.MY_ONLY_FOLDER || folderType == FetcherManager.FetchType.PHOTO_FOLDER) {
            folderTextView.setText( PathUtils.getLastPath(getApplicationContext(), fetchPath) );
        } else {
            if( "/".equals(fetchPath) ) {
                folderTextView.setText( shareName );
            } else {
                folderTextView.setText( PathUtils.getLastPath(getApplicationContext(), fetchPath) );
            }
        }
        folderIcon.setImageResource(FolderIconUtils.getFolderIconResourceId(folderType, fetchPath));
    }

    private void addMediaFragment() {
        // Defaults to 1 when absent. Types 1 and 2 share FileMediaFragment, 3 uses albums and 8
        // uses device media.
        int mediaType =  getIntent().getIntExtra("file_type", 1);
        switch (mediaType) {
            case 1:
            case 2: {
                FileMediaFragment fragment = FileMediaFragment.newInstance();
                currentFragment = fragment;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.upload_media_fragment_layout, fragment);
                fragmentTransaction.commit();
            }
                break;
            case 3: {
                AlbumMediaFragment fragment = AlbumMediaFragment.newInstance();
                currentFragment = fragment;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.upload_media_fragment_layout, fragment);
                fragmentTransaction.commit();
            }
                break;
            case 8: {
                DeviceMediaFragment fragment = DeviceMediaFragment.newInstance();
                currentFragment = fragment;
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.upload_media_fragment_layout, fragment);
                fragmentTransaction.commit();
            }
                break;
        }
    }

    private void bindViews() {
        folderIcon = findViewById(R.id.current_folder_icon);
        folderTextView = findViewById(R.id.upload_media_folder_text);
        Button findFolderButton = findViewById(R.id.upload_media_folder_change_layout);
        findFolderButton.setOnClickListener(clickListener);

        upButton = findViewById(R.id.upload_media_up_button);
        // Enabled before any selection is known. updateSelectionState turns it off once the
        // fragment reports its checked items.
        upButton.setEnabled(true);
        upButton.setOnClickListener(clickListener);

        transferOrderView = findViewById(R.id.tvTransferOrder);
        transferOrderView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_media_activity);

        // Views are bound before readIntentExtras, which writes into folderTextView and
        // folderIcon.
        bindViews();

        setupActionBar();

        addMediaFragment();

        readIntentExtras();
    }

    private void retryUploadAfterNetworkDialog(DialogInterface dialog, int which) {
        uploadCheckedItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data updates the destination. A cancelled or empty result keeps
        // the previous folder.
        if (requestCode == folderRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    folderType = (FetcherManager.FetchType) data.getSerializableExtra("item_type");
                    resourceKey = data.getStringExtra("extraResourceKey");
                    fetchPath = data.getStringExtra("fetch_path");
                    shareNo = data.getLongExtra("share_no", 0);
                    ownerId = data.getStringExtra("owner_id");
                    ownerIdx = data.getLongExtra("owner_idx", 0);
                    ownerIdc = data.getIntExtra("owner_idc", 0);
                    ownerName = data.getStringExtra("owner_name");
                    ownership = data.getStringExtra("ownership");
                    shareName = data.getStringExtra("share_name");
                    if (folderType == FetcherManager.FetchType.MY_ONLY_FOLDER) {
                        folderTextView.setText( PathUtils.getLastPath(getApplicationContext(), fetchPath) );
                    } else {
                        if( "/".equals(fetchPath) ) {
                            folderTextView.setText( shareName );
                        } else {
                            folderTextView.setText( PathUtils.getLastPath(getApplicationContext(), fetchPath) );
                        }
                    }
                    folderIcon.setImageResource(FolderIconUtils.getFolderIconResourceId(folderType, fetchPath));
                }
            }
        } else {
            // An OK result from the upload list is forwarded to this activity's caller, with its
            // data if any, and this screen finishes. Other results leave the user here.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    setResult(resultCode);
                } else {
                    setResult(resultCode, data);
                }
                finish();
            }
        }
    }

    private void updateSelectionState() {
        if (currentFragment == null) {
            return;
        }
        ArrayList<DeviceMediaData> items = currentFragment.getCheckedItem();
        // The up button is enabled only when at least one item is checked. An empty or null list
        // disables it.
        if(items != null && items.size() > 0) {
            upButton.setEnabled(true);
        }else{
            upButton.setEnabled(false);
        }
        setActionBarTitle();
    }

    @Override
    public void onSelectedCountChanged(int selectedCount, int totalCount) {
        // With 0 selected out of 0 total the check-all flag is set. setActionBarTitle then
        // disables the control because the fragment has no items.
        actionBarHelper.setAllCheck(selectedCount == totalCount);
        updateSelectionState();
    }

    public void setActionBarTitle() {

        // Assumes currentFragment is set. updateSelectionState, the only caller in this class,
        // checks it first.
        final int checkedCount = currentFragment.getCheckedItem().size();

        final String oldTitle = getIntent().getStringExtra("display_name");
        // For example, 3 checked items show the count title with count 3. With 0 checked the title
        // reverts to display_name and the count is set to 0.
        final String nextTitle = (checkedCount > 0) ?
                getString(R.string.folder_gnb_edit_title_with_count) : oldTitle;

        actionBarHelper.setTitleText(nextTitle);
        actionBarHelper.setCountText(checkedCount);

        final boolean hasItems = currentFragment.getItemCount() > 0;
        actionBarHelper.enableAllCheck(hasItems);
    }

    private void openUploadList() {
        Intent intent = new Intent(this, UploadListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing UploadListActivity in the task instead of
        // stacking a second one. Activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Started for a result so that onActivityResult can forward the list's OK result and close
        // this screen.
        startActivityForResult(intent, uploadListRequestCode);
    }

    private void showChangeTransferOrderDialog() {
        UploadChangeTransferOrderDialog transferOrderDialog = UploadChangeTransferOrderDialog.newInstance();
        transferOrderDialog.showDialog(this, transferOrderDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen view is logged only for the device-media fragment. Other fragment types log
        // nothing here.
        if (currentFragment instanceof DeviceMediaFragment) {
            Analytics.site(LogScreen.UPLOAD_ALL_PHOTO_VIDEO);
        }
    }

    @Override
    public void onLoadComplete() {
        // Called once the fragment has loaded its items, so the button state and title reflect the
        // initial selection and item count.
        updateSelectionState();
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }
}
