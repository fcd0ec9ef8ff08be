package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.nhn.android.ndrive.ui.StartTest.showing;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The file tab's jobs on a folder, from the start as the user runs them, in a folder of the test's own. */
public class FolderMakeTest extends StartTest.StandIns {
    /** The test's own folder, taken out of the store after it (the start test looks for its folder in the root's list). */
    private File folder;

    /** The test's folder leaves the store. */
    @After
    public void removeFolder() throws Exception {
        FileUtils.deleteDirectory(folder);
    }

    @Test
    public void aFolderMadeWithTheToolbarsButtonIsInTheStoreAndInTheList() throws Exception {
        folder = folder("Make folder test");
        main = openInFileTab(folder);

        View add = top(main).findViewById(R.id.folderAdd);
        assertTrue("the button shows", add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        click(add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText("Made");
        runFor(300);
        FileTab.shot(dialog.getWindow().getDecorView(), "folder-make-name");
        ImageView clear = dialog.findViewById(R.id.keywordInputClear);
        Rect input = PhotoTimelineTest.rect(dialog.findViewById(R.id.input)), at = PhotoTimelineTest.rect(clear);
        assertTrue("the name's clear shows its image beside the name, a tap's size: " + at, clear.isShown() && clear.getDrawable() != null
                && clear.getHeight() >= 48 * main.getResources().getDisplayMetrics().density && at.left >= input.right && at.top < input.bottom && at.bottom > input.top);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> showing(top(main), "Made") != null);
        StartTest.screenshot(main, "folder-made");
        assertTrue(new File(folder, "Made").isDirectory());
    }

    /** A folder of the store's root with nothing in it, for one test. */
    static File folder(String name) throws Exception {
        File folder = new File(FILES, name);
        FileUtils.deleteDirectory(folder);
        assertTrue(folder.mkdirs());
        return folder;
    }

    /** Signed in, the user opens the file tab and in it the folder. */
    static MainTabActivity openInFileTab(File folder) throws Exception {
        MainTabActivity main = StartTest.signedIn(folder.getName());
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        waitFor(() -> top(main) != null && ((RecyclerView) top(main).findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        scrollTo(top(main).findViewById(R.id.recyclerView), folder.getName());
        click(row(top(main), folder.getName()).findViewById(R.id.content_layout));
        waitFor(() -> showing(top(main), folder.getName()) == null);
        return main;
    }

    /** The folder that the file tab shows on top: each folder opened lies over its parent. */
    static View top(MainTabActivity main) {
        ViewGroup folders = (ViewGroup) StartTest.find(main, "folder_fragment_container");
        return folders == null ? null : folders.getChildAt(folders.getChildCount() - 1);
    }

    /** The user scrolls the list until a row shows the text. */
    static void scrollTo(RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount() && showing(list, text) == null; i++) {
            list.scrollToPosition(i);
            runFor(100);
        }
    }

    /** The row of a list that shows the text. */
    static View row(View screen, String text) {
        View at = showing(screen, text);
        assertNotNull(text + " is listed", at);
        while (!(at.getParent() instanceof RecyclerView)) at = (View) at.getParent();
        return at;
    }

    /** A tap on the view, or on the nearest view holding it that takes taps. */
    static void click(View view) throws InterruptedException {
        View at = view;
        while (at != null && !at.hasOnClickListeners()) at = at.getParent() instanceof View ? (View) at.getParent() : null;
        assertNotNull(view + " takes a tap", at);
        assertTrue(at.performClick());
        runFor(700);
    }

    /** The main looper runs as time passes on a device. */
    static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            runFor(100);
        }
    }
}
