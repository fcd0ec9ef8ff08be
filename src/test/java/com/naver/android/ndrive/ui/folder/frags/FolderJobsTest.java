package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.click;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.folder;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.openInFileTab;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.row;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.runFor;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.scrollTo;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.top;
import static com.naver.android.ndrive.ui.folder.frags.FolderMakeTest.waitFor;
import static com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest.inRow;
import static com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest.rect;
import static com.nhn.android.ndrive.ui.StartTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.EncryptActivity;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.folders.HiddenFolderMoreActivity;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.naver.android.ndrive.ui.trash.TrashActivity;
import com.naver.android.ndrive.utils.TempFileUtils;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The file tab's jobs on files, from the start as the user runs them, in a folder of the test's own, which leaves the
 * store after it. Each test runs on a new device (UploadTest.newDevice), where the user signs in.
 */
@Config(shadows = {UploadTest.DeviceProcess.class, UploadTest.DeviceSleep.class})
public class FolderJobsTest extends StartTest.NewDevice {
    /** The main tabs' "More" item, which opens the drawer. */
    private static final int MORE = 100;
    private File folder;

    /** The test's folder leaves the store (the other tests look for their folders in the root's list). */
    @After
    public void removeFolder() throws Exception {
        FileUtils.deleteDirectory(folder);
    }

    @Test
    public void aFileMovedWithTheSelectModesEditMenuLeavesForTheFolderPicked() throws Exception {
        folder = folder("Move with the edit menu test");
        assertTrue(new File(folder, "Into").mkdir());
        Files.writeString(new File(folder, "moved.txt").toPath(), "moved");
        main = openInFileTab(folder);

        select(main, "moved.txt");
        click(showing(top(main), main.getString(R.string.viewer_gnb_manage)));
        click(showing(sheet(), main.getString(R.string.bottom_file_menu_move)));
        pick(main, folder.getName(), "Into");
        waitFor(() -> showing(top(main), "moved.txt") == null);
        StartTest.screenshot(main, "file-moved");
        assertEquals("moved", Files.readString(new File(folder, "Into/moved.txt").toPath()));
        assertFalse(new File(folder, "moved.txt").exists());
    }

    /** One name taken in the folder picked: Cancel in the overwrite dialog moves the other and counts both. */
    @Test
    public void twoFilesMovedWhereOneNameIsTakenAndTheOverwriteCancelledMoveTheOther() throws Exception {
        folder = folder("Move taken test");
        assertTrue(new File(folder, "Into").mkdir());
        Files.writeString(new File(folder, "Into/taken.txt").toPath(), "kept");
        for (String name : Arrays.asList("taken.txt", "free.txt")) Files.writeString(new File(folder, name).toPath(), name);
        main = openInFileTab(folder);

        select(main, "taken.txt");
        click(row(top(main), "free.txt").findViewById(R.id.content_layout));
        click(showing(top(main), main.getString(R.string.viewer_gnb_manage)));
        click(showing(sheet(), main.getString(R.string.bottom_file_menu_move)));
        pick(main, folder.getName(), "Into");
        String overwrite = main.getString(R.string.dialog_title_duplicate_file_overwrite_confirm);
        waitFor(() -> showing(sheet(), overwrite) != null);
        runFor(500);
        FileTab.shot(sheet(), "files-move-taken");
        View thumbnail = sheet().findViewById(R.id.overwrite_thumbnail);
        android.graphics.Rect at = rect(thumbnail), name = rect(showing(sheet(), "taken.txt"));
        assertTrue("the taken file's thumbnail has a size beside its name: " + at, thumbnail.isShown() && at.height() > 0 && at.right <= name.left
                && at.top < name.bottom && at.bottom > name.top);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        String counts = main.getString(R.string.alert_file_move_success, "2", "1");
        waitFor(() -> showing(main.getWindow().getDecorView(), counts) != null);
        StartTest.screenshot(main, "files-move-taken-cancelled");
        assertNotNull("the snackbar counts both files and the one moved", showing(main.getWindow().getDecorView(), counts));
        assertEquals("free.txt", Files.readString(new File(folder, "Into/free.txt").toPath()));
        assertEquals("kept", Files.readString(new File(folder, "Into/taken.txt").toPath()));
        assertEquals("taken.txt", Files.readString(new File(folder, "taken.txt").toPath()));
    }

    @Test
    public void aFileCopiedFromItsMenuIntoAFolderIsInBoth() throws Exception {
        folder = folder("Copy test");
        assertTrue(new File(folder, "Into").mkdir());
        Files.writeString(new File(folder, "copied.txt").toPath(), "copied");
        main = openInFileTab(folder);

        click(showing(menu("copied.txt"), main.getString(R.string.bottom_file_menu_copy)));
        pick(main, folder.getName(), "Into");
        waitFor(() -> new File(folder, "Into/copied.txt").exists());
        StartTest.screenshot(main, "file-copied");
        assertEquals("copied", Files.readString(new File(folder, "Into/copied.txt").toPath()));
        assertEquals("copied", Files.readString(new File(folder, "copied.txt").toPath()));
    }

    @Test
    public void aTextFileViewedInAnotherAppFromItsMenuGoesToTheViewerWithItsBytes() throws Exception {
        folder = folder("Another app test");
        Files.writeString(new File(folder, "viewed.txt").toPath(), "viewed bytes");
        main = openInFileTab(folder);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before

        click(showing(menu("viewed.txt"), main.getString(R.string.view_anotherapp)));
        Intent view = FileTab.next(main);
        StartTest.screenshot(main, "file-another-app");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("viewed.txt", view.getData().getLastPathSegment());
        assertEquals("viewed bytes", Files.readString(TempFileUtils.getFile(main, "viewed.txt").toPath()));
    }

    /** Lock: a mismatched confirmation says so; a confirmed password locks the file in the store, which the list shows. */
    @Test
    public void aFileLockedFromItsMenuWithItsPasswordConfirmedShowsLockedInTheList() throws Exception {
        folder = folder("Lock test");
        // A name of its own: the store keeps a lock by the file's key, which goes with its path.
        String name = "locked " + System.currentTimeMillis() + ".txt";
        Files.writeString(new File(folder, name).toPath(), "locked");
        main = openInFileTab(folder);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before

        click(showing(menu(name), main.getString(R.string.bottom_file_menu_encrypt)));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        EncryptActivity lock = Robolectric.buildActivity(EncryptActivity.class, started.intent).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.password_confirm) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView password = dialog.findViewById(R.id.password), confirm = dialog.findViewById(R.id.password_confirm);
        FileTab.shot(dialog.getWindow().getDecorView(), "file-lock-empty");
        assertTrue("each field has a hint", !TextUtils.isEmpty(password.getHint()) && !TextUtils.isEmpty(confirm.getHint()));
        password.setText("4321");
        runFor(300);
        View clear = dialog.findViewById(R.id.password_clear);
        assertTrue("the clear button at the password's end", clear.isShown() && inRow(password, clear) && rect(clear).left >= rect(password).centerX());
        confirm.requestFocus(); // the user's tap on the confirm field
        confirm.setText("4322");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        FileTab.shot(dialog.getWindow().getDecorView(), "file-lock-mismatch");
        TextView error = dialog.findViewById(R.id.password_error);
        assertTrue("the mismatch has its message", error.isShown() && error.getHeight() > 0 && error.getText().length() > 0);
        clear = dialog.findViewById(R.id.password_confirm_clear);
        assertTrue("the clear button at the confirm field's end", clear.isShown() && inRow(confirm, clear) && rect(clear).left >= rect(confirm).centerX());
        assertTrue("the message under both fields", rect(error).top >= rect(confirm).bottom && rect(confirm).top >= rect(password).bottom);

        confirm.setText("4321");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(lock::isFinishing);
        shadowOf(main).receiveResult(started.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        runFor(2_000);
        StartTest.screenshot(main, "file-locked");
        // The list shows the file locked: a tap asks for its password.
        click(row(top(main), name).findViewById(R.id.content_layout));
        Intent opened = FileTab.next(main);
        assertEquals(EncryptActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(EncryptActivity.DialogMode.SIMPLE.name(), opened.getStringExtra(EncryptActivity.EXTRA_MODE));
    }

    @Test
    public void aFileRenamedFromItsMenuIsRenamedInTheStoreAndInTheList() throws Exception {
        folder = folder("Rename test");
        Files.writeString(new File(folder, "before.txt").toPath(), "renamed");
        Files.writeString(new File(folder, "taken.txt").toPath(), "taken");
        main = openInFileTab(folder);

        // First the name of the other file: the app's own message for a taken name, and both files stay.
        click(showing(menu("before.txt"), main.getString(R.string.bottom_file_menu_rename)));
        AlertDialog taken = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) taken.findViewById(R.id.input)).setText("taken");
        click(taken.getButton(AlertDialog.BUTTON_POSITIVE));
        String message = main.getString(R.string.dialog_file_rename_error_duplicated_message);
        waitFor(() -> ShadowDialog.getLatestDialog() != taken && showing(sheet(), message) != null);
        FileTab.shot(sheet(), "file-rename-taken");
        assertNotNull("the app's message for a taken name", showing(sheet(), message));
        assertEquals("taken", Files.readString(new File(folder, "taken.txt").toPath()));
        assertEquals("renamed", Files.readString(new File(folder, "before.txt").toPath()));
        click(showing(sheet(), main.getString(R.string.dialog_button_ok)));

        click(showing(menu("before.txt"), main.getString(R.string.bottom_file_menu_rename)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("before", ((TextView) dialog.findViewById(R.id.input)).getText().toString());
        ((TextView) dialog.findViewById(R.id.input)).setText("after");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> showing(top(main), "after.txt") != null);
        StartTest.screenshot(main, "file-renamed");
        assertEquals("renamed", Files.readString(new File(folder, "after.txt").toPath()));
        assertFalse(new File(folder, "before.txt").exists());
    }

    /** Delete goes through the main tabs, which hand the confirm dialog's answer to the file tab's folder. */
    @Test
    public void twoFilesSelectedAndDeletedGoToTheTrashWhoseRestorePutsOneBack() throws Exception {
        folder = folder("Delete test");
        for (String name : Arrays.asList("trashed.txt", "restored.txt")) Files.writeString(new File(folder, name).toPath(), name);
        main = openInFileTab(folder);

        long[] before = {trashed("trashed.txt"), trashed("restored.txt")};
        select(main, "trashed.txt");
        click(row(top(main), "restored.txt").findViewById(R.id.content_layout));
        View editMenu = top(main).findViewById(R.id.edit_mode_layout);
        assertTrue("the edit menu stands at the bottom, under the list", editMenu.isShown() && editMenu.getBottom() == ((View) editMenu.getParent()).getHeight()
                && editMenu.getTop() >= top(main).findViewById(R.id.swipe_refresh_layout).getBottom());
        FileTab.assertTitleAndCountOnTheToolbar(main, "2");
        click(showing(top(main), main.getString(R.string.bottom_file_menu_delete)));
        StartTest.screenshot(main, "files-delete-confirm");
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> showing(top(main), "trashed.txt") == null && showing(top(main), "restored.txt") == null);
        View empty = top(main).findViewById(R.id.emptyView);
        waitFor(empty::isShown);
        StartTest.screenshot(main, "files-deleted");
        assertTrue("the empty folder's message stands under the tool bar", empty.isShown() && empty.getTop() >= top(main).findViewById(R.id.topFolderToolbar).getBottom());
        assertEquals(0, folder.list().length);
        assertEquals(before[0] + 1, trashed("trashed.txt"));
        assertEquals(before[1] + 1, trashed("restored.txt"));

        // The "More" tab opens the drawer, whose Trashcan row opens the trash; a row's ⋮ restores its file.
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).findViewById(MORE).performClick();
        String trashcan = main.getString(R.string.trashcan);
        waitFor(() -> drawer(main) != null && showing(drawer(main), trashcan) != null);
        click(showing(drawer(main), trashcan));
        TrashActivity trash = Robolectric.buildActivity(TrashActivity.class, FileTab.next(main)).setup().get();
        RecyclerView trashList = trash.findViewById(R.id.recycler_view);
        waitFor(() -> showing(trashList, "restored.txt") != null);
        click(row(trashList, "restored.txt").findViewById(R.id.moreView));
        click(showing(sheet(), trash.getString(R.string.description_restore)));
        waitFor(() -> new File(folder, "restored.txt").exists());
        StartTest.screenshot(trash, "file-restored");
        assertEquals("restored.txt", Files.readString(new File(folder, "restored.txt").toPath()));
        assertEquals(before[1], trashed("restored.txt"));
    }

    @Test
    public void aFileDownloadedWithTheSelectModesEditMenuHasItsBytesOnTheDevice() throws Exception {
        folder = folder("Download test");
        Files.writeString(new File(folder, "down.txt").toPath(), "downloaded bytes");
        Files.writeString(new File(folder, "gone.txt").toPath(), "gone");
        main = openInFileTab(folder);
        // The device is on Wi-Fi, its storage mounted, with room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 17, 1 << 16, 1 << 16);
        UploadTest.onWifi(main);
        UploadTest.drainStarted(main);

        select(main, "down.txt");
        click(row(top(main), "gone.txt").findViewById(R.id.content_layout));
        // The second file leaves the store after the list showed it: its download fails, and nothing takes its name on the device.
        assertTrue(new File(folder, "gone.txt").delete());
        click(showing(top(main), main.getString(R.string.bottom_file_menu_download)));
        Intent transfers = FileTab.next(main);
        assertEquals(TransferMainActivity.class.getName(), transfers.getComponent().getClassName());
        File device = new File(NDriveConstants.getFileStorageRootPath(), "down.txt");
        waitFor(() -> device.length() == "downloaded bytes".length());
        StartTest.screenshot(main, "file-downloaded");
        assertEquals("downloaded bytes", Files.readString(device.toPath()));
        waitFor(() -> UploadTest.row("gone.txt", folder.getName())[0] == UploadTest.FAILED);
        assertEquals("the missing file's row failed", UploadTest.FAILED, UploadTest.row("gone.txt", folder.getName())[0]);
        assertFalse("no file of its name on the device", new File(NDriveConstants.getFileStorageRootPath(), "gone.txt").exists());
        // The transfer list that the download opened: the failed row says that the file no longer exists.
        UploadTest.followComposeRoots();
        Activity list = Robolectric.buildActivity(TransferMainActivity.class, transfers).setup().get();
        String notExist = list.getString(R.string.upload_status_message_error_file_not_exist);
        UploadTest.waitForCompose(() -> UploadTest.node(n -> UploadTest.texts(n).contains("gone.txt")) != null);
        StartTest.screenshot(list, "file-download-gone");
        assertNotNull("the missing file's row says it does not exist (error " + UploadTest.row("gone.txt", folder.getName())[2] + ")",
                UploadTest.node(n -> UploadTest.texts(n).contains("gone.txt") && UploadTest.texts(n).contains(notExist)));
    }

    @Test
    public void aFolderHiddenFromPhotosShowsInTheHiddenAlbumAndUnhideTakesItOut() throws Exception {
        folder = folder("Hide from photos test");
        // A name of its own each run: the store keeps an earlier run's hidden record for the old name's key.
        File pics = new File(folder, "Hidden pics " + Long.toString(System.currentTimeMillis() % 100_000, 36));
        assertTrue(pics.mkdir());
        Files.write(new File(pics, "hidden-pic.jpg").toPath(), PhotoTimelineTest.jpeg(0xff8833aa));
        main = openInFileTab(folder);
        assertTrue("the photo timeline lists the photo", timelineShows(main, "hidden-pic.jpg"));
        backInFolder(main, pics);

        // The folder's ⋮, Hide, and the dialog's hide button: the store keeps the folder hidden.
        click(showing(menu(pics.getName()), main.getString(R.string.hide)));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> hidden(pics));
        assertTrue("the store keeps the folder hidden", hidden(pics));
        assertFalse("back on the photo tab the timeline no longer lists the photo", timelineShows(main, "hidden-pic.jpg"));
        StartTest.screenshot(main, "timeline-after-hide");
        // The photo tab's Album page: the Hidden row opens the hidden photos, which hold the folder's photo.
        Activity album = hiddenAlbum(main, "hidden-album").get();
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        assertEquals("the Hidden album lists the folder's photo", 1, grid.getAdapter().getItemCount());
        assertTrue("its cell has a size", grid.getChildCount() == 1 && grid.getChildAt(0).getHeight() > 0);
        // The cell shows the photo (64 px wide, not the album_empty placeholder), with nothing drawn over it: its centre has the photo's colour.
        View cell = grid.getChildAt(0);
        android.widget.ImageView thumbnail = cell.findViewById(R.id.photo_album_image_thumbnail_image);
        waitFor(() -> thumbnail.getDrawable() != null && thumbnail.getDrawable().getIntrinsicWidth() == 64);
        StartTest.screenshot(album, "hidden-album");
        assertNotNull("the line over the hidden folders' band has its words", showing(album.findViewById(R.id.hidden_photo_title), album.getString(R.string.hiddenphotoalbum_title)));
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        cell.draw(new android.graphics.Canvas(drawn));
        int centre = drawn.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
        assertTrue("the Hidden album's cell shows its photo, " + Integer.toHexString(centre), Math.abs(android.graphics.Color.red(centre) - 0x88) < 16
                && Math.abs(android.graphics.Color.green(centre) - 0x33) < 16 && Math.abs(android.graphics.Color.blue(centre) - 0xaa) < 16);

        // Back in the file tab, the folder's ⋮, Unhide: the Hidden album no longer holds the photo.
        backInFolder(main, pics);
        click(showing(menu(pics.getName()), main.getString(R.string.unhide)));
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            FileTab.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "unhide-dialog");
            FileTab.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.donotshowagain)); // the checkbox's word
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        waitFor(() -> !hidden(pics));
        assertFalse("the store shows the folder again", hidden(pics));
        ActivityController<? extends Activity> unhiddenScreen = hiddenAlbum(main, "hidden-album-unhidden");
        Activity unhidden = unhiddenScreen.get();
        RecyclerView again = unhidden.findViewById(R.id.recycler_view);
        assertEquals("the Hidden album no longer lists the photo", 0, again.getAdapter().getItemCount());
        // Whether the hidden folders' band gives way to the empty page is the order of the folders' and the photos' answers
        // (HiddenPhotoFragment shows that page only when the folders' comes last); with no photo the sort row hides in either.
        assertFalse("no sort row over no photos", unhidden.findViewById(R.id.sortText_hidden).isShown());
        // Either way the empty album says so: the empty page, or under the folders' band the line that it holds no photo.
        android.widget.TextView noPhoto = unhidden.findViewById(R.id.emptyPhotoText);
        assertTrue("the empty Hidden album says it holds no photo", unhidden.findViewById(R.id.emptyView).isShown()
                || noPhoto.isShown() && noPhoto.getHeight() > 0 && noPhoto.length() > 0);
        StartTest.screenshot(unhidden, "hidden-album-unhidden");
        // The user leaves the app and comes back: the screen asks for the folders again, whose answer now comes after the
        // photos'. No folder is hidden: the empty page shows alone, the folders' band gone with its title.
        unhiddenScreen.pause().resume();
        waitFor(() -> unhidden.findViewById(R.id.emptyView).isShown());
        StartTest.screenshot(unhidden, "hidden-album-empty");
        assertTrue("the empty page shows without the hidden folders' title", unhidden.findViewById(R.id.emptyView).isShown()
                && !unhidden.findViewById(R.id.hidden_photo_title).isShown());
        assertTrue("the photo timeline lists the photo again", timelineShows(main, "hidden-pic.jpg"));
    }

    /** The file tab again, at the folder that holds the given one. */
    private void backInFolder(MainTabActivity main, File pics) throws Exception {
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        waitFor(() -> top(main) != null && ((RecyclerView) top(main).findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        if (showing(top(main), pics.getName()) == null) { // the tab came back at the root
            scrollTo(top(main).findViewById(R.id.recyclerView), folder.getName());
            click(row(top(main), folder.getName()).findViewById(R.id.content_layout));
        }
    }

    /** The photo tab, its Photo page: whether the timeline of all photos shows the named photo. */
    private static boolean timelineShows(MainTabActivity main, String name) throws Exception {
        UploadTest.drainStarted(main);
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.PHOTO.ordinal());
        runFor(1_000);
        // The Photo page's tab (the Hidden album leaves the Album page open).
        for (View tab : PhotoTimelineTest.views(main.getWindow().getDecorView())) {
            if (tab.getId() == R.id.text_view && tab.isShown() && main.getString(R.string.photo).contentEquals(((TextView) tab).getText())) click((View) tab.getParent());
        }
        runFor(2_000);
        try {
            return PhotoTimelineTest.cell(main, name) != null;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The hidden album's folders, made anew from its saved state (a turn): the screen keeps the list it restored, with no second one over it. */
    @Test
    public void theHiddenFoldersScreenMadeAnewHoldsOneList() throws Exception {
        folder = folder("Hidden folders anew test");
        MainTabActivity main = StartTest.signedIn("hidden-folders-anew");
        ActivityController<HiddenFolderMoreActivity> screen = Robolectric.buildActivity(HiddenFolderMoreActivity.class, HiddenFolderMoreActivity.Companion.newIntent(main)).setup();
        screen.recreate();
        runFor(1_000);
        assertEquals("one list in the screen", 1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.folder_activity_container).count());
    }

    /** The photo tab's Album page, its Hidden row: the screen that it opens, once its count came and its grid shows the photos or none. */
    private static ActivityController<? extends Activity> hiddenAlbum(MainTabActivity main, String shot) throws Exception {
        UploadTest.drainStarted(main);
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.PHOTO.ordinal());
        runFor(1_000);
        click(showing(main.getWindow().getDecorView(), main.getString(R.string.album)));
        click(showing(main.getWindow().getDecorView(), main.getString(R.string.hiddenphotoalbum)));
        Intent next = FileTab.next(main);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        Activity album = screen.get();
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        // The screen's fetch gives its view model the count: empty, or not and then the grid lays out its cells.
        androidx.lifecycle.MutableLiveData<Boolean> empty = new androidx.lifecycle.ViewModelProvider((androidx.activity.ComponentActivity) album)
                .get(com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumViewModel.class).getShowEmptyView();
        waitFor(() -> empty.getValue() != null && (empty.getValue() || grid.getChildCount() > 0));
        StartTest.screenshot(album, shot);
        return screen;
    }

    /** Whether the store keeps the folder hidden from photos (hiddenFolder.KEY, KEY the folder's key.KEY). */
    private static boolean hidden(File folder) {
        Properties index = new Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(new File(FILES.getParentFile(), "index.properties"))) {
            index.load(in);
        } catch (java.io.IOException e) {
            return false;
        }
        return index.stringPropertyNames().stream().anyMatch(name -> name.startsWith("hiddenFolder.")
                && new File(FILES, String.valueOf(index.getProperty("key." + name.substring(13)))).equals(folder));
    }

    /** The file's ⋮ menu: its bottom sheet. */
    private View menu(String name) throws Exception {
        waitFor(() -> showing(top(main), name) != null);
        return FileTab.openMenu(main, name, name + "-menu").getWindow().getDecorView();
    }

    /** How many files of that name the store's trash holds (trash/KEY/NAME). */
    private static long trashed(String name) {
        File[] slots = new File(FILES.getParentFile(), "trash").listFiles();
        return slots == null ? 0 : Arrays.stream(slots).filter(slot -> new File(slot, name).exists()).count();
    }

    /** The drawer that the main tabs' "More" opens. */
    private static View drawer(MainTabActivity main) {
        DialogFragment menu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
        return menu == null || menu.getDialog() == null ? null : menu.getDialog().getWindow().getDecorView();
    }

    /** The sheet that the screen opened last. */
    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The folder picker that the screen opened: the user goes down the folders named and takes the last. */
    private static void pick(MainTabActivity main, String... folders) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FolderPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.find_folder_list);
        // At its root the picker lists each folder of the store's root, as the user scrolls down (its list of an
        // earlier visit first, then the store's).
        List<String> roots = new ArrayList<>(), listed = new ArrayList<>();
        for (File root : FILES.listFiles(File::isDirectory)) roots.add(root.getName());
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            if (list.getAdapter() != null && titles(picker, list, listed).containsAll(roots)) break;
            runFor(100);
        }
        assertTrue("the picker lists each root folder " + roots + ": " + listed, listed.containsAll(roots));
        list.scrollToPosition(0);
        runFor(500);
        StartTest.screenshot(picker, "folder-picker-root");
        // The path row under the toolbar and the sort row under it can be read.
        readable(picker, picker.findViewById(R.id.currentFolderText));
        readable(picker, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title));
        for (String name : folders) {
            waitFor(() -> {
                if (showing(list, name) != null) return true;
                list.scrollBy(0, list.getHeight() / 2); // the user scrolls down to it (other tests' folders come first)
                return false;
            });
            click(row(list, name).findViewById(R.id.main_layout));
        }
        StartTest.screenshot(picker, "folder-picked");
        click(picker.findViewById(R.id.folderCompleteButton));
        waitFor(picker::isFinishing);
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The words stand apart from what lies at their row's end in the drawn window: a contrast of 4.5 or more. */
    private static void readable(Activity screen, TextView words) {
        View window = screen.getWindow().getDecorView();
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(drawn));
        android.graphics.Rect at = rect(words);
        int under = drawn.getPixel(at.right - 2, at.centerY());
        float text = android.graphics.Color.luminance(words.getCurrentTextColor()) + 0.05f, ground = android.graphics.Color.luminance(under) + 0.05f;
        assertTrue("\"" + words.getText() + "\" reads on its row, " + Integer.toHexString(words.getCurrentTextColor()) + " on " + Integer.toHexString(under),
                words.isShown() && words.length() > 0 && Math.max(text, ground) / Math.min(text, ground) >= 4.5f);
    }

    /** The names that the picker's rows show, scrolled to one by one; the shared folders' row, no folder of the store, shows no date. */
    private static List<String> titles(FolderPickerActivity picker, RecyclerView list, List<String> listed) throws InterruptedException {
        listed.clear();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                    && ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_text)).length() > 0);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            listed.add(((TextView) row.findViewById(R.id.title_text)).getText().toString());
            if (listed.get(listed.size() - 1).equals(picker.getString(R.string.find_folder_share_root_folder))) {
                assertEquals("the shared folders' row shows no date", 0, ((TextView) row.findViewById(R.id.date_time_text)).length());
            }
        }
        return listed;
    }

    /** A long press on the row starts the select mode with the row checked. */
    private static void select(MainTabActivity main, String name) throws InterruptedException {
        waitFor(() -> showing(top(main), name) != null);
        assertTrue(row(top(main), name).findViewById(R.id.content_layout).performLongClick());
        runFor(500);
    }
}
