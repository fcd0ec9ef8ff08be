/*
 * Runs the screen where a user signs in with a password to add a simple ID for an app identified
 * by a consumer key, and returns the chosen ID as the "selected_id" extra with RESULT_OK. onCreate
 * parses the app name from saved state and the intent, builds the views, then initData applies
 * intent flags, error text and a prefilled ID. Each onResume refreshes the simple ID list and,
 * while no server-side app name is known, fetches one asynchronously to update the description.
 * The activity finishes on a successful login, on a list selection, or when a login result is
 * forwarded back from a child activity.
 */
package com.nhn.android.naverlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.AppNameLoader;
import com.nhn.android.login.proguard.IdUtils;
import com.nhn.android.login.proguard.AppNameCallback;
import com.nhn.android.login.proguard.DebugFlags;
import com.nhn.android.login.ui.NLoginGlobalDefaultSignInActivity;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;
import com.nhn.android.login.util.DeviceAppInfo;
import com.nhn.android.naverlogin.data.OAuthLoginString;

public class OAuthLoginAddSimpleIdActivity extends
		NLoginGlobalDefaultSignInActivity implements View.OnClickListener {

	private LinearLayout loginDescLayout;
	private TextView loginDescView;
	
	private LinearLayout otherIdLoginLayout;
	
	/**
	 * ID passed in by the caller; it prefills the ID field and is also handed to the simple ID
	 * list view on setup and on every resume.
	 */
	private String idFromIntent;
	private String appName; // 인텐트로부터 생성된 앱네임.
	/**
	 * Once non-empty this wins over the intent's app name and stops onResume from asking the
	 * server again.
	 */
	private String appNameFromServer; // 서버에 저장된 앱네임. 
	private String consumerKey;
	
	private NLoginTabletSimpleIdListView simpleIdListView;
	
	/**
	 * Bundle key shared by onSaveInstanceState and parseIntent, so a fetched app name survives
	 * recreation.
	 */
	private final String appNameFromServerKey = "appname_from_server";
	
	private TextView dpiCheckerView;
	
	/**
	 * Only switches the other-ID login layout between VISIBLE and GONE; the list view itself is
	 * set up either way.
	 */
	private boolean showSimpleIdListView = false;
	
	private void initViews() {
     	super.initView(OAuthLoginAddSimpleIdActivity.this);

		// Pressing the keyboard's Done action on the password field runs the same doAddId path as
		// the login button; other actions return false so the default handling still applies.
		mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				boolean handled = false;
				
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					
					OAuthLoginAddSimpleIdActivity.this.doAddId();
					
					handled = true;
				}
				
				return handled;
			}
		});
     	
     	loginDescLayout = (LinearLayout)findViewById(R.id.naveroauthlogin_layout_login_desc);
     	loginDescView = (TextView)findViewById(R.id.naveroauthlogin_textview_login_desc);
     	
     	otherIdLoginLayout = (LinearLayout)findViewById(R.id.nloginglobal_simple_signin_other_id_login);
     	
     	// Needs appName already set by parseIntent and the description views found just above.
     	this.showAppNameDescription(appName);     	
	}

	/**
	 * Sets the precedence of app names: saved state first, then the intent's app_name_from_server
	 * extra, then the plain app_name extra. For example, saved "X" with intent app_name "Y" yields
	 * appName "X"; with nothing saved and only "Y", appName stays "Y".
	 */
	private void parseIntent(Bundle savedInstanceState) {

		if(savedInstanceState  != null) {
			
			appNameFromServer = savedInstanceState.getString(appNameFromServerKey);
		}
		
		if (getIntent() != null) {
			this.appName = getIntent().getStringExtra(AddSimpleIdIntentData.APP_NAME);
			
			this.consumerKey = getIntent().getStringExtra(AddSimpleIdIntentData.CONSUMER_KEY);
			
			// 서버에서 전달된 appname이 있으면, 해당 값을 사용한다.
			if (TextUtils.isEmpty(appNameFromServer)) {
				
				appNameFromServer = getIntent().getStringExtra(AddSimpleIdIntentData.APP_NAME_FROM_SERVER);
			}
		}
		
		// 서버로부터 인출해 온 appname이 있다면 그것을 사용한다. 아니면 intent에서 받아온 값을 사용한다.
		if (!TextUtils.isEmpty(appNameFromServer)) {
			
			this.appName = this.appNameFromServer;			
		}
	}
	
	
	/**
	 * Keys of the intent extras this screen reads; the select screen forwards all of its own
	 * extras, so the same keys arrive from there.
	 */
	public class AddSimpleIdIntentData {
		
		public static final String ID = "id";
		
		public static final String APP_NAME = "app_name";
		
		public static final String CONSUMER_KEY = "consumer_key";
		
		public static final String APP_NAME_FROM_SERVER = "app_name_from_server";
				
		public static final String IS_ID_FIELD_ENABLE = "is_id_field_enable";

		public static final String SHOW_SIMPLEID_LISTVIEW = "show_simpleid_listview";
		
		public static final String ERROR_MSG_TITLE = "error_msg_title";
		
		public static final String ERROR_MSG_TEXT = "error_msg_text";
	}
	
	/**
	 * An empty argument keeps the current appName instead of clearing it, so the description is
	 * hidden only when no name has ever been set.
	 */
	private void showAppNameDescription(String appName) {
		
		if (!TextUtils.isEmpty(appName)) {
			
			this.appName = appName;
		}
		
		if (TextUtils.isEmpty(this.appName)) {
			this.loginDescLayout.setVisibility(View.GONE);
		}
		else {
			
			this.loginDescLayout.setVisibility(View.VISIBLE);
			// The name is HTML-encoded before it goes into the HTML-formatted string, so a name
			// like "A&B" is inserted as "A&amp;B" and displays literally instead of being read as
			// markup.
			this.loginDescView.setText(Html.fromHtml(String.format(mContext.getString(R.string.naveroauthlogin_str_login_desc), 
					TextUtils.htmlEncode(this.appName))));
		}
	}

	/**
	 * Runs after initViews because it uses otherIdLoginLayout and the edit views. An absent
	 * is_id_field_enable extra defaults to true, overriding the false set in onCreate.
	 */
	@Override
	protected void initData() {
     	super.initData();

		String errorMsgTitle = null;
		String errorMsgText = null;
    	
    	if (getIntent() != null) {

			mIDFieldChangable = getIntent()
					.getBooleanExtra(
							AddSimpleIdIntentData.IS_ID_FIELD_ENABLE,
							true);

			showSimpleIdListView = getIntent().getBooleanExtra(AddSimpleIdIntentData.SHOW_SIMPLEID_LISTVIEW, false);
			
			this.idFromIntent = getIntent().getStringExtra(AddSimpleIdIntentData.ID);
			
			errorMsgTitle = getIntent().getStringExtra(AddSimpleIdIntentData.ERROR_MSG_TITLE);
			errorMsgText = getIntent().getStringExtra(AddSimpleIdIntentData.ERROR_MSG_TEXT);			
		}
    	
    	if (showSimpleIdListView) {
    		this.otherIdLoginLayout.setVisibility(View.VISIBLE);
    	}
    	else {
    		this.otherIdLoginLayout.setVisibility(View.GONE);
    	}
    	
    	// Only the text decides whether an error is shown; the title may be null.
    	if (errorMsgText != null) {
    		
    		this.showErrorMsg(errorMsgTitle, errorMsgText);
    	}
    	
		// With a prefilled ID the ID field is editable only when the flag allows it, and focus
		// moves to the password; otherwise the ID field gets focus.
		if (idFromIntent != null && idFromIntent.length() > 0) {
			mEditViewId.setText(this.idFromIntent);

			mEditViewId.setEnabledGlobalEditView(mIDFieldChangable);
			mEditViewPw.setFocus(true);
		} else {
			mEditViewId.setFocus(true);
		}
		
    	simpleIdListView = (NLoginTabletSimpleIdListView)findViewById(R.id.nloginresource_simpleid_listview);
    	simpleIdListView.setConfig(getResources().getString(R.string.nloginresource_signin_simple_desc_bottom), idFromIntent, false, true);
    	
    	// Tapping an existing simple ID returns it at once as the result, without a password
    	// login.
    	simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {

			@Override
			public void run(String selectedId) {
				
				Intent i = new Intent();
				i.putExtra("selected_id", selectedId);
				
				OAuthLoginAddSimpleIdActivity.this.setResult(RESULT_OK, i);
				
				OAuthLoginAddSimpleIdActivity.this.finish();
			}
    	}, new NLoginTabletListViewClickHandler() {

			// The list's second click handler does nothing on this screen.
			@Override
			public void run(String selectedId) {
			}
    		
    	});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Forwards a login result from a child activity to this activity's caller. If data is null
		// the extra lookup throws, and the result code is set without an intent.
		if (this.mPassActivityResultCode && resultCode == NLoginGlobalUIManager.LoginResponseCodeType.COMMON_RESULT_LOGIN) { 
			try {
				Intent i = new Intent();
				i.putExtra("selected_id", data.getStringExtra("selected_id"));
				
				this.setResult(resultCode, i);
			}
			catch (Exception e) {
				this.setResult(resultCode);
			}

			finish();
		}
		else {
		
			if(DebugFlags.isDebug) Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "requestCode:"+requestCode + ",resultCode:" + resultCode);

			// A failed web authentication only shows its error title and text; the activity stays
			// open so the user can retry.
			if (requestCode == NLoginGlobalUIManager.LoginRequestCodeType.WEBVIEW_ACTIVITY && resultCode == NLoginGlobalUIManager.LoginResponseCodeType.WEBAUTH_RESULT_FAIL) {
				
				String loginResCode = data.getStringExtra("RESULT_CODE");

				String title = data.getStringExtra("RESULT_TITLE");
				String resultText = data.getStringExtra("RESULT_TEXT");

				if(DebugFlags.isDebug) Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "loginResCode:"+loginResCode+", resultText:"+resultText);
				this.showErrorMsg(title, resultText);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == this.mBtnLogin) {
			doAddId();
		}
	}

	@Override
	protected void onClickForAddId(String id, String pw) {
		// Group IDs are refused with a one-button dialog and no login is attempted.
		if(IdUtils.isGroupId(id)) {
			
			showConfirmDlgNoTitleOneBtn(mContext, OAuthLoginString.naveroauthlogin_string_group_id_not_available.getString(mContext));
			return;
		} else {
			
			this.tryDoNormalLogin(id, pw, "", "", false, false, true, mNaverLoginConnectionCallBack);
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which comes next.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.nloginresource_activity_simple_id_add);

		this.mContext = this;

  		// initData later replaces this with the intent flag whenever an intent is present.
  		this.mIDFieldChangable = false;

		this.parseIntent(savedInstanceState);	// initView에 앞서 parse해야 한다.

		this.initViews();

		this.initData();
		
     	if(DebugFlags.isDebug) {
    		dpiCheckerView = (TextView)findViewById(R.id.nloginresource_common_dpi_checker);
    		dpiCheckerView.setText(dpiCheckerView.getText() + "|" +DeviceAppInfo.getApplicationName(mContext));
    	}
	}
	
	@Override
	protected void onLoginEventDefaultHandlerForSignInActivity(
			boolean isSigningIn, LoginType type, final String fullId,
			LoginResult loginResultData) {
		
		Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "onLoginEventDefaultHandlerForSignInActivity");
	
		// The superclass handler runs first; this override adds logging and the success exit.
		super.onLoginEventDefaultHandlerForSignInActivity(isSigningIn, type, fullId,
				loginResultData);
		
		Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "isLoginSuccess:"+loginResultData.isLoginSuccess());
		Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "isLoginSuccess - id :"+loginResultData.mAccountInfo.mEffectiveId);
		Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "isLoginSuccess - fullId :"+fullId);
		Logger.log("NaverLoginOAuth|OAuthLoginAddSimpleIdActivity", "isLoginSuccess - nfullId :"+loginResultData.mAccountInfo.mNaverFullId);
		
		// Only a successful login finishes with the effective ID; a failure leaves the form open.
		if (loginResultData.isLoginSuccess()) {
			
			Intent i = new Intent();
			i.putExtra("selected_id", loginResultData.mAccountInfo.mEffectiveId);
			
			setResult(RESULT_OK, i);
			
			this.finish();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The list is refreshed on every resume, so changes made elsewhere show when the user
		// returns.
		simpleIdListView.onResume(idFromIntent);
		
		// 서버에서 받아온 앱명이 없으면 서버에 요청한다.
		if (TextUtils.isEmpty(appNameFromServer)) {
			
			// The callback stores the name, so later resumes skip the request, and passes it
			// through showAppNameDescription so it replaces the intent's name.
			AppNameLoader.loadAppName(mContext, this.consumerKey, new AppNameCallback() {
				
				@Override
				protected void onAppNameLoaded(String appName) {
					super.onAppNameLoaded(appName);
					
					OAuthLoginAddSimpleIdActivity.this.appNameFromServer = appName;
					
					OAuthLoginAddSimpleIdActivity.this.showAppNameDescription(OAuthLoginAddSimpleIdActivity.this.appNameFromServer);
				}
			});
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
		super.onSaveInstanceState(outState);

		// 서버에서 받아온 앱명을 보존한다.
		outState.putString(appNameFromServerKey, this.appNameFromServer);
	}
}
