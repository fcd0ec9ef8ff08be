package com.navercorp.nid.account;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/**
 * The finished result of an account removal made without a future (removeAccountExplicitly):
 * a bundle whose KEY_BOOLEAN_RESULT tells whether the account was removed.
 */
class RemoveAccountFuture implements AccountManagerFuture<Bundle> {
    private final Bundle result = new Bundle();

    RemoveAccountFuture(boolean removed) {
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, removed);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Bundle getResult() {
        return result;
    }

    @Override
    public Bundle getResult(long timeout, TimeUnit unit) {
        return result;
    }
}
