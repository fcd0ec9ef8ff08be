package com.naver.android.ndrive.ui.viewer;

import static com.nhn.android.ndrive.ui.StartTest.find;
import static com.nhn.android.ndrive.ui.StartTest.screenshot;
import static com.nhn.android.ndrive.ui.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.fileversion.FileVersionActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A plain document tapped in the file tab opens the document viewer, whose ⋮ sheet opens the file's versions; the tap records when the file was read. */
public class DocumentViewerActivityTest extends StartTest.StandIns {
    private static final String NOTE = "Viewer note.txt";

    @BeforeClass
    public static void startStandIns() throws Exception {
        StartTest.startStandIns();
        Path note = Paths.get("target/standin-store/files", NOTE);
        Files.write(note, "A note that the viewer opens.\n".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aTextFileTappedInTheFileListOpensTheDocumentViewer() throws Exception {
        MainTabActivity main = StartTest.signedIn("document");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        find(main, "main_navigation_view").findViewById(MainTabType.FILE.ordinal()).performClick();
        View list = main.getWindow().getDecorView();
        StartTest.scrollFileTabTo(main, NOTE);
        FileTab.row(FileTab.text(list, NOTE)).findViewById(R.id.content_layout).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the tap opens a screen", next);
        assertEquals(DocumentViewerActivity.class.getName(), next.getComponent().getClassName());
        DocumentViewerActivity viewer = Robolectric.buildActivity(DocumentViewerActivity.class, next).setup().get();
        // Its toolbar is the action bar, titled with the name of the file that the stand-in describes.
        TextView title = (TextView) viewer.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_title_text);
        waitFor(() -> NOTE.contentEquals(title.getText()));
        screenshot(viewer, "document-viewer");
        assertFalse(viewer.isFinishing());
        assertEquals(NOTE, title.getText().toString());
        // The page's web view takes the screen below the toolbar (Robolectric's WebView leaves its frame to the engine
        // it lacks, so its height stays 0: the height that the layout measures it to is the one looked at).
        View webView = find(viewer, "webView");
        assertTrue("the document's web view takes most of the screen: " + webView.getMeasuredHeight(), webView.isShown() && webView.getMeasuredHeight() > viewer.getWindow().getDecorView().getHeight() * 2 / 3);

        // Its ⋮ opens the sheet of the file's menu, whose "File version" opens the versions of the file.
        ArrayList<View> more = new ArrayList<>();
        viewer.getWindow().getDecorView().findViewsWithText(more, viewer.getString(R.string.more), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("the viewer's toolbar has one ⋮", 1, more.size());
        Dialog before = ShadowDialog.getLatestDialog();
        FileTab.tap(more.get(0));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        FileTab.shot(sheet, "document-viewer-more");
        FileTab.tap(FileTab.text(sheet, viewer.getString(R.string.file_version)));
        Intent versions = FileTab.next(viewer);
        assertEquals(FileVersionActivity.class.getName(), versions.getComponent().getClassName());
        // The versions screen draws its own title bar: the window adds none above it.
        FileVersionActivity screen = Robolectric.buildActivity(FileVersionActivity.class, versions).setup().get();
        StartTest.runMainLooperFor(1_000);
        screenshot(screen, "h3-file-versions");
        assertEquals("no window title bar", null, screen.getSupportActionBar());
    }

    @Test
    public void aFileOpenedOnADeviceInPersianHasItsAccessDateRecorded() throws Exception {
        Path note = Paths.get("target/standin-store/files", NOTE);
        FileTime unread = FileTime.from(Instant.parse("2100-01-01T00:00:00Z"));
        Files.setAttribute(note, "lastAccessTime", unread);
        MainTabActivity main = StartTest.signedIn("document-persian");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        find(main, "main_navigation_view").findViewById(MainTabType.FILE.ordinal()).performClick();
        StartTest.scrollFileTabTo(main, NOTE);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("fa")); // the device's language writes the digits in its own script
        try {
            long tapped = System.currentTimeMillis();
            FileTab.row(FileTab.text(main.getWindow().getDecorView(), NOTE)).findViewById(R.id.content_layout).performClick();
            waitFor(() -> !unread.equals(accessTime(note)));
            assertTrue("the store records the file as read now: " + accessTime(note), Math.abs(accessTime(note).toMillis() - tapped) < 60_000);
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static FileTime accessTime(Path file) {
        try {
            return Files.readAttributes(file, BasicFileAttributes.class).lastAccessTime();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
