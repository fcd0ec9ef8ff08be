package com.naver.android.ndrive.ui.moment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.model.moment.Flashback;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

/** The moment tab, from the start: this day in an earlier year from the store's photos, and the visit kept in the store. */
public class MomentTabTest extends StartTest.StandIns {
    private static final File INDEX = new File("target/standin-store/index.properties");

    @BeforeClass
    public static void startStandIns() throws Exception {
        Properties index = index();
        index.remove("photoCookie.CLUSTER_LAST_ACCESS");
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
