package com.naver.android.ndrive.ui.transfer;

import static com.naver.android.ndrive.ui.transfer.UploadTest.CANCELED;
import static com.naver.android.ndrive.ui.transfer.UploadTest.COMPLETE;
import static com.naver.android.ndrive.ui.transfer.UploadTest.FAILED;
import static com.naver.android.ndrive.ui.transfer.UploadTest.click;
import static com.naver.android.ndrive.ui.transfer.UploadTest.clickable;
import static com.naver.android.ndrive.ui.transfer.UploadTest.node;
import static com.naver.android.ndrive.ui.transfer.UploadTest.pick;
import static com.naver.android.ndrive.ui.transfer.UploadTest.row;
import static com.naver.android.ndrive.ui.transfer.UploadTest.rowIcon;
import static com.naver.android.ndrive.ui.transfer.UploadTest.rowWith;
import static com.naver.android.ndrive.ui.transfer.UploadTest.texts;
import static com.naver.android.ndrive.ui.transfer.UploadTest.waitForBytes;
import static com.naver.android.ndrive.ui.transfer.UploadTest.waitForCompose;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Uploads beside UploadTest's: two documents from the photo tab's upload sheet ("Upload file") into the store's root,
 * photos into a folder from the file tab, the same photos again where the folder holds their names (the app's answer to
 * a duplicate), and the transfer list's row cancel and retry (overwrite, and rename onto another taken name), its "Upload
 * again" (which asks, and renames) and its "Transfer cancel" on those rows.
 */
@Config(shadows = {UploadTest.DeviceProcess.class, UploadTest.DeviceSleep.class})
public class TransferListTest extends StartTest.NewDevice {
    private static final File STORE = new File("target/standin-store/files");
    private static final String FOLDER = "Transfer list test folder";

    @Before
    public void followTheWindows() {
        UploadTest.followComposeRoots();
    }

    @Test
    public void documentsAndFolderUploadsLandAndTheListRetriesAndCancelsWhatADuplicateFailed() throws Exception {
        String[] names = {"TRANSFER_LIST_1.jpg", "TRANSFER_LIST_2.jpg", "transfer-list-report.pdf", "transfer-list-notes.txt"};
        for (String name : names) Files.deleteIfExists(new File(STORE, name).toPath());
        UploadTest.deleteTree(new File(STORE, FOLDER));
        new File(STORE, FOLDER).mkdirs();
        Files.write(new File(STORE, FOLDER + "/marker.txt").toPath(), "marker".getBytes(StandardCharsets.UTF_8));

        MainTabActivity main = this.main = StartTest.signedIn("transfer-list");
        UploadTest.drainStarted(main);
        UploadTest.MediaStoreProvider media = Robolectric.setupContentProvider(UploadTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        UploadTest.onWifi(RuntimeEnvironment.getApplication());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        Uri photo1 = media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, UploadTest.jpeg(new File(camera, names[0]), 0xff3399cc));
        Uri photo2 = media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, UploadTest.jpeg(new File(camera, names[1]), 0xffcc9933));
        Uri report = media.add(MediaStore.Files.getContentUri("external"),
                UploadTest.write(new File(documents, names[2]), "%PDF-1.4\n% a transfer list test's report\n%%EOF\n"));
        Uri notes = media.add(MediaStore.Files.getContentUri("external"), UploadTest.write(new File(documents, names[3]), "notes of the transfer list test\n"));

        // The photo tab (the first): its upload sheet's "Upload file" takes the two documents to the store's root.
        pick(main, R.id.item_file, report, notes);
        waitForBytes(new File(STORE, names[2]), new File(documents, names[2]));
        waitForBytes(new File(STORE, names[3]), new File(documents, names[3]));

        // The file tab: the user scrolls down to the folder and opens it; its upload sheet takes the photos there.
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.waitFor(() -> {
            if (StartTest.shows(FileTab.decor(main), FOLDER)) return true;
            View folders = StartTest.find(main, "folder_fragment_container");
            View list = folders == null ? null : folders.findViewById(FileTab.id(main, "recyclerView"));
            if (list != null) list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
        FileTab.tap(FileTab.row(FileTab.text(FileTab.decor(main), FOLDER)).findViewById(FileTab.id(main, "content_layout")));
        StartTest.waitFor(() -> StartTest.shows(FileTab.decor(main), "marker.txt"));
        StartTest.screenshot(main, "transfer-list-1-folder");
        pick(main, R.id.item_photo, photo1, photo2);
        for (int i = 0; i < 2; i++) waitForBytes(new File(STORE, FOLDER + "/" + names[i]), new File(camera, names[i]));
        StartTest.waitFor(() -> row(names[1], FOLDER)[0] == COMPLETE);

        // The same photos again, where the folder holds their names (the first with other bytes now): both fail as
        // names that the folder holds, and the transfer list shows them.
        File stored1 = new File(STORE, FOLDER + "/" + names[0]);
        Files.write(stored1.toPath(), "other bytes".getBytes(StandardCharsets.UTF_8));
        pick(main, R.id.item_photo, photo1, photo2);
        StartTest.waitFor(() -> row(names[0], FOLDER)[0] == FAILED && row(names[1], FOLDER)[0] == FAILED);
        assertEquals("the store's answer to a name that the folder holds" + UploadTest.transfers(), 1009, row(names[0], FOLDER)[2]);
        Activity list = UploadTest.openTransferList(main);
        waitForCompose(() -> node(n -> texts(n).contains(names[0])) != null);
        StartTest.screenshot(list, "transfer-list-2-failed");
        assertNull("no window bar over the screen's own", ((AppCompatActivity) list).getSupportActionBar());

        // The row's cancel takes the second off the list; the row's retry asks, as the app does for a name that the
        // folder holds, whether to overwrite: overwriting puts the device's bytes in.
        String cancel = list.getString(R.string.transfer_cancel), retry = list.getString(R.string.description_transfer_retry);
        // A photo row's thumbnail comes to show the photo (its middle, once the fade from the file icon ends), with nothing
        // drawn over it; the folder's header row has no dark block beside its name.
        View window = list.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        float dp = list.getResources().getDisplayMetrics().density;
        androidx.compose.ui.geometry.Rect photoRow = rowWith(names[0], retry).getBoundsInWindow(), header = node(n -> texts(n).contains(FOLDER)).getBoundsInWindow();
        waitForCompose(() -> {
            window.draw(new Canvas(shot));
            return PhotoTimelineTest.near(shot.getPixel((int) (photoRow.getLeft() + 25 * dp), (int) ((photoRow.getTop() + photoRow.getBottom()) / 2)), 0xff3399cc, 16);
        });
        for (int x = (int) header.getLeft(); x < header.getRight(); x++) {
            for (int y = (int) header.getTop(), run = 0; y < header.getBottom(); y++) {
                int pixel = shot.getPixel(x, y);
                run = Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) < 240 ? run + 1 : 0;
                assertTrue("no dark block beside the folder's name, at " + x + "," + y, run < 24 * dp);
            }
        }
        click(rowIcon(names[1], cancel));
        StartTest.waitFor(() -> row(names[1], FOLDER)[1] == 1);
        assertEquals("the row's cancel marks it deleted" + UploadTest.transfers(), 1, row(names[1], FOLDER)[1]);
        waitForCompose(() -> rowWith(names[1], cancel) == null);
        click(rowIcon(names[0], retry));
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        FileTab.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "transfer-list-3-overwrite");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForBytes(stored1, new File(camera, names[0]));
        waitForCompose(() -> row(names[0], FOLDER)[0] == COMPLETE);

        // The second fails once more; the row's retry renames it to the first's name, which the folder holds too: the
        // upload fails again on that name, with the first's date from the store, and the first keeps its bytes.
        long date = 1_600_000_000_000L;
        stored1.setLastModified(date);
        pick(main, R.id.item_photo, photo2);
        StartTest.waitFor(() -> row(names[1], FOLDER)[0] == FAILED && row(names[1], FOLDER)[1] == 0);
        StartTest.screenshot(list, "transfer-list-4-failed-again");
        waitForCompose(() -> rowWith(names[1], retry) != null);
        click(rowIcon(names[1], retry));
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.input)).setText("TRANSFER_LIST_1");
        rename.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartTest.waitFor(() -> row(names[0], FOLDER)[0] == FAILED && DateTimeUtils.parseDriveString(takenDate(names[0])).getTime() == date);
        assertEquals("the renamed upload fails on the name that the folder holds" + UploadTest.transfers(), FAILED, row(names[0], FOLDER)[0]);
        assertEquals("the stored file's date, as the store answers it", date, DateTimeUtils.parseDriveString(takenDate(names[0])).getTime());
        waitForBytes(stored1, new File(camera, names[0]));

        // The list's "Upload again" asks about that name, with the stored file's date and size; "rename" stores the
        // upload under a new name beside the first, which keeps its bytes.
        String again = list.getString(R.string.action_upload_again), title = list.getString(R.string.dialog_title_duplicate_file_overwrite_confirm);
        waitForCompose(() -> node(n -> texts(n).contains(again) && clickable(n)) != null);
        click(node(n -> texts(n).contains(again) && clickable(n)));
        waitForCompose(() -> node(n -> texts(n).contains(title)) != null);
        String stored = DateTimeUtilsKt.toDateTimeString(date);
        assertNotNull("the question shows the stored file's date", node(n -> texts(n).stream().anyMatch(t -> t.startsWith(stored))));
        StartTest.screenshot(list, "transfer-list-5-upload-again-asks");
        String renameButton = list.getString(R.string.dialog_button_single_overwrite_confirm_neutral);
        click(node(n -> texts(n).contains(renameButton) && clickable(n)));
        File folder = new File(STORE, FOLDER);
        StartTest.waitFor(() -> folder.list((dir, name) -> name.matches("TRANSFER_LIST_1_\\d{6}\\.jpg")).length == 1);
        File renamed = folder.listFiles((dir, name) -> name.matches("TRANSFER_LIST_1_\\d{6}\\.jpg"))[0];
        waitForBytes(renamed, new File(camera, names[1]));
        waitForBytes(stored1, new File(camera, names[0]));

        // The second again fails; the list's "Transfer cancel" with its confirmation cancels what is left: the row is
        // marked canceled and deleted, and the list shows none of it.
        pick(main, R.id.item_photo, photo2);
        StartTest.waitFor(() -> row(names[1], FOLDER)[0] == FAILED && row(names[1], FOLDER)[1] == 0);
        String yes = list.getString(R.string.dialog_button_yes);
        waitForCompose(() -> node(n -> texts(n).contains(cancel) && clickable(n)) != null);
        click(node(n -> texts(n).contains(cancel) && clickable(n)));
        waitForCompose(() -> node(n -> texts(n).contains(yes) && clickable(n)) != null);
        click(node(n -> texts(n).contains(yes) && clickable(n)));
        StartTest.waitFor(() -> row(names[1], FOLDER)[1] == 1 && row(names[1], FOLDER)[0] == CANCELED);
        assertEquals("the list's cancel marks the row canceled" + UploadTest.transfers(), CANCELED, row(names[1], FOLDER)[0]);
        assertEquals("the list's cancel marks the row deleted", 1, row(names[1], FOLDER)[1]);
        waitForCompose(() -> rowWith(names[1], cancel) == null && rowWith(names[1], retry) == null);
        StartTest.screenshot(list, "transfer-list-6-canceled");
        assertArrayEquals("the canceled upload left the stored file as it was",
                Files.readAllBytes(new File(camera, names[1]).toPath()), Files.readAllBytes(new File(STORE, FOLDER + "/" + names[1]).toPath()));
    }

    /**
     * A document without an extension whose name the store's root holds: the list's "Upload again" asks, and "rename"
     * stores the upload under the name with the time added, with no dot at its end.
     */
    @Test
    public void aNameWithoutAnExtensionRenamedByUploadAgainGetsNoDot() throws Exception {
        String name = "transfer-list-readme";
        File taken = new File(STORE, name);
        Files.write(taken.toPath(), "the store's own".getBytes(StandardCharsets.UTF_8));
        File[] old = STORE.listFiles((dir, n) -> n.startsWith(name + "_"));
        if (old != null) for (File file : old) Files.delete(file.toPath());

        MainTabActivity main = this.main = StartTest.signedIn("transfer-list-no-extension");
        UploadTest.drainStarted(main);
        UploadTest.MediaStoreProvider media = Robolectric.setupContentProvider(UploadTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        UploadTest.onWifi(RuntimeEnvironment.getApplication());
        File readme = UploadTest.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), name), "a readme\n");
        pick(main, R.id.item_file, media.add(MediaStore.Files.getContentUri("external"), readme));
        StartTest.waitFor(() -> rootRow(name)[0] == FAILED);
        assertEquals("the store's answer to a name that the root holds" + UploadTest.transfers(), 1009, rootRow(name)[1]);

        Activity list = UploadTest.openTransferList(main);
        String again = list.getString(R.string.action_upload_again), title = list.getString(R.string.dialog_title_duplicate_file_overwrite_confirm);
        waitForCompose(() -> node(n -> texts(n).contains(again) && clickable(n)) != null);
        click(node(n -> texts(n).contains(again) && clickable(n)));
        waitForCompose(() -> node(n -> texts(n).contains(title)) != null);
        String renameButton = list.getString(R.string.dialog_button_single_overwrite_confirm_neutral);
        click(node(n -> texts(n).contains(renameButton) && clickable(n)));
        StartTest.waitFor(() -> STORE.list((dir, n) -> n.startsWith(name + "_")).length == 1);
        StartTest.screenshot(list, "transfer-list-no-extension-renamed");
        String[] renamed = STORE.list((dir, n) -> n.startsWith(name + "_"));
        assertEquals("one upload under a new name", 1, renamed.length);
        assertTrue("the new name is the old with the time added, no dot at its end: " + renamed[0], renamed[0].matches(name + "_\\d{6}"));
        waitForBytes(new File(STORE, renamed[0]), readme);
        assertArrayEquals("the store's own file keeps its bytes", "the store's own".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(taken.toPath()));
    }

    /** The newest row of the device file's upload into the store's root: status, error code (-1 each without one). */
    private static int[] rootRow(String name) {
        try (Cursor cursor = UploadTest.transferTable().query("SELECT status, error_code FROM file_transfer WHERE filename = ? AND full_path = ?"
                + " ORDER BY _id DESC LIMIT 1", new Object[]{name, "/" + name})) {
            return cursor.moveToFirst() ? new int[]{cursor.getInt(0), cursor.getInt(1)} : new int[]{-1, -1};
        }
    }

    /** The stored file's date that the newest row of the upload took from the store's answer to a taken name. */
    private static String takenDate(String name) {
        try (Cursor cursor = UploadTest.transferTable().query("SELECT error_duplicated_last_modified FROM file_transfer WHERE filename = ?"
                + " AND full_path = ? ORDER BY _id DESC LIMIT 1", new Object[]{name, "/" + FOLDER + "/" + name})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
