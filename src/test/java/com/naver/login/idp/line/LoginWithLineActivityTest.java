/*
 * Checks how the LINE login screen handles a failed login. On create it starts the LINE login for
 * a result, and a result then comes back while the screen is still stopped. Whether that result is
 * a cancel or an OK with an intent that holds no login, the screen then finishes with
 * RESULT_CANCELED.
 */
package com.naver.login.idp.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginWithLineActivityTest {

    @Test
    public void aLineLoginThatComesBackEmptyHandsBackACancel() {
        ActivityController<LoginWithLineActivity> controller = Robolectric.buildActivity(LoginWithLineActivity.class).create();
        ShadowActivity shadow = Shadows.shadowOf(controller.get());
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        // The login must be started with request code 600, the code the result comes back under.
        assertEquals(600, login.requestCode);

        // As on a device, the answer arrives before the screen resumes.
        shadow.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        // Start and resume come after the result, so the checks below see the state the screen
        // reaches once it is in front again.
        controller.start().resume();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    @Test
    public void aLineLoginThatFailsClosesTheScreenAndHandsBackACancel() {
        ActivityController<LoginWithLineActivity> controller = Robolectric.buildActivity(LoginWithLineActivity.class).create();
        ShadowActivity shadow = Shadows.shadowOf(controller.get());
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();

        // LINE answers with data that holds no login (a network or server error).
        shadow.receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        controller.start().resume();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
