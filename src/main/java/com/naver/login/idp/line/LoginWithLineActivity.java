package com.naver.login.idp.line;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.naver.login.idp.IdpType;
import com.naver.login.idp.base.LoginBaseActivity;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;

import java.util.Arrays;

public class LoginWithLineActivity extends LoginBaseActivity {
	@Override
	public final void startLogin() {
		// The parent's startLogin runs before the LINE intent is built.
		super.startLogin();

		// The channel id is read from a string resource, so each build needs it set.
		LineAuthenticationConfig.Builder config = new LineAuthenticationConfig.Builder(activity.getString(R.string.nid_line_channel_id));

		LineAuthenticationParams params = new LineAuthenticationParams.Builder()
				.scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT, Scope.OC_PHONE_NUMBER)) // 필요 권한 : profile, openid, phone number
				.build();

		Intent loginIntent = LineLoginApi.getLoginIntent(activity, config.build(), params);
		// Request code 600 is the value matched in onActivityResult below.
		startActivityForResult(loginIntent, 600);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 600:
				// Only results for request code 600 are parsed. Other codes are ignored.
				LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);

				switch(result.getResponseCode()) {
					case SUCCESS: // 로그인 성공
						// On success, the access token and the raw ID token are both passed on. A
						// null credential or ID token would throw here.
						String accessToken = result.getLineCredential().getAccessToken().getTokenString();    // 엑세스 토큰
						String idToken = result.getLineIdToken().getRawString();    // idToken
						onSuccessProcess(accessToken, idToken);
						break;

					case CANCEL: // 로그인 취소
						LoginBaseActivity.finishWithCancel((Activity) activity);
						break;

					// Error responses finish the activity as cancelled, so the caller gets a result
					// for them too.
					default: // 로그인 에러 발생
						if (LoginDefine.DEBUG) result.getErrorData();
						LoginBaseActivity.finishWithCancel((Activity) activity);
						break;
				}
				break;
			default:
				if (LoginDefine.DEBUG) {}
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Login starts from onCreate, not onResume, and only on a fresh start: a recreated
		// activity gets the result of the login already shown.
		if (savedInstanceState == null) {
			startLogin();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void onSuccessProcess(String accessToken,String idToken){
		new StringBuilder().
				append("onSuccessProcess | idToken : ").
				append(idToken);
		// LINE passes a null user id and supplies the ID token instead.
		LoginBaseActivity.finishWithToken((Activity) activity, IdpType.LINE, accessToken, null, idToken);
	}
}
