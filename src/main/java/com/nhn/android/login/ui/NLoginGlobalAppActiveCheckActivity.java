/*
 * Applies shared window settings to login screens built on NaverAppActiveCheckerActivity. After
 * finishing or going back, it overrides the exit animation with the configured enter and exit
 * animation pair. At creation it can pin the screen orientation.
 */
package com.nhn.android.login.ui;

import android.os.Bundle;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;

public class NLoginGlobalAppActiveCheckActivity extends NaverAppActiveCheckerActivity {

	@Override
	public void finish() {
		super.finish();
		// In-app browser subclasses follow USE_INAPP_BROWSER_TRANSITION and every other subclass
		// follows USE_ACTIVITY_TRANSITION. Both use the same animation pair.
		if (this instanceof NLoginInAppBrowserActivity) {
			if (LoginDefine.USE_INAPP_BROWSER_TRANSITION) {
				overridePendingTransition(LoginDefine.TRANSITION_ENTER_ANIM, LoginDefine.TRANSITION_EXIT_ANIM);
			}
		} else {
			if (LoginDefine.USE_ACTIVITY_TRANSITION) {
				overridePendingTransition(LoginDefine.TRANSITION_ENTER_ANIM, LoginDefine.TRANSITION_EXIT_ANIM);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same rule as in finish(), applied after the superclass handles Back.
		if (this instanceof NLoginInAppBrowserActivity) {
			if (LoginDefine.USE_INAPP_BROWSER_TRANSITION) {
				overridePendingTransition(LoginDefine.TRANSITION_ENTER_ANIM, LoginDefine.TRANSITION_EXIT_ANIM);
			}
		} else {
			if (LoginDefine.USE_ACTIVITY_TRANSITION) {
				overridePendingTransition(LoginDefine.TRANSITION_ENTER_ANIM, LoginDefine.TRANSITION_EXIT_ANIM);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (true == LoginDefine.FIX_ORIENTATION) {
			setRequestedOrientation(LoginDefine.ORIENTATION);
		}
	}

}
