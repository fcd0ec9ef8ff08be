/*
 * Dialog button handler for the need-login prompt that starts the login screen, casting the
 * activity's mContext to an Activity; the activity sets mContext to itself in onCreate.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.nhn.android.login.NLoginManager;

class StartLoginClickListener implements DialogInterface.OnClickListener
{
	private final NLoginGlobalOneTimeLoginNumViewActivity activity;

	StartLoginClickListener(NLoginGlobalOneTimeLoginNumViewActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		NLoginManager.startLoginActivity((Activity) activity.mContext);
	}
}
