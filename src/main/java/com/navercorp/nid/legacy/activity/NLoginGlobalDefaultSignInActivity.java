/*
 * Implements the ID-and-password sign-in screen used to add a simple-login account. onCreate runs
 * a pending global UI handler if it is ready and keeps the soft keyboard hidden. initView binds
 * the fields, the login button and optional error views, and turns autofill on or off for the
 * fields. doAddId checks the input and whether another simple-login account may be added, then
 * calls the onClickForAddId hook either directly or from a dialog. After a login event the
 * password field is cleared and the keyboard hidden.
 */
package com.navercorp.nid.legacy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.autofill.AutofillManager;
import android.widget.Button;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandler;
import com.navercorp.nid.login.NLoginGlobalStatus;
import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.widget.NLoginGlobalEditView;
import com.navercorp.nid.nelo.NidNeloManager;

import logging.Logger;

@Keep
public class NLoginGlobalDefaultSignInActivity extends NLoginGlobalDefaultActivity {
    private static final String TAG = "NLoginGlobalDefaultSignInActivity";

    protected NLoginGlobalEditView mEditViewId;
    protected NLoginGlobalEditView mEditViewPw;
    protected Button mBtnLogin;
    protected boolean mIDFieldChangable;

    private AutofillManager autofillManager = null;
    private AutofillManager.AutofillCallback autofillCallback = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NidNeloManager.request(this, TAG + "::called onCreate()", null);

        // The shared handler runs only when it exists and reports itself ready, and it receives
        // this activity's context.
        NLoginGlobalUIHandler startedHandler = NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted;
        if (startedHandler != null && startedHandler.getReadyStatus()) {
            NLoginGlobalStatus.mGlobalLoginUIHandlerOnActivityStarted.run(mContext);
        }

        // Keeps the keyboard closed when the screen opens, even though the ID field may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * An empty hook that subclasses may override.
     */
    protected void initData() {

    }

    /**
     * Call this only after the layout holding these ids is set; otherwise findViewById returns
     * null and the autofill calls below fail.
     */
    protected void initView(View.OnClickListener onClickListener) {
        mEditViewId = findViewById(LoginResourceIds.ViewIds.nloginglobal_normal_signin_textview_id);
        mEditViewPw = findViewById(LoginResourceIds.ViewIds.nloginglobal_normal_signin_textview_pw);

        // Autofill is used only when the system service is enabled and the SDK flag allows it;
        // otherwise the hints are cleared and both fields are marked as not important, so the
        // framework neither fills nor offers to save them.
        if (getSystemService(AutofillManager.class).isEnabled() && NaverLoginSdk.isEnableAutofill()) {
            Logger.d(TAG, "initView() | isEnableAutofill()");

            // Autofill hints and importance let the framework save and fill the credentials.
            mEditViewId.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
            mEditViewId.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            mEditViewPw.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
            mEditViewPw.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        } else {
            mEditViewId.setAutofillHints();
            mEditViewId.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
            mEditViewPw.setAutofillHints();
            mEditViewPw.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }

        mBtnLogin = findViewById(LoginResourceIds.ViewIds.nloginglobal_normal_signin_bt_signin);
        // With no transformation method, the button shows its label exactly as given instead of
        // the default all-caps form.
        mBtnLogin.setTransformationMethod(null);

        mBtnLogin.setOnClickListener(onClickListener);

        // Both error views are optional, so a failed lookup leaves the field null and users must
        // check for null.
        try {
            mErrorTextView = findViewById(LoginResourceIds.ViewIds.nloginglobal_normal_signin_error_msg);
        } catch (Exception e) {
            mErrorTextView = null;
        }

        try {
            mNoIdErrorTextView = findViewById(LoginResourceIds.ViewIds.nloginglobal_normal_signin_error_msg_noid);
        } catch (Exception e) {
            mNoIdErrorTextView = null;
        }
    }

    /**
     * An empty hook that receives the normalised ID and the password exactly as typed.
     */
    protected void onClickForAddId(String id, String pw) {
    }

    // 심플 ID 추가 할 때 잘 못 입력하였을 때 에러 메시지 나타낸다.
    protected void doAddId() {
        Logger.d(TAG, "called doAddId()");

        final String id = NaverAccount.getRidOfNaverEmail(mEditViewId.getText().toString());
        final String pw = mEditViewPw.getText().toString();

        // The ID is checked first, so when both fields are empty only the ID error shows and the
        // ID field gets focus.
        if (id.length() == 0) {
            mEditViewId.setFocus(true);
            showErrorNoIdMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME);
        } else if (pw.length() == 0) {
            mEditViewPw.setFocus(true);
            showErrorMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD);
        } else {
            boolean isAbleAddingSimpleLoginAccount = NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id);

            if (isAbleAddingSimpleLoginAccount) {
                removeErrorMsg();

                // The password field is cleared here, but pw already holds the typed value, so the
                // hook still gets it.
                if (mEditViewPw != null) {
                    mEditViewPw.setText("");
                }

                // Group IDs, or devices where an authenticator is on internal memory, skip the
                // dialog; otherwise the hook runs only if the user picks the "just login" button.
                if (NaverAccount.isGroupId(id) || NidAccountManager.isAnyAuthenticatorOnInternalMem(mContext)) {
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
                // When no more accounts can be added, a popup is shown and the typed values stay
                // in place.
                showCannotAddSimpleIdPopup(true);
            }
        }
    }

    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean isLogin, LoginType loginType, String result, LoginResult paramLoginResult) {
        super.onLoginEventDefaultHandlerForSignInActivity(isLogin, loginType, result, paramLoginResult);
        Logger.d(TAG, "called onLoginEventDefaultHandlerForSignInActivity()");

        // Runs after the base handling, whether or not the login succeeded.
        mEditViewPw.setText("");
        NLoginGlobalUIManager.hideKeyboard(mContext, mEditViewPw);
    }

    /**
     * Opens the system settings page for the given package through a "package:" URI.
     */
    protected void showInstalledAppDetails(String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
    }

    /**
     * The ID and password arguments are not used here; the listener becomes the first button and
     * the second button opens this app's details page.
     */
    protected void showMoveAppDialog(final String _packageName, final String _id, final String _pw, DialogInterface.OnClickListener listener) {
        String msg = mContext.getString(LoginResourceIds.StringResourceIds.nloginglobal_simple_id_disappeared_when_reboot);

        showConfirmDlg(mContext,
                null,
                msg,
                LoginResourceIds.StringResourceIds.nloginglobal_common_just_login,
                listener,
                LoginResourceIds.StringResourceIds.nloginglobal_simple_use_simple_signin,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        showInstalledAppDetails(_packageName);
                    }
                }
        );
    }
}
