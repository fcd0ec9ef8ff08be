/*
 * Dialog button handler that finishes the one-time login number activity; it is the negative
 * choice of the need-login prompt.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;

class CancelFinishClickListener implements DialogInterface.OnClickListener
{
	private final NLoginGlobalOneTimeLoginNumViewActivity activity;

	CancelFinishClickListener(NLoginGlobalOneTimeLoginNumViewActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
