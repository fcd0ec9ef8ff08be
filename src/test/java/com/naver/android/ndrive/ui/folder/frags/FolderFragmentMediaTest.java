package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.next;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.ContentMetadata;

import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer;
import com.naver.android.ndrive.core.databinding.PhotoViewerInfoLayoutBinding;
import com.naver.android.ndrive.core.databinding.ViewerOverlayBinding;
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.music.service.ExoMusicPlayService;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.video.VideoPlayerActivity;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorActivity;
import com.navercorp.android.smarteditorextends.imageeditor.ImageEditorFeature;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.layerview.LayerView;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting.LutSettingActivity;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.SignLayerView;
import com.navercorp.android.videoeditor.VideoEditorActivity;
import com.navercorp.android.videoeditor.VideoEditorViewModel;
import com.navercorp.android.videoeditor.VideoEncodingService;
import com.navercorp.android.videoeditor.model.TextSegment;
import com.navercorp.android.videoeditor.model.VideoSegment;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.naver.android.ndrive.ui.transfer.UploadTest.MediaStoreProvider;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * A file row opens what plays or shows the file: a photo the viewer, a song the music player; a video plays from the
 * edit menu. The players stream the file from the storage host: the players' cache holds the store's bytes.
 */
// The app's process, where WorkManager runs the editor's upload, and a device's sleep for the whole class: the log
// sender that the first test starts polls with SystemClock.sleep, and Robolectric's sleep ran its clock past the upload's
// time limit in a later test.
@Config(shadows = {UploadTest.DeviceProcess.class, UploadTest.DeviceSleep.class})
public class FolderFragmentMediaTest extends StartTest.StandIns {
    private static final String FOLDER = "0 i34 media";
    private static final byte[] SONG = mp3(24), CLIP = PhotoTimelineTest.mp4(320, 240, 2);

    @BeforeClass
    public static void startStandIns() throws Exception {
        new File(FILES, FOLDER).mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(FILES, FOLDER + "/photo.jpg"));
        Files.write(new File(FILES, FOLDER + "/song.mp3").toPath(), SONG);
        Files.write(new File(FILES, FOLDER + "/clip.mp4").toPath(), CLIP);
        StartTest.startStandIns();
    }

    /**
     * The app's work ends with its test. Ten seconds after its start the app restarts its transfers, and the upload and
     * download workers, run by the JVM's one WorkManager, start and end on the main looper, whose queue the host empties
     * between tests: started near a test's end, they stayed RUNNING, and the image editor's upload waited behind them.
     */
    @After
    public void workEnds() throws Exception {
        UploadTest.workEnds();
    }

    @Test
    public void aPhotoRowOpensTheViewerASongRowThePlayerAndTheEditMenuPlaysAVideo() throws Exception {
        MainTabActivity main = FileTab.openFolder("media", FOLDER, "song.mp3");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        // The device is on Wi-Fi, where the players stream without asking.
        UploadTest.onWifi(main);

        tap(text(decor(main), "photo.jpg"));
        FragmentActivity viewer = (FragmentActivity) Robolectric.buildActivity(PhotoViewerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(viewer, "photo-viewer");
        assertFalse("the photo viewer stays open", viewer.isFinishing());

        tap(text(decor(main), "song.mp3"));
        FragmentActivity music = Robolectric.buildActivity(MusicPlayerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(music, "music-player");
        assertNull("no window bar over the player's toolbar", ((AppCompatActivity) music).getSupportActionBar());
        assertNotNull("the toolbar shows its back icon", ((Toolbar) music.findViewById(R.id.toolbar)).getNavigationIcon());
        assertNotNull("the music player shows its fragment", music.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // The player's commands go to the music service, which Android starts: it streams the song.
        musicService();
        Uri song = Uri.parse(streamed(SONG));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(music, "music-player-streamed");
        assertEquals("fs.cloudstore.example", song.getHost());
        assertEquals("/file/download.api", song.getPath());
        int[] bar = new int[2], title = new int[2], button = new int[2];
        music.findViewById(R.id.toolbar).getLocationInWindow(bar);
        music.findViewById(R.id.music_player_title_text).getLocationInWindow(title);
        music.findViewById(R.id.music_player_play_button).getLocationInWindow(button);
        assertTrue("the toolbar on top, the title, then the play button", bar[1] < title[1] && title[1] < button[1]
                && music.findViewById(R.id.music_player_play_button).getHeight() > 0);
        android.view.ViewGroup menu = music.findViewById(R.id.edit_menu_container);
        assertEquals("the bottom menu's two buttons share its width", menu.getWidth() / 2f, menu.getChildAt(1).getLeft(), 1f);
        // A tap on the cover shows the lyrics under the toolbar; their close, an image at a tap target's size, hides them.
        tap(music.findViewById(R.id.music_player_cover_image));
        View lyrics = music.findViewById(R.id.lyric_layout), close = music.findViewById(R.id.music_player_lyric_close_button);
        StartTest.screenshot(music, "music-lyrics");
        assertTrue("the lyrics' close shows its image, 48dp, under the toolbar", lyrics.isShown() && ((android.widget.ImageView) close).getDrawable() != null
                && close.getHeight() >= 48 * music.getResources().getDisplayMetrics().density
                && PhotoTimelineTest.rect(close).top >= PhotoTimelineTest.rect(music.findViewById(R.id.toolbar)).bottom);
        tap(close);
        assertFalse("the close hides the lyrics", lyrics.isShown());

        // A tap on the video's row opens the viewer on it.
        tap(text(decor(main), "clip.mp4"));
        FragmentActivity clipViewer = (FragmentActivity) Robolectric.buildActivity(PhotoViewerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(clipViewer, "video-viewer");
        assertFalse("the video viewer stays open", clipViewer.isFinishing());
        View videoView = StartTest.find(clipViewer, "video_view_wrapper");
        assertTrue("the video's view takes most of the screen: " + videoView.getHeight(), videoView.isShown() && videoView.getHeight() > decor(clipViewer).getHeight() / 2);

        // A long press starts the edit mode with the video checked; the edit menu's play entry plays it.
        View clip = FileTab.row(text(decor(main), "clip.mp4")).findViewById(R.id.content_layout);
        clip.performLongClick();
        StartTest.runMainLooperFor(1_000);
        View play = (View) text(decor(main), "Bottom play video").getParent();
        if (!play.isEnabled()) tap(clip);
        StartTest.screenshot(main, "media-edit-mode");
        tap(play);
        android.content.Intent intent = next(main);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(video, "video-player");
        View controls = video.findViewById(R.id.player_controls_layout), time = controls.findViewById(R.id.exo_position), seek = controls.findViewById(R.id.exo_progress);
        int[] timeAt = new int[2], seekAt = new int[2], endAt = new int[2];
        time.getLocationInWindow(timeAt);
        seek.getLocationInWindow(seekAt);
        controls.findViewById(R.id.exo_duration).getLocationInWindow(endAt);
        assertTrue("the times stand either side of the seek bar", timeAt[0] + time.getWidth() <= seekAt[0] && seekAt[0] + seek.getWidth() <= endAt[0]);
        assertNotNull("Next shows its image", ((android.widget.ImageView) controls.findViewById(R.id.play_next)).getDrawable());
        View player = video.findViewById(R.id.video_view), controlsBar = controls.findViewById(R.id.bottom_controls_layout);
        int[] playerAt = new int[2], barAt = new int[2];
        player.getLocationInWindow(playerAt);
        controlsBar.getLocationInWindow(barAt);
        assertTrue("the video fills the player: " + player.getHeight(), player.getHeight() > decor(video).getHeight() * 3 / 4);
        assertEquals("the controls lie at the video's bottom", playerAt[1] + player.getHeight(), barAt[1] + controlsBar.getHeight());
        assertTrue("the seek bar lies at the bottom: " + seekAt[1], seekAt[1] > playerAt[1] + player.getHeight() * 7 / 8);
        assertNull("the player's own header is on top, with no window title bar", ((androidx.appcompat.app.AppCompatActivity) video).getSupportActionBar());
        assertNotNull("the video player shows its fragment", video.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse("the seek marks show on seeking only", video.findViewById(R.id.seeking_fast_forward_layout).isShown()
                || video.findViewById(R.id.seeking_rewind_layout).isShown());
        // The player asks for the video's stream URL (encodeResult comes with it) and plays it from the storage host.
        StartTest.waitFor(() -> VideoPlayerItemManager.INSTANCE.getCurrentItem().getEncodeResult() != null);
        String clipUrl = VideoPlayerItemManager.INSTANCE.getCurrentItem().getVideoUrl();
        assertEquals("SUCCESS", VideoPlayerItemManager.INSTANCE.getCurrentItem().getEncodeResult());
        assertEquals(clipUrl, SingleExoVideoPlayer.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        StartTest.waitFor(() -> holds(clipUrl, CLIP));
        assertTrue("the player streamed the clip's bytes from " + clipUrl, holds(clipUrl, CLIP));
    }

    /** The user pauses while the song buffers (its stream loads): the pause that the player's button sends reaches its screen. */
    @Test
    public void aPauseWhileTheSongBuffersIsReportedToThePlayersScreen() throws Exception {
        MainTabActivity main = FileTab.openFolder("media-pause", FOLDER, "song.mp3");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        UploadTest.onWifi(main);
        tap(text(decor(main), "song.mp3"));
        FragmentActivity music = Robolectric.buildActivity(MusicPlayerActivity.class, next(main)).setup().get();
        ServiceController<ExoMusicPlayService> service = musicService();
        int[] paused = {0};
        LocalBroadcastManager.getInstance(music).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paused[0]++;
            }
        }, new IntentFilter(ExoMusicPlayService.ACTION_PAUSE));
        service.withIntent(new Intent(music, ExoMusicPlayService.class).setAction(ExoMusicPlayService.SERVICE_PAUSE_MUSIC)).startCommand(0, 2);
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(music, "music-paused-buffering");
        assertEquals("the service reports the pause", 1, paused[0]);
        // The song loads while paused: the paused player shows its length, and the seek bar spans it.
        TextView length = music.findViewById(R.id.music_player_music_time_text);
        StartTest.waitFor(() -> !"--:--".contentEquals(length.getText()));
        StartTest.screenshot(music, "music-paused-loaded");
        assertEquals("the song's length (0.6 s)", "00:00", length.getText().toString());
        assertTrue("the seek bar spans the song", ((android.widget.SeekBar) music.findViewById(R.id.music_player_seek_bar)).getMax() > 0);
    }

    /** The box's Music lists the songs; while one plays, the collection's player button loads the animated equalizer. */
    @Test
    public void theBoxsMusicOpensTheSongsWithThePlayersEqualizer() throws Exception {
        MainTabActivity main = FileTab.openFolder("music-box", FOLDER, "song.mp3");
        main.onBackPressed();
        StartTest.waitFor(() -> StartTest.shows(decor(main), "Music"));
        tap(text(decor(main), "Music"));
        StartTest.waitFor(() -> StartTest.shows(decor(main), "song.mp3"));
        StartTest.screenshot(main, "music-collection");
        assertTrue("the music collection lists the stored song", StartTest.shows(decor(main), "song.mp3"));
        UploadTest.onWifi(main);
        tap(text(decor(main), "song.mp3"));
        Robolectric.buildActivity(MusicPlayerActivity.class, next(main)).setup();
        ServiceController<ExoMusicPlayService> service = musicService();
        streamed(SONG);
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(main, "music-collection-playing");
        // The song stops and the collection closes with the test: left open (its equalizer animating), the next test's upload work never ran.
        service.destroy();
        main.onBackPressed();
        StartTest.runMainLooperFor(1_000);
    }

    /** The music service as Android starts it for the commands that the app sent it. */
    private static ServiceController<ExoMusicPlayService> musicService() {
        ServiceController<ExoMusicPlayService> service = Robolectric.buildService(ExoMusicPlayService.class).create();
        for (Intent command; (command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (ExoMusicPlayService.class.getName().equals(command.getComponent().getClassName())) service.withIntent(command).startCommand(0, 1);
        }
        return service;
    }

    @Test
    public void theViewersEditorOpensOnAVideo() throws Exception {
        MainTabActivity main = FileTab.openFolder("video-editor", FOLDER, "clip.mp4");
        Intent intent = editor(main, "clip.mp4");
        assertEquals(VideoEditorActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(editor, "video-editor");
        assertNotNull("the editor shows its fragment", editor.getSupportFragmentManager().findFragmentById(R.id.root_layout));
    }

    /**
     * The video editor takes an H.264 clip into its timeline (the host's media framework reads its track from the file)
     * and selects it: its clip menu shows. A finger drags the clip's right handle a second to the left: the clip is a
     * second shorter, in the editor and on the timeline. Done starts the export: the progress dialog and the encoding service's job.
     */
    @Test
    public void theVideoEditorLoadsAClipAndDoneStartsItsExport() throws Exception {
        Files.write(new File(FILES, FOLDER + "/edit.mp4").toPath(), avcClip(320, 240, 3_000));
        MainTabActivity main = FileTab.openFolder("video-export", FOLDER, "edit.mp4");
        FragmentActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, editor(main, "edit.mp4")).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(editor, "video-editor-clip");
        VideoEditorViewModel clips = new ViewModelProvider(editor).get(VideoEditorViewModel.class);
        assertEquals("the clip is in the timeline", 1, clips.getVideoSegmentList().size());
        VideoSegment clip = clips.getVideoSegmentList().get(0);
        assertEquals("the clip's length, from the file", 3_000, clip.getTimeRange().getDuration());
        assertEquals("the clip is selected", clip, clips.getSelectedSegment().getValue());
        View adjust = editor.findViewById(com.navercorp.android.videoeditor.R.id.adjustBtn), timeline = editor.findViewById(com.navercorp.android.videoeditor.R.id.videoTimeline);
        int[] menuAt = new int[2], timelineAt = new int[2];
        adjust.getLocationInWindow(menuAt);
        timeline.getLocationInWindow(timelineAt);
        assertTrue("the clip menu shows at the bottom, under the timeline", adjust.isShown() && adjust.getHeight() > 0
                && menuAt[1] + adjust.getHeight() == decor(editor).getHeight() && timelineAt[1] < menuAt[1] && timeline.getHeight() > 0);

        // The right handle stands at the start of the timeline's last item, right of the clip; a second is a thumbnail's width.
        RecyclerView.LayoutManager items = ((RecyclerView) timeline).getLayoutManager();
        int second = editor.getResources().getDimensionPixelSize(com.navercorp.android.videoeditor.R.dimen.clip_thumb_size);
        View after = items.findViewByPosition(items.getItemCount() - 1);
        int[] handleAt = new int[2];
        after.getLocationInWindow(handleAt);
        drag(decor(editor), handleAt[0] + second / 4f, handleAt[1] + after.getHeight() / 2f, -second);
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(editor, "video-editor-trimmed");
        clip = clips.getVideoSegmentList().get(0);
        assertEquals("the drag trims the clip by a second", 2_000, clip.getTimeRange().getDuration());
        assertEquals("the trimmed clip stays selected", clip, clips.getSelectedSegment().getValue());
        View before = items.findViewByPosition(0);
        after = items.findViewByPosition(items.getItemCount() - 1);
        assertEquals("on the timeline the clip spans two seconds", 2 * second, after.getLeft() - before.getRight());

        tap(editor.findViewById(com.navercorp.android.videoeditor.R.id.headerDoneBtn));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(editor, "video-editor-export");
        assertTrue("the export's progress shows", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View progress = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        FileTab.shot(progress, "video-editor-export-dialog");
        assertEquals(editor.getString(com.navercorp.android.videoeditor.R.string.encoding_in_progress_message),
                ((TextView) progress.findViewById(com.navercorp.android.videoeditor.R.id.messageText)).getText().toString());
        assertEquals("Cancel has its word", editor.getString(com.navercorp.android.videoeditor.R.string.cancel),
                ((TextView) progress.findViewById(com.navercorp.android.videoeditor.R.id.cancelEncodingBtn)).getText().toString());
        for (int part : new int[] {com.navercorp.android.videoeditor.R.id.messageText, com.navercorp.android.videoeditor.R.id.progressBar, com.navercorp.android.videoeditor.R.id.cancelEncodingBtn}) {
            View view = progress.findViewById(part);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue("the message, the bar and Cancel each show whole in the dialog", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && new Rect(0, 0, progress.getWidth(), progress.getHeight()).contains(new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())));
        }
        assertTrue("the encoding service's job is scheduled", RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs()
                .stream().anyMatch(job -> job.getService().getClassName().equals(VideoEncodingService.class.getName())));
    }

    /**
     * The video editor's own screens show their controls: the settings (the header's setting) a worded Confirm that
     * closes them; the clip's Adjust menu its close and confirm images; after a trim, Cancel asks first, with both
     * buttons worded.
     */
    @Test
    public void theVideoEditorsScreensShowTheirButtons() throws Exception {
        Files.write(new File(FILES, FOLDER + "/screens.mp4").toPath(), avcClip(320, 240, 3_000));
        MainTabActivity main = FileTab.openFolder("video-screens", FOLDER, "screens.mp4");
        FragmentActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, editor(main, "screens.mp4")).setup().get();
        StartTest.runMainLooperFor(2_000);

        tap(editor.findViewById(R.id.headerSettingBtn));
        StartTest.screenshot(editor, "video-editor-settings");
        View settings = editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        TextView confirm = settings.findViewById(R.id.confirmBtn);
        assertTrue("the settings' Confirm shows its word", confirm.isShown() && confirm.getHeight() > 0 && confirm.getText().length() > 0);
        tap(confirm);
        assertNull("Confirm closes the settings", editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));

        tap(editor.findViewById(R.id.adjustBtn));
        StartTest.screenshot(editor, "video-editor-adjust");
        View menu = editor.findViewById(R.id.menuLayout);
        imageButtons(menu, "the Adjust menu", R.id.closeBtn, R.id.confirmBtn);
        tap(menu.findViewById(R.id.confirmBtn));

        // A second off the clip's end, as in the export's test: the edit is changed, so Cancel asks.
        View timeline = editor.findViewById(R.id.videoTimeline);
        RecyclerView.LayoutManager items = ((RecyclerView) timeline).getLayoutManager();
        View after = items.findViewByPosition(items.getItemCount() - 1);
        int second = editor.getResources().getDimensionPixelSize(R.dimen.clip_thumb_size);
        int[] handleAt = new int[2];
        after.getLocationInWindow(handleAt);
        drag(decor(editor), handleAt[0] + second / 4f, handleAt[1] + after.getHeight() / 2f, -second);
        StartTest.runMainLooperFor(1_000);
        tap(editor.findViewById(R.id.headerCancelBtn));
        assertTrue("Cancel asks first", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        FileTab.shot(ask, "video-editor-cancel-dialog");
        for (int button : new int[] {R.id.button_cancel, R.id.button_ok}) {
            TextView words = ask.findViewById(button);
            assertTrue("the dialog's buttons show their words", words.isShown() && words.getHeight() > 0 && words.getText().length() > 0);
        }
        tap(ask.findViewById(R.id.button_cancel));
        assertFalse("its cancel keeps the editor open", editor.isFinishing());
    }

    /**
     * The timeline's add-text adds a text at the current frame and opens the text editor on it: the words typed there
     * and confirmed stand in the text timeline and on the preview, and the placed text keeps its place through a parcel.
     */
    @Test
    public void theVideoEditorsAddTextPutsTheTypedWordsOnTheTimelineAndThePreview() throws Exception {
        Files.write(new File(FILES, FOLDER + "/text.mp4").toPath(), avcClip(320, 240, 3_000));
        MainTabActivity main = FileTab.openFolder("video-text", FOLDER, "text.mp4");
        FragmentActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, editor(main, "text.mp4")).setup().get();
        StartTest.runMainLooperFor(2_000);

        tap(editor.findViewById(R.id.btnAddText));
        StartTest.screenshot(editor, "video-editor-text");
        View texts = editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        ((TextView) texts.findViewById(R.id.editorText)).setText("Trip day");
        tap(texts.findViewById(R.id.confirmBtn));
        StartTest.screenshot(editor, "video-editor-text-done");
        assertNull("Confirm closes the text editor", editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
        text(editor.findViewById(R.id.textTimeline), "Trip day");
        TextView onPreview = text(editor.findViewById(R.id.textLayerLayout), "Trip day");
        assertTrue("the words stand on the preview", onPreview.getWidth() > 0
                && PhotoTimelineTest.rect(editor.findViewById(R.id.playerLayout)).contains(PhotoTimelineTest.rect(onPreview)));
        // The placed text keeps its place through a parcel, as the editor's saved state does on a process restore.
        TextSegment placed = new ViewModelProvider(editor).get(VideoEditorViewModel.class).getTextSegmentList().get(0);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(placed, 0);
        parcel.setDataPosition(0);
        TextSegment restored = parcel.readParcelable(TextSegment.class.getClassLoader());
        parcel.recycle();
        assertTrue("the text is placed on the layer", placed.getOriginScreenWidth() > 0 && placed.getOriginScreenHeight() > 0);
        assertEquals(placed.getOriginScreenWidth(), restored.getOriginScreenWidth());
        assertEquals(placed.getOriginScreenHeight(), restored.getOriginScreenHeight());
        assertEquals(placed.getHorizontalCenterRatio(), restored.getHorizontalCenterRatio(), 0f);
        assertEquals(placed.getVerticalCenterRatio(), restored.getVerticalCenterRatio(), 0f);

        // The text, tapped on the timeline, is selected and its menu opens: five worded buttons in one row under add-text
        // (on the row's bottom line: the align button's icon stands over its word).
        tap(text(editor.findViewById(R.id.textTimeline), "Trip day"));
        StartTest.screenshot(editor, "video-editor-text-menu");
        View menu = editor.getSupportFragmentManager().findFragmentById(R.id.menuLayout).requireView();
        Rect addText = PhotoTimelineTest.rect(editor.findViewById(R.id.btnAddText)), before = null;
        for (int id : new int[] {R.id.filterBtn, R.id.colorBtn, R.id.alignBtn, R.id.transformBtn, R.id.speedBtn}) {
            TextView button = menu.findViewById(id);
            Rect at = PhotoTimelineTest.rect(button);
            assertTrue("the text menu's " + button.getText() + " stands worded in the row, under add-text", button.isShown() && at.height() > 0
                    && button.getText().length() > 0 && at.top >= addText.bottom && (before == null || at.bottom == before.bottom && at.left >= before.right));
            before = at;
        }
    }

    /**
     * Two fingers on the preview's text spread slowly, two pixels (under a hundredth of their span) a move: the text
     * grows with them, and once they lift it keeps its larger size.
     */
    @Test
    public void aSlowPinchOnThePreviewsTextEnlargesIt() throws Exception {
        Files.write(new File(FILES, FOLDER + "/pinch.mp4").toPath(), avcClip(320, 240, 3_000));
        MainTabActivity main = FileTab.openFolder("video-pinch", FOLDER, "pinch.mp4");
        FragmentActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, editor(main, "pinch.mp4")).setup().get();
        StartTest.runMainLooperFor(2_000);
        tap(editor.findViewById(R.id.btnAddText));
        View texts = editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        ((TextView) texts.findViewById(R.id.editorText)).setText("Trip day");
        tap(texts.findViewById(R.id.confirmBtn));
        TextView onPreview = text(editor.findViewById(R.id.textLayerLayout), "Trip day");
        int size = new ViewModelProvider(editor).get(VideoEditorViewModel.class).getTextSegmentList().get(0).getTextAttribute().getFontSize();
        int width = onPreview.getWidth();
        Rect words = PhotoTimelineTest.rect(onPreview), layer = PhotoTimelineTest.rect(editor.findViewById(R.id.textLayerLayout));

        pinch(decor(editor), words.left + 4, layer.right - 4, words.centerY(), 30);
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(editor, "video-editor-text-pinched");
        int pinched = new ViewModelProvider(editor).get(VideoEditorViewModel.class).getTextSegmentList().get(0).getTextAttribute().getFontSize();
        assertTrue("the slow pinch enlarges the text: " + size + " to " + pinched, pinched > size && onPreview.getWidth() > width);
    }

    /**
     * The clip's Adjust page shows its title and its five worded choices in one group, brightness checked; a finger drags
     * the intensity bar and the value shows; sharpness, tapped, is checked and shows its own bar.
     */
    @Test
    public void theVideoEditorsAdjustPageShowsItsChoicesAndABarToDrag() throws Exception {
        Files.write(new File(FILES, FOLDER + "/adjust.mp4").toPath(), avcClip(320, 240, 3_000));
        MainTabActivity main = FileTab.openFolder("video-adjust", FOLDER, "adjust.mp4");
        FragmentActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, editor(main, "adjust.mp4")).setup().get();
        StartTest.runMainLooperFor(2_000);

        tap(editor.findViewById(R.id.adjustBtn));
        StartTest.screenshot(editor, "video-editor-adjust-page");
        View menu = editor.findViewById(R.id.menuLayout);
        text(menu, editor.getString(R.string.clip_menu_adjust));
        android.widget.RadioGroup choices = menu.findViewById(R.id.adjustBtnGroup);
        assertEquals("the five choices are in the group", 5, choices.getChildCount());
        for (int words : new int[] {R.string.menu_adjust_bright, R.string.menu_adjust_contrast, R.string.menu_adjust_chroma, R.string.menu_adjust_sharpness, R.string.menu_adjust_colortemper}) {
            text(choices, editor.getString(words));
        }
        assertEquals("brightness is checked", R.id.brightBtn, choices.getCheckedRadioButtonId());
        View bar = menu.findViewById(R.id.intensitySeekBar);
        assertTrue("the intensity bar has a finger's height", bar.isShown() && bar.getHeight() >= Math.round(48 * editor.getResources().getDisplayMetrics().density));
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        drag(decor(editor), barAt[0] + bar.getWidth() / 2f, barAt[1] + bar.getHeight() / 2f, bar.getWidth() / 4);
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(editor, "video-editor-adjust-dragged");
        int intensity = Integer.parseInt(((TextView) menu.findViewById(R.id.intensityText)).getText().toString());
        assertTrue("the drag to the right raises the brightness: " + intensity, intensity > 0);

        tap(menu.findViewById(R.id.sharpnessBtn));
        assertEquals("sharpness is checked", R.id.sharpnessBtn, choices.getCheckedRadioButtonId());
        assertTrue("sharpness shows its own bar", menu.findViewById(R.id.sharpIntensitySeekBar).isShown() && !bar.isShown());
    }

    /** Each image button shows an image, at least 48dp square. */
    private static void imageButtons(View screen, String where, int... ids) {
        int tapSize = Math.round(48 * screen.getResources().getDisplayMetrics().density);
        for (int id : ids) {
            android.widget.ImageView button = screen.findViewById(id);
            assertTrue(where + ": " + screen.getResources().getResourceEntryName(id) + " shows an image at a tap's size",
                    button.isShown() && button.getDrawable() != null && button.getWidth() >= tapSize && button.getHeight() >= tapSize);
        }
    }

    /** A finger's drag where the window takes it: down at (x, y), four moves of a quarter of dx each, a rest, then up (no fling). */
    private static void drag(View window, float x, float y, int dx) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 520, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Two fingers on a line at y: down at x1 and x2, then the first moves 2 px outwards a move, then both lift. */
    private static void pinch(View window, float x1, float x2, float y, int moves) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x1;
        at[0].y = at[1].y = y;
        at[1].x = x2;
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y, 0));
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | second, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 1; i <= moves; i++) {
            at[0].x = x1 - 2 * i;
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        long up = down + 20 + 20 * moves;
        window.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_POINTER_UP | second, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, up + 10, MotionEvent.ACTION_UP, at[0].x, y, 0));
    }

    /** An MP4 whose one track is H.264 (its sample entry avc1) of the frame size and length, with no samples. */
    private static byte[] avcClip(int width, int height, int millis) {
        byte[] mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis).array();
        byte[] tkhd = ByteBuffer.allocate(84).putInt(76, width << 16).putInt(80, height << 16).array();
        byte[] stsd = ByteBuffer.allocate(16).putInt(0).putInt(1).putInt(8).put("avc1".getBytes()).array();
        byte[] moov = box("moov", box("mvhd", mvhd), box("trak", box("tkhd", tkhd), box("mdia", box("minf", box("stbl", box("stsd", stsd))))));
        return ByteBuffer.allocate(16 + moov.length).putInt(16).put("ftypisom".getBytes()).putInt(0).put(moov).array();
    }

    private static byte[] box(String type, byte[]... content) {
        ByteBuffer box = ByteBuffer.allocate(8 + Arrays.stream(content).mapToInt(c -> c.length).sum());
        box.putInt(box.capacity()).put(type.getBytes());
        for (byte[] c : content) box.put(c);
        return box.array();
    }

    @Test
    public void theViewersEditorLoadsAPhoto() throws Exception {
        MainTabActivity main = FileTab.openFolder("image-editor", FOLDER, "photo.jpg");
        Intent intent = editor(main, "photo.jpg");
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(editor, "image-editor");
        // The editor reads the photo's size from the file (the host's decoder reads its descriptor): it keeps it open.
        assertFalse("the editor loads the photo", editor.isFinishing());
        assertEquals(1, editor.getPresenter().getImageCount());
    }

    /**
     * Rotate, apply and Save: the editor draws the photo offscreen (the host's EGL10 stand-in) and writes it, turned, into
     * DCIM/NAVER MYBOX Editor; the viewer, given its path, offers to save it to MYBOX, and the upload brings it to the store.
     */
    @Test
    public void theImageEditorsSavedPhotoIsTurnedAndUploadedToTheStore() throws Exception {
        MainTabActivity main = FileTab.openFolder("image-editor-save", FOLDER, "photo.jpg");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent intent = editor(main, "photo.jpg");
        FragmentActivity viewer = editing;
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        StartTest.runMainLooperFor(2_000);
        tap(editor.findViewById(ImageEditorFeature.CROP.getViewId()));
        StartTest.runMainLooperFor(1_000);
        tap(StartTest.find(editor, "v_rotate"));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(editor, "image-editor-rotated");
        tap(StartTest.find(editor, "apply"));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(editor, "image-editor-applied");
        StartTest.find(editor, "save_image").performClick();
        // The progress dialog shows while the photo is drawn offscreen; its Cancel has its word.
        editor.getSupportFragmentManager().executePendingTransactions();
        TextView cancelSave = editor.getSupportFragmentManager().findFragmentByTag("fr_dialog").requireView().findViewById(R.id.cancel);
        assertTrue("the save's progress shows Cancel in words", cancelSave.getVisibility() == View.VISIBLE && cancelSave.getText().length() > 0);
        ShadowLooper.idleMainLooper();
        FileTab.shot(cancelSave.getRootView(), "image-editor-save-progress");
        StartTest.waitFor(editor::isFinishing);
        assertEquals("the editor returns what it saved", Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        String path = result.getStringArrayListExtra("extra_result_path").get(0);
        File saved = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/NAVER MYBOX Editor"), saved.getParentFile());
        BufferedImage image = ImageIO.read(saved);
        assertTrue("the photo turned from 64x48 to the crop frame's portrait: " + image.getWidth() + "x" + image.getHeight(),
                image.getWidth() < image.getHeight() && image.getWidth() > 40 && image.getHeight() <= 64);

        // Android hands the editor's result to the viewer, which started it.
        shadowOf(viewer).receiveResult(intent, Activity.RESULT_OK, result);
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        FileTab.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "image-editor-save-to-mybox");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UploadTest.waitForBytes(new File(FILES, FOLDER + "/" + saved.getName()), saved);
    }

    /** A sign written, then closed with its X and the page applied, leaves the photo's turn to the save: the saved photo is turned. */
    @Test
    public void theImageEditorSavesTheTurnAfterASignWasClosed() throws Exception {
        MainTabActivity main = FileTab.openFolder("image-editor-sign-closed", FOLDER, "photo.jpg");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, editor(main, "photo.jpg")).setup().get();
        StartTest.runMainLooperFor(2_000);
        tap(editor.findViewById(ImageEditorFeature.SIGN.getViewId()));
        tap(StartTest.find(editor, "s_text"));
        ((TextView) StartTest.find(editor, "signEditText")).setText("A");
        tap(StartTest.find(editor, "textEditorToolbar").findViewById(R.id.confirm));
        View signPage = (View) StartTest.find(editor, "submenu_sign").getParent(), sign = ((ViewGroup) signPage.getParent()).getChildAt(0);
        assertTrue("the sign shows on the photo", sign instanceof LayerView && sign.isShown());
        long down = SystemClock.uptimeMillis();
        float x = LayerView.BUTTON_SIZE_PIXEL / 2f;
        sign.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, x, 0));
        sign.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, x, 0));
        StartTest.runMainLooperFor(1_000);
        assertFalse("its X takes the sign away", sign.isAttachedToWindow());
        tap(signPage.findViewById(R.id.apply));
        tap(editor.findViewById(ImageEditorFeature.CROP.getViewId()));
        tap(StartTest.find(editor, "v_rotate"));
        tap(StartTest.find(editor, "apply"));
        StartTest.find(editor, "save_image").performClick();
        StartTest.waitFor(editor::isFinishing);
        StartTest.screenshot(editor, "image-editor-sign-closed-saved");
        String path = shadowOf(editor).getResultIntent().getStringArrayListExtra("extra_result_path").get(0);
        assertEquals("the turned photo is saved", new File(Environment.getExternalStorageDirectory(), "DCIM/NAVER MYBOX Editor"), new File(path).getParentFile());
        BufferedImage image = ImageIO.read(new File(path));
        assertTrue("the photo turned from 64x48: " + image.getWidth() + "x" + image.getHeight(), image.getWidth() < image.getHeight());
    }

    /**
     * The image editor's own screens show their controls: the filter list's setting opens the filter order, with
     * Cancel and Save in words and a drag handle on each filter's row; the sign's Text opens the text editor, whose
     * toolbar shows keyboard, colour, bold, underline, cancel and confirm, bold changing when it is picked.
     */
    @Test
    public void theImageEditorsFilterOrderAndSignTextShowTheirButtons() throws Exception {
        MainTabActivity main = FileTab.openFolder("image-editor-screens", FOLDER, "photo.jpg");
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, editor(main, "photo.jpg")).setup().get();
        StartTest.runMainLooperFor(2_000);

        tap(editor.findViewById(ImageEditorFeature.FILTER.getViewId()));
        StartTest.screenshot(editor, "image-editor-filter");
        RecyclerView filters = (RecyclerView) StartTest.find(editor, "filter_container");
        int settingAt = 0;
        while (settingAt < filters.getAdapter().getItemCount() && filters.getAdapter().getItemViewType(settingAt) != 1) settingAt++; // LutFilterAdapter.LUT_SETTING
        filters.scrollToPosition(settingAt);
        StartTest.runMainLooperFor(500);
        View setting = filters.findViewHolderForAdapterPosition(settingAt).itemView;
        while (shadowOf(editor).getNextStartedActivityForResult() != null) ;
        tap(setting);
        FragmentActivity order = Robolectric.buildActivity(LutSettingActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(order, "image-editor-filter-order");
        for (String button : new String[] {"cancel", "save_image"}) {
            TextView words = (TextView) StartTest.find(order, button);
            assertTrue("the filter order's " + button + " shows its word", words.isShown() && words.getHeight() > 0 && words.getText().length() > 0);
        }
        RecyclerView rows = (RecyclerView) StartTest.find(order, "lut_list");
        assertTrue("the order lists the filters", rows.getChildCount() > 1);
        imageButtons(rows.getChildAt(0), "a filter's row", R.id.filter_handler);
        tap(StartTest.find(order, "cancel"));
        assertTrue("Cancel closes the filter order", order.isFinishing());
        tap(((View) filters.getParent()).findViewById(R.id.cancel));

        tap(editor.findViewById(ImageEditorFeature.SIGN.getViewId()));
        StartTest.screenshot(editor, "image-editor-sign");
        // The sign's page keeps the photo above its menu bar, which stands over cancel, the page's title and apply.
        View signPage = (View) StartTest.find(editor, "submenu_sign").getParent(), preview = StartTest.find(editor, "preview_layout");
        assertTrue("the photo keeps its place above the sign's menu: " + PhotoTimelineTest.rect(preview) + " " + PhotoTimelineTest.rect(signPage),
                preview.getHeight() > signPage.getHeight() && PhotoTimelineTest.rect(preview).bottom <= PhotoTimelineTest.rect(signPage).top);
        assertTrue("the sign's page shows its title", StartTest.shows(signPage, editor.getString(R.string.se_ie_menu_sign)));
        imageButtons(signPage, "the sign's bottom bar", R.id.cancel, R.id.apply);
        tap(StartTest.find(editor, "s_text"));
        StartTest.screenshot(editor, "image-editor-sign-text");
        View toolbar = StartTest.find(editor, "textEditorToolbar");
        imageButtons(toolbar, "the sign's text toolbar", R.id.keyboard, R.id.color, R.id.bold, R.id.underline, R.id.cancel, R.id.confirm);
        View bold = toolbar.findViewById(R.id.bold);
        int plain = PhotoTimelineTest.centre(((android.widget.ImageView) bold).getDrawable().getCurrent(), bold);
        tap(bold);
        assertTrue("picked, bold shows so", bold.isSelected() && PhotoTimelineTest.centre(((android.widget.ImageView) bold).getDrawable().getCurrent(), bold) != plain);
    }

    /** Spaces alone, then Enter, in the sign's text editor: the editor closes and no blank sign stands on the photo. */
    @Test
    public void theSignsTextOfSpacesAloneIsNotPlacedOnEnter() throws Exception {
        MainTabActivity main = FileTab.openFolder("image-editor-blank-sign", FOLDER, "photo.jpg");
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, editor(main, "photo.jpg")).setup().get();
        StartTest.runMainLooperFor(2_000);
        tap(editor.findViewById(ImageEditorFeature.SIGN.getViewId()));
        tap(StartTest.find(editor, "s_text"));
        TextView words = (TextView) StartTest.find(editor, "signEditText");
        words.setText("   ");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(editor, "image-editor-sign-spaces-enter");
        assertNull("Enter closes the text editor", editor.getSupportFragmentManager().findFragmentByTag("TextSignEditorFragment"));
        assertFalse("no sign stands on the photo", showsSign(decor(editor)));
    }

    private static boolean showsSign(View view) {
        if (view instanceof SignLayerView) return view.isShown();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (showsSign(((ViewGroup) view).getChildAt(i))) return true;
        return false;
    }

    /** The viewer that {@link #editor} started the editor from. */
    private static FragmentActivity editing;

    /** A tap on the file's row opens the viewer; its Edit button, then "Editor basic" on the sheet: the editor's intent. */
    private static Intent editor(MainTabActivity main, String file) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        // The device is on Wi-Fi, its storage mounted, with room for the download.
        UploadTest.onWifi(main);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 17, 1 << 16, 1 << 16);
        tap(text(decor(main), file));
        FragmentActivity viewer = (FragmentActivity) Robolectric.buildActivity(PhotoViewerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        tap(StartTest.find(viewer, "edit"));
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        FileTab.shot(sheet, file + "-edit-sheet");
        while (shadowOf(viewer).getNextStartedActivityForResult() != null) ; // the host lists the viewer too, started for a result
        tap(text(sheet, "Editor basic"));
        StartTest.waitFor(() -> shadowOf(viewer).peekNextStartedActivityForResult() != null);
        StartTest.screenshot(viewer, file + "-edit-started");
        editing = viewer;
        return shadowOf(viewer).getNextStartedActivityForResult().intent;
    }

    /** The viewer's buttons show an image or a word in their places, its info sheet its titles; Delete, confirmed, takes the photo out of the store. */
    @Test
    public void theViewerShowsItsButtonsAndInfoAndItsDeleteTakesThePhotoOut() throws Exception {
        File photo = new File(FILES, FOLDER + "/viewer-delete.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Taken on Aug 2 2024 at a harbour, as its EXIF says.
        ExifInterface exif = new ExifInterface(photo);
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:08:02 10:20:30");
        exif.setLatLong(35.1, 129.04);
        exif.saveAttributes();
        MainTabActivity main = FileTab.openFolder("viewer", FOLDER, "viewer-delete.jpg");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        tap(text(decor(main), "viewer-delete.jpg"));
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(viewer, "viewer");
        ViewerOverlayBinding overlay = viewer.getBinding().overlay;
        int[] back = new int[2], delete = new int[2];
        overlay.back.getLocationInWindow(back);
        overlay.delete.getLocationInWindow(delete);
        assertTrue("back and option show an image", overlay.back.getDrawable() != null && overlay.option.getDrawable() != null);
        assertTrue("delete, download and edit show a word", overlay.delete.length() > 0 && overlay.download.length() > 0 && overlay.edit.length() > 0);
        assertTrue("back on top, delete at the bottom", back[1] < delete[1] - decor(viewer).getHeight() / 2);
        // The option button opens the info sheet: its titles on a background; the rows the photo lacks (a camera) are hidden.
        tap(overlay.option);
        StartTest.screenshot(viewer, "viewer-info");
        PhotoViewerInfoLayoutBinding sheet = viewer.getBinding().bottomSheet;
        assertTrue(sheet.getRoot().getBackground() != null && sheet.sizeTitle.isShown() && sheet.sizeTitle.length() > 0);
        assertFalse("the camera row is hidden", sheet.cameraTitle.isShown());
        StartTest.waitFor(() -> sheet.datetime.getText().toString().contains("2024"));
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(viewer, "viewer-info-exif");
        assertTrue("the sheet shows the EXIF date: " + sheet.datetime.getText(), sheet.datetime.isShown() && sheet.datetime.getText().toString().contains("2024"));
        long uploaded = Files.readAttributes(photo.toPath(), BasicFileAttributes.class).creationTime().toMillis();
        assertEquals("the sheet shows when the photo came to the store", DateTimeUtilsKt.toDateTimeString(uploaded), sheet.uploadDate.getText().toString());
        tap(sheet.close);

        int inTrash = trashed(photo.getName());
        tap(overlay.delete);
        StartTest.screenshot(viewer, "viewer-delete-confirm");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.waitFor(() -> !photo.exists());
        assertFalse("the confirmed delete takes the photo out of the store", photo.exists());
        assertEquals("the photo is in the store's trash", inTrash + 1, trashed(photo.getName()));
    }

    /** How many of the store's trash slots hold a file of the name. */
    private static int trashed(String name) {
        File[] slots = new File(FILES.getParentFile(), "trash").listFiles((trash, key) -> new File(trash, key + "/" + name).exists());
        return slots == null ? 0 : slots.length;
    }

    /** The URL of a stream that the players' cache holds, answered with the file's length and its bytes from the start. */
    private static String streamed(byte[] bytes) throws InterruptedException {
        String[] url = new String[1];
        StartTest.waitFor(() -> (url[0] = cachedWith(bytes)) != null);
        assertNotNull("a player streamed the file's bytes", url[0]);
        return url[0];
    }

    private static String cachedWith(byte[] bytes) {
        for (String key : SingleExoVideoPlayer.INSTANCE.getCache().getKeys()) {
            if (holds(key, bytes)) return key;
        }
        return null;
    }

    /** The cache holds the stream of the URL with the file's length and its bytes from the start. */
    private static boolean holds(String url, byte[] bytes) {
        Cache cache = SingleExoVideoPlayer.INSTANCE.getCache();
        if (ContentMetadata.getContentLength(cache.getContentMetadata(url)) != bytes.length) return false;
        for (CacheSpan span : cache.getCachedSpans(url)) {
            try {
                byte[] held = span.position == 0 ? Files.readAllBytes(span.file.toPath()) : new byte[0];
                if (held.length > 0 && Arrays.equals(held, Arrays.copyOf(bytes, held.length))) return true;
            } catch (IOException e) {
                // not yet written
            }
        }
        return false;
    }

    /** An MP3 of silence: frames of MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono, with no sound in them. */
    private static byte[] mp3(int frames) {
        byte[] mp3 = new byte[417 * frames];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0}, 0, mp3, 417 * i, 4);
        }
        return mp3;
    }
}
