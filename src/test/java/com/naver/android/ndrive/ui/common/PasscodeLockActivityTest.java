/*
 * Turns the passcode lock on from the settings screen and checks what is stored: a repeat entry
 * that differs saves nothing, and a matching repeat stores the SHA hash of the code and ticks the
 * settings' checkbox. It then opens the lock to confirm the code, with a strong biometric
 * reported, and checks the screen's layout: the centred title, message and boxes, the biometric
 * link, and keys at least 48dp tall, three to a row. Last, it checks that a wrong code keeps the
 * app locked and that a code corrected with the delete key unlocks it. The helpers find each
 * keypad key by a view tag equal to its digit.
 */
package com.naver.android.ndrive.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Checkable;

import com.naver.android.ndrive.prefs.PasscodePreferences;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.setting.SettingPasscodeLockActivity;
import com.navercorp.nid.crypto.HashUsingSha;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadow.api.Shadow;

import static org.robolectric.Shadows.shadowOf;

/** The app lock, in the app as it starts (its initializers run, as the start test has them). */
@RunWith(StartTest.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasscodeLockActivityTest {

    /**
     * The delete key is found the same way as the digits, by this number written as its view tag.
     */
    private static final int DELETE = 11;

    /**
     * Runs before each test, so every test starts on the device that the start test prepares.
     */
    @Before
    public void deviceWithAWebView() {
        StartTest.deviceWithAWebView();
    }

    @Test
    public void aPasscodeSetTwiceAlikeInTheSettingsUnlocksTheAppAndNoOtherDoes() throws Exception {
        // setup() takes the screen through create, start and resume, so its rows are laid out and
        // take clicks.
        ActivityController<SettingPasscodeLockActivity> settings = Robolectric.buildActivity(SettingPasscodeLockActivity.class).setup();
        settings.get().findViewById(R.id.settings_passcode_use_layout).performClick();
        // The tap starts the lock for a result; its intent is kept so that the lock runs in the
        // mode the settings asked for and its result can be handed back.
        ShadowActivity.IntentForResult save = shadowOf(settings.get()).getNextStartedActivityForResult();

        PasscodeLockActivity setup = open(save.intent);
        press(setup, "1234");
        // The second entry, 1243, does not match the first, 1234, so the screen stays open and the
        // stored hash stays empty.
        press(setup, "1243");
        assertFalse("a repeat that differs saves nothing", setup.isFinishing());
        assertEquals("", PasscodePreferences.getInstance(setup).getUserSHAPasscode());
        press(setup, "1234");
        assertTrue(setup.isFinishing());
        // The stored value is the hash of the digits, not the digits themselves.
        assertEquals(HashUsingSha.hash("1234"), PasscodePreferences.getInstance(setup).getUserSHAPasscode());
        // Hands the lock's result code to the settings as Android would on return; the pause and
        // resume run the settings' lifecycle again before the checkbox is read.
        shadowOf(settings.get()).receiveResult(save.intent, shadowOf(setup).getResultCode(), null);
        settings.pause().resume();
        assertTrue(((Checkable) settings.get().findViewById(R.id.settings_passcode_use_checkbox)).isChecked());
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.settings_passcode_lock_config_layout).getVisibility());

        // A device with a fingerprint that the user let unlock the app: the lock offers it again under the keys' boxes.
        SettingsPreferences.getInstance(RuntimeEnvironment.getApplication()).setPasscodeUseBiometric(true);
        // Shadow.extract returns the shadow of the app's BiometricManager, which lets the test
        // make the device report a strong authenticator it can use.
        ShadowBiometricManager fingerprint = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        fingerprint.setCanAuthenticate(true);
        fingerprint.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        PasscodeLockActivity lock = open(new Intent(RuntimeEnvironment.getApplication(), PasscodeLockActivity.class)
                .putExtra(PasscodeLockActivity.EXTRA_USE_MODE, PasscodeLockActivity.PasscodeLockUseMode.CONFIRM));
        SettingsPreferences preferences = SettingsPreferences.getInstance(RuntimeEnvironment.getApplication());
        TextView biometric = lock.findViewById(R.id.biometric_authentication_text);
        assertTrue("the fingerprint's link shows its words at a tap's height", biometric.isShown() && biometric.length() > 0
                && biometric.getHeight() >= 48 * lock.getResources().getDisplayMetrics().density);
        assertEquals("the lock asks for the code", lock.getString(R.string.settings_passcode_input), ((TextView) lock.findViewById(R.id.passcode_lock_title_text)).getText().toString());
        StartTest.screenshot(lock, "passcode-lock");
        // The title, the message and the boxes stand in the middle of the screen, below its top edge.
        float dp = lock.getResources().getDisplayMetrics().density, middle = lock.getWindow().getDecorView().getWidth() / 2f;
        for (int id : new int[]{R.id.passcode_lock_title_text, R.id.passcode_lock_input_state_text}) {
            TextView words = lock.findViewById(id);
            float left = PhotoTimelineTest.rect(words).left + words.getTotalPaddingLeft();
            // The centre of the drawn text is the view's left edge, plus its padding, plus the
            // mean of the first line's left and right. For a view at 100, padding 10 and a line
            // from 20 to 120, that gives 100 + 10 + 70 = 180, which must lie within one dp of half
            // the window's width.
            assertTrue(words.getText() + " stands in the middle", Math.abs(left + (words.getLayout().getLineLeft(0) + words.getLayout().getLineRight(0)) / 2 - middle) <= dp
                    && PhotoTimelineTest.rect(words).top >= 16 * dp);
        }
        android.graphics.Rect boxes = PhotoTimelineTest.rect((View) lock.findViewById(R.id.passcode_first_input_box_image).getParent());
        assertTrue("the boxes stand in the middle: " + boxes, Math.abs(boxes.exactCenterX() - middle) <= dp);
        View one = key(lock, '1'), two = key(lock, '2'), four = key(lock, '4');
        assertTrue("a key a finger can hit", one.getHeight() >= 48 * lock.getResources().getDisplayMetrics().density);
        // 2 shares 1's top and lies to its right, and 4 lies below 1, so the first row holds three
        // keys.
        assertTrue("the keys lie three in a row", two.getTop() == one.getTop() && two.getLeft() > one.getLeft() && four.getTop() > one.getTop());
        press(lock, "9999");
        assertFalse(lock.isFinishing());
        // The wrong code leaves the stored status asking for the code, not unlocked.
        assertEquals(PasscodeLockStatus.INSERT_PASSWORD, preferences.getPasscodeLockStatus());
        // A digit taken back with the delete key is not part of the code.
        press(lock, "129");
        lock.findViewById(android.R.id.content).findViewWithTag(String.valueOf(DELETE)).performClick();
        // 1, 2, 9, delete, 3, 4 leaves 1234, the code saved above.
        press(lock, "34");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertEquals(PasscodeLockStatus.UNLOCK, preferences.getPasscodeLockStatus());
    }

    private static PasscodeLockActivity open(Intent intent) {
        // setup() drives the lock to resumed, so its keypad can be clicked at once.
        return Robolectric.buildActivity(PasscodeLockActivity.class, intent).setup().get();
    }

    private static void press(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // The tag is the digit as a one-character string; each click is handled on the spot,
            // so the digits arrive in order.
            activity.findViewById(android.R.id.content).findViewWithTag(String.valueOf(digit)).performClick();
        }
    }

    private static View key(Activity activity, char digit) {
        return activity.findViewById(android.R.id.content).findViewWithTag(String.valueOf(digit));
    }
}
