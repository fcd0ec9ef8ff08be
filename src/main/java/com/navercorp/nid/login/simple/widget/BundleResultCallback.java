/*
 * Reads a success flag from the Bundle result of an AccountManager operation and reports it
 * through the DeleteConfirmListener held by the given DeleteRunnable.
 */
package com.navercorp.nid.login.simple.widget;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import logging.Logger;

class BundleResultCallback implements AccountManagerCallback<Bundle> {
	final DeleteRunnable runnable;

	BundleResultCallback(DeleteRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run(AccountManagerFuture<Bundle> future) {
		// Stays false when the call throws or when the bundle has no "booleanResult" key.
		boolean result = false;
		try {
			Bundle bundle = future.getResult();
			if (bundle.containsKey("booleanResult")) {
				result = bundle.getBoolean("booleanResult");
			}
		} catch (Exception e) {
			Logger.w(NLoginTabletSimpleIdListView.TAG, e);
		}

		DeleteConfirmListener.handleDeleteResult(runnable.listener, result);
	}
}
