/*
 * Shows a terms screen whose title and HTML body come from the launching intent, and reports the
 * user's answer through the activity result. onCreate reads the extras before building the views,
 * because initViews pushes the stored title and message straight into them. Tapping the accept
 * area returns RESULT_OK. A fixed set of account and service error dialogs, whether clicked or
 * dismissed, returns RESULT_CANCELED and closes the screen, while any other dialog type leaves it
 * open.
 */
package com.naver.android.ndrive.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.naver.android.base.BaseActivityContext;
import com.naver.android.base.log.Logger;
import com.naver.android.ndrive.ui.dialog.DialogListener;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

/**
 *
 * 약관 화면
 *
 */
public class AgreementActivity extends BaseActivityContext implements View.OnClickListener, DialogListener {

    private static final String TAG = AgreementActivity.class.getSimpleName();

    /**
     * Extra keys the launcher must fill; a missing extra leaves the matching field null when
     * readIntentExtras runs.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Exposed for callers that start this screen for a result; nothing inside this class reads it.
     */
    public static final int REQUEST_CODE = 8472;

    private String title;
    private String message;

    private TextView titleView;
    private WebView webView;

    private View acceptLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agreement_activity);

        // Tints the status bar with the white action bar colour so it matches the header area of
        // the layout.
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_white));

        // The action bar is hidden; the screen's title is shown in the layout's own title view
        // instead.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Must run before initViews, which reads title and message.
        readIntentExtras();
        initViews();

        // Reports this screen view to AceStats under the class's simple name.
        AceStats.site(getClass().getSimpleName());
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        message = intent.getStringExtra(EXTRA_MESSAGE);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.agreement_title);
        titleView.setText(title);

        webView = (WebView) findViewById(R.id.agreement_message);
        // A null encoding means the data is not base64, and the charset in the MIME type makes the
        // WebView read the HTML as UTF-8.
        webView.loadData(message, "text/html; charset=UTF-8", null);
        acceptLayout = findViewById(R.id.accept_layout);
        acceptLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Acceptance is the only way this class returns RESULT_OK.
            case R.id.accept_layout:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onDialogClick(DialogType dialogType, int resId) {
        Logger.d(TAG, "onDialogClick() type == " + dialogType);
        // Each listed error type closes the screen with RESULT_CANCELED, so the caller treats it
        // as not accepted; any other type falls to default and the screen stays open.
        switch (dialogType) {
            case UserNotExist:
            case UserNotNaverId:
            case NotLoggedIn:
            case GroupIdNotAllowed:
            case UserAlreadyRegistered:
            case UserNotRegistered:
            case ForbiddenUser:
            case ForbiddenWhiteUser:
            case AuthenticationError:
            case UserInfoFail:
            case NotConfirmRealName:
            case CantUseService:
            case NotService:
            case NDriveUnderMaintenance:
            case PhotoUnderMaintenance:
            case VideoUnderMaintenance:
            case ShareForbiddenUser:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogCancel(DialogType dialogType) {
        Logger.d(TAG, "onDialogCancel() type == " + dialogType);
        // Mirrors onDialogClick so that dismissing one of these dialogs ends the screen exactly as
        // pressing its button would.
        switch (dialogType) {
            case UserNotExist:
            case UserNotNaverId:
            case NotLoggedIn:
            case GroupIdNotAllowed:
            case UserAlreadyRegistered:
            case UserNotRegistered:
            case ForbiddenUser:
            case ForbiddenWhiteUser:
            case AuthenticationError:
            case UserInfoFail:
            case NotConfirmRealName:
            case CantUseService:
            case NotService:
            case NDriveUnderMaintenance:
            case PhotoUnderMaintenance:
            case VideoUnderMaintenance:
            case ShareForbiddenUser:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }
}
