package com.naver.android.ndrive.ui.photo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.DatePickBottomSheetDialogFragment;
import com.naver.android.ndrive.core.databinding.PhotoViewerInfoLayoutBinding;
import com.naver.android.ndrive.core.databinding.ViewerOverlayBinding;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.ui.photo.slideshow.FlipperAdapter;
import com.naver.android.ndrive.ui.photo.slideshow.ProgressBarView;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The photo tab's timeline, from the start: the stand-in's stored photos, GIFs and videos, by the day they were taken.
 * A new device each test (a second sign-in would find the simple sign-in screen); a SystemClock.sleep that sleeps (the
 * log sender's polling otherwise moved the clock on by hours, which ended the slideshow's steps at once).
 */
@Config(shadows = UploadTest.DeviceSleep.class)
public class PhotoTimelineTest extends StartTest.NewDevice {
    private static final File STORE = new File("target/standin-store/files/Timeline test");

    @Test
    public void theDailyViewShowsEachDayOnceOlderDaysOnTheNextPages() throws Exception {
        STORE.mkdirs();
        long day = TimeUnit.DAYS.toMillis(1), now = System.currentTimeMillis();
        SimpleDateFormat header = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US);
        List<String> days = new ArrayList<>();
        // Nine days, more than the five of a page: the older days come on the next pages.
        for (int i = 1; i <= 9; i++) {
            File photo = new File(STORE, i == 8 ? "moving.gif" : i == 9 ? "timeline-clip.mp4" : "day-" + i + ".jpg");
            Files.write(photo.toPath(), i == 8 ? animatedGif() : i == 9 ? mp4(640, 360, 12) : jpeg(Color.rgb(25 * i, 120, 200)));
            photo.setLastModified(now - i * day);
            days.add(header.format(new Date(now - i * day)));
        }
        // A second photo of the first day: that day's header offers its slideshow.
        File second = new File(STORE, "day-1-second.jpg");
        Files.write(second.toPath(), jpeg(Color.GRAY));
        second.setLastModified(now - day);

        main = StartTest.signedIn("timeline");
        UploadTest.allowPhotos(main); // the new device's ask for photo access, which the user grants
        // The timeline of all photos (its first view) shows the video with its thumbnail and its length, read from the file.
        View videoCell = cell(main, "timeline-clip.mp4");
        ImageView thumbnail = videoCell.findViewById(id(main, "photo_my_thumbnail_image"));
        // Glide fades the video's frame in, or sets it without the fade (from its memory cache or the thumbnail request; the stand-in's still is #445566).
        BooleanSupplier framed = () -> {
            if (thumbnail.getDrawable() instanceof TransitionDrawable) return true;
            if (!(thumbnail.getDrawable() instanceof BitmapDrawable)) return false;
            return near(((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(2, 2), 0x445566, 8);
        };
        StartTest.waitFor(framed);
        assertTrue("the video's cell shows its frame", framed.getAsBoolean());
        assertEquals("00:12", ((TextView) videoCell.findViewById(id(main, "running_time_text"))).getText().toString());
        StartTest.screenshot(main, "timeline-video");

        StartTest.find(main, "photo_bottom_tab_summary_daily").performClick();
        StartTest.runMainLooperFor(3_000);
        RecyclerView list = dailyList(main);
        // The user scrolls down to the end, which asks for the older days, until no older day comes.
        for (int count = 0; count != list.getAdapter().getItemCount(); ) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            StartTest.runMainLooperFor(500);
            for (int wait = 0; wait < 50 && list.getAdapter().getItemCount() == count; wait++) StartTest.runMainLooperFor(100);
        }
        List<String> shown = new ArrayList<>();
        boolean gifMarked = false;
        String videoLength = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StartTest.runMainLooperFor(300);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView date = holder == null ? null : holder.itemView.findViewById(main.getResources().getIdentifier("headerDateView", "id", main.getPackageName()));
            // A row that continues a day hides its header, which keeps the text of the holder's last day.
            if (date == null || !date.isShown() || !days.contains(date.getText().toString())) continue;
            shown.add(date.getText().toString());
            View slideshow = holder.itemView.findViewById(id(main, "header_slideshow"));
            if (shown.size() == 1) {
                assertTrue("the day's slideshow button shows its image", slideshow.isShown() && slideshow.getWidth() > 0 && slideshow.getHeight() > 0);
                View arrow = holder.itemView.findViewById(id(main, "header_arrow"));
                assertTrue("the header's arrow shows its image", arrow.isShown() && arrow.getWidth() > 0 && ((ImageView) arrow).getDrawable() != null);
                assertTrue("date, slideshow and arrow stand in one row", inRow(date, slideshow) && inRow(date, arrow));
                // The photo fills its square cell (which has its size before the photo comes): no blank band around it.
                ImageView photo = holder.itemView.findViewById(id(main, "thumbnail"));
                StartTest.waitFor(() -> photo.getDrawable() != null && photo.getHeight() > 0);
                View cell = (View) photo.getParent();
                assertTrue("the photo fills its square cell, with no band (" + photo.getWidth() + "x" + photo.getHeight() + ")",
                        cell.getWidth() == photo.getWidth() && cell.getHeight() == photo.getHeight() && photo.getHeight() == photo.getWidth());
            }
            // The GIF's day marks it as a GIF (by its media type), the video's gives its length.
            if (shown.size() == 8) gifMarked = holder.itemView.findViewById(id(main, "gif_type_view")).isShown();
            if (shown.size() == 9) videoLength = ((TextView) holder.itemView.findViewById(id(main, "running_time_text"))).getText().toString();
        }
        StartTest.screenshot(main, "timeline-daily");
        assertEquals(days, shown);
        assertTrue(gifMarked);
        assertEquals("00:12", videoLength);
    }

    /** A day's slideshow (the daily view's header button) shows the photo on the whole page and moves on to the next. */
    @Test
    public void aDaysSlideshowFillsThePageAndMovesToTheNextPhoto() throws Exception {
        STORE.mkdirs();
        for (int i = 1; i <= 2; i++) {
            File photo = new File(STORE, "slide-" + i + ".jpg");
            Files.write(photo.toPath(), jpeg(Color.rgb(200, 60 * i, 40)));
            photo.setLastModified(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(i));
        }
        main = StartTest.signedIn("slideshow");
        UploadTest.drainStarted(main); // what the main tabs opened before
        StartTest.find(main, "photo_bottom_tab_summary_daily").performClick();
        StartTest.runMainLooperFor(3_000);
        StartTest.waitFor(() -> dailyList(main).findViewHolderForAdapterPosition(0) != null);
        // Today's photos come first: the first row's header offers today's slideshow.
        FileTab.tap(dailyList(main).findViewHolderForAdapterPosition(0).itemView.findViewById(id(main, "header_slideshow")));
        // The slideshow's frames come as its clock moves on, not at each idle of the looper (its steps follow one another without end).
        ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<SlideshowActivity> opened = Robolectric.buildActivity(SlideshowActivity.class, FileTab.next(main));
        try {
            SlideshowActivity slideshow = opened.setup().get();
            play(1_000);
            // A first slideshow may wait under the hide-photo tip on a dimmed page: the user taps it away.
            View dimmed = StartTest.find(slideshow, "dimmed");
            if (dimmed.isShown()) {
                FileTab.tap(dimmed);
                play(500);
            }
            StartTest.screenshot(slideshow, "slideshow");
            View page = FileTab.decor(slideshow);
            AdapterViewFlipper flipper = (AdapterViewFlipper) StartTest.find(slideshow, "adapter_view_flipper");
            ProgressBarView bar = (ProgressBarView) StartTest.find(slideshow, "progressBar");
            assertTrue("the photo fills the page", flipper.getWidth() == page.getWidth() && flipper.getHeight() > page.getHeight() / 2);
            assertTrue("the bar has a step a photo", bar.getNumOfProgressSteps() >= 2 && bar.getWidth() > 0 && bar.getHeight() > 0);
            assertTrue("the bar runs", bar.isRunning());
            assertEquals(0, bar.getCurrentProgress());
            View music = StartTest.find(slideshow, "music");
            assertTrue("the music controls stand below the step bar", music.isShown() && !Rect.intersects(rect(music), rect(bar)) && rect(music).top >= rect(bar).bottom);

            // A step's time passes: the bar and the flipper are at the second photo.
            play(bar.getSingleDisplayedTime() * 1_000L);
            StartTest.screenshot(slideshow, "slideshow-next");
            assertEquals("the bar moved to the next photo", 1, bar.getCurrentProgress());
            assertEquals(1, flipper.getDisplayedChild());
        } finally {
            // The user leaves the slideshow: its steps, which follow one another without end, stop with its window.
            // Left running, each idle of the looper at the sign-out ran their frames while the log sender's sleeps moved the clock on.
            opened.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A slideshow started from the viewer (its info sheet's slideshow button) on the third photo shows that photo, its bar at that step. */
    @Test
    public void aSlideshowFromTheViewerShowsTheViewersPhoto() throws Exception {
        STORE.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File photo = new File(STORE, "from-viewer-" + i + ".jpg");
            Files.write(photo.toPath(), jpeg(Color.rgb(40, 60 * i, 200)));
            photo.setLastModified(System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(i));
        }
        main = StartTest.signedIn("slideshow-viewer");
        UploadTest.drainStarted(main);
        FileTab.tap(cell(main, "from-viewer-3.jpg").findViewById(id(main, "thumbnailLayout")));
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, FileTab.next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        FileTab.tap(viewer.getBinding().overlay.option);
        // The info sheet's file versions: the current version's row has its words, over its date.
        TextView current = viewer.getBinding().bottomSheet.currentFileVersionTitle;
        StartTest.screenshot(viewer, "viewer-info");
        assertTrue("the current version's row has its words", current.isShown() && current.length() > 0
                && rect(current).bottom <= rect(viewer.getBinding().bottomSheet.currentFileVersionDate).top);
        FileTab.tap(viewer.getBinding().bottomSheet.slideshow);
        ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<SlideshowActivity> opened = Robolectric.buildActivity(SlideshowActivity.class, FileTab.next(viewer));
        try {
            SlideshowActivity slideshow = opened.setup().get();
            play(1_000);
            View dimmed = StartTest.find(slideshow, "dimmed");
            if (dimmed.isShown()) {
                FileTab.tap(dimmed);
                play(500);
            }
            StartTest.screenshot(slideshow, "slideshow-from-viewer");
            AdapterViewFlipper flipper = (AdapterViewFlipper) StartTest.find(slideshow, "adapter_view_flipper");
            ProgressBarView bar = (ProgressBarView) StartTest.find(slideshow, "progressBar");
            assertTrue("the bar is past the two newer photos: " + bar.getCurrentProgress(), bar.getCurrentProgress() >= 2);
            assertEquals("the flipper shows the bar's step", bar.getCurrentProgress(), flipper.getDisplayedChild());
            Object shown = ((FlipperAdapter) flipper.getAdapter()).getItem(flipper.getDisplayedChild()).getItem();
            assertEquals("from-viewer-3.jpg", ModelConverter.toPropStat(shown).getName());
        } finally {
            // The user leaves the slideshow: its steps, which follow one another without end, stop with its window.
            // Left running, each idle of the looper at the sign-out ran their frames while the log sender's sleeps moved the clock on.
            opened.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /** A slideshow started from the viewer on the third photo, its window made again from its saved state (the phone turned), goes on at that photo. */
    @Test
    public void aSlideshowFromTheViewerTurnedWithThePhoneStaysAtItsPhoto() throws Exception {
        STORE.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File photo = new File(STORE, "turned-" + i + ".jpg");
            Files.write(photo.toPath(), jpeg(Color.rgb(40, 200, 60 * i)));
            photo.setLastModified(System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(i));
        }
        main = StartTest.signedIn("slideshow-turned");
        UploadTest.drainStarted(main);
        FileTab.tap(cell(main, "turned-3.jpg").findViewById(id(main, "thumbnailLayout")));
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, FileTab.next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        FileTab.tap(viewer.getBinding().overlay.option);
        FileTab.tap(viewer.getBinding().bottomSheet.slideshow);
        ShadowChoreographer.setPaused(true);
        android.content.Intent started = FileTab.next(viewer);
        org.robolectric.android.controller.ActivityController<SlideshowActivity> opened = Robolectric.buildActivity(SlideshowActivity.class, started);
        try {
            SlideshowActivity slideshow = opened.setup().get();
            play(1_000);
            View dimmed = StartTest.find(slideshow, "dimmed");
            if (dimmed.isShown()) {
                FileTab.tap(dimmed);
                play(500);
            }
            int step = ((ProgressBarView) StartTest.find(slideshow, "progressBar")).getCurrentProgress();
            assertTrue("the bar is past the two newer photos: " + step, step >= 2);
            // The user turns the phone: the window goes, and a new one is made from its saved state.
            android.os.Bundle saved = new android.os.Bundle();
            opened.pause().stop().saveInstanceState(saved).destroy();
            opened = Robolectric.buildActivity(SlideshowActivity.class, started);
            slideshow = opened.setup(saved).get();
            play(500);
            StartTest.screenshot(slideshow, "slideshow-turned");
            AdapterViewFlipper flipper = (AdapterViewFlipper) StartTest.find(slideshow, "adapter_view_flipper");
            ProgressBarView bar = (ProgressBarView) StartTest.find(slideshow, "progressBar");
            assertEquals("the bar stays at its step", step, bar.getCurrentProgress());
            Object shown = ((FlipperAdapter) flipper.getAdapter()).getItem(flipper.getDisplayedChild()).getItem();
            assertEquals("turned-3.jpg", ModelConverter.toPropStat(shown).getName());
        } finally {
            opened.pause().stop().destroy();
            ShadowChoreographer.setPaused(false);
        }
    }

    /** The viewer's date sheet (the info sheet's date), its window made again from its saved state (the phone turned), shows again. */
    @Test
    public void theViewersDateSheetTurnedWithThePhoneShowsAgain() throws Exception {
        STORE.mkdirs();
        File photo = new File(STORE, "date-sheet.jpg");
        Files.write(photo.toPath(), jpeg(Color.rgb(90, 160, 30)));
        main = StartTest.signedIn("date-sheet");
        UploadTest.drainStarted(main);
        FileTab.tap(cell(main, photo.getName()).findViewById(id(main, "thumbnailLayout")));
        android.content.Intent started = FileTab.next(main);
        org.robolectric.android.controller.ActivityController<PhotoViewerActivity> opened = Robolectric.buildActivity(PhotoViewerActivity.class, started);
        PhotoViewerActivity viewer = opened.setup().get();
        StartTest.runMainLooperFor(2_000);
        FileTab.tap(viewer.getBinding().overlay.option);
        PhotoViewerInfoLayoutBinding sheet = viewer.getBinding().bottomSheet;
        FileTab.tap(sheet.datetimeEdit.isShown() ? sheet.datetimeEdit : sheet.datetime);
        String tag = DatePickBottomSheetDialogFragment.class.getName();
        assertNotNull("the date sheet opens", viewer.getSupportFragmentManager().findFragmentByTag(tag));
        // The user turns the phone: the window goes, and a new one is made from its saved state.
        android.os.Bundle saved = new android.os.Bundle();
        opened.pause().stop().saveInstanceState(saved).destroy();
        opened = Robolectric.buildActivity(PhotoViewerActivity.class, started);
        try {
            viewer = opened.setup(saved).get();
            StartTest.runMainLooperFor(1_000);
            StartTest.screenshot(viewer, "viewer-date-sheet-turned");
            assertNotNull("the date sheet shows again", viewer.getSupportFragmentManager().findFragmentByTag(tag));
        } finally {
            opened.pause().stop().destroy();
        }
    }

    /**
     * The viewer's Delete, confirmed, takes the photo to the store's trash and out of the viewer, which then shows the
     * next photo: the title and the picture that the user saw there before.
     */
    @Test
    public void theViewersDeleteTakesThePhotoToTheTrashAndShowsTheNextPhoto() throws Exception {
        STORE.mkdirs();
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(STORE, "viewer-delete-" + i + ".jpg");
            Files.write(photos[i].toPath(), jpeg(new int[]{Color.RED, Color.GREEN, Color.BLUE}[i]));
            photos[i].setLastModified(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(i + 1));
        }
        main = StartTest.signedIn("viewer-delete");
        UploadTest.drainStarted(main);
        FileTab.tap(cell(main, photos[1].getName()).findViewById(id(main, "thumbnailLayout")));
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, FileTab.next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        ViewPager2 pager = viewer.getBinding().photoViewerPager;
        ViewerOverlayBinding overlay = viewer.getBinding().overlay;
        // The user swipes to the next (older) photo and back.
        int at = pager.getCurrentItem();
        pager.setCurrentItem(at + 1, false);
        StartTest.runMainLooperFor(2_000);
        String next = overlay.title.getText() + " " + overlay.subtitle.getText();
        int nextPicture = middle(pager);
        pager.setCurrentItem(at, false);
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(viewer, "viewer-delete-photo");
        assertTrue("the viewer shows the photo tapped", near(middle(pager), Color.GREEN, 24));

        File trash = new File(STORE.getParentFile().getParentFile(), "trash");
        long inTrash = trash.exists() ? Arrays.stream(trash.listFiles()).filter(slot -> new File(slot, photos[1].getName()).exists()).count() : 0;
        FileTab.tap(overlay.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.waitFor(() -> !photos[1].exists());
        assertFalse("the photo leaves the store", photos[1].exists());
        assertEquals("for its trash", inTrash + 1, Arrays.stream(trash.listFiles()).filter(slot -> new File(slot, photos[1].getName()).exists()).count());
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(viewer, "viewer-delete-next");
        assertEquals("the viewer shows the next photo's title", next, overlay.title.getText() + " " + overlay.subtitle.getText());
        assertTrue("over the next photo's picture", near(middle(pager), nextPicture, 24));
    }

    /** The colour at the middle of what the view shows. */
    private static int middle(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The main looper's clock moves on by the time, as the device's does, in frames; the app's background work answers meanwhile. */
    private static void play(long millis) throws InterruptedException {
        for (long at = 0; at < millis; at += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static int id(MainTabActivity main, String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /** The cell of the named photo in the timeline of all photos, scrolled to. */
    public static View cell(MainTabActivity main, String name) throws InterruptedException {
        RecyclerView list = null;
        for (View view : views(main.getWindow().getDecorView())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getId() == id(main, "zoomRecyclerView") && at[0] == 0) list = (RecyclerView) view;
        }
        return cell(main, list, name);
    }

    /** The cell of the named photo in a photo list, scrolled to as the user does. */
    public static View cell(MainTabActivity main, RecyclerView list, String name) throws InterruptedException {
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StartTest.runMainLooperFor(300);
            // At the end of the loaded pages the list asks for the next: the other tests' newer photos may come first.
            for (int wait = 0, count = list.getAdapter().getItemCount(); i == count - 1 && wait < 30 && list.getAdapter().getItemCount() == count; wait++) StartTest.runMainLooperFor(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View image = holder == null ? null : holder.itemView.findViewById(id(main, "photo_my_thumbnail_image"));
            if (image != null && name.contentEquals(image.getContentDescription())) return holder.itemView;
        }
        throw new AssertionError("the timeline shows no " + name);
    }

    /** The daily view's list (the Month view's too): the collage list of the timeline's pages that is on screen. */
    public static RecyclerView dailyList(MainTabActivity main) {
        for (View view : views(main.getWindow().getDecorView())) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getClass().getSimpleName().equals("CollageRecyclerView") && at[0] == 0) return (RecyclerView) view;
        }
        throw new AssertionError("no daily list on screen");
    }

    /** Whether the two views stand in one row (each one's middle within the other's height). */
    public static boolean inRow(View a, View b) {
        Rect ra = rect(a), rb = rect(b);
        return ra.centerY() >= rb.top && ra.centerY() <= rb.bottom && rb.centerY() >= ra.top && rb.centerY() <= ra.bottom;
    }

    /** The view's bounds in its window. */
    public static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The colour at the middle of the drawable, drawn at the view's size in the view's state. */
    public static int centre(android.graphics.drawable.Drawable drawable, View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        drawable.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** The view and all that it holds. */
    public static List<View> views(View view) {
        List<View> found = new ArrayList<>();
        found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** Over the open header of an album, story or flashback the name shows once: the header's; the toolbar's title is clear until the header scrolls away. */
    public static void showsOnce(android.app.Activity screen, String name) {
        assertEquals(name + " shows once", 1, views(screen.getWindow().getDecorView()).stream().filter(v -> v instanceof android.widget.TextView && v.isShown()
                && name.contentEquals(((android.widget.TextView) v).getText()) && Color.alpha(((android.widget.TextView) v).getCurrentTextColor()) > 0).count());
    }

    public static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A 1×1 GIF of two frames. */
    public static byte[] animatedGif() {
        String head = "47494638396101000100800000000000ffffff";
        String frame = "21f90400320000002c00000000010001000002024401" + "00";
        String hex = head + frame + frame + "3b";
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    /** An MP4's boxes that give its frame size and length (ftyp, moov with mvhd and a track's tkhd), no frames. */
    public static byte[] mp4(int width, int height, int seconds) {
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 8 + 108 + 8 + 92);
        mp4.putInt(16).put("ftyp".getBytes()).put("isom".getBytes()).putInt(0);
        mp4.putInt(8 + 108 + 8 + 92).put("moov".getBytes());
        mp4.putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        mp4.position(mp4.position() + 108 - 28);
        mp4.putInt(8 + 92).put("trak".getBytes());
        mp4.putInt(92).put("tkhd".getBytes());
        mp4.position(mp4.position() + 92 - 16);
        mp4.putInt(width << 16).putInt(height << 16);
        return mp4.array();
    }

    /** Whether the pixel's red, green and blue each lie within less than the given distance of the colour's. */
    public static boolean near(int pixel, int colour, int within) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < within && Math.abs(Color.green(pixel) - Color.green(colour)) < within
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < within;
    }
}
