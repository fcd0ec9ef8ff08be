/*
 * Receives the Facebook SDK's login outcome for LoginWithFacebookActivity and turns it into the
 * base activity's finish calls. A cancel becomes a cancel finish and a success becomes a token
 * finish, while an error leads either to a retry or to an error finish.
 */
package com.naver.login.idp.facebook;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.naver.login.idp.IdpHelper;
import com.naver.login.idp.IdpType;
import com.naver.login.idp.base.LoginBaseActivity;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.R;

class LoginWithFacebookCallback implements FacebookCallback<LoginResult> {
	final LoginWithFacebookActivity loginActivity;

	LoginWithFacebookCallback(LoginWithFacebookActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onCancel() {
		LoginBaseActivity.finishWithCancel((Activity) loginActivity.activity);
	}

	@Override
	public void onError(FacebookException e) {
		new StringBuilder().append("snslogin - facebook error, e:").append(e.getMessage());

		// Clears the Facebook session before either retrying or giving up.
		LoginManager.getInstance().logOut();
		NLoginGlobalStatus.getIdpManager();
		// With an attempt count of 1 or less, the login restarts after a retry toast; at 2 or
		// more, it shows the error toast and finishes with the exception message.
		if (IdpHelper.getLoginAttemptCount() > 1) {
			Toast.makeText(loginActivity.activity, R.string.nloginresource_string_snslogin_error, Toast.LENGTH_SHORT).show();
			LoginBaseActivity.finishWithError((Activity) loginActivity.activity, e.getMessage());
		} else {
			Toast.makeText(loginActivity.activity, R.string.nloginresource_string_snslogin_retry, Toast.LENGTH_SHORT).show();
			loginActivity.startFacebookLogin();
		}
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		AccessToken token = loginResult.getAccessToken();
		if (LoginDefine.DEBUG) new StringBuilder().append("(facebook) ac: ").append(token.getToken()).append(", uid:").append(token.getUserId());

		// Finishes with the token string and the Facebook user id taken from the same access
		// token.
		LoginBaseActivity.finishWithToken((Activity) loginActivity.activity, IdpType.FACEBOOK, token.getToken(), token.getUserId());
	}
}
