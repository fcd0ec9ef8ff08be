package com.naver.android.ndrive.ui.moment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.model.moment.Flashback;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumViewModel;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.utils.DateUtil;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** The moment tab, from the start: this day in an earlier year from the store's photos, and the visit kept in the store. */
public class MomentTabTest extends StartTest.StandIns {
    private static final File INDEX = new File("target/standin-store/index.properties");
    private static final String STORY = "Story test trip";

    @BeforeClass
    public static void startStandIns() throws Exception {
        Properties index = index();
        index.remove("photoCookie.CLUSTER_LAST_ACCESS");
        // An event story of the store (album.ID = name|catalogType|created|fileIdx,...) with two photos of two days.
        String albumId = index.getProperty("nextAlbum", "1");
        index.setProperty("nextAlbum", String.valueOf(Long.parseLong(albumId) + 1));
        index.setProperty("album." + albumId, STORY + "|event|" + System.currentTimeMillis() + "|9100001,9100002");
        for (int day : new int[]{12, 14}) {
            File photo = new File("target/standin-store/files/Test story/story-" + day + ".jpg");
            photo.getParentFile().mkdirs();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
            photo.setLastModified(java.time.LocalDateTime.of(2024, 1, day, 12, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            index.setProperty("key." + (day == 12 ? 9100001 : 9100002), "Test story/" + photo.getName());
        }
        try (OutputStream out = new FileOutputStream(INDEX)) {
            index.store(out, null);
        }
        StartTest.startStandIns();
    }

    @Test
    public void theMomentTabShowsThisDayOfAnEarlierYear() throws Exception {
        File photo = new File("target/standin-store/files/Test moment/a-year-ago.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), PhotoTimelineTest.jpeg(Color.BLUE));
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        photo.setLastModified(yearAgo.getTimeInMillis());
        // Ten more photos of that day: more than the day's card shows, so its page offers the rest.
        for (int i = 1; i <= 10; i++) {
            File more = new File(photo.getParentFile(), "a-year-ago-" + i + ".jpg");
            Files.write(more.toPath(), PhotoTimelineTest.jpeg(Color.BLUE));
            more.setLastModified(yearAgo.getTimeInMillis() - i * 1_000L);
        }

        main = StartTest.signedIn("moment");
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.MOMENT.ordinal());
        String dateKey = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(yearAgo.getTime());
        StartTest.waitFor(() -> flashbacks() != null && flashbacks().getItemCount() > 0);
        BaseItemFetcher<?> flashbacks = flashbacks();
        StartTest.screenshot(main, "moment");
        // The list lies below the tab's app bar, not under it.
        View appBar = StartTest.find(main, "app_bar_layout"), list = StartTest.find(main, "refresh_layout");
        assertTrue("the list starts below the app bar", list.getTop() >= appBar.getBottom() && list.getHeight() > 0);
        // The tab lists the day a year ago, and the visit's date is kept in the store (the next new-moment count starts there).
        boolean shown = false;
        for (int i = 0; i < flashbacks.getItemCount(); i++) shown |= dateKey.equals(((Flashback) flashbacks.getItem(i)).getDateKey());
        assertTrue(shown);
        assertNotNull(index().getProperty("photoCookie.CLUSTER_LAST_ACCESS"));
        // The day's card offers its slideshow; a tap on the card opens the day, its toolbar on top and its list under it.
        View slideshow = StartTest.find(main, "slide_show");
        assertTrue("the card's slideshow button shows its image", slideshow.isShown() && slideshow.getWidth() > 0 && ((ImageView) slideshow).getDrawable() != null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        View card = slideshow;
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) card = (View) card.getParent();
        card.performClick();
        StartTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        android.app.Activity day = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(day, "moment-day");
        toolbarOnTop(day, StartTest.find(day, "flashback_detail_recyclerview"));
        PhotoTimelineTest.showsOnce(day, DateUtil.getFlashbackTitle(day, dateKey));
        // The day holds more photos than its card shows: its More button shows its word beside the date, a tap's height.
        android.widget.TextView more = (android.widget.TextView) StartTest.find(day, "view_more_button");
        assertTrue("the day's More button shows its word", more != null && more.isShown() && more.length() > 0
                && more.getHeight() >= 48 * day.getResources().getDisplayMetrics().density && PhotoTimelineTest.inRow(more, ((View) more.getParent()).findViewById(day.getResources().getIdentifier("date", "id", day.getPackageName()))));
        assertTrue("the day's collage shows the photo of a year ago", collagePhotos(day, "moment-day").stream().anyMatch(centre -> PhotoTimelineTest.near(centre, Color.BLUE, 16)));
    }

    @Test
    public void anEventStoryShowsItsDatesAndOpensWithItsPhotos() throws Exception {
        MainTabActivity main = StartTest.signedIn("story"); // signed in once for the class: no sign-out after it
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.MOMENT.ordinal());
        // The user scrolls the tab's list down to the stories.
        StartTest.waitFor(() -> {
            if (storyRow(main) != null) return true;
            for (View view : PhotoTimelineTest.views(StartTest.find(main, "refresh_layout"))) if (view instanceof androidx.recyclerview.widget.RecyclerView) view.scrollBy(0, 200);
            return false;
        });
        View row = storyRow(main);
        ImageView cover = row.findViewById(main.getResources().getIdentifier("thumbnail_view", "id", main.getPackageName()));
        StartTest.waitFor(() -> cover.getDrawable() != null); // Glide loads the cover after the row shows
        StartTest.screenshot(main, "story-row");
        assertEquals(DateUtil.getAlbumDateText("20240112", "20240114"), ((android.widget.TextView) row.findViewById(main.getResources().getIdentifier("date_view", "id", main.getPackageName()))).getText().toString());
        View menu = row.findViewById(main.getResources().getIdentifier("menu_view", "id", main.getPackageName()));
        assertTrue("the story's menu button shows its image", menu.isShown() && menu.getWidth() > 0 && menu.getHeight() > 0);
        View name = storyName(main);
        assertTrue("the story's cover is a square with its image", cover.getDrawable() != null && cover.getWidth() > 48 && cover.getHeight() == cover.getWidth() && row.getHeight() < 2 * cover.getHeight());
        assertTrue("the story's name lies on its cover", name.getTop() >= cover.getTop() && name.getBottom() <= cover.getBottom());
        // A tap on the story opens it, with its photos.
        while (shadowOf(main).getNextStartedActivity() != null) ;
        row.performClick();
        StartTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        TourAlbumActivity story = Robolectric.buildActivity(TourAlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StartTest.waitFor(() -> story.isFinishing() || TourAlbumViewModel.getInstance(story).getTourAlbumItems().getValue() != null);
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(story, "story-opened");
        assertFalse("the story stays open", story.isFinishing());
        assertTrue("the story lists its days", TourAlbumViewModel.getInstance(story).getTourAlbumItems().getValue().contains("20240112"));
        toolbarOnTop(story, StartTest.find(story, "container"));
        // Each day's place row starts with its pin (which opens the day's place tags), beside the place's words.
        int pinId = story.getResources().getIdentifier("pin", "id", story.getPackageName());
        ImageView pin = (ImageView) PhotoTimelineTest.views(story.getWindow().getDecorView()).stream().filter(v -> v.getId() == pinId && v.isShown()).findFirst().orElse(null);
        assertTrue("the day's pin shows its image", pin != null && pin.getWidth() > 0 && pin.getDrawable() != null
                && PhotoTimelineTest.inRow(pin, ((View) pin.getParent()).findViewById(story.getResources().getIdentifier("title", "id", story.getPackageName()))));
        PhotoTimelineTest.showsOnce(story, STORY);
        for (int centre : collagePhotos(story, "story-opened")) assertTrue("the day's collage shows its photo, " + Integer.toHexString(centre), PhotoTimelineTest.near(centre, Color.BLACK, 16));
    }

    /** The centre pixels of the photos of the days' collages on screen, once loaded: each photo has a size and is drawn. */
    private static List<Integer> collagePhotos(android.app.Activity screen, String shot) throws Exception {
        int thumbnail = screen.getResources().getIdentifier("thumbnail", "id", screen.getPackageName());
        Supplier<List<ImageView>> photos = () -> PhotoTimelineTest.views(screen.getWindow().getDecorView()).stream()
                .filter(view -> view.getId() == thumbnail && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect()) && inCollage(view)).map(view -> (ImageView) view).collect(Collectors.toList());
        StartTest.waitFor(() -> !photos.get().isEmpty() && photos.get().stream().allMatch(photo -> photo.getDrawable() != null));
        // Glide's cross-fade starts at the first draw, which Robolectric makes only for a screenshot: the clock passes it.
        StartTest.screenshot(screen, shot);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        StartTest.screenshot(screen, shot);
        assertFalse("the collage shows photos", photos.get().isEmpty());
        List<Integer> centres = new ArrayList<>();
        for (ImageView photo : photos.get()) {
            assertTrue("a collage photo has a size, " + photo.getWidth() + "x" + photo.getHeight(), photo.getWidth() > 0 && photo.getHeight() > 0);
            Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            photo.draw(new Canvas(drawn));
            int centre = drawn.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            assertEquals("the collage photo is drawn, " + Integer.toHexString(centre), 255, Color.alpha(centre));
            centres.add(centre);
        }
        return centres;
    }

    /** Whether the view lies in a day's collage. */
    private static boolean inCollage(View view) {
        for (Object at = view.getParent(); at instanceof View; at = ((View) at).getParent()) {
            if (at instanceof CollageView) return true;
        }
        return false;
    }

    /** The screen's toolbar stands on top with its back button, and the list under it, as wide as the screen. */
    private static void toolbarOnTop(android.app.Activity screen, View list) {
        View toolbar = StartTest.find(screen, "toolbar_layout");
        assertTrue("the toolbar stands on top", toolbar.isShown() && toolbar.getTop() == 0 && toolbar.getHeight() > 0);
        assertTrue("the toolbar has its back button", PhotoTimelineTest.views(toolbar).stream().anyMatch(view -> view.isShown() && view.hasOnClickListeners()
                && view.getWidth() > 0 && PhotoTimelineTest.rect(view).left < toolbar.getWidth() / 4));
        assertTrue("the list stands under it, as wide as the screen (" + list.getWidth() + " of " + toolbar.getWidth() + ")", PhotoTimelineTest.rect(list).top >= PhotoTimelineTest.rect(toolbar).bottom && list.getWidth() == toolbar.getWidth());
    }

    /** The story row (item_moment_travels) that names the store's event story, else null. */
    private static View storyRow(MainTabActivity main) {
        View name = storyName(main);
        return name == null ? null : (View) name.getParent();
    }

    /** The shown name of the store's event story, else null. */
    private static View storyName(MainTabActivity main) {
        for (View view : PhotoTimelineTest.views(main.getWindow().getDecorView())) {
            if (view.getId() == main.getResources().getIdentifier("location_view", "id", main.getPackageName()) && view.isShown()
                    && STORY.contentEquals(((android.widget.TextView) view).getText())) return view;
        }
        return null;
    }

    /** The moment tab's list of days of earlier years. */
    private static BaseItemFetcher<?> flashbacks() {
        return ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.MOMENT_FLASH_BACK);
    }

    private static Properties index() throws java.io.IOException {
        Properties index = new Properties();
        if (INDEX.exists()) {
            try (InputStream in = new FileInputStream(INDEX)) {
                index.load(in);
            }
        }
        return index;
    }
}
