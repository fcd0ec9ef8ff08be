/*
 * An Android sign-in screen that adds an account by ID and password or through an external
 * identity provider (IDP). onCreate inflates the layout and initData reads the intent extras and
 * wires the Done key and the saved-ID list; the typed-credential path runs doLogin, then tryLogin,
 * onClickForLogin and the parent's tryDoNormalLogin. IDP results arrive in onActivityResult and go
 * through handleIdpResult and processSnsLogin to trySnsLogin, with the shared NLoginGlobalStatus
 * IDP manager holding provider type, token and ID between calls. Login outcomes are handled in
 * onLoginEventDefaultHandlerForSignInActivity, which sets the result and either finishes or runs
 * the global success handler.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.navercorp.nid.account.NidAccountManager;
import com.naver.login.idp.IdpType;
import com.naver.login.idp.NidIDPContainer;
import com.naver.login.idp.NidIDPDefine;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginErrorCode;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.data.NaverAccount;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;
import com.nhn.android.login.ui.view.NLoginTabletTitleView;

import java.net.URLEncoder;

public class NLoginGlobalNormalSignInActivity extends
		NLoginGlobalDefaultSignInActivity implements View.OnClickListener {
	private static final String TAG = NLoginGlobalNormalSignInActivity.class
			.getSimpleName();

	/**
	 * Guards the one-time startup work in onResume; it is saved and restored with the instance
	 * state so a recreated activity does not repeat it.
	 */
	private boolean isLoginActivityStarted = false;
	/**
	 * When true, initData shows the other-ID login layout.
	 */
	private boolean isTokenUpdate;
	private boolean isAuthOnly;
	/**
	 * Starts as the intent's ID; after a login event it is replaced by countryLocale or the
	 * effective ID, and it is handed to the saved-ID list on each updateView.
	 */
	private String loginId;
	private LinearLayout layoutOtherIdLogin;
	private NLoginTabletSimpleIdListView simpleIdListView;
	private boolean checkUserStatus = false;

	protected NLoginTabletTitleView mLoginTitle;
	protected LinearLayout mLayoutSimpleIdDesc;
	protected TextView mTvSimpleIdDesc;

	public interface CompleteCallback {
		public void onCompleted();
	}

	/**
	 * Intent extra keys read in initData; missing booleans default to false except
	 * IS_ID_FIELD_ENABLE, which defaults to true.
	 */
	public class NormalSignInIntentData {
		public static final String ID = "id";
		public static final String IS_TOKEN_UPDATE = "is_token_update";
		public static final String IS_AUTH_ONLY = "is_auth_only";
		public static final String IS_ID_FIELD_ENABLE = "is_id_field_enable";
		public static final String ERROR_MSG_TITLE = "error_msg_title";
		public static final String ERROR_MSG_TEXT = "error_msg_text";
		public static final String CHECK_USERSTATUS = "check_userstatus";
	}
	
	/**
	 * While NLoginManager reports busy the request is dropped, with a toast only in debug builds;
	 * otherwise the password field is cleared before the login starts, since the password is
	 * already held in pw.
	 */
	private void tryLogin(final String id, final String pw) {
		if (NLoginManager.isBusy()) {
			if (LoginDefine.DEBUG) {
				Toast.makeText(
						this,
						"이미 로그인 진행 중 (개발버젼만나오는메시지)",
						Toast.LENGTH_SHORT).show();
			}
		} else {

			if (mEditViewPw != null) {
				mEditViewPw.setText("");
			}
			onClickForLogin(id, pw, isAuthOnly);
		}
	}

	/**
	 * Process SNS login.
	 * 
	 * @param fromIdpResult
	 *            if True, id, token and token secret are got from intent data.
	 *            if False, id and token are got from the IDP manager.
	 * @param check
	 *            passed on to trySnsLogin
	 */
	private void processSnsLogin(boolean fromIdpResult, boolean check,
			Intent data) {

		IdpType snsType;
		String id = "";
		String token = "";
		String tokenSecret = "";

		if (fromIdpResult) {
			snsType = IdpType.fromString(data
					.getStringExtra(NidIDPDefine.EXTRA_IDP_TYPE));
			id = data.getStringExtra(NidIDPDefine.EXTRA_IDP_ID);
			tokenSecret = data.getStringExtra(NidIDPDefine.EXTRA_TOKEN_SECRET);
			// If encoding fails, token stays the empty string and the SNS login below still runs
			// with it after the toast.
			try {
				token = URLEncoder.encode(
						data.getStringExtra(NidIDPDefine.EXTRA_ACCESS_TOKEN),
						"UTF-8");

			} catch (Exception e) {
				new StringBuilder(
						"encoding failed, msg:").append(
						e.getMessage());
				Toast.makeText(mContext,
						"SNS encoding error, msg:" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			// Storing these in the shared IDP manager lets a later processSnsLogin(false, ...)
			// call, made for result codes 710 and 711, read the same type, token and ID back.
			NLoginGlobalStatus.getIdpManager().setIdpType(snsType);
			NLoginGlobalStatus.getIdpManager().setAccessToken(token);
			NLoginGlobalStatus.getIdpManager().setIdpId(id);

		} else {
			snsType = NLoginGlobalStatus.getIdpManager()
					.getIdpType();
			token = NLoginGlobalStatus.getIdpManager()
					.getAccessToken();
			id = NLoginGlobalStatus.getIdpManager()
					.getIdpId();
		}

		trySnsLogin(snsType, id, token, tokenSecret, check,
				mNaverLoginConnectionCallBack);
	}

	/**
	 * Returns true on every path. RESULT_OK with data starts SNS login; every other path except
	 * code 701 shows exactly one toast, so toast is non-null when it reaches show().
	 */
	private boolean handleIdpResult(int resultCode, Intent data) {
		Toast toast = null;

		if (Activity.RESULT_OK == resultCode) {
			if (data != null) {
				processSnsLogin(true, false, data);
				return true;
			} else {
				toast = Toast.makeText(mContext, R.string.nid_idp_no_data,
						Toast.LENGTH_SHORT);
			}
		} else {
			// Result code 701 ends handling with no toast.
			if (701 == resultCode)
				return true;
			// Shows the provider's error message extra when present, else a generic text.
			if (700 == resultCode) {
				String errorMsg = null;
				if (data != null)
					errorMsg = data.getStringExtra(NidIDPDefine.EXTRA_ERROR_MESSAGE);

				if (!TextUtils.isEmpty(errorMsg))
					toast = Toast
							.makeText(mContext, errorMsg, Toast.LENGTH_SHORT);
				else
					toast = Toast.makeText(mContext, "SNS error",
							Toast.LENGTH_SHORT);
			} else if (Activity.RESULT_CANCELED == resultCode) {
				toast = Toast.makeText(mContext,
						R.string.nloginresource_string_snslogin_cancel,
						Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(mContext,
						R.string.nloginresource_string_snslogin_noresult,
						Toast.LENGTH_SHORT);
			}
		}
		toast.show();
		return true;
	}

	/**
	 * Validation order matters: an empty ID is reported before an empty password, and each check
	 * returns early. For example, an ID that normalizes to "" with a password "x" shows only the
	 * username error.
	 */
	protected void doLogin() {



		String id = NaverAccount.normalizeId(mEditViewId.getText().toString());
		String pw = mEditViewPw.getText().toString();

		if (id.length() == 0) {
			showErrorNoIdMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME);
			return;
		}

		if (pw.length() == 0) {
			showErrorMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD);
			return;
		}

		removeErrorMsg();

		// Only when another simple-login account can be added does login proceed; otherwise the
		// cannot-add popup is shown and nothing is sent.
		if (NidAccountManager
				.isAbleAddingSimpleLoginAccount(mContext, id)) {
			removeErrorMsg();
			// The field is cleared here, but id and pw are already held in locals, which the
			// dialog listener below also captures.
			if (mEditViewPw != null) {
				mEditViewPw.setText("");
			}
			if (NaverAccount.isDirectLoginId(id)) {
				tryLogin(id, pw);
			} else {
				// 내부메모리에 인증 앱이 설치된 경우
				if (NidAccountManager
				    .isAnyAuthenticatorOnInternalMem(mContext)) {
					tryLogin(id, pw);
				} else {
					// Login waits for the dialog's button; dismissing it any other way sends
					// nothing.
					showMoveAppDialog(mContext.getPackageName(), id, pw, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							tryLogin(id, pw);
						}
					});
				}
			}
		} else {
			// 더 이상 추가할 수 없습니다.
			showCannotAddSimpleIdPopup(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nloginresource_activity_simple_id_add);

		mContext = this;
		// Overwritten in initData from the intent, where it defaults to true.
		mIDFieldChangable = false;
		((NidIDPContainer) findViewById(R.id.nid_idp_container))
				.setVisibility(NidIDPDefine.IDP_ENABLED ? View.VISIBLE
						: View.INVISIBLE);

		super.initView(this);
		layoutOtherIdLogin = (LinearLayout) findViewById(R.id.nloginglobal_simple_signin_other_id_login);

		mLoginTitle = (NLoginTabletTitleView) findViewById(R.id.nloginresource_title_view);
		mLoginTitle.showBackButton(LoginDefine.SHOW_BACK_BUTTON);

		mLayoutSimpleIdDesc = (LinearLayout) findViewById(R.id.naveroauthlogin_layout_login_desc);
		mTvSimpleIdDesc = (TextView) findViewById(R.id.naveroauthlogin_textview_login_desc);
		
		// Must run after initView and after layoutOtherIdLogin is found, because initData uses
		// mEditViewPw and layoutOtherIdLogin.
		initData();
	}

	@Override
	protected void initData() {
		super.initData();
		mIDFieldChangable = getIntent().getBooleanExtra(
				NormalSignInIntentData.IS_ID_FIELD_ENABLE, true);
		loginId = getIntent().getStringExtra(NormalSignInIntentData.ID);

		String msgTitle = getIntent().getStringExtra(
				NormalSignInIntentData.ERROR_MSG_TITLE);
		String msgText = getIntent().getStringExtra(
				NormalSignInIntentData.ERROR_MSG_TEXT);

		isTokenUpdate = getIntent().getBooleanExtra(
				NormalSignInIntentData.IS_TOKEN_UPDATE, false);
		isAuthOnly = getIntent().getBooleanExtra(
				NormalSignInIntentData.IS_AUTH_ONLY, false);
		checkUserStatus = getIntent().getBooleanExtra(
				NormalSignInIntentData.CHECK_USERSTATUS, false);

		if (isTokenUpdate) {
			layoutOtherIdLogin.setVisibility(View.VISIBLE);
		} else {
			layoutOtherIdLogin.setVisibility(View.GONE);
		}

		// The keyboard's Done action submits exactly like the login button; other actions return
		// false so the default handling applies.
		mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					doLogin();
					return true;
				}

				return false;
			}
		});
		// A preset error is shown only when its text extra exists; the title may still be null.
		if (msgText != null)
			showErrorMsg(msgTitle, msgText);

		// init simple id list view
		simpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
		simpleIdListView.setConfig(NLoginGlobalNormalSignInActivity.this,
				getResources().getString(R.string.nid_simple_id_description),
				loginId, false, true);
		// The first handler adds the tapped saved ID as a shared account; the second only
		// refreshes the list.
		simpleIdListView.setListViewClickHandler(
				new NLoginTabletListViewClickHandler() {
					@Override
					public void run(String id) {
						onClickForLoginListView(id);
					}
				}, new NLoginTabletListViewClickHandler() {
					@Override
					public void run(String userId) {
						updateView();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the saved-ID list reflects accounts changed while the screen
		// was hidden.
		updateView();

		if (!isLoginActivityStarted) {
			isLoginActivityStarted = true;

			if (checkUserStatus) {
				checkExistLoginCookieOnActivityStarted((Activity) mContext);
			}

			// Prefills the ID only on first start, then enables or locks the field according to
			// the intent flag.
			if (loginId != null && loginId.length() > 0) {
				mEditViewId.setText(loginId);
				mEditViewId.setEnabledGlobalEditView(mIDFieldChangable);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 2, result 710 resumes SNS login from the stored IDP data and 711 does the
		// same with check set to true; any other result falls through to the parent. Request 600
		// is always handled here.
		if (requestCode == 2) {
			boolean handling = true;

			if (resultCode == 710)
				processSnsLogin(false, false, null);
			else if (resultCode == 711)
				processSnsLogin(false, true, null);
			else {
				handling = false;
			}

			if (handling)
				return;
		} else if (requestCode == 600) {
			handleIdpResult(resultCode, data);
			return;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs handleIdpResult with the given code and intent, then calls the callback synchronously
	 * once it returns.
	 */
	public void processIDPLoginXIDOnly(int requestCode, Intent intent,
			CompleteCallback CompleteCallback) {
		handleIdpResult(requestCode, intent);
		CompleteCallback.onCompleted();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			isLoginActivityStarted = savedInstanceState
					.getBoolean("IsLoginActivityStarted");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onRestoreInstanceState.
		outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
	}

	@Override
	public void onClick(View v) {
		// Only the login button is handled; other views registered with this listener are ignored.
		if (v == mBtnLogin) {
			doLogin();
		}
	}

	protected void onClickForLogin(String id, String pw, boolean isAuthOnly) {
		// Hands isAuthOnly through unchanged and reports to the shared connection callback.
		tryDoNormalLogin(id, pw, "", "", true, true, isAuthOnly,
				mNaverLoginConnectionCallBack);
	}

	protected void onClickForLoginListView(String id) {
		tryAddSharedAccount(id, true, mNaverLoginConnectionCallBack);
	}

	protected void updateView() {
		simpleIdListView.onResume(loginId);
	}

	/**
	 * Both arguments are ignored; any login outcome that reaches here closes the screen.
	 */
	protected void onLoginEventDone(boolean isSucess,
			String errorMessage) {
		finish();
	}

	@Override
	protected void onLoginEventDefaultHandlerForSignInActivity(
			boolean isStart, LoginType loginType,
			String countryLocale, LoginResult loginResult) {
		// The parent runs first, so its handling of the event precedes the ID and result updates
		// below.
		super.onLoginEventDefaultHandlerForSignInActivity(isStart,
				loginType, countryLocale, loginResult);

		boolean isLoginSucess = false;

		String effectiveId = null;

		// If the account info is absent, the exception is swallowed and effectiveId stays null, so
		// loginId falls back to countryLocale or keeps its value.
		try {
			effectiveId = loginResult.mAccountInfo.mEffectiveId;
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(countryLocale)) {
			loginId = countryLocale;
		} else if (!TextUtils.isEmpty(effectiveId)) {
			loginId = effectiveId;
		}

		if (loginResult.isLoginSuccess()) {
			isLoginSucess = true;
			setResult(RESULT_OK);
			// A GET_TOKEN_NOCOOKIE success finishes at once, without running the global success
			// handler.
			if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
				// 토큰 갱신 이면 여기서 바로 종료.
				onLoginEventDone(isLoginSucess, countryLocale);
				return;
			}

			// A ready global success handler is run and the screen stays open, reaching
			// updateView; without one the screen finishes.
			if (NLoginGlobalStatus.loginSuccessHandler != null
					&& NLoginGlobalStatus.loginSuccessHandler
							.getReadyStatus()) {
				NLoginGlobalStatus.loginSuccessHandler
						.run(mContext);

			} else {
				onLoginEventDone(isLoginSucess, countryLocale);
				return;
			}
		} else {

			// 로그인 실패 시 아이디 필드 복원
			if (LoginType.TOKEN.equals(loginType)
					|| LoginType.SNS_LOGIN.equals(loginType)) {
				if (!TextUtils.isEmpty(loginId)) {
					mEditViewId.setText(loginId);
				}
			}

		}



		// Reached after a failed login or after the success handler ran, refreshing the saved-ID
		// list with the updated loginId.
		updateView();
	}

}
