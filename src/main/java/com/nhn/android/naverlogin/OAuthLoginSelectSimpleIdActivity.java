/*
 * Lets the user pick one of the stored simple IDs for an app and returns it as the "selected_id"
 * extra with RESULT_OK. When the list is empty, or when the add button is pressed and adding is
 * allowed, it opens OAuthLoginAddSimpleIdActivity with all of its own extras under request code
 * 128. The isAddSimpleIdPending flag, set on launch and cleared when code 128 returns, keeps
 * onCreate and onResume from opening that screen twice. Like the add screen, it prefers an app
 * name kept in saved state and otherwise fetches one from the server on resume to update the list
 * description.
 */
package com.nhn.android.naverlogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.AppNameLoader;
import com.nhn.android.login.proguard.IdUtils;
import com.nhn.android.login.proguard.SimpleIdManager;
import com.nhn.android.login.proguard.AppNameCallback;
import com.nhn.android.login.proguard.DebugFlags;
import com.nhn.android.login.ui.NLoginGlobalDefaultActivity;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdAddButtonView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdDescriptionView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;
import com.nhn.android.login.util.DeviceAppInfo;

import java.util.ArrayList;

public class OAuthLoginSelectSimpleIdActivity extends NLoginGlobalDefaultActivity {

	private TextView dpiCheckerView;
	
	private NLoginTabletSimpleIdListView simpleIdListView;
	
	private NLoginTabletSimpleIdAddButtonView addButtonView;
	
	private NLoginTabletSimpleIdDescriptionView descriptionView;
	
	private String appName; // 인텐트로부터 생성된 앱네임.
	
	private String appNameFromServer; // 서버에 저장된 앱네임. 
	
	private String consumerKey;
	
	private final String appNameFromServerKey = "appname_from_server";
	
	/**
	 * True from launching the add screen until its result comes back; without it the onResume
	 * right after onCreate would start a second add screen.
	 */
	private boolean isAddSimpleIdPending = false;
	
	private void initViews() {
		
    	simpleIdListView = (NLoginTabletSimpleIdListView)findViewById(R.id.nloginresource_simpleid_listview);
    	// The list description embeds the HTML-encoded app name; a server-fetched name replaces it
    	// later through updateListDescription.
    	simpleIdListView.setConfig(Html.fromHtml(String.format(mContext.getString(R.string.naveroauthlogin_str_login_desc), 
    			htmlEncodeAppName(appName))), null, false, false);
    	
    	simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
			
			@Override
			public void run(String selectedId) {
				
				Intent i = new Intent();
				// The tapped ID is passed through IdUtils.normalizeId before it is returned to the
				// caller.
				i.putExtra("selected_id", IdUtils.normalizeId(selectedId));
				
				OAuthLoginSelectSimpleIdActivity.this.setResult(RESULT_OK, i);
				
				OAuthLoginSelectSimpleIdActivity.this.finish();
			}
		}, new NLoginTabletListViewClickHandler() {

			@Override
			public void run(String selectedId) {
				// The list's second handler reloads the list and the add button and description
				// views, which can also reopen the add screen if the list is now empty.
				OAuthLoginSelectSimpleIdActivity.this.refreshSimpleIdList();
			}
    	});
    	
    	addButtonView = (NLoginTabletSimpleIdAddButtonView)findViewById(R.id.nloginresource_simpleid_add_btn);
    	addButtonView.setOnAddBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (SimpleIdManager.canAddSimpleId(mContext)) {		// 추가 할 수 있다면, 간편 ID등록 Activity로 이동한다.
					OAuthLoginSelectSimpleIdActivity.this.startAddSimpleIdActivity();
				}
				else {						// 추가 할 수 없다면, 추가 할 수 없음을 알려주는 다이얼로그를 띄운다.
					OAuthLoginSelectSimpleIdActivity.this.showCannotAddSimpleIdPopup(true);
				}
			}
		});
    	
    	descriptionView = (NLoginTabletSimpleIdDescriptionView)findViewById(R.id.nloginresource_simpleid_description_view);
	}
	
	/**
	 * Null passes through unchanged instead of being given to TextUtils.htmlEncode.
	 */
	private static String htmlEncodeAppName(String name) {
		return name == null ? null : TextUtils.htmlEncode(name);
	}
	
	/**
	 * Uses the same literal keys as AddSimpleIdIntentData but does not read app_name_from_server;
	 * only a name saved in instance state overrides the intent's app_name.
	 */
	private void parseIntent(Bundle savedInstanceState) {
		
		if(savedInstanceState  != null) {
			
			appNameFromServer = savedInstanceState.getString(appNameFromServerKey);
		}
		
		if (getIntent() != null) {
			
			this.appName = getIntent().getStringExtra("app_name");
			
			this.consumerKey = getIntent().getStringExtra("consumer_key");
		}
		
		// 서버로부터 인출해 온 appname이 있다면 그것을 사용한다. 아니면 intent에서 받아온 값을 사용한다.
		if (!TextUtils.isEmpty(appNameFromServer)) {
			
			this.appName = this.appNameFromServer;			
		}
	}
	
	private void refreshSimpleIdList() {
		
		// An empty list sends the user to the add screen unless it is already open, but the views below are still refreshed.
		if (SimpleIdManager.getSimpleIdList().size() <= 0 && !isAddSimpleIdPending) {
			startAddSimpleIdActivity();
		}
		
		// 리스트뷰를 갱신한다.
		this.simpleIdListView.onResume(null);
		
		// add button도 갱신한다.
		this.addButtonView.onResume();
		
		this.descriptionView.onResume();
	}
	
	private void startAddSimpleIdActivity() {
		
		Intent i = new Intent(OAuthLoginSelectSimpleIdActivity.this, 
				OAuthLoginAddSimpleIdActivity.class);
		
		// 간편아이디 선택 Activity를 실행시킬 때 전달받았던 모든 인자를 다시 간편아이디추가 Activity로 전달한다.
		Intent intentFromParent = getIntent();
		
		if (intentFromParent != null) {
			// Forwarding every extra lets the add screen read the same app name, consumer key, ID
			// and flags this screen was started with.
			i.putExtras(intentFromParent.getExtras());
		}
		
		isAddSimpleIdPending = true;
		// The request code 128 is matched in onActivityResult to recognise the add screen's
		// return.
		startActivityForResult(i, 128);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 		// A failed web authentication only shows its error message; the branch at the end skips
 		// finish for this request code, so the screen stays open.
 		if (requestCode == NLoginGlobalUIManager.LoginRequestCodeType.WEBVIEW_ACTIVITY 
						&& resultCode == NLoginGlobalUIManager.LoginResponseCodeType.WEBAUTH_RESULT_FAIL) {
			
			String loginResCode = data.getStringExtra("RESULT_CODE");

			String title = data.getStringExtra("RESULT_TITLE");
			String resultText = data.getStringExtra("RESULT_TEXT");

			if(DebugFlags.isDebug) Logger.log("NaverLoginOAuth|OAuthLoginSelectSimpleIdActivity", "loginResCode:"+loginResCode+", resultText:"+resultText);
			this.showErrorMsg(title, resultText);
		}
		
		Logger.log("NaverLoginOAuth|OAuthLoginSelectSimpleIdActivity", "data:"+data);
		
		// Any return from the add screen clears the pending flag and closes this screen.
		if (requestCode == 128) {
			
			isAddSimpleIdPending = false;
			
			try {
				ArrayList<String> simpleIdList = SimpleIdManager.getSimpleIdList();
				
				// A non-empty stored list is taken as a successful add, and the ID chosen there is
				// passed up unchanged. With an empty list no result is set before finishing.
				if (simpleIdList != null && simpleIdList.size() > 0) {

					Logger.log("NaverLoginOAuth|OAuthLoginSelectSimpleIdActivity", "onActivityResult:success");
					Logger.log("NaverLoginOAuth|OAuthLoginSelectSimpleIdActivity", "dataextra:"+data.getExtras());
					
					String selectedId = data.getExtras().getString("selected_id");
					
					Logger.log("NaverLoginOAuth|OAuthLoginSelectSimpleIdActivity", "selected_id:"+selectedId);
					
					Intent i = new Intent();
					i.putExtra("selected_id", selectedId);
					
					// 정상적으로 간편아이디 등록이 끝났다면 선택된 아이디 값도 부모 Activity로 전달해준다.
					this.setResult(RESULT_OK, i);
				}
				
				this.finish();
				
			}
			catch (Exception e) {
			}
		}
		else if (requestCode != NLoginGlobalUIManager.LoginRequestCodeType.WEBVIEW_ACTIVITY) {
			// 웹인증 화면이 아닌 다른 화면일때만 Finish()
			this.finish();
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.nloginresource_activity_simple_signin);
  
  		this.parseIntent(savedInstanceState);
  		
		this.initViews();
		
		try {
			ArrayList<String> simpleIdList = SimpleIdManager.getSimpleIdList();
			
			// An empty or null list opens the add screen right away; exceptions while reading the
			// list are ignored and the empty picker stays.
			if (simpleIdList == null || simpleIdList.size() <= 0) {
				startAddSimpleIdActivity();
			}
		}
		catch (Exception e) {
		}
		
		if(DebugFlags.isDebug) {
    		dpiCheckerView = (TextView)findViewById(R.id.nloginresource_common_dpi_checker);
    		dpiCheckerView.setText(dpiCheckerView.getText() + "|" +DeviceAppInfo.getApplicationName(mContext));
    	}
	}
	
	@Override
	protected void onLoginEventDefaultHandlerForSignInActivity(
			boolean isSigningIn, LoginType type, String fullId,
			LoginResult loginResultData) {

		super.onLoginEventDefaultHandlerForSignInActivity(isSigningIn, type, fullId, loginResultData);

		Logger.log("NaverLoginOAuth|OAuthLoginSelectSimpleIdActivity", "onLoginEventDefaultHandlerForSignInActivity()"
				+" isSigningIn?"+isSigningIn+", fullId :"+fullId);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {

		// The refresh runs before super.onResume. When onCreate has already opened the add screen,
		// the pending flag stops this call from opening another.
		this.refreshSimpleIdList();
		
		super.onResume();
		
		// 서버에서 받아온 앱명이 없으면 서버에 요청한다.
		if (TextUtils.isEmpty(appNameFromServer)) {
			
			// Each resume repeats the request until a non-empty name arrives; the callback then
			// rewrites the list description with that name.
			AppNameLoader.loadAppName(mContext, this.consumerKey, new AppNameCallback() {
				
				@Override
				protected void onAppNameLoaded(String appName) {
					super.onAppNameLoaded(appName);
					
					OAuthLoginSelectSimpleIdActivity.this.appNameFromServer = appName;
					
					OAuthLoginSelectSimpleIdActivity.this.simpleIdListView.updateListDescription(
							Html.fromHtml(String.format(OAuthLoginSelectSimpleIdActivity.this.mContext.getString(R.string.naveroauthlogin_str_login_desc), 
									htmlEncodeAppName(OAuthLoginSelectSimpleIdActivity.this.appNameFromServer))));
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
