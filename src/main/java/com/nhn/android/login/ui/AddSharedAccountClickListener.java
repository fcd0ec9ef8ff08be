/*
 * Dialog button handler that passes its captured id, true and the activity's connection callback
 * to the sign-in info activity's tryAddSharedAccount.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;

class AddSharedAccountClickListener implements DialogInterface.OnClickListener
{
	final NLoginGlobalSignInInfoActivity activity;
	final String id;

	AddSharedAccountClickListener(NLoginGlobalSignInInfoActivity activity, String id)
	{
		this.activity = activity;
		this.id = id;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.tryAddSharedAccount(id, true, activity.mNaverLoginConnectionCallBack);
	}
}
