/*
 * Shows the account screen: the signed-in account, the list of simple-login ids, an add-account
 * button, and the sign-out and one-time-number buttons. refreshViews is the single refresh path,
 * called on resume, after login events and when a list entry changes. It sets button visibility,
 * resumes each list view, and either closes the screen or launches login once when nobody is
 * signed in. Tapping a listed id asks for confirmation before AddSharedAccountClickListener adds
 * it as a shared account. Sign-out runs a non-blocking logout whose callback shows progress and
 * then finishes the screen.
 */
package com.nhn.android.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;

import com.navercorp.nid.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.widget.NLoginGlobalCopyrightView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdAddButtonView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdDescriptionView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;

public class NLoginGlobalSignInInfoActivity extends NLoginGlobalDefaultActivity implements
		android.view.View.OnClickListener
{
	private final static String logTag = NLoginGlobalSignInInfoActivity.class.getSimpleName();

	private LogoutEventCallBack logoutCallback = new LogoutEventCallBack() {

		@Override
		public void onLogoutStart()
		{
			// 01 프로그래스 모드 시작
			showProgressDlg(mContext, R.string.nloginglobal_signin_logging_out, null);
		}

		// The screen finishes whether or not logout succeeded.
		@Override
		public void onLogoutResult(boolean success)
		{
			// 02 프로그래스 모드 끝
			hideProgressDlg();
			finish();
		}

	};

	/**
	 * isRefreshing reaches only the my-info list, where true forces a reload; login events pass
	 * true, while resume and list changes pass false.
	 */
	private void refreshViews(boolean isRefreshing)
	{
		updateButtons();

		/** 1. simple id list view */
		idList.onResume(NLoginManager.getEffectiveId());

		/** 2. simple id list view(my info) */
		// force to reload-list when requested
		myInfoIdList.onResume(null, isRefreshing);

		/** 3. simple id list view(add button) */
		addIdButton.onResume();

		/** 4. simple id list view(description) */
		descriptionView.onResume();

		if (!NLoginManager.isLoggedIn()) {
			// runLoginActivity is cleared after one launch, so a user who comes back from login
			// still signed out gets the screen finished on the next refresh instead of login
			// reopening.
			if (runLoginActivity) {
				NLoginManager.startLoginActivityFullSpec(this, 100, -1, true, true,
						true, false);
				runLoginActivity = false;
			} else {
				finish();
			}
		}
	}

	private void updateButtons()
	{
		if (NLoginManager.isLoggedIn()) {
			// Group ids get no one-time number button, and the signed-out state hides both
			// buttons.
			if (NLoginManager.isGroupId()) {
				otnButton.setVisibility(View.GONE);
			} else {
				otnButton.setVisibility(View.VISIBLE);
			}

			signOutButton.setVisibility(View.VISIBLE);

		} else {
			otnButton.setVisibility(View.GONE);
			signOutButton.setVisibility(View.GONE);
		}
	}

	// intent data
	public class SignInInfoIntentData
	{
		/**
		 * Boolean intent extra read by initData; it matters only when nobody is signed in at
		 * creation.
		 */
		public static final String RUN_LOGIN_ACTIVITY = "run_login_activity";
	}

	private ScrollView scrollView;
	private Button signOutButton;
	private Button otnButton;
	private NLoginTabletSimpleIdListView myInfoIdList;
	private NLoginTabletSimpleIdListView idList;
	private NLoginTabletSimpleIdAddButtonView addIdButton;
	private NLoginGlobalCopyrightView copyrightView;
	private NLoginTabletSimpleIdDescriptionView descriptionView;

	// intent data
	private boolean runLoginActivity = false;

	/**
	 * intent extra에서 데이터 가져오기
	 */
	protected void initData()
	{
		mPassActivityResultCode = false;

		if (!NLoginManager.isLoggedIn()) {
			// Read only while signed out; when someone is signed in at creation the extra is
			// ignored and the flag stays false.
			runLoginActivity = getIntent().getBooleanExtra(SignInInfoIntentData.RUN_LOGIN_ACTIVITY, false);
		}
	}

	protected void initView()
	{
		scrollView = (ScrollView) findViewById(R.id.nloginresource_signininfo_scrollview);

		signOutButton = (Button) findViewById(R.id.nloginglobal_signin_info_btn_signout);
		// A null transformation method shows the button label exactly as written, without the
		// default all-caps transform.
		signOutButton.setTransformationMethod(null);
		signOutButton.setOnClickListener(this);

		otnButton = (Button) findViewById(R.id.nloginglobal_signin_info_btn_otn);
		otnButton.setTransformationMethod(null);
		otnButton.setOnClickListener(this);

		myInfoIdList = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview_for_myinfo);
		myInfoIdList.setConfigForMyInfo(this, null);
		// The my-info list gets no select handler; its second handler refreshes the screen.
		myInfoIdList.setListViewClickHandler(null, new NLoginTabletListViewClickHandler() {
			@Override
			public void run(String id)
			{
				refreshViews(false);
			}
		});

		idList = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
		idList.setConfig(this, getResources().getString(R.string.nid_simple_id_description),
				NLoginManager.getEffectiveId(), true, true);
		// Selecting an id goes through the confirm dialog in onClickForLogin; the second handler
		// refreshes the screen.
		idList.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
			@Override
			public void run(String id)
			{
				onClickForLogin(id);
			}
		}, new NLoginTabletListViewClickHandler() {
			@Override
			public void run(String id)
			{
				refreshViews(false);
			}
		});

		addIdButton = (NLoginTabletSimpleIdAddButtonView) findViewById(R.id.nloginresource_simpleid_add_btn);
		addIdButton.setOnAddBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The tap is logged first; the sign-in screen opens only if another simple-login
				// account may be added, and otherwise the limit popup shows.
				NidNClicks.getInstance().send("sso.newaccount");

				// max account 체크
				if (NidAccountManager.isAbleAddingSimpleLoginAccount(NLoginGlobalSignInInfoActivity.this.mContext)) {
					// 다른 계정 추가
					onClickForOtherIdLogin();
				} else {
					// max account 메시지
					showCannotAddSimpleIdPopup(false);
				}
			}
		});

		copyrightView = (NLoginGlobalCopyrightView) findViewById(R.id.nloginresource_footer_copyright_view);
		copyrightView.showAccountInfo(true);

		descriptionView = (NLoginTabletSimpleIdDescriptionView) findViewById(R.id.nloginresource_simpleid_description_view);
	}

	@Override
	public void onClick(View v)
	{
		if (signOutButton == v) {
			NidNClicks.getInstance().send("sso.signout");
			// 로그아웃 처리
			onClickForLogout(mContext);
		} else if (otnButton == v) {
			// OTN
			NidNClicks.getInstance().send("sso.otncheck");
			NLoginGlobalUIManager.startOtnViewActivity(this);
		}
	}

	/**
	 * The confirm dialog's positive button adds the tapped id through
	 * AddSharedAccountClickListener; the negative button has no listener.
	 */
	protected void onClickForLogin(String id)
	{
		// confirm dialog
		showConfirmDlgNoTitle2Btn(mContext, R.string.nloginglobal_simple_change_id_str_desc,
				new AddSharedAccountClickListener(this, id), null);
	}

	protected void onClickForLogout(Context context)
	{
		// Non-blocking, so the screen stays open until logoutCallback's result finishes it.
		NLoginManager.nonBlockingLogout(context, true, logoutCallback);
	}

	protected void onClickForOtherIdLogin()
	{
		NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.nloginresource_activity_signin_info);

		// init data
		initData();

		// init view
		initView();

		// 활동시작 Callback
		if (NLoginGlobalStatus.activityStartedHandler != null
				&& NLoginGlobalStatus.activityStartedHandler.getReadyStatus()) {
			// The started callback runs only when a handler is registered and reports ready, and
			// by then initData and initView have both run.
			NLoginGlobalStatus.activityStartedHandler.run(mContext);
		}

	}

	/**
	 * 공통 login event 처리.
	 */
	@Override
	protected void onLoginEventDefaultHandlerForSignInActivity(boolean isSuccess, LoginType type, String id,
			LoginResult result)
	{
		super.onLoginEventDefaultHandlerForSignInActivity(isSuccess, type, id, result);

		// ui refresh
		refreshViews(true);

		// After any login event the screen has already been refreshed with a forced my-info
		// reload; failed or missing results stop here, so only success runs the ready
		// login-success handler and scrolls to the top.
		if (result == null || !result.isLoginSuccess()) {
			return;
		}

		// 로그인성공 Callback
		if (NLoginGlobalStatus.loginSuccessHandler != null
				&& NLoginGlobalStatus.loginSuccessHandler.getReadyStatus()) {
			NLoginGlobalStatus.loginSuccessHandler.run(mContext);
		}

		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// ui refresh
		// don't force to reload-list
		refreshViews(false);
	}
}
