/*
 * Activity that takes an id and password in the inherited sign-in form and submits them through
 * the inherited normal-login call, from either the login button or the password field's Done
 * action. The id field gets focus only on the first start, tracked by a flag saved and restored
 * across recreation. A successful login sets RESULT_OK and then either runs the globally
 * registered success handler or finishes.
 */
package com.nhn.android.login.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandler;

/**
 * Class : NLoginGlobalSimpleIdAddActivity
 * <p/>
 * Function : LoginAdd 형태에서 로그인에 사용하는 엑티비티.
 */
public class NLoginGlobalSimpleIdAddActivity extends NLoginGlobalDefaultSignInActivity implements View.OnClickListener {
    protected TextView mTvSimpleIdDesc;
    private LinearLayout simpleIdDescLayout;
    /**
     * True once the first-start setup in initData has run; saved under "IsLoginActivityStarted" so
     * recreation skips it.
     */
    private boolean loginActivityStarted = false;

    @Override protected void initData() {
        super.initData();

        // On recreation onCreate restores this flag from the saved state before calling initData,
        // so the focus is not reapplied.
        if (loginActivityStarted == false) {
            loginActivityStarted = true;

            mEditViewId.setFocus(true);
        }
    }

    @Override protected void initView(View.OnClickListener clickListener) {
        super.initView(clickListener);
       
        // The listener's second argument is the IME action id despite its name; only Done submits
        // and consumes the event, and other actions return false so default handling runs.
        mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if (keyCode == EditorInfo.IME_ACTION_DONE) {
                    doAddId();
                    return true;

                }
                return false;
            }
        });

        simpleIdDescLayout = (LinearLayout)findViewById(R.id.nloginglobal_add_id_desc);
        // The description block is shown only when DeviceUtil.isKorean is true for this context,
        // otherwise removed from layout with GONE.
        simpleIdDescLayout.setVisibility(DeviceUtil.isKorean(mContext) ? View.VISIBLE : View.GONE);

        mTvSimpleIdDesc = (TextView)findViewById(R.id.nloginglobal_tv_add_id_desc);
    }

    /**
     * Passed to initView as the click listener; only the inherited login button is acted on.
     */
    @Override public void onClick(View view) {
        if (view == mBtnLogin) {
            doAddId();
        }
    }

    /**
     * Forwards the entered id and password with fixed empty-string and flag arguments, routing the
     * result through the shared connection callback.
     */
    @Override protected void onClickForAddId(String newId, String newPw) {
        tryDoNormalLogin(newId, newPw, "", "", false, false, true, mNaverLoginConnectionCallBack);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must precede setContentView, since the platform rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_simple_id_add);

        // Both fields are set before initView and initData, so any use of them during setup sees
        // these values.
        mContext = this;
        mIDFieldChangable = false;

        // onRestoreInstanceState runs later in the lifecycle, too late for initData, so the flag
        // is read here as well.
        if (savedInstanceState != null) {
            loginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }

        initView(this);
        initData();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override protected void onLoginEventDefaultHandlerForSignInActivity(boolean isHashedPw, LoginType loginType, String loginID, LoginResult loginResult) {
        super.onLoginEventDefaultHandlerForSignInActivity(isHashedPw, loginType, loginID, loginResult);

        // Failed logins get only the superclass handling, and this screen stays open.
        if (loginResult.isLoginSuccess()) {
            setResult(RESULT_OK);
            
            // GET_TOKEN_NOCOOKIE logins always just finish; other types keep the screen open when
            // a ready success handler is run.
            if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType) == false) {
                NLoginGlobalUIHandler h = NLoginGlobalStatus.loginSuccessHandler;
                if (h != null && h.getReadyStatus() == true) {
                    NLoginGlobalStatus.loginSuccessHandler.run(mContext);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            loginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("IsLoginActivityStarted", loginActivityStarted);  
    }
}
