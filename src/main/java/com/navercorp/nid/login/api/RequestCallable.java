/*
 * Holds the arguments of one login request, the form LoginAsyncTask stores and runs. call() passes
 * them to the six-argument CommonConnection.request with null in the fifth slot. It returns that
 * result as is.
 */
package com.navercorp.nid.login.api;

import android.content.Context;

import java.util.concurrent.Callable;

public final class RequestCallable implements Callable {
    public final Context context;
    public final String loginId;
    public final String password;
    public final String token;
    public final boolean useSimpleLogin;

    public RequestCallable(Context context, String loginId, String password, String token,
            boolean useSimpleLogin) {
        this.context = context;
        this.loginId = loginId;
        this.password = password;
        this.token = token;
        this.useSimpleLogin = useSimpleLogin;
    }

    @Override
    public final Object call() {
        // Unlike GetRequestCallable, this uses the shorter overload, with no timeout or method
        // argument.
        return CommonConnection.request(context, loginId, password, token, null,
                useSimpleLogin);
    }
}
