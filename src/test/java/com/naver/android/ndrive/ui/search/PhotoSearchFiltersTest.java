package com.naver.android.ndrive.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageTest;
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.transfer.UploadTest;

import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The photo tab's search: its filters (places, themes, people), recommendations and the theme tagging that it asks
 * for come from the stand-in, and no error shows.
 */
public class PhotoSearchFiltersTest extends StartTest.StandIns {
    private static String summer, zebra;

    @BeforeClass
    public static void startStandIns() throws Exception {
        summer = "Summer i52 " + AlbumAddImageTest.storeAlbum("Summer i52 ");
        zebra = "Zebra i52 " + AlbumAddImageTest.storeAlbum("Zebra i52 ");
        File clip = new File("target/standin-store/files/Search videos/search-clip.mp4"); // for the Videos album
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), PhotoTimelineTest.mp4(640, 360, 12));
        StartTest.startStandIns();
    }

    @Test
    public void thePhotoSearchGetsItsFiltersAndShowsNoError() throws Exception {
        SearchMainActivity search = openSearch();
        StartTest.screenshot(search, "search-photo");

        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue("no error shows", error == null || !error.isShowing());
        // The theme tagging that the screen asks for is kept in the store.
        Properties index = new Properties();
        try (InputStream in = new FileInputStream(new File("target/standin-store/index.properties"))) {
            index.load(in);
        }
        assertNotNull(index.getProperty("migration.OT"));

        // The Videos album of the search box's page: the result screen shows its filter as a chip, its delete button an image beside its words.
        View page = search.getWindow().getDecorView();
        page.findViewById(com.nhn.android.ndrive.R.id.keywordInputEdit).requestFocus();
        StartTest.runMainLooperFor(1_000);
        FileTab.tap(page.findViewById(com.nhn.android.ndrive.R.id.videoAlbumView));
        com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity videos = Robolectric.buildActivity(
                com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity.class, FileTab.next(search)).setup().get();
        StartTest.runMainLooperFor(3_000);
        StartTest.screenshot(videos, "search-photo-videos");
        View chip = FileTab.row(FileTab.text(FileTab.decor(videos), search.getString(com.nhn.android.ndrive.R.string.video)));
        ImageView delete = chip.findViewById(com.nhn.android.ndrive.R.id.delete);
        assertTrue("the chip's delete button shows its image after its words, in one row", delete.isShown() && delete.getDrawable() != null && delete.getWidth() > 0
                && PhotoTimelineTest.inRow(delete, chip.findViewById(com.nhn.android.ndrive.R.id.filter_description))
                && PhotoTimelineTest.rect(chip.findViewById(com.nhn.android.ndrive.R.id.filter_description)).right <= PhotoTimelineTest.rect(delete).left);
        // The related filters' first chip, which opens the filter sheet: its words with its icon after them.
        TextView filters = FileTab.text(FileTab.decor(videos), search.getString(com.nhn.android.ndrive.R.string.searchfilter));
        ImageView icon = FileTab.row(filters).findViewById(com.nhn.android.ndrive.R.id.icon_filter);
        assertTrue("the filter chip shows its icon after its words", icon.isShown() && icon.getDrawable() != null && icon.getWidth() > 0
                && PhotoTimelineTest.inRow(icon, filters) && PhotoTimelineTest.rect(filters).right <= PhotoTimelineTest.rect(icon).left);
        // Drawn over the result's header, which the chips' row lies on: the window shows the icon's colour at its middle.
        View decor = FileTab.decor(videos);
        android.graphics.Bitmap window = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(window));
        Rect at = PhotoTimelineTest.rect(icon);
        assertTrue("nothing covers the filter chip", PhotoTimelineTest.near(window.getPixel(at.centerX(), at.centerY()), PhotoTimelineTest.centre(icon.getDrawable(), icon), 16));
        StartTest.screenshot(videos, "search-photo-videos-filters");
    }

    @Test
    public void theSearchBoxTakesFocusWithoutAnErrorAndAWordListsTheAlbumsOfThatName() throws Exception {
        SearchMainActivity search = openSearch();
        View page = search.getWindow().getDecorView();
        EditText box = page.findViewById(com.nhn.android.ndrive.R.id.keywordInputEdit);
        box.requestFocus();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(search, "search-photo-focus");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue("no error shows", error == null || !error.isShowing());
        box.setText("summer");
        StartTest.waitFor(() -> StartTest.shows(page, summer));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(search, "search-photo-summer");
        assertTrue("the album named with the word is listed", StartTest.shows(page, summer));
        assertFalse("another album is not", StartTest.shows(page, zebra));
        // The album's row: its cover beside its name and type, one row; the section's title (with words) and count above the rows.
        View name = FileTab.text(page, summer), row = (View) name.getParent(), cover = row.findViewById(com.nhn.android.ndrive.R.id.thumbnail_container);
        Rect at = PhotoTimelineTest.rect(name), coverAt = PhotoTimelineTest.rect(cover), type = PhotoTimelineTest.rect(row.findViewById(com.nhn.android.ndrive.R.id.type));
        assertTrue("a row of sensible height", row.getHeight() >= cover.getHeight() && row.getHeight() < 2 * cover.getHeight() && cover.getHeight() > 0);
        assertTrue("the cover beside the name and type", coverAt.right <= at.left && at.right <= type.left && at.top < coverAt.bottom && type.top < coverAt.bottom);
        View section = (View) row.getParent().getParent();
        TextView title = null;
        for (View view : PhotoTimelineTest.views(section)) if (view.getId() == com.nhn.android.ndrive.R.id.album_title && view instanceof TextView) title = (TextView) view;
        Rect count = PhotoTimelineTest.rect(section.findViewById(com.nhn.android.ndrive.R.id.album_count)), rows = PhotoTimelineTest.rect((View) row.getParent());
        assertTrue("the section's title has words and stands above the rows", title.isShown() && title.length() > 0 && PhotoTimelineTest.rect(title).bottom <= rows.top);
        assertTrue("its count after the title, above the rows", PhotoTimelineTest.rect(title).right <= count.left && count.bottom <= rows.top && count.width() > 0);
        View bar = page.findViewById(com.nhn.android.ndrive.R.id.search_bar), results = page.findViewById(com.nhn.android.ndrive.R.id.fragment_container);
        assertTrue("the search field stands above the results", bar.getTop() == 0 && bar.getBottom() <= results.getTop());
        float dp = search.getResources().getDisplayMetrics().density;
        TextView byName = searchByName(page);
        assertTrue("the search-by-name row is a finger's height, its words off the edge", byName.isShown() && byName.length() > 0
                && byName.getHeight() >= 48 * dp && byName.getTotalPaddingLeft() >= 16 * dp);
        // The user opens the album: the search is kept, and the cleared box lists it as a recent search, whose tap opens the album again.
        FileTab.tap(row);
        assertEquals(summer, openedAlbum(search));
        box.setText("");
        StartTest.waitFor(() -> recentWord(page, summer) != null);
        StartTest.screenshot(search, "search-photo-recent-album");
        TextView date = FileTab.row(recentWord(page, summer)).findViewById(com.nhn.android.ndrive.R.id.searchRecentItemDateText);
        assertEquals("its date is today's", com.naver.android.ndrive.utils.DateTimeUtilsKt.toDateString(System.currentTimeMillis()), date.getText().toString());
        FileTab.tap(recentWord(page, summer));
        assertEquals("the recent search opens the album", summer, openedAlbum(search));
        // A word that nothing matches says so.
        box.setText("qxjz");
        TextView none = page.findViewById(com.nhn.android.ndrive.R.id.instant_search_empty);
        StartTest.waitFor(none::isShown);
        StartTest.screenshot(search, "search-photo-no-match");
        assertTrue("a search with no match says so", none.isShown() && none.length() > 0);
        // The word searched by name opens the file search, which keeps it as a recent search: cleared, its box lists it under "Delete all", which empties the list.
        FileTab.tap(searchByName(page));
        SearchMainActivity files = Robolectric.buildActivity(SearchMainActivity.class, FileTab.next(search)).setup().get();
        StartTest.runMainLooperFor(2_000);
        View filePage = files.getCurrentFragment().requireView();
        ((EditText) filePage.findViewById(com.nhn.android.ndrive.R.id.keywordInputEdit)).setText("");
        StartTest.waitFor(() -> recentWord(filePage, "qxjz") != null);
        StartTest.screenshot(files, "search-file-recent");
        View fileRecent = FileTab.row(recentWord(filePage, "qxjz"));
        ImageView fileDelete = fileRecent.findViewById(com.nhn.android.ndrive.R.id.searchRecentDeleteBtn);
        TextView clear = filePage.findViewById(com.nhn.android.ndrive.R.id.recentDeleteAll), empty = filePage.findViewById(com.nhn.android.ndrive.R.id.emptyView);
        assertTrue("the recent word's delete button shows its image beside it", fileDelete.isShown() && fileDelete.getDrawable() != null && fileDelete.getWidth() >= 48 * dp
                && PhotoTimelineTest.inRow(fileDelete, recentWord(filePage, "qxjz")));
        assertTrue("Delete all shows its words above the list", clear.isShown() && clear.length() > 0 && PhotoTimelineTest.rect(clear).bottom <= PhotoTimelineTest.rect(fileRecent).top);
        FileTab.tap(clear);
        assertTrue("the emptied list says there is no recent search", empty.isShown() && empty.length() > 0 && recentWord(filePage, "qxjz") == null);
    }

    /** The name of the album that the screen opens next, on the user album screen. */
    private static String openedAlbum(SearchMainActivity search) throws InterruptedException {
        Intent next = FileTab.next(search);
        assertEquals(UserAlbumActivity.class.getName(), next.getComponent().getClassName());
        return ((Album) next.getParcelableExtra("EXTRA_KEY_ALBUM")).getAlbumName();
    }

    /** The shown "Search by name" row. */
    private static TextView searchByName(View page) {
        return (TextView) PhotoTimelineTest.views(page).stream().filter(view -> view.getId() == com.nhn.android.ndrive.R.id.search_file && view.isShown()).findFirst()
                .orElseThrow(() -> new AssertionError("no search-by-name row"));
    }

    /** The shown recent search with the word, else null. */
    private static View recentWord(View page, String word) {
        return PhotoTimelineTest.views(page).stream().filter(view -> view.getId() == com.nhn.android.ndrive.R.id.searchRecentItemText && view.isShown()
                && word.contentEquals(((TextView) view).getText())).findFirst().orElse(null);
    }

    /** The user taps the photo tab's search button (signed in once for the class: no sign-out after a test). */
    private SearchMainActivity openSearch() throws Exception {
        MainTabActivity main = StartTest.signedIn("search");
        UploadTest.allowPhotos(main); // the new device's ask for photo access, which the user grants
        StartTest.described(main.getWindow().getDecorView(), "Description search").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), next.getComponent().getClassName());
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, next).setup().get();
        StartTest.runMainLooperFor(3_000);
        return search;
    }
}
