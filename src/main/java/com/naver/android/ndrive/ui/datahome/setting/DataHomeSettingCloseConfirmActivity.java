/*
 * Shows the warning screen for closing a data home and, once the user agrees and confirms, asks
 * the server to close it. startActivity packs the home id, user name, keeping date and file count
 * into extras. onCreate reads them back before initViews formats the three notice texts, so that
 * order matters. Checking the agree box enables the confirm button, which opens one of two dialogs
 * depending on whether any files will be deleted; OK in either calls requestCloseDataHome. On
 * success it refreshes the home list, removes the home's automatic upload list and opens the photo
 * moment feed.
 */
package com.naver.android.ndrive.ui.datahome.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoActivity;
import com.naver.android.ndrive.ui.photo.PhotoListType;
import com.nhn.android.ndrive.R;

import lib.shared.module.base.upload.listener.UpdateCompleteListener;
import lib.shared.module.core.album.AlbumDetailPresenter;
import lib.shared.module.core.api.result.ApiResultChecker;
import lib.shared.module.core.datahome.manager.DataHomeManager;
import lib.shared.module.core.datahome.model.AccessResponse;
import lib.shared.module.core.preference.ProductManager;
import lib.shared.module.core.preference.SessionManager;

/**
 * 홈 폐쇄 컨펌 화면
 * <ol>
 * <li/>홈폐쇄 시 유의사항과 삭제 파일 카운트를 보여줌.
 * <li/>파일 카운트 0 일때와 1 이상 일때를 나누어서 다른 메시지를 보여줌.
 * <li/>체크 했을 때 확인 버튼 활성화
 * <li/>토스트를 띄우고 피드 화면으로 exit
 * </ol>
 */
public class DataHomeSettingCloseConfirmActivity extends NDriveBaseActivity {

    /**
     * The extra keys are shared by startActivity, which writes them, and readIntentExtras, which
     * reads them back.
     */
    public static final String TAG = DataHomeSettingCloseConfirmActivity.class.getSimpleName();
    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_KEEPING_DATE = "keeping_date";
    public static final String EXTRA_FILE_COUNT = "file_count";

    // 리소스
    @BindView(R.id.info1)
    TextView info1;
    @BindView(R.id.info2)
    TextView info2;
    @BindView(R.id.info3)
    TextView info3;
    @BindView(R.id.agree)
    CheckBox agree;
    @BindView(R.id.confirm)
    TextView confirm;

    // 변수
    private String homeId;
    private String userName;
    private String keepingDate;
    private long fileCount;

    // api 등록 delegate
    DataHomeApi apiClient = null;

    // 액션바 관련 메소드
    private final View.OnClickListener closeButtonListener = new View.OnClickListener() {

        // Only the action bar close button is handled, and it acts like the back key.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionbar_close_button: {
                    onBackPressed();
                    break;
                }
            }
        }
    };

    /**
     * 홈 폐쇄 API 요청
     * <li/>앨범에서 자동 업로드 중지.
     * <li/>성공하면 피드로 나감.
     */
    private void requestCloseDataHome() {

        // The progress shown here is hidden in both onSuccess and onFail.
        showProgress();

        // api 등록 delegate
        if (apiClient == null) {
            // The API client is created on first use and reused for any later close request from
            // this screen.
            apiClient = new DataHomeApi(this);
        }

        apiClient.removeDataHome(homeId).enqueue(new ApiCallback<AccessResponse>() {

            @Override
            public void onSuccess(AccessResponse response) {
                hideProgress();
                // A response that reaches onSuccess can still carry a server error code; only a
                // result the checker accepts counts as a completed close.
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.CLOUD_API, response, AccessResponse.class)) {

                    showShortToast(getString(R.string.datahome_settings_close_datahome_complete));

                    // datahome manager refresh
                    DataHomeManager manager = DataHomeManager.getInstance(DataHomeSettingCloseConfirmActivity.this);
                    // When the manager lists exactly one home and it is the one just closed, the
                    // account is left with none, so the data home flag is set to N; the check
                    // reads the list before refresh is called.
                    if ((manager.size() == 1) && (manager.get(0).getHomeId().equals(homeId))) {
                        ProductManager.getInstance(DataHomeSettingCloseConfirmActivity.this).setUseDataHome("N");
                    }
                    manager.refresh();

                    // A second progress covers removal of the automatic upload list and is hidden
                    // in that removal's completion callback.
                    showProgress();

                    // 홈폐쇄 성공되면 자동업로드 리스트 삭제
                    AlbumDetailPresenter.removeDataHomeUploadList(DataHomeSettingCloseConfirmActivity.this, homeId, new UpdateCompleteListener() {
                        @Override
                        public void onUpdateComplete(long mMergeCount) {
                            hideProgress();

                            // 세션 타이머 초기화
                            SessionManager.getInstance(getApplicationContext()).resetLastActivity();
                            // 홈폐쇄 성공되면 피드로
                            Intent intent = PhotoActivity.createIntent(DataHomeSettingCloseConfirmActivity.this, PhotoListType.MOMENT);
                            // The feed opens only after the upload list removal completes.
                            startActivity(intent);
                        }
                    });

                } else {
                    // A rejected result shows an error dialog with the server's code and message
                    // and keeps the user on this screen.
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                hideProgress();
                showShortToast(message);
            }
        });
    }

    /**
     * 액션바 초기화
     */
    private void initActionBar() {
        actionBarHelper.initialize(this, closeButtonListener);
        actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_close_title_layout);
        actionBarHelper.setTitleText(R.string.datahome_settings_close_datahome_title);
    }


    /**
     * 인텐트 extras 를 읽어 변수에 할당.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        keepingDate = intent.getStringExtra(EXTRA_KEEPING_DATE);
        // A missing file count reads as 0, which leads to the no-count dialog on confirm.
        fileCount = intent.getLongExtra(EXTRA_FILE_COUNT, 0);
    }

    /**
     * 메시지 텍스트 내용 설정
     */
    private void initViews() {

        // Binding has to happen before the info, checkbox and confirm fields below are used.
        ButterKnife.bind(this);

        // 메시지 내용 설정
        info1.setText(Html.fromHtml(getString(R.string.datahome_settings_close_datahome_info1, userName)));
        String strInfo2 = getString(R.string.datahome_settings_close_datahome_info2, keepingDate);
        // The file count is passed as a long format argument into the string resource.
        String strInfo3 = getString(R.string.datahome_settings_close_datahome_info3, fileCount);

        info2.setText(Html.fromHtml(strInfo2));
        info3.setText(Html.fromHtml(strInfo3));

        // 버튼 비활성
        confirm.setEnabled(false);
    }

    /**
     * 해당 화면 띄우기에 필요한 데이터 설정용
     *
     * @param context    띄울 화면의 context
     * @param homeId     홈 아이디
     * @param userName   유저 이름
     * @param date       D-day 날짜
     * @param cnt        삭제 예정 파일 개수
     */
    public static void startActivity(Context context, String homeId, String userName, String date, long cnt) {

        Intent intent = new Intent(context, DataHomeSettingCloseConfirmActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_KEEPING_DATE, date);
        intent.putExtra(EXTRA_FILE_COUNT, cnt);
        context.startActivity(intent);
    }

    @OnClick(R.id.agree)
    public void onCheckBox() {
        // The confirm button follows the checkbox: checked enables it, unchecked disables it.
        if (agree.isChecked()) {
            agree.setChecked(true);
            confirm.setEnabled(true);
        } else {
            agree.setChecked(false);
            confirm.setEnabled(false);
        }
    }

    /**
     * 확인 버튼 클릭
     * <li/>다이얼로그를 띄움.
     */
    @OnClick(R.id.confirm)
    public void onCloseDataHome() {

        // For example, a count of 3 opens DataHomeCloseConfirm with the user name and the text 3,
        // while 0 opens DataHomeCloseConfirmNoCount with only the user name.
        if (fileCount > 0) {
            showDialog(DialogType.DataHomeCloseConfirm, userName, Long.toString(fileCount));
        } else {
            showDialog(DialogType.DataHomeCloseConfirmNoCount, userName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_setting_close_confirm_activity);

        initActionBar();
        // Extras are read before initViews because the notice texts are formatted from them.
        readIntentExtras();
        initViews();

    }

    @Override
    public void onBaseWorkDone() {
        // nothing do
    }

    @Override
    public void onBaseWorkFailed() {
        // nothing do
    }

    @Override
    public void onDialogClick(DialogType type, int which) {
        switch (type) {
            case DataHomeCloseConfirm:
            case DataHomeCloseConfirmNoCount:
                // Only the OK button starts the close request; any other button does nothing here.
                if (which == R.string.dialog_button_ok) {
                    requestCloseDataHome();
                }
                break;

            default:
                // Dialog types not handled here go to the base activity.
                super.onDialogClick(type, which);
        }
    }
}
