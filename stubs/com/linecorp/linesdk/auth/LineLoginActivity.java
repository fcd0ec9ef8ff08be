// Stand-in for the screen of the LINE SDK that its login intent opens (com.linecorp.linesdk.auth),
// which no registry here serves. LINE login can't be had here: the screen closes at once with no
// result, which the stand-in LineLoginApi reads back as a cancel.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.os.Bundle;

public final class LineLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
