/*
 * Boolean-result callback for the account removal started by RemoveAccountRunnable. It reads the
 * result and notifies listChangeHandler with the id whatever the outcome. It then hides the
 * progress dialog, shows a failure toast when the removal did not succeed and, for an id flagged
 * as logged in, logs that id out.
 */
package com.nhn.android.login.ui.view;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Message;
import android.widget.Toast;

import com.navercorp.nid.login.cookie.NidCookieManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

class RemoveAccountBooleanCallback implements AccountManagerCallback<Boolean> {
	final RemoveAccountRunnable runnable;

	RemoveAccountBooleanCallback(RemoveAccountRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run(AccountManagerFuture<Boolean> future) {

		boolean result = false;
		// Any exception from getResult leaves result false, so a cancelled or failed removal shows
		// the failure toast.
		try {
			result = future.getResult();
		} catch (Exception e) {
		}

		DeleteIdConfirmListener confirmListener = runnable.confirmListener;

		if (confirmListener.view.listChangeHandler != null) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = confirmListener.id;
			confirmListener.view.listChangeHandler.sendMessage(msg);
		}

		NLoginTabletDialog.hideProgressDlg();

		if (!result) {
			Toast.makeText(confirmListener.view.getContext(), R.string.nloginglobal_logout_toast_id_delete_fail, Toast.LENGTH_SHORT).show();
		}

		if (confirmListener.loggedIn) {
			NaverLoginConnection.logout(confirmListener.view.getContext(), NidCookieManager.getInstance().getAllNidCookie(), confirmListener.id, false, true, null, null);
		}

	}

}
