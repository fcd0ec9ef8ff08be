// Stand-in for the LINE SDK's LineAuthenticationParams (com.linecorp.linesdk.auth), which no
// registry here serves: the scopes a login asks for. The stand-in LineLoginApi never signs in, so
// the scopes are not kept. Holds only what the project calls.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.List;

public final class LineAuthenticationParams {

    private LineAuthenticationParams() {
    }

    public static final class Builder {

        public Builder scopes(List<Scope> scopes) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams();
        }
    }
}
