package com.naver.android.ndrive.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Supplier;

/** The file search, opened from the file tab's search button as the user does, finds a file of the store by its name. */
public class SearchMainActivityTest extends StartTest.StandIns {
    private static final String FILE = "i34needle report.txt";

    @BeforeClass
    public static void startStandIns() throws Exception {
        File folder = new File("target/standin-store/files/0 i34 search");
        folder.mkdirs();
        Files.write(new File(folder, FILE).toPath(), "found".getBytes());
        StartTest.startStandIns();
    }

    @Test
    public void theSearchButtonOfTheFileTabOpensTheSearchWhoseBoxFindsAFileByName() throws Exception {
        MainTabActivity main = StartTest.signedIn("search");
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.runMainLooperFor(3_000);
        ArrayList<View> buttons = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(buttons, main.getString(com.nhn.android.ndrive.R.string.description_search),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View button = buttons.stream().filter(View::isShown).findFirst().orElseThrow(() -> new AssertionError("no search button"));
        assertTrue("the search button has a size", button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
        StartTest.runMainLooperFor(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the search button opens the search", next);
        assertEquals(SearchMainActivity.class.getName(), next.getComponent().getClassName());

        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, next).setup().get();
        StartTest.runMainLooperFor(2_000);
        View page = search.getCurrentFragment().requireView();
        EditText box = page.findViewById(com.nhn.android.ndrive.R.id.keywordInputEdit);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        assertTrue("the search box is on screen", box.isShown() && box.getHeight() > 0 && at[1] + box.getHeight() <= search.getWindow().getDecorView().getHeight());
        box.requestFocus();
        box.setText("i34needle");
        // As the word is typed, the suggestions list the store's matches: rows a finger can tap, their words padded from the edge.
        int listId = com.nhn.android.ndrive.R.id.autoKeywordRecyclerView;
        StartTest.waitFor(() -> page.findViewById(listId) != null && ((RecyclerView) page.findViewById(listId)).getChildCount() > 0);
        StartTest.screenshot(search, "search-suggestions");
        View suggestion = ((RecyclerView) page.findViewById(listId)).getChildAt(0);
        assertTrue("a suggestion row is a finger's height", suggestion.getHeight() >= 48 * search.getResources().getDisplayMetrics().density);
        assertTrue("its words stand off the edge", suggestion.findViewById(com.nhn.android.ndrive.R.id.searchAutoSearchKeyword).getLeft() > 0);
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
        int[] iconAt = new int[2], nameAt = new int[2];
        icon.getLocationInWindow(iconAt);
        name.getLocationInWindow(nameAt);
        assertTrue("the file's icon shows beside its name", icon.isShown() && icon.getWidth() > 0 && icon.getDrawable() != null && iconAt[0] + icon.getWidth() <= nameAt[0]);
        assertTrue("the row's ⋮ shows its image", more.isShown() && more.getDrawable() != null);

        // A word that no file holds: the result page says so.
        String none = search.getString(com.nhn.android.ndrive.R.string.search_result_empty);
        box.setText("i34nothing");
        StartTest.runMainLooperFor(500);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StartTest.waitFor(() -> StartTest.shows(page, none));
        StartTest.screenshot(search, "search-no-results");
        assertTrue("the result page says that nothing matched", StartTest.shows(page, none));
    }
}
