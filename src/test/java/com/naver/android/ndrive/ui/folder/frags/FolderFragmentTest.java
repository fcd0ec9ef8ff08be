/*
 * Robolectric tests of the file tab's screens, driven the way a user taps through them. A one-time
 * setup writes a folder tree under FILES. Each test then opens that folder through
 * FileTab.openFolder into a MainTabActivity, taps rows and menus, and checks the size and place of
 * views looked up by their resource names. Activities that a tap starts, such as the folder picker
 * and the folder search, are built from next(...) and driven in turn. All tests share the folder
 * FOLDER; the collections test also marks NOTES as a favourite in the store.
 */
package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.next;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.prefs.FolderPickPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.pick.FindSearchFolderActivity;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.pick.RecentUsedFolderItem;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

/** The file tab's rows as the user taps them: a folder row opens the folder, a file's ⋮ lists its entries, Move opens the picker. */
public class FolderFragmentTest extends StartTest.StandIns {
    // A name that sorts before the root's other folders, so that its row is on screen.
    private static final String FOLDER = "0 i34 rows";
    // A new name each run, so that the store that other runs left holds it neither as a favourite nor as an older document.
    private static final String NOTES = "0 i52 notes " + Long.toString(System.currentTimeMillis(), 36) + ".txt";

    @BeforeClass
    public static void startStandIns() throws Exception {
        // mkdirs builds FOLDER, Destination and Inner in one call and simply returns false when
        // they already exist from an earlier run. Inner is the name that the picker and the folder
        // search look for later.
        new File(FILES, FOLDER + "/Destination/Inner").mkdirs();
        // Files.write replaces the file's contents on a rerun, so the text is the same each time.
        Files.write(new File(FILES, FOLDER + "/moving.txt").toPath(), "to move".getBytes());
        // A 64x48 RGB image whose pixels are all zero, saved as a JPEG. Its 64-pixel width is what
        // lets the photo menu's check of an intrinsic width above 2 tell the real picture from a
        // tiny placeholder. It also gives the Photo folder view a photo to show.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new File(FILES, FOLDER + "/collected.jpg"));
        // Written after the other files, so NOTES is the newest entry in the folder.
        Files.write(new File(FILES, FOLDER + "/" + NOTES).toPath(), "the newest".getBytes());
        // Called only once the tree is on disk.
        StartTest.startStandIns();
    }

    @Test
    public void aFolderRowOpensTheFolderAndMoveInAFilesMenuOpensThePickerThatEntersASubfolder() throws Exception {
        MainTabActivity main = FileTab.openFolder("rows", FOLDER, "moving.txt");
        assertTrue(StartTest.shows(decor(main), "Destination"));
        // A width above zero shows that the title's text was laid out, not just present in the
        // view tree.
        assertTrue("the toolbar's title shows the folder's name", text(decor(main), FOLDER).getWidth() > 0);

        // A photo's ⋮ menu shows its picture in a 48dp square at the head, with no blank line over it.
        Dialog photoMenu = FileTab.openMenu(main, "collected.jpg", "photo-menu");
        View photoSheet = photoMenu.getWindow().getDecorView(), picture = photoSheet.findViewById(FileTab.id(main, "thumbnailView"));
        // Converts 48dp to pixels and rounds. At a density of 1.0 that is 48; at 2.625 it is 48 ×
        // 2.625 = 126.
        int square = Math.round(48 * main.getResources().getDisplayMetrics().density);
        assertTrue("the photo's picture is a 48dp square (" + picture.getWidth() + "x" + picture.getHeight() + ")", picture.getWidth() == square && picture.getHeight() == square);
        assertTrue("no blank line heads the menu", !photoSheet.findViewById(FileTab.id(main, "detailView")).isShown());
        ImageView photo = (ImageView) picture;
        // The picture loads after the menu opens, so the test polls until a drawable wider than 2
        // pixels arrives. The 64-pixel-wide JPEG passes; a 2x2 placeholder does not.
        StartTest.waitFor(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() > 2);
        assertTrue("the picture is the photo, not a 2x2 dot (" + photo.getDrawable() + ")", photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() > 2);
        photoMenu.dismiss();
        // Lets the dismissal finish on the main looper before the next ⋮ menu is opened.
        StartTest.runMainLooperFor(500);

        Dialog sheet = FileTab.openMenu(main, "moving.txt", "file-menu");
        for (String entry : new String[]{"Bottom file menu move", "Bottom file menu rename", "Bottom file menu delete"}) {
            assertTrue("the ⋮ menu lists " + entry, StartTest.shows(sheet.getWindow().getDecorView(), entry));
        }
        // A folder that an earlier move went to: the picker's recent strip offers it.
        FolderPickPreferences.INSTANCE.putRecentUsedItem(new RecentUsedFolderItem(null, "h5-recent", "/" + FOLDER + "/Destination", "", "", 0L, 0, 0L, null));
        tap(text(sheet.getWindow().getDecorView(), "Bottom file menu move"));

        // Robolectric does not launch a started activity by itself. The picker is therefore built
        // and set up here from the intent that next takes from the main activity.
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, next(main)).setup().get();
        StartTest.waitFor(() -> StartTest.shows(decor(picker), FOLDER));
        StartTest.screenshot(picker, "folder-picker");
        TextView recentLabel = (TextView) StartTest.find(picker, "uploadedListLabel");
        ViewGroup recent = (ViewGroup) StartTest.find(picker, "uploadedList");
        assertTrue("the recent strip says what it lists", recentLabel.isShown() && recentLabel.length() > 0);
        // The first chip must be narrower than half the strip. A chip stretched to the strip's
        // full width would fail this.
        assertTrue("a recent folder's chip is as wide as its words", StartTest.shows(recent, "Destination") && recent.getChildAt(0).getWidth() < recent.getWidth() / 2);
        // The picker's new-folder button and the FOLDER row's check are tested by the same
        // conditions. Both are cast to ImageView, so either must be one.
        for (View control : new View[] {StartTest.find(picker, "makeFolderButton"), FileTab.row(text(decor(picker), FOLDER)).findViewById(FileTab.id(picker, "checkbox"))}) {
            assertTrue("the picker's new-folder button and a row's check show an image", control.isShown() && control.getWidth() > 0 && ((ImageView) control).getDrawable() != null);
        }
        // Each level is tapped only after waitFor has seen the next row's name. Tapping earlier
        // would find no view to tap.
        tap(text(decor(picker), FOLDER));
        StartTest.waitFor(() -> StartTest.shows(decor(picker), "Destination"));
        tap(text(decor(picker), "Destination"));
        StartTest.waitFor(() -> StartTest.shows(decor(picker), "Inner"));
        StartTest.screenshot(picker, "folder-picker-subfolder");
        assertTrue("the picker lists the subfolder that it entered", StartTest.shows(decor(picker), "Inner"));
        ImageView up = (ImageView) StartTest.find(picker, "upButton");
        assertTrue("the up button shows an image", up.isShown() && up.getDrawable() != null);

        // The toolbar's search opens the folder search, whose search and clear buttons show an image.
        tap(StartTest.described(decor(picker), picker.getString(com.nhn.android.ndrive.R.string.description_search)));
        // Built from the intent that the picker started, in the same way as the picker itself.
        FindSearchFolderActivity search = Robolectric.buildActivity(FindSearchFolderActivity.class, next(picker)).setup().get();
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(search, "folder-search");
        // On top its own bar, its title and close; the field's hint, and before a search the page says that there is no recent search.
        View bar = StartTest.find(search, "toolbar");
        TextView title = (TextView) StartTest.find(search, "actionbar_title_text");
        ImageView close = (ImageView) StartTest.find(search, "actionbar_left_button");
        // The bar's bottom edge must lie at or above the top of the input area, so the bar sits
        // above the field.
        assertTrue("the bar on top shows its title and its close", bar.isShown() && PhotoTimelineTest.rect(bar).bottom <= PhotoTimelineTest.rect(StartTest.find(search, "inputTextView")).top
                && title.isShown() && title.length() > 0 && close.isShown() && close.getDrawable() != null);
        assertTrue("the field says what to type", ((TextView) StartTest.find(search, "inputFolderSearch")).getHint().length() > 0);
        TextView noSearch = (TextView) StartTest.find(search, "noSearchEmptyView");
        assertTrue("the page before a search has words", noSearch.isShown() && noSearch.length() > 0);
        for (String name : new String[] {"folderSearchIcon", "inputTextCancel"}) {
            ImageView button = (ImageView) StartTest.find(search, name);
            // inRow ties each button to the search field's row, so an icon with a size but placed
            // elsewhere fails.
            assertTrue(name + " shows an image beside the words typed", button.isShown() && button.getWidth() > 0 && button.getDrawable() != null
                    && PhotoTimelineTest.inRow(button, StartTest.find(search, "inputFolderSearch")));
        }
        ((TextView) StartTest.find(search, "inputFolderSearch")).setText("Inner");
        tap(StartTest.find(search, "folderSearchIcon"));
        // A result is any shown TextView whose text contains "Inner/", which matches the found
        // folder's path.
        StartTest.waitFor(() -> PhotoTimelineTest.views(decor(search)).stream().anyMatch(v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains("Inner/")));
        StartTest.screenshot(search, "folder-search-result");
        assertTrue("the search lists the folder of that name", PhotoTimelineTest.views(decor(search)).stream().anyMatch(v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains("Inner/")));
        tap(close);
        // isFinishing turns true once the activity has called finish, so it can be checked right
        // after the tap.
        assertTrue("close closes the search", search.isFinishing());
    }

    /** The file tab's box opens a collection as its own list of the store's items of that kind (documents, recent, favorites); back returns to the root. */
    @Test
    public void theCollectionBoxOpensTheDocumentsTheRecentAndTheFavoritesWithTheStoresItems() throws Exception {
        MainTabActivity main = FileTab.openFolder("collections", FOLDER, NOTES);
        // NOTES is made a favourite here, before leaving the folder, so that the Favorite
        // collection later has it to list.
        tap(text(FileTab.openMenu(main, NOTES, "favorite-menu").getWindow().getDecorView(), "Bottom file menu add favorite"));
        main.onBackPressed();
        // "Music" is polled for as a sign that the root's collection box is on screen again.
        StartTest.waitFor(() -> StartTest.shows(decor(main), "Music"));
        StartTest.screenshot(main, "collection-box");
        tap(text(decor(main), "Document files"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), NOTES));
        StartTest.screenshot(main, "collection-documents");
        assertTrue("the documents list the stored text file", StartTest.shows(decor(main), NOTES));
        // The label is checked inside the bottom navigation view, not in the whole window, so a
        // match in the list itself does not count.
        assertTrue("the file tab's label names the collection as its box does", StartTest.shows(StartTest.find(main, "main_navigation_view"), "Document files"));
        main.onBackPressed();
        StartTest.waitFor(() -> StartTest.shows(decor(main), "Favorite"));
        assertTrue("back from the documents gives the file tab its own name", StartTest.shows(decor(main), "Tab file"));
        tap(text(decor(main), "Recent"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), NOTES));
        StartTest.screenshot(main, "collection-recent");
        assertTrue("the recent updates list the file stored last", StartTest.shows(decor(main), NOTES));
        View recent = text(decor(main), NOTES);
        while (recent.getId() != FileTab.id(main, "view_pager")) recent = (View) recent.getParent();
        recent = (View) recent.getParent();
        View upload = recent.findViewById(FileTab.id(main, "floating_action_button"));
        int[] at = new int[2], root = new int[2];
        upload.getLocationInWindow(at);
        recent.getLocationInWindow(root);
        assertTrue("Recent's upload button has a size at the root's bottom end", upload.isShown() && upload.getHeight() > 0
                && at[1] + upload.getHeight() > root[1] + recent.getHeight() * 3 / 4 && at[0] + upload.getWidth() > root[0] + recent.getWidth() * 3 / 4);
        main.onBackPressed();
        StartTest.waitFor(() -> StartTest.shows(decor(main), "Favorite"));
        tap(text(decor(main), "Favorite"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), NOTES));
        StartTest.screenshot(main, "collection-favorite");
        assertTrue("the favorites list the file made favorite", StartTest.shows(decor(main), NOTES));
        // The toolbar is reached from its "Favorite" title, and its menu container is looked up
        // inside it.
        View bar = FileTab.toolbar(text(decor(main), "Favorite")), menu = bar.findViewById(FileTab.id(main, "actionbar_menu_container"));
        menu.getLocationInWindow(at);
        bar.getLocationInWindow(root);
        // Three quarters of the bar's width, as in the upload button's check, places the menu at
        // the bar's end.
        assertTrue("the toolbar's buttons stand at its end", menu.getWidth() > 0 && at[0] + menu.getWidth() > root[0] + bar.getWidth() * 3 / 4);
        main.onBackPressed();
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        // The root must show FOLDER but not NOTES, which sits only inside FOLDER and the
        // collections.
        assertTrue("back from the favorites shows the file tab's root", StartTest.shows(decor(main), FOLDER) && !StartTest.shows(decor(main), NOTES));
        // The Photo folder lists the folders; in a folder, each photo's cell is its square photo, the marks over it.
        tap(text(decor(main), "Photo folder"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        StartTest.screenshot(main, "collection-photo-folder");
        View folder = text(decor(main), FOLDER);
        while (!(folder.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) folder = (View) folder.getParent();
        assertEquals("the folder's cell ends under its name (no blank count line that stretches its row)",
                folder.findViewById(FileTab.id(main, "folder_name_view")).getBottom(), folder.getHeight());
        tap(folder);
        int thumbnail = FileTab.id(main, "photo_folder_photo_type_thumbnail");
        StartTest.waitFor(() -> PhotoTimelineTest.views(decor(main)).stream().anyMatch(view -> view.getId() == thumbnail && view.isShown()));
        // A second on the main looper gives the thumbnails time to load and lay out before they
        // are measured.
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(main, "collection-photo-folder-photos");
        // findFirst().get() would throw if no thumbnail were shown; the waitFor above has already
        // seen one.
        View photo = PhotoTimelineTest.views(decor(main)).stream().filter(view -> view.getId() == thumbnail && view.isShown()).findFirst().get(), cell = (View) photo.getParent();
        // The photo must be square and fill the cell's height. A cell taller than its photo would
        // leave a blank strip.
        assertTrue("the cell is the square photo, no blank under it (" + cell.getWidth() + "x" + cell.getHeight() + ")",
                photo.getWidth() > 0 && photo.getHeight() == photo.getWidth() && cell.getHeight() == photo.getHeight());
    }

    /** The file tab gives its list the window under a one-row tool bar, with the upload button over the list's bottom end. */
    @Test
    public void theFolderListTakesTheWindowUnderItsOneRowToolBarWithTheUploadButtonOverIt() throws Exception {
        MainTabActivity main = FileTab.openFolder("list-room", FOLDER, "moving.txt");
        View list = StartTest.find(main, "folder_fragment_container");
        View upload = StartTest.find(main, "floating_button_container");
        // More than half the window's height counts as most of the window.
        assertTrue("the list takes most of the window", list.getHeight() > decor(main).getHeight() / 2);
        // The button's top must be below the list's top and its bottom within the list's bottom.
        assertTrue("the upload button lies over the list", upload.getTop() > list.getTop() && upload.getBottom() <= list.getBottom());
        ViewGroup toolBar = (ViewGroup) StartTest.find(main, "topFolderToolbar");
        int tallest = 0;
        // Finds the tallest child. If the buttons wrapped onto a second row, the bar would be
        // taller than any one child. For example, children of 40 and 48 pixels in one row give a
        // bar 48 high.
        for (int i = 0; i < toolBar.getChildCount(); i++) tallest = Math.max(tallest, toolBar.getChildAt(i).getHeight());
        assertEquals("the tool bar's buttons stand in one row", tallest, toolBar.getHeight());
        FileTab.sortIconBesideItsWords(toolBar.findViewById(FileTab.id(main, "sort")));
    }

    /** A file row shows its date and its size apart, on the list's own colour (its shade, untouched, draws nothing). */
    @Test
    public void aFileRowSeparatesItsDateAndSize() throws Exception {
        MainTabActivity main = FileTab.openFolder("row-date-size", FOLDER, "moving.txt");
        View row = FileTab.row(text(decor(main), "moving.txt"));
        TextView separator = row.findViewById(FileTab.id(main, "storageSeparatorView"));
        assertTrue("a separator stands between the date and the size", separator.isShown() && separator.getWidth() > 0);
        View shade = row.findViewById(FileTab.id(main, "check_background"));
        // An alpha of 0 at the shade's centre means the untouched row draws no colour of its own.
        assertEquals("the untouched row lies on no colour of its own", 0, Color.alpha(PhotoTimelineTest.centre(shade.getBackground(), shade)));
        View content = row.findViewById(FileTab.id(main, "content_layout"));
        // setPressed changes the drawable state of the content view. The shade is then read again
        // to see whether it reacts.
        content.setPressed(true);
        assertTrue("the pressed row turns grey", Color.alpha(PhotoTimelineTest.centre(shade.getBackground(), shade)) > 0);
        // The row is reset to unpressed so that the select-mode checks below start from a clean
        // state.
        content.setPressed(false);
        assertTrue("the row's ⋮ shows its image", ((ImageView) row.findViewById(FileTab.id(main, "moreMenuView"))).getDrawable() != null);

        // Select mode: the long-pressed row is checked and tinted, the others stay clear; each row's check has a size and an image.
        assertTrue(row.findViewById(FileTab.id(main, "content_layout")).performLongClick());
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(main, "row-select-mode");
        // The rows are looked up again after the long press instead of reusing the views fetched
        // earlier.
        View picked = FileTab.row(text(decor(main), "moving.txt")), other = FileTab.row(text(decor(main), "Destination"));
        View pickedShade = picked.findViewById(FileTab.id(main, "check_background")), otherShade = other.findViewById(FileTab.id(main, "check_background"));
        assertTrue("the picked row is tinted", Color.alpha(PhotoTimelineTest.centre(pickedShade.getBackground(), pickedShade)) > 0);
        assertEquals("an unpicked row is clear", 0, Color.alpha(PhotoTimelineTest.centre(otherShade.getBackground(), otherShade)));
        // The picked row and an unpicked folder row must both show a sized check with an image.
        for (View each : new View[] {picked, other}) {
            ImageView check = each.findViewById(FileTab.id(main, "checkView"));
            assertTrue("the row's check has a size and an image", check.isShown() && check.getWidth() > 0 && check.getDrawable() != null);
        }
    }
}
