/*
 * An activity that runs LINE login by launching LineLoginClient's login intent under request code
 * 600, using the channel id from resources. onCreate sets the context and starts the login only on
 * a fresh creation. onActivityResult turns the outcome for that code into finishWithToken on
 * success, and into finishWithCancel on cancel or any other response.
 */
package com.naver.login.core.idp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.R;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.IdpType;

import modules.social.line.auth.LineLoginClient;
import modules.social.line.auth.LineLoginOutcome;
import modules.app.login.idp.base.IdpLoginActivity;

public class NidWithLine extends IdpLoginActivity {

	private static final String TAG = NidWithLine.class.getSimpleName();

	/**
	 * Holds the access token from the last successful outcome, before it is passed to
	 * finishWithToken.
	 */
	private String accessToken = "";

	private void handleLoginResult(LineLoginOutcome result) {
		switch (result.getResponseCode()) {

		case SUCCESS:
			handleLineSuccess(result);
			if (LoginDefine.DEVELOPER_VERSION) {
				Logger.d(TAG, "LINE Login success!!");
			}
			break;

		case CANCEL:
			handleLineCancel(result);
			break;

		// Failures other than cancel log in developer builds and finish the activity as cancelled.
		default:
			if (LoginDefine.DEVELOPER_VERSION) {
				Logger.d(TAG, "Login FAILED!");
				Logger.d(TAG, result.getErrorData().toString());
			}
			IdpLoginActivity.finishWithCancel((Activity) activityContext);
			break;
		}
	}

	private void handleLineSuccess(LineLoginOutcome result) {
		accessToken = result.getLineCredential().getAccessToken().getAccessToken();
		// The user id argument is null for LINE; only the access token is returned.
		IdpLoginActivity.finishWithToken((Activity) activityContext, IdpType.LINE, accessToken, null);
	}

	private void initActivity() {
		this.activityContext = this;
	}

	private void handleLineCancel(LineLoginOutcome result) {
		IdpLoginActivity.finishWithCancel((Activity) activityContext);
	}

	@Override
	protected void startLogin() {
		super.startLogin();
		// Depends on activityContext, which initActivity sets before onCreate calls this.
		startActivityForResult(LineLoginClient.getLoginIntent(activityContext, activityContext.getString(R.string.nid_line_channel_id)), 600);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 600:
			LineLoginOutcome loginResult = LineLoginClient.getLoginResultFromIntent(data);
			handleLoginResult(loginResult);
			break;

		// Other request codes are only logged in developer builds. The activity is not finished.
		default:
			if (LoginDefine.DEVELOPER_VERSION) {
				Logger.d(TAG, "Unsupported Request");
			}
		}

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
		// Skipped when restoring state, so a recreated activity does not launch a second login and
		// instead waits for the pending result.
		if (savedInstanceState == null) {
			startLogin();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
