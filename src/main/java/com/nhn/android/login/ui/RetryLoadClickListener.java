/*
 * Dialog button handler that makes the one-time number activity request a fresh number; it is
 * offered after a failed load.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;

class RetryLoadClickListener implements DialogInterface.OnClickListener
{
	private final NLoginGlobalOneTimeLoginNumViewActivity activity;

	RetryLoadClickListener(NLoginGlobalOneTimeLoginNumViewActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.requestNumber();
	}
}
