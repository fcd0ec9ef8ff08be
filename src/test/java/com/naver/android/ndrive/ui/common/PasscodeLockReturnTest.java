package com.naver.android.ndrive.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.naver.android.ndrive.common.support.utils.AppUtils;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.setting.SettingPasscodeLockActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app lock when the app comes back to the foreground. The process's lifecycle, which tells the app that it left the
 * foreground, is started once a process by App Startup (for the first application of the JVM): this class has a JVM of
 * its own, as a process on a device.
 */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PasscodeLockReturnTest {

    @Test
    public void theAppOpenedAgainWithTheLockOnAsksForTheCode() throws Exception {
        StartTest.deviceWithAWebView();
        SettingsPreferences preferences = SettingsPreferences.getInstance(RuntimeEnvironment.getApplication());

        // The user turns the lock on in the settings with a code.
        ActivityController<SettingPasscodeLockActivity> settings = Robolectric.buildActivity(SettingPasscodeLockActivity.class).setup();
        settings.get().findViewById(R.id.settings_passcode_use_layout).performClick();
        ShadowActivity.IntentForResult save = shadowOf(settings.get()).getNextStartedActivityForResult();
        ActivityController<PasscodeLockActivity> setup = Robolectric.buildActivity(PasscodeLockActivity.class, save.intent).setup();
        press(setup.get(), "25802580");
        shadowOf(settings.get()).receiveResult(save.intent, shadowOf(setup.get()).getResultCode(), null);
        setup.pause().stop().destroy();
        assertEquals(PasscodeLockStatus.UNLOCK, preferences.getPasscodeLockStatus());

        // The user leaves the app (its screens stop) for longer than the lock's grace after the last code, then opens it again.
        settings.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(3_500); // the grace is read from the device's clock
        assertEquals("leaving the foreground turns the lock on", PasscodeLockStatus.LOCK_ON, preferences.getPasscodeLockStatus());
        assertFalse("the app no longer counts as in the foreground", AppUtils.isForegroundState());
        settings.restart().resume();
        assertTrue("the app is in the foreground again", AppUtils.isForegroundState());
        ShadowActivity.IntentForResult asked = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertNotNull("the lock screen asks for the code", asked);
        ActivityController<PasscodeLockActivity> lock = Robolectric.buildActivity(PasscodeLockActivity.class, asked.intent).setup();
        StartTest.screenshot(lock.get(), "passcode-lock-on-return");
        press(lock.get(), "2580");
        assertTrue("the code unlocks the app", lock.get().isFinishing());
        assertEquals(PasscodeLockStatus.UNLOCK, preferences.getPasscodeLockStatus());
    }

    private static void press(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            activity.findViewById(android.R.id.content).findViewWithTag(String.valueOf(digit)).performClick();
        }
    }
}
