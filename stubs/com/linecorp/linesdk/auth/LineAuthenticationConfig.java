// Stand-in for the LINE SDK's LineAuthenticationConfig (com.linecorp.linesdk.auth), which no
// registry here serves: the LINE channel a login is for. The stand-in LineLoginApi never signs in,
// so the channel id is not kept. Holds only what the project calls.
package com.linecorp.linesdk.auth;

public final class LineAuthenticationConfig {

    private LineAuthenticationConfig() {
    }

    public static final class Builder {

        public Builder(String channelId) {
        }

        public LineAuthenticationConfig build() {
            return new LineAuthenticationConfig();
        }
    }
}
