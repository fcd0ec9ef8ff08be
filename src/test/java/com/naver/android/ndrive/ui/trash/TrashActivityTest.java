/*
 * Drives the trash screen under Robolectric against a store kept as folders on disk. Class setup
 * rewrites the store's trash folders and index.properties so that exactly five known entries
 * exist. Each test then opens the trash the way a user would, through the bottom navigation and
 * the drawer, and acts on it. Assertions compare the names the RecyclerView shows (rows) with the
 * names the trash folder holds (trashed), so the screen and the store must agree. All tests share
 * the store on disk and run in name order, so the test that empties the trash is prefixed with z
 * to run after the others still find entries.
 */
package com.naver.android.ndrive.ui.trash;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.next;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.row;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.apache.commons.io.FileUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

/** The trash, opened from the drawer's Trashcan row as the user does, lists what the store's trash holds. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrashActivityTest extends StartTest.StandIns {
    /**
     * Resolved against the working directory; setup and trashed() read this same tree, so a
     * deletion made by one test is still seen by the tests after it.
     */
    private static final File STORE = new File("target/standin-store");

    /**
     * The store's trash holds only these files (newest deleted first), each under a key of the store's own numbering, as the
     * stand-in keeps one deleted from "0 i34 trash".
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        // An existing index is loaded rather than replaced, so its entries that are not trash
        // entries, and its next counter, carry over between runs.
        File indexFile = new File(STORE, "index.properties");
        Properties index = new Properties();
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                index.load(in);
            }
        }
        index.stringPropertyNames().stream().filter(name -> name.startsWith("trash.")).forEach(index::remove);
        FileUtils.deleteDirectory(new File(STORE, "trash"));
        // Continues the store's key counter, starting at 1 on a fresh index; if next was 7, the
        // five entries get keys 7 to 11 and next is written back as 12.
        long key = Long.parseLong(index.getProperty("next", "1"));
        long now = System.currentTimeMillis();
        for (String name : new String[] {"Photos 2025", "draft-1.txt", "scan.pdf", "draft-2.txt", "discarded.txt"}) {
            index.setProperty("trash." + key, now-- + "|0 i34 trash");
            // One folder per key holds exactly one child, which trashed() depends on when it reads
            // list()[0].
            File slot = new File(STORE, "trash/" + key++);
            slot.mkdirs();
            // Names with a dot become small text files; "Photos 2025" has none and becomes an
            // empty folder.
            if (name.contains(".")) Files.write(new File(slot, name).toPath(), "to the trash".getBytes());
            else new File(slot, name).mkdir();
        }
        index.setProperty("next", String.valueOf(key));
        // Makes sure the parent exists for the index write; the slot folders created above
        // normally already made it.
        STORE.mkdirs();
        try (OutputStream out = new FileOutputStream(indexFile)) {
            index.store(out, null);
        }
        // Called only once the index and folders are in place.
        StartTest.startStandIns();
    }

    /**
     * Set by openTrash and read by closeTrash; JUnit builds a new instance per test, so it is null
     * whenever a test fails before the activity is built.
     */
    private ActivityController<TrashActivity> opened;

    /** The user leaves the trash (one at a time is open, as on the device, each watching the trash's one list). */
    @After
    public void closeTrash() {
        // Takes the activity down through pause, stop and destroy in that order, so the next test
        // starts with no trash screen open.
        if (opened != null) opened.pause().stop().destroy();
    }

    @Test
    public void theDrawersTrashcanRowOpensTheTrashThatListsItsFiles() throws Exception {
        TrashActivity trash = openTrash("trash");
        StartTest.screenshot(trash, "trash");
        assertTrue("the trash lists the deleted file", StartTest.shows(decor(trash), "discarded.txt"));
        assertTrue("the trash has its toolbar", StartTest.find(trash, "toolbar").getHeight() > 0);
        // The app bar under the toolbar (its counts, sort and settings rows) has the screen's background, not the theme's purple.
        View bar = (View) StartTest.find(trash, "toolbar").getParent();
        // The bar is drawn into an ARGB bitmap so that a single pixel's colour can be compared
        // directly.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        TypedValue screen = new TypedValue();
        // With resolveRefs true, data holds the resolved colour as an int, the same form that
        // getPixel returns.
        trash.getTheme().resolveAttribute(android.R.attr.colorBackground, screen, true);
        // The bottom-right pixel is sampled because it lies inside the bar but below the toolbar
        // itself.
        assertEquals("the app bar has the screen's background", screen.data, drawn.getPixel(bar.getWidth() - 1, bar.getHeight() - 1));
    }

    /** A row's ⋮, Delete and the confirm's Delete: the rows show what the store's trash still holds, each once. */
    @Test
    public void aFileDeletedForGoodLeavesTheRowsThatTheStoreHolds() throws Exception {
        TrashActivity trash = openTrash("trash-delete");
        StartTest.waitFor(() -> StartTest.shows(decor(trash), "draft-1.txt"));
        // The ⋮ is looked up inside the row found by its title, so it is draft-1.txt's own button.
        ImageView more = row(text(decor(trash), "draft-1.txt")).findViewById(FileTab.id(trash, "moreView"));
        assertTrue("the row's ⋮ shows its image", more.getDrawable() != null);
        tap(more);
        tap(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), trash.getString(R.string.bottom_file_menu_delete)));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Both conditions are polled together, because the store can shrink to four entries before
        // the list refreshes.
        StartTest.waitFor(() -> trashed().size() == 4 && rows(trash).equals(trashed()));
        StartTest.screenshot(trash, "trash-deleted");
        assertEquals(Arrays.asList("Photos 2025", "scan.pdf", "draft-2.txt", "discarded.txt"), trashed());
        assertEquals(trashed(), rows(trash));
    }

    /** The sort label's tap and a pick in its list: the label names the pick, and the rows come in its order. */
    @Test
    public void aSortPickedFromTheLabelIsWhatTheLabelShows() throws Exception {
        TrashActivity trash = openTrash("trash-sort");
        SelectedArrowView filter = (SelectedArrowView) StartTest.find(trash, "filter");
        tap(filter);
        // The label text is resolved from the sort type's string resource, so the same string
        // serves as the popup entry to tap and as the expected label.
        String nameDesc = trash.getString(FetchConstants.SortType.NameDesc.getStringResId());
        tap(text(filter.getSelectedListPopupWindow().getContentView(), nameDesc));
        // Under name descending, "scan.pdf" comes before "Photos 2025", "draft-2.txt",
        // "draft-1.txt" and "discarded.txt" whether or not case is ignored, since s sorts after
        // both P and d.
        StartTest.waitFor(() -> rows(trash).indexOf("scan.pdf") == 0);
        StartTest.screenshot(trash, "trash-sorted");
        assertEquals(nameDesc, ((TextView) FileTab.sortIconBesideItsWords(filter)).getText().toString());
        assertEquals("scan.pdf", rows(trash).get(0));
    }

    /** A long press on a row turns on select mode, whose bar at the bottom restores or deletes what is checked. */
    @Test
    public void theTrashsSelectModeBarShowsRestoreAndDelete() throws Exception {
        TrashActivity trash = openTrash("trash-select");
        FileTab.row(text(decor(trash), "discarded.txt")).performLongClick();
        // Runs posted main-thread work so that select mode is on before the next tap.
        StartTest.runMainLooperFor(1_000);
        tap(row(text(decor(trash), "scan.pdf")));
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(trash, "trash-select");
        View picked = row(text(decor(trash), "scan.pdf")), other = row(text(decor(trash), "draft-2.txt"));
        // The alpha of the centre pixel tells a tinted background from a transparent one.
        assertTrue("the picked row is tinted", android.graphics.Color.alpha(PhotoTimelineTest.centre(picked.getBackground(), picked)) > 0);
        assertEquals("an unpicked row is clear", 0, android.graphics.Color.alpha(PhotoTimelineTest.centre(other.getBackground(), other)));
        ImageView check = picked.findViewById(FileTab.id(trash, "checkView")), unchecked = other.findViewById(FileTab.id(trash, "checkView"));
        assertTrue("the check has a size and an image", check.getWidth() > 0 && check.getDrawable() != null);
        // The centre pixels of the two check images must differ, so a check drawn the same in both
        // states fails here.
        assertTrue("the picked row's check differs from an unpicked one's", PhotoTimelineTest.centre(check.getDrawable(), check) != PhotoTimelineTest.centre(unchecked.getDrawable(), unchecked));
        assertTrue("the bar's restore button says Restore", text(decor(trash), trash.getString(R.string.trash_restore)).getWidth() > 0);
        assertTrue("the bar's delete button says Delete", text(decor(trash), trash.getString(R.string.delete)).getWidth() > 0);
    }

    /** Select mode's Delete and the confirm's Cancel: nothing leaves the store's trash, and no row shows a check any more. */
    @Test
    public void theSelectModesDeleteCanceledLeavesNoRowChecked() throws Exception {
        TrashActivity trash = openTrash("trash-delete-canceled");
        // Snapshot of the store taken before any tap, compared after the cancel.
        List<String> before = trashed();
        FileTab.row(text(decor(trash), "discarded.txt")).performLongClick();
        StartTest.runMainLooperFor(1_000);
        tap(row(text(decor(trash), "scan.pdf")));
        // In select mode the bar's Delete is the view found with this string in the activity's
        // window.
        tap(text(decor(trash), trash.getString(R.string.delete)));
        // The negative button cancels the confirm; nothing should be removed.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        StartTest.screenshot(trash, "trash-delete-canceled");
        assertEquals(before, trashed());
        View picked = row(text(decor(trash), "scan.pdf")), other = row(text(decor(trash), "draft-2.txt"));
        assertEquals("the picked row is clear again", 0, android.graphics.Color.alpha(PhotoTimelineTest.centre(picked.getBackground(), picked)));
        ImageView check = picked.findViewById(FileTab.id(trash, "checkView")), unchecked = other.findViewById(FileTab.id(trash, "checkView"));
        assertEquals("the picked row's check is an unpicked one's", PhotoTimelineTest.centre(unchecked.getDrawable(), unchecked), PhotoTimelineTest.centre(check.getDrawable(), check));
    }

    /** Named to run last (it empties the trash): More, its empty entry and the confirm's Clear empty the store's trash and the list. */
    @Test
    public void zMoreEmptyAndClearEmptyTheStoresTrash() throws Exception {
        TrashActivity trash = openTrash("trash-empty");
        ArrayList<View> more = new ArrayList<>();
        // The toolbar's More has no text, so it is found by its content description.
        decor(trash).findViewsWithText(more, trash.getString(R.string.more), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tap(more.get(0));
        // The menu is a popup window rather than a dialog, so it is taken from the application
        // shadow's latest popup.
        tap(text(shadowOf(trash.getApplication()).getLatestPopupWindow().getContentView(), trash.getString(R.string.settings_trash_empty_button)));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // listFiles returns an empty array once the trash folder is emptied, and null if the
        // folder is gone; trashed() maps both to an empty list.
        StartTest.waitFor(() -> trashed().isEmpty() && StartTest.find(trash, "emptyView").isShown());
        StartTest.screenshot(trash, "trash-emptied");
        assertEquals(Collections.emptyList(), trashed());
        assertTrue("the list shows its empty view", StartTest.find(trash, "emptyView").isShown());
    }

    /** The "More" tab opens the drawer, whose Trashcan row opens the trash, which lists the store's trash. */
    private TrashActivity openTrash(String run) throws Exception {
        // The run name given here is also used for the screenshot names, which keeps each test's
        // pictures apart.
        MainTabActivity main = StartTest.signedIn(run);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).findViewById(100).performClick();
        // drawer(main) is checked for null first; the && stops shows from being given a null view
        // before the menu dialog exists.
        StartTest.waitFor(() -> drawer(main) != null && StartTest.shows(drawer(main), "Trashcan"));
        FileTab.shot(drawer(main), run + "-drawer");
        tap(text(drawer(main), "Trashcan"));
        // next(main) supplies the intent started by the Trashcan tap, and setup brings the
        // activity up to resumed; keeping the controller lets closeTrash end it.
        opened = Robolectric.buildActivity(TrashActivity.class, next(main)).setup();
        TrashActivity trash = opened.get();
        StartTest.waitFor(() -> StartTest.shows(decor(trash), "discarded.txt"));
        return trash;
    }

    /** The names on the list's rows, top down. */
    private static List<String> rows(TrashActivity trash) {
        // getChildCount counts only the children laid out in the RecyclerView, so the list
        // reflects what is on screen rather than everything the adapter holds.
        RecyclerView list = (RecyclerView) StartTest.find(trash, "recycler_view");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(FileTab.id(trash, "titleView"))).getText().toString());
        }
        return names;
    }

    /** The names that the store's trash holds (trash/KEY/NAME), newest deleted first. */
    private static List<String> trashed() {
        // Returns null when the trash folder does not exist.
        File[] slots = new File(STORE, "trash").listFiles();
        // Keys are compared as numbers rather than names, so key 10 sorts after key 9 rather than
        // before it.
        return slots == null ? Collections.emptyList() : Arrays.stream(slots).sorted(Comparator.comparingLong((File slot) -> Long.parseLong(slot.getName())))
                .map(slot -> slot.list()[0]).collect(Collectors.toList());
    }

    private static View drawer(MainTabActivity main) {
        // The drawer is a DialogFragment found by its class-name tag; it is null until the More
        // tab has shown it.
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
        return menu == null || menu.getDialog() == null ? null : menu.getDialog().getWindow().getDecorView();
    }
}
