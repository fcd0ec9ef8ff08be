/*
 * Activity that lists account ids and logs in with the tapped one, with a button that opens the
 * normal sign-in screen to add another account. refreshAccountViews re-reads the account list on
 * each resume and when the list view calls its second handler; with no accounts it launches the
 * normal sign-in activity, and whenever a started activity returns, this screen finishes if no
 * accounts exist. The cookie check requested by the starting intent runs on the first resume only,
 * tracked by a flag saved across recreation. A successful login sets RESULT_OK and runs the
 * registered success handler if ready, otherwise finishes.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.navercorp.nid.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.legacy.handler.NLoginGlobalUIHandler;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdAddButtonView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdDescriptionView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;
import com.nhn.android.login.ui.view.NLoginTabletTitleView;

import java.util.ArrayList;

/**
 * Class : NLoginGlobalSimpleSignInActivity
 * <p/>
 * Function : Simple 형태에서 로그인에 사용하는 엑티비티.
 */
public class NLoginGlobalSimpleSignInActivity extends NLoginGlobalDefaultActivity {

    private NLoginTabletSimpleIdListView simpleIdListView;
    private NLoginTabletTitleView titleView;
    private NLoginTabletSimpleIdAddButtonView simpleIdAddButtonView;
    private NLoginTabletSimpleIdDescriptionView simpleIdDescriptionView;
    
    private boolean loginActivityStarted = false;
    private boolean checkUserStatus      = false;
    /**
     * Time of the last accepted add-button click in epoch milliseconds; 0 lets the first click
     * through.
     */
    private long lastAddClickTime        = 0;
    
    private void refreshAccountViews() {
        ArrayList<String> accountList = null;
        
        // Any exception here leaves the list null, which is handled the same as an empty list.
        try {
            accountList = NidAccountManager.getAccountList();
        } catch(Exception e) {}

        if (accountList == null || accountList.size() <= 0) {
            // The normal sign-in screen is started, but the three views below are still refreshed.
            NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
        }

        this.simpleIdListView.onResume(null);
        this.simpleIdAddButtonView.onResume();
        this.simpleIdDescriptionView.onResume();
    }

    protected void initData() {
        Intent currentIntent = getIntent();
        // 쿠키상태를 갱신하는 코드 동작 여부
        checkUserStatus = currentIntent.getBooleanExtra("check_userstatus", false);
    }

    protected void initView() {
        this.simpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
        this.simpleIdListView.setConfig(this, this.getResources().getString(R.string.nid_simple_id_description), null, false, false);
        // The first handler logs in with the tapped id; the second ignores its argument and
        // re-reads the accounts to refresh all views.
        this.simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
                @Override public void run(String id) {
                    onClickForLogin(id);
                }
            },
            new NLoginTabletListViewClickHandler() {
                @Override public void run(String s) {
                    refreshAccountViews();
                }
            }
        );

        this.simpleIdAddButtonView = (NLoginTabletSimpleIdAddButtonView) findViewById(R.id.nloginresource_simpleid_add_btn);
        this.simpleIdAddButtonView.setOnAddBtnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // Sent before the debounce check, so ignored clicks are still counted.
                NidNClicks.getInstance().send("ssi.newaccount");
                // Debounce of 1500 ms from when the previous accepted click finished: stamped at
                // 10000, a click at 11000 is dropped (not above 11500) while one at 11600 goes
                // through.
                if (System.currentTimeMillis() > lastAddClickTime + 1500) {
                    // Adding proceeds only when the account manager allows it; otherwise the
                    // inherited cannot-add popup is shown.
                    if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext)) {
                        onClickForOtherIdLogin();
                    } else {
                        showCannotAddSimpleIdPopup(false);
                    }
                    lastAddClickTime = System.currentTimeMillis();
                }
            }
        });
        
        this.simpleIdDescriptionView = (NLoginTabletSimpleIdDescriptionView) findViewById(R.id.nloginresource_simpleid_description_view);
        
        titleView = (NLoginTabletTitleView) findViewById(R.id.nloginresource_title_view);
        titleView.showBackButton(LoginDefine.SHOW_BACK_BUTTON);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs for any returning activity, closing this screen when no accounts remain or the
            // count cannot be read because of SecurityException.
            if (NidAccountManager.getAccountCount() <= 0) {
                finish();
            }
        } catch (SecurityException e) {
            finish();
        }
    }

    protected void onClickForLogin(String id) {
        tryAddSharedAccount(id, true, mNaverLoginConnectionCallBack);
    }

    protected void onClickForOtherIdLogin() {
        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_simple_signin);
        
        // The start handler runs before the views are built, and only when it reports ready.
        NLoginGlobalUIHandler h = NLoginGlobalStatus.activityStartedHandler;
        if (h != null && h.getReadyStatus() == true) {
            NLoginGlobalStatus.activityStartedHandler.run(mContext);
        }
        
        initView();
        // Reads only the check_userstatus extra, which defaults to false when absent.
        initData();
    }

    @Override protected void onLoginEventDefaultHandlerForSignInActivity(boolean isHashedPw, LoginType loginType, String loginID, LoginResult loginResult) {
        super.onLoginEventDefaultHandlerForSignInActivity(isHashedPw, loginType, loginID, loginResult);

        if (loginResult.isLoginSuccess()) {
            setResult(RESULT_OK);

            NLoginGlobalUIHandler h = NLoginGlobalStatus.loginSuccessHandler;
            if (h != null && h.getReadyStatus() == true) {
                NLoginGlobalStatus.loginSuccessHandler.run(mContext);
            } else {
                finish();
            }
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            loginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override protected void onResume() {
        // Accounts are re-read before super.onResume, so an empty list sends the user to normal
        // sign-in on every return here.
        refreshAccountViews();
        super.onResume();

        // onRestoreInstanceState runs before onResume, so after recreation the restored flag keeps
        // the cookie check from running again.
        if (loginActivityStarted == false) {
            loginActivityStarted = true;

            if (checkUserStatus == true) {
                checkExistLoginCookieOnActivityStarted((Activity)mContext);
            }
        }
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsLoginActivityStarted", loginActivityStarted);
    }
}
