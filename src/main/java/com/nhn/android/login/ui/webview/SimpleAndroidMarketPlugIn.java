/*
 * Hands URLs that a WebView should not load itself to other apps. isMatchedURL takes anything
 * UrlHelper.isWeb rejects, plus market web links. processURL first launches the parsed intent if
 * some activity resolves it. Failing that, it opens the market page of the intent's package, and
 * without a package it sends a plain VIEW or SENDTO intent. When that last launch throws on a
 * device without telephony, phone-related URLs show an explanatory dialog instead.
 */
package com.nhn.android.login.ui.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.net.URISyntaxException;

@SuppressLint("DefaultLocale")
public class SimpleAndroidMarketPlugIn {

	private Context hostContext = null;

	public SimpleAndroidMarketPlugIn(Context context) {
		this.hostContext = context;
	}

	/**
	 * Android Telephony 미지원 알림창
	 *
	 * @param context
	 */
	public static void showTelephonyError(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("3G 미 지원 알림");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage("3G가 지원되지 않는 기기 입니다.통화나 메시지와 같은 기능은 이용할 수 없습니다.");
		builder.setPositiveButton("확인", null);
		// Consumes only the search key while the dialog is shown; every other key keeps its
		// default handling.
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		builder.show();
	}

	/**
	 * 3G 지원되지 않는 기기인지 아닌지 판별
	 *
	 * @param context
	 * @return 통화 기능을 지원하면 true
	 */
	public static boolean supportsTelephony(Context context) {
		PackageManager packageManager = context.getPackageManager();
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		// Either signal is enough: a declared telephony feature, or a phone type other than NONE.
		// A device with neither gets false.
		boolean supportsTelephonyHardware =
				packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

		boolean hasTelephonyRadio = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
		return supportsTelephonyHardware || hasTelephonyRadio;
	}


	public boolean isMatchedURL(String url) {
	    String lowerURL = url.toLowerCase();
	    //http로 시작하더라도 마켓웹이 아닌 외부 발신인 경우 Overriding하지 않고 webview가 처리한다.
		return !UrlHelper.isWeb(lowerURL) || UrlHelper.isMarketWeb(lowerURL);
	}

	public boolean processURL(WebView view, String url, Object object) {
		try {
			// URI_INTENT_SCHEME parses "intent:" URIs into their action, package and extras.
			// Adding BROWSABLE and clearing component and selector means only activities that
			// accept browsable links can receive it, never an explicit target named in the URI.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);

			if (hostContext.getPackageManager().resolveActivity(intent, 0) != null) {
				hostContext.startActivity(intent);
				return true;
			} else {
				// With no matching app, the intent's package is looked up in the market. If the
				// URI gave no package, the plain intent below takes the URL.
				String packageName = intent.getPackage();
				// Throwing here sends control into the catch block's plain-intent fallback, just
				// like a URI that fails to parse.
				if (packageName == null) throw new URISyntaxException(url, "no package");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+packageName));
				// NO_HISTORY keeps the market page out of the back stack. Below API 21,
				// CLEAR_WHEN_TASK_RESET is added as well.
				if(Build.VERSION.SDK_INT < 21) {
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				} else {
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				}
				try {
					hostContext.startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					// Returning false lets the WebView handle the URL itself when no market app
					// exists.
					return false;
				}
				return true;
			}

		} catch (URISyntaxException e) {
			e.printStackTrace();
			Intent intent = null;

			String lowerURL = url.toLowerCase();

			// Message URLs get SENDTO, so a messaging app opens with the recipient; everything
			// else gets VIEW.
			if (UrlHelper.isPhoneMessage(lowerURL)) {
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
			} else {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			try {
				hostContext.startActivity(intent);
				return true;
			} catch (Exception e4) {
				// True is returned only when the device lacks telephony and the URL is
				// phone-related, after the dialog is shown. Every other failure is printed and
				// ends in false.
				if (supportsTelephony(hostContext) == false) {
					if (UrlHelper.isPhoneRelatedUrl(lowerURL)) {
						showTelephonyError(hostContext);
						return true;
					}
				}

				e4.printStackTrace();

			}

		}
		return false;
	}
}
