/*
 * An activity that runs Facebook login through the SDK's LoginManager and hands the result back
 * through IdpLoginActivity's finish helpers. onCreate registers the callback. Each onResume calls
 * startLogin, which requests login only once, guarded by a flag that survives activity recreation.
 * The SDK's result comes back through onActivityResult, which must be forwarded to the
 * CallbackManager for the callback to fire.
 */
package com.naver.login.core.idp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.IdpType;
import com.nhn.android.login.proguard.LoginStateManager;

import modules.app.login.idp.base.IdpLoginActivity;

import java.util.Arrays;

public class NidWithFacebook extends IdpLoginActivity {

	private final static String TAG = NidWithFacebook.class.getSimpleName();

	private CallbackManager callbackManager;
	/**
	 * Guards against a second login request on later resumes. It is saved and restored under
	 * "IsLoginActivityStarted".
	 */
	private boolean loginStarted = false;

	private void initFacebookLogin() {
		this.activityContext = this;
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

			@Override
			public void onCancel() {
				IdpLoginActivity.finishWithCancel((Activity) activityContext);
			}

			@Override
			public void onError(FacebookException error) {
				Logger.d(TAG, "snslogin - facebook error, e:" + error.getMessage());
				LoginManager.getInstance().logOut();

				// While LoginStateManager's attempt count is 1 or less, the login is retried with
				// a retry toast. Above that, the activity finishes with the error message.
				if (LoginStateManager.getInstance().getAttemptCount() > 1) {
					Toast.makeText(activityContext, R.string.nloginresource_string_snslogin_error, Toast.LENGTH_SHORT).show();
					IdpLoginActivity.finishWithError((Activity) activityContext, error.getMessage());
				} else {
					Toast.makeText(activityContext, R.string.nloginresource_string_snslogin_retry, Toast.LENGTH_SHORT).show();
					requestFacebookLogin();
				}

			}

			@Override
			public void onSuccess(LoginResult result) {
				AccessToken facebookAccessToken = result.getAccessToken();
				// The user id is logged only in developer builds. The token and user id are
				// returned either way.
				if (LoginDefine.DEVELOPER_VERSION) {
					Logger.c(TAG, "(facebook) uid:" + facebookAccessToken.getUserId());
				}
				IdpLoginActivity.finishWithToken((Activity) activityContext, IdpType.FACEBOOK, facebookAccessToken.getToken(), facebookAccessToken.getUserId());
			}
		});
	}

	private void requestFacebookLogin() {
		// Logging out first clears any current Facebook session, so each request runs a fresh
		// login with the two read permissions.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
	}

	@Override
	protected void startLogin() {
		if (!loginStarted) {
			loginStarted = true;
			requestFacebookLogin();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the registered FacebookCallback would receive no result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFacebookLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Restoring the flag stops a recreated activity from launching a second login in
			// onResume.
			loginStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		startLogin();
		handleResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("IsLoginActivityStarted", loginStarted);
	}
}
