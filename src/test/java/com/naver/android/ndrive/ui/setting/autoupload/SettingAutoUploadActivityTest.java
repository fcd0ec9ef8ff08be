package com.naver.android.ndrive.ui.setting.autoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.naver.android.ndrive.prefs.AppFirstRunPreferences;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.common.AutoUploadGuideActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.setting.SettingActivity;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Auto upload, turned on in its settings: the device's photos taken after that reach the store's auto upload folder (the
 * one that the settings' folder row opens) by the app's own work; the categorizing row shows the store's setting.
 */
@Config(shadows = {UploadTest.DeviceProcess.class, UploadTest.DeviceSleep.class})
public class SettingAutoUploadActivityTest extends StartTest.NewDevice {
    private static final File STORE = new File("target/standin-store/files");

    @Test
    public void theAutoCategorizeRowShowsTheStoresSetting() throws Exception {
        main = StartTest.signedIn("auto-categorize");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_auto_upload_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SettingAutoUploadActivity autoUpload = Robolectric.buildActivity(SettingAutoUploadActivity.class, next).setup().get();
        TextView row = autoUpload.findViewById(R.id.category_setting);
        // The store's categorizing is off until set (on, the auto upload below would go to a folder of the year).
        String off = autoUpload.getString(R.string.alarmsetting_off);
        StartTest.waitFor(() -> off.contentEquals(row.getText()));
        StartTest.screenshot(autoUpload, "auto-categorize");
        assertEquals(off, row.getText().toString());
        Rect tapped = new Rect(), shown = new Rect();
        autoUpload.findViewById(R.id.auto_category_layout).getGlobalVisibleRect(tapped);
        assertTrue("the value shows in the row that opens the setting", row.getGlobalVisibleRect(shown) && tapped.contains(shown));
        // The switch's thumb and track are the library's nine-patches, drawn without their guide pixels (as a plain bitmap they show them).
        SwitchCompat toggle = autoUpload.findViewById(R.id.settingAutoUploadCheckbox);
        for (Drawable part : new Drawable[] {toggle.getThumbDrawable(), toggle.getTrackDrawable()}) {
            assertTrue("the switch is drawn as a nine-patch: " + part.getCurrent(), part.getCurrent() instanceof NinePatchDrawable);
        }
    }

    /** The guide that the main tabs open on a new device: its title, switch, options and confirm with their words; confirm answers it. */
    @Test
    public void theAutoUploadGuideShowsItsWordsAndItsConfirmAnswersIt() throws Exception {
        // A new device's settings: the ones that an earlier test of this JVM kept in memory (auto upload on) are read anew.
        for (Class<?> prefs : new Class<?>[] {SettingsPreferences.class, AppFirstRunPreferences.class}) {
            Field instance = prefs.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainTabActivity main = this.main = StartTest.signedIn("auto-upload-guide");
        Intent opened = null;
        for (ShadowActivity.IntentForResult next; opened == null && (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && AutoUploadGuideActivity.class.getName().equals(next.intent.getComponent().getClassName())) opened = next.intent;
        }
        assertNotNull("the main tabs open the guide", opened);
        AutoUploadGuideActivity guide = Robolectric.buildActivity(AutoUploadGuideActivity.class, opened).setup().get();
        StartTest.screenshot(guide, "auto-upload-guide");
        View decor = guide.getWindow().getDecorView();
        assertTrue("the guide shows its title", StartTest.shows(decor, guide.getString(R.string.auto_upload_guide_title)));
        assertTrue("the switch shows its word", StartTest.shows(decor, guide.getString(R.string.auto_upload_option_use)));
        assertTrue("the option rows show their words", StartTest.shows(guide.findViewById(R.id.targetAllLayout), guide.getString(R.string.auto_upload_option_set_all))
                && StartTest.shows(guide.findViewById(R.id.targetNowLayout), guide.getString(R.string.auto_upload_option_set_recently)));
        FileTab.tap(guide.findViewById(R.id.targetAllLayout));
        assertTrue("the tapped option is ticked", guide.findViewById(R.id.target_all_checkbox).isSelected());
        FileTab.tap(guide.findViewById(R.id.autoUploadSwitch));
        assertFalse("off, the options hide", guide.findViewById(R.id.autoUploadLayout).isShown());
        FileTab.tap(FileTab.text(decor, guide.getString(R.string.confirm)));
        assertTrue("confirm answers the guide", guide.isFinishing() && !AppFirstRunPreferences.getInstance(guide).isShowAutoUploadGuide());
        assertFalse(SettingsPreferences.getInstance(guide).getAutoUpload());
    }

    @Test
    public void photosTakenAfterAutoUploadIsTurnedOnReachTheStore() throws Exception {
        String[] names = {"AUTO_UPLOAD_TEST_1.jpg", "AUTO_UPLOAD_TEST_2.jpg"};
        ShadowLog.stream = System.out;
        MainTabActivity main = this.main = StartTest.signedIn("auto-upload");
        UploadTest.drainStarted(main);
        UploadTest.MediaStoreProvider media = Robolectric.setupContentProvider(UploadTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The device: on Wi-Fi, the app allowed its permissions and exempted from battery optimization, as the app asks.
        Application app = RuntimeEnvironment.getApplication();
        UploadTest.allowPhotos(main);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        UploadTest.onWifi(app);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_auto_upload_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingAutoUploadActivity.class.getName(), next.getComponent().getClassName());
        SettingAutoUploadActivity autoUpload = Robolectric.buildActivity(SettingAutoUploadActivity.class, next).setup().get();
        StartTest.screenshot(autoUpload, "auto-upload-1-settings");
        autoUpload.findViewById(R.id.settingAutoUploadCheckbox).performClick();
        ShadowLooper.idleMainLooper();
        StartTest.screenshot(autoUpload, "auto-upload-2-on");
        assertTrue(((Checkable) autoUpload.findViewById(R.id.settingAutoUploadCheckbox)).isChecked());
        assertTrue(SettingsPreferences.getInstance(app).getAutoUpload());
        // Each row holds its title and its switch or value.
        int[][] rows = {{R.id.settingAutoUploadLayout, R.id.settingAutoUploadCheckbox}, {R.id.settingUploadTargetLayout, R.id.txtAutoUploadObject},
                {R.id.setting_auto_3g_4g_arrow_upload_layout, R.id.setting_checkbox_auto_upload_3g_4g_arrow},
                {R.id.setting_auto_upload_start_date_layout, R.id.settingAutoUploadStartDateTitle},
                {R.id.setting_auto_upload_type_manual_layout, R.id.settingCheckboxAutoUploadTypeManualTitle, R.id.setting_checkbox_auto_upload_type_manual}};
        for (int[] row : rows) {
            Rect shown = new Rect(), part = new Rect();
            assertTrue("the row shows", autoUpload.findViewById(row[0]).getGlobalVisibleRect(shown));
            for (int i = 1; i < row.length; i++) {
                assertTrue("its title or switch stands in it", autoUpload.findViewById(row[i]).getGlobalVisibleRect(part) && shown.contains(part));
            }
        }
        // The folder row opens the auto upload's folder on the file tab.
        autoUpload.findViewById(R.id.settingAutoUploadFolderLayout).performClick();
        next = shadowOf(autoUpload).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        File folder = new File(STORE, next.getStringExtra("path"));
        for (String name : names) Files.deleteIfExists(new File(folder, name).toPath());

        // Photos taken after that (a second on, as the store dates them in seconds), which the scan finds 20 s later.
        Thread.sleep(1_500);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (int i = 0; i < names.length; i++) {
            media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, UploadTest.jpeg(new File(camera, names[i]), 0xff339966 + i));
        }
        // The device's time goes on (a second each tenth of a second) while the app's work runs.
        File[] stored = {new File(folder, names[0]), new File(folder, names[1])};
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !(stored[0].isFile() && stored[1].isFile()); ) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        for (String name : names) {
            UploadTest.waitForBytes(new File(folder, name), new File(camera, name));
        }
    }
}
