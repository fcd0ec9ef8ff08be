/*
 * Base for id-and-password screens: a subclass sets its layout and calls initView to bind the id
 * and password fields, the sign-in button and the optional error lines, then calls doAddId when an
 * id is to be added. doAddId validates in a fixed order (id, password, account limit), clears the
 * password field and, depending on where the authenticator is installed, calls onClickForAddId at
 * once or only after the move-app dialog. A subclass overrides onClickForAddId to act on the id
 * and password. After any sign-in event the password is cleared and the keyboard hidden.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.widget.NLoginGlobalEditView;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginErrorCode;
import com.nhn.android.login.data.LoginResult;
import com.nhn.android.login.data.NaverAccount;

/**
 * The base of the older sign-in screens that take an id and a password (the normal sign-in and
 * the add-an-id screen): the id and password fields, the sign-in button and the error lines of
 * their layout, and the steps of adding an id (doAddId checks the input and the account limit,
 * then hands on to onClickForAddId).
 */
public class NLoginGlobalDefaultSignInActivity extends NLoginGlobalDefaultActivity {
    protected NLoginGlobalEditView mEditViewId;
    protected NLoginGlobalEditView mEditViewPw;
    protected Button mBtnLogin;
    protected boolean mIDFieldChangable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The started handler runs only when it exists and reports ready; otherwise the screen
        // opens without it.
        if (NLoginGlobalStatus.activityStartedHandler != null && NLoginGlobalStatus.activityStartedHandler.getReadyStatus()) {
            NLoginGlobalStatus.activityStartedHandler.run(mContext);
        }
        // Keeps the keyboard closed when the screen opens; it appears once the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void initData() {
    }

    /**
     * Must run after the subclass has set its layout, since every view is looked up by id in it;
     * the listener is attached only to the sign-in button.
     */
    protected void initView(View.OnClickListener onClickListener) {
        mEditViewId = (NLoginGlobalEditView) findViewById(R.id.nloginglobal_normal_signin_textview_id);
        mEditViewPw = (NLoginGlobalEditView) findViewById(R.id.nloginglobal_normal_signin_textview_pw);
        mBtnLogin = (Button) findViewById(R.id.nloginglobal_normal_signin_bt_signin);
        mBtnLogin.setOnClickListener(onClickListener);
        // The error lines are optional in a layout; a failed lookup leaves the field null instead
        // of ending initView.
        try {
            mErrorTextView = findViewById(R.id.nloginglobal_normal_signin_error_msg);
        } catch (Exception e) {
            mErrorTextView = null;
        }
        try {
            mNoIdErrorTextView = findViewById(R.id.nloginglobal_normal_signin_error_msg_noid);
        } catch (Exception e) {
            mNoIdErrorTextView = null;
        }
    }

    protected void onClickForAddId(String id, String pw) {
    }

    protected void doAddId() {
        final String id = NaverAccount.normalizeId(mEditViewId.getText().toString());
        final String pw = mEditViewPw.getText().toString();
        // An empty id is reported first, on its own no-id error line, so a form with both fields
        // empty asks only for the id.
        if (id.length() == 0) {
            mEditViewId.setFocus(true);
            showErrorNoIdMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME);
        } else if (pw.length() == 0) {
            mEditViewPw.setFocus(true);
            showErrorMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD);
        } else if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id)) {
            removeErrorMsg();
            // The password field is cleared before going on; pw keeps the typed value for
            // onClickForAddId.
            mEditViewPw.setText("");
            // Group ids are never kept as simple-sign-in accounts, so where the authenticator
            // lives does not matter for them; other ids go straight on only when an authenticator
            // sits on internal memory, otherwise the user is warned first.
            if (NaverAccount.isDirectLoginId(id) || NidAccountManager.isAnyAuthenticatorOnInternalMem(mContext)) {
                onClickForAddId(id, pw);
            } else {
                showMoveAppDialog(mContext.getPackageName(), id, pw, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickForAddId(id, pw);
                    }
                });
            }
        } else {
            showCannotAddSimpleIdPopup(true);
        }
    }

    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean actionSignInWhenUnavailable, LoginType loginType,
            String sAccountName, LoginResult loginResult) {
        super.onLoginEventDefaultHandlerForSignInActivity(actionSignInWhenUnavailable, loginType, sAccountName, loginResult);
        // The password is cleared after every sign-in event, whatever its outcome.
        mEditViewPw.setText("");
        NLoginGlobalUIManager.hideKeyboard(mContext, mEditViewPw);
    }

    protected void showInstalledAppDetails(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme URI opens the settings details page of that one app.
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * The authenticator app sits on external storage, where a simple-sign-in id disappears on a
     * reboot: the user may sign in anyway (listener) or open the app's details to move it.
     */
    protected void showMoveAppDialog(final String packageName, String id, String pw, DialogInterface.OnClickListener listener) {
        // The first button (just sign in) runs listener and so continues the add; the second opens
        // the app's details page.
        showConfirmDlg(mContext, null, mContext.getString(R.string.nloginglobal_simple_id_disappeared_when_reboot),
                R.string.nloginglobal_common_just_login, listener, R.string.nloginglobal_simple_use_simple_signin,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showInstalledAppDetails(packageName);
                    }
                });
    }
}
