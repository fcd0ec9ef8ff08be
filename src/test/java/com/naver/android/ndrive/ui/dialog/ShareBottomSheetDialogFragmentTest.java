package com.naver.android.ndrive.ui.dialog;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Share in a file's ⋮ menu opens the share sheet, which lists Share URL. */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class ShareBottomSheetDialogFragmentTest {
    private static final String FOLDER = "0 i34 share";

    @BeforeClass
    public static void startStandIns() throws Exception {
        new File(FILES, FOLDER).mkdirs();
        Files.write(new File(FILES, FOLDER + "/shared.txt").toPath(), "to share".getBytes());
        StartTest.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
    }

    @Test
    public void shareInAFilesMenuOpensTheShareSheetWithShareUrl() throws Exception {
        MainTabActivity main = FileTab.openFolder("share", FOLDER, "shared.txt");
        Dialog menu = FileTab.openMenu(main, "shared.txt", "share-file-menu");
        tap(text(menu.getWindow().getDecorView(), "Bottom file menu share"));
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != menu && StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share URL"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        FileTab.shot(sheet, "share-sheet");
        assertTrue("the share sheet lists Share URL", StartTest.shows(sheet, "Share URL"));
        assertTrue("Share URL takes a tap", FileTab.row(text(sheet, "Share URL")).getHeight() > 0);
    }
}
