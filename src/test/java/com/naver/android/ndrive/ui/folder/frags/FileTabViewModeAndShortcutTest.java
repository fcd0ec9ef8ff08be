package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.next;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.SplashActivity;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The file tab's view-mode button, and a folder's shortcut on the home screen, as the user taps them. */
public class FileTabViewModeAndShortcutTest extends StartTest.StandIns {
    // Names that sort before the root's other folders, so that their rows are on screen.
    private static final String FOLDER = "0 h37 shortcut";
    /**
     * The child that the folder must show when it is opened from its shortcut.
     */
    private static final String INSIDE = "inside the shortcut.txt";
    /**
     * A file in the root, so the grid check has a file cell rather than only folder cells.
     */
    private static final String FILE = "0 h37 a file of the root.txt";

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The folder and both files are written under FILES before StartTest.startStandIns runs,
        // so they are already in the store when it starts.
        new File(FILES, FOLDER).mkdirs();
        Files.write(new File(FILES, FOLDER + "/" + INSIDE).toPath(), "in the folder".getBytes());
        Files.write(new File(FILES, FILE).toPath(), "in the root".getBytes());
        StartTest.startStandIns();
    }

    @Test
    public void theViewModeButtonSwitchesTheListToTheGridAndBack() throws Exception {
        MainTabActivity main = fileTab("view-mode");
        RecyclerView list = (RecyclerView) StartTest.find(main, "recyclerView");
        // The starting mode is recorded, so the test holds whichever mode the tab opens in.
        boolean grid = list.getLayoutManager() instanceof GridLayoutManager;

        tap(StartTest.find(main, "changeList"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        StartTest.screenshot(main, "view-mode-switched");
        // One tap must invert the mode: a list becomes a grid and a grid becomes a list.
        assertEquals("the button switches the mode", !grid, list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue("the list shows the folder in the new mode", StartTest.shows(decor(main), FOLDER));

        tap(StartTest.find(main, "changeList"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        StartTest.screenshot(main, "view-mode-back");
        assertEquals("a second tap switches it back", grid, list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(StartTest.shows(decor(main), FOLDER));

        // In the grid, a file's cell shows no invitation's Accept/Decline.
        if (!grid) tap(StartTest.find(main, "changeList"));
        // The root file's cell is scrolled into view before it is checked in grid mode.
        StartTest.scrollFileTabTo(main, FILE);
        StartTest.screenshot(main, "view-mode-grid-file");
        // row() climbs from the file's name to its cell in the grid.
        assertFalse("a file's cell shows no Accept", FileTab.row(text(decor(main), FILE)).findViewById(R.id.acceptInviteView).isShown());
    }

    @Test
    public void aFolderAddedToTheHomeScreenOpensOnTheFileTabFromItsShortcut() throws Exception {
        MainTabActivity main = fileTab("shortcut");
        // openMenu taps the ⋮ on the folder's row and returns the newest shown dialog.
        Dialog sheet = FileTab.openMenu(main, FOLDER, "shortcut-menu");
        tap(text(sheet.getWindow().getDecorView(), main.getString(R.string.bottom_file_menu_add_to_home)));
        // Exactly one pinned shortcut is expected, so a shortcut left pinned by an earlier run in
        // the same state would fail this count.
        List<ShortcutInfo> pinned = main.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("the home screen holds the folder's shortcut", 1, pinned.size());

        // The launcher starts the shortcut's intent: the splash, which opens the main tabs.
        // (The host records each activity that the app's screens start: those started before are passed over.)
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The splash is built with the pinned shortcut's own intent, as a launcher would start it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, pinned.get(0).getIntent()).setup().get();
        // next() waits until the splash has started another activity and pops that intent.
        Intent tabs = next(splash);
        assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
        MainTabActivity opened = Robolectric.buildActivity(MainTabActivity.class, tabs).setup().get();
        StartTest.waitFor(() -> StartTest.shows(decor(opened), INSIDE));
        StartTest.screenshot(opened, "shortcut-opened");
        assertTrue("the shortcut opens its folder", StartTest.shows(decor(opened), INSIDE));
        // The selected item id equals FILE's ordinal, the same id fileTab() selects.
        assertEquals(MainTabType.FILE.ordinal(), ((BottomNavigationView) StartTest.find(opened, "main_navigation_view")).getSelectedItemId());
    }

    private static MainTabActivity fileTab(String run) throws Exception {
        MainTabActivity main = StartTest.signedIn(run);
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        StartTest.screenshot(main, run + "-file-tab");
        assertTrue("the file tab lists " + FOLDER, StartTest.shows(decor(main), FOLDER));
        return main;
    }
}
