/*
 * Drives the clean-up screens end to end: each test writes files into the store's folder, signs
 * in, opens the menu through the bottom navigation and taps the clean-up row to reach
 * CleanupMainActivity. The first test checks the duplicate count, the second follows the
 * unnecessary-photo row to UnnecessaryPhotoActivity and checks its row and header layout, and the
 * third follows the large-files row to BigFileListActivity and checks its layout. Each next
 * activity is read from the shadow's started intents and built by hand with Robolectric. Layout is
 * compared through window positions and PhotoTimelineTest's rects.
 */
package com.naver.android.ndrive.ui.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.cleanup.unnecessary.UnnecessaryPhotoActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The clean-up screen, opened from the menu: it shows the copies of the same file that the store holds. */
public class CleanupMainActivityTest extends StartTest.NewDevice {

    @Test
    public void theCleanUpScreenCountsTheCopiesOfAFile() throws Exception {
        // The same folder is used by the large-files test, so the count is checked as at least one
        // rather than exact.
        File folder = new File("target/standin-store/files/Test clean-up");
        folder.mkdirs();
        // nanoTime gives content no earlier run wrote; both files get these same bytes so they
        // count as copies of one file.
        byte[] bytes = ("the same bytes " + System.nanoTime()).getBytes();
        Files.write(new File(folder, "one.bin").toPath(), bytes);
        Files.write(new File(folder, "two.bin").toPath(), bytes);
        main = StartTest.signedIn("cleanup");
        MenuFragment menu = openMenu();
        // The category row's container is the view that the menu listens on.
        View name = StartTest.showing(menu.getDialog().getWindow().getDecorView(), main.getString(R.string.cleanup_main_list_section));
        ((View) name.getParent()).findViewById(R.id.itemContainer).performClick();
        // Under Robolectric the click only records the intent; the activity is built from it
        // below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanupMainActivity.class.getName(), next.getComponent().getClassName());

        CleanupMainActivity cleanup = Robolectric.buildActivity(CleanupMainActivity.class, next).setup().get();
        TextView count = cleanup.findViewById(R.id.duplicate_count);
        // The count is filled in after setup, so the test waits for text before parsing it.
        StartTest.waitFor(() -> count.getText().length() > 0);
        StartTest.screenshot(cleanup, "cleanup");
        assertTrue("the two files count as a copy: " + count.getText(), Long.parseLong(count.getText().toString()) >= 1);
        assertEquals(View.VISIBLE, cleanup.findViewById(R.id.duplicate_description).getVisibility());
        View row = cleanup.findViewById(R.id.duplicate_touch_area);
        // isShown and nonzero sizes show the row was laid out and visible, not just present in the
        // tree.
        assertTrue("the copies' row shows its count", row.isShown() && row.getHeight() > 0 && count.getWidth() > 0);
    }

    /** The unnecessary photos: the stored screenshots are one kind, its row with its close beside its name. */
    @Test
    public void theUnnecessaryPhotosListTheScreenshotsWithTheirCloseBesideThem() throws Exception {
        // A screenshot-named JPEG, written by ImageIO as a 64x48 black image, is what the
        // unnecessary list is expected to show as screenshots.
        File shot = new File("target/standin-store/files/Test clean-up screenshots/Screenshot_cleanup.jpg");
        shot.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        try {
            main = StartTest.signedIn("cleanup-unnecessary");
            MenuFragment menu = openMenu();
            View name = StartTest.showing(menu.getDialog().getWindow().getDecorView(), main.getString(R.string.cleanup_main_list_section));
            ((View) name.getParent()).findViewById(R.id.itemContainer).performClick();
            CleanupMainActivity cleanup = Robolectric.buildActivity(CleanupMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            View unnecessary = cleanup.findViewById(R.id.unnecessary_touch_area);
            // Waits for the row to be enabled before tapping it.
            StartTest.waitFor(unnecessary::isEnabled);
            FileTab.tap(unnecessary);
            Activity photos = Robolectric.buildActivity(UnnecessaryPhotoActivity.class, FileTab.next(cleanup)).setup().get();
            RecyclerView list = photos.findViewById(R.id.unnecessary_list);
            StartTest.waitFor(() -> list.getChildCount() > 0);
            // Half a second more of main-looper time lets the list lay out and load its images
            // before the screenshot and measurements.
            StartTest.runMainLooperFor(500);
            StartTest.screenshot(photos, "cleanup-unnecessary");
            View row = list.getChildAt(0), close = row.findViewById(R.id.remove), title = row.findViewById(R.id.text_title);
            // 48 dp is turned into pixels by density, e.g. 96 px at density 2; the rect checks
            // mean the close and title overlap vertically and the title ends at or before the
            // close's left edge.
            assertTrue("the kind's close shows its image, 48dp, beside its name", ((ImageView) close).getDrawable() != null
                    && close.getHeight() >= 48 * photos.getResources().getDisplayMetrics().density
                    && PhotoTimelineTest.rect(close).top < PhotoTimelineTest.rect(title).bottom && PhotoTimelineTest.rect(title).top < PhotoTimelineTest.rect(close).bottom
                    && PhotoTimelineTest.rect(title).right <= PhotoTimelineTest.rect(close).left);
            // The title size view is the header's last line, so the list must start at or below
            // its bottom.
            assertTrue("the toolbar on top, the count under it, the list under that", PhotoTimelineTest.rect(StartTest.find(photos, "toolbar")).bottom
                    <= PhotoTimelineTest.rect(photos.findViewById(R.id.text_title_count)).top
                    && PhotoTimelineTest.rect(photos.findViewById(R.id.text_title_size)).bottom <= PhotoTimelineTest.rect(list).top);
        } finally {
            // Deleted in finally so the JPEG is removed even when an assertion fails.
            Files.deleteIfExists(shot.toPath());
        }
    }

    /**
     * Selects item id 100 on the bottom navigation to open the menu dialog, then runs the looper
     * for a second so the fragment is added before it is looked up by its class-name tag.
     */
    private MenuFragment openMenu() throws InterruptedException {
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(100); // the menu
        StartTest.runMainLooperFor(1_000);
        return (MenuFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
    }

    /** The large files: the toolbar on top, the filter under it, each file one row with its thumbnail, name and size side by side. */
    @Test
    public void theLargeFilesListEachFileInOneRowUnderTheToolbar() throws Exception {
        File folder = new File("target/standin-store/files/Test clean-up");
        folder.mkdirs();
        // 1 << 20 is 1,048,576 zero bytes, 1 MiB.
        Files.write(new File(folder, "large.bin").toPath(), new byte[1 << 20]);
        main = StartTest.signedIn("cleanup-large");
        MenuFragment menu = openMenu();
        View name = StartTest.showing(menu.getDialog().getWindow().getDecorView(), main.getString(R.string.cleanup_main_list_section));
        ((View) name.getParent()).findViewById(R.id.itemContainer).performClick();
        CleanupMainActivity cleanup = Robolectric.buildActivity(CleanupMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        FileTab.tap(cleanup.findViewById(R.id.cleanup_large_touch_area));
        Intent next = FileTab.next(cleanup);
        android.app.Activity large = Robolectric.buildActivity(com.naver.android.ndrive.ui.cleanup.bigfiles.BigFileListActivity.class, next).setup().get();
        // The list fills after setup, so the test waits until the file's name is shown.
        StartTest.waitFor(() -> StartTest.shows(large.getWindow().getDecorView(), "large.bin"));
        StartTest.screenshot(large, "cleanup-large-files");
        // getLocationInWindow writes x at index 0 and y at index 1 of each array.
        int[] bar = new int[2], filter = new int[2], thumbnail = new int[2], file = new int[2];
        StartTest.find(large, "toolbar_layout").getLocationInWindow(bar);
        large.findViewById(R.id.filter).getLocationInWindow(filter);
        assertTrue("the toolbar on top, the filter under it", bar[1] < filter[1]);
        View row = FileTab.row(StartTest.showing(large.getWindow().getDecorView(), "large.bin"));
        row.findViewById(R.id.thumbnail).getLocationInWindow(thumbnail);
        row.findViewById(R.id.file_name).getLocationInWindow(file);
        // Thumbnail left of the name, the name's top within the thumbnail's height, and a row
        // under 100 px together mean one row with its parts side by side.
        assertTrue("the thumbnail stands beside the name: " + row.getHeight(), thumbnail[0] < file[0] && file[1] < thumbnail[1] + row.findViewById(R.id.thumbnail).getHeight() && row.getHeight() < 100);
    }
}
