/*
 * Signs in on a new device, finds the registration request among the services the app started, and
 * delivers that same intent to NPushIntentService as the system would. It then waits until
 * AppPreferences holds the registration id, and checks the push type and the store's index entry
 * for this device.
 */
package com.naver.android.ndrive.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.naver.android.ndrive.prefs.AppPreferences;
import com.nhn.android.ndrive.NPushIntentService;
import com.nhn.android.ndrive.ui.StartTest;
import com.nhn.npush.NPushBaseIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** Signed in, the app registers with the push service and hands its registration id to the storage service. */
public class PushRegistrationTest extends StartTest.NewDevice {

    @Test
    public void theRegistrationIdReachesTheStorageServiceAndTheSettings() throws Exception {
        main = StartTest.signedIn("push");
        Application app = RuntimeEnvironment.getApplication();
        Intent registration = null;
        // Drains every started service in order; the last one with the registration action is
        // kept, so a repeated request does not fail the test.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (NPushBaseIntentService.ACTION_REGISTRATION.equals(started.getAction())) registration = started;
        }
        assertNotNull("the app asks the push service for a registration id", registration);
        // The id is read from the same intent that is later delivered, so the expected and saved
        // values come from one source.
        String registrationId = registration.getStringExtra(NPushBaseIntentService.EXTRA_REGISTRATION_ID);
        assertNotNull(registrationId);

        // Android starts the app's push service with the answer, as it does on a device.
        Robolectric.buildService(NPushIntentService.class, registration).create().startCommand(0, 1);
        AppPreferences preferences = AppPreferences.getInstance(app);
        // Saving may not be done when startCommand returns, so the test waits until the saved id
        // matches before asserting.
        StartTest.waitFor(() -> registrationId.equals(preferences.getPushRegistrationId()));
        assertEquals(registrationId, preferences.getPushRegistrationId());
        assertEquals("nni", preferences.getPushType());
        Properties store = new Properties();
        try (InputStream in = new FileInputStream("target/standin-store/index.properties")) {
            store.load(in);
        }
        // The index keys a device as "device." plus its unique key, with push type and id joined
        // by a bar, e.g. nni|<id>.
        assertEquals("nni|" + registrationId, store.getProperty("device." + preferences.getDeviceUniqueKey()));
    }
}
