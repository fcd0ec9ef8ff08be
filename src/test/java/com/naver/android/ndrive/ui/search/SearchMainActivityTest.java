/*
 * Checks that the file search finds files written into the store's file folder before the store
 * starts. Two text files share the word i34needle, one directly in "0 i34 search" and one in its
 * Archive subfolder. The first test goes from the file tab's search button into
 * SearchMainActivity, types the word, checks the suggestion rows and the result row, then searches
 * a word that nothing holds. The second test opens the filter sheet, picks Archive through
 * SearchFolderPickActivity, hands the picker's result back to the search by hand, and checks that
 * only the archived file is found. Each screen after the main tabs is built from the intent the
 * previous one recorded as started.
 */
package com.naver.android.ndrive.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.search.folder.SearchFolderPickActivity;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Supplier;

/** The file search, opened from the file tab's search button as the user does, finds a file of the store by its name. */
public class SearchMainActivityTest extends StartTest.StandIns {
    /**
     * Both names hold i34needle, so one search word matches both; the folder test tells them apart
     * only by which of the two shows.
     */
    private static final String FILE = "i34needle report.txt", ARCHIVED = "i34needle archived.txt";

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The folder and both files are written before StartTest.startStandIns is called at the
        // end of this method.
        File folder = new File("target/standin-store/files/0 i34 search");
        folder.mkdirs();
        Files.write(new File(folder, FILE).toPath(), "found".getBytes());
        // Archive is a subfolder, so FILE lies beside it and not in it, which lets the folder test
        // prove that the search is narrowed.
        new File(folder, "Archive").mkdirs();
        Files.write(new File(folder, "Archive/" + ARCHIVED).toPath(), "found".getBytes());
        StartTest.startStandIns();
    }

    @Test
    public void theSearchButtonOfTheFileTabOpensTheSearchWhoseBoxFindsAFileByName() throws Exception {
        MainTabActivity main = StartTest.signedIn("search");
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.runMainLooperFor(3_000);
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches content descriptions as well as text, so the
        // button is found by its description; views on hidden tabs can match too, hence the
        // isShown filter that follows.
        main.getWindow().getDecorView().findViewsWithText(buttons, main.getString(com.nhn.android.ndrive.R.string.description_search),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View button = buttons.stream().filter(View::isShown).findFirst().orElseThrow(() -> new AssertionError("no search button"));
        assertTrue("the search button has a size", button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        StartTest.runMainLooperFor(500);
        // getNextStartedActivity gives null when nothing was started, so the null check must come
        // before getComponent is read.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the search button opens the search", next);
        assertEquals(SearchMainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records the started intent, so the search screen is built from it here
        // and its looper is run so the fragment is in place.
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, next).setup().get();
        StartTest.runMainLooperFor(2_000);
        View page = search.getCurrentFragment().requireView();
        // Before any search the page says that there is no recent search.
        StartTest.screenshot(search, "search-recent-empty");
        TextView noRecent = page.findViewById(com.nhn.android.ndrive.R.id.emptyView);
        assertTrue("the empty recent page has words", noRecent.isShown() && noRecent.length() > 0);
        EditText box = page.findViewById(com.nhn.android.ndrive.R.id.keywordInputEdit);
        // getLocationInWindow fills at[0] with x and at[1] with y; for example, at[1] = 100 with a
        // height of 48 gives a bottom edge of 148, which must not pass the decor's height.
        int[] at = new int[2];
        box.getLocationInWindow(at);
        assertTrue("the search box is on screen", box.isShown() && box.getHeight() > 0 && at[1] + box.getHeight() <= search.getWindow().getDecorView().getHeight());
        box.requestFocus();
        box.setText("i34needle");
        // As the word is typed, the suggestions list the store's matches: rows a finger can tap, their words padded from the edge.
        int listId = com.nhn.android.ndrive.R.id.autoKeywordRecyclerView;
        // The list may not exist until the first suggestions arrive, so the id is looked up again
        // on each check and tested for null before the cast.
        StartTest.waitFor(() -> page.findViewById(listId) != null && ((RecyclerView) page.findViewById(listId)).getChildCount() > 0);
        StartTest.screenshot(search, "search-suggestions");
        View suggestion = ((RecyclerView) page.findViewById(listId)).getChildAt(0);
        // 48 dp is converted to pixels through the density; at a density of 2 the row must be at
        // least 96 px tall.
        assertTrue("a suggestion row is a finger's height", suggestion.getHeight() >= 48 * search.getResources().getDisplayMetrics().density);
        assertTrue("its words stand off the edge", suggestion.findViewById(com.nhn.android.ndrive.R.id.searchAutoSearchKeyword).getLeft() > 0);
        // IME_ACTION_SEARCH has the same effect as the keyboard's search key, turning the typed
        // word into a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.waitFor(() -> StartTest.shows(page, FILE));
        StartTest.screenshot(search, "search-results");
        for (int barButton : new int[] {com.nhn.android.ndrive.R.id.search_left_button, com.nhn.android.ndrive.R.id.keyword_input_clear, com.nhn.android.ndrive.R.id.search_edit_button}) {
            assertNotNull("the bar's button has its image", ((ImageView) page.findViewById(barButton)).getDrawable());
        }
        assertTrue("the results list the file", StartTest.shows(page, FILE));
        // The file's row on the result list: its icon beside its name, its ⋮ with its image.
        Supplier<Optional<View>> result = () -> PhotoTimelineTest.views(search.getWindow().getDecorView()).stream()
                .filter(view -> view.getId() == com.nhn.android.ndrive.R.id.search_file_name && view.isShown() && FILE.contentEquals(((TextView) view).getText())).findFirst();
        StartTest.waitFor(() -> result.get().isPresent());
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(search, "search-results-list");
        View name = result.get().get(), row = FileTab.row(name);
        ImageView icon = row.findViewById(com.nhn.android.ndrive.R.id.folder_icon), more = row.findViewById(com.nhn.android.ndrive.R.id.search_more_item);
        // The icon's right edge (x plus width) must not pass the name's left edge; an icon at x 16
        // and 40 wide needs the name to start at 56 or later.
        int[] iconAt = new int[2], nameAt = new int[2];
        icon.getLocationInWindow(iconAt);
        name.getLocationInWindow(nameAt);
        assertTrue("the file's icon shows beside its name", icon.isShown() && icon.getWidth() > 0 && icon.getDrawable() != null && iconAt[0] + icon.getWidth() <= nameAt[0]);
        assertTrue("the row's ⋮ shows its image", more.isShown() && more.getDrawable() != null);

        // A word that no file holds: the result page says so.
        String none = search.getString(com.nhn.android.ndrive.R.string.search_result_empty);
        // The new word replaces the old one in the same box, and the search key submits it in the
        // same way as the first search.
        box.setText("i34nothing");
        StartTest.runMainLooperFor(500);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-result text is read from the app's resources, so the check follows its wording
        // in the current locale.
        StartTest.waitFor(() -> StartTest.shows(page, none));
        StartTest.screenshot(search, "search-no-results");
        assertTrue("the result page says that nothing matched", StartTest.shows(page, none));
    }

    @Test
    public void theFilterBarNarrowsTheSearchToAFolderPickedInThePicker() throws Exception {
        MainTabActivity main = StartTest.signedIn("search");
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.runMainLooperFor(3_000);
        // The search button is found here by its content description and tapped, and the search
        // screen is built from the intent that tap started.
        FileTab.tap(StartTest.described(main.getWindow().getDecorView(), main.getString(com.nhn.android.ndrive.R.string.description_search)));
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, FileTab.next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        View page = search.getCurrentFragment().requireView();
        float dp = search.getResources().getDisplayMetrics().density;
        // The filter sheet: Reset and Confirm are worded buttons side by side under the filters; Confirm closes it.
        FileTab.tap(page.findViewById(com.nhn.android.ndrive.R.id.fileFilterLayout));
        // getLatestDialog gives the most recently created dialog, which is taken to be the filter
        // sheet that the tap just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        StartTest.waitFor(sheet::isShowing);
        StartTest.runMainLooperFor(500);
        View sheetView = sheet.getWindow().getDecorView();
        FileTab.shot(sheetView, "search-filter-sheet");
        TextView reset = sheetView.findViewById(com.nhn.android.ndrive.R.id.reset), confirm = sheetView.findViewById(com.nhn.android.ndrive.R.id.confirm);
        // Reset's right edge must not pass Confirm's left edge, so Reset stands first in the
        // shared row.
        assertTrue("the sheet's Reset and Confirm show their words in one row", reset.isShown() && reset.length() > 0 && confirm.isShown() && confirm.length() > 0
                && reset.getHeight() >= 48 * dp && PhotoTimelineTest.inRow(reset, confirm) && PhotoTimelineTest.rect(reset).right <= PhotoTimelineTest.rect(confirm).left);
        FileTab.tap(confirm);
        assertFalse("Confirm closes the sheet", sheet.isShowing());

        // The folder searched in: the picker opens on its roots; the user opens the root folder, the search folder in it, checks its Archive and takes it.
        FileTab.tap(page.findViewById(com.nhn.android.ndrive.R.id.folderLayout));
        // The folder row starts the picker, whose intent is kept because it is needed again to
        // hand the picker's result back to the search.
        Intent pick = FileTab.next(search);
        assertEquals(SearchFolderPickActivity.class.getName(), pick.getComponent().getClassName());
        SearchFolderPickActivity picker = Robolectric.buildActivity(SearchFolderPickActivity.class, pick).setup().get();
        View pickerView = FileTab.decor(picker);
        // The folder name must match the folder written in startStandIns.
        String root = picker.getString(com.nhn.android.ndrive.R.string.root_folder), folder = "0 i34 search";
        StartTest.waitFor(() -> StartTest.shows(pickerView, root));
        StartTest.screenshot(picker, "search-folder-pick-root");
        // Tapping a folder's name opens it; the picker first shows its roots, then the root
        // folder's content.
        FileTab.tap(FileTab.text(pickerView, root));
        StartTest.waitFor(() -> StartTest.shows(pickerView, folder));
        TextView current = pickerView.findViewById(com.nhn.android.ndrive.R.id.currentFolderText);
        ImageView back = pickerView.findViewById(com.nhn.android.ndrive.R.id.backButton);
        TextView done = pickerView.findViewById(com.nhn.android.ndrive.R.id.folderCompleteButton);
        assertTrue("in a folder the path row's back button shows its image before the folder's name", back.isShown() && back.getDrawable() != null
                && back.getWidth() >= 48 * dp && PhotoTimelineTest.inRow(back, current) && PhotoTimelineTest.rect(back).right <= PhotoTimelineTest.rect(current).left);
        assertTrue("the picker's done button shows words under the list", done.isShown() && done.length() > 0 && done.getHeight() >= 48 * dp
                && PhotoTimelineTest.rect(pickerView.findViewById(com.nhn.android.ndrive.R.id.swipeRefreshLayout)).bottom <= PhotoTimelineTest.rect(done).top);
        FileTab.tap(FileTab.text(pickerView, folder));
        StartTest.waitFor(() -> StartTest.shows(pickerView, "Archive"));
        // The Archive row's checkbox is tapped, not its name, because tapping a name opens the
        // folder, as it does above, whereas the checkbox selects it.
        FileTab.tap(FileTab.row(FileTab.text(pickerView, "Archive")).findViewById(com.nhn.android.ndrive.R.id.checkbox));
        StartTest.screenshot(picker, "search-folder-pick");
        FileTab.tap(done);
        assertTrue("the picker closes with the folder", picker.isFinishing() && shadowOf(picker).getResultCode() == android.app.Activity.RESULT_OK);
        // Robolectric does not pass a result between two activities built apart, so the picker's
        // result intent is delivered to the search with the original request intent.
        shadowOf(search).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(search, "search-folder-picked");
        assertTrue("the filter bar names the folder", StartTest.shows(page, "Archive"));
        EditText box = page.findViewById(com.nhn.android.ndrive.R.id.keywordInputEdit);
        box.requestFocus();
        box.setText("i34needle");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.waitFor(() -> StartTest.shows(page, ARCHIVED));
        // FILE sits beside Archive in the same parent folder, so its absence shows that the search
        // was limited to the picked folder.
        assertTrue("the search in the folder finds its file, and not the one beside the folder", StartTest.shows(page, ARCHIVED) && !StartTest.shows(page, FILE));
        // The text search does not look inside one folder: its tab offers, in words, to turn the search in documents on.
        com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) PhotoTimelineTest.views(page).stream()
                .filter(view -> view instanceof com.google.android.material.tabs.TabLayout && view.isShown()).findFirst().get();
        // The tab at index 1, the second tab, is taken to be the text search tab.
        FileTab.tap(tabs.getTabAt(1).view);
        // The view is cast to TextView, so the id's view must be a TextView for the length and
        // height checks to run.
        TextView turnOn = (TextView) PhotoTimelineTest.views(page).stream().filter(view -> view.getId() == com.nhn.android.ndrive.R.id.content_setting_on_img && view.isShown())
                .findFirst().orElseThrow(() -> new AssertionError("no offer to turn the text search on"));
        StartTest.screenshot(search, "search-text-in-folder");
        assertTrue("the offer shows its words at a finger's height", turnOn.length() > 0 && turnOn.getHeight() >= 48 * dp);
    }
}
