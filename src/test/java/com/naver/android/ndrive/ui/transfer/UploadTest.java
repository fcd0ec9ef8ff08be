package com.naver.android.ndrive.ui.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil;
import com.naver.android.ndrive.database.MyBoxDatabase;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.navercorp.nid.account.NidAccountManager;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Uploads as the user makes them from the file tab's upload sheet: device photos (in the device's media store) go into
 * the store's root with their bytes. The helpers here (the device's media store, process name and sleep) serve the
 * other tests that run transfers.
 */
@Config(shadows = {UploadTest.DeviceProcess.class, UploadTest.DeviceSleep.class})
public class UploadTest extends StartTest.NewDevice {
    private static final File STORE = new File("target/standin-store/files");
    private static final String FOLDER = "Upload test folder";
    /** The windows' Compose roots (the transfer list, its dialogs), as the accessibility service reads them. */
    static final List<ViewRootForTest> composeRoots = new CopyOnWriteArrayList<>();

    @Before
    public void followTheWindows() {
        followComposeRoots();
    }

    /** The windows' Compose roots from here on, as the accessibility service reads them; the log goes to the output. */
    public static void followComposeRoots() {
        ShadowLog.stream = System.out;
        composeRoots.clear();
        ViewRootForTest.Companion.setOnViewCreatedCallback(root -> {
            composeRoots.add(root);
            return Unit.INSTANCE;
        });
    }

    @Test
    public void devicePhotosPickedInTheFileTabsUploadSheetReachTheStoresRootWithTheirBytes() throws Exception {
        String[] names = {"UPLOAD_TEST_1.jpg", "UPLOAD_TEST_2.jpg", "upload-test-report.pdf", "upload-test-notes.txt"};
        for (String name : names) Files.deleteIfExists(new File(STORE, name).toPath());
        deleteTree(new File(STORE, FOLDER));
        new File(STORE, FOLDER).mkdirs();
        Files.write(new File(STORE, FOLDER + "/marker.txt").toPath(), "marker".getBytes(StandardCharsets.UTF_8));

        MainTabActivity main = this.main = StartTest.signedIn("upload");
        drainStarted(main); // the first run's guides, which the user leaves
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        onWifi(RuntimeEnvironment.getApplication());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        Uri photo1 = media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpeg(new File(camera, names[0]), 0xff3366cc));
        Uri photo2 = media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpeg(new File(camera, names[1]), 0xffcc6633));
        Uri report = media.add(MediaStore.Files.getContentUri("external"),
                write(new File(documents, names[2]), "%PDF-1.4\n% an upload test's report\n%%EOF\n"));
        Uri notes = media.add(MediaStore.Files.getContentUri("external"), write(new File(documents, names[3]), "notes of the upload test\n"));

        // The file tab, at the store's root: the user picks the two photos from the upload sheet.
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.waitFor(() -> shown(main.getWindow().getDecorView(), FOLDER) != null);
        pick(main, R.id.item_photo, photo1, photo2);
        waitForBytes(new File(STORE, names[0]), new File(camera, names[0]));
        waitForBytes(new File(STORE, names[1]), new File(camera, names[1]));
    }

    @Test
    public void devicePhotosSelectedInTheDrawersDevicePhotoScreenUploadToTheStore() throws Exception {
        String[] names = {"DEVICE_PHOTO_1.jpg", "DEVICE_PHOTO_2.jpg", "DEVICE_PHOTO_3.jpg"};
        for (String name : names) Files.deleteIfExists(new File(STORE, name).toPath());
        MainTabActivity main = this.main = StartTest.signedIn("device-photo");
        drainStarted(main);
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        allowPhotos(main);
        onWifi(RuntimeEnvironment.getApplication());
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (int i = 0; i < names.length; i++) media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, jpeg(new File(camera, names[i]), 0xff336600 + 40 * i));

        // The "More" tab's drawer: its device photo row opens the device's photos, in a grid, without the edit bar.
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).findViewById(100).performClick();
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.device_photo)) != null);
        clickOn(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.device_photo)));
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity device = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View grid = device.findViewById(R.id.zoom_recycler_view);
        StartTest.waitFor(() -> grid.getHeight() > 0 && ((ViewGroup) grid).getChildCount() > 0);
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(device, "device-photo");
        assertTrue("the grid has a size", grid.getHeight() > device.getWindow().getDecorView().getHeight() / 2);
        assertTrue("no edit bar outside select mode", !device.findViewById(R.id.photo_edit_mode_layout).isShown());

        // Select mode: the user taps the three photos, the edit bar's upload and the upload bar's button.
        clickOn(StartTest.described(device.getWindow().getDecorView(), device.getString(R.string.description_actionbar_selectmode)));
        for (String name : names) {
            View image = shown(grid, v -> (name + ", " + device.getString(R.string.accessibility_picker_viewer)).contentEquals(String.valueOf(v.getContentDescription())) && v.getHeight() > 0);
            clickOn(((View) image.getParent()).findViewById(R.id.device_media_image_container));
        }
        StartTest.screenshot(device, "device-photo-selected");
        ImageView tick = grid.findViewById(R.id.device_media_check_image);
        assertTrue("the tick has an image and a size to tap", tick.getDrawable() != null && tick.getWidth() >= 40 * device.getResources().getDisplayMetrics().density);
        clickOn(shown(device.findViewById(R.id.photo_edit_mode_layout), device.getString(R.string.transfer_upload)));
        StartTest.screenshot(device, "device-photo-upload");
        clickOn(device.findViewById(R.id.folder_upload_button));
        for (String name : names) waitForBytes(new File(STORE, name), new File(camera, name));
    }

    /** A new device is asked for photo access as the main tabs start; a denial shows the app's dialog, whose OK asks again. */
    @Test
    public void aNewDeviceIsAskedForPhotoAccessAndADenialShowsTheAppsDialog() throws Exception {
        MainTabActivity main = this.main = StartTest.signedIn("photo-access");
        ShadowActivity.PermissionsRequest request = askedForPhotos(main);
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        for (String permission : request.requestedPermissions) shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        StartTest.runMainLooperFor(500);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        FileTab.shot(dialog.getWindow().getDecorView(), "photo-access-denied");
        assertTrue("the app's dialog says why", dialog.isShowing() && StartTest.shows(dialog.getWindow().getDecorView(),
                main.getString(R.string.storage_permission_dialog, main.getString(com.naver.mei.sdk.R.string.app_name))));
        clickOn(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        assertTrue("its OK asks again", again != request && Arrays.equals(request.requestedPermissions, again.requestedPermissions));
    }

    /**
     * The main tabs ask for photo access: the app's dialog, whose button makes the system's request for them (once the
     * user has confirmed that dialog, as in an earlier test of this JVM, the app makes the system's request at once).
     */
    static ShadowActivity.PermissionsRequest askedForPhotos(MainTabActivity main) throws Exception {
        String tag = com.naver.android.ndrive.ui.permission.PermissionDialogFragment.class.getName();
        StartTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null || shadowOf(main).getLastRequestedPermission() != null);
        androidx.fragment.app.DialogFragment ask = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        if (ask != null) {
            FileTab.shot(ask.requireDialog().getWindow().getDecorView(), "photo-access-asked");
            clickOn(ask.requireDialog().findViewById(R.id.confirm_button));
        }
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull("the button makes the system's request", request);
        assertArrayEquals(NDrivePermissionCheckUtil.getRequiredPermissionsForRunApp(), request.requestedPermissions);
        return request;
    }

    /** The user allows the photo access that the main tabs ask for. */
    public static void allowPhotos(MainTabActivity main) throws Exception {
        ShadowActivity.PermissionsRequest request = askedForPhotos(main);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        StartTest.runMainLooperFor(500);
    }

    /** A tap on the view, or on the nearest view holding it that takes taps. */
    private static void clickOn(View view) throws InterruptedException {
        View at = view;
        while (at != null && !at.hasOnClickListeners()) at = at.getParent() instanceof View ? (View) at.getParent() : null;
        assertNotNull(view + " takes a tap", at);
        assertTrue(at.performClick());
        StartTest.runMainLooperFor(700);
    }

    public static final int COMPLETE = 1, CANCELED = 4, FAILED = 5;

    /** The upload sheet of the tab's folder: the user taps the menu entry and the picker hands back the items. */
    static void pick(Activity main, int entry, Uri... items) throws Exception {
        View fab = shown(main.getWindow().getDecorView(), v -> v.getId() == R.id.floating_action_button);
        assertNotNull("the file tab shows its upload button", fab);
        fab.performClick();
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(entry) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        FileTab.shot(sheet.getWindow().getDecorView(), "upload-sheet");
        int[] title = new int[2], box = new int[2];
        sheet.findViewById(R.id.auto_update_setting_title).getLocationInWindow(title);
        sheet.findViewById(R.id.auto_update_setting_check_box).getLocationInWindow(box);
        assertTrue("the auto-upload switch stands in its title's row", box[0] > title[0] && Math.abs(box[1] - title[1]) < sheet.findViewById(R.id.upload_list).getHeight());
        assertTrue("the list's row has its padding", sheet.findViewById(R.id.upload_list).getPaddingStart() > 0);
        TextView uploadTitle = sheet.findViewById(R.id.upload_title);
        assertTrue("no empty row between the list's row and the entries", !uploadTitle.isShown() || uploadTitle.length() > 0);
        sheet.findViewById(entry).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        ClipData clip = ClipData.newRawUri(null, items[0]);
        for (int i = 1; i < items.length; i++) clip.addItem(new ClipData.Item(items[i]));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        StartTest.waitFor(() -> !sheet.isShowing());
    }

    static Activity openTransferList(Activity main) throws Exception {
        View fab = shown(main.getWindow().getDecorView(), v -> v.getId() == R.id.floating_action_button);
        fab.performClick();
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.upload_list) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // the pickers started before, for their results
        while (next != null && (next.getComponent() == null || !TransferMainActivity.class.getName().equals(next.getComponent().getClassName()))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the upload sheet opens the transfer list", next);
        nativeGraphicsClasses();
        return Robolectric.buildActivity(TransferMainActivity.class, next).setup().get();
    }

    /**
     * The host's native graphics look up the JDK's buffer classes once, when a call first needs them (a device has them
     * from its start): looked up first on a worker thread, by the list's thumbnails, they were not found and the JVM
     * aborted ("Class not found: java/nio/FloatBuffer"). The main thread makes the first such call.
     */
    private static void nativeGraphicsClasses() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    public static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        while (shadowOf(activity).getNextStartedActivityForResult() != null) ;
    }

    /** The newest row of the device file's upload into the folder: status, deleted, error code (-1 each without one). */
    public static int[] row(String name, String folder) {
        try (Cursor cursor = transferTable().query("SELECT status, deleted, error_code FROM file_transfer WHERE filename = ? AND full_path = ?"
                     + " ORDER BY _id DESC LIMIT 1", new Object[]{name, "/" + folder + "/" + name})) {
            return cursor.moveToFirst() ? new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)} : new int[]{-1, -1, -1};
        }
    }

    /** The app's transfer table, in the database that the app opened. */
    static SupportSQLiteDatabase transferTable() {
        return MyBoxDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase();
    }

    /** The transfer rows and the app's work, for a failure's message. */
    static String transfers() {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = transferTable().query("SELECT mode, full_path, folder_resource_key, status, error_code, deleted FROM file_transfer")) {
            while (cursor.moveToNext()) {
                rows.append("\n  mode ").append(cursor.getInt(0)).append(' ').append(cursor.getString(1)).append(" in ").append(cursor.getString(2))
                        .append(" status ").append(cursor.getInt(3)).append(" error ").append(cursor.getInt(4)).append(" deleted ").append(cursor.getInt(5));
            }
        } catch (RuntimeException e) {
            rows.append(e);
        }
        try {
            for (WorkInfo work : WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.values())).get()) {
                rows.append("\n  work ").append(work.getTags()).append(' ').append(work.getState()).append(' ').append(work.getOutputData());
            }
        } catch (Exception e) {
            rows.append(e);
        }
        return rows.toString();
    }

    public static void waitForBytes(File stored, File device) throws Exception {
        byte[] bytes = Files.readAllBytes(device.toPath());
        StartTest.waitFor(() -> {
            try {
                return stored.isFile() && Arrays.equals(bytes, Files.readAllBytes(stored.toPath()));
            } catch (IOException e) {
                return false;
            }
        });
        assertTrue(stored + " holds the bytes of " + device + "; the transfers: " + transfers(),
                stored.isFile() && Arrays.equals(bytes, Files.readAllBytes(stored.toPath())));
    }

    public static File jpeg(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    static View shown(View view, String text) {
        return shown(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static View shown(View view, Predicate<View> test) {
        if (!view.isShown()) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    // Compose: the nodes of the shown windows' roots, read and clicked as the accessibility service does.

    /** Runs the main looper, frames and the time they animate in included, until the condition holds (30 s at most). */
    public static void waitForCompose(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("the screen came to the state awaited", condition.getAsBoolean());
    }

    public static SemanticsNode node(Predicate<SemanticsNode> test) {
        for (ViewRootForTest root : composeRoots) {
            if (!root.getView().isShown()) continue;
            SemanticsNode found = find(root.getSemanticsOwner().getRootSemanticsNode(), test);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, Predicate<SemanticsNode> test) {
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, test);
            if (found != null) return found;
        }
        return test.test(node) ? node : null;
    }

    /** The icon of the list row that names the file, by the icon's description. */
    static SemanticsNode rowIcon(String name, String description) {
        SemanticsNode row = rowWith(name, description);
        assertNotNull("the list shows the row of " + name + " with " + description, row);
        return find(row, i -> described(i, description));
    }

    /** The list row that names the file and has the icon of the description (a failed row's retry, cancel), or null. */
    static SemanticsNode rowWith(String name, String description) {
        return node(n -> texts(n).contains(name) && find(n, i -> described(i, description)) != null);
    }

    public static List<String> texts(SemanticsNode node) {
        List<String> texts = new ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) texts.add(text.getText());
        }
        return texts;
    }

    public static boolean described(SemanticsNode node, String description) {
        return node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                && node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()).contains(description);
    }

    public static boolean clickable(SemanticsNode node) {
        return node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
    }

    public static void click(SemanticsNode node) {
        AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A device's media store (the "media" provider): the images, videos and other files that a test adds, in one table,
     * each collection seeing its own type; a column that the table lacks reads as null.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "_display_name", "mime_type", "media_type",
                "_size", "date_added", "date_modified", "datetaken", "bucket_id", "bucket_display_name", "width", "height",
                "orientation", "duration", "is_favorite", "title", "relative_path", "volume_name", "is_pending", "is_trashed");
        private SQLiteDatabase database;

        @Override
        public boolean onCreate() {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, bucket_id TEXT,"
                    + " bucket_display_name TEXT, width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER,"
                    + " is_favorite INTEGER DEFAULT 0, title TEXT, relative_path TEXT, volume_name TEXT DEFAULT 'external_primary',"
                    + " is_pending INTEGER DEFAULT 0, is_trashed INTEGER DEFAULT 0)");
            return true;
        }

        /** Puts the file into the collection, as the device's scanner does when a file is made. */
        public Uri add(Uri collection, File file) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_display_name", file.getName());
            values.put("title", file.getName());
            values.put("mime_type", file.getName().endsWith(".jpg") ? "image/jpeg" : file.getName().endsWith(".pdf") ? "application/pdf" : "text/plain");
            values.put("_size", file.length());
            values.put("date_added", file.lastModified() / 1000);
            values.put("date_modified", file.lastModified() / 1000);
            values.put("datetaken", file.lastModified());
            values.put("bucket_id", String.valueOf(file.getParentFile().getAbsolutePath().toLowerCase().hashCode()));
            values.put("bucket_display_name", file.getParentFile().getName());
            return getContext().getContentResolver().insert(collection, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = null;
            if (projection != null) {
                columns = new String[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    boolean plain = projection[i].matches("\\w+");
                    columns[i] = plain && !COLUMNS.contains(projection[i]) ? "NULL AS " + projection[i] : projection[i];
                }
            }
            List<String> args = new ArrayList<>();
            StringBuilder where = new StringBuilder(selection == null || selection.isEmpty() ? "1" : "(" + selection + ")");
            if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
            Integer type = typeOf(uri);
            if (type != null) {
                where.append(" AND media_type = ?");
                args.add(String.valueOf(type));
            }
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
                where.append(" AND _id = ?");
                args.add(uri.getLastPathSegment());
            }
            try {
                Cursor cursor = database.query("files", columns, where.toString(), args.toArray(new String[0]), null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            } catch (SQLiteException e) {
                // A query that this table can't answer (a column that it lacks in the selection) gets no cursor.
                System.err.println("media store: " + e.getMessage());
                return null;
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // A new item of an app (its name and folder, no path) gets its file under the storage's folder.
            if (!row.containsKey("_data") && row.containsKey("relative_path")) row.put("_data",
                    new File(Environment.getExternalStorageDirectory(), row.getAsString("relative_path") + "/" + row.getAsString("_display_name")).getPath());
            Integer type = typeOf(uri);
            row.put("media_type", type == null ? 0 : type);
            long id = database.insert("files", null, row);
            Uri item = ContentUris.withAppendedId(uri, id);
            getContext().getContentResolver().notifyChange(item, null);
            return item;
        }

        /** The item's file, its folder made. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
                File file = new File(cursor.getString(0));
                file.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public String getType(Uri uri) {
            try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        /** The media type that the URI's collection holds (images 1, audio 2, video 3), or null for all files. */
        private static Integer typeOf(Uri uri) {
            List<String> segments = uri.getPathSegments();
            if (segments.contains("images")) return 1;
            if (segments.contains("audio")) return 2;
            if (segments.contains("video")) return 3;
            return null;
        }
    }

    /**
     * A device names the application's process after its package, in its application info too, and WorkManager runs work
     * only in the process of that name (Robolectric leaves the info's process name empty from API 28 on, so none of the
     * app's work ran).
     */
    @Implements(Application.class)
    public static class DeviceProcess extends ShadowApplication {
        @Implementation
        protected static String getProcessName() {
            Application application = ActivityThread.currentApplication();
            ApplicationInfo info = application == null ? null : application.getApplicationInfo();
            if (info != null && info.processName == null) info.processName = info.packageName;
            return info == null ? null : info.processName;
        }
    }

    /**
     * A new device for each test: signed out, with no account of the sign-in SDK (which keeps its account manager from
     * the first application it saw, so an account signed in by one test made the next one open the SDK's screen for
     * accounts signed in before) and no cookies.
     */
    public static void newDevice(Activity main) throws Exception {
        if (main != null) workEnds();
        StartTest.signOut(main);
        Field accounts = NidAccountManager.class.getDeclaredField("accountManager");
        accounts.setAccessible(true);
        accounts.set(null, null);
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * The test's work ends before the next test: the upload worker returns a second after its last file, and the next
     * test's uploads, appended to the same unique work, waited behind one still running from the test before.
     */
    public static void workEnds() throws Exception {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        StartTest.waitFor(() -> {
            try {
                return work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty();
            } catch (Exception e) {
                return true;
            }
        });
        work.cancelAllWork().getResult().get();
    }

    /** The device is on Wi-Fi. */
    public static void onWifi(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    /**
     * A device's SystemClock.sleep sleeps the thread for that time, and then that time has passed on its clock.
     * Robolectric's moves the clock on at once, so the log sender's one-second polling loop pushed the clock years ahead,
     * and WorkManager stopped each work as it began (its 90-minute limit).
     */
    @Implements(SystemClock.class)
    public static class DeviceSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowPausedSystemClock.sleep(millis);
        }
    }
}
