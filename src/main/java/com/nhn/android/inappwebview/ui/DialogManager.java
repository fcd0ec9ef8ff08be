package com.nhn.android.inappwebview.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nhn.android.navernotice.R;

/**
 * The in-app web view's dialogs, built for the caller to show.
 */
public class DialogManager {

	/**
	 * The page asked for a call or a message on a device that can't make them.
	 */
	public static AlertDialog.Builder createTelephonyError(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage(R.string.inappwebview_telephony_error)
				.setPositiveButton(android.R.string.ok, null);
	}

	/**
	 * The page failed to load for a network error; the button runs the retry listener. Null when
	 * the activity is gone or finishing.
	 */
	public static AlertDialog.Builder createNetworkErrorDialog(Activity activity, DialogInterface.OnClickListener retryListener,
			int errorCode, String description, String failingUrl) {
		if (activity == null || activity.isFinishing()) {
			return null;
		}
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.inappwebview_network_error_title)
				.setMessage(R.string.inappwebview_network_error_message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, retryListener);
	}
}
