/*
 * Bundle-result counterpart of RemoveAccountBooleanCallback, supplied by RemoveAccountRunnable
 * only on API 22 and later. After reading the result it runs the same steps: notify
 * listChangeHandler with the id, hide the progress dialog, toast on failure and log out a
 * logged-in id.
 */
package com.nhn.android.login.ui.view;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.navercorp.nid.login.cookie.NidCookieManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

class RemoveAccountBundleCallback implements AccountManagerCallback<Bundle> {
	final RemoveAccountRunnable runnable;

	RemoveAccountBundleCallback(RemoveAccountRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> future) {

		boolean result = false;
		try {
			Bundle bundle = future.getResult();
			// The outcome sits under AccountManager.KEY_BOOLEAN_RESULT; a bundle without that key
			// counts as a failure, as does any exception.
			if (bundle.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
				result = bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
			}
		} catch (Exception e) {
		}

		DeleteIdConfirmListener confirmListener = runnable.confirmListener;

		if (confirmListener.view.listChangeHandler != null) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = confirmListener.id;
			// The handler is told about the id even when the removal failed, so it can reload the
			// list either way.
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
