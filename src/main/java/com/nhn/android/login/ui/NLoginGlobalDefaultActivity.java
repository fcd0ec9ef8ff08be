/*
 * Base activity for the login screens. It owns one progress dialog and one alert dialog, each
 * guarded by a lock object, and routes error text to an inline error view or, failing that, a
 * toast. The login helpers first check connectivity, re-running themselves when the retry listener
 * reports a click, then call NaverLoginConnection with a callback. The default callback built in
 * onCreate shows progress on start, hides it on result or exception, and hands results to
 * onLoginEventDefaultHandlerForSignInActivity. That handler opens a web view, reopens normal
 * sign-in or shows an error. onCreate must run first because it sets mContext and that callback.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.naver.login.idp.IdpType;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.connection.NaverLoginConnectionDefaultCallBack;
import com.nhn.android.login.connection.NaverNidConnection;
import com.nhn.android.login.connection.NetworkState;
import com.nhn.android.login.connection.callback.CommonConnectionCallBack;
import com.nhn.android.login.data.LoginErrorCode;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.data.NaverAccount;
import com.nhn.android.login.data.ResponseData;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;
import com.navercorp.nid.login.widget.NLoginGlobalSignInErrorView;

public class NLoginGlobalDefaultActivity extends NLoginGlobalAppActiveCheckActivity {

    private static final String simpleClassName = NLoginGlobalDefaultActivity.class.getSimpleName();

    /**
     * Built in onCreate, so it is null until then.
     */
    protected NaverLoginConnectionDefaultCallBack mNaverLoginConnectionCallBack;

    /**
     * Lock for creating, replacing and hiding progressDialog.
     */
    public Object mProgressDialogSync = new Object();
    /**
     * Lock for replacing and dismissing alertDialog.
     */
    public Object mAlertDialogSync = new Object();
    private ProgressDialog progressDialog = null;
    private AlertDialog alertDialog = null;

    /**
     * Set to this activity in onCreate; the helpers below use it for dialogs, toasts, resources
     * and requests.
     */
    public Context mContext = null;

    /**
     * When true, an OK result from a child activity is forwarded as this activity's result. When
     * false, OK results go through the request-code switch like any other.
     */
    protected boolean mPassActivityResultCode = true;

    /**
     * Inline error targets: showErrorMsg falls back to a toast when mErrorTextView is null, and
     * showErrorNoIdMsg does the same for mNoIdErrorTextView.
     */
    protected NLoginGlobalSignInErrorView mErrorTextView = null;
    protected NLoginGlobalSignInErrorView mNoIdErrorTextView = null;

    /**
     * Runs only when an NID cookie exists. It refreshes the cookie with the "start_actvity" tag
     * and shows the tablet progress dialog while the request runs. If the response carries an
     * in-app view URL, it opens that URL in the web view activity.
     */
    protected void checkExistLoginCookieOnActivityStarted(final Activity activity) {

        if (NidCookieManager.getInstance().isExistNidCookie()) {
            NaverNidConnection.refreshCookie(activity, null, false, "start_actvity", new CommonConnectionCallBack() {

                @Override
                public void onRequestStart() {
                    super.onRequestStart();
                    NLoginTabletDialog.showProgressDlg(activity, null, null, false);
                }

                @Override
                public void onResult(ResponseData responseData) {
                    super.onResult(responseData);
                    NLoginTabletDialog.hideProgressDlg();

                    // LoginResult parses the raw response so mLoginResultInfo can be read; a null
                    // info or an empty URL leaves nothing more to do.
                    LoginResult loginResult = new LoginResult();
                    loginResult.setResponseData(responseData);
                    if (loginResult.mLoginResultInfo != null) {
                        String sInAppViewUrl = loginResult.mLoginResultInfo.mInAppViewUrl;
                        if (!TextUtils.isEmpty(sInAppViewUrl)) {
                            NLoginGlobalUIManager.startWebviewActivity(activity, sInAppViewUrl, false);
                        }
                    }
                }

            }, LoginDefine.REFRESH_COOKIE_OPTION);
        }
    }

    /**
     * Exceptions from dismiss are swallowed. The reference is kept, so a later showConfirmDlg may
     * dismiss it again.
     */
    protected void hideConfirmDlg() {
        synchronized (mAlertDialogSync) {
            try {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns true only if a dialog existed and was dismissed without error. The field is cleared
     * so the next showProgressDlg starts fresh. It is called from onPause and from the default
     * callback on result and on exception.
     */
    public synchronized boolean hideProgressDlg() {
        synchronized (mProgressDialogSync) {
            if (progressDialog == null) {
                return false;
            }

            try {
                progressDialog.hide();
                progressDialog.dismiss();
                progressDialog = null;
                return true;
            } catch (Exception e) {
                return false;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result is passed up. When this activity was started by one of the simple-ID
        // account pickers, the id in the data's selected_id extra becomes the result, with
        // isLoginSuccess and fullId set. An empty id cancels instead. For example, selected_id
        // "abc" gives RESULT_OK with fullId "abc".
        if (mPassActivityResultCode && resultCode == Activity.RESULT_OK) {
            try {

                // getCallingActivity is null when this activity was not started for a result. The
                // resulting exception, like any other here, falls back to passing resultCode
                // through unchanged.
                String sCallPrvClassName = ((Activity)mContext).getCallingActivity().getClassName();
                // Strips the package: "a.b.OAuthLoginAddSimpleIdActivity" gives
                // "OAuthLoginAddSimpleIdActivity". With no dot, lastIndexOf returns -1 and the
                // whole name is kept.
                String sCallPrvSimpleName = sCallPrvClassName.substring(sCallPrvClassName.lastIndexOf('.') + 1);
                if (true == "OAuthLoginAddSimpleIdActivity".equalsIgnoreCase(sCallPrvSimpleName)
                        || true == "OAuthLoginSelectSimpleIdActivity".equalsIgnoreCase(sCallPrvSimpleName)
                        || (!TextUtils.isEmpty(sCallPrvClassName) && sCallPrvClassName.endsWith(".SelectSimpleSignInAccountActivity"))) {
                    String sInputId = data.getStringExtra("selected_id");

                    if (!TextUtils.isEmpty(sInputId)) {
                        Intent oAuthResultIntent = new Intent();
                        oAuthResultIntent.putExtra("selected_id", sInputId);
                        oAuthResultIntent.putExtra("isLoginSuccess", true);
                        oAuthResultIntent.putExtra("fullId", sInputId);
                        setResult(RESULT_OK, oAuthResultIntent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }

                } else {
                    setResult(resultCode);
                }
            } catch (Exception e) {
                setResult(resultCode);
            }

            // Once the result is set, a ready global success handler takes over; otherwise this
            // activity closes and delivers the result.
            if (NLoginGlobalStatus.loginSuccessHandler != null && NLoginGlobalStatus.loginSuccessHandler.getReadyStatus()) {
                NLoginGlobalStatus.loginSuccessHandler.run(mContext);
            } else {
                finish();
            }
        } else {
            if (LoginDefine.DEBUG) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("requestCode:");
                stringBuilder.append(requestCode);
                stringBuilder.append(",resultCode:");
                stringBuilder.append(resultCode);
            }
            // Only request code 2 is handled here. Result 720 closes this activity, and 500 shows
            // the title and text carried in the RESULT_TITLE and RESULT_TEXT extras.
            switch (requestCode) {
            case 2: {
                if (resultCode == 720) {
                    finish();
                } else if (resultCode == 500) {
                    String resultCode2 = data.getStringExtra("RESULT_CODE");
                    String resultTitleString = data.getStringExtra("RESULT_TITLE");
                    String resultTextString = data.getStringExtra("RESULT_TEXT");

                    if (LoginDefine.DEBUG) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("loginResCode:");
                        stringBuilder.append(resultCode2);
                        stringBuilder.append(", resultText:");
                        stringBuilder.append(resultTextString);
                    }

                    showErrorMsg(resultTitleString, resultTextString);
                }
            }
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before the callback or any helper runs, since they all read mContext.
        mContext = this;

        // Default callback: shows a progress message when a request starts, closes it on result or
        // exception, and passes results to the default handler.
        mNaverLoginConnectionCallBack = new NaverLoginConnectionDefaultCallBack(this) {

            @Override
            public void onRequestStart(LoginType loginType, String sAccountName) {
                super.onRequestStart(loginType, sAccountName);
                // A GET_TOKEN_NOCOOKIE request is announced as adding a token; every other type as
                // signing in.
                if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
                    NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_adding_token, null);
                } else {
                    NLoginGlobalDefaultActivity.this.showProgressDlg(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_signin_signing_in, null);
                }
            }

            @Override
            public void onResult(LoginType loginType, String sAccountName, LoginResult loginResult) {
                // no full id on the result: handle it as an XID login
                if (loginResult.mAccountInfo.mNaverFullId == null) {
                    loginType = LoginType.XID;
                }
                // The possibly replaced type is what both the superclass and the default handler
                // see.
                super.onResult(loginType, sAccountName, loginResult);
                NLoginGlobalDefaultActivity.this.hideProgressDlg();

                // The token-added toast appears only for a successful GET_TOKEN_NOCOOKIE that was
                // not switched to XID above. The default handler still runs afterwards.
                if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType) && loginResult.isLoginSuccess()) {
                    Toast.makeText(NLoginGlobalDefaultActivity.this.mContext, R.string.nloginglobal_token_added, Toast.LENGTH_SHORT).show();
                }
                // Default handling
                NLoginGlobalDefaultActivity.this.onLoginEventDefaultHandlerForSignInActivity(true, loginType, sAccountName, loginResult);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                NLoginGlobalDefaultActivity.this.hideProgressDlg();
            }
        };

    }

    /**
     * Chooses what the user sees after a login. A result asking for a web view wins first. Next, a
     * success or any non-TOKEN type leads to an error display or a simple-login retry. A failed
     * TOKEN login reopens normal sign-in unless the user cancelled. With
     * actionSignInWhenUnavailable false, nothing happens.
     */
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean actionSignInWhenUnavailable, LoginType loginType, String sAccountName,
            LoginResult loginResult) {
        if (actionSignInWhenUnavailable) {
            Context callBackFromContext = mContext;
            // Success sets RESULT_OK before any screen is chosen.
            if (loginResult.isLoginSuccess()) {
                setResult(Activity.RESULT_OK);
            }

            // LoginDefine may supply replacement classes for the normal sign-in and sign-in info
            // screens, and null falls back to the built-in activities. They are only used in
            // isInstance checks against the current activity.
            Class<?> normalSignInActivityClass = LoginDefine.NORMAL_SIGN_IN_ACTIVITY_CLASS;
            if (normalSignInActivityClass == null) {
                normalSignInActivityClass = NLoginGlobalNormalSignInActivity.class;
            }

            Class<?> signInInfoActivityClass = LoginDefine.SIGN_IN_INFO_ACTIVITY_CLASS;
            if (signInInfoActivityClass == null) {
                signInInfoActivityClass = NLoginGlobalSignInInfoActivity.class;
            }

            // A URL alone is not enough; isNeedShowWebView must also agree. The web view receives
            // the account name and login type.
            if (loginResult.mLoginResultInfo.mInAppViewUrl != null && loginResult.mLoginResultInfo.isNeedShowWebView()) {
                NLoginGlobalUIManager.startWebviewActivity(mContext, loginResult.mLoginResultInfo.mInAppViewUrl, true, true, sAccountName, loginType);
            } else {
                // For example, a successful TOKEN login or a failed normal login comes here. Only
                // a failed TOKEN login takes the else branch.
                if (loginResult.isLoginSuccess() || !LoginType.TOKEN.equals(loginType)) {
                    // A failure on the sign-in info screen is handled by type. For simple-login
                    // types it reopens normal sign-in for the same account with the server's title
                    // and text, skipping the result screen when the type does not save its result.
                    // Other types report that upgrading to a simple ID failed.
                    if (!loginResult.isLoginSuccess() && signInInfoActivityClass.isInstance(callBackFromContext)) {
                        if (loginType.isSimpleLogin()) {
                            boolean bSkipResultActivity = !loginType.isSaveResult();
                            NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, sAccountName, loginResult.mLoginResultInfo.mResultTitle,
                                    loginResult.mLoginResultInfo.mResultText, true, bSkipResultActivity);
                        } else {
                            if (LoginDefine.DEBUG) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("result:");
                                stringBuilder.append(loginResult);
                                stringBuilder.append("err:");
                                stringBuilder.append(loginResult.mLoginResultInfo.mErrorMsgCode);
                            }

                            showErrorMsg(R.string.nloginglobal_signin_upgrade_to_simple_id_failed);
                        }
                    } else {
                        // On other screens, an explicit failure shows the server's title and text.
                        // A result that is neither success nor failure shows its error code's
                        // text. A success shows nothing.
                        if (loginResult.isLoginFail()) {
                            showErrorMsg(loginResult.mLoginResultInfo.mResultTitle, loginResult.mLoginResultInfo.mResultText);
                        } else if (!loginResult.isLoginSuccess() && !loginResult.isLoginFail()) {
                            if (LoginDefine.DEBUG) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("result:");
                                stringBuilder.append(loginResult);
                                stringBuilder.append("err:");
                                stringBuilder.append(loginResult.mLoginResultInfo.mErrorMsgCode);
                            }
                            showErrorMsg(loginResult.mLoginResultInfo.mErrorMsgCode);
                        }
                    }

                } else {
                    boolean bSkipResultActivity = !loginType.isSaveResult();
                    String sResultText = loginResult.mLoginResultInfo.mResultText;
                    String sResultTitle = loginResult.mLoginResultInfo.mResultTitle;
                    // Empty server text is replaced by the localized error-code text, so a message
                    // is still available to show or pass on.
                    if (TextUtils.isEmpty(sResultText)) {
                        sResultText = loginResult.mLoginResultInfo.mErrorMsgCode.getValue(mContext);
                    }

                    // On the normal sign-in screen only a user cancel is shown, and other errors
                    // are dropped there. Elsewhere a cancel is shown and any other failure opens
                    // normal sign-in with the message.
                    if (normalSignInActivityClass.isInstance(callBackFromContext)) {
                        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(loginResult.mLoginResultInfo.mErrorMsgCode)) {
                            showErrorMsg(sResultTitle, sResultText);
                        }
                    } else {
                        if (LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR.equals(loginResult.mLoginResultInfo.mErrorMsgCode)) {
                            showErrorMsg(sResultTitle, sResultText);
                        } else {
                            NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, sAccountName, sResultTitle, sResultText, true,
                                    bSkipResultActivity);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Dismisses any progress dialog when the activity leaves the foreground, before the
        // superclass pause runs.
        hideProgressDlg();

        super.onPause();
    }

    /**
     * Clears both inline error views; either may be null.
     */
    protected void removeErrorMsg() {
        if (mNoIdErrorTextView != null) {
            mNoIdErrorTextView.removeErrorMsg();
        }
        if (mErrorTextView != null) {
            mErrorTextView.removeErrorMsg();
        }
    }

    protected void showCannotAddSimpleIdPopup(boolean bExitOnDismiss) {
        // The message is formatted with a fixed count of 3.
        String sMessage = String.format(mContext.getString(R.string.nloginglobal_simple_add_id_limited_max_num), 3);
        showConfirmDlgNoTitleOneBtn(mContext, sMessage);
    }

    /**
     * Title from a resource, with OK and Cancel buttons.
     */
    protected void showConfirmDlg(Context context, int iTitleResId, String sMsg, DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, context.getString(iTitleResId), sMsg, R.string.nloginglobal_common_ok, onClickListener, R.string.nloginglobal_common_cancel,
                onClickListener2);
    }

    protected void showConfirmDlg(Context context, String sTitle, String sMsg, int iPositiveResId, DialogInterface.OnClickListener onClickListener,
            int iNegativeResId, DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, sTitle, sMsg, iPositiveResId, onClickListener, iNegativeResId, onClickListener2, -1, null);
    }

    /**
     * Only one confirm dialog exists at a time, because any earlier one is dismissed before the
     * new one is built. A button id of -1 leaves that button out, though the positive button is
     * always added. A null or empty title leaves the title off. Any exception while building or
     * showing is swallowed, and then nothing is shown.
     */
    protected synchronized void showConfirmDlg(Context context, String sTitle, String sMsg, int iPositiveResId,
            DialogInterface.OnClickListener onClickListener, int iNegativeResId, DialogInterface.OnClickListener onClickListener2, int iNeutralResId,
            DialogInterface.OnClickListener onClickListener3) {
        synchronized (mAlertDialogSync) {
            try {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if (sTitle != null && sTitle.length() > 0) {
                    builder.setTitle(sTitle);
                }
                builder.setMessage(sMsg);
                builder.setPositiveButton(iPositiveResId, onClickListener);
                if (iNegativeResId != -1) {
                    builder.setNegativeButton(iNegativeResId, onClickListener2);
                }
                if (iNeutralResId != -1) {
                    builder.setNeutralButton(iNeutralResId, onClickListener3);
                }

                alertDialog = builder.create();

                alertDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * These variants differ only in which of message and positive label come from resources.
     * Cancel is the negative label and OK the default positive label.
     */
    protected void showConfirmDlgNoTitle2Btn(Context context, int iMsg, int iPositiveResId, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, context.getString(iMsg), iPositiveResId, onClickListener, R.string.nloginglobal_common_cancel, null);
    }

    protected void showConfirmDlgNoTitle2Btn(Context context, int iMsg, DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, null, context.getString(iMsg), R.string.nloginglobal_common_ok, onClickListener, R.string.nloginglobal_common_cancel,
                onClickListener2);
    }

    protected void showConfirmDlgNoTitle2Btn(Context context, String sMsg, DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnClickListener onClickListener2) {
        showConfirmDlg(context, null, sMsg, R.string.nloginglobal_common_ok, onClickListener, R.string.nloginglobal_common_cancel, onClickListener2);
    }

    /**
     * One-button forms pass -1 so no negative button appears. With a null listener the OK button
     * just closes the dialog.
     */
    protected void showConfirmDlgNoTitleOneBtn(Context context, int iMsg) {
        showConfirmDlg(context, null, context.getString(iMsg), R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, int iMsg, int iPositiveResId, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, context.getString(iMsg), iPositiveResId, onClickListener, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String sMsg) {
        showConfirmDlg(context, null, sMsg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String sMsg, int iPositiveResId, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, sMsg, iPositiveResId, onClickListener, -1, null);
    }

    protected void showConfirmDlgNoTitleOneBtn(Context context, String sMsg, DialogInterface.OnClickListener onClickListener) {
        showConfirmDlg(context, null, sMsg, R.string.nloginglobal_common_ok, onClickListener, -1, null);
    }

    protected void showConfirmDlgOneBtn(Context context, int iTitle, int iMsg) {
        showConfirmDlg(context, context.getString(iTitle), context.getString(iMsg), R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, int iTitleResId, String sMsg) {
        showConfirmDlg(context, context.getString(iTitleResId), sMsg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    protected void showConfirmDlgTitleOneBtn(Context context, String sTitle, String sMsg) {
        showConfirmDlg(context, sTitle, sMsg, R.string.nloginglobal_common_ok, null, -1, null);
    }

    /**
     * Resource ids and error codes become localized text with no title, then go through
     * showErrorMsg(String, String).
     */
    protected void showErrorMsg(int iErrorResId) {

        String sResultText = mContext.getResources().getString(iErrorResId);

        String resultTitle = null;

        showErrorMsg(resultTitle, sResultText);

    }

    protected void showErrorMsg(LoginErrorCode loginErrorCode) {
        String resultText = loginErrorCode.getValue(mContext);

        String resultTitle = null;

        showErrorMsg(resultTitle, resultText);
    }

    /**
     * Prefers the server's own text, then the error code's text. A null info shows the generic
     * exceptional error.
     */
    protected void showErrorMsg(LoginResult.LoginResultInfo loginResultInfo) {
        if (loginResultInfo == null) {
            showErrorMsg(LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR);
        } else if (loginResultInfo.mResultText != null) {
            showErrorMsg(loginResultInfo.mResultTitle, loginResultInfo.mResultText);
        } else {
            showErrorMsg(loginResultInfo.mErrorMsgCode);
        }
    }

    /**
     * Clears both inline views first so only one error is visible. Without an error view the text
     * is toasted and the title is dropped; null or empty text shows nothing.
     */
    protected void showErrorMsg(String sResultTitle, String sResultText) {
        removeErrorMsg();

        if (mErrorTextView != null) {
            mErrorTextView.setErrorCode(sResultTitle, sResultText);
        } else {
            if (sResultText != null && sResultText.length() > 0) {
                Toast.makeText(mContext, sResultText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Like showErrorMsg, but it targets the no-ID error view and never uses a title. The toast
     * fallback needs non-empty text.
     */
    protected void showErrorNoIdMsg(LoginErrorCode loginErrorCode) {
        String resultText = loginErrorCode.getValue(mContext);

        removeErrorMsg();

        if (mNoIdErrorTextView != null) {
            mNoIdErrorTextView.setErrorCode(null, resultText);
        } else {
            if (loginErrorCode != null && resultText.length() > 0) {
                Toast.makeText(mContext, resultText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resolves the message resource, then delegates.
     */
    public boolean showProgressDlg(Context context, int libres, DialogInterface.OnCancelListener onCancelListener) {
        return showProgressDlg(context, context.getString(libres), onCancelListener);
    }

    /**
     * Replaces any current progress dialog with an indeterminate spinner. context must be an
     * Activity, since it is cast to check isFinishing and, from API 17, isDestroyed. The dialog is
     * shown only when both checks are false. Returns false only when an exception occurs, so true
     * does not mean the dialog was shown.
     */
    protected boolean showProgressDlg(Context context, String sMsg, DialogInterface.OnCancelListener onCancelListener) {
        synchronized (mProgressDialogSync) {
            try {
                if (progressDialog != null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }

                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(sMsg);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (onCancelListener != null) {
                    progressDialog.setOnCancelListener(onCancelListener);
                } else {
                    // Without a caller listener, cancelling aborts the running request through
                    // CommonConnection.cancel on a new thread, off the UI thread.
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (LoginDefine.DEBUG) {

                                        }
                                        CommonConnection.cancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }

                            }).start();
                        }
                    });
                }
                // Taps outside the dialog do not cancel it.
                progressDialog.setCanceledOnTouchOutside(false);
                // Clears the field only if the dismissed dialog is still the current one.
                // Dismissing an older dialog after a replacement therefore keeps the new
                // reference.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (progressDialog == dialog) {
                            progressDialog = null;
                        }
                    }
                });
                // show only while the activity is neither finishing nor destroyed
                if (!((Activity)context).isFinishing()) {
                    // isDestroyed exists only from API 17; older versions check isFinishing alone.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!((Activity)context).isDestroyed()) {
                            progressDialog.show();
                        }
                    } else {
                        progressDialog.show();
                    }
                }

            } catch (Exception e) {

                return false;
            }

            return true;
        }
    }

    /**
     * Logs in with the token and token secret stored for accountId in the account manager. The
     * connectivity check gets a retry listener that re-runs this method with the same arguments
     * when its button was clicked.
     */
    protected void tryAddSharedAccount(final String accountId, final boolean bShowToastIfFailure,
            final NaverLoginConnectionDefaultCallBack naverLoginConnectionCallBack) {

        NetworkState.RetryListener retryListener = new NetworkState.RetryListener() {

            @Override
            public void onResult(boolean buttonClicked) {
                if (buttonClicked) {
                    tryAddSharedAccount(accountId, bShowToastIfFailure, naverLoginConnectionCallBack);
                }
            }

        };
        if (NetworkState.checkConnectivity(mContext, true, retryListener)) {
            try {
                NaverLoginConnection.loginWithToken(mContext, accountId, NidAccountManager.getToken(accountId), NidAccountManager.getTokenSecret(accountId),
                        false, naverLoginConnectionCallBack, null);
            } catch (SecurityException e) {
                if (mContext instanceof Activity) {
                    Activity activity = (Activity)mContext;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    mContext,
                                    String.format(mContext.getString(R.string.nid_simple_id_security_exception),
                                            NidAccountManager.getAuthenticatorAppName(mContext)), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

        }

    }

    /**
     * Same connectivity and retry pattern as tryAddSharedAccount. A group ID uses SSL login only
     * when it is not a simple ID and group login is enabled. Otherwise a one-button dialog
     * explains why, using the "group login not available" message whenever the feature is off.
     */
    protected void tryDoNormalLogin(final String sInputId, final String sInputPw, final String sEncodeType, final String sSalt, final boolean bKeepLoginIT,
            final boolean bOAuthOnly, final boolean bIsSimpleId, final NaverLoginConnectionDefaultCallBack naverLoginConnectionCallBack) {
        NetworkState.RetryListener retryListener = new NetworkState.RetryListener() {

            @Override
            public void onResult(boolean buttonClicked) {
                if (buttonClicked) {
                    tryDoNormalLogin(sInputId, sInputPw, sEncodeType, sSalt, bKeepLoginIT, bOAuthOnly, bIsSimpleId, naverLoginConnectionCallBack);
                }
            }

        };
        if (NetworkState.checkConnectivity(mContext, true, retryListener)) {

            if (NaverAccount.isGroupId(sInputId)) {
                if (!bIsSimpleId && LoginDefine.GROUP_ID_LOGIN_ENABLED) {
                    NaverLoginConnection.loginSsl(mContext, sInputId, sInputPw, sEncodeType, sSalt, bKeepLoginIT, false, naverLoginConnectionCallBack);
                } else {
                    int iMsgRes = R.string.nid_group_id_not_available_simple_id;
                    if (!LoginDefine.GROUP_ID_LOGIN_ENABLED) {
                        iMsgRes = R.string.nloginglobal_signin_group_id_not_available_msg;
                    }
                    showConfirmDlgNoTitleOneBtn(mContext, iMsgRes);
                }
            } else {

                // Non-group IDs are sent only when bOAuthOnly or bIsSimpleId is set. OAuth is used
                // while another simple-login account can still be added, SSL otherwise. With both
                // flags false, no request is made.
                if (bOAuthOnly || bIsSimpleId) {
                    if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, sInputId)) {
                        NaverLoginConnection.loginOauth(mContext, sInputId, sInputPw, sEncodeType, sSalt, bIsSimpleId, bKeepLoginIT, false,
                                naverLoginConnectionCallBack, null);
                    } else {
                        NaverLoginConnection.loginSsl(mContext, sInputId, sInputPw, sEncodeType, sSalt, bKeepLoginIT, false, naverLoginConnectionCallBack);
                    }
                }
            }
        }
    }

    /**
     * Same connectivity and retry pattern. loginType here is the identity-provider type, passed on
     * with the provider name and token pair.
     */
    protected void trySnsLogin(final IdpType loginType, final String providerName, final String sIdpToken, final String sIdpTokenSecret,
            final boolean bIsSimpleId, final NaverLoginConnectionDefaultCallBack naverLoginConnectionCallBack) {

        NetworkState.RetryListener retryListener = new NetworkState.RetryListener() {

            @Override
            public void onResult(boolean buttonClicked) {
                if (buttonClicked) {
                    trySnsLogin(loginType, providerName, sIdpToken, sIdpTokenSecret, bIsSimpleId, naverLoginConnectionCallBack);
                }
            }

        };
        if (NetworkState.checkConnectivity(mContext, true, retryListener)) {
            // An empty IdP token shows a toast and stops before any request.
            if (TextUtils.isEmpty(sIdpToken)) {
                Toast.makeText(mContext, R.string.nid_idp_token_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            NaverLoginConnection.loginSns(mContext, loginType, providerName, sIdpToken, sIdpTokenSecret, bIsSimpleId, false, naverLoginConnectionCallBack);

        }
    }
}
