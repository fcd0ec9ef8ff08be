/*
 * Dialog button handler that finishes the one-time login number activity; it is offered beside
 * retry when loading a number fails.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener
{
	private final NLoginGlobalOneTimeLoginNumViewActivity activity;

	FinishActivityClickListener(NLoginGlobalOneTimeLoginNumViewActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
