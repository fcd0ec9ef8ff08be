/*
 * Serves as the upload entry screen. It lists device media categories from DeviceMediaLoader and
 * offers three sources: a camera photo, a camera video, and the system file picker. Camera and
 * picker results come back through onActivityResult, are resolved to a local file path and handed
 * to uploadFile. uploadFile builds an UploadTask aimed at either a share or a plain path taken
 * from the launching intent's extras, and opens the upload list when the task completes. A
 * TransferManager, registered in onResume and unregistered in onPause, refreshes the status icon
 * and message, and goToUploadList reads that same status to choose the list mode it opens. An
 * auto-upload toggle, shown only while auto upload is off, is applied by enableAutoUploadIfNeeded
 * when the user leaves for the upload list or the screen finishes.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.AsyncTaskLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import library.drive.common.base.worker.WorkerExecutor;
import library.drive.common.base.worker.WorkerListener;
import library.drive.common.app.transfer.status.receiver.TransferManager;
import library.drive.common.app.data.loader.DeviceMediaLoader;
import library.drive.common.app.analytics.Analytics;
import library.drive.common.app.analytics.LogScreen;
import library.drive.common.app.preference.AutoUploadSettings;
import library.drive.common.app.preference.UploadSettings;
import library.drive.common.app.preference.UploadSizeSettings;
import library.drive.common.app.task.upload.UploadTask;
import library.drive.common.app.util.DialogUtils;
import library.drive.common.app.util.PathUtils;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.database.TransferDatabase;
import com.naver.android.ndrive.transfer.autoupload.AutoUploadService;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.setting.SettingUploadSizeActivity;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

public class UploadGateActivity extends NDriveBaseActivity {
    /**
     * Request codes are dispatched in onActivityResult. REQUEST_UPLOAD_ALBUM has no case of its
     * own there and falls into the default branch, as does any other code.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 0;
    private static final int REQUEST_CAPTURE_VIDEO = 1;
    private static final int REQUEST_GET_CONTENT = 2;
    private static final int REQUEST_UPLOAD_ALBUM = 3;

    /**
     * Bundle key that carries capturedImagePath across instance-state save and restore, so a photo
     * taken while the activity was recreated can still be uploaded.
     */
    private static final String KEY_CAPTURE_OUTPUT_PATH = "capture_output_path";

    private static final LogScreen siteType = LogScreen.UPLOAD;

    private ListView listView;
    private LinearLayout autoUploadLayout;
    private ToggleButton autoUploadToggle;
    private ImageView statusIcon;
    private TextView statusMessage;

    /**
     * It is set before the camera starts because the image-capture result is not used to find the
     * file; onCaptureImageResult reads this field instead.
     */
    private String capturedImagePath; // 카메라 캡쳐로 찍고나오는 이미지의 경로를 저장해놓는다.

    private DeviceMediaAdapter adapter;

    private TransferManager transferManager;

    /**
     * Rebuilds the adapter from each delivered result. Because the listener unregisters itself,
     * each loader created in onResume feeds the list only once.
     */
    private Loader.OnLoadCompleteListener<List<DeviceMediaData>> loadCompleteListener = new Loader.OnLoadCompleteListener<List<DeviceMediaData>>() {
        @Override
        public void onLoadComplete(Loader<List<DeviceMediaData>> loader, List<DeviceMediaData> data) {
            loader.unregisterListener(this);
            adapter = new DeviceMediaAdapter(getApplicationContext(), data);
            listView.setAdapter(adapter);
        }
    };

    /**
     * Routes a tapped category by file type: 7 launches the file picker, 8 opens
     * UploadMediaActivity, and any other value opens UploadMediaAlbumActivity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            DeviceMediaData data = adapter.getItem(position);

            if (data == null) {
                return;
            }

            switch (data.getFileType()) {
                case 7:
                    launchFilePicker();
                    break;
                case 8:
                    openUploadMediaActivity(data);
                    break;
                default:
                    Intent intent = new Intent(UploadGateActivity.this, UploadMediaAlbumActivity.class);

                    intent.putExtra("file_type", data.getFileType());

                    Intent intentData = getIntent();

                    if (intentData != null) {
                        // putExtras runs after file_type is set, so a "file_type" extra in the
                        // launching intent replaces the item's own value. The copied extras also
                        // pass this screen's destination info to the next screen.
                        intent.putExtras(intentData);
                    }

                    startActivityForResult(intent, REQUEST_UPLOAD_ALBUM);
                    break;
            }
        }
    };

    /**
     * The auto-upload toggle only shows a toast when switched on; the setting itself is written
     * later by enableAutoUploadIfNeeded.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 사진찍기
            if (view.getId() == R.id.upload_gate_photo_button) {
                launchImageCapture();
            }
            // 동영상
            else if (view.getId() == R.id.upload_gate_video_button) {
                launchVideoCapture();
            }
            else if (view.getId() == R.id.upload_gate_goto_upload_list_layout) {
                goToUploadList();
            }
            else if (view.getId() == R.id.upload_gate_set_auto_upload_button) {
                if (autoUploadToggle.isChecked()) {
                    String message = getApplicationContext().getString(R.string.upload_gate_set_auto_upload_message);
                    showShortToast(message);
                }
            }
            else if (view.getId() == R.id.actionbar_close_button) {
                finish();
            }
        }
    };


    /**
     * Builds the destination from the launching intent, and a missing or empty fetch_path becomes
     * the root "/". Share info is used only when share_no is positive and owner_id names an
     * account other than the logged-in one. For example, share_no 5 with owner_id equal to the
     * login id falls back to setDstResource(fetchPath).
     */
    private void uploadFile(String srcFilePath) {
        Intent intent = getIntent();
        String fetchPath = intent.getStringExtra("fetch_path");

        if (StringUtils.isEmpty(fetchPath)) {
            fetchPath = "/";
        }

        long shareNo = intent.getLongExtra("share_no", 0);
        String ownerId = intent.getStringExtra("owner_id");
        long ownerIdx = intent.getLongExtra("owner_idx", 0);
        int ownerIdc = intent.getIntExtra("owner_idc", 0);
        String shareName = intent.getStringExtra("share_name");

        DeviceMediaData deviceMediaData = new DeviceMediaData();
        deviceMediaData.setData(srcFilePath);

        ArrayList<DeviceMediaData> filelist = new ArrayList<DeviceMediaData>();
        filelist.add(deviceMediaData);

        UploadTask uploadTask = new UploadTask(this, filelist);

        if (shareNo > 0 && isOtherAccount(ownerId)) {
            uploadTask.setShareInfo(fetchPath, shareNo, ownerId, ownerIdx, ownerIdc, shareName);
        } else {
            uploadTask.setDstResource(fetchPath);
        }

        // When the task completes, the screen moves to the upload list, unless it is already
        // finishing.
        uploadTask.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                if(!isFinishing()) {
                    goToUploadList();
                }
            }
        });

        // The task goes to the shared WorkerExecutor instance; only the listener above ties the
        // task's end back to this screen.
        WorkerExecutor.getInstance().executeWorker(uploadTask);
    }

    /**
     * Counts the rows of the fail list for the given list type. A null cursor counts as zero, and
     * the cursor is closed before the count is returned.
     */
    private int getFailCount(final int listType) {
        Cursor cursor = TransferDatabase.selectFailList(this, listType);

        if (cursor == null) {
            return 0;
        }

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private void setupActionBar() {
        ActionBarHelper.initialize(this, clickListener);

        ActionBarHelper.setCustomView(R.layout.actionbar_normal_with_close_title_layout);
        ActionBarHelper.setTitleText(R.string.transfer_upload);

    }

    /**
     * The guard keeps a second manager from being created. Only onChangeStatus acts: the status,
     * start and done actions all refresh the status area, while null and any other action are
     * ignored.
     */
    private void setupTransferReceiver() {
        if (transferManager != null) {
            return;
        }
        transferManager = new TransferManager(this, new TransferManager.TransferStatusListener() {

            @Override
            public void onProgress(long transferType, long tid, long progress) {

            }

            @Override
            public void onChangeStatus(long transferType, @Nullable String action) {
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "com.naver.android.ndrive.ACTION_TRANSFER_STATUS":
                    case "com.naver.android.ndrive.ACTION_TRANSFER_START":
                    case "com.naver.android.ndrive.ACTION_TRANSFER_DONE":
                        updateUploadStatus();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(long transferType, int errorCode) {

            }

            @Override
            public void onSuccess(long transferType, long resultParam) {

            }
        });
    }

    /**
     * An empty owner id is treated as the user's own account, so uploadFile uses the plain
     * destination path.
     */
    private boolean isOtherAccount(String ownerId) {
        if (StringUtils.isEmpty(ownerId)) {
            return false;
        }

        return !StringUtils.equals(LoginManager.getInstance().getLoginId(), ownerId);
    }

    private void initViews() {
        ViewGroup gotoUploadList = (ViewGroup) findViewById(R.id.upload_gate_goto_upload_list_layout);
        gotoUploadList.setOnClickListener(clickListener);

        listView = (ListView) findViewById(R.id.upload_gate_listview);
        listView.setOnItemClickListener(itemClickListener);


        // The toggle mirrors the saved setting. When auto upload is already on, the row is hidden
        // and the toggle gets no listener, and enableAutoUploadIfNeeded's visibility check then
        // keeps it from rewriting the settings.
        boolean isAutoUploadOn = false;
        if (AutoUploadSettings.getInstance(this).getAutoUpload()) {
            isAutoUploadOn = true;
        }

        autoUploadToggle = (ToggleButton) findViewById(R.id.upload_gate_set_auto_upload_button);
        autoUploadToggle.setChecked(isAutoUploadOn);

        autoUploadLayout = (LinearLayout) findViewById(R.id.upload_gate_set_auto_upload_layout);

        if (isAutoUploadOn) {
            autoUploadLayout.setVisibility(View.GONE);
        } else {
            autoUploadToggle.setOnClickListener(clickListener);
            autoUploadLayout.setVisibility(View.VISIBLE);
        }

        ImageButton photoButton = (ImageButton) findViewById(R.id.upload_gate_photo_button);
        photoButton.setOnClickListener(clickListener);

        ImageButton videoButton = (ImageButton) findViewById(R.id.upload_gate_video_button);
        videoButton.setOnClickListener(clickListener);

        statusIcon = (ImageView) findViewById(R.id.upload_status_icon);
        statusMessage = (TextView) findViewById(R.id.upload_status_message);
    }

    private boolean isUploadPaused() {
        // Counts as paused if either the auto pause flag or the manual pause flag is set.
        return UploadSettings.getInstance(this).isPauseAutoUpload() || UploadSettings.getInstance(this).isPauseUpload();
    }

    /**
     * Uploads the file at capturedImagePath, set in launchImageCapture or restored from saved
     * state; the returned intent is not read.
     */
    private void onCaptureImageResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) { // 카메라 정상종료는 OK를 불러옴
            uploadFile(capturedImagePath);
        }
    }

    private void onCaptureVideoResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) { // 정상종료는 OK를 불러옴

            // Video capture is launched without EXTRA_OUTPUT, so the recorded file's location
            // comes only from the returned Uri.
            Uri outputFileUri = data.getData();

            if (outputFileUri != null) {
                String absolutePath = PathUtils.getAbsolutePath(getApplicationContext(), outputFileUri);
                Logger.d("absolutePath == " + absolutePath);
                uploadFile(absolutePath);
            }
        }
    }

    private void onGetContentResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) { // 정상종료는 OK를 불러옴
            Uri selectedFileUri = data.getData();

            if (selectedFileUri != null) {
                String absolutePath = PathUtils.getAbsolutePath(getApplicationContext(), selectedFileUri);
                // When PathUtils.getAbsolutePath yields null, PathUtils.getPath is tried instead;
                // whichever value results goes to uploadFile.
                if (absolutePath == null) {
                    absolutePath = PathUtils.getPath(getApplicationContext(), selectedFileUri);
                }

                Logger.d("absolutePath == %s", absolutePath);
                uploadFile(absolutePath);
            }
        }
    }

    /**
     * On the upload-size-changed dialog, only the negative button does something: it opens the
     * upload size setting screen. Every other dialog type is handled by the base class.
     */
    @Override
    public void onDialogClick(DialogType type, int buttonType) {
        switch (type) {
            case UploadSizeChanged:
                if (buttonType == type.getNegativeBtn()) {
                    SettingUploadSizeActivity.startActivity(this);
                }
                break;
            default:
                super.onDialogClick(type, buttonType);
                break;
        }
    }

    /**
     * Acts only when the toggle row is visible, meaning auto upload was off at initViews, and the
     * user has checked the toggle. It then saves the setting with the current time as the start
     * date and start type 301, calls the DialogUtils helpers and launches AutoUploadService. It is
     * called from startUploadListActivity and from onPause while finishing, so the choice applies
     * either way the user leaves.
     */
    private void enableAutoUploadIfNeeded() {
        if (autoUploadLayout.getVisibility() == View.VISIBLE && autoUploadToggle.isChecked()) {
            AutoUploadSettings.getInstance(this).setAutoUpload(true);
            AutoUploadSettings.getInstance(this).setAutoUploadStartDate(System.currentTimeMillis());
            AutoUploadSettings.getInstance(this).setAutoUploadStartDateType(301);
            DialogUtils.setTransferStatus(getApplicationContext());
            DialogUtils.requestSetAutoUploadStatus(getApplicationContext());
            DialogUtils.printAutoUploadPrefInNelo(getApplicationContext());
            AutoUploadService.launch(getApplicationContext());
            //TODO 자동 업로드 설정 하고 에러 났을대 처리 필요
        }
    }


    private void openUploadMediaActivity(DeviceMediaData data) {
        Intent intent = new Intent(this, UploadMediaActivity.class);

        intent.putExtra("file_type", data.getFileType());
        intent.putExtra("display_name", data.getName());

        if (getIntent() != null) {
            intent.putExtras(getIntent());
        }

        startActivityForResult(intent, REQUEST_UPLOAD_ALBUM);
    }

    /**
     * The output file is created and its path recorded before launch, so the result handler knows
     * what to upload. With no camera app a NoLinkApp dialog is shown; any other exception, such as
     * one from creating the file, is only logged and nothing is launched.
     */
    private void launchImageCapture() {
        try {
            File outputFile = PathUtils.getOutputMediaFile(getApplicationContext(), "image");
            Uri outputUri = PathUtils.getUriFromFile(this, outputFile);

            capturedImagePath = outputFile.getAbsolutePath();

            Intent intentCaptureImage = new Intent();
            intentCaptureImage.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intentCaptureImage.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

            // 카메라 기능을 이용합니다.
            startActivityForResult(intentCaptureImage, REQUEST_CAPTURE_IMAGE);
        } catch (ActivityNotFoundException e) {
            showDialog(DialogType.NoLinkApp);
        } catch (Exception e) {
            Logger.d(e, e.toString());
        }
    }

    private void launchVideoCapture() {
        try {
            Intent intentCaptureVideo = new Intent();
            intentCaptureVideo.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            // 카메라 기능을 이용합니다.
            startActivityForResult(intentCaptureVideo, REQUEST_CAPTURE_VIDEO);
        } catch (ActivityNotFoundException e) {
            showDialog(DialogType.NoLinkApp);
        } catch (Exception e) {
            Logger.d(e, e.toString());
        }
    }

    /**
     * Any exception here, including a missing picker, is logged and shown as the NoLinkApp dialog.
     */
    private void launchFilePicker() {
        try {
            Intent intentGetFile = new Intent(Intent.ACTION_GET_CONTENT);
            intentGetFile.addCategory(Intent.CATEGORY_OPENABLE);
            intentGetFile.setType("*/*");
            startActivityForResult(Intent.createChooser(intentGetFile, getString(R.string.outside_explorer_chooser_title)), REQUEST_GET_CONTENT);
        } catch (Exception e) {
            Logger.d(e, e.toString());
            showDialog(DialogType.NoLinkApp);
        }
    }

    /**
     * Chooses the list mode in priority order, falling back to mode 2. With no manager or a hidden
     * status message, mode 2 opens at once.
     */
    private void goToUploadList() {

        if(transferManager == null) {
            startUploadListActivity(2);
            return;
        }
        /* 화면에 업로드 관련 메시지가 없으면 업로드 내역이 없는 경우임*/
        if(statusMessage.getVisibility() != View.VISIBLE){
            startUploadListActivity(2);
            return;
        }

        // While nothing is paused, remaining manual uploads pick mode 2 and then remaining auto
        // uploads pick mode 3. For example, manual remaining 0 and auto remaining 4 opens mode 3.
        if(isUploadPaused() == false){
            if (transferManager.getUploadManualReceiveInfo().getRemainCount() > 0) {
                startUploadListActivity(2);
                return;
            }

            if (transferManager.getUploadAutoReceiveInfo().getRemainCount() > 0) {
                startUploadListActivity(3);
                return;
            }
        }

        // Otherwise the pause flags decide: a manual pause gives mode 2, then an auto pause gives
        // mode 3.
        if (UploadSettings.getInstance(this).isPauseUpload()) {
            startUploadListActivity(2);
            return;
        }

        if (UploadSettings.getInstance(this).isPauseAutoUpload()) {
            startUploadListActivity(3);
            return;
        }

        // Then failures decide: rows in fail list 2 give mode 2, and rows in fail list 3 give mode
        // 3.
        int manualFailCount = getFailCount(2);
        if (manualFailCount > 0) {
            startUploadListActivity(2);
            return;
        }

        int autoFailCount = getFailCount(3);
        if (autoFailCount > 0) {
            startUploadListActivity(3);
            return;
        }

        startUploadListActivity(2);
    }

    /**
     * Applies any pending auto-upload choice before leaving. CLEAR_TOP with SINGLE_TOP reuses an
     * existing UploadListActivity in the task instead of stacking another, and the chosen mode
     * travels as "upload_list_init_mode".
     */
    private void startUploadListActivity(int initMode){
        enableAutoUploadIfNeeded();
        Intent intent = new Intent(this, UploadListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("upload_list_init_mode", initMode);
        startActivity(intent);
    }


    /**
     * Priority order: remaining uploads while not paused show "uploading" in the brand color. Any
     * pause shows "paused", even with items left. Otherwise any row in fail list 2 or 3 shows
     * "failed". If none of these apply, both views are hidden, which goToUploadList reads as
     * having no upload history.
     */
    private void updateUploadStatus() {
        statusIcon.setVisibility(View.VISIBLE);
        statusMessage.setVisibility(View.VISIBLE);

        if (transferManager.getUploadReceiveInfo().getRemainCount() > 0 && !isUploadPaused()) {
            statusIcon.setImageResource(R.drawable.icon_upload_ing);
            statusMessage.setText(R.string.transfer_uploading);
            statusMessage.setTextColor(getColor(R.color.cloud_brand_color));
            return;
        } else if (isUploadPaused()) {
            statusIcon.setImageResource(R.drawable.icon_upload_error);
            statusMessage.setText(R.string.transfer_status_pause);
            statusMessage.setTextColor(getColor(R.color.transfer_all_status_failed_text_color));
            return;
        }

        if (getFailCount(2) > 0 || getFailCount(3) > 0) {
            statusIcon.setImageResource(R.drawable.icon_upload_error);
            statusMessage.setText(R.string.transfer_fail);
            statusMessage.setTextColor(getColor(R.color.transfer_all_status_failed_text_color));
            return;
        }

        statusIcon.setVisibility(View.GONE);
        statusMessage.setVisibility(View.GONE);
    }


    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * Capture and picker codes go to their own handlers. Any other code returning RESULT_OK passes
     * the result, with its data if present, on to this activity's caller and finishes. Results
     * that are not OK leave this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("onActivityResult requestCode == " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                onCaptureImageResult(resultCode, data);
                break;
            case REQUEST_CAPTURE_VIDEO:
                onCaptureVideoResult(resultCode, data);
                break;
            case REQUEST_GET_CONTENT:
                onGetContentResult(resultCode, data);
                break;
            default:
                // REQUEST_UPLOAD_ALBUM 등에서 처리한 결과를 반환하는 경우
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        setResult(resultCode);
                    } else {
                        setResult(resultCode, data);
                    }

                    finish();
                }

                break;
        }
    }

    /**
     * Views are bound before the transfer manager is created, and the manager is created once here
     * so that onResume and onPause can register and unregister it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_gate_activity);
        initViews();
        setupActionBar();
        setupTransferReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving through finish applies the toggle choice even if the user never opened the
        // upload list.
        if (isFinishing()) {
            enableAutoUploadIfNeeded();
        }

        // Unregistered on every pause, paired with the registration in onResume.
        transferManager.unregisterTransferReceiver();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the captured photo path after recreation; an empty value is skipped, leaving
        // the current field unchanged.
        Object filePath = savedInstanceState.get(KEY_CAPTURE_OUTPUT_PATH);
        if (StringUtils.isNotEmpty((String) filePath)) {
            capturedImagePath = (String) filePath;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.site(siteType);

        // A new loader on every resume reloads the category list, so changes made while the user
        // was away show up.
        AsyncTaskLoader<List<DeviceMediaData>> loader = new DeviceMediaLoader(getApplicationContext(), 6, null);
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();

        transferManager.registerTransferReceiver();

        // The flag is marked as shown before the dialog appears, so the notice is not repeated on
        // later resumes.
        if (UploadSizeSettings.getInstance(getApplicationContext()).shouldShowUploadSizeChanged()) {
            UploadSizeSettings.getInstance(getApplicationContext()).setUploadSizeChangedIsShown();

            showDialog(DialogType.UploadSizeChanged);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The path is saved only once a capture has set it.
        if (capturedImagePath != null) {
            outState.putString(KEY_CAPTURE_OUTPUT_PATH, capturedImagePath);
        }
    }
}
