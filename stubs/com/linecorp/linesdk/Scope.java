// Stand-in for the LINE SDK's Scope (com.linecorp.linesdk), which no registry here serves: the
// permissions a LINE login asks for. Holds only what the project calls.
package com.linecorp.linesdk;

public final class Scope {

    public static final Scope PROFILE = new Scope();
    public static final Scope OPENID_CONNECT = new Scope();
    public static final Scope OC_PHONE_NUMBER = new Scope();

    private Scope() {
    }
}
