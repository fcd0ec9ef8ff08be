package com.naver.android.ndrive.ui.trash;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.next;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

/** The trash, opened from the drawer's Trashcan row as the user does, lists what the store's trash holds. */
public class TrashActivityTest extends StartTest.StandIns {
    private static final File STORE = new File("target/standin-store");

    /** A file in the store's trash under a key of the store's own numbering, as the stand-in keeps one deleted from "0 i34 trash". */
    @BeforeClass
    public static void startStandIns() throws Exception {
        File indexFile = new File(STORE, "index.properties");
        Properties index = new Properties();
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                index.load(in);
            }
        }
        long key = Long.parseLong(index.getProperty("next", "1"));
        index.setProperty("next", String.valueOf(key + 1));
        index.setProperty("trash." + key, System.currentTimeMillis() + "|0 i34 trash");
        File slot = new File(STORE, "trash/" + key);
        slot.mkdirs();
        Files.write(new File(slot, "discarded.txt").toPath(), "to the trash".getBytes());
        STORE.mkdirs();
        try (OutputStream out = new FileOutputStream(indexFile)) {
            index.store(out, null);
        }
        StartTest.startStandIns();
    }

    @Test
    public void theDrawersTrashcanRowOpensTheTrashThatListsItsFiles() throws Exception {
        MainTabActivity main = StartTest.signedIn("trash");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before

        // The "More" tab opens the drawer, whose Trashcan row opens the trash.
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).findViewById(100).performClick();
        StartTest.waitFor(() -> drawer(main) != null && StartTest.shows(drawer(main), "Trashcan"));
        FileTab.shot(drawer(main), "drawer");
        tap(text(drawer(main), "Trashcan"));
        TrashActivity trash = Robolectric.buildActivity(TrashActivity.class, next(main)).setup().get();
        StartTest.waitFor(() -> StartTest.shows(decor(trash), "discarded.txt"));
        StartTest.screenshot(trash, "trash");
        assertTrue("the trash lists the deleted file", StartTest.shows(decor(trash), "discarded.txt"));
        assertTrue("the trash has its toolbar", StartTest.find(trash, "toolbar").getHeight() > 0);
    }

    private static View drawer(MainTabActivity main) {
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
        return menu == null || menu.getDialog() == null ? null : menu.getDialog().getWindow().getDecorView();
    }
}
