/*
 * Confirm-button handler for the delete-id dialog. It sends an event code, shows a progress dialog
 * and starts RemoveAccountRunnable on a new thread. It passes itself along so the removal
 * callbacks can read the view, the id and the loggedIn flag.
 */
package com.nhn.android.login.ui.view;

import android.content.DialogInterface;

import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

class DeleteIdConfirmListener implements DialogInterface.OnClickListener {
	final NLoginTabletSimpleIdListView view;
	final String id;
	final boolean loggedIn;

	DeleteIdConfirmListener(NLoginTabletSimpleIdListView view, String id, boolean loggedIn) {
		this.view = view;
		this.id = id;
		this.loggedIn = loggedIn;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (NLoginManager.isLoggedIn()) {
			NidNClicks.getInstance().send("sso.accdel");
		} else {
			NidNClicks.getInstance().send("ssi.accdel");
		}
		
		NLoginTabletDialog.showProgressDlg(view.getContext(), R.string.nloginglobal_deleting_token, null);
		// The progress dialog opened above is hidden by the removal callbacks.
		new Thread(new RemoveAccountRunnable(this)).start();
	}

}
