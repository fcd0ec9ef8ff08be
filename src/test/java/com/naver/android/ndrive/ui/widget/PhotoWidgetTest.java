/*
 * Checks the photo widget set to all photos from end to end. It writes three JPEGs into the store,
 * signs in, and creates a widget through Robolectric's AppWidgetManager shadow. It picks "all
 * photos" in the configure activity, lays out the widget's layout at a fixed cell size, and opens
 * the viewer through the provider's broadcast. Last, it compares the widget's image list, kept in
 * PhotoWidgetStateInfo.INSTANCE under the widget's id, with every image and video file found under
 * the store folder. The main tabs sit in the inherited main field, which StandIns signs out after
 * the test.
 */
package com.naver.android.ndrive.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** The photo widget placed on the home screen, set to all photos: it shows the stored photos, in random order. */
public class PhotoWidgetTest extends StartTest.StandIns {

    @Test
    public void theWidgetOfAllPhotosGetsTheStoredPhotos() throws Exception {
        // This folder lies under target/standin-store/files, the root that stored() walks at the
        // end, so the three files written here must show up in the widget's list.
        File folder = new File("target/standin-store/files/Widget test");
        folder.mkdirs();
        // Each file gets its own colour: for i = 0, 1, 2 the green channel is 0, 80 and 160, with
        // blue at 160 throughout.
        for (int i = 0; i < 3; i++) Files.write(new File(folder, "widget-" + i + ".jpg").toPath(), PhotoTimelineTest.jpeg(Color.rgb(0, 80 * i, 160)));
        main = StartTest.signedIn("widget");

        // The user places the widget on the home screen, which opens its settings; the user takes "all photos" and adds it.
        int widgetId = shadowOf(AppWidgetManager.getInstance(main)).createWidget(PhotoWidgetProvider.class,
                main.getResources().getIdentifier("photo_widget_layout", "layout", main.getPackageName()));
        // The configure activity gets the id of the widget just created, as a launcher passes it.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        PhotoWidgetConfigureActivity settings = Robolectric.buildActivity(PhotoWidgetConfigureActivity.class, configure).setup().get();
        // The settings: the toolbar on top, each choice a row with its word.
        int[] bar = new int[2], row = new int[2];
        StartTest.find(settings, "toolbar").getLocationInWindow(bar);
        StartTest.find(settings, "allImageLayout").getLocationInWindow(row);
        // These are window y coordinates, so a smaller value means higher on screen.
        assertTrue("the toolbar is on top", bar[1] < row[1]);
        assertTrue(StartTest.shows(StartTest.find(settings, "storyImageLayout"), "Stories"));
        StartTest.find(settings, "allImageLayout").performClick();
        StartTest.find(settings, "createWidget").performClick();
        // waitFor polls the main looper for up to 30 s, and a non-empty list means the widget's
        // state has been filled. If it never fills, waitFor returns anyway and the checks below
        // fail.
        StartTest.waitFor(() -> !PhotoWidgetStateInfo.INSTANCE.getImageList(widgetId).isEmpty());
        StartTest.screenshot(settings, "widget-settings");
        // A photo's page of the widget (the layout that the provider fills for each photo), in a 4x2 cell of 320x160dp:
        // the photo with its previous and next arrows at its sides.
        View widget = new android.widget.RemoteViews(main.getPackageName(),
                main.getResources().getIdentifier("photo_widget_layout", "layout", main.getPackageName())).apply(main, null);
        // Density turns dp into pixels: at a density of 2, the 320x160dp cell measures 640x320 px.
        float dp = main.getResources().getDisplayMetrics().density;
        // EXACTLY specs force the root to the cell's size, whatever sizes the layout asks for.
        widget.measure(View.MeasureSpec.makeMeasureSpec((int) (320 * dp), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int) (160 * dp), View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        FileTab.shot(widget, "widget-photo-page");
        ImageView previous = widget.findViewById(FileTab.id(settings, "show_previous")), next = widget.findViewById(FileTab.id(settings, "show_next"));
        // Both arrows need a drawable, a width of at least 48dp, and the same top, which puts them
        // in one row.
        assertTrue("the arrows have their images and a tap's size", previous.getDrawable() != null && next.getDrawable() != null
                && previous.getWidth() >= 48 * dp && next.getWidth() >= 48 * dp && previous.getTop() == next.getTop());
        // The widget's horizontal midpoint splits the two sides, which is 160 px for a 320 px wide
        // widget.
        assertTrue("the previous arrow at the start, the next at the end", previous.getRight() < widget.getWidth() / 2 && next.getLeft() > widget.getWidth() / 2);
        // A tap on the photo (its PendingIntent's broadcast) opens the widget's viewer: close and "open in the app" on top.
        main.sendBroadcast(new Intent(main, PhotoWidgetProvider.class).setAction(PhotoWidgetProvider.ACTION_SHOW_PHOTO_VIEWER).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Robolectric records the activities the application starts. The intent is peeked here,
        // then taken and built as the viewer.
        StartTest.waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.app.Activity viewer = Robolectric.buildActivity(com.naver.android.ndrive.ui.viewer.PhotoWidgetViewerActivity.class,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(viewer, "widget-viewer");
        ImageView close = (ImageView) StartTest.find(viewer, "close");
        android.widget.TextView landing = (android.widget.TextView) StartTest.find(viewer, "landing");
        // The close and open-in-app controls must share a row, with the close's top within 100dp
        // of the window's top and the open-in-app text at least 48dp tall.
        assertTrue("the viewer's close shows its image, its open-in-app its words, in one row on top", close.isShown() && close.getDrawable() != null && close.getWidth() > 0
                && landing.isShown() && landing.length() > 0 && landing.getHeight() >= 48 * dp && PhotoTimelineTest.inRow(close, landing) && PhotoTimelineTest.rect(close).top < 100 * dp);
        close.performClick();
        assertTrue("close closes it", viewer.isFinishing());

        List<String> shown = PhotoWidgetStateInfo.INSTANCE.getImageList(widgetId).stream().map(MyPhoto::getHref).collect(Collectors.toList());
        Set<String> stored = new HashSet<>();
        stored(new File("target/standin-store/files"), "", stored);
        // Set equality means every stored image or video appears and nothing else does, including
        // files that other tests wrote into the store.
        assertEquals(stored, new HashSet<>(shown));
        // A list and its set only differ in size when there are duplicates: three hrefs with one
        // repeated give a set of two.
        assertEquals(shown.size(), new HashSet<>(shown).size());
        assertTrue(shown.contains("/Widget test/widget-0.jpg"));
    }

    /** The hrefs of the stored images and videos. */
    private static void stored(File folder, String path, Set<String> found) {
        for (File child : folder.listFiles()) {
            // The path starts empty, so files/Widget test/widget-0.jpg gives "/Widget
            // test/widget-0.jpg", the form checked above.
            String href = path + "/" + child.getName();
            // Folders recurse with their own href as the prefix. For files, matches() needs the
            // whole name to fit the pattern, so only names ending in one of these extensions
            // count, whatever their case.
            if (child.isDirectory()) stored(child, href, found);
            else if (child.getName().matches("(?i).*\\.(jpe?g|png|gif|bmp|webp|heic|heif|mp4|mov|avi|mkv|3gp|webm)")) found.add(href);
        }
    }
}
