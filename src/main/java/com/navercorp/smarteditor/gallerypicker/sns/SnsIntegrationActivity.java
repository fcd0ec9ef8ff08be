/*
 * Shows a web page that links an SNS account, with JavaScript on and caching off, and turns where
 * the page navigates into an activity result. Intercepted URLs on HOST_EDITOR end the activity:
 * the close path or a cancel result finishes with the default cancelled result, success gives
 * RESULT_OK, and any other value gives RESULT_FAIL. mailto links are handed to a mail app. A
 * JavaScript alert whose text starts with MESSAGE_PREFIX_GROUP_ID becomes a native dialog whose OK
 * ends with RESULT_GROUP_ID. Callers build the intent with createAgreementActivityIntent so the
 * SNS name fills the URL template.
 */
package com.navercorp.smarteditor.gallerypicker.sns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.navercorp.smarteditor.gallerypicker.R;

public class SnsIntegrationActivity extends Activity {

	/**
	 * Custom result codes, kept distinct from RESULT_OK and RESULT_CANCELED so the caller can tell
	 * the outcomes apart.
	 */
	public static final int RESULT_FAIL = 67255592;
	public static final int RESULT_GROUP_ID = 1336119746;

	public static final String MESSAGE_PREFIX_GROUP_ID = "단체아이디";

	/**
	 * %1s is %s with a minimum width of 1, so the SNS name and the close URL are inserted whole,
	 * in that order.
	 */
	private static final String URL_TEMPLATE = "https://nid.naver.com/oauth/idLink.nhn?type=%1s&viewtype=2&servicekey=smarteditor&svcurl=https://editor.naver.com/&closeurl=%2s";
	private static final String HOST_EDITOR = "editor.naver.com";
	private static final String PATH_CLOSE = "close";
	private static final String URL_CLOSE = "https://editor.naver.com/close";
	private static final String KEY_SNS_RESULT = "snsresult";
	private static final String VALUE_SUCCESS = "success";
	private static final String VALUE_FAIL = "fail";
	private static final String VALUE_CANCEL = "cancel";

	/**
	 * Intent extra holding the SNS name put into the URL template.
	 */
	private static final String EXTRA_SNS_NAME = "extra.key.snsname";

	private WebView webView;

	public static Intent createAgreementActivityIntent(Context context, @NonNull String snsName) {
		Intent intent = new Intent(context, SnsIntegrationActivity.class);
		intent.putExtra(EXTRA_SNS_NAME, snsName);

		return intent;
	}

	private WebViewClient pageClient = new WebViewClient() {
		@SuppressLint("DefaultLocale")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Matched case-insensitively; returning true even when no mail app exists keeps the
			// WebView from trying to load the link itself.
			if (url.toLowerCase().startsWith("mailto:")) {

				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no app available to handle the mail link
				}

				return true;
			}

			Uri uri = Uri.parse(url);

			// Pages on any other host load normally in the WebView.
			if (HOST_EDITOR.equalsIgnoreCase(uri.getHost())) {
				if (PATH_CLOSE.equalsIgnoreCase(uri.getLastPathSegment())) {
					finish();
				} else {

					// A missing parameter yields null, which matches neither success nor cancel
					// and is treated as a failure.
					String snsResult = uri.getQueryParameter(KEY_SNS_RESULT);

					if (VALUE_SUCCESS.equalsIgnoreCase(snsResult)) {
						setResult(RESULT_OK);
						finish();
					} else if (VALUE_CANCEL.equalsIgnoreCase(snsResult)) {
						finish();
					} else {
						setResult(RESULT_FAIL);
						finish();
					}
				}

				return true;
			} else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	};

	private WebChromeClient chromeClient = new WebChromeClient() {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

			// The page's alert is cancelled at once so its script is not left blocked, and the
			// native dialog cannot be dismissed, so the user has to press OK.
			if (message != null && message.startsWith(MESSAGE_PREFIX_GROUP_ID)) {

				AlertDialog alertDialog = new AlertDialog.Builder(SnsIntegrationActivity.this)
						.setCancelable(false)
						.setMessage(message)
						.setPositiveButton(R.string.gp_common_ok, (dialog, which) -> onGroupIdConfirmed(dialog, which))
						.create();
				alertDialog.show();

				result.cancel();

				return true;
			}

			return super.onJsAlert(view, url, message, result);
		}

		private void onGroupIdConfirmed(DialogInterface dialog, int which) {
			setResult(RESULT_GROUP_ID);
			finish();
		}
	};

	@Override
	public void onBackPressed() {
		// Back steps through the web history first and leaves the activity only when there is none
		// left.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gp_agreement_webview);

		webView = (WebView) findViewById(R.id.agreement_webview);

		webView.setWebViewClient(pageClient);
		webView.setWebChromeClient(chromeClient);

		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);

		// If the extra is missing, String.format writes the text null into the URL.
		String url = String.format(URL_TEMPLATE, getIntent().getStringExtra(EXTRA_SNS_NAME), URL_CLOSE);

		webView.loadUrl(url);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// pauseTimers pauses timers for every WebView in the process, not just this one, so
		// onResume has to resume them.
		if (webView != null) {
			webView.pauseTimers();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (webView != null) {
			webView.resumeTimers();
		}
	}
}
