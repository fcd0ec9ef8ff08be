/*
 * Runs the global sign-in screen, where a user logs in with an ID and password, picks a saved
 * simple-login ID, or finishes a social (SNS) login started elsewhere. Launch options arrive as
 * intent extras read in initData, and pendingId carries the ID across the flow: it is filled from
 * the intent, updated by each login result, written into the ID field and passed to the simple ID
 * list. Password entry goes through doLogin2, tryDoLogin2 and onClickForLogin2, list taps go
 * through addSharedAccount, and SNS results go through onActivityResult and
 * requestSnsLoginWithToken; each passes mNaverLoginConnectionCallBack. Login outcomes reach
 * onLoginEventDefaultHandlerForSignInActivity, which sets the activity result and either finishes
 * through onLoginEventDone2 or refreshes the ID list. isLoginActivityStarted is kept in the saved
 * instance state so the first-start work in onResume runs once per screen, not once per
 * recreation.
 */
package com.navercorp.nid.login.normal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.activity.NidActivityRequestCode;
import com.navercorp.nid.activity.NidActivityResultCode;
import com.navercorp.nid.idp.IDPPreferenceManager;
import com.navercorp.nid.idp.IDPType;
import com.navercorp.nid.legacy.activity.NLoginGlobalDefaultSignInActivity;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.login.NLoginGlobalStatus;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack;
import com.navercorp.nid.login.api.model.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.simple.widget.NLoginTabletSimpleIdListView;
import com.navercorp.nid.login.widget.NLoginTabletTitleView;
import com.navercorp.nid.login.widget.SocialLoginContainer;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;
import com.navercorp.nid.nelo.NidNeloManager;
import com.navercorp.nid.utils.NetworkState;
import logging.Logger;

import java.net.URLEncoder;

/**
 * 글로벌 일반 로그인 화면의 Activity
 */
@Deprecated
@SuppressLint("LongLogTag")
public class NLoginGlobalNormalSignInActivity extends NLoginGlobalDefaultSignInActivity implements View.OnClickListener {
    /**
     * The tag is longer than the 23 characters Android lint allows for log tags, which is why the
     * class suppresses LongLogTag.
     */
    private static final String TAG = "NLoginGlobalNormalSignInActivity";

    /**
     *  Login activity started
     */
    private boolean isLoginActivityStarted = false;
    protected LinearLayout loginDescLayout;
    protected TextView loginDescText;
    private LinearLayout otherIdLoginLayout;
    /**
     * Read from IS_TOKEN_UPDATE; when true, the block for logging in with another ID is shown.
     */
    private boolean isTokenUpdate;
    /**
     * Read from IS_AUTH_ONLY and forwarded by tryDoLogin2 into every password login request.
     */
    private boolean isAuthOnly;
    private NLoginTabletSimpleIdListView simpleIdListView;
    /**
     * When true, onResume checks for an existing login cookie on the first start only.
     */
    private boolean checkUserStatus = false;
    protected NLoginTabletTitleView titleView;
    /**
     * Starts as the ID extra and is then overwritten by the request ID or effective ID of each
     * login result.
     */
    private String pendingId;

    @Keep
    public class NormalSignInIntentData {
        public static final String IS_ID_FIELD_ENABLE = "is_id_field_enable";
        public static final String ID = "id";
        public static final String ERROR_MSG_TITLE = "error_msg_title";
        public static final String IS_TOKEN_UPDATE = "is_token_update";
        public static final String IS_AUTH_ONLY = "is_auth_only";
        public static final String CHECK_USERSTATUS = "check_userstatus";
        public static final String ERROR_MSG_TEXT = "error_msg_text";
        public static final String IS_CALLED_MODAL_VIEW = "is_called_modal_view";
        public static final String ALREADY_LOGGED_IN = "already_logged_in";
        public static final String SHOW_TOAST = "show_toast";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "called onCreate()");

        // Zero means the activity has no theme of its own, either as reported or because the
        // lookup failed.
        int themeResId = 0;
        try {
            themeResId = getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
            Logger.d(TAG, "themeResId : " + themeResId);
        } catch (PackageManager.NameNotFoundException e) {
            SafetyStackTracer.print(TAG, e);
        }

        // Both orders request FEATURE_NO_TITLE before setContentView below, which Android
        // requires; only the position relative to super.onCreate depends on the theme.
        if (themeResId == 0) {
            super.onCreate(savedInstanceState);
            //Remove title bar
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
        }

        setContentView(LoginResourceIds.LayoutResourceIds.nloginresource_activity_simple_id_add);
        NidNeloManager.request(this, "NLoginGlobalNormalSignInActivity::called onCreate()", null);
        mContext = this;


        // Placeholder only; initData overwrites it from IS_ID_FIELD_ENABLE, which defaults to
        // true.
        mIDFieldChangable = false;


        final SocialLoginContainer container = findViewById(LoginResourceIds.ViewResourceIds.nid_normal_login_social_login_container);

        // INVISIBLE keeps the container's space in the layout. It is hidden on Korean devices or
        // when the SDK has social login turned off.
        container.setVisibility(DeviceUtil.isKorean(mContext) || !NaverLoginSdk.isEnableSocialLogin() ? View.INVISIBLE : View.VISIBLE);

        // This activity is passed as the View.OnClickListener; onClick reacts only to mBtnLogin.
        // otherIdLoginLayout and the views below must be bound before initData runs at the end.
        super.initView(this);
        otherIdLoginLayout = findViewById(LoginResourceIds.ViewResourceIds.nloginglobal_simple_signin_other_id_login);

        titleView = findViewById(LoginResourceIds.ViewResourceIds.nloginresource_title_view);
        titleView.showBackButton(LoginDefine.SHOW_TITLE_BACKBTN);

        loginDescLayout = findViewById(LoginResourceIds.ViewResourceIds.naveroauthlogin_layout_login_desc);
        loginDescText = findViewById(LoginResourceIds.ViewResourceIds.naveroauthlogin_textview_login_desc);

        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, recreating the activity (for example on rotation) would repeat the cookie
        // check and ID prefill in onResume.
        outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState; a missing key reads as
            // false.
            isLoginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Default true: the ID field stays editable unless the caller passes false.
        mIDFieldChangable = getIntent().getBooleanExtra(NormalSignInIntentData.IS_ID_FIELD_ENABLE, true);
        pendingId = getIntent().getStringExtra(NormalSignInIntentData.ID);
        String errorMsgTitle = getIntent().getStringExtra(NormalSignInIntentData.ERROR_MSG_TITLE);
        String errorMsgText = getIntent().getStringExtra(NormalSignInIntentData.ERROR_MSG_TEXT);
        isTokenUpdate = getIntent().getBooleanExtra(NormalSignInIntentData.IS_TOKEN_UPDATE, false);
        isAuthOnly = getIntent().getBooleanExtra(NormalSignInIntentData.IS_AUTH_ONLY, false);
        checkUserStatus = getIntent().getBooleanExtra(NormalSignInIntentData.CHECK_USERSTATUS, false);

        if (isTokenUpdate) {
            otherIdLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherIdLoginLayout.setVisibility(View.GONE);
        }

        // Pressing Done on the keyboard submits exactly as the login button does; returning true
        // consumes the action so the IME does not handle it too.
        mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin2();
                    return true;
                }
                return false;
            }
        });

        // Only the text decides whether an error is shown; the title may be null.
        if (errorMsgText != null)
            showErrorMsg(errorMsgTitle, errorMsgText);

        // List of simple ids
        simpleIdListView = findViewById(LoginResourceIds.ViewResourceIds.nloginresource_simpleid_listview);
        // pendingId lets the list start with the caller's ID in view.
        simpleIdListView.setConfig(this, getResources().getString(LoginResourceIds.StringResourceIds.nid_simple_id_description), pendingId, false, true);
        // The first handler runs when an ID is tapped and adds it as a shared account; the second
        // only refreshes the list.
        simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String id) {
                addSharedAccount(id);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String id) {
                resumeSimpleIdList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with result 710 or 711 replays the last SNS attempt from stored
        // preferences; 711 also lets the ID field be edited after login. Any other result for
        // request code 2 goes to super.
        boolean isHandledProcess = false;
        // Retry the SNS login with the values stored from the last attempt
        if (requestCode == 2) {
            switch (resultCode) {
                case 710:
                    processSnsLoginOnActivityResult2(false, false, null);
                    isHandledProcess = true;
                    break;
                case 711:
                    processSnsLoginOnActivityResult2(false, true, null);
                    isHandledProcess = true;
                    break;
                default:
                    break;
            }

            if (isHandledProcess) return;
        } else if (requestCode == NidActivityRequestCode.idpLogin) {
            handleIdpLoginResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without data: RESULT_OK toasts no-data, 700 toasts a generic SNS error, RESULT_CANCELED
     * toasts cancel, 701 is silent, any other code toasts no-result. With data: RESULT_OK starts
     * the SNS login, 700 toasts the SNS_ERRORMSG extra or the generic text, any other code is
     * silent. Every path returns true.
     */
    private boolean handleIdpLoginResult(int resultCode, Intent data) {
        String errMsg;
        if (data == null) {
            if (Activity.RESULT_OK == resultCode) {
                NidAppContext.toast(LoginResourceIds.StringResourceIds.nid_idp_no_data);
                return true;
            } else if (700 == resultCode) {
                errMsg = "SNS error";
            } else if (Activity.RESULT_CANCELED == resultCode) {
                NidAppContext.toast(LoginResourceIds.StringResourceIds.nid_idp_cancel);
                return true;
            } else if (701 == resultCode) {
                return true;
            } else {
                NidAppContext.toast(LoginResourceIds.StringResourceIds.nid_idp_no_result);
                return true;
            }
        } else {
            if (Activity.RESULT_OK == resultCode) {
                processSnsLoginOnActivityResult2(true, false, data);
                return true;
            } else if (700 == resultCode) {
                errMsg = data.getStringExtra("SNS_ERRORMSG");
                if (errMsg == null) {
                    errMsg = "SNS error";
                }
            } else {
                return true;
            }
        }

        NidAppContext.toast(errMsg);
        return true;
    }

    /**
     * The callback runs as soon as handleIdpLoginResult returns. It is not handed to the login
     * request that this may start.
     */
    public void processIDPLoginXIDOnly(int resultCode, Intent data, CompletionCallback callback) {
        handleIdpLoginResult(resultCode, data);
        callback.onCompleted();
    }

    /**
     * With resultOK the SNS values come from the intent and are stored as the last attempt.
     * Otherwise the stored values are replayed with an empty ID token, because the ID token is
     * never stored. afterNID is passed on as isIdFieldEditableAfterLogin.
     */
    private void processSnsLoginOnActivityResult2(boolean resultOK, boolean afterNID, Intent data) {
        Logger.d("IDP_ENABLE", "called processSnsLoginOnActivityResult()");
        IDPType snsType;
        String snsAccount;
        String accessToken;
        String snsIdToken;

        if (resultOK) {
            snsType = IDPType.fromString(data.getStringExtra("SNS_NAME"));
            snsAccount = data.getStringExtra("SNS_ID");
            snsIdToken = data.getStringExtra("SNS_ID_TOKEN");

            Logger.d("IDP_ENABLE", "idpType : " + snsType);
            Logger.d("IDP_ENABLE", "snsId : " + snsAccount);
            Logger.d("IDP_ENABLE", "snsIdToken exists : " + !TextUtils.isEmpty(snsIdToken));

            try {
                // If encoding throws, for example because the SNS_TOKEN extra is null, the token
                // becomes "" and requestSnsLoginWithToken then shows the empty-token toast instead
                // of sending a request.
                accessToken = URLEncoder.encode(data.getStringExtra("SNS_TOKEN"), "UTF-8");
            } catch (Exception e) {
                Logger.e(TAG, "encoding failed, msg:" + e.getMessage());
                Toast.makeText(mContext, "SNS encoding error, msg:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                accessToken = "";
            }

            IDPPreferenceManager.INSTANCE.setLastTryIdProvider(snsType.toString());
            IDPPreferenceManager.INSTANCE.setLastTryAccessToken(accessToken);
            IDPPreferenceManager.INSTANCE.setLastTryUserId(snsAccount);
        } else {
            IDPPreferenceManager preference = IDPPreferenceManager.INSTANCE;
            snsType = IDPType.fromString(preference.getLastTryIdProvider());
            accessToken = preference.getLastTryAccessToken();
            snsAccount = preference.getLastTryUserId();
            snsIdToken = "";
        }

        requestSnsLoginWithToken(snsType, snsAccount, accessToken, snsIdToken, afterNID, mNaverLoginConnectionCallBack);
    }

    /**
     * When the immediate connectivity check fails, this call returns. The callback given to
     * checkConnectivity calls this method again with the same arguments once it reports a
     * connection.
     */
    private void requestSnsLoginWithToken(final IDPType idpType, final String snsId, final String snsToken, final String snsIdToken, final boolean isIdFieldEditableAfterLogin, final NaverLoginConnectionDefaultCallBack callback) {
        final boolean isConnectivity = NetworkState.checkConnectivity(mContext, true, new NetworkState.ConnectivityCallback() {
            @Override
            public void onResult(boolean isConnectivity) {
                if (isConnectivity) {
                    requestSnsLoginWithToken(idpType, snsId, snsToken, snsIdToken, isIdFieldEditableAfterLogin, callback);
                }
            }
        });
        if (!isConnectivity) return;
        // An empty token, including the "" left by a failed encoding, only shows a toast.
        if (TextUtils.isEmpty(snsToken)) {
            Toast.makeText(mContext, LoginResourceIds.StringResourceIds.nid_idp_token_empty, Toast.LENGTH_SHORT).show();
        } else {
            NaverLoginConnection.requestLoginBySnsToken(mContext, idpType, snsId, snsToken, snsIdToken, isIdFieldEditableAfterLogin, false , callback);
        }
    }

    /**
     * Login event handler
     * @param isLogin      Login success or not
     * @param requestType        type of the login request
     * @param requestId          id the request was made for
     */
    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(final boolean isLogin, final LoginType requestType, String requestId, final LoginResult processStatusParam) {
        Logger.d(TAG, "called onLoginEventDefaultHandlerForSignInActivity()");
        // The superclass handler runs before this class reads the result.
        super.onLoginEventDefaultHandlerForSignInActivity(isLogin, requestType, requestId, processStatusParam);

        /**
         * Get effective id
         */
        String fullId = null;
        try {
            // Any exception while reading the account info leaves fullId null, so the request ID
            // or the current pendingId is used instead.
            fullId = processStatusParam.mAccountInfo.mEffectiveId;
        } catch(Exception e) {}

        /**
         * Store final login ID
         */
        if (!TextUtils.isEmpty(requestId)) pendingId = requestId;
        else if (!TextUtils.isEmpty(fullId)) pendingId = fullId;

        /**
         * On success set the success result
         */
        if (processStatusParam.isLoginSuccess()) {
            // The effective ID from the account info wins for the fullId extra, then pendingId,
            // and the extra is left out if both are empty. Example: request ID "abc" with no
            // effective ID gives fullId "abc".
            Intent data = new Intent();
            data.putExtra("isLoginSuccess", true);
            if (TextUtils.isEmpty(fullId)) {
                if (!TextUtils.isEmpty(pendingId))
                    data.putExtra("fullId", pendingId);
            } else {
                data.putExtra("fullId", fullId);
            }

            setResult(NidActivityResultCode.COMMON_LOGIN, data);

            // A token request without cookie always finishes at once. Otherwise a ready global
            // success handler runs and the screen stays open, ending in the list refresh below;
            // with no ready handler the screen finishes.
            if (LoginType.GET_TOKEN_NOCOOKIE.equals(requestType)) {
                onLoginEventDone2(true, pendingId);
                return;
            } else {
                if (NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess != null && NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.getReadyStatus()) {
                    NLoginGlobalStatus.mGlobalLoginUIHandlerOnLoginSuccess.run(mContext);
                } else {
                    onLoginEventDone2(true, pendingId);
                    return;
                }
            }
        } else {
            // After a failed token or SNS login, the ID is put back into the field so the user can
            // retry with a password.
            if ((LoginType.TOKEN.equals(requestType) || LoginType.SNS_LOGIN.equals(requestType))
                    && !TextUtils.isEmpty(pendingId)) {
                mEditViewId.setText(pendingId);
            }
        }

        // List of simple ids
        resumeSimpleIdList();
    }

    protected void onLoginEventDone2(final boolean isLogin, String fullId) {
        Logger.d(TAG, "called onLoginEventDone(isLoginSuccess, fullId");
        // The toast needs both SHOW_TOAST and IS_CALLED_MODAL_VIEW; ALREADY_LOGGED_IN picks
        // between the "switched" and "logged in" wording. The screen finishes either way.
        if (getIntent().getBooleanExtra(NormalSignInIntentData.SHOW_TOAST, false)
                && getIntent().getBooleanExtra(NormalSignInIntentData.IS_CALLED_MODAL_VIEW, false)) {
            if (getIntent().getBooleanExtra(NormalSignInIntentData.ALREADY_LOGGED_IN, false)) {
                NidAppContext.toast(fullId + " 아이디로 전환되었습니다.");
            } else {
                NidAppContext.toast(fullId + " 아이디로 로그인 되었습니다.");
            }
        }

        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the simple id list; on the first start checks the login cookie
     * if requested and fills in the given id.
     */
    @Override
    public void onResume() {
        super.onResume();

        // List of simple ids
        resumeSimpleIdList();

        // The first resume after creation is detected through the flag that survives recreation;
        // later resumes only refresh the list.
        if (isLoginActivityStarted == false) {
            isLoginActivityStarted = true;

            // mContext holds this activity (set in onCreate), so the cast is to the same object.
            if(checkUserStatus)
                checkExistLoginCookieOnActivityStarted((Activity)mContext);

            // The prefilled ID is written only on the first start, so later resumes keep whatever
            // the user typed.
            if(pendingId != null && pendingId.length() > 0) {
                mEditViewId.setText(pendingId);
                // The ID field stays editable only when IS_ID_FIELD_ENABLE allows it.
                mEditViewId.setEnabledGlobalEditView(mIDFieldChangable);
            }
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Login request
     */
    private void tryDoLogin2(String id, String pw) {
        Logger.d(TAG, "called tryDoLogin()");
        // A second request while NLoginManager reports busy is dropped; the toast appears only in
        // developer builds.
        if (NLoginManager.isBusy()) {
            if (LoginDefine.DEVELOPER_VERSION) {
                Toast.makeText(this, "이미 로그인 진행 중 (개발버젼만나오는메시지)", Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // The password is cleared before the request is sent; the request uses the value already
        // captured in pw.
        if (mEditViewPw != null) {
            mEditViewPw.setText("");
        }

        onClickForLogin2(id, pw, isAuthOnly);
    }

    /**
     * Login request handler
     */
    protected void onClickForLogin2(String id, String pw, boolean isAuthOnly) {
        Logger.d(TAG, "called onClickForLogin(loginId, loginPw, isAuthOnly)");
        // isAuthOnly here is the parameter, which tryDoLogin2 fills from the field read in
        // initData.
        tryDoNormalLogin(id, pw, "", "", true, true, isAuthOnly, mNaverLoginConnectionCallBack);
    }

    protected void resumeSimpleIdList() {
        // Called after each login result and on every resume so the list reflects pendingId as it
        // now stands.
        simpleIdListView.onResume(pendingId);
    }

    /**
     * Login request (called from clicking btn)
     */
    protected void doLogin2() {
        Logger.d(TAG, "called doLogin()");
        // The click-statistics code depends on whether the device is Korean.
        NidNClicks.send(DeviceUtil.isKorean(mContext) ? NClickCode.LOG_LOGIN_BUTTON : NClickCode.LEN_LOGIN_BUTTON);

        // The empty checks below apply to the ID after getRidOfNaverEmail, not to the raw field
        // text.
        String id = NaverAccount.getRidOfNaverEmail(mEditViewId.getText().toString());
        String pw = mEditViewPw.getText().toString();

        // The ID is checked before the password, so only one error shows at a time and focus moves
        // to the first empty field.
        if (id.length() == 0) {
            mEditViewId.setFocus(true);
            showErrorNoIdMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME);
            return;
        }

        if (pw.length() == 0) {
            mEditViewPw.setFocus(true);
            showErrorMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD);
            return;
        }

        removeErrorMsg();

        // An ID that cannot be added as a simple login account stops here with a popup, before the
        // password is cleared.
        if (!NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id)) {
            showCannotAddSimpleIdPopup(true);
            return;
        }

        removeErrorMsg();

        // The commit runs before the password field is cleared below, so the values handed to the
        // autofill service still include the typed password.
        AutofillManager autofillManager = getSystemService(AutofillManager.class);
        if (autofillManager.isEnabled() && NaverLoginSdk.isEnableAutofill()) {
            Logger.d(TAG, "doLogin() | autofillManager.commit()");
            autofillManager.commit();
        }

        if (mEditViewPw != null) {
            mEditViewPw.setText("");
        }

        // Group IDs and other signing apps skip the authenticator check and log in at once.
        if (NaverAccount.isGroupId(id)) {
            tryDoLogin2(id, pw);
            return;
        }

        if (NLoginConfigurator.isOtherSigningApp()) {
            tryDoLogin2(id, pw);
            return;
        }

        // With no authenticator on internal memory, a move-app dialog is shown first, and login
        // only runs when the user presses its button; id and pw are captured by the listener.
        if (!NidAccountManager.isAnyAuthenticatorOnInternalMem(mContext)) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tryDoLogin2(id, pw);
                }
            };

            showMoveAppDialog(mContext.getPackageName(), id, pw, onClickListener);
            return;
        }

        tryDoLogin2(id, pw);
    }

    /**
     * Login button click handler
     */
    @Override
    public void onClick(View v) {
        // Other views registered with this listener are ignored.
        if (v == mBtnLogin) {
            doLogin2();
        }
    }

    /**
     * Add ID to the list of jointed IDs (request register jointed ID internally)
     */
    protected void addSharedAccount(String email) {
        // Tapping a saved ID in the list calls this; the request reports through the same callback
        // as password logins, so its result also reaches
        // onLoginEventDefaultHandlerForSignInActivity.
        tryAddSharedAccount(email, true, mNaverLoginConnectionCallBack);
    }

    /**
     * Passed to processIDPLoginXIDOnly and called once after the IDP result is handled.
     */
    public interface CompletionCallback {
        void onCompleted();
    }
}
