/*
 * Screen on which the user leaves a data home identified by the home_id extra. onCreate sets the
 * layout, builds the action bar, reads the extras and binds views, in that order: ButterKnife
 * needs the layout, and the description needs userName. The confirm button starts disabled and
 * follows the agree checkbox. Confirming calls leaveDataHome(homeId). On a checked success it may
 * clear the use-data-home setting, refreshes DataHomeManager, resets the session's last activity
 * and opens PhotoActivity on the MOMENT list.
 */
package com.naver.android.ndrive.ui.datahome.member;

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
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoActivity;
import com.naver.android.ndrive.ui.photo.PhotoListType;
import com.nhn.android.ndrive.R;

import shared.common.app.drive.network.result.ApiResultChecker;
import shared.common.app.drive.datahome.manager.DataHomeManager;
import shared.common.app.drive.datahome.model.AccessResponse;
import shared.common.app.drive.settings.ProductManager;
import shared.common.app.drive.settings.SessionManager;

/**
 * 홈에서 나가기
 *
 */
public class DataHomeMemberLeaveActivity extends NDriveBaseActivity {

    public static final String TAG = DataHomeMemberLeaveActivity.class.getSimpleName();

    /**
     * Extra keys shared by startActivity, which writes them, and readIntentExtras, which reads
     * them.
     */
    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_USER_NAME = "user_name";

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.agree)
    CheckBox agree;

    @BindView(R.id.confirm)
    TextView confirm;

    private String homeId;
    private String userName;

    /**
     * Created lazily on the first confirm and reused for later attempts.
     */
    DataHomeApi dataHomeApi = null;

    private void initActionBar() {
        // closeClickListener is a field initializer, so it is already set when onCreate reaches
        // this call.
        actionBarHelper.initialize(this, closeClickListener);
        actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_close_title_layout);
        actionBarHelper.setTitleText(R.string.datahome_member_leave_title);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
    }

    private void setupViews() {
        ButterKnife.bind(this);
        // The description resource is parsed as HTML after userName is substituted into it.
        description.setText(Html.fromHtml(getString(R.string.datahome_member_leave_description1, userName)));
        // Confirm stays disabled until the agree checkbox is checked.
        confirm.setEnabled(false);
    }

    /**
     * Both values travel as intent extras; readIntentExtras reads them back with the same keys.
     */
    public static void startActivity(Context fromContext, String homeId, String userName) {
        Intent intent = new Intent(fromContext, DataHomeMemberLeaveActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_member_leave_activity);
        initActionBar();
        readIntentExtras();
        setupViews();
    }

    /**
     * Left empty, so the base-work callbacks change nothing on this screen.
     */
    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @OnClick(R.id.agree)
    public void onCheckBox() {
        // Keeps the confirm button's enabled state equal to the checkbox's checked state after
        // every tap.
        if (agree.isChecked()) {
            agree.setChecked(true);
            confirm.setEnabled(true);
        } else {
            agree.setChecked(false);
            confirm.setEnabled(false);
        }
    }

    @OnClick(R.id.confirm)
    public void onLeave() {

        showProgress();

        if (dataHomeApi == null) {
            dataHomeApi = new DataHomeApi(this);
        }
        dataHomeApi.leaveDataHome(homeId).enqueue(new ApiCallback<AccessResponse>() {
            @Override
            public void onFail(int resultCode, String message) {
                hideProgress();
                // The failure message is shown as a toast after progress is hidden.
                showShortToast(message);
            }

            @Override
            public void onSuccess(AccessResponse response) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.CLOUD_API, response, AccessResponse.class)) {
                    DataHomeManager manager = DataHomeManager.getInstance(DataHomeMemberLeaveActivity.this);
                    // Example: if the manager holds exactly one home and its id equals homeId, the
                    // user now has none, so use-data-home becomes "N". With two homes, the setting
                    // stays unchanged.
                    if (manager.size() == 1 && manager.get(0).getHomeId().equals(homeId)) {
                        ProductManager.getInstance(DataHomeMemberLeaveActivity.this).setUseDataHome("N");
                    }
                    // Refreshes after the setting change so the manager reloads without the home
                    // that was left.
                    manager.refresh();
                    SessionManager.getInstance(getApplicationContext()).resetLastActivity();

                    // Opens the moment photo list; this activity does not finish itself here.
                    Intent intent = PhotoActivity.createIntent(DataHomeMemberLeaveActivity.this, PhotoListType.MOMENT);
                    startActivity(intent);
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                }
            }
        });
    }

    /**
     * 닫기 버튼 클릭
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the action bar close button acts, and it behaves like the back key.
            if (viewId == R.id.actionbar_close_button) {
                onBackPressed();
            }
        }
    };
}
