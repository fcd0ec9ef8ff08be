/*
 * Fetches the share terms from the server, shows them, and records the user's consent. Loading
 * does not start in onCreate but in onBaseWorkDone, after the base activity reports its setup
 * finished. If the server says the user already agreed, the local flag is synced and the screen
 * closes with RESULT_CANCELED; otherwise the title and HTML body are filled in. Tapping accept
 * sends the agreement, stores the flag locally and returns RESULT_OK. Server or network errors
 * show an error dialog and keep the screen open.
 */
package com.naver.android.ndrive.ui.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.naver.android.base.log.Logger;
import com.naver.android.base.task.http.callback.ResultCallback;
import com.naver.android.ndrive.api.response.ResponseChecker;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.api.RegisterUserInfoApi;
import com.naver.android.ndrive.data.api.share.ShareAgreeApi;
import com.naver.android.ndrive.data.model.LocAgreementResponse;
import com.naver.android.ndrive.data.model.RegisterInfo;
import com.naver.android.ndrive.prefs.NoticePreference;
import com.naver.android.ndrive.ui.dialog.DialogListener;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.nhn.android.ndrive.R;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.HashMap;

/**
 *
 * 공유 약관 화면
 *
 */
public class ShareAgreementActivity extends NDriveBaseActivity implements View.OnClickListener, DialogListener {

    private static final String TAG = ShareAgreementActivity.class.getSimpleName();

    /**
     * Exposed for callers that start this screen for a result; not read inside this class.
     */
    public static final int REQUEST_CODE = 3862;

    private TextView titleView;
    private WebView webView;

    private View acceptLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agreement_activity);
        // Hides the action bar; the layout supplies its own title view.
        setVisibleActionbar(false);
        initViews();
    }

    /**
     * Nothing is loaded on failure, so the title and WebView stay empty.
     */
    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onBaseWorkDone() {
        // The only place the agreement request is started.
        loadAgreement();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.agreement_title);
        webView = (WebView) findViewById(R.id.agreement_message);
        acceptLayout = findViewById(R.id.accept_layout);
        acceptLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.accept_layout:  // 동의
                acceptAgreement();
                break;
        }
    }

    /**
     * Requests the user's registration info, which carries both the share-agreement flag and the
     * terms text to show.
     */
    private void loadAgreement() {
        showProgress();

        RegisterUserInfoApi.requestGetRegisterUserInfo(this, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // Each callback hides the progress shown at the start of the request before doing
                // anything else.
                hideProgress();

                // Checks that the result is a successful RegisterInfo for the NDRIVE server before
                // casting it on the next line.
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, result, RegisterInfo.class)) {
                    RegisterInfo data = (RegisterInfo) result;
                    boolean isShareAgree = data.isShareAgree();
                    // Already agreed: the terms are not shown at all.
                    if (isShareAgree) {
                        Logger.e(TAG, "Share agreement is already accepted.");

                        NeloLog.error(TAG, "Share agreement is already accepted.");

                        // Syncs the local flag with the server's value so later checks do not
                        // route back to this screen.
                        NoticePreference.getInstance(getApplicationContext()).setIsShareAgree(data.getIsShareAgree());

                        // The caller gets RESULT_CANCELED here, not RESULT_OK, even though consent
                        // already exists.
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }

                    String title = data.getAgreementTitle();
                    String message = data.getAgreement();

                    titleView.setText(title);
                    webView.loadData(message, "text/html; charset=UTF-8", null);
                } else {
                    // Unsuccessful response: an error dialog is shown and the screen stays open
                    // with empty views.
                    DialogHelper.showErrorDialog(ShareAgreementActivity.this, ServerType.NDRIVE, result);
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                DialogHelper.showErrorDialog(ShareAgreementActivity.this, ServerType.NDRIVE, statusCode, message);
            }

            @Override
            public void onCancel() {
                hideProgress();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Posts the consent to the server; the screen only closes once the server confirms it.
     */
    private void acceptAgreement() {
        showProgress();

        HashMap<String, Object> params = new HashMap<>();
        // The consent is sent as the single "agree" parameter with value "T".
        params.put("agree", "T");

        ShareAgreeApi.requestSetShareAgreeUserInfo(this, params, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (ResponseChecker.isSuccess(ServerType.NDRIVE, result, LocAgreementResponse.class)) {
                    // Caches consent locally only after the server accepted it.
                    NoticePreference.getInstance(getApplicationContext()).setShareAgree(true);

                    setResult(RESULT_OK);
                    finish();
                } else {
                    DialogHelper.showErrorDialog(ShareAgreementActivity.this, ServerType.NDRIVE, result);
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();
                DialogHelper.showErrorDialog(ShareAgreementActivity.this, ServerType.NDRIVE, statusCode, message);
            }

            // A cancelled request only clears the progress, so the user stays on the screen and
            // can tap accept again.
            @Override
            public void onCancel() {
                hideProgress();
            }
        });
    }

}
