/*
 * Turns the Boolean result of an AccountManager operation into a success flag and reports it
 * through the DeleteConfirmListener held by the given DeleteRunnable.
 */
package com.navercorp.nid.login.simple.widget;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import logging.Logger;

class BooleanResultCallback implements AccountManagerCallback<Boolean> {
	final DeleteRunnable runnable;

	BooleanResultCallback(DeleteRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run(AccountManagerFuture<Boolean> future) {
		// Starts as failure; any exception, including the NullPointerException from unboxing a
		// null result, leaves it false.
		boolean result = false;
		try {
			Boolean booleanResult = future.getResult();
			result = booleanResult.booleanValue();
		} catch (Exception e) {
			Logger.w(NLoginTabletSimpleIdListView.TAG, e);
		}

		DeleteConfirmListener.handleDeleteResult(runnable.listener, result);
	}
}
