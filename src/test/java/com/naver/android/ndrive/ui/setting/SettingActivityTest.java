/*
 * Checks the settings screens reached from the drawer against what the store keeps. Each test
 * signs in under its own name, gets the settings intent from settingsFromTheDrawer, scrolls rows
 * into view with scrollTo, and builds each following screen from the intent that the previous one
 * recorded as started. Stored settings are read back from target/standin-store/index.properties
 * through index(), so a switch's shown state is compared with the value the store actually holds.
 * The dark-mode tests change Robolectric's qualifiers before building a screen, so that screen
 * loads its night or day resources.
 */
package com.naver.android.ndrive.ui.setting;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.agreement.AgreementActivity;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.NPushIntentService;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;
import com.nhn.npush.NPushBaseIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings, opened from the drawer: the share auto-accept switch shows the store's setting and sets it; a share
 * notification switch stays where it was set; the app info shows its rows.
 */
public class SettingActivityTest extends StartTest.StandIns {
    /** The main tabs' bottom menu item that opens the drawer (MainTabActivity.MENU_ID_DRAWER). */
    private static final int MORE = 100;

    @Test
    public void theShareAutoAcceptSwitchShowsAndSetsTheStoresSetting() throws Exception {
        // settingsFromTheDrawer first empties the started-activity queue, so the intent it returns
        // is the one the settings tap started.
        Intent next = settingsFromTheDrawer(StartTest.signedIn("h36-auto-accept"));
        // The stored value is read before the screen is built; a missing key or a missing file
        // both read as "false".
        boolean stored = Boolean.parseBoolean(index().getProperty("autoAccept", "false"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // The switch is looked up at once, but its checked state is only compared after the looper
        // has run, so that the screen has loaded the setting.
        Checkable autoAccept = settings.findViewById(R.id.setting_switch_invite_share_auto_accept);
        StartTest.runMainLooperFor(2_000);
        assertEquals("the switch shows the store's setting", stored, autoAccept.isChecked());
        for (int label : new int[]{R.string.settings_info_login_title, R.string.settings_mobile_network, R.string.settings_invite_share_auto_accept,
                R.string.settings_content_search_accept, R.string.settings_help_notice, R.string.settings_service_help,
                R.string.settings_smart_bot_entry, R.string.settings_report, R.string.settings_new_features}) {
            assertTrue("a row shows its label", StartTest.shows(settings.getWindow().getDecorView(), settings.getString(label)));
        }
        StartTest.screenshot(settings, "settings-top");
        // The row's layout is tapped, not the switch, and the wait that follows runs until the
        // store's value flips; for example, with stored false it waits for "true".
        tap(scrollTo(settings, R.id.setting_invite_share_auto_accept_layout));
        StartTest.waitFor(() -> Boolean.parseBoolean(readAutoAccept()) != stored);
        StartTest.screenshot(settings, "h36-auto-accept-set");
        // The compare is on strings, so the store must hold exactly "true" or "false" for this to
        // pass.
        assertEquals("the store keeps the setting", String.valueOf(!stored), readAutoAccept());
        assertEquals(!stored, autoAccept.isChecked());

        // Opened again, the settings read it from the store; a second tap sets it back.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        Checkable shownAgain = again.findViewById(R.id.setting_switch_invite_share_auto_accept);
        // The check waits because a freshly built screen may not show the stored value at once.
        StartTest.waitFor(() -> shownAgain.isChecked() != stored);
        assertEquals(!stored, shownAgain.isChecked());
        tap(scrollTo(again, R.id.setting_invite_share_auto_accept_layout));
        // The second tap must return the store to the value it held before the test began.
        StartTest.waitFor(() -> Boolean.parseBoolean(readAutoAccept()) == stored);
        assertEquals(String.valueOf(stored), readAutoAccept());
    }

    @Test
    public void aShareNotificationSwitchStaysWhereItWasSet() throws Exception {
        MainTabActivity main = StartTest.signedIn("h5-push-switch");
        // Android answers the app's push registration by starting its push service, as on a device.
        Application app = RuntimeEnvironment.getApplication();
        // All queued started services are drained; only a registration intent is run, by creating
        // NPushIntentService and calling onStartCommand with flags 0 and start id 1, and any other
        // started service is dropped.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (NPushBaseIntentService.ACTION_REGISTRATION.equals(started.getAction())) {
                Robolectric.buildService(NPushIntentService.class, started).create().startCommand(0, 1);
            }
        }
        // The store records the device under "device." followed by this key once registration has
        // reached it, which the wait below relies on.
        String device = AppPreferences.getInstance(app).getDeviceUniqueKey();
        StartTest.waitFor(() -> property("device." + device) != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsFromTheDrawer(main)).setup().get();
        tap(scrollTo(settings, R.id.setting_noti_set_layout));
        Intent next = FileTab.next(settings);
        assertEquals(SettingNotificationActivity.class.getName(), next.getComponent().getClassName());
        SettingNotificationActivity notifications = Robolectric.buildActivity(SettingNotificationActivity.class, next).setup().get();
        Checkable newFile = notifications.findViewById(R.id.share_new_file_switch);
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(notifications, "h7-push-labels");
        for (int row : new int[]{R.id.new_story_layout, R.id.push_ads_layout, R.id.share_invitation_layout, R.id.share_new_comment_layout, R.id.share_new_file_layout}) {
            assertTrue("each switch has its label beside it", labelled(notifications.findViewById(row)));
        }
        assertTrue("the ads' switch has its description", ((TextView) notifications.findViewById(R.id.push_ads_description)).length() > 0);
        TextView pushHelp = notifications.findViewById(R.id.notice_push_error);
        // 12 sp is converted to pixels through scaledDensity; at a scaledDensity of 2 the text
        // must be at least 24 px.
        assertTrue("the help line under New stories has its words, at a readable size", pushHelp.isShown() && pushHelp.length() > 0
                && pushHelp.getTextSize() >= 12 * notifications.getResources().getDisplayMetrics().scaledDensity);
        // The state before the tap is kept, so the expected flag is its opposite.
        boolean was = newFile.isChecked();

        tap((View) newFile); // the switch leaves the tap to its row
        // property gives null until the key exists, and String.valueOf turns that into "null", so
        // contains can run before the flag is stored; with was = false it waits for
        // "shareUpload":true.
        StartTest.waitFor(() -> String.valueOf(property("pushflag." + device)).contains("\"shareUpload\":" + !was));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(notifications, "h5-push-switch-set");
        assertTrue("the store keeps the flag", property("pushflag." + device).contains("\"shareUpload\":" + !was));
        assertEquals("the switch stays where it was set", !was, newFile.isChecked());
        // The toolbar is found through StartTest.find by its name, while the rows' layout is found
        // by its id.
        assertTrue("the toolbar stands above the rows", StartTest.find(notifications, "toolbar_layout").getBottom() <= notifications.findViewById(R.id.device_notification_setting_layout).getTop());
    }

    @Test
    public void theThemeAndFirstScreenPagesShowADarkSurfaceInDarkModeAndALightOneElse() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsFromTheDrawer(StartTest.signedIn("h6-dark-pages"))).setup().get();
        // Each row opens a page, and both pages are checked in night mode first and then in day
        // mode, both built from the same intent.
        for (int row : new int[]{R.id.setting_phone_theme_layout, R.id.setting_first_layout}) {
            tap(scrollTo(settings, row));
            Intent page = FileTab.next(settings);
            for (boolean night : new boolean[]{true, false}) {
                // The qualifier is set before the page is built, so the new activity loads
                // resources for that mode; it stays set for the rest of the test.
                RuntimeEnvironment.setQualifiers(night ? "+night" : "+notnight");
                // The page's class is loaded from the intent's component name, because each row
                // opens a different activity.
                android.app.Activity shown = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(android.app.Activity.class), page).setup().get();
                StartTest.runMainLooperFor(1_000);
                StartTest.screenshot(shown, "h6-" + page.getComponent().getShortClassName() + (night ? "-dark" : "-light"));
                assertEquals("the page's own title bar has no window title bar above it", null, ((androidx.appcompat.app.AppCompatActivity) shown).getSupportActionBar());
                android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(shown.getWindow().getDecorView().getWidth(), shown.getWindow().getDecorView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                shown.getWindow().getDecorView().draw(new android.graphics.Canvas(screen));
                // The pixel 20 px above the bottom, in the middle of the width, is taken as the
                // surface under the rows.
                int surface = screen.getPixel(screen.getWidth() / 2, screen.getHeight() - 20);
                // The luminance check must equal night, so a page fails if it is dark in day mode
                // as well as if it is light in night mode.
                assertEquals("the page's surface under its rows is dark in dark mode only", night, android.graphics.Color.luminance(surface) < 0.5f);
                // Each shown page is finished before the next mode builds it again.
                shown.finish();
            }
        }
    }

    /** In dark mode the settings' quota and the notification settings' device status read light on the dark surface. */
    @Test
    public void theQuotaAndTheNotificationSettingsDeviceStatusReadInDarkMode() throws Exception {
        Intent next = settingsFromTheDrawer(StartTest.signedIn("h20-dark-notifications"));
        // Night is set after the drawer has been used, so only the screens built from here on load
        // night resources.
        RuntimeEnvironment.setQualifiers("+night");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        TextView used = settings.findViewById(R.id.txt_use_space);
        StartTest.waitFor(() -> used.length() > 0);
        StartTest.screenshot(settings, "h20-settings-dark");
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(FileTab.decor(settings).getWidth(), FileTab.decor(settings).getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        FileTab.decor(settings).draw(new android.graphics.Canvas(screen));
        // The pixel 4 px right of the quota text, at its vertical middle, is taken as the surface;
        // OR-ing 0xff000000 makes it opaque, which ColorUtils.calculateContrast requires of its
        // background.
        int surface = screen.getPixel(PhotoTimelineTest.rect(used).right + 4, PhotoTimelineTest.rect(used).centerY()) | 0xff000000;
        // 4.5 is the WCAG contrast ratio for normal text; the text colour is made opaque in the
        // same way.
        assertTrue("the quota " + used.getText() + " reads on the dark page", android.graphics.Color.luminance(surface) < 0.5f
                && androidx.core.graphics.ColorUtils.calculateContrast(used.getCurrentTextColor() | 0xff000000, surface) >= 4.5);
        tap(scrollTo(settings, R.id.setting_noti_set_layout));
        SettingNotificationActivity notifications = Robolectric.buildActivity(SettingNotificationActivity.class, FileTab.next(settings)).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(notifications, "h20-notifications-dark");
        TextView status = notifications.findViewById(R.id.device_notification_status);
        assertTrue("the device status shows", status.isShown() && status.length() > 0);
        // A luminance above 0.5 means a light text colour, which reads on the dark surface.
        assertTrue("its colour reads on the dark surface", android.graphics.Color.luminance(status.getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void theTermsShowEachRowsTitleBelowTheToolbar() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsFromTheDrawer(StartTest.signedIn("h3-terms"))).setup().get();
        tap(scrollTo(settings, R.id.setting_notice_agreement_layout));
        Intent next = FileTab.next(settings);
        assertEquals(SettingAgreementDetailActivity.class.getName(), next.getComponent().getClassName());
        SettingAgreementDetailActivity terms = Robolectric.buildActivity(SettingAgreementDetailActivity.class, next).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(terms, "h3-terms");
        // base_root_layout must start at or below the toolbar's bottom edge.
        assertTrue("the toolbar stands above the rows", StartTest.find(terms, "toolbar_layout").getBottom() <= terms.findViewById(R.id.base_root_layout).getTop());
        for (int title : new int[]{R.string.agreement_service, R.string.agreement_personal_info, R.string.agreement_location, R.string.agreement_mybox_pay_ess,
                R.string.agreement_mybox_personal_ess, R.string.agreement_mybox_location_ess, R.string.agreement_mybox_gift}) {
            assertTrue("a row shows its title", FileTab.text(FileTab.decor(terms), terms.getString(title)).getHeight() > 0);
        }
        tap(FileTab.text(FileTab.decor(terms), terms.getString(R.string.agreement_service)));
        // Only that an intent was started is checked; the intent itself is not inspected.
        FileTab.next(terms); // the row opens its page in the browser
    }

    /** The terms agreement of a new user: each tapped box is checked, start takes a tap once both required are, and "all" checks every box. */
    @Test
    public void theTermsAgreementChecksEachTappedBoxAndAllAtOnce() throws Exception {
        StartTest.signedIn("agreement-checks");
        // The agreement screen is built without an intent, after the sign-in above.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        CompoundButton service = agreement.findViewById(R.id.service_check);
        CompoundButton location = agreement.findViewById(R.id.location_check);
        CompoundButton all = agreement.findViewById(R.id.all_check);
        tap(service);
        assertTrue("the tapped box is checked", service.isChecked());
        // Start stays disabled while only the service box is checked; only service and location
        // together enable it.
        assertFalse("start waits for the other required box", agreement.findViewById(R.id.start).isEnabled());
        tap(location);
        assertTrue("both required boxes checked, start takes a tap", location.isChecked() && agreement.findViewById(R.id.start).isEnabled());
        tap(service);
        tap(location);
        // Tapping each box a second time must uncheck both, so neither may be left checked.
        assertFalse("a box tapped again is unchecked", service.isChecked() || location.isChecked());
        tap(all);
        // The marketing push box is included to show that all also checks the boxes that are not
        // required.
        assertTrue("all checks every box", all.isChecked() && service.isChecked() && location.isChecked()
                && ((CompoundButton) agreement.findViewById(R.id.receive_marketing_push_check)).isChecked());
        tap(all);
        assertFalse("all tapped again unchecks them", all.isChecked() || service.isChecked() || location.isChecked());
    }

    @Test
    public void theAppInfoShowsTheUpdateTextOnlyInItsButton() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsFromTheDrawer(StartTest.signedIn("h7-app-info"))).setup().get();
        tap(scrollTo(settings, R.id.setting_info_program_layout));
        Intent next = FileTab.next(settings);
        assertEquals(SettingProgramInfoActivity.class.getName(), next.getComponent().getClassName());
        SettingProgramInfoActivity info = Robolectric.buildActivity(SettingProgramInfoActivity.class, next).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(info, "h7-app-info");
        assertTrue("the toolbar on top", StartTest.find(info, "toolbar_layout").getBottom() <= info.findViewById(R.id.base_root_layout).getTop());
        // No newer version is known on this device: the update button is hidden, and its text with it.
        assertEquals(info.findViewById(R.id.update_btn).isShown(), info.findViewById(R.id.update_text).isShown());
        for (int row : new int[]{R.id.application_btn, R.id.mobile_web_btn, R.id.license_btn}) {
            assertTrue("each row shows its name", labelled(info.findViewById(row)));
        }
    }

    /** The lab's option offers its feedback link in words; the device photos' upload folder row offers its change in words beside the folder. */
    @Test
    public void theLabsFeedbackAndThePhonePhotosFolderChangeShowTheirWords() throws Exception {
        Intent next = settingsFromTheDrawer(StartTest.signedIn("h6-lab-phone-photo"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        float dp = settings.getResources().getDisplayMetrics().density;
        View labRow = scrollTo(settings, R.id.setting_laboratory_layout);
        StartTest.screenshot(settings, "h6-lab-row");
        assertTrue("the lab's row shows its icon and its new badge", shownImage(labRow.findViewById(R.id.img_lab_option)) && shownImage(labRow.findViewById(R.id.img_laboratory_newalarm)));
        tap(labRow);
        LaboratoryActivity lab = Robolectric.buildActivity(LaboratoryActivity.class, FileTab.next(settings)).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(lab, "h6-lab");
        // StartTest.showing can return null, so the null check comes before the height is read.
        TextView feedback = StartTest.showing(FileTab.decor(lab), lab.getString(R.string.laboratory_send_feedback));
        assertTrue("the option's feedback link shows its words at a tap's height", feedback != null && feedback.getHeight() >= 48 * dp);
        // An exact equality: the list's top must be the toolbar's bottom edge, with no gap.
        assertEquals("the list stands right under the toolbar", StartTest.find(lab, "toolbar_layout").getBottom(), lab.findViewById(R.id.recycler_view).getTop());
        assertTrue("the new option shows its badge", shownImage(lab.findViewById(R.id.img_laboratory_new_alarm)));

        // The settings screen built earlier is scrolled and tapped again after the lab screen,
        // starting the next page from it.
        tap(scrollTo(settings, R.id.setting_phone_photo_set_layout));
        SettingPhonePhotoActivity photos = Robolectric.buildActivity(SettingPhonePhotoActivity.class, FileTab.next(settings)).setup().get();
        StartTest.runMainLooperFor(1_000);
        CompoundButton upload = photos.findViewById(R.id.setting_phone_photo_switch);
        // The upload switch is turned on only when it is off, so the folder row is checked with
        // upload on.
        if (!upload.isChecked()) tap(upload);
        StartTest.screenshot(photos, "h6-phone-photo");
        TextView change = photos.findViewById(R.id.setting_phone_photo_selected_folder_change_button);
        Rect at = PhotoTimelineTest.rect(change), folder = PhotoTimelineTest.rect(photos.findViewById(R.id.setting_phone_photo_selected_folder_name_text));
        // The change button must start at or after the folder's right edge and overlap it
        // vertically, so the two share a line.
        assertTrue("the folder's change shows its words beside the folder at a tap's height: " + at, change.isShown() && change.length() > 0
                && change.getHeight() >= 48 * dp && at.left >= folder.right && at.top < folder.bottom && at.bottom > folder.top);
    }

    /** The image view shows an image at a size. */
    private static boolean shownImage(android.widget.ImageView image) {
        // A zero width or height fails the check even when a drawable is set.
        return image.isShown() && image.getDrawable() != null && image.getWidth() > 0 && image.getHeight() > 0;
    }

    /** The row shows words beside its control: a shown text view (not the switch) with text. */
    private static boolean labelled(View row) {
        // CompoundButton subclasses TextView, so switches and checkboxes are excluded so that a
        // control's own text does not count as its label.
        return PhotoTimelineTest.views(row).stream().anyMatch(view -> view instanceof TextView && !(view instanceof CompoundButton)
                && view.isShown() && ((TextView) view).length() > 0);
    }

    /** Signed in, the user opens the drawer ("more") and taps its settings: the settings' intent. */
    private static Intent settingsFromTheDrawer(MainTabActivity main) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        // MORE is used as the menu item's id inside the navigation view, so it must match the id
        // the main tabs give the drawer item.
        StartTest.find(main, "main_navigation_view").findViewById(MORE).performClick();
        // The menu fragment is looked up again on each check, because it appears only after the
        // tap and must be laid out before its settings entry can be tapped.
        StartTest.waitFor(() -> menu(main) != null && menu(main).getView() != null && menu(main).getView().isLaidOut());
        StartTest.runMainLooperFor(1_000);
        tap(menu(main).requireView().findViewById(R.id.setting));
        Intent next = FileTab.next(main);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The user scrolls the settings until the row shows on the screen. */
    private static View scrollTo(SettingActivity settings, int id) throws InterruptedException {
        // getTop is relative to the row's parent, so the scroll lands on the row only when that
        // parent is the scroll view's content; the visible-rect check then asserts that part of
        // the row is on screen.
        View row = settings.findViewById(id);
        ((ScrollView) settings.findViewById(R.id.setting_scroll_view)).scrollTo(0, row.getTop());
        StartTest.runMainLooperFor(1_000);
        assertTrue("the row shows on the screen", row.getGlobalVisibleRect(new Rect()));
        return row;
    }

    private static MenuFragment menu(MainTabActivity main) {
        // The menu fragment is found by a tag equal to its class name, and the result is null
        // until it has been added.
        return (MenuFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
    }

    /**
     * Checked exceptions are wrapped as AssertionError so the method can be used inside the
     * lambdas given to waitFor; a missing key reads as "false".
     */
    private static String readAutoAccept() {
        try {
            return index().getProperty("autoAccept", "false");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives null when the key is absent, which the push test's waits rely on.
     */
    private static String property(String name) {
        try {
            return index().getProperty(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's record of the store's settings. */
    private static Properties index() throws Exception {
        // A new Properties is loaded on each call, so every poll sees the file's latest content.
        Properties index = new Properties();
        // A missing file gives empty Properties, so getProperty returns its default or null
        // instead of throwing.
        if (!new File("target/standin-store/index.properties").exists()) return index; // nothing stored yet
        try (InputStream in = new FileInputStream("target/standin-store/index.properties")) {
            index.load(in);
        }
        return index;
    }
}
