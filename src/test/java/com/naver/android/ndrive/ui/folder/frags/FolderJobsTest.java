package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The file tab's jobs on a file, from the start as the user runs them, in a folder of the test's own, which leaves the store after it. */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class FolderJobsTest {
    private File folder;

    @BeforeClass
    public static void startStandIns() throws Exception {
        StartTest.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
    }

    /** The test's folder leaves the store (the other tests look for their folders in the root's list). */
    @After
    public void removeFolder() throws Exception {
        FileUtils.deleteDirectory(folder);
    }

    @Test
    public void aFileMovedWithTheSelectModesEditMenuLeavesForTheFolderPicked() throws Exception {
        folder = folder("Move with the edit menu test");
        assertTrue(new File(folder, "Into").mkdir());
        Files.writeString(new File(folder, "moved.txt").toPath(), "moved");
        MainTabActivity main = openInFileTab(folder);

        select(main, "moved.txt");
        click(showing(top(main), main.getString(R.string.viewer_gnb_manage)));
        click(showing(sheet(), main.getString(R.string.bottom_file_menu_move)));
        pick(main, folder.getName(), "Into");
        waitFor(() -> showing(top(main), "moved.txt") == null);
        StartTest.screenshot(main, "file-moved");
        assertEquals("moved", Files.readString(new File(folder, "Into/moved.txt").toPath()));
        assertFalse(new File(folder, "moved.txt").exists());
    }

    /** The sheet that the screen opened last. */
    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The folder picker that the screen opened: the user goes down the folders named and takes the last. */
    private static void pick(MainTabActivity main, String... folders) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FolderPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.find_folder_list);
        for (String name : folders) {
            waitFor(() -> showing(list, name) != null);
            click(row(list, name).findViewById(R.id.main_layout));
        }
        StartTest.screenshot(picker, "folder-picked");
        click(picker.findViewById(R.id.folderCompleteButton));
        waitFor(picker::isFinishing);
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A folder of the store's root with nothing in it, for one test. */
    private static File folder(String name) throws Exception {
        File folder = new File(FILES, name);
        FileUtils.deleteDirectory(folder);
        assertTrue(folder.mkdirs());
        return folder;
    }

    /** Signed in, the user opens the file tab and in it the folder. */
    private static MainTabActivity openInFileTab(File folder) throws Exception {
        MainTabActivity main = StartTest.signedIn(folder.getName());
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        waitFor(() -> top(main) != null && ((RecyclerView) top(main).findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        scrollTo(top(main).findViewById(R.id.recyclerView), folder.getName());
        click(row(top(main), folder.getName()).findViewById(R.id.content_layout));
        waitFor(() -> showing(top(main), folder.getName()) == null);
        return main;
    }

    /** A long press on the row starts the select mode with the row checked. */
    private static void select(MainTabActivity main, String name) throws InterruptedException {
        waitFor(() -> showing(top(main), name) != null);
        assertTrue(row(top(main), name).findViewById(R.id.content_layout).performLongClick());
        runFor(500);
    }

    /** The folder that the file tab shows on top: each folder opened lies over its parent. */
    private static View top(MainTabActivity main) {
        ViewGroup folders = (ViewGroup) StartTest.find(main, "folder_fragment_container");
        return folders == null ? null : folders.getChildAt(folders.getChildCount() - 1);
    }

    /** The user scrolls the list until a row shows the text. */
    private static void scrollTo(RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount() && showing(list, text) == null; i++) {
            list.scrollToPosition(i);
            runFor(100);
        }
    }

    /** The row of a list that shows the text. */
    private static View row(View screen, String text) {
        View at = showing(screen, text);
        assertNotNull(text + " is listed", at);
        while (!(at.getParent() instanceof RecyclerView)) at = (View) at.getParent();
        return at;
    }

    /** The visible text view that shows text, else null. */
    private static TextView showing(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the view, or on the nearest view holding it that takes taps. */
    private static void click(View view) throws InterruptedException {
        View at = view;
        while (at != null && !at.hasOnClickListeners()) at = at.getParent() instanceof View ? (View) at.getParent() : null;
        assertNotNull(view + " takes a tap", at);
        assertTrue(at.performClick());
        runFor(700);
    }

    /** The main looper runs as time passes on a device. */
    private static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            runFor(100);
        }
    }
}
