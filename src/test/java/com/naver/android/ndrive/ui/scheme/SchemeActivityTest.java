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
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageTest;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.rennedex.mybox.base.login.NaverLogin;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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

    /** A linked-share link to a folder that the store doesn't hold: the link's screen says so and closes, leaving no blank screen. */
    @Test
    public void aLinkedShareLinkToAFolderThatIsGoneClosesItsScreen() throws Exception {
        StartTest.signedIn("scheme-linked-gone");
        Activity scheme = open(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://linked?resourcekey=gone&sharekey=gone", SchemeActivity.class);
        StartTest.waitFor(scheme::isFinishing);
        assertTrue("the link's screen closes after the store's error", scheme.isFinishing());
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

    /** Back on the upload screen asks whether to cancel the upload first; the screen stays until the user says so. */
    @Test
    public void backOnTheUploadScreenAsksBeforeItCloses() throws Exception {
        StartTest.signedIn("h7-scheme-upload-back");
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "h7 upload back.txt");
        Files.write(file.toPath(), "a file that another app hands over".getBytes());
        String link = context.getString(R.string.scheme) + "://upfile?files=" + Uri.encode(Uri.fromFile(file) + "|" + file.length());
        Activity upload = through(open(link, SchemeActivity.class), SchemeUploadActivity.class);
        StartTest.waitFor(() -> StartTest.shows(FileTab.decor(upload), file.getName()));
        upload.onBackPressed();
        StartTest.runMainLooperFor(500);
        assertTrue("back asks whether to cancel the upload", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the upload screen stays while it asks", !upload.isFinishing());
    }

    /**
     * Another app asks for a photo (permissionfiletype 1): the picker opens, the user picks the photo, and done hands it back to that app; with
     * authtype 1 as its file info, with authtype 0 as its file info beside the access token that the store keeps for it.
     */
    @Test
    public void aPhotoAttachLinkHandsThePickedPhotoBack() throws Exception {
        File photo = new File(FileTab.FILES, "0 scheme attach/attach-pick.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), PhotoTimelineTest.jpeg(android.graphics.Color.GREEN));
        StartTest.signedIn("scheme-attach");
        UploadTest.onWifi(RuntimeEnvironment.getApplication()); // authtype 0's token request asks for a network first
        for (String authtype : new String[] {"1", "0"}) {
            Activity scheme = open(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://dnfile?version=1&authtype=" + authtype
                    + "&permissionfiletype=1&userid=" + Uri.encode(NaverLogin.getLoginId()), SchemeActivity.class);
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(scheme).getNextStartedActivityForResult();
            assertEquals(SchemePhotoAttachActivity.class.getName(), pick.intent.getComponent().getClassName());
            Activity attach = Robolectric.buildActivity(SchemePhotoAttachActivity.class, pick.intent).setup().get();
            java.util.function.Supplier<View> cell = () -> PhotoTimelineTest.views(FileTab.decor(attach)).stream().filter(view -> view.isShown()
                    && String.valueOf(view.getContentDescription()).endsWith(", " + photo.getName())).findFirst().orElse(null);
            StartTest.waitFor(() -> cell.get() != null);
            View picked = cell.get();
            while (picked.findViewById(FileTab.id(attach, "thumbnailLayout")) == null) picked = (View) picked.getParent();
            FileTab.tap(picked.findViewById(FileTab.id(attach, "thumbnailLayout")));
            StartTest.screenshot(attach, "scheme-attach-authtype" + authtype);
            FileTab.tap(attach.findViewById(R.id.done));
            StartTest.waitFor(attach::isFinishing);
            assertEquals("done hands the pick back (authtype " + authtype + ")", Activity.RESULT_OK, shadowOf(attach).getResultCode());
            shadowOf(scheme).receiveResult(pick.intent, shadowOf(attach).getResultCode(), shadowOf(attach).getResultIntent());
            assertEquals("the link's screen hands it to the app that asked", Activity.RESULT_OK, shadowOf(scheme).getResultCode());
            Intent answer = shadowOf(scheme).getResultIntent();
            if (authtype.equals("1")) {
                assertTrue("the answer names the photo", answer.getStringExtra("fileInfos").contains(Uri.encode(photo.getName())));
            } else {
                String data = answer.getStringExtra("com.nhn.android.ndrive.extra.result_data");
                assertTrue("the answer names the photo, its size and the store's token: " + data, data.contains("\"fileName\":\"" + photo.getName() + "\"")
                        && data.contains("\"fileSize\":" + photo.length()) && data.contains("accessToken=" + AlbumAddImageTest.index().getProperty("uploadAccessToken") + "&"));
            }
        }
    }

    /** An upload link to a file on another app's server: upload imports it into the link's folder (a new one, a new one in a folder that exists, one that exists; a file whose name has a space), and the result screen says so in a row under its folder. */
    @Test
    public void anUploadLinkImportsItsFileAndTheResultScreenSaysSo() throws Exception {
        byte[] bytes = "a file that another app keeps on its server".getBytes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // the server answers its files' paths alone
            boolean held = java.util.Arrays.asList("/imported.txt", "/imported file.txt").contains(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(held ? 200 : 404, held ? bytes.length : -1);
            if (held) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            for (String name : new String[] {"0 scheme import/From blog/imported.txt", "0 scheme import/imported.txt", "0 scheme import/imported file.txt"}) new File(FileTab.FILES, name).delete();
            new File(FileTab.FILES, "0 scheme import/From blog").delete();
            new File(FileTab.FILES, "0 scheme import").delete(); // the link's folder is made by the upload
            StartTest.signedIn("scheme-import");
            Activity result = null;
            android.widget.TextView status = null;
            // a new folder; a new folder inside that one, which now exists; a second import into that folder; a name with a space
            for (String[] link : new String[][] {{"/0 scheme import/", "imported.txt"}, {"/0 scheme import/From blog/", "imported.txt"},
                    {"/0 scheme import/From blog/", "imported.txt"}, {"/0 scheme import/", "imported file.txt"}}) {
                String destination = link[0], file = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + link[1] + "|" + bytes.length;
                File stored = new File(FileTab.FILES, destination + link[1]);
                stored.delete();
                Activity upload = through(open(RuntimeEnvironment.getApplication().getString(R.string.scheme) + "://upfile?servicetype=blog&destination="
                        + Uri.encode(destination) + "&files=" + Uri.encode(file), SchemeActivity.class), SchemeUploadActivity.class);
                StartTest.waitFor(() -> StartTest.shows(FileTab.decor(upload), stored.getName()));
                FileTab.tap(StartTest.find(upload, "folder_upload_button"));
                Activity shown = result = Robolectric.buildActivity(SchemeServerUploadResultActivity.class, FileTab.next(upload)).setup().get();
                android.widget.TextView words = status = (android.widget.TextView) StartTest.find(result, "statusText");
                StartTest.waitFor(() -> shown.getString(R.string.scheme_upload_complete).contentEquals(words.getText()));
                assertTrue("the link's file is in " + destination, stored.isFile() && java.util.Arrays.equals(bytes, Files.readAllBytes(stored.toPath())));
                assertEquals(result.getString(R.string.scheme_upload_complete), status.getText().toString());
            }
            StartTest.screenshot(result, "scheme-import-result");
            View icon = StartTest.find(result, "folderIconImage"), name = StartTest.find(result, "folderNameText"), page = ((android.view.ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
            float inset = 16 * result.getResources().getDisplayMetrics().density - 1;
            assertTrue("the folder's icon, name and the status stand in one row", ((ImageView) icon).getDrawable() != null && PhotoTimelineTest.inRow(icon, name) && PhotoTimelineTest.inRow(name, status)
                    && PhotoTimelineTest.rect(icon).right <= PhotoTimelineTest.rect(name).left && PhotoTimelineTest.rect(name).right <= PhotoTimelineTest.rect(status).left);
            assertTrue("the row is 16dp in from the page's edges", PhotoTimelineTest.rect(icon).left - PhotoTimelineTest.rect(page).left >= inset
                    && PhotoTimelineTest.rect(icon).top - PhotoTimelineTest.rect(page).top >= inset && PhotoTimelineTest.rect(page).right - PhotoTimelineTest.rect(status).right >= inset);
        } finally {
            server.stop(0);
        }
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
