/*
 * Runs on the thread started by DeleteIdConfirmListener and asks NidAccountManager to remove the
 * confirmed id, passing callbacks that finish the UI work.
 */
package com.nhn.android.login.ui.view;

import android.accounts.AccountManagerCallback;
import android.os.Build;
import android.os.Bundle;

import com.navercorp.nid.account.NidAccountManager;

class  RemoveAccountRunnable implements Runnable {
	final DeleteIdConfirmListener confirmListener;

	RemoveAccountRunnable(DeleteIdConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void run() {
		AccountManagerCallback<Boolean> callback = new RemoveAccountBooleanCallback(this);
		// AccountManager's Bundle-returning removal exists from API level 22, so the Bundle
		// callback is supplied only there; older releases get only the Boolean one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			AccountManagerCallback<Bundle> callback2 = new RemoveAccountBundleCallback(this);
			NidAccountManager.removeAccount(confirmListener.view.activity, confirmListener.id, true, callback, callback2, null);
		} else {
			NidAccountManager.removeAccount(confirmListener.view.activity, confirmListener.id, true, callback, null, null);
		}
	}

}
