/*
 * Runs a Facebook login inside an activity and hands the outcome to LoginWithFacebookCallback.
 * onCreate creates the CallbackManager and registers the callback, and onResume starts the login
 * at most once per login flow. onActivityResult forwards the SDK's result to the manager, which
 * then invokes the callback.
 */
package com.naver.login.idp.facebook;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.naver.login.core.util.AppUtil;
import com.naver.login.idp.NidIDPDefine;
import com.naver.login.idp.base.LoginBaseActivity;

public class LoginWithFacebookActivity extends LoginBaseActivity {
	static final String TAG = LoginWithFacebookActivity.class.getSimpleName();

	private CallbackManager callbackManager;

	/**
	 * Saved and restored under IsLoginActivityStarted, so a recreated activity does not launch a
	 * second login from onResume.
	 */
	private boolean loginStarted = false;

	final void startFacebookLogin() {

		// Logs out first, so each attempt, including the retry from the callback's onError, begins
		// without a current Facebook session.
		LoginManager.getInstance().logOut();

		// When the Facebook app is not installed, the login is forced into a web view.
		if (!AppUtil.isInstalledFacebookApp(activity)) {
			LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
		}
		LoginManager.getInstance().logInWithReadPermissions(
				this,
				NidIDPDefine.readPermissions);
	}

	@Override
	public final void startLogin() {
		if (!loginStarted) {
			loginStarted = true;
			startFacebookLogin();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new LoginWithFacebookCallback(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			loginStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startLogin();
		checkPendingResult();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("IsLoginActivityStarted", loginStarted);
	}
}
