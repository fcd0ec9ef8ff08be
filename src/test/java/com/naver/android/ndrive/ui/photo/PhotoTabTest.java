package com.naver.android.ndrive.ui.photo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.naver.android.ndrive.ui.MainTabActivity;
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
        View window = main.getWindow().getDecorView();
        // The user scrolls down to the older months, where the photo's day is, past the other tests' newer photos.
        StartTest.waitFor(() -> {
            if (StartTest.shows(window, "Mon")) return true;
            RecyclerView list = PhotoTimelineTest.dailyList(main);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return false;
        });
        StartTest.screenshot(main, "photo-tab-month");
        assertTrue("the Month view shows the day of week of the photo's day", StartTest.shows(window, "Mon"));
    }

    @Test
    public void theTimelinesTabsShowTheirNames() throws Exception {
        MainTabActivity main = StartTest.signedIn("photo-tabs");
        StartTest.screenshot(main, "photo-tab-timeline-tabs");
        for (String tab : new String[]{"all", "daily", "month", "year"}) {
            TextView view = (TextView) StartTest.find(main, "photo_bottom_tab_summary_" + tab);
            assertTrue("the " + tab + " tab shows its name", view.isShown() && view.getWidth() > 0 && view.getText().length() > 0);
        }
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

    private static void click(View view) throws InterruptedException {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        StartTest.runMainLooperFor(500);
    }
}
