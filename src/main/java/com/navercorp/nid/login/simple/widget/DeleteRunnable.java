package com.navercorp.nid.login.simple.widget;

import android.accounts.AccountManagerCallback;
import android.os.Build;
import android.os.Bundle;

import com.navercorp.nid.account.NidAccountManager;

/**
 * Removes the confirmed id's account off the main thread; the callbacks report the result to
 * DeleteConfirmListener.
 */
class DeleteRunnable implements Runnable {
	final DeleteConfirmListener listener;

	DeleteRunnable(DeleteConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		AccountManagerCallback<Boolean> callback = new BooleanResultCallback(this);
		// From API 22 the Bundle-based callback is passed as well.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			AccountManagerCallback<Bundle> callback2 = new BundleResultCallback(this);
			NidAccountManager.removeAccount(listener.view.mActivity, listener.id, true, callback, callback2, null);
		} else {
			NidAccountManager.removeAccount(listener.view.mActivity, listener.id, true, callback, null, null);
		}
	}
}
