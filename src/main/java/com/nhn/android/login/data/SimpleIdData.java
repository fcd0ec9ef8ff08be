package com.nhn.android.login.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CheckConfidentIdCallback;
import com.nhn.android.login.connection.NaverNidConnection;

/**
 * 간편로그인에 등록된 아이디 정보 담은 클래스
 *
 */
public class SimpleIdData {

	private static final String TAG = "SimpleIdData";

	public SimpleIdData(String loginId, boolean onlyLoginId, boolean loggedIn) {
		super();
		this.onlyLoginId = onlyLoginId;
		this.loginId = loginId;
		// The display form is derived once here. A later change to loginId does not update it.
		this.displayId = NaverAccount.toDisplayId(loginId);
		this.loggedIn = loggedIn;
	}

	public String loginId;
	public boolean loggedIn;
	String displayId;
	boolean onlyLoginId;	// 아이디, 전화번호로 가입한 계정인지 판단하기 위함
		
	// ==================================================================================================
	// static functions
	public static void notifyLoginStarted(Context context, LoginType loginType, String inputId) {

		// 알림 시작
		try {
			// A broadcast failure is swallowed, so id registration below still runs.
			if (loginType.isSaveResult()) {
				Intent intent = new Intent("com.nhn.android.nid.login.started");

				// Account extras are attached only when a session already exists. Otherwise the
				// started intent carries no extras.
				if (NLoginManager.isLoggedIn()) {
					intent.putExtra("id", NLoginManager.getEffectiveId());
					intent.putExtra("fid", NaverAccount.normalizeId(NLoginManager.getNaverFullId()));
					intent.putExtra("try_id", NaverAccount.toDisplayId(NaverAccount
							.normalizeId(inputId)));
					intent.putExtra("cookie", NLoginManager.getCookie());
				}

				// The broadcast is limited to this app's own package and sent through
				// LocalBroadcastManager.
				intent.setPackage(context.getPackageName());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
		}

		// 입력된 아이디를 간편로그인 아이디로 등록
		// 간편로그인 로그인 시도 시 결과 성공/실패와 관계없이 등록
		if (loginType.isSimpleLogin()) {
			NLoginGlobalStatus.getUiPreferenceManager();
			// The id is registered before the result is known, so failed attempts are saved too.
			LoginUIPreferenceManager.saveSimpleLoginId(inputId);
		}
	}

	public static void handleLoginResult(Context context, LoginType loginType, String inputId, LoginResult result) {
		String effectiveId;

		try {
			// Any failure, such as missing account info, falls back to the id the user typed.
			effectiveId = result.mAccountInfo.mEffectiveId;
			if (TextUtils.isEmpty(effectiveId)) {
				effectiveId = inputId;
			}
		} catch (Exception e) {
			effectiveId = inputId;
		}

		// 간편로그인 토큰이 발급되는 경우 저장
		if (result.isLoginSuccess()) {

			if (loginType.isSimpleLogin()) {
				// The token is saved before the confident-id check and the token-login id record.
				saveSimpleLoginToken(context, loginType, result, effectiveId);
				// CONFIDENT ID 관련 처리
				checkConfidentId(context, loginType, result);

				// 토큰 로그인 성공 시 로그인 아이디 저장
				if (LoginType.GET_TOKEN.equals(loginType) || LoginType.TOKEN.equals(loginType))  {
					NLoginGlobalStatus.getUiPreferenceManager();
					LoginUIPreferenceManager.saveTokenLoginId(effectiveId);
				}

			}

		// 토큰 로그인 실패 시 깨진 토큰인지 판단하여 무효화 처리
		} else if (result.isLoginFail()) {

			// Only an OAUTH_FAULT result invalidates the stored token. Other failures leave it in
			// place.
			if (loginType.isMakeTokenInvalidWhenAuthFail()
					&& result.mLoginResultInfo.mResultCode.equals(LoginResult.LoginResultType.OAUTH_FAULT)) {
				NidAccountManager.invalidateToken(effectiveId);
			}

		}

		// 알림 종료
		try {
			// The finished broadcast is sent for every outcome when the login type saves results,
			// success or not.
			if (loginType.isSaveResult()) {
				Intent intent = new Intent("com.nhn.android.nid.login.finished");
				intent.setPackage(context.getPackageName());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 로그인 결과의 ConfidentId 확인
	 * SNS 로그인이면서 결과에 ConfidentId가 없으면 ConfidentId 조회
	 */
	private static void checkConfidentId(Context context, LoginType loginType, LoginResult result) {

		try {
			// 로그인 결과에 confidentId가 있는 경우
			String confidentId = result.mAccountInfo.mConfidentId;
			if (!TextUtils.isEmpty(confidentId)) {
				// confitdentId 저장
				saveConfidentId(context, result.mAccountInfo.mEffectiveId, confidentId);
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 로그인 결과에 confidentId 없는 경우
		if(LoginType.SNS_LOGIN.equals(loginType)) {

			// 등록된 계정 목록으로 confidentIds 조회
			boolean confidentIdOnly = true;
			new NaverNidConnection();
			// The callback only delegates to the base class.
			NaverNidConnection.checkConfidentIds(context, confidentIdOnly, NidAccountManager.getAccountList(), false,
					new CheckConfidentIdCallback() {
						@Override
						public final void onResult(ResponseData data) {
							super.onResult(data);
						}
					});
		}
	}

	/**
	 * confidentId 저장
	 */
	public static void saveConfidentId(Context context, String effectiveId, String confidentId) {

		// 발급된 confidentId 있는 경우 갱신
		if (!TextUtils.isEmpty(confidentId)) {
			// confidnetId 여부 flag 설정 및 confidentId 갱신
			NidAccountManager.setHasConfidentId(context, effectiveId, true, confidentId, NidAccountManager.getAccountCount() > 0);
		}
	}

	/**
	 * 간편로그인 토큰 저장
	 */
	private static void saveSimpleLoginToken(Context context, LoginType loginType, LoginResult result, String effectiveId) {

		// 로그인 결과에 토큰이 발급됐을 때) 간편로그인 토큰 저장 (신규 등록일 경우, 기가입자일 경우 모두 처리)
		if (loginType.isSaveSimpleToken() && NidAccountManager.isAbleAddingSimpleLoginAccount(context, effectiveId)) {

			LoginResult.LoginResultInfo loginResultInfo = result.mLoginResultInfo;
			String resultToken = loginResultInfo.mResultToken;
			String tokenSecret = loginResultInfo.mResultTokenSecret;

			try{

				// 결과에 토큰이 없으면 기존에 저장된 토큰 사용
				if (TextUtils.isEmpty(resultToken)) {
					resultToken = NidAccountManager.getToken(effectiveId);
				}
				// When neither the result nor storage has a token, a fixed marker string is
				// stored, so the account entry is still created. The secret below is handled the
				// same way.
				if (TextUtils.isEmpty(resultToken)) {
					resultToken = "EmptyBy" + LoginDefine.CLIENT_NAME + "_7.0.4.2";
				}

				if (TextUtils.isEmpty(tokenSecret)) {
					tokenSecret = NidAccountManager.getTokenSecret(effectiveId);
				}
				if (TextUtils.isEmpty(tokenSecret)) {
					tokenSecret = "EmptyBy" + LoginDefine.CLIENT_NAME + "_7.0.4.2";
				}

				NidAccountManager.setAccountOnManager(context, effectiveId, resultToken, tokenSecret);

			} catch (SecurityException e) {
				// A SecurityException from the account manager is shown as a toast that names the
				// authenticator app. The token is not saved in that case.
				Toast.makeText(context, String.format(context.getString(R.string.nid_simple_id_security_exception), NidAccountManager.getAuthenticatorAppName(context)), Toast.LENGTH_LONG).show();
			}

		}
	}

}
