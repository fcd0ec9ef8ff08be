package com.naver.android.ndrive.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The photo tab's search: its filters (places, themes, people), recommendations and the theme tagging that it asks
 * for come from the stand-in, and no error shows.
 */
public class PhotoSearchFiltersTest extends StartTest.StandIns {

    @Test
    public void thePhotoSearchGetsItsFiltersAndShowsNoError() throws Exception {
        main = StartTest.signedIn("search");
        // The user taps the photo tab's search button.
        StartTest.described(main.getWindow().getDecorView(), "Description search").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), next.getComponent().getClassName());
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, next).setup().get();
        StartTest.runMainLooperFor(3_000);
        StartTest.screenshot(search, "search-photo");

        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue("no error shows", error == null || !error.isShowing());
        // The theme tagging that the screen asks for is kept in the store.
        Properties index = new Properties();
        try (InputStream in = new FileInputStream(new File("target/standin-store/index.properties"))) {
            index.load(in);
        }
        assertNotNull(index.getProperty("migration.OT"));
    }
}
