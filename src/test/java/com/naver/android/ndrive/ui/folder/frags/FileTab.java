package com.naver.android.ndrive.ui.folder.frags;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.nhn.android.ndrive.ui.StartTest;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The user's taps on the file tab, for the tests of the jobs that start there (with StartTest's stand-ins and runner). */
public final class FileTab {
    public static final File FILES = new File("target/standin-store/files");

    private FileTab() {
    }

    /** Signed in, the file tab, then a tap on the folder's row, which lists the folder (its child among the rows). */
    public static MainTabActivity openFolder(String run, String folder, String child) throws Exception {
        MainTabActivity main = StartTest.signedIn(run);
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.waitFor(() -> StartTest.shows(decor(main), folder));
        View content = row(text(decor(main), folder)).findViewById(id(main, "content_layout"));
        assertTrue("a row's tap target has a size", content.getHeight() > 0);
        tap(content);
        StartTest.waitFor(() -> StartTest.shows(decor(main), child));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(main, run + "-folder");
        assertTrue("the folder's row opens it", StartTest.shows(decor(main), child));
        return main;
    }

    /** A tap on the ⋮ of the file's row: the menu sheet that it opens. */
    public static Dialog openMenu(MainTabActivity main, String file, String name) throws Exception {
        View more = row(text(decor(main), file)).findViewById(id(main, "moreMenuView"));
        assertTrue("the ⋮ has a size", more.getWidth() > 0 && more.getHeight() > 0);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(more);
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        StartTest.runMainLooperFor(500);
        shot(sheet.getWindow().getDecorView(), name);
        return sheet;
    }

    /** The activity that the screen starts next, once it has. */
    public static Intent next(Activity activity) throws InterruptedException {
        StartTest.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    public static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The shown text view with the text. */
    public static TextView text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Select mode's title and its count of picked items stand on one line in the action bar, both inside the toolbar. */
    public static void assertTitleAndCountOnTheToolbar(AppCompatActivity activity, String count) {
        View bar = activity.getSupportActionBar().getCustomView(), toolbar = toolbar(bar);
        TextView title = bar.findViewById(id(activity, "actionbar_title_text")), extra = bar.findViewById(id(activity, "actionbar_title_extra"));
        Rect inside = PhotoTimelineTest.rect(toolbar);
        assertTrue("the count shows beside the one-line title", extra.isShown() && count.contentEquals(extra.getText()) && title.getLineCount() == 1
                && PhotoTimelineTest.inRow(title, extra) && PhotoTimelineTest.rect(extra).left >= PhotoTimelineTest.rect(title).right);
        assertTrue("title and count lie inside the toolbar", inside.contains(PhotoTimelineTest.rect(title)) && inside.contains(PhotoTimelineTest.rect(extra)));
    }

    /** The sort label's icon stands beside its words, in one row: its words, which the assertion found. */
    public static View sortIconBesideItsWords(View label) {
        String app = label.getContext().getPackageName();
        View icon = label.findViewById(label.getResources().getIdentifier("arrow", "id", app)), words = label.findViewById(label.getResources().getIdentifier("title", "id", app));
        assertTrue("the sort icon stands beside its words", icon.isShown() && icon.getWidth() > 0 && words.getWidth() > 0 && PhotoTimelineTest.inRow(icon, words)
                && PhotoTimelineTest.rect(icon).right <= PhotoTimelineTest.rect(words).left);
        return words;
    }

    /** The toolbar that holds the view. */
    public static Toolbar toolbar(View view) {
        while (!(view instanceof Toolbar)) view = (View) view.getParent();
        return (Toolbar) view;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** A tap where the finger lands: on the view, or on the nearest clickable view that holds it, which must have a size. */
    public static void tap(View view) throws InterruptedException {
        View target = view;
        while (!target.isClickable()) {
            ViewParent parent = target.getParent();
            if (!(parent instanceof View)) throw new AssertionError("nothing takes a tap on " + view);
            target = (View) parent;
        }
        assertTrue("the tapped view has a size", target.getWidth() > 0 && target.getHeight() > 0);
        target.performClick();
        StartTest.runMainLooperFor(1_000);
    }

    /** A screenshot of a window that is not an activity's (a dialog's or a sheet's). */
    public static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
