/*
 * Robolectric tests that sign in, open the main screen's drawer and follow its entries into the
 * activities they start. Each test is a chain of click, which runs the main looper around a tap,
 * and next, which takes the intent the previous screen started, checks its class and builds that
 * activity itself. next must follow the click that started the activity, since it reads the next
 * started intent of the given activity. Two tests first write a file under target/standin-store
 * and then check that the opened screen shows it or deletes it.
 */
package com.naver.android.ndrive.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.notification.NotificationListActivity;
import com.naver.android.ndrive.ui.setting.NaverNoticeArchiveThemeActivity;
import com.naver.android.ndrive.ui.setting.SettingActivity;
import com.naver.android.ndrive.ui.shareStorage.ShareStorageGuideActivity;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.navernotice.NaverNoticeManager;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The drawer of the main tabs ("more"), from the launcher, signed in as the stand-in's account. */
public class MenuFragmentTest extends StartTest.StandIns {
    /** The main tabs' "more" item, which opens the drawer. */
    private static final int MORE = 100;

    @Test
    public void theStorageUsageInTheDrawerOpensFamilyStorage() throws Exception {
        MainTabActivity main = StartTest.signedIn("drawer-family");
        View drawer = openDrawer(main);

        View usage = drawer.findViewById(R.id.storageUsageInfo);
        // The usage must be laid out and show " / " plus the total space in SettingsPreferences,
        // formatted by the same SpaceUtils call the check uses, so the test does not depend on a
        // fixed size string.
        assertTrue("the drawer shows the storage usage", usage.getHeight() > 0 && StartTest.shows(usage, " / " + SpaceUtils.INSTANCE.getReadableFileSize(
                (double) SettingsPreferences.getInstance(main).getTotalSpace(), null)));
        click(usage);
        // next fails here if tapping the usage started no activity or one other than
        // ShareStorageGuideActivity.
        Activity family = next(main, ShareStorageGuideActivity.class);
        StartTest.screenshot(family, "drawer-family-storage");
    }

    @Test
    public void theNoticeBoardOfTheSettingsListsTheAppsNotices() throws Exception {
        // The notice file is written before signing in, so it is on disk when the board loads; its
        // first line is the title the board must list.
        File notice = new File("target/standin-store/notices/3701.txt");
        notice.getParentFile().mkdirs();
        Files.write(notice.toPath(), "h37 notice of the stand-in\nIts text.".getBytes(StandardCharsets.UTF_8));
        MainTabActivity main = StartTest.signedIn("drawer-notices");
        View drawer = openDrawer(main);
        assertNotNull("the drawer shows its settings icon", ((ImageView) drawer.findViewById(R.id.setting)).getDrawable());
        click(drawer.findViewById(R.id.setting));
        SettingActivity settings = (SettingActivity) next(main, SettingActivity.class);

        click(settings.findViewById(R.id.setting_help_notice_layout));
        Activity board = next(settings, NaverNoticeArchiveThemeActivity.class);
        // The list fills after the activity is set up, so the test waits for the title before the
        // screenshot and the assertion.
        StartTest.waitFor(() -> StartTest.shows(board.getWindow().getDecorView(), "h37 notice of the stand-in"));
        StartTest.screenshot(board, "drawer-notice-board");
        assertTrue("the board lists the stand-in's notice", StartTest.shows(board.getWindow().getDecorView(), "h37 notice of the stand-in"));
        // The toolbar is found by its name and its back button by the back content description.
        View toolbar = StartTest.find(board, "toolbar"), back = StartTest.described(toolbar, board.getString(R.string.description_back));
        // The toolbar must show the notice title, have a height, and end at or above the top of
        // the notice list.
        assertTrue("the board's toolbar, titled, stands above the list", StartTest.shows(toolbar, board.getString(R.string.settings_help_notice))
                && toolbar.getHeight() > 0 && toolbar.getBottom() <= StartTest.find(board, "naver_notice_list").getTop());
        assertTrue("its back shows an image", StartTest.showsImage(back));
        FileTab.tap(back);
        assertTrue("back closes the board", board.isFinishing());
        // getNoticeListUrl is private and static, so it is called by reflection with a null
        // receiver and the board as its Context.
        Method url = NaverNoticeManager.class.getDeclaredMethod("getNoticeListUrl", Context.class);
        url.setAccessible(true);
        String asked = (String) url.invoke(null, board);
        // The app name must sit between two "&" separators, so it matches a whole query value
        // rather than a prefix; the URL itself is the failure message.
        assertTrue(asked, asked.contains("&app=" + NDriveConstants.getAppName() + "&"));
    }

    @Test
    public void theBellListsTheStoresNotificationsAndItsCrossDeletesOne() throws Exception {
        String title = "h5 notification of the stand-in";
        File notification = new File("target/standin-store/notifications/4311.txt");
        notification.getParentFile().mkdirs();
        // The first line is the title and the second the message, which the row must show in that
        // order.
        Files.write(notification.toPath(), (title + "\nIts message.").getBytes(StandardCharsets.UTF_8));
        MainTabActivity main = StartTest.signedIn("drawer-notifications");
        View drawer = openDrawer(main);
        assertNotNull("the drawer shows its bell", ((ImageView) drawer.findViewById(R.id.icon_alert)).getDrawable());
        click(drawer.findViewById(R.id.alarm));
        Activity list = next(main, NotificationListActivity.class);
        View decor = list.getWindow().getDecorView();
        StartTest.waitFor(() -> StartTest.shows(decor, title));
        StartTest.screenshot(list, "drawer-notifications");
        assertTrue("the bell lists the store's notification", StartTest.shows(decor, title));
        // The row is found from the view showing the title, then its close image inside it.
        View row = FileTab.row(FileTab.text(decor, title)), close = row.findViewById(R.id.closeImage);
        assertTrue("the title stands above its message", FileTab.text(row, title).getBottom() <= FileTab.text(row, "Its message.").getTop());
        assertTrue("the close button has a size at the row's end", close.getWidth() > 0 && close.getLeft() > row.getWidth() / 2);
        // 48dp is converted to pixels by the screen density, e.g. 96 pixels at a density of 2.
        assertTrue("the close button is 48dp to tap", close.getHeight() >= 48 * list.getResources().getDisplayMetrics().density);
        Rect decorated = new Rect();
        ((RecyclerView) row.getParent()).getDecoratedBoundsWithMargins(row, decorated);
        assertTrue("the divider under the row is a thin line", decorated.bottom - row.getBottom() <= 2);

        FileTab.tap(FileTab.row(FileTab.text(decor, title)).findViewById(R.id.closeImage));
        // Deleting a notification must remove both the stored file and the row; the wait covers
        // work that finishes after the tap.
        StartTest.waitFor(() -> !notification.exists() && !StartTest.shows(decor, title));
        assertFalse("the store no longer holds it", notification.exists());
        assertFalse("the list no longer shows it", StartTest.shows(decor, title));
    }

    private static View openDrawer(MainTabActivity main) throws Exception {
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MORE);
        StartTest.runMainLooperFor(1_000);
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartTest.screenshot(main, "drawer-open");
        return drawer;
    }

    /** The activity that the screen started, opened as Android does. */
    private static Activity next(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(type, intent).setup().get();
        StartTest.runMainLooperFor(1_000);
        return opened;
    }

    private static void click(View view) throws InterruptedException {
        assertNotNull(view);
        // Idling the main looper lets pending delayed work finish before the tap; performClick
        // returns true only when the view has a click listener, so a view with none fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        StartTest.runMainLooperFor(300);
    }
}
