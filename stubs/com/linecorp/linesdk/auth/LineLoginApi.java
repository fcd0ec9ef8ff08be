// Stand-in for the LINE SDK's LineLoginApi (com.linecorp.linesdk.auth), which no registry here
// serves. LINE login needs the LINE app or its web sign-in, which can't be had here: the login
// intent opens the stand-in LineLoginActivity, which closes at once, and the result read back is
// never a success (a cancel when nothing came back, else an error). Holds only what the project calls.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, LineAuthenticationConfig config, LineAuthenticationParams params) {
        return new Intent(context, LineLoginActivity.class);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineLoginResult.ResponseCode.CANCEL, "LINE login was cancelled");
        }
        return new LineLoginResult(LineLoginResult.ResponseCode.INTERNAL_ERROR, "LINE login is not available in this build");
    }
}
