package com.naver.android.ndrive.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.nhn.android.ndrive.NPushIntentService;
import com.navercorp.nid.account.NidAccountManager;
import com.nhn.android.ndrive.ui.StartTest;
import com.rennedex.mybox.base.login.NaverLogin;
import com.nhn.npush.NPushBaseIntentService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/** Signed in, the app registers with the push service and hands its registration id to the storage service. */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class PushRegistrationTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StartTest.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
    }

    private MainTabActivity main;

    /**
     * The next test runs on a fresh device: the app signs out (the sign-in is kept in the device's cookies, which
     * outlast a test), and the sign-in SDK's AccountManager of this test's device, which it keeps in a static field,
     * is let go, so that the next one lists no ID signed in before.
     */
    @After
    public void signOut() throws Exception {
        if (main != null) {
            NaverLogin.requestLogout(main, false);
            StartTest.waitFor(() -> !NaverLogin.isLoggedIn());
        }
        Field accounts = NidAccountManager.class.getDeclaredField("accountManager");
        accounts.setAccessible(true);
        accounts.set(null, null);
    }

    @Test
    public void theRegistrationIdReachesTheStorageServiceAndTheSettings() throws Exception {
        main = StartTest.signedIn("push");
        Application app = RuntimeEnvironment.getApplication();
        Intent registration = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (NPushBaseIntentService.ACTION_REGISTRATION.equals(started.getAction())) registration = started;
        }
        assertNotNull("the app asks the push service for a registration id", registration);
        String registrationId = registration.getStringExtra(NPushBaseIntentService.EXTRA_REGISTRATION_ID);
        assertNotNull(registrationId);

        // Android starts the app's push service with the answer, as it does on a device.
        Robolectric.buildService(NPushIntentService.class, registration).create().startCommand(0, 1);
        AppPreferences preferences = AppPreferences.getInstance(app);
        StartTest.waitFor(() -> registrationId.equals(preferences.getPushRegistrationId()));
        assertEquals(registrationId, preferences.getPushRegistrationId());
        assertEquals("nni", preferences.getPushType());
        Properties store = new Properties();
        try (InputStream in = new FileInputStream("target/standin-store/index.properties")) {
            store.load(in);
        }
        assertEquals("nni|" + registrationId, store.getProperty("device." + preferences.getDeviceUniqueKey()));
    }
}
