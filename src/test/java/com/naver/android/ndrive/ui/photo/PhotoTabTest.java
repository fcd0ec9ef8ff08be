package com.naver.android.ndrive.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;


import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.ui.photo.my.MyPhotoCollageAdapter;
import com.naver.android.ndrive.ui.photo.my.MyPhotoVideoFragment;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.imageio.ImageIO;

/** The photo tab of the main tabs, from the launcher, signed in as the stand-in's account. */
public class PhotoTabTest extends StartTest.StandIns {
    private static final File STORE = new File("target/standin-store");

    @Test
    public void theMonthViewShowsTheDaysOfThePhotosByMonth() throws Exception {
        // A photo taken on a Monday, 15 March 2021.
        photo("Photo of a Monday.png", LocalDateTime.of(2021, 3, 15, 12, 0));
        MainTabActivity main = StartTest.signedIn("photo-month");

        click(StartTest.find(main, "photo_bottom_tab_summary_month"));
        // The user scrolls down to the older months, where the photo's day is, past the other tests' newer photos.
        View cell = summaryCell(main, "Photo of a Monday.png");
        StartTest.screenshot(main, "photo-tab-month");
        // The sort button is hidden here: the sub-tab strip's end, where it stands in the All view, is the strip's own colour.
        View appBar = StartTest.find(main, "top_app_bar"), tabs = StartTest.find(main, "tab_layout");
        android.graphics.Bitmap bar = android.graphics.Bitmap.createBitmap(appBar.getWidth(), appBar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        appBar.draw(new android.graphics.Canvas(bar));
        int middle = tabs.getTop() + tabs.getHeight() / 2;
        assertTrue("no blank square of another colour at the strip's end", !StartTest.find(main, "sortImageView").isShown()
                && PhotoTimelineTest.near(bar.getPixel(appBar.getWidth() - 24, middle), bar.getPixel(tabs.getRight() - 2, middle), 16));
        assertEquals("the Month view shows the day of week of the photo's day", "Mon",
                ((TextView) cell.findViewById(main.getResources().getIdentifier("day_of_week", "id", main.getPackageName()))).getText().toString());
        View thumbnail = cell.findViewById(main.getResources().getIdentifier("photo_my_thumbnail_image", "id", main.getPackageName()));
        assertTrue("the Month view's photo fills a square as wide as its cell", thumbnail.getWidth() == cell.getWidth() && thumbnail.getHeight() == thumbnail.getWidth());
    }

    @Test
    public void aMonthTappedInTheYearViewOpensTheMonthViewAtThatMonth() throws Exception {
        // A photo of each month from May 2023 to December 2025: more months than a page of five and than the screen holds.
        for (LocalDateTime month = LocalDateTime.of(2023, 5, 10, 12, 0); month.getYear() < 2026; month = month.plusMonths(1)) {
            photo("Photo of " + month.getYear() + "-" + month.getMonthValue() + ".png", month);
        }
        MainTabActivity main = StartTest.signedIn("photo-year-to-month");

        // The user has looked at the Month view down to its oldest month before.
        click(StartTest.find(main, "photo_bottom_tab_summary_month"));
        summaryCell(main, "Photo of 2023-5.png");
        // In the Year view the user taps the cell of August 2024.
        click(StartTest.find(main, "photo_bottom_tab_summary_year"));
        click(summaryCell(main, "Photo of 2024-8.png"));
        StartTest.runMainLooperFor(3_000);
        StartTest.screenshot(main, "photo-tab-year-to-month");
        RecyclerView list = summaryList(main);
        assertTrue("the Month view shows August 2024's header", onScreen(list, "August 2024"));
        assertTrue("the Month view shows August 2024's photo", onScreen(list, "Photo of 2024-8.png"));
        // The month's name stands only as the header of its own month, not above another month's row (the jump's curtain is gone).
        assertEquals("once loaded, August 2024 is written only over its own month", 1, PhotoTimelineTest.views(main.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof TextView && v.isShown() && "August 2024".contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(new Rect())).count());
    }

    @Test
    public void aDayTappedInTheMonthViewOpensTheDailyViewAtThatDay() throws Exception {
        // The tapped day and a photo of each of the seven months after it: newer days come in above it.
        LocalDateTime day = LocalDateTime.of(2024, 8, 2, 12, 0);
        photo("Photo of Aug 2.png", day);
        for (int month = 1; month <= 7; month++) photo("Photo after Aug 2, " + month + ".png", day.plusMonths(month));
        MainTabActivity main = StartTest.signedIn("photo-month-to-day");

        click(StartTest.find(main, "photo_bottom_tab_summary_month"));
        click(summaryCell(main, "Photo of Aug 2.png"));
        StartTest.runMainLooperFor(3_000);
        StartTest.screenshot(main, "photo-tab-month-to-day");
        // The Daily view's list on screen shows the tapped day's header within its bounds.
        RecyclerView daily = PhotoTimelineTest.views(main.getWindow().getDecorView()).stream().filter(v -> v instanceof RecyclerView && v.isShown()
                && v.getGlobalVisibleRect(new Rect()) && ((RecyclerView) v).getAdapter() instanceof MyPhotoCollageAdapter).map(v -> (RecyclerView) v).findFirst().get();
        assertTrue("the Daily view opens at the tapped day", onScreen(daily, "Fri, Aug 2, 2024"));
    }

    @Test
    public void theAlbumPageShowsNoTimelineTabsAfterTheSelectMode() throws Exception {
        photo("Photo of the select mode.png", LocalDateTime.now().minusDays(1));
        MainTabActivity main = StartTest.signedIn("photo-select-then-album");
        String select = main.getString(main.getResources().getIdentifier("description_actionbar_selectmode", "string", main.getPackageName()));
        click(StartTest.described(main.getWindow().getDecorView(), select));
        StartTest.runMainLooperFor(1_000);
        // In select mode the timeline binds its list again, as its page does when it resumes.
        ((MyPhotoVideoFragment) androidx.fragment.app.FragmentManager.findFragment(StartTest.find(main, "zoomRecyclerView"))).syncItemFetcher();
        StartTest.runMainLooperFor(1_000);
        main.onBackPressed();
        StartTest.runMainLooperFor(1_000);
        FileTab.tap(FileTab.text(main.getWindow().getDecorView(), main.getString(R.string.album)));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(main, "photo-tab-album-after-select");
        assertFalse("the All/Daily/Month/Year row is not shown over the albums", StartTest.find(main, "photo_bottom_tab_layout").isShown());
    }

    @Test
    public void theTimelinesTabsShowTheirNames() throws Exception {
        photo("Photo of the tabs.png", LocalDateTime.now().minusDays(1));
        MainTabActivity main = StartTest.signedIn("photo-tabs");
        StartTest.screenshot(main, "photo-tab-timeline-tabs");
        View sort = StartTest.find(main, "sortImageView");
        assertTrue("the sort button shows its image", sort.isShown() && sort.getWidth() > 0 && sort.getHeight() > 0);
        ImageView upload = (ImageView) PhotoTimelineTest.views(main.getWindow().getDecorView()).stream().filter(v -> v.getId() == R.id.floating_action_button
                && v.isShown() && v.getGlobalVisibleRect(new Rect())).findFirst().orElseThrow(() -> new AssertionError("no upload button"));
        assertTrue("the upload button shows its image", upload.getDrawable() != null && upload.getWidth() > 0);
        // The toolbar is on top of the tab (no blank button above it), the sub-tabs under it, the sort button beside them.
        View appBar = StartTest.find(main, "top_app_bar"), toolbar = appBar.findViewById(R.id.toolbar), tabs = StartTest.find(main, "tab_layout");
        assertTrue("the toolbar stands on top", appBar.getTop() == 0 && toolbar.getTop() == 0 && toolbar.getHeight() > 0);
        assertTrue("the sub-tabs stand under the toolbar", PhotoTimelineTest.rect(tabs).top >= PhotoTimelineTest.rect(toolbar).bottom);
        assertFalse("the sort button covers no sub-tab", Rect.intersects(PhotoTimelineTest.rect(sort), PhotoTimelineTest.rect(tabs)));
        for (String tab : new String[]{"all", "daily", "month", "year"}) {
            TextView view = (TextView) StartTest.find(main, "photo_bottom_tab_summary_" + tab);
            assertTrue("the " + tab + " tab shows its name", view.isShown() && view.getWidth() > 0 && view.getText().length() > 0);
        }
        // The edit menu (share, manage, download, delete) shows only once the user picks "select" in the action bar.
        View editMenu = StartTest.find(main, "photo_edit_mode_layout");
        assertFalse("out of edit mode the edit menu is not shown", editMenu.isShown() && editMenu.getHeight() > 0);
        String select = main.getString(main.getResources().getIdentifier("description_actionbar_selectmode", "string", main.getPackageName()));
        View cell = PhotoTimelineTest.cell(main, "Photo of the tabs.png");
        RecyclerView list = (RecyclerView) cell.getParent();
        int photo = list.getChildAdapterPosition(cell);
        click(StartTest.described(main.getWindow().getDecorView(), select));
        // The user picks the photo: the edit menu stands enabled at the bottom, the timeline's list ends above it.
        ViewGroup picked = (ViewGroup) list.findViewHolderForAdapterPosition(photo).itemView;
        FileTab.tap(picked.findViewById(FileTab.id(main, "thumbnailLayout")));
        StartTest.screenshot(main, "photo-tab-edit-mode");
        ImageView tick = picked.findViewById(FileTab.id(main, "photo_my_check_image"));
        assertTrue("the picked photo shows its tick, drawn over the photo", tick.isShown() && tick.isActivated() && tick.getDrawable() != null && tick.getWidth() > 0
                && picked.indexOfChild(tick) > picked.indexOfChild(picked.findViewById(FileTab.id(main, "photo_my_thumbnail_image"))));
        // The day's header offers its select-all check (picked all or not), drawn beside the day's date.
        View check = PhotoTimelineTest.views(list).stream().filter(v -> (v.getId() == R.id.photo_my_header_check_button_select
                || v.getId() == R.id.photo_my_header_check_button_unselect) && v.isShown()).findFirst().orElse(null);
        assertTrue("the day's header shows its select-all check with its image", check != null && ((ImageView) check).getDrawable() != null
                && check.getWidth() - check.getPaddingLeft() - check.getPaddingRight() >= 16 * main.getResources().getDisplayMetrics().density
                && PhotoTimelineTest.inRow(check, ((View) check.getParent()).findViewById(R.id.photo_my_header_date_text)));
        assertTrue("in edit mode the edit menu is shown", editMenu.isShown() && editMenu.getHeight() > 0);
        assertTrue("a photo picked, the edit menu is enabled", FileTab.text(editMenu, main.getString(R.string.bottom_file_menu_delete)).isEnabled());
        // Each menu's icon stands centred over its word.
        int icons = 0;
        for (View icon : PhotoTimelineTest.views(editMenu)) {
            if (icon.getId() != R.id.menu_icon || !icon.isShown()) continue;
            Rect at = PhotoTimelineTest.rect(icon), word = PhotoTimelineTest.rect(((View) icon.getParent()).findViewById(R.id.menu_title));
            assertTrue("the icon centred over its word", icon.getWidth() > 0 && Math.abs(at.centerX() - word.centerX()) <= 2 && at.bottom <= word.top);
            icons++;
        }
        assertTrue("the edit menu shows its icons", icons > 1);
        Rect menu = PhotoTimelineTest.rect(editMenu);
        assertTrue("the edit menu stands at the bottom, under the list", menu.top > main.getWindow().getDecorView().getHeight() / 2
                && menu.top >= PhotoTimelineTest.rect(list).bottom);
        FileTab.assertTitleAndCountOnTheToolbar(main, "1");
        assertTrue("the sort button covers nothing of the toolbar", !sort.isShown() || !Rect.intersects(PhotoTimelineTest.rect(sort), PhotoTimelineTest.rect(toolbar)));
    }

    @Test
    public void theEmptyLocationAndThemePagesSayTheyHaveNoAlbums() throws Exception {
        MainTabActivity main = StartTest.signedIn("h3-place-theme");
        for (int tab : new int[]{R.string.location, R.string.theme}) {
            FileTab.tap(FileTab.text(main.getWindow().getDecorView(), main.getString(tab)));
            StartTest.waitFor(() -> onScreen(main, EmptyView.class) != null);
            StartTest.screenshot(main, "h3-empty-" + main.getString(tab));
            assertTrue("the empty page has words", PhotoTimelineTest.views(onScreen(main, EmptyView.class)).stream().anyMatch(v -> v instanceof TextView && v.isShown() && ((TextView) v).length() > 0));
            assertNull("no sort or type bar over an empty page", onScreen(main, SelectedArrowView.class));
        }
    }

    /** The shown view of the type that lies on the screen (not on a page beside it), else null. */
    private static View onScreen(MainTabActivity main, Class<? extends View> type) {
        return PhotoTimelineTest.views(main.getWindow().getDecorView()).stream().filter(v -> type.isInstance(v) && v.isShown() && v.getGlobalVisibleRect(new Rect())).findFirst().orElse(null);
    }

    /** A photo in the store, with the file's date as the date it was taken. */
    private static void photo(String name, LocalDateTime taken) throws Exception {
        File file = new File(STORE, "files/Photos/" + name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff3366);
        ImageIO.write(image, "png", file);
        file.setLastModified(taken.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** The Year or Month view's list: the summary list at the window's left edge. */
    private static RecyclerView summaryList(MainTabActivity main) {
        int id = main.getResources().getIdentifier("recyclerView", "id", main.getPackageName());
        for (View view : PhotoTimelineTest.views(main.getWindow().getDecorView())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getId() == id && view.isShown() && at[0] == 0 && ((RecyclerView) view).getAdapter() instanceof ConcatAdapter) return (RecyclerView) view;
        }
        throw new AssertionError("no Year or Month view on screen");
    }

    /** The cell of the named photo in the Year or Month view, scrolled to as the user does. */
    private static View summaryCell(MainTabActivity main, String name) throws InterruptedException {
        RecyclerView list = summaryList(main);
        StartTest.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return PhotoTimelineTest.cell(main, list, name);
    }

    /** Whether a row within the list's bounds shows the text or the named photo. */
    private static boolean onScreen(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getBottom() <= 0 || row.getTop() >= list.getHeight()) continue;
            for (View view : PhotoTimelineTest.views(row)) {
                if (view.isShown() && (text.equals(String.valueOf(view.getContentDescription()))
                        || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) return true;
            }
        }
        return false;
    }

    private static void click(View view) throws InterruptedException {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        StartTest.runMainLooperFor(500);
    }
}
