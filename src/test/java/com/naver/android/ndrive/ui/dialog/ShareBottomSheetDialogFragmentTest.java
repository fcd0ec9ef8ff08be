/*
 * Shares a file through the store and follows it to the end. The first test taps Share in the
 * file's menu, then Share URL in the share sheet, and opens the link screen and then the password
 * screen from the intents that each tap started, feeding the password screen's result back. After
 * each step it reads the store's index.properties to check the link entry and its password,
 * reopens the link screen to see the password again, deletes the link, and checks that the next
 * link has no password. The second test checks the buttons of a single-choice item picker. The
 * shared file is written before the servers start.
 */
package com.naver.android.ndrive.ui.dialog;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.share.FileLinkSharingActivity;
import com.naver.android.ndrive.ui.share.LinkSharingPasswordActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Share in a file's ⋮ menu opens the share sheet, which lists Share URL; Share URL makes the file's link, whose
 * password, set on the link screen, the store keeps and the screen shows again. A single-choice item picker shows the
 * buttons it was asked for.
 */
public class ShareBottomSheetDialogFragmentTest extends StartTest.StandIns {
    /**
     * The folder under the files directory that holds the one shared file; openFolder finds it by
     * this name.
     */
    private static final String FOLDER = "0 i34 share";

    @BeforeClass
    public static void startStandIns() throws Exception {
        // The folder and its file are written before startStandIns, so they already exist when it
        // starts.
        new File(FILES, FOLDER).mkdirs();
        Files.write(new File(FILES, FOLDER + "/shared.txt").toPath(), "to share".getBytes());
        StartTest.startStandIns();
    }

    @Test
    public void shareUrlInTheShareSheetMakesTheFilesLinkWhosePasswordIsKeptAndShownAgain() throws Exception {
        MainTabActivity main = FileTab.openFolder("share", FOLDER, "shared.txt");
        Dialog menu = FileTab.openMenu(main, "shared.txt", "share-file-menu");
        tap(text(menu.getWindow().getDecorView(), "Bottom file menu share"));
        // Waits for a dialog that is not the menu and shows Share URL, which is the share sheet
        // replacing the menu.
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != menu && StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share URL"));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        FileTab.shot(sheet, "share-sheet");
        assertTrue("the share sheet lists Share URL", StartTest.shows(sheet, "Share URL"));
        assertTrue("Share URL takes a tap", FileTab.row(text(sheet, "Share URL")).getHeight() > 0);

        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        tap(text(sheet, "Share URL"));
        Intent linkScreen = FileTab.next(main);
        assertEquals(FileLinkSharingActivity.class.getName(), linkScreen.getComponent().getClassName());
        // This resource key names the file's entries in the store's index, "link.<key>" and
        // "linkset.<key>".
        String key = linkScreen.getStringExtra("extraResourceKey");
        FileLinkSharingActivity link = Robolectric.buildActivity(FileLinkSharingActivity.class, linkScreen).setup().get();
        TextView url = link.findViewById(R.id.linkText);
        StartTest.waitFor(() -> url.getText().length() > 0);
        StartTest.screenshot(link, "share-link");
        int[] toolbar = new int[2], page = new int[2];
        StartTest.find(link, "toolbar_layout").getLocationInWindow(toolbar);
        link.findViewById(R.id.allowEditLayout).getLocationInWindow(page);
        assertTrue("the toolbar stands above the link's page", toolbar[1] + StartTest.find(link, "toolbar_layout").getHeight() <= page[1]);
        assertTrue("the delete row says what it does", StartTest.shows(link.getWindow().getDecorView(), link.getString(R.string.link_delete)));
        // replaceAll keeps what follows the URL's last slash, so a URL ending in /abc needs an
        // entry that begins "abc|". The "-" default makes a missing entry fail the check.
        assertTrue("the store holds the link shown", index().getProperty("link." + key, "-").startsWith(url.getText().toString().replaceAll(".*/", "") + "|"));

        tap(link.findViewById(R.id.passwordLayout));
        Intent passwordScreen = FileTab.next(link);
        LinkSharingPasswordActivity password = Robolectric.buildActivity(LinkSharingPasswordActivity.class, passwordScreen).setup().get();
        ((TextView) password.findViewById(R.id.passwordText)).setText("h36pass");
        // Runs the main looper for half a second so the screen reacts to the typed text before the
        // clear button is measured.
        StartTest.runMainLooperFor(500);
        StartTest.screenshot(password, "share-link-password");
        float dp = password.getResources().getDisplayMetrics().density;
        android.widget.ImageView clear = password.findViewById(R.id.clearPasswordView);
        View done = password.findViewById(R.id.passwordCompleteView);
        assertTrue("the clear button shows an image", clear.isShown() && clear.getWidth() >= 48 * dp && clear.getDrawable() != null);
        assertTrue("Done is a 48dp button, inset from the edge", done.getHeight() >= 48 * dp && done.getLeft() > 0);
        tap(password.findViewById(R.id.passwordCompleteView));
        assertTrue(password.isFinishing());
        // Hands the password screen's result code and intent to the link screen, as Android does
        // when the user goes back.
        shadowOf(link).receiveResult(passwordScreen, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        TextView shown = link.findViewById(R.id.passwordValueText);
        StartTest.waitFor(() -> "h36pass".contentEquals(shown.getText()));
        StartTest.screenshot(link, "share-link-with-password");
        assertEquals("h36pass", shown.getText().toString());
        // The link settings are stored as text, so the check looks for the password in quotes.
        assertTrue("the store keeps the password", index().getProperty("linkset." + key, "").contains("\"h36pass\""));

        // The link screen opened again reads the password from the store.
        FileLinkSharingActivity again = Robolectric.buildActivity(FileLinkSharingActivity.class, linkScreen).setup().get();
        TextView shownAgain = again.findViewById(R.id.passwordValueText);
        StartTest.waitFor(() -> "h36pass".contentEquals(shownAgain.getText()));
        StartTest.screenshot(again, "share-link-again");
        assertEquals("h36pass", shownAgain.getText().toString());

        // Delete ends the link, its password with it: the link made next for the file has none, opened again too.
        tap(again.findViewById(R.id.deleteView));
        StartTest.waitFor(again::isFinishing);
        // Deleting the link removes its "link.<key>" entry from the index.
        assertTrue("the link is deleted", again.isFinishing() && index().getProperty("link." + key) == null);
        // Opening the link screen once more makes the next link; waiting for its URL means it
        // exists before a further instance reopens it.
        TextView freshUrl = Robolectric.buildActivity(FileLinkSharingActivity.class, linkScreen).setup().get().findViewById(R.id.linkText);
        StartTest.waitFor(() -> freshUrl.getText().length() > 0);
        FileLinkSharingActivity reopened = Robolectric.buildActivity(FileLinkSharingActivity.class, linkScreen).setup().get();
        TextView newUrl = reopened.findViewById(R.id.linkText);
        StartTest.waitFor(() -> newUrl.getText().length() > 0);
        StartTest.screenshot(reopened, "share-link-new");
        assertTrue("a new link is made", index().getProperty("link." + key, "-").startsWith(newUrl.getText().toString().replaceAll(".*/", "") + "|"));
        // With no password set, the password row shows the url_settings text instead of a value.
        assertEquals("the new link has no password", reopened.getString(R.string.url_settings), ((TextView) reopened.findViewById(R.id.passwordValueText)).getText().toString());
    }

    /** A single-choice picker asked for its confirm button and no cancel shows confirm alone. */
    @Test
    public void aSingleChoicePickerShowsTheButtonsItWasAskedFor() throws Exception {
        MainTabActivity main = StartTest.signedIn("item-picker");
        ItemPicker.Companion.with(main, 1).singleChoice().items(new CharSequence[]{"One", "Two"}).checkedItem(0).positiveVisible(true).show();
        // Runs the main looper for a second so the picker's dialog is shown before it is read.
        StartTest.runMainLooperFor(1_000);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("confirm shows", View.VISIBLE, picker.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("cancel does not", View.GONE, picker.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    /** The stand-in's record of the store's keys, links and link settings. */
    private static Properties index() throws Exception {
        // index() reads the file again on each call, so it always reflects the store's latest
        // writes.
        Properties index = new Properties();
        // The path is relative, so it resolves against the test's working directory; a missing
        // file throws and fails the test.
        try (InputStream in = new FileInputStream("target/standin-store/index.properties")) {
            index.load(in);
        }
        return index;
    }
}
