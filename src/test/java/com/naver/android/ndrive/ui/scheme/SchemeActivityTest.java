package com.naver.android.ndrive.ui.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.naver.android.ndrive.ui.InternalNavActivity;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import co.vellezo.offerwall.ui.activity.offerwalldetail.OfferwallDetailActivity;
import co.vellezo.offerwall.ui.activity.offerwalllist.OfferwallListActivity;

/**
 * Links that reach the app from outside: a VIEW intent with each scheme that the code reads finds its screen, which takes
 * it; a link to a collection opens it on the file tab.
 */
public class SchemeActivityTest extends StartTest.StandIns {
    /** A song in a folder of its own: the music list shows it, the file tab's root doesn't. */
    private static final String SONG = "h3 linked song.mp3";

    @BeforeClass
    public static void startStandIns() throws Exception {
        new File(FileTab.FILES, "0 h3 songs").mkdirs();
        Files.write(new File(FileTab.FILES, "0 h3 songs/" + SONG).toPath(), new byte[4096]);
        StartTest.startStandIns();
    }

    @Before
    public void deviceWithAWebView() {
        StartTest.deviceWithAWebView();
    }

    @Test
    public void theAppsSchemesOpenTheScreenThatTheirHostNames() {
        Context context = RuntimeEnvironment.getApplication();
        for (int scheme : new int[] {R.string.scheme, R.string.cloud_scheme, R.string.ndrive_scheme, R.string.legacy_scheme}) {
            Activity screen = open(context.getString(scheme) + "://storage", SchemeActivity.class);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(InternalNavActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("storage", next.getStringExtra("scheme_host"));
            assertEquals(StorageActivity.class.getName(), next.getStringExtra("add_next_activity"));
        }
    }

    @Test
    public void theOfferwallsDeepLinkOpensTheAdItNames() {
        Activity list = open("vellezo://offerwall/ads/12", OfferwallListActivity.class);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OfferwallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("AD_ID", 0));
    }

    @Test
    public void aMusicLinkOpensTheFileTabOnTheMusicList() throws Exception {
        StartTest.signedIn("h3-scheme");
        Activity main = through(open(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://music", SchemeActivity.class), MainTabActivity.class);
        StartTest.waitFor(() -> StartTest.shows(FileTab.decor(main), SONG));
        StartTest.screenshot(main, "h3-scheme-music");
        assertTrue("the music list shows the stored song", StartTest.shows(FileTab.decor(main), SONG));
    }

    /** The storage push's link on a device that has downloaded nothing: the storage screen says so. */
    @Test
    public void theStorageLinkOpensTheStorageWhichSaysItHasNoDownloads() throws Exception {
        StartTest.signedIn("h4-scheme-storage");
        Activity storage = through(open(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://storage", SchemeActivity.class), StorageActivity.class);
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(storage, "h4-scheme-storage");
        assertTrue("the empty storage says that nothing is downloaded", StartTest.shows(FileTab.decor(storage), storage.getString(R.string.download_empty_title))
                && StartTest.shows(FileTab.decor(storage), storage.getString(R.string.download_empty_desc)));
    }

    /** Another app's link that hands a file to upload: the upload screen lists it with the button that takes it off. */
    @Test
    public void anUploadLinkListsItsFileWithTheButtonThatTakesItOff() throws Exception {
        StartTest.signedIn("h7-scheme-upload");
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "h7 linked upload.txt");
        Files.write(file.toPath(), "a file that another app hands over".getBytes());
        String link = context.getString(R.string.scheme) + "://upfile?files=" + Uri.encode(Uri.fromFile(file) + "|" + file.length());
        Activity upload = through(open(link, SchemeActivity.class), SchemeUploadActivity.class);
        StartTest.waitFor(() -> StartTest.shows(FileTab.decor(upload), file.getName()));
        StartTest.screenshot(upload, "h7-scheme-upload");
        View name = FileTab.text(FileTab.decor(upload), file.getName()), remove = FileTab.row(name).findViewById(R.id.deleteView);
        assertTrue("the file's remove button shows its image, 48dp, beside its name", ((ImageView) remove).getDrawable() != null
                && remove.getHeight() >= 48 * context.getResources().getDisplayMetrics().density
                && PhotoTimelineTest.inRow(remove, FileTab.row(name)) && PhotoTimelineTest.rect(name).right <= PhotoTimelineTest.rect(remove).left);
        FileTab.tap(remove);
        StartTest.runMainLooperFor(500);
        assertTrue("taking off the only file asks whether to cancel the upload", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** Through the splash and the screens that each starts, each started as Android starts it, to the screen of the target class. */
    private static Activity through(Activity screen, Class<? extends Activity> target) throws Exception {
        while (!target.isInstance(screen)) {
            Intent next = FileTab.next(screen);
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return screen;
    }

    /** The VIEW intent as another app sends it, resolved as Android does, and the screen that it resolves to started with it. */
    private static Activity open(String link, Class<? extends Activity> handler) {
        Context context = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = context.getPackageManager().resolveActivity(view, 0);
        assertNotNull(link + " resolves to an activity", info);
        assertEquals(link, handler.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(handler, new Intent(view).setClassName(context, info.activityInfo.name)).setup().get();
    }
}
