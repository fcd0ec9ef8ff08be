package com.naver.android.ndrive.ui.photo.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.common.Thumbnail;
import com.naver.android.ndrive.ui.dialog.MessageProgressDialogFragment;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.share.AlbumLinkSharingActivity;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

/** Adding a photo of the timeline to an album that the store holds, as the user does from the timeline's edit menu. */
public class AlbumAddImageTest extends StartTest.StandIns {
    private static final File INDEX = new File("target/standin-store/index.properties");
    private static final File TYPES = new File("target/standin-store/files/Type albums");
    private static String albumId, album, held, hiding, hidingKey;

    @BeforeClass
    public static void startStandIns() throws Exception {
        albumId = storeAlbum("Album add test ");
        album = "Album add test " + albumId;
        // The type albums' photos: two favourites (protect.KEY, as the viewer's star keeps it), a video (a favourite too), a screenshot, an animated GIF.
        Properties index = index();
        // A moment (an event story), which the Album page's list leaves to the moment tab.
        String event = index.getProperty("nextAlbum");
        index.setProperty("nextAlbum", String.valueOf(Long.parseLong(event) + 1));
        index.setProperty("album." + event, "Album add event " + event + "|event|" + System.currentTimeMillis() + "|");
        for (String name : new String[]{"star-1.jpg", "star-2.jpg", "type-clip.mp4", "Screenshot_type.png", "type-moving.gif"}) {
            File file = new File(TYPES, name);
            file.getParentFile().mkdirs();
            if (name.endsWith(".mp4")) Files.write(file.toPath(), PhotoTimelineTest.mp4(320, 240, 5));
            else if (name.endsWith(".gif")) Files.write(file.toPath(), PhotoTimelineTest.animatedGif());
            else javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
            String key = key(file);
            if (key == null) {
                key = index.getProperty("next", "1");
                index.setProperty("next", String.valueOf(Long.parseLong(key) + 1));
                index.setProperty("key." + key, "Type albums/" + name);
            }
            if (name.startsWith("star") || name.endsWith(".mp4")) index.setProperty("protect." + key, "true");
            if (name.equals("star-1.jpg")) { // an album that holds it, which the Album page's select mode picks
                String id = index.getProperty("nextAlbum");
                index.setProperty("nextAlbum", String.valueOf(Long.parseLong(id) + 1));
                held = "Album select test " + id;
                index.setProperty("album." + id, held + "|my|" + System.currentTimeMillis() + "|" + key);
            }
        }
        // An album of its own photo, which the hide test hides.
        File hide = new File(TYPES.getParentFile(), "Test album hide/album-hide.jpg");
        hide.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", hide);
        hidingKey = key(hide);
        if (hidingKey == null) {
            hidingKey = index.getProperty("next", "1");
            index.setProperty("next", String.valueOf(Long.parseLong(hidingKey) + 1));
            index.setProperty("key." + hidingKey, "Test album hide/album-hide.jpg");
        }
        index.remove("hidden." + hidingKey);
        String hidingId = index.getProperty("nextAlbum");
        index.setProperty("nextAlbum", String.valueOf(Long.parseLong(hidingId) + 1));
        hiding = "Album hide test " + hidingId;
        index.setProperty("album." + hidingId, hiding + "|my|" + System.currentTimeMillis() + "|" + hidingKey);
        try (OutputStream out = new FileOutputStream(INDEX)) {
            index.store(out, null);
        }
        StartTest.startStandIns();
    }

    @Test
    public void theTypeAlbumsOfTheAlbumPageListTheFavouritesVideosAndScreenshots() throws Exception {
        MainTabActivity main = StartTest.signedIn("type-albums"); // signed in once for the class: no sign-out after it
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened at the start
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "album", "string"))));
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(main, "type-albums");
        // Below the type rows, the album list (after its new-album tile) holds the store's albums of the page's types.
        RecyclerView albums = main.findViewById(id(main, "myAlbumListView"));
        StartTest.waitFor(() -> albums.getAdapter().getItemCount() > 1);
        Properties store = index();
        long myAndTour = store.stringPropertyNames().stream().filter(name -> name.startsWith("album."))
                .map(name -> store.getProperty(name).split("\\|", -1)[1]).filter(type -> type.equals("my") || type.equals("tour")).count();
        assertEquals("the Album page lists the my and tour albums, not the moments", myAndTour, albums.getAdapter().getItemCount() - 1);
        // The albums stand in a grid of square covers, each with its name and count under it.
        assertTrue("a grid", albums.getLayoutManager() instanceof GridLayoutManager && ((GridLayoutManager) albums.getLayoutManager()).getSpanCount() > 1);
        View first = albums.getChildAt(1), cover = first.findViewById(id(main, "thumbnailCardView"));
        View name = first.findViewById(id(main, "titleView")), count = first.findViewById(id(main, "countView"));
        assertTrue("a square cover as wide as its cell", cover.getWidth() > 48 && cover.getHeight() == cover.getWidth() && first.getWidth() < albums.getWidth());
        assertTrue("the album's name and count under its cover", name.isShown() && name.getTop() >= cover.getBottom() && (!count.isShown() || count.getTop() >= name.getBottom()));
        String[][] rows = {{"favorite", "star-1.jpg", "type-clip.mp4", "Screenshot_type.png"}, {"video", "type-clip.mp4", null, "star-1.jpg"},
                {"screen_shot", "Screenshot_type.png", null, "star-1.jpg"}};
        for (String[] row : rows) {
            // The user taps the row, whose screen lists its photos and not the others.
            click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, row[0], "string"))));
            Intent next = shadowOf(main).getNextStartedActivity();
            Activity type = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            StartTest.waitFor(() -> showsPhoto(type, row[1]));
            StartTest.runMainLooperFor(1_000);
            StartTest.screenshot(type, "type-albums-" + row[0]); // starts Glide's cross-fade, which the clock then passes
            ShadowSystemClock.advanceBy(Duration.ofMillis(Thumbnail.FADE_DURATION + 100));
            StartTest.screenshot(type, "type-albums-" + row[0]);
            assertFalse(row[0] + ": no window bar over the screen's own toolbar", ((androidx.appcompat.app.AppCompatActivity) type).getSupportActionBar() instanceof androidx.appcompat.app.WindowDecorActionBar);
            assertTrue(row[0] + " lists " + row[1], showsPhoto(type, row[1]));
            assertTrue(row[0] + " lists " + row[2], row[2] == null || showsPhoto(type, row[2]));
            assertFalse(row[0] + " does not list " + row[3], showsPhoto(type, row[3]));
            // The cell shows its photo or the video's frame (the stand-in's still is #445566), nothing drawn over it: its centre has the image's colour.
            View image = PhotoTimelineTest.views(type.getWindow().getDecorView()).stream().filter(view -> view.isShown() && String.valueOf(view.getContentDescription()).contains(row[1])).findFirst().get();
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(image.getWidth(), image.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            image.draw(new android.graphics.Canvas(drawn));
            int centre = drawn.getPixel(image.getWidth() / 2, image.getHeight() / 2), shown = row[0].equals("video") ? 0xff445566 : Color.BLACK;
            assertTrue(row[0] + ": the cell shows its image, " + Integer.toHexString(centre), PhotoTimelineTest.near(centre, shown, 16) && Color.alpha(centre) == 255);
            if (row[0].equals("favorite")) {
                // Starred: the star mark lies on each photo's bottom start, the clip's length on its bottom end, and the whole cell takes a tap.
                ViewGroup cell = null;
                for (String file : new String[]{row[2], row[1]}) {
                    View photo = PhotoTimelineTest.views(type.getWindow().getDecorView()).stream().filter(view -> view.isShown() && String.valueOf(view.getContentDescription()).contains(file)).findFirst().get();
                    cell = (ViewGroup) photo.getParent();
                    ImageView mark = cell.findViewById(id(type, "favorite_type_view"));
                    View tap = cell.findViewById(id(type, "thumbnailLayout"));
                    assertTrue(file + ": the star mark shows its image on the photo's bottom start", mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0
                            && mark.getLeft() >= 0 && mark.getRight() < photo.getWidth() / 2 && mark.getTop() > photo.getHeight() / 2 && mark.getBottom() <= photo.getBottom());
                    assertTrue(file + ": the whole cell takes a tap", photo.getHeight() == cell.getHeight() && tap.getWidth() == cell.getWidth() && tap.getHeight() == cell.getHeight());
                    if (file.endsWith(".mp4")) {
                        TextView length = cell.findViewById(id(type, "running_time_text"));
                        assertTrue("the clip's length lies on its bottom end", length.isShown() && length.length() > 0 && length.getLeft() > photo.getWidth() / 2
                                && length.getTop() > photo.getHeight() / 2 && length.getRight() <= photo.getRight() && length.getBottom() <= photo.getBottom());
                    }
                }
                FileTab.tap(cell.findViewById(id(type, "thumbnailLayout")));
                assertTrue("a tap on the photo opens it", shadowOf(type).getNextStartedActivity() != null);
            }
            if (row[0].equals("video")) {
                View cell = (View) image.getParent(), length = cell.findViewById(id(type, "video_duration_layout"));
                assertTrue("a square cell that the image fills", image.getWidth() == cell.getWidth() && image.getHeight() == image.getWidth() && cell.getHeight() == image.getHeight());
                assertTrue("the video's length lies on its image", length.isShown() && length.getTop() >= image.getTop() && length.getBottom() <= image.getBottom() && length.getRight() <= image.getRight());
                // The clip is a favourite: its mark is the star that Starred shows, not another image.
                ImageView mark = cell.findViewById(id(type, "favorite_type_view"));
                android.graphics.Bitmap star = ((android.graphics.drawable.BitmapDrawable) type.getDrawable(resource(type, "mobile_badge_star", "drawable"))).getBitmap();
                assertTrue("the favourite clip shows the star mark", mark.isShown() && mark.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                        && ((android.graphics.drawable.BitmapDrawable) mark.getDrawable()).getBitmap().sameAs(star));
            }
        }
        // Animation opens the GIF list: its toolbar on top, the tabs under it, and no edit bar out of the select mode.
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "animation", "string"))));
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity gifs = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(gifs, "type-albums-animation");
        View toolbar = StartTest.find(gifs, "toolbar"), tabs = StartTest.find(gifs, "tab_layout"), edit = StartTest.find(gifs, "photo_edit_mode_layout");
        assertTrue("the toolbar on top, the tabs under it", toolbar.isShown() && toolbar.getHeight() > 0 && PhotoTimelineTest.rect(tabs).top >= PhotoTimelineTest.rect(toolbar).bottom);
        assertFalse("no edit bar out of the select mode", edit.isShown());
        StartTest.waitFor(() -> showsPhoto(gifs, "type-moving.gif"));
        click(StartTest.described(gifs.getWindow().getDecorView(), gifs.getString(resource(gifs, "description_actionbar_selectmode", "string"))));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(gifs, "type-albums-animation-select");
        assertTrue("the edit bar in the select mode", edit.isShown() && edit.getHeight() > 0);
        // The Album page's select button: its edit menu stands at the bottom of the page, the albums above it.
        click(StartTest.described(main.getWindow().getDecorView(), main.getString(resource(main, "description_actionbar_selectmode", "string"))));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(main, "album-tab-select");
        View page = (View) albums.getParent().getParent(), menu = page.findViewById(id(main, "photo_edit_mode_layout"));
        assertTrue("in select mode the edit menu stands at the page's bottom, the albums above it", menu.isShown() && menu.getHeight() > 0
                && menu.getBottom() == page.getHeight() && PhotoTimelineTest.rect(page.findViewById(id(main, "refreshLayout"))).bottom <= PhotoTimelineTest.rect(menu).top);
        ViewGroup items = menu.findViewById(id(main, "edit_menu_container"));
        // A picked album (a tap on its cover) enables the menu's share, manage, download and delete.
        StartTest.waitFor(() -> StartTest.shows(albums, held) || scroll(albums));
        View row = FileTab.text(albums, held);
        while (row.getParent() != albums) row = (View) row.getParent();
        FileTab.tap(row.findViewById(id(main, "thumbnailCardView")));
        StartTest.screenshot(main, "album-tab-select-picked");
        assertEquals(4, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) assertTrue("the picked album enables menu item " + i, items.getChildAt(i).isShown() && items.getChildAt(i).isEnabled());
    }

    /** Whether a shown photo cell of the screen (its description holds the file's name) has a size. */
    private static boolean showsPhoto(Activity activity, String name) {
        return PhotoTimelineTest.views(activity.getWindow().getDecorView()).stream()
                .anyMatch(view -> view.isShown() && view.getHeight() > 0 && String.valueOf(view.getContentDescription()).contains(name));
    }

    /** An album of the store, empty, as the stand-in keeps it (album.ID = name|catalogType|created|fileIdx,...), named name + its ID, before the start. */
    public static String storeAlbum(String name) throws Exception {
        INDEX.getParentFile().mkdirs();
        Properties index = INDEX.exists() ? index() : new Properties();
        String id = index.getProperty("nextAlbum", "1");
        index.setProperty("nextAlbum", String.valueOf(Long.parseLong(id) + 1));
        index.setProperty("album." + id, name + id + "|my|" + System.currentTimeMillis() + "|");
        try (OutputStream out = new FileOutputStream(INDEX)) {
            index.store(out, null);
        }
        return id;
    }

    @Test
    public void aPhotoOfTheTimelineGoesIntoTheAlbumThatTheUserPicks() throws Exception {
        File photo = new File("target/standin-store/files/Test album add/album-add.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), PhotoTimelineTest.jpeg(Color.RED));

        MainTabActivity main = StartTest.signedIn("album-add"); // signed in once for the class: no sign-out after it
        StartTest.runMainLooperFor(2_000);
        // The user long-presses the photo in the timeline, which checks it, and opens the edit menu's "manage".
        View cell = PhotoTimelineTest.cell(main, photo.getName());
        cell.findViewById(id(main, "thumbnailLayout")).performLongClick();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(main, "album-add-1");
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "viewer_gnb_manage", "string"))));
        StartTest.runMainLooperFor(1_000);
        // In the menu that opens, "add to album", which opens the album picker.
        Dialog menu = ShadowDialog.getLatestDialog();
        click(onScreen(menu.getWindow().getDecorView(), main.getString(resource(main, "viewer_option_add_album", "string"))));
        StartTest.runMainLooperFor(1_000);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumAddImageActivity.class.getName(), next.getComponent().getClassName());
        AlbumAddImageActivity picker = Robolectric.buildActivity(AlbumAddImageActivity.class, next).setup().get();
        StartTest.waitFor(() -> StartTest.shows(picker.getWindow().getDecorView(), album));
        StartTest.screenshot(picker, "album-add-2-picker");
        // The toolbar stands on top, no blank band over it: the widget's create button is not shown here.
        View bar = StartTest.find(picker, "toolbar_layout");
        assertTrue("the toolbar stands on top, the albums under it", bar.getTop() == 0 && bar.getHeight() > 0 && !StartTest.find(picker, "createWidget").isShown()
                && PhotoTimelineTest.rect(StartTest.find(picker, "refresh_layout")).top >= PhotoTimelineTest.rect(bar).bottom);
        click(onScreen(picker.getWindow().getDecorView(), album));
        StartTest.waitFor(() -> albumFiles().length() > 0);
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(picker, "album-add-3-added");
        assertEquals(key(photo), albumFiles());
        // The message that it was added shows no text field and no checkbox, which no one asked for.
        Dialog done = ShadowDialog.getLatestDialog();
        FileTab.shot(done.getWindow().getDecorView(), "album-add-4-done");
        assertTrue("the message says so", StartTest.shows(done.getWindow().getDecorView(), picker.getString(resource(picker, "photo_album_add_complete", "string"), album, 1)));
        assertFalse("no text field", done.findViewById(id(picker, "input")).isShown());
        assertFalse("no checkbox", done.findViewById(id(picker, "checkbox")).isShown());
        assertFalse("no empty text row", done.findViewById(id(picker, "sub_description_text")).isShown());
    }

    @Test
    public void aNewAlbumsAddButtonAddsThePhotosPickedInTheTimeline() throws Exception {
        File photo = new File("target/standin-store/files/Test new album/new-album.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), PhotoTimelineTest.jpeg(Color.BLUE));
        String name = "New album " + System.currentTimeMillis() % 100_000;

        MainTabActivity main = StartTest.signedIn("new-album"); // signed in once for the class: no sign-out after it
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened at the start
        // The photo tab's Album page, whose list starts with the new-album tile.
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "album", "string"))));
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(main, "new-album-1-albums");
        // The albums listed, no blank empty-page row stands above them.
        View page = (View) main.findViewById(id(main, "myAlbumListView")).getParent().getParent();
        assertFalse("no empty-page row over the listed albums", page.findViewById(id(main, "emptyView")).isShown());
        for (View view : PhotoTimelineTest.views(main.getWindow().getDecorView())) {
            assertTrue("out of select mode no edit menu shows", view.getId() != id(main, "photo_edit_mode_layout") || !view.isShown() || view.getHeight() == 0);
        }
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "photo_album_create", "string"))));
        StartTest.runMainLooperFor(500);
        // The user names the album in the dialog that opens and confirms: the new album's screen opens.
        Dialog naming = ShadowDialog.getLatestDialog();
        for (View view : PhotoTimelineTest.views(naming.getWindow().getDecorView())) {
            if (view instanceof android.widget.EditText) ((TextView) view).setText(name);
        }
        naming.findViewById(android.R.id.button1).performClick();
        StartTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserAlbumActivity.class.getName(), next.getComponent().getClassName());
        UserAlbumActivity album = Robolectric.buildActivity(UserAlbumActivity.class, next).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(album, "new-album-0-empty");
        assertEquals("an album made today gives today as its date", album.getString(resource(album, "album_create_date", "string"),
                com.naver.android.ndrive.utils.DateTimeUtilsKt.toDateString(System.currentTimeMillis())), ((TextView) StartTest.find(album, "date_info_empty")).getText().toString());
        // Below the toolbar the empty album shows its name and date once: the empty page's, which lies over the header's.
        View empty = StartTest.find(album, "empty_layout");
        android.graphics.Rect cover = new android.graphics.Rect();
        boolean covers = empty.isShown() && empty.getGlobalVisibleRect(cover);
        java.util.List<View> toolbar = PhotoTimelineTest.views(StartTest.find(album, "toolbar_layout"));
        for (String text : new String[]{name, ((TextView) StartTest.find(album, "date_info_empty")).getText().toString()}) {
            assertEquals(text + " shows once", 1, PhotoTimelineTest.views(album.getWindow().getDecorView()).stream().filter(v -> {
                android.graphics.Rect at = new android.graphics.Rect();
                return v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) && v.getGlobalVisibleRect(at) && !toolbar.contains(v)
                        && (!covers || PhotoTimelineTest.views(empty).contains(v) || !cover.contains(at.centerX(), at.centerY()));
            }).count());
        }
        // Under them the empty page says the album has no photo; the shared album's empty page, not this album's, takes no row.
        assertTrue("the empty page's words show", StartTest.shows(empty.findViewById(id(album, "emptyView")), album.getString(resource(album, "no_picture", "string"))));
        assertFalse("no shared album's empty page", empty.findViewById(id(album, "shareAlbumEmptyView")).isShown());
        // Its add button opens the picker, which shows the timeline: the user taps the photo and confirms.
        click(StartTest.described(album.getWindow().getDecorView(), album.getString(resource(album, "description_add_album", "string"))));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MyPhotoPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(MyPhotoPickActivity.class, pick.intent).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(picker, "new-album-2-picker");
        // In the picker each cell's description is its check state and the file's name.
        View cell = null;
        for (View view : PhotoTimelineTest.views(picker.getWindow().getDecorView())) {
            if (view.getId() == id(picker, "photo_my_thumbnail_image") && view.isShown() && String.valueOf(view.getContentDescription()).endsWith(", " + photo.getName())) cell = view;
        }
        while (cell != null && cell.findViewById(id(picker, "thumbnailLayout")) == null) cell = (View) cell.getParent();
        click(cell.findViewById(id(picker, "thumbnailLayout")));
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(picker, "new-album-2-picked");
        // The confirm button: a 48dp bar of words at the bottom, under the picker's list.
        TextView confirm = (TextView) StartTest.find(picker, "group_name_text");
        assertTrue("the confirm button is a 48dp bar with its words under the list", confirm.isShown() && confirm.getHeight() >= 48 * picker.getResources().getDisplayMetrics().density
                && confirm.length() > 0 && confirm.isEnabled() && PhotoTimelineTest.rect(confirm).top >= PhotoTimelineTest.rect(StartTest.find(picker, "photo_add_view")).bottom);
        click(StartTest.find(picker, "group_name_text"));
        assertTrue(picker.isFinishing());
        shadowOf(album).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The store's album of that name holds the photo; the user confirms the message, and the album screen shows it.
        java.util.function.BooleanSupplier stored = () -> index().values().stream()
                .anyMatch(record -> String.valueOf(record).matches(java.util.regex.Pattern.quote(name + "|my|") + "\\d+\\|" + key(photo)));
        StartTest.waitFor(stored);
        assertTrue("the store's album " + name + " holds the photo", stored.getAsBoolean());
        StartTest.runMainLooperFor(1_000);
        Dialog done = ShadowDialog.getLatestDialog();
        if (done != naming && done.isShowing()) done.findViewById(android.R.id.button1).performClick();
        StartTest.runMainLooperFor(2_000);
        // Glide's cross-fade starts at its first draw, which Robolectric makes only for a screenshot: the clock passes
        // the fade and the screen is taken again, with the loaded image in place of the placeholder.
        StartTest.screenshot(album, "new-album-3-album");
        ShadowSystemClock.advanceBy(Duration.ofMillis(Thumbnail.FADE_DURATION + 100));
        StartTest.screenshot(album, "new-album-3-album");
        RecyclerView shown = null;
        for (View view : PhotoTimelineTest.views(album.getWindow().getDecorView())) {
            if (view instanceof RecyclerView && view.isShown() && view.getHeight() > 0) shown = (RecyclerView) view;
        }
        assertTrue("the album screen shows a list", shown != null);
        assertEquals(1, shown.getAdapter().getItemCount());
        assertEquals(1, shown.getChildCount());
        // The cell shows the photo (64 px wide), not the album_empty placeholder (48 px).
        android.widget.ImageView thumbnail = shown.getChildAt(0).findViewById(id(album, "photo_album_image_thumbnail_image"));
        assertEquals("the album screen shows the photo", 64, thumbnail.getDrawable().getIntrinsicWidth());
        assertTrue("the album's photo fills a square as wide as its cell", thumbnail.getWidth() == shown.getChildAt(0).getWidth() && thumbnail.getHeight() == thumbnail.getWidth());
        PhotoTimelineTest.showsOnce(album, name);
        // The sort row is one row: the sort icon beside its words, the view-type button at the row's end.
        View sort = StartTest.find(album, "sort_text"), viewType = StartTest.find(album, "view_type");
        View words = FileTab.sortIconBesideItsWords(sort);
        assertTrue("the view-type button stands at the sort row's end", viewType.getWidth() > 0 && PhotoTimelineTest.inRow(words, viewType)
                && PhotoTimelineTest.rect(viewType).left >= PhotoTimelineTest.rect(words).right);
        // Select mode: the edit menu stands at the bottom, the grid above it.
        click(StartTest.described(album.getWindow().getDecorView(), album.getString(resource(album, "description_actionbar_selectmode", "string"))));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(album, "new-album-4-select");
        View menu = StartTest.find(album, "photo_edit_mode_layout");
        android.graphics.Rect bottom = new android.graphics.Rect(), grid = new android.graphics.Rect();
        assertTrue("in select mode the edit menu stands at the bottom, under the grid", menu.isShown() && menu.getGlobalVisibleRect(bottom) && shown.getGlobalVisibleRect(grid)
                && bottom.height() > 0 && bottom.top > album.getWindow().getDecorView().getHeight() / 2 && bottom.top >= grid.bottom);
    }

    /** A photo that the album holds already, picked again with the album's add button: the message counts none added. */
    @Test
    public void aPhotoTheAlbumHoldsAlreadyPickedAgainCountsAsNoneAdded() throws Exception {
        MainTabActivity main = StartTest.signedIn("album-add-again"); // signed in once for the class: no sign-out after it
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened at the start
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "album", "string"))));
        StartTest.runMainLooperFor(2_000);
        RecyclerView albums = main.findViewById(id(main, "myAlbumListView"));
        StartTest.waitFor(() -> StartTest.shows(albums, held) || scroll(albums));
        click(onScreen(main.getWindow().getDecorView(), held));
        Intent next = FileTab.next(main);
        UserAlbumActivity opened = Robolectric.buildActivity(UserAlbumActivity.class, next).setup().get();
        StartTest.waitFor(() -> PhotoTimelineTest.views(opened.getWindow().getDecorView()).stream()
                .anyMatch(view -> view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0));
        StartTest.runMainLooperFor(1_000);
        click(StartTest.described(opened.getWindow().getDecorView(), opened.getString(resource(opened, "description_add_album", "string"))));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(opened).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(MyPhotoPickActivity.class, pick.intent).setup().get();
        StartTest.runMainLooperFor(2_000);
        // The user taps star-1.jpg, which the album holds, and confirms.
        View[] cell = new View[1];
        StartTest.waitFor(() -> (cell[0] = PhotoTimelineTest.views(picker.getWindow().getDecorView()).stream().filter(view -> view.getId() == id(picker, "photo_my_thumbnail_image")
                && view.isShown() && String.valueOf(view.getContentDescription()).endsWith(", star-1.jpg")).findFirst().orElse(null)) != null
                || PhotoTimelineTest.views(picker.getWindow().getDecorView()).stream().filter(view -> view instanceof RecyclerView && view.isShown()).anyMatch(list -> scroll((RecyclerView) list)));
        View tap = cell[0];
        while (tap.findViewById(id(picker, "thumbnailLayout")) == null) tap = (View) tap.getParent();
        click(tap.findViewById(id(picker, "thumbnailLayout")));
        StartTest.runMainLooperFor(500);
        click(StartTest.find(picker, "group_name_text"));
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(opened).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue("the message says none was added", StartTest.shows(done.getWindow().getDecorView(), opened.getString(resource(opened, "photo_album_add_complete", "string"), held, 0)));
    }

    /** The album's share > Share URL makes the album's link, which its link screen shows; a password set there is kept, and delete ends the link. */
    @Test
    public void shareUrlOfAnAlbumOpensItsLinkScreen() throws Exception {
        MainTabActivity main = StartTest.signedIn("album-link"); // signed in once for the class: no sign-out after it
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened at the start
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "album", "string"))));
        StartTest.runMainLooperFor(2_000);
        RecyclerView albums = main.findViewById(id(main, "myAlbumListView"));
        StartTest.waitFor(() -> StartTest.shows(albums, album) || scroll(albums));
        click(onScreen(main.getWindow().getDecorView(), album));
        Intent next = FileTab.next(main);
        assertEquals(UserAlbumActivity.class.getName(), next.getComponent().getClassName());
        UserAlbumActivity opened = Robolectric.buildActivity(UserAlbumActivity.class, next).setup().get();
        StartTest.runMainLooperFor(1_000);
        click(StartTest.described(opened.getWindow().getDecorView(), opened.getString(resource(opened, "share", "string"))));
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share URL"));
        FileTab.tap(FileTab.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share URL"));
        Intent linkScreen = FileTab.next(opened);
        assertEquals(AlbumLinkSharingActivity.class.getName(), linkScreen.getComponent().getClassName());
        String token = linkScreen.getStringExtra("extra_share_key");
        AlbumLinkSharingActivity link = Robolectric.buildActivity(AlbumLinkSharingActivity.class, linkScreen).setup().get();
        TextView url = link.findViewById(id(link, "linkText"));
        StartTest.waitFor(() -> url.getText().length() > 0 || link.isFinishing());
        StartTest.screenshot(link, "album-link");
        assertFalse("the link screen stays open", link.isFinishing());
        assertEquals("the store's shared album of this album", albumId, index().getProperty("shareAlbum." + token).split("\\|", -1)[6]);
        assertEquals("https://share.cloudstorage.example/album/" + token, url.getText().toString());
        assertEquals(album, ((TextView) link.findViewById(id(link, "titleView"))).getText().toString());
        for (String note : new String[] {"privacyDes", "ogTagDes"}) { // the link's notes (the preview's, as no password is set)
            TextView row = link.findViewById(id(link, note));
            assertTrue(note + " is shown with words", row.isShown() && row.getText().length() > 0);
        }

        // A password set on the link screen is kept and shown again.
        click(link.findViewById(id(link, "passwordLayout")));
        Intent passwordScreen = FileTab.next(link);
        Activity password = Robolectric.buildActivity(com.naver.android.ndrive.ui.share.LinkSharingPasswordActivity.class, passwordScreen).setup().get();
        ((TextView) password.findViewById(id(password, "passwordText"))).setText("h73pass");
        click(password.findViewById(id(password, "passwordCompleteView")));
        shadowOf(link).receiveResult(passwordScreen, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        TextView shown = link.findViewById(id(link, "passwordValueText"));
        StartTest.waitFor(() -> "h73pass".contentEquals(shown.getText()));
        StartTest.screenshot(link, "album-link-password");
        assertEquals("h73pass", shown.getText().toString());

        // Delete, confirmed, ends the link.
        click(link.findViewById(id(link, "deleteView")));
        StartTest.runMainLooperFor(500);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StartTest.waitFor(link::isFinishing);
        assertTrue("the link is ended", link.isFinishing() && index().getProperty("shareAlbum." + token) == null);
    }

    /** The stand-ins stop, and the store forgets the photo that the hide test hid, so a later class's Hidden album holds only its own. */
    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
        Properties index = index();
        index.remove("hidden." + hidingKey);
        try (OutputStream out = new FileOutputStream(INDEX)) {
            index.store(out, null);
        }
    }

    /** Select mode, the album's photo, Manage > Hide and the dialog's hide button: the store hides the photo, and the progress message goes. */
    @Test
    public void hidingAnAlbumsPhotoClosesTheProgressMessage() throws Exception {
        MainTabActivity main = StartTest.signedIn("album-hide"); // signed in once for the class: no sign-out after it
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened at the start
        click(onScreen(main.getWindow().getDecorView(), main.getString(resource(main, "album", "string"))));
        StartTest.runMainLooperFor(2_000);
        RecyclerView albums = main.findViewById(id(main, "myAlbumListView"));
        StartTest.waitFor(() -> StartTest.shows(albums, hiding) || scroll(albums));
        click(onScreen(main.getWindow().getDecorView(), hiding));
        UserAlbumActivity opened = Robolectric.buildActivity(UserAlbumActivity.class, FileTab.next(main)).setup().get();
        RecyclerView[] grid = new RecyclerView[1];
        StartTest.waitFor(() -> (grid[0] = (RecyclerView) PhotoTimelineTest.views(opened.getWindow().getDecorView()).stream()
                .filter(view -> view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0).findFirst().orElse(null)) != null);
        StartTest.runMainLooperFor(1_000);
        click(StartTest.described(opened.getWindow().getDecorView(), opened.getString(resource(opened, "description_actionbar_selectmode", "string"))));
        StartTest.runMainLooperFor(500);
        click(grid[0].getChildAt(0).findViewById(id(opened, "photo_album_image_thumbnail_image")));
        StartTest.runMainLooperFor(500);
        click(onScreen(opened.getWindow().getDecorView(), opened.getString(resource(opened, "viewer_gnb_manage", "string"))));
        StartTest.runMainLooperFor(1_000);
        click(onScreen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), opened.getString(resource(opened, "hide", "string"))));
        StartTest.runMainLooperFor(1_000);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StartTest.waitFor(() -> index().getProperty("hidden." + hidingKey) != null);
        StartTest.runMainLooperFor(2_000);
        assertTrue("the store hides the photo", index().getProperty("hidden." + hidingKey) != null);
        assertNull("the progress message is gone", opened.getSupportFragmentManager().findFragmentByTag(MessageProgressDialogFragment.TAG));
    }

    /** Scrolls the list on by half its height: false, so that a wait goes on looking. */
    private static boolean scroll(RecyclerView list) {
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }

    /** The file keys that the store's album holds. */
    private static String albumFiles() {
        String[] fields = index().getProperty("album." + albumId).split("\\|", -1);
        return fields[3];
    }

    private static String key(File file) {
        Properties index = index();
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("key.") && new File("target/standin-store/files", index.getProperty(name)).equals(file)) return name.substring(4);
        }
        return null;
    }

    /** The stand-in store's index, as it stands now. */
    public static Properties index() {
        Properties index = new Properties();
        try (InputStream in = new FileInputStream(INDEX)) {
            index.load(in);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return index;
    }

    /** A tap on the text: the first view from it outwards that listens for clicks gets it. */
    private static void click(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.performClick()) return;
        }
        throw new AssertionError("nothing listens for a click on " + view);
    }

    private static int id(Activity activity, String name) {
        return resource(activity, name, "id");
    }

    private static int resource(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /** The text view on screen (not on a page beside it) that shows the text. */
    private static TextView onScreen(View root, String text) {
        for (View view : PhotoTimelineTest.views(root)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() && at[0] >= 0 && at[0] < 360) {
                return (TextView) view;
            }
        }
        throw new AssertionError("nothing on screen shows " + text);
    }
}
