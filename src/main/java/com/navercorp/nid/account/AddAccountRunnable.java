package com.navercorp.nid.account;

/** Adds the signed-in account to the system's account manager on the UI thread. */
class AddAccountRunnable implements Runnable {
    private final String userId;
    private final String token;
    private final String tokenSecret;

    AddAccountRunnable(String userId, String token, String tokenSecret) {
        this.userId = userId;
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    @Override
    public void run() {
        NidAccountManager.addAccountOnManagerFromUi(userId, token, tokenSecret);
    }
}
