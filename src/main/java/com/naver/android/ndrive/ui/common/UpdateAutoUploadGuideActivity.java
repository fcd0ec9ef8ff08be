/*
 * Lets the user pick one of two auto-upload modes, 901 for the auto button and 902 for the manual
 * button as the field comment says. On creation it stops the auto-upload service, asks
 * TransferService to cancel queued auto uploads and removes unfinished queue entries, so nothing
 * uploads until a choice is made. A button click stores the chosen type; if auto upload was off it
 * is switched on and the UploadSizeChanged dialog is shown first. The dialog's buttons, its
 * dismissal and a result for request code 7620 all lead to applyUploadTypeAndFinish, which saves
 * the type, restarts the service and closes. The close button returns RESULT_CANCELED without
 * restarting anything.
 */
package com.naver.android.ndrive.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.base.log.Logger;
import com.naver.android.base.task.db.UpdateCallback;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.prefs.DataHomePreference;
import com.naver.android.ndrive.transfer.TransferService;
import com.naver.android.ndrive.transfer.util.AutoUploadManager;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.setting.SettingUploadSizeActivity;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

/**
 *
 * 업데이트 후 표시되는 자동 업로드 선택 화면
 *
 */
public class UpdateAutoUploadGuideActivity extends NDriveBaseActivity {

    private static final String TAG = UpdateAutoUploadGuideActivity.class.getSimpleName();

    // 901: 자동 버튼, 902: 수동 버튼
    private int autoUploadType = 901;

    /**
     * Filled in by the ButterKnife binding during onCreate; both get HTML-formatted strings.
     */
    @BindView(R.id.auto_upload_guide_title_2_text)
    TextView autoUploadGuideTitle;
    @BindView(R.id.auto_upload_guide_desc_1_text)
    TextView autoUploadGuideDesc;

    /**
     * Both mode buttons share this handler; the clicked view's id decides the mode.
     */
    @OnClick({R.id.auto_upload_type_auto_button, R.id.auto_upload_type_manual_button})
    void buttonClick(View view) {
        // Without a view there is no id to tell the buttons apart, so the click is ignored.
        if (view == null) {
            return;
        }

        if (view.getId() == R.id.auto_upload_type_auto_button) {
            AceStats.nClick(TAG, "saul", "atuon", null);
            autoUploadType = 901;
        } else { // manual
            AceStats.nClick(TAG, "saul", "satuon", null);
            autoUploadType = 902;
        }
        // Enabling auto upload here is followed by the size dialog, whose callbacks finish the
        // flow; when it was already on, the type is applied at once.
        if (!DataHomePreference.getInstance(getApplicationContext()).getAutoUpload()) {
            DataHomePreference.getInstance(getApplicationContext()).setAutoUpload(true);
            showDialog(DialogType.UploadSizeChanged);
        } else {
            applyUploadTypeAndFinish();
        }
    }

    /**
     * Leaves the service stopped, because onCreate cancelled it and nothing restarts it on this
     * path.
     */
    @OnClick(R.id.auto_upload_guide_close_button)
    void closeClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 7620 applies the stored type whatever the resultCode is.
        if (requestCode == 7620) {
            applyUploadTypeAndFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_auto_upload_guide_activity);

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
        setVisibleActionbar(false);

        // Must follow setContentView so the views exist, and precede the setText calls, which
        // would otherwise hit null fields.
        ButterKnife.bind(this);

        autoUploadGuideTitle.setText(Html.fromHtml(getResources().getString(R.string.update_auto_upload_guide_title_02)));
        autoUploadGuideDesc.setText(Html.fromHtml(getResources().getString(R.string.update_auto_upload_guide_desc)));

        // Runs on every onCreate, including recreation, so uploads stay halted while this screen
        // is shown.
        cancelAutoUploadService();
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void onDialogClick(DialogType dialogType, int resId) {
        switch (dialogType) {
            case UploadSizeChanged:
                // "Change settings" opens the upload-size settings and keeps this screen open; the
                // other button applies the type and finishes.
                if (resId == R.string.dialog_button_change_settings) {
                    SettingUploadSizeActivity.startActivity(this);
                } else { // 업로드 시작
                    applyUploadTypeAndFinish();
                }
                break;
            default:
                super.onDialogClick(dialogType, resId);
                break;
        }
    }

    @Override
    public void onDialogCancel(DialogType dialogType) {
        switch (dialogType) {
            case UploadSizeChanged:
                // Dismissing the size dialog still applies the choice, so auto upload (already
                // switched on) is restarted.
                applyUploadTypeAndFinish();
                break;
            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }

    /**
     * Three separate steps: stop the service, cancel auto-upload work already queued in
     * TransferService, and delete unfinished auto-upload rows from the transfer database.
     */
    private void cancelAutoUploadService() {
        // 서비스 중지
        AutoUploadManager.stopAutoUploadService(getApplicationContext());

        // 큐의 자동 업로드 작업 취소
        Intent intent = new Intent(this, TransferService.class);
        intent.setAction("com.naver.android.ndrive.CANCEL_AUTO_UPLOAD");
        startService(intent);

        // 자동업로드 추가되어 있는 작업큐 삭제
        TransferDAO.removeUncompletedList(getApplicationContext(), 3, new UpdateCallback() {
            @Override
            public void onUpdateComplete(long result) {
                Logger.d(TAG, "onUpdateComplete result == " + result);
            }
        });
    }

    /**
     * A type other than 901 or 902 applies nothing but still finishes; no setResult is called, so
     * the caller receives the default RESULT_CANCELED.
     */
    private void applyUploadTypeAndFinish() {
        if (autoUploadType == 901) {
            applyImmediateUpload();
        } else if (autoUploadType == 902) {
            applyScheduledUpload();
        }

        finish();
    }

    private void applyImmediateUpload() {
        DataHomePreference.getInstance(this).setAutoUploadType(901);

        AutoUploadManager.startAutoUploadServiceDirect(getApplicationContext());
    }

    private void applyScheduledUpload() {
        DataHomePreference.getInstance(this).setAutoUploadType(902);
        // The start date is set only when it is still 0, so an earlier saved date is kept.
        if (DataHomePreference.getInstance(this).getAutoUploadStartDate() == 0L) {
            DataHomePreference.getInstance(this).setAutoUploadStartDate(System.currentTimeMillis());
        }
        AutoUploadManager.startAutoUploadServiceDirect(getApplicationContext());
    }
}
