/*
 * Robolectric tests that sign in, open the drawer from the bottom bar's "more" item, tap one of
 * its rows, and follow the intent that the tap starts into the next screen. drawer() signs in,
 * drains the intents that sign-in already started, clicks the item and waits until the
 * MenuFragment's view is laid out. menu() and drawerView() look that fragment up, so they only
 * work after drawer(). follow() pops one started intent, checks its class and that the package
 * manager resolves it, then builds that activity. Because follow() consumes the queue one intent
 * at a time, each screen reached from another must be followed from the activity that started it.
 */
package com.naver.android.ndrive.ui.drawer.presentor.ui;

import static com.nhn.android.ndrive.ui.StartTest.find;
import static com.nhn.android.ndrive.ui.StartTest.runMainLooperFor;
import static com.nhn.android.ndrive.ui.StartTest.shows;
import static com.nhn.android.ndrive.ui.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.billing.GoogleInAppBillingActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.naver.android.ndrive.utils.DriveUrls;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;
import com.rennedex.mybox.base.login.NaverLogin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The drawer that the main tabs' "more" opens: its rows open their screens, as the manifest declares them. */
public class MenuFragmentTest extends StartTest.StandIns {
    /** The main tabs' bottom menu item that opens the drawer (MainTabActivity.MENU_ID_DRAWER). */
    private static final int MORE = 100;

    @Test
    public void theStorageRowOpensTheStorageBox() throws Exception {
        // drawer() has already emptied the started-activity queue, so the next intent follow()
        // reads is the one this row's tap starts.
        MainTabActivity main = drawer("drawer-storage");
        // The 10-byte file is written into the app's storage root before the box opens; mkdirs
        // creates the root if absent, and a rerun overwrites the same file.
        File kept = new File(NDriveConstants.getFileStorageRootPath(), "kept on the device.txt");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[10]);
        // text() finds the shown label, row() climbs to the list's direct child, and the click
        // goes to that row's itemContainer.
        FileTab.row(FileTab.text(drawerView(main), main.getString(R.string.storage_name))).findViewById(R.id.itemContainer).performClick();
        Activity storage = follow(main, StorageActivity.class, "drawer-storage-opened");
        assertTrue(shows(storage.getWindow().getDecorView(), storage.getString(R.string.storage_name)));
        // The box lists the file that the device keeps in the app's folder, in a row of its own.
        View name = StartTest.showing(storage.getWindow().getDecorView(), kept.getName());
        // A height above zero separates a measured row from one that exists but was never laid
        // out; showing() returning null fails the same check.
        assertTrue("the box lists " + kept.getName(), name != null && name.getHeight() > 0);
    }

    @Test
    public void aFolderRowOfTheStorageBoxListsTheFolder() throws Exception {
        MainTabActivity main = drawer("drawer-storage-folder");
        // Making the file's parent creates "Kept folder", so the box shows a folder row whose
        // opened view must list this file.
        File inner = new File(NDriveConstants.getFileStorageRootPath(), "Kept folder/inside the folder.txt");
        inner.getParentFile().mkdirs();
        Files.write(inner.toPath(), new byte[10]);
        FileTab.row(FileTab.text(drawerView(main), main.getString(R.string.storage_name))).findViewById(R.id.itemContainer).performClick();
        Activity storage = follow(main, StorageActivity.class, "drawer-storage-box");
        // tap() climbs to the nearest clickable ancestor of the label, asserts it has a size,
        // clicks it and runs the looper for a second.
        FileTab.tap(FileTab.text(storage.getWindow().getDecorView(), "Kept folder"));
        StartTest.screenshot(storage, "drawer-storage-folder-opened");
        assertTrue("the folder's row lists the folder", shows(storage.getWindow().getDecorView(), inner.getName()));
        // The way back shows the folder's name in its row under the toolbar.
        View back = storage.findViewById(R.id.back_parent);
        // getTop and getBottom are each relative to the view's own parent.
        assertTrue("the back row holds the name, under the toolbar", shows(back, "Kept folder") && back.getTop() >= storage.findViewById(R.id.toolbar).getBottom());
    }

    /** The divider between the drawer's groups is a line alone, with no title or icon. */
    @Test
    public void theDrawersDividerRowShowsItsLineAlone() throws Exception {
        MainTabActivity main = drawer("drawer-divider");
        View drawer = drawerView(main), list = drawer.findViewById(R.id.drawerRecyclerView);
        // The user scrolls the drawer down to the divider.
        waitFor(() -> { if (line(drawer) == null) list.scrollBy(0, list.getHeight() / 2); return line(drawer) != null || !list.canScrollVertically(1); });
        FileTab.shot(menu(main).requireDialog().getWindow().getDecorView(), "drawer-divider");
        // No shown view may carry the "unknown" string, so the divider row must not fall back to a
        // titled row.
        assertNull("no row titled Unknown", StartTest.showing(drawer, drawer.getContext().getString(R.string.unknown)));
        View line = line(drawer);
        assertTrue("the divider shows its line", line != null && line.getHeight() > 0 && line.getBackground() != null);
    }

    private static View line(View drawer) {
        // Walks every view under the drawer and returns the first shown itemLine, or null, which
        // is what the scrolling wait polls on.
        return PhotoTimelineTest.views(drawer).stream().filter(view -> view.getId() == R.id.itemLine && view.isShown()).findFirst().orElse(null);
    }

    @Test
    public void theStorageAreaOpensTheSubscriptionUnpaid() throws Exception {
        MainTabActivity main = drawer("drawer-subscription");
        // The plus layout must show the upgrade wording before the storage area is tapped.
        assertTrue("the plus row has its word", shows(drawerView(main).findViewById(R.id.upgrade_plus_layout), main.getString(R.string.action_upgrade_tounrestrictions)));
        drawerView(main).findViewById(R.id.storage_layer).performClick();
        Activity billing = follow(main, GoogleInAppBillingActivity.class, "drawer-subscription-opened");
        // The billing screen's data must equal the subscription URL built from the billing
        // activity's own context.
        assertEquals(DriveUrls.getMySubscriptionUrl(billing), billing.getIntent().getData());
        assertFalse(billing.isFinishing());
    }

    @Test
    public void theProfileOpensTheSignInSdksLoginInfo() throws Exception {
        MainTabActivity main = drawer("drawer-profile");
        drawerView(main).findViewById(R.id.userProfile).performClick();
        // The sign-in SDK's screen is loaded by name; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Activity info = follow(main, Class.forName("com.navercorp.nid.login.info.NidLoginInfoActivity").asSubclass(Activity.class), "drawer-profile-opened");
        assertFalse(info.isFinishing());
        View back = find(info, "button_back");
        assertTrue("back has a size", back.getWidth() > 0 && back.getHeight() > 0);
        assertTrue("the add-ID row shows its word", shows(find(info, "view_add"), info.getString(R.string.nid_simple_add_other_id)));
        // Each pair holds a view id name and the string that view must show.
        for (String[] footer : new String[][]{{"footer_account", info.getString(R.string.nid_login_footer_account_info)}, {"footer_help", info.getString(R.string.nid_login_footer_help)}}) {
            assertTrue(footer[0] + " shows its word", shows(find(info, footer[0]), footer[1]));
        }
        FileTab.tap(find(info, "footer_help"));
        // Help opens the SDK's browser, whose back, forward, refresh and exit show their images side by side in one row.
        Activity browser = follow(info, Class.forName("com.navercorp.nid.browser.NidWebBrowserActivity").asSubclass(Activity.class), "drawer-profile-help");
        // The views are mapped in the order back, forward, refresh, exit, so bar.get(3) below is
        // exit.
        List<View> bar = Stream.of("back", "forward", "refresh", "exit").map(id -> find(browser, id)).collect(Collectors.toList());
        Rect a = new Rect(), b = new Rect(); // in the bar, as drawn (forward is the back arrow turned round)
        for (View one : bar) {
            one.getHitRect(a);
            assertTrue(one.getResources().getResourceEntryName(one.getId()) + " shows its image", StartTest.showsImage(one));
            for (View other : bar) {
                other.getHitRect(b);
                // Every ordered pair of distinct views must share a vertical centre and have
                // non-overlapping hit rects: 16 passes, 4 of them skipped because a view is paired
                // with itself.
                assertTrue("one row, side by side", one == other || a.centerY() == b.centerY() && !Rect.intersects(a, b));
            }
        }
        FileTab.tap(bar.get(3));
        assertTrue("exit closes the browser", browser.isFinishing());
        // The signed-in ID's row: its menu button opens the menu, whose logout entry signs the user out.
        View row = ((RecyclerView) find(info, "recycler_view")).getChildAt(0);
        View menu = row.findViewById(R.id.menu);
        assertTrue("the ID's menu button has a size in its row", menu.isShown() && menu.getWidth() > 0 && row.getHeight() >= menu.getHeight());
        FileTab.tap(menu);
        // getLatestPopupWindow returns the newest popup, so it is read again after each tap on the
        // menu button.
        View popup = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        FileTab.shot(popup, "drawer-profile-menu");
        // Its one-time number entry opens that screen, whose back and help show their images in one row.
        FileTab.tap(popup.findViewById(R.id.otn));
        Activity otn = follow(info, Class.forName("com.navercorp.nid.login.otn.ui.NidOneTimeNumberActivity").asSubclass(Activity.class), "drawer-profile-otn");
        View otnBack = find(otn, "nid_activity_one_time_number_button_back"), help = find(otn, "nid_activity_one_time_number_button_help");
        assertTrue("back and help show their images in one row", StartTest.showsImage(otnBack) && StartTest.showsImage(help)
                && PhotoTimelineTest.inRow(otnBack, help) && PhotoTimelineTest.rect(otnBack).right <= PhotoTimelineTest.rect(help).left);
        // The menu is opened a second time so that the logout entry comes from a new popup, not
        // from the one whose one-time number entry was used.
        FileTab.tap(menu);
        popup = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
        View logout = popup.findViewById(R.id.logout);
        assertTrue("the menu's logout entry has a size and its word", logout.getHeight() > 0 && shows(logout, info.getString(R.string.nid_simple_menu_popup_window_logout)));
        FileTab.tap(logout);
        // The SDK asks which way to sign out (sign out alone is checked): the user confirms.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The cast expects the framework AlertDialog and throws ClassCastException if the SDK
        // shows another dialog type.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        FileTab.shot(ask.getWindow().getDecorView(), "drawer-profile-logout");
        // The title first, then the message and the choices, each its radio image beside its word; the delete choices
        // stay in their closed panel.
        View title = StartTest.showing(ask.getWindow().getDecorView(), info.getString(R.string.nid_logout_popup_title));
        View logoutChoice = ask.findViewById(R.id.logout);
        assertTrue("the title stands over the choices", title != null && PhotoTimelineTest.rect(title).bottom <= PhotoTimelineTest.rect(logoutChoice).top);
        // Both delete choices must be hidden; either one shown fails the check.
        assertFalse("the delete choices are closed", ask.findViewById(R.id.deleteCurrentId).isShown() || ask.findViewById(R.id.deleteAllId).isShown());
        for (View choice : new View[]{logoutChoice, ask.findViewById(R.id.openDelete)}) {
            View icon = choice.findViewById(R.id.icon), word = choice.findViewById(R.id.message);
            // The icon must be narrower than a quarter of its choice, with integer division: an
            // 800 px choice allows an icon of at most 199 px.
            assertTrue("a radio image beside its word", icon.getWidth() > 0 && icon.getWidth() < choice.getWidth() / 4
                    && PhotoTimelineTest.inRow(icon, word) && PhotoTimelineTest.rect(icon).right <= PhotoTimelineTest.rect(word).left);
        }
        // The positive button confirms the checked choice, sign out alone.
        FileTab.tap(ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> !NaverLogin.isLoggedIn());
        assertFalse("the user is signed out", NaverLogin.isLoggedIn());
        UploadTest.newDevice(null); // the SDK keeps the signed-out ID, whose screen the next test's start would open
    }

    @Test
    public void everyTabOfTheBottomBarShowsItsLabel() throws Exception {
        MainTabActivity main = StartTest.signedIn("h3-tab-labels");
        BottomNavigationView tabs = (BottomNavigationView) find(main, "main_navigation_view");
        StartTest.screenshot(main, "h3-tab-labels");
        // Each item of the bottom menu is found by its item id and must have a width and show its
        // own title.
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem item = tabs.getMenu().getItem(i);
            View tab = tabs.findViewById(item.getItemId());
            assertTrue("the tab shows " + item.getTitle(), tab.getWidth() > 0 && shows(tab, item.getTitle().toString()));
        }
        // The user taps the file tab by its label.
        FileTab.tap(FileTab.text(tabs, main.getString(R.string.tab_file)));
        // The file tab counts as opened once a fragment tagged with FILE's enum name exists.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(MainTabType.FILE.name()) != null);
        // Menu item ids are the tab enum's ordinals, which is also how the file tab is selected
        // elsewhere.
        assertTrue(tabs.getMenu().findItem(MainTabType.FILE.ordinal()).isChecked());
    }

    @Test
    public void theHelpBrowsersMailLinkOnADeviceWithNoMailAppLeavesTheBrowserOpen() throws Exception {
        MainTabActivity main = drawer("drawer-help-mail");
        drawerView(main).findViewById(R.id.userProfile).performClick();
        Activity info = follow(main, Class.forName("com.navercorp.nid.login.info.NidLoginInfoActivity").asSubclass(Activity.class), "drawer-help-mail-info");
        FileTab.tap(find(info, "footer_help"));
        Activity browser = follow(info, Class.forName("com.navercorp.nid.browser.NidWebBrowserActivity").asSubclass(Activity.class), "drawer-help-mail-browser");
        // The device has no mail app: a started intent that no screen takes fails as it does on a device.
        shadowOf(browser.getApplication()).checkActivities(true);
        // The browser's WebView is taken as the first child of the container whose id name is
        // webView.
        WebView page = (WebView) ((ViewGroup) find(browser, "webView")).getChildAt(0);
        // The page's WebViewClient is called directly with a mail link; true means the client took
        // the URL instead of loading it.
        assertTrue("the page's mail link is taken", shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@example.com"));
        // The failed start must leave the browser running.
        assertFalse("the browser stays open", browser.isFinishing());
    }

    /** Signed in, the user taps "more" on the main tabs. */
    private static MainTabActivity drawer(String run) throws Exception {
        MainTabActivity main = StartTest.signedIn(run);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        // MORE is the drawer's item id in the bottom menu, clicked directly rather than through
        // tap().
        find(main, "main_navigation_view").findViewById(MORE).performClick();
        // menu() is null until the fragment is added, so the wait checks that the fragment, its
        // view and that view's layout exist in turn.
        waitFor(() -> menu(main) != null && menu(main).getView() != null && menu(main).getView().isLaidOut());
        // Posted work runs for a second before the drawer's dialog window is captured.
        runMainLooperFor(1_000);
        FileTab.shot(menu(main).requireDialog().getWindow().getDecorView(), run + "-drawer");
        return main;
    }

    private static MenuFragment menu(MainTabActivity main) {
        // The fragment is looked up by a tag equal to its class name; before the drawer opens this
        // returns null.
        return (MenuFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
    }

    private static View drawerView(MainTabActivity main) {
        // requireView throws IllegalStateException when the fragment has no view.
        return menu(main).requireView();
    }

    /** The screen that the tap started, as the manifest declares it (a device resolves the intent), opened. */
    private static <T extends Activity> T follow(Activity from, Class<T> type, String shot) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call to follow consumes
        // one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // resolveActivity returns null when no manifest entry matches the intent, which fails the
        // assertion.
        assertNotNull("the manifest declares " + type.getName(), from.getPackageManager().resolveActivity(next, 0));
        // The screen is built from the started intent itself, so it receives that intent's data
        // and extras.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        runMainLooperFor(2_000);
        StartTest.screenshot(screen, shot);
        return screen;
    }
}
