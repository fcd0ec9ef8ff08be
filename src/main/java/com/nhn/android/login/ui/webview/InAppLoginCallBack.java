/*
 * Reacts to the progress of a login request made from the in-app browser. When a connection
 * starts, it shows a signing-in dialog on the owning activity. When the result arrives, it hides
 * that dialog and then picks one outcome: load a follow-up URL, render HTML the server returned,
 * hand control to a ready success handler, or set an activity result and finish. It works directly
 * on the activity's web view, context and result, so it needs a live browser activity.
 */
package com.nhn.android.login.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.NaverLoginConnectionDefaultCallBack;
import com.nhn.android.login.data.LoginResult;
import com.navercorp.nid.login.api.LoginType;

class InAppLoginCallBack extends NaverLoginConnectionDefaultCallBack {
	
	final NLoginInAppBrowserActivity browserActivity;
	
	InAppLoginCallBack(NLoginInAppBrowserActivity activity, Context context) {
		super(context);
		
		this.browserActivity = activity;
	}
	
	@Override
	public final void callBackForConnect(LoginType type, String accountId) {
		super.callBackForConnect(type, accountId);
		browserActivity.showProgress(browserActivity.mContext, R.string.nloginglobal_signin_signing_in);
	}
	
	@Override
	public final void callBackForLoginResult(LoginType type, String accountId, LoginResult result) {
		super.callBackForLoginResult(type, accountId, result);
		browserActivity.hideProgressDlg();

		// Read once because both the success and failure paths prefer this URL: a non-empty value
		// keeps the activity open and navigates there.
		String inAppViewUrl = result.mLoginResultInfo.mInAppViewUrl;
		
		if (result.isLoginSuccess()) {
			try {
				// Callers from an ID-selecting flow get the effective account ID back in the
				// "selected_id" extra; any other caller gets a bare RESULT_OK.
				if (NLoginGlobalUIManager.isCalledFromSelectingIdActivities(browserActivity.mContext))
					browserActivity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("selected_id", result.mAccountInfo.mEffectiveId));
				else
					browserActivity.setResult(Activity.RESULT_OK);
			}
			catch (Exception e) {
				// If building the ID extra throws, the login still reports success, only without
				// the extra.
				browserActivity.setResult(Activity.RESULT_OK);
			}

			if (inAppViewUrl != null && inAppViewUrl.length() > 0) {
				browserActivity.webView.loadUrl(inAppViewUrl);
				return;
			}
			else {

	            // With no follow-up URL, a ready success handler takes over and the activity stays
	            // open; otherwise the activity finishes with the result set above.
	            if (NLoginGlobalStatus.loginSuccessHandler != null && NLoginGlobalStatus.loginSuccessHandler.getReadyStatus()) {
	                NLoginGlobalStatus.loginSuccessHandler.run(browserActivity.mContext);
	               
	            } 
	            else {
	            	browserActivity.finish();
				}
			}
			
		} else {
			try {
				// An XML parse failure whose body contains "html" means a web page came back
				// instead of XML. It is shown in place, using the current URL as the base so
				// relative links resolve.
				if (LoginResult.LoginResultType.XML_PARSING_FAIL == result.mLoginResultInfo.mResultCode &&
						result.mContent.contains("html")) {
					String html = result.mContent;
					browserActivity.webView.loadDataWithBaseURL(browserActivity.webView.getUrl(), html, "text/html", null, null);
					return;
				}
			} catch (Exception e) {
				new StringBuilder("xml parsing fail! , ").append(e.getMessage());
			}
			String errMsg = result.mLoginResultInfo.mResultText;

			if (inAppViewUrl != null && inAppViewUrl.length() > 0) {
				browserActivity.webView.loadUrl(inAppViewUrl);
				return;
			}
			else if (errMsg != null && errMsg.length() > 0) {
				Intent data = new Intent();
				data.putExtra(NLoginInAppBrowserActivity.InAppBrowserOutIntentData.RESULT_CODE, result.mLoginResultInfo.mResultCode);
				data.putExtra(NLoginInAppBrowserActivity.InAppBrowserOutIntentData.RESULT_TITLE, result.mLoginResultInfo.mResultTitle);
				data.putExtra(NLoginInAppBrowserActivity.InAppBrowserOutIntentData.RESULT_TEXT, result.mLoginResultInfo.mResultText);

				// Result code 500 carries the server's code, title and text so the caller can show
				// the error.
				browserActivity.setResult(500, data);
				browserActivity.finish();
				return;
			}
		}
	}
}
