/*
 * Activity that adds the login module's global settings to its parent's app-active checks. When
 * LoginDefine enables them, it applies the back transition animations on leaving and locks the
 * screen orientation on creation.
 */
package com.navercorp.nid.legacy.activity;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.navercorp.nid.login.LoginDefine;

@Keep
public class NLoginGlobalAppActiveCheckActivity extends com.navercorp.nid.legacy.activity.NaverAppActiveCheckerActivity {
    @Override
    public void finish() {
        // overridePendingTransition must come right after finish so that the configured animations
        // replace the default exit transition.
        super.finish();
        if (LoginDefine.TURN_ON_TRANSITION) overridePendingTransition(LoginDefine.BACK_ENTER_ANIMATION_RES_ID, LoginDefine.BACK_EXIT_ANIMATION_RES_ID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (LoginDefine.TURN_ON_TRANSITION) overridePendingTransition(LoginDefine.BACK_ENTER_ANIMATION_RES_ID, LoginDefine.BACK_EXIT_ANIMATION_RES_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (LoginDefine.ORIENTATION_LOCK) {
            setRequestedOrientation(LoginDefine.ORIENTATION_LOCK_DIRECTION);
        }
    }
}
