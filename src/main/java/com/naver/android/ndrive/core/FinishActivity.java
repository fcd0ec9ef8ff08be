/*
 * Ends itself as soon as it is created and never shows any content.
 */
package com.naver.android.ndrive.core;

import android.app.Activity;
import android.os.Bundle;

public class FinishActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
