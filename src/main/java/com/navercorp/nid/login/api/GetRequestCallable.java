/*
 * Packages the arguments of one GET request so it can run as a Callable. call() hands them to
 * CommonConnection.request, passing null for three parameters this class does not carry, and
 * returns that result unchanged.
 */
package com.navercorp.nid.login.api;

import android.content.Context;

import java.util.concurrent.Callable;

public final class GetRequestCallable implements Callable {
    public final Context context;
    public final String loginId;
    public final String password;
    public final String token;
    public final boolean useSimpleLogin;
    public final int timeout;

    public GetRequestCallable(Context context, String loginId, String password, String token,
            boolean useSimpleLogin, int timeout) {
        this.context = context;
        this.loginId = loginId;
        this.password = password;
        this.token = token;
        this.useSimpleLogin = useSimpleLogin;
        this.timeout = timeout;
    }

    @Override
    public final Object call() {
        // The literal "GET" is passed as the method argument, and timeout is forwarded exactly as
        // given to the constructor.
        return CommonConnection.request(context, loginId, password, token, null, null, null,
                useSimpleLogin, timeout, "GET");
    }
}
