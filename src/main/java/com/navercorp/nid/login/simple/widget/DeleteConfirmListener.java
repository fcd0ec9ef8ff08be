/*
 * Handles the confirm button of the account-delete dialog and the result of the deletion. onClick
 * logs the click, shows a progress dialog and runs a DeleteRunnable on a new thread. The result
 * callbacks then call handleDeleteResult, which notifies the owning view's delete handler, hides
 * the progress dialog, shows a toast on failure and, for the logged-in account, requests a logout.
 * The view, id and logged-in flag fixed at construction are shared with the runnable and callbacks
 * through this listener.
 */
package com.navercorp.nid.login.simple.widget;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.navercorp.nid.login.LoginResourceIds.StringResourceIds;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.popup.NLoginTabletDialog;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final NLoginTabletSimpleIdListView view;
	final String id;
	final boolean isLoggedIn;

	DeleteConfirmListener(NLoginTabletSimpleIdListView view, String id, boolean loggedIn) {
		this.view = view;
		this.id = id;
		isLoggedIn = loggedIn;
	}

	/**
	 * The delete handler is notified with the id whether or not deletion succeeded, so the host
	 * refreshes in both cases.
	 */
	static void handleDeleteResult(DeleteConfirmListener listener, boolean success) {
		if (listener.view.mDeleteHandler != null) {
			Message message = new Message();
			message.what = 0;
			message.obj = listener.id;
			listener.view.mDeleteHandler.sendMessage(message);
		}

		NLoginTabletDialog.hideProgressDlg();

		if (!success) {
			Toast.makeText(listener.view.getContext(),
				StringResourceIds.nloginglobal_logout_toast_id_delete_fail,
				Toast.LENGTH_SHORT).show();
		}

		// The flag was captured when the dialog opened, so the logout is sent only for the account
		// that was logged in at that moment.
		if (listener.isLoggedIn) {
			NaverLoginConnection.requestLogout(
				listener.view.getContext(),
				NidCookieManager.getInstance().getAllNidCookie(),
				listener.id,
				false,
				true,
				null,
				null);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NidNClicks.send(
			NLoginManager.isLoggedIn()
				? NClickCode.SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT
				: NClickCode.SSI_SIMPLE_ACCOUNT_DELETE_ACCEPT);

		// The progress dialog must be shown before the thread starts, because handleDeleteResult
		// is what hides it.
		NLoginTabletDialog.showProgressDlg(view.getContext(),
				StringResourceIds.nloginglobal_deleting_token, null);
		new Thread(new DeleteRunnable(this)).start();
	}
}
