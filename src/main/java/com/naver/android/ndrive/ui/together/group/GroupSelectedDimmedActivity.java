/*
 * Screen shown over a dimmed background once a group has been chosen to receive photos. It reads
 * the group and upload target from the launch intent, shows the group image and name, and creates
 * a GroupUploadPresenter that reports back through the GroupSelectedView methods. When the
 * presenter finishes its base work, onBaseWorkDone picks one kind of add request from what the
 * shared PhotoAddManager selection holds. Upload state changes come in through UploadStateRegistry
 * and are passed on to the presenter. Failure and duplicate dialogs can send the user to the
 * manual upload transfer list. The screen closes on resume once the shared selection has been
 * emptied.
 */
package com.naver.android.ndrive.ui.together.group;

import uploadinfo.UploadCountInfo;
import uploadinfo.UploadState;

import transformation.BitmapPoolTransformation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.manager.TransferManager;
import com.naver.android.ndrive.transfer.worker.UploadStateRegistry;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoViewType;
import com.naver.android.ndrive.ui.together.TogetherListActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.ui.transfer.list.TransferListActivity;
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType;

import uploaditem.PhotoItem;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * 그룹 선택 Activity(Dimmed Theme 적용)
 */
public class GroupSelectedDimmedActivity extends NDriveBaseActivity implements GroupSelectedView {

    private static final String TAG = GroupSelectedDimmedActivity.class.getSimpleName();
    /**
     * Intent extra keys read back in initData; the six-argument launcher never sets save path or
     * resource key, so those arrive null and the resource key falls back to "root".
     */
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_TITLE = "title"; //포토앨범 제목으로 사용됨.
    public static final String EXTRA_SAVE_PATH = "save_path";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_RESOURCE_KEY = "resource_key";

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.img) ImageView img;
    @BindView(R.id.group_name_view) TextView groupNameView;
    @BindView(R.id.description_view) TextView descriptionView;
    @BindView(R.id.direct_btn) TextView directBtn;

    /**
     * Copied from the intent in initData; a groupId of 0 is the missing-extra default and disables
     * the go button.
     */
    String url = null;
    String groupName = null;
    String title = null;
    String savePath = null;
    String resourceKey = null;
    boolean fromNotification = false;
    int groupId = 0;

    /**
     * Built at the end of initData, so it exists before the upload callbacks are registered and
     * before any dialog click reaches it.
     */
    GroupUploadPresenter presenter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen; the fromNotification
     * flag changes how back and close behave.
     */
    public static void startActivity(Context context, int groupId, String url, String groupName, String title, boolean fromNotification) {
        Intent intent = new Intent(context, GroupSelectedDimmedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int groupId, String url, String groupName, String title, String savePath, String resourceKey) {
        Intent intent = new Intent(context, GroupSelectedDimmedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SAVE_PATH, savePath);
        intent.putExtra(EXTRA_RESOURCE_KEY, resourceKey);
        // This launcher sets fromNotification to false explicitly, so back and close use the
        // normal behaviour.
        intent.putExtra(EXTRA_FROM_NOTIFICATION, false);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When launched from a notification, back opens the main tab on the file view instead of
        // running the default back handling.
        if (fromNotification) {
            startActivity(MainTabActivity.createIntent(this, PhotoViewType.FILE));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_selected_dimmed);
        ButterKnife.bind(this);

        // initData must run before initView, because the views read url and groupName from fields
        // that initData fills.
        initData();
        initActionbar();
        initView();

        // Registers this activity with three callbacks: a per-state handler, a state handler that
        // does nothing, and a check of the overall failure count.
        UploadStateRegistry.registerUploadStateChange(
                this,
                this::handleUploadState,
                GroupSelectedDimmedActivity::ignoreUploadState,
                this::checkUploadFailures
        );
    }

    /**
     * Any status other than COMPLETE, or FAILED with that one error code, is ignored; null is
     * returned to satisfy the Kotlin Unit return type.
     */
    private Unit handleUploadState(@NotNull UploadState state) {
        int status = state.getStatus();
        // The status is an int compared with enum ordinals, so reordering the UploadStatus
        // constants would change which branch matches.
        if (status == PhotoItem.UploadStatus.COMPLETE.ordinal()) {
            presenter.uploadSuccess(state.getResourceNo());
        } else if (status == PhotoItem.UploadStatus.FAILED.ordinal() && state.getErrorCode() == 1009) { // 중복 파일
            presenter.duplicateUpload(state.getFileId());
        }
        return null;
    }

    private static Unit ignoreUploadState(@NotNull UploadState state) {
        return null;
    }

    /**
     * Reads the current value of the transfer manager's count flow; any positive fail count shows
     * the upload-error dialog, and clicking that dialog leads to the manual upload list.
     */
    private Unit checkUploadFailures() {
        UploadCountInfo countInfo = TransferManager.INSTANCE.getCountInfoFlow().getValue();
        final int currentFailCount = countInfo.getCurrentFailCount();
        if (currentFailCount > 0) {  // 업로드중인 내역 실패 시 Dialog Show
            showDialog(DialogType.TogetherDevicePhotoUploadError);
        }
        return null;
    }

    /**
     * Same branching as onBackPressed, except the non-notification path calls finish directly.
     */
    private void onCloseClicked(View view) {
        if (fromNotification) {
            startActivity(MainTabActivity.createIntent(this, PhotoViewType.FILE));
        } else {
            finish();
        }
    }

    @OnClick(R.id.go_btn)
    public void onDirect_go_btn() {
        // No navigation when the group id extra was absent and stayed 0.
        if (groupId != 0) {
            TogetherListActivity.startActivity(this, groupId, url, groupName);
        }
    }

    @Override
    public void onDialogClick(DialogType dialogType, int positiveBtn) {
        // The error dialog always leads to manual upload. In the duplicate dialog the positive
        // button also leads there, and any other button asks the presenter to upload the duplicate
        // files. Every other dialog type goes to the base class.
        switch (dialogType) {
            case TogetherDevicePhotoUploadError: // 업로드 실패
                goToManualUpload();
                break;
            case TogetherDevicePhotoUploadDuplicate:
                if (positiveBtn == DialogType.TogetherDevicePhotoUploadDuplicate.getPositiveBtn()) {
                    goToManualUpload();
                } else {
                    presenter.uploadDuplicateFiles();
                }
                break;
            default:
                super.onDialogClick(dialogType, positiveBtn);
                break;
        }
    }

    /**
     * Empties the shared PhotoAddManager selection, opens the transfer list in manual-upload mode,
     * and then closes this screen.
     */
    private void goToManualUpload() {
        PhotoAddManager.getInstance().clearAll();
        startActivity(TransferListActivity.createIntent(GroupSelectedDimmedActivity.this, TransferListType.MANUAL_UPLOAD));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once showDesc or goToManualUpload has emptied the shared selection, coming back to this
        // screen closes it instead of showing stale content.
        if (!PhotoAddManager.getInstance().isContainData()) {
            finish();
            return;
        }
    }


    private void initActionbar(){
        // ARGB value: black with alpha 0xBF, about 75% opaque.
        setStatusBarColor(0xBF000000);
        ActionbarController actionBarHelper = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionBarHelper.setLeftButton(ActionbarMenuType.CLOSE, this::onCloseClicked);
        actionBarHelper.setCustomColor(ContextCompat.getColor(this, R.color.together_empty_bg), Color.WHITE, Color.WHITE);
    }

    /**
     * finish only schedules closing, so the rest of this method still runs after a finish call. An
     * empty or null resource key becomes "root". A missing url or group name marks the screen to
     * close.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        groupId = intent.getIntExtra(EXTRA_GROUP_ID, 0);
        url = intent.getStringExtra(EXTRA_URL);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        title = intent.getStringExtra(EXTRA_TITLE);
        savePath = intent.getStringExtra(EXTRA_SAVE_PATH);
        resourceKey = intent.getStringExtra(EXTRA_RESOURCE_KEY);

        if (StringUtils.isEmpty(resourceKey)) {
            resourceKey = "root";
        }

        // fromNotification keeps its false default unless the extra is present; both launchers set
        // it.
        if (intent.hasExtra(EXTRA_FROM_NOTIFICATION)) {
            fromNotification = intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
        }

        if (url == null || groupName == null) {
            finish();
        }

        // The activity is passed twice, once as the context and once as the view the presenter
        // reports to.
        presenter = new GroupUploadPresenter(this, this, groupId, savePath, title, resourceKey);
    }

    private void initView() {
        // Glide loads the group image URL through a BitmapPoolTransformation backed by Glide's
        // shared bitmap pool.
        Glide.with(this)
                .load(url)
                .transform(new BitmapPoolTransformation(Glide.get(this).getBitmapPool()))
                .into(img);
        groupNameView.setText(groupName);
        directBtn.setText(groupName);
    }

    @Override
    public void showProgressView() {
        showProgress();
    }

    @Override
    public void hideProgressView() {
        hideProgress();
    }

    /**
     * The first matching condition wins. Example: no album info, one album in the list, owner
     * group 0, and three device items, so uploadMakeFolder runs. With an owner group set and zero
     * images, requestAddTogetherFile runs instead. With nothing matching, requestAddImageFileList
     * runs with the title.
     */
    @Override
    public void onBaseWorkDone() {
        PhotoAddManager instance = PhotoAddManager.getInstance();
        if (instance.getAlbumInfo() != null) {
            presenter.requestAddAlbumFile(title);
        } else if (instance.getAlbumList().size() > 1) {
            presenter.requestAddImageFileList();
        } else if (instance.getOwnerGroupId() != 0 && instance.getImageListCount() < 1) {
            presenter.requestAddTogetherFile(title);
        } else if (instance.getDeviceItems() != null && instance.getDeviceItems().size() > 0) {
            presenter.uploadMakeFolder();
        } else if (instance.getVideoItems() != null && instance.getVideoItems().size() > 0) {
            presenter.requestAddImageVideo(title);
        } else {
            presenter.requestAddImageFileList(title);
        }
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void showErrorDialogView(int errorCode, String errorMessage) {
        // Every presenter error is shown with the NPHOTO server type.
        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, errorMessage);
    }

    @Override
    public void showDuplicateUploadFiles(int count) {
        // The count is not used; the same duplicate dialog is shown regardless of how many files
        // matched.
        showDialog(DialogType.TogetherDevicePhotoUploadDuplicate);
    }

    @Override
    public void showDesc(String desc) {
        descriptionView.setText(desc);

        // Clearing here means the next onResume will close the screen.
        PhotoAddManager.getInstance().clearAll();
    }
}
