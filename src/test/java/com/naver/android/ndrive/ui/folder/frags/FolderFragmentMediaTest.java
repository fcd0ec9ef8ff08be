package com.naver.android.ndrive.ui.folder.frags;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.next;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.video.VideoPlayerActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** A file row opens what plays or shows the file: a photo the viewer, a song the music player; a video plays from the edit menu. */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class FolderFragmentMediaTest {
    private static final String FOLDER = "0 i34 media";

    @BeforeClass
    public static void startStandIns() throws Exception {
        new File(FILES, FOLDER).mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(FILES, FOLDER + "/photo.jpg"));
        Files.write(new File(FILES, FOLDER + "/song.mp3").toPath(), new byte[4096]);
        Files.write(new File(FILES, FOLDER + "/clip.mp4").toPath(), new byte[4096]);
        StartTest.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
    }

    @Test
    public void aPhotoRowOpensTheViewerASongRowThePlayerAndTheEditMenuPlaysAVideo() throws Exception {
        MainTabActivity main = FileTab.openFolder("media", FOLDER, "song.mp3");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before

        tap(text(decor(main), "photo.jpg"));
        FragmentActivity viewer = (FragmentActivity) Robolectric.buildActivity(PhotoViewerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(viewer, "photo-viewer");
        assertFalse("the photo viewer stays open", viewer.isFinishing());

        tap(text(decor(main), "song.mp3"));
        FragmentActivity music = Robolectric.buildActivity(MusicPlayerActivity.class, next(main)).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(music, "music-player");
        assertNotNull("the music player shows its fragment", music.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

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
        assertNotNull("the video player shows its fragment", video.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
