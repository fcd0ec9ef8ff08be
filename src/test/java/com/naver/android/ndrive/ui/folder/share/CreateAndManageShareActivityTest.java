package com.naver.android.ndrive.ui.folder.share;

import static com.naver.android.ndrive.ui.folder.frags.FileTab.FILES;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.decor;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.id;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.row;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.tap;
import static com.naver.android.ndrive.ui.folder.frags.FileTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.constants.PhotoConstants;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.folder.frags.share.ShareRootFolderFragment;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.share.LinkSharingPasswordActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

/**
 * Sharing a folder from the file tab: its ⋮ menu's Share, then Share folder, opens the share screen's member tab,
 * which invites a member by address; the store then shares the folder, the member tab lists the member, and the share
 * tab's "sharing" page lists the folder. An invitation to the user, waiting on the share tab's "shared with me" page,
 * is accepted there.
 */
public class CreateAndManageShareActivityTest extends StartTest.StandIns {
    /** A folder of the test's own, new each run: the store keeps a folder's share once it is made. */
    private static final String FOLDER = "0 h36 shared " + Long.toString(System.currentTimeMillis(), 36);
    /**
     * The address invited from the member tab; the test then looks for it as a chip, as a listed
     * member, and in the folder's "share." entry followed by ":waiting:".
     */
    private static final String MEMBER = "h36friend@example.com";
    /** A folder that another user shares with the user, who has not answered yet. */
    private static final String INVITED = "0 h3 invited " + Long.toString(System.currentTimeMillis(), 36);
    /** An album that the user shared today, and when. */
    private static final String ALBUM = "0 h8 shared album " + Long.toString(System.currentTimeMillis(), 36);
    /**
     * Taken once at class load and written into the album's index entry, so the date expected on
     * the album's row is formatted from this same value; its base-36 form also names the entry,
     * e.g. 1295 would give the suffix "zz".
     */
    private static final long SHARED = System.currentTimeMillis();

    /**
     * Runs once before this class's tests, so all four see the same prepared store.
     */
    @BeforeClass
    public static void startStandIns() throws Exception {
        // Both prefixes match folders left by earlier runs, whose names differ only in their
        // base-36 time; listFiles gives null when the folder cannot be listed, hence the empty
        // array below.
        File[] earlier = FILES.listFiles((dir, name) -> name.startsWith("0 h36 shared ") || name.startsWith("0 h3 invited "));
        for (File folder : earlier == null ? new File[0] : earlier) folder.delete();
        new File(FILES, FOLDER).mkdirs();
        // The invitation is written into the index file first, so the index read next already
        // holds it.
        invite(INVITED);
        Properties index = index();
        // Removing through the values view drops each whole entry whose value names an earlier
        // run's album, so only the entry added next remains.
        index.values().removeIf(value -> ((String) value).startsWith("0 h8 shared album "));
        // The value begins with the album's name and its share time in milliseconds, separated by
        // bars.
        index.setProperty("shareAlbum." + Long.toString(SHARED, 36), ALBUM + "|" + SHARED + "|0|100|true|||");
        // The whole index is written back over the file, so the removal and the new entry land
        // together.
        try (OutputStream out = new FileOutputStream("target/standin-store/index.properties")) {
            index.store(out, null);
        }
        // Called only after the store's folders and the index are written.
        StartTest.startStandIns();
    }

    @Test
    public void aFolderSharedWithAnInvitedMemberIsListedOnTheShareTab() throws Exception {
        MainTabActivity main = StartTest.signedIn("h36-share-folder");
        BottomNavigationView tabs = (BottomNavigationView) StartTest.find(main, "main_navigation_view");
        // The navigation's item ids are the tab type's ordinals, so FILE.ordinal() selects the
        // file tab.
        tabs.setSelectedItemId(MainTabType.FILE.ordinal());
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        Dialog menu = FileTab.openMenu(main, FOLDER, "h36-share-folder-menu");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        // Taps Share in the folder's menu; Share folder is offered in a second dialog.
        tap(text(menu.getWindow().getDecorView(), main.getString(R.string.bottom_file_menu_share)));
        String shareFolder = main.getString(R.string.bottom_file_menu_share_folder);
        // The wait ends only on a dialog other than the first menu whose window shows the Share
        // folder text, so the old menu is not tapped again.
        StartTest.waitFor(() -> ShadowDialog.getLatestDialog() != menu && StartTest.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shareFolder));
        Dialog shareMenu = ShadowDialog.getLatestDialog();
        FileTab.shot(shareMenu.getWindow().getDecorView(), "h36-share-folder-share-menu");
        tap(text(shareMenu.getWindow().getDecorView(), shareFolder));

        // The folder has no shared folder below it (checkSubFolder): the share screen opens on its member tab.
        Intent shareScreen = FileTab.next(main);
        assertEquals(CreateAndManageShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        // Robolectric records a started activity without running it, so the screen is built here
        // from the same intent; setup takes it through create, start and resume so its views are
        // laid out.
        CreateAndManageShareActivity share = Robolectric.buildActivity(CreateAndManageShareActivity.class, shareScreen).setup().get();
        StartTest.runMainLooperFor(2_000);
        StartTest.screenshot(share, "h36-share-folder-members");
        // The toolbar's bottom edge must not reach below the top edge of the tab row.
        assertTrue("the toolbar stands above the tabs", StartTest.find(share, "toolbar_layout").getBottom() <= StartTest.find(share, "tabLayout").getTop());
        // With no member yet, the member tab shows its empty view alone, whose button invites.
        assertFalse("no unshare row without members", StartTest.find(share, "unShare").isShown());
        // The invite button is found by its words, not by id.
        tap(text(decor(share), share.getString(R.string.folder_invite_button)));

        Intent inviteScreen = FileTab.next(share);
        assertEquals(FolderSharingInviteMemberActivity.class.getName(), inviteScreen.getComponent().getClassName());
        FolderSharingInviteMemberActivity invite = Robolectric.buildActivity(FolderSharingInviteMemberActivity.class, inviteScreen).setup().get();
        EditText address = (EditText) StartTest.find(invite, "search_contact_input");
        Rect toolbar = new Rect(), field = new Rect();
        StartTest.find(invite, "toolbar_layout").getGlobalVisibleRect(toolbar);
        address.getGlobalVisibleRect(field);
        // The toolbar counts as on top when its top lies in the upper tenth of the window, e.g. at
        // most 192 px in a 1920 px window, and it must end above the address field.
        assertTrue("the toolbar stands on top, above the address field", toolbar.top <= decor(invite).getHeight() / 10 && toolbar.bottom <= field.top);
        assertTrue("the invite button shows its word before a member is added",
                StartTest.shows(StartTest.find(invite, "invite_button"), invite.getString(R.string.folder_invite_button)));
        address.setText(MEMBER);
        // Sends the keyboard's Done action to the field, as a user pressing Done would.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartTest.waitFor(() -> address.length() == 0 && StartTest.shows(decor(invite), MEMBER)); // the address became a chip
        StartTest.screenshot(invite, "h36-share-folder-invite");
        tap(StartTest.find(invite, "invite_button"));
        // The invite screen closes on its own after the invite button, and its result must be
        // RESULT_OK.
        StartTest.waitFor(invite::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        // A missing share entry reads as an empty string, so the check below fails with the
        // entry's text in its message instead of a null.
        String shared = index().getProperty("share." + key(FOLDER), "");
        assertTrue("the store shares the folder with the member: " + shared, shared.contains("|" + MEMBER + ":waiting:"));
        // Back on the member tab, the list shows the invited member.
        shadowOf(share).receiveResult(inviteScreen, Activity.RESULT_OK, null);
        // Waits until the member tab, told of the invite's result, lists the address.
        StartTest.waitFor(() -> StartTest.shows(decor(share), MEMBER));
        StartTest.screenshot(share, "h36-share-folder-invited");
        assertTrue("the member tab lists the invited member", StartTest.shows(decor(share), MEMBER));
        // Each member's row is 48dp or taller, inset 16dp, its remove button an image; the owner's row says "me"; unshare is a worded 48dp row.
        float dp = share.getResources().getDisplayMetrics().density;
        View member = row(text(decor(share), MEMBER)), remove = member.findViewById(R.id.remove), unShare = StartTest.find(share, "unShare");
        assertTrue("the member's row (" + member.getHeight() + " px) is 48dp or taller with its name inset 16dp",
                member.getHeight() >= 48 * dp && text(decor(share), MEMBER).getLeft() >= 16 * dp);
        // Sizes are compared in pixels: 48dp is 96 px at a density of 2.0.
        assertTrue("the remove button shows an image", remove.isShown() && remove.getWidth() >= 48 * dp && ((android.widget.ImageView) remove).getDrawable() != null);
        TextView me = (TextView) StartTest.find(share, "badge_me");
        assertTrue("the owner's badge has words", me.isShown() && me.length() > 0);
        assertTrue("unshare is a worded 48dp row", unShare.isShown() && unShare.getHeight() >= 48 * dp && ((TextView) unShare).length() > 0);

        // The link tab, opened from the member tab, says the folder has no link and offers a button that makes one.
        tap(text(decor(share), share.getString(R.string.share_tab_title_link)));
        // The first fragment of the link type on the share screen; get and requireView throw if
        // there is none or it has no view yet.
        View link = share.getSupportFragmentManager().getFragments().stream().filter(FileFolderLinkSharingFragment.class::isInstance).findFirst().get().requireView();
        View empty = link.findViewById(R.id.emptyView);
        StartTest.waitFor(empty::isShown);
        StartTest.screenshot(share, "h3-share-link-empty");
        List<View> parts = PhotoTimelineTest.views(empty);
        // A Button is itself a TextView, so buttons are left out here to find words other than the
        // button's.
        assertTrue("the empty link tab has words", parts.stream().anyMatch(v -> v instanceof TextView && !(v instanceof Button) && v.isShown() && ((TextView) v).length() > 0));
        // Taps the first shown button with words; with none, the test fails with "no button".
        tap(parts.stream().filter(v -> v instanceof Button && v.isShown() && ((Button) v).length() > 0).findFirst().orElseThrow(() -> new AssertionError("no button")));
        // The wait needs both the link text on screen and a "link." entry for the folder's key in
        // the index.
        StartTest.waitFor(() -> link.findViewById(R.id.linkText).isShown() && hasLink(FOLDER));
        StartTest.screenshot(share, "h3-share-link-made");
        assertTrue("the store holds the folder's link", hasLink(FOLDER));
        // The password row holds its words, and opens the password screen, whose toolbar is on top.
        Rect row = new Rect(), words = new Rect();
        // getGlobalVisibleRect returns false when a view has no visible part, so both views must
        // show before their rectangles are compared.
        assertTrue(link.findViewById(R.id.passwordLayout).getGlobalVisibleRect(row) && link.findViewById(R.id.passwordValueText).getGlobalVisibleRect(words));
        assertTrue("the password's words lie in its row: " + words + " in " + row, row.contains(words));
        // The link's rows stand one below another, each holding its title or switch.
        int[] rows = {R.id.linkText, R.id.appIconLayout, R.id.passwordLayout, R.id.expireDateLayout, R.id.accessCountLayout, R.id.blockDownloadLayout, R.id.deleteView};
        // Neighbours are checked pairwise: seven rows give six comparisons, from linkText down to
        // deleteView.
        for (int i = 1; i < rows.length; i++) {
            assertTrue("row " + i + " stands below the one before it", at(link, rows[i - 1]).bottom <= at(link, rows[i]).top);
        }
        assertTrue("the expiry title lies in its row", at(link, R.id.expireDateLayout).contains(at(link, R.id.expireTitle)));
        assertTrue("the download switch lies in its row", at(link, R.id.blockDownloadLayout).contains(at(link, R.id.blockDownloadSwitch)));
        tap(link.findViewById(R.id.passwordLayout));
        Intent passwordScreen = FileTab.next(share);
        assertEquals(LinkSharingPasswordActivity.class.getName(), passwordScreen.getComponent().getClassName());
        LinkSharingPasswordActivity password = Robolectric.buildActivity(LinkSharingPasswordActivity.class, passwordScreen).setup().get();
        StartTest.runMainLooperFor(1_000);
        StartTest.screenshot(password, "h3-share-link-password");
        assertTrue("the toolbar is on top", StartTest.find(password, "toolbar_layout").getBottom() <= StartTest.find(password, "passwordText").getTop());
        // The share screen is closed before the test goes back to the main tabs.
        share.finish();

        // The share tab's "sharing" page lists the folder.
        tabs.setSelectedItemId(MainTabType.SHARE_FILE.ordinal());
        // The share tab is ready once its sharing page's title shows.
        StartTest.waitFor(() -> StartTest.shows(decor(main), main.getString(R.string.sharing_tab_title)));
        tap(text(decor(main), main.getString(R.string.sharing_tab_title)));
        StartTest.waitFor(() -> StartTest.shows(decor(main), FOLDER));
        StartTest.screenshot(main, "h36-share-tab-sharing");
        assertTrue("the share tab lists the shared folder", StartTest.shows(decor(main), FOLDER));
    }

    @Test
    public void anInvitationWaitingOnTheShareTabIsListedAndAccepted() throws Exception {
        MainTabActivity main = StartTest.signedIn("h3-invitation");
        BottomNavigationView tabs = (BottomNavigationView) StartTest.find(main, "main_navigation_view");
        tabs.setSelectedItemId(MainTabType.SHARE_FILE.ordinal());
        StartTest.waitFor(() -> StartTest.shows(decor(main), INVITED));
        StartTest.screenshot(main, "h3-share-tab-invitation");
        View root = text(decor(main), INVITED);
        while (root.findViewById(id(main, "tab_layout")) == null) root = (View) root.getParent();
        // The toolbar and tab row compared are the ones found by climbing from the invitation's
        // text to the first parent holding tab_layout, so they belong to the page that lists it.
        assertTrue("the share tab's toolbar stands above its tabs", root.findViewById(id(main, "toolbar")).getBottom() <= root.findViewById(id(main, "tab_layout")).getTop());
        View accept = row(text(decor(main), INVITED)).findViewById(id(main, "acceptInviteView"));
        assertTrue("the invitation's row offers Accept", accept.isShown());
        assertTrue("the invitation's row names its owner", StartTest.shows(row(accept), "h3owner"));
        // The owner's name must end left of where the date begins, so the two do not overlap.
        assertTrue("the owner's name stands apart from the date", row(accept).findViewById(id(main, "ownerNameView")).getRight() < row(accept).findViewById(id(main, "fileDateView")).getLeft());
        // The view-mode button in the list's header shows the list as a grid, where the invitation's cell names its owner too.
        RecyclerView list = (RecyclerView) row(accept).getParent();
        // The list is the RecyclerView holding the invitation's row; page climbs from it until a
        // parent holds the view-mode button.
        View page = list;
        while (page.findViewById(id(main, "changeList")) == null) page = (View) page.getParent();
        View viewMode = page.findViewById(id(main, "changeList"));
        TextView inviteTitle = page.findViewById(id(main, "invite_title"));
        // The title must show with words and end at or above the list's top.
        assertTrue("the invited folders' list has its title above it", inviteTitle.isShown() && inviteTitle.length() > 0 && PhotoTimelineTest.rect(inviteTitle).bottom <= PhotoTimelineTest.rect(list).top);
        tap(viewMode);
        StartTest.waitFor(() -> list.getLayoutManager() instanceof GridLayoutManager && StartTest.shows(decor(main), INVITED));
        StartTest.screenshot(main, "h3-share-tab-invitation-grid");
        assertTrue("the list shows a grid", list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue("the invitation's grid cell names its owner", StartTest.shows(row(text(decor(main), INVITED)), "h3owner"));
        View cell = row(text(decor(main), INVITED));
        // Accept and Decline are matched as literal words in the cell.
        assertTrue("the invitation's grid cell offers Accept and Decline in words", text(cell, "Accept").getHeight() > 0 && text(cell, "Decline").getHeight() > 0);
        // The cell is a grid cell: the folder's image on top, its name under it, Accept and Decline side by side.
        Rect image = at(cell, id(main, "thumbnailIconView")), name = at(cell, id(main, "fileNameView")), acceptAt = at(cell, id(main, "acceptInviteView"));
        // A height above zero rules out an empty image sitting over the name.
        assertTrue("the folder's image stands over its name: " + image + " over " + name, image.height() > 0 && image.bottom <= name.top);
        // Equal top edges put the two buttons on one line.
        assertEquals("Accept and Decline share a line", acceptAt.top, at(cell, id(main, "declineInviteView")).top);
        tap(viewMode);
        // GridLayoutManager is a kind of LinearLayoutManager, so the list mode is told apart as
        // any manager that is not a grid.
        StartTest.waitFor(() -> !(list.getLayoutManager() instanceof GridLayoutManager) && StartTest.shows(decor(main), INVITED));
        // Accept is looked up again after switching back, rather than reusing the view found
        // before the grid.
        accept = row(text(decor(main), INVITED)).findViewById(id(main, "acceptInviteView"));
        tap(accept);
        // Invite wrote the share with ":waiting:"; the wait ends once the store's entry carries
        // ":accepted:".
        StartTest.waitFor(() -> shared(INVITED).contains(":accepted:"));
        assertTrue("the store holds the share accepted: " + shared(INVITED), shared(INVITED).contains(":accepted:"));
        // The list asks again: the folder is listed as shared with the user, without the invitation's buttons.
        StartTest.waitFor(() -> StartTest.shows(decor(main), INVITED) && !row(text(decor(main), INVITED)).findViewById(id(main, "acceptInviteView")).isShown());
        StartTest.screenshot(main, "h3-share-tab-accepted");
        assertTrue("the accepted folder is listed", StartTest.shows(decor(main), INVITED));
    }

    @Test
    public void theSharedAlbumsOfTheSharingPageShowTheDayEachWasShared() throws Exception {
        MainTabActivity main = StartTest.signedIn("h8-shared-albums");
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(MainTabType.SHARE_FILE.ordinal());
        StartTest.waitFor(() -> StartTest.shows(decor(main), main.getString(R.string.sharing_tab_title)));
        tap(text(decor(main), main.getString(R.string.sharing_tab_title)));
        // The sharing page's shared albums: "more" opens the list of them all, where the album's row shows when it was shared.
        java.util.function.Supplier<View> shown = () -> PhotoTimelineTest.views(decor(main)).stream()
                .filter(v -> v.getId() == id(main, "more_view") && v.isShown() && ((View) v.getParent().getParent()).getId() == id(main, "shareAlbumList")).findFirst().orElse(null);
        // Of the views with the more_view id, only one whose grandparent is shareAlbumList counts;
        // the wait also needs that section's album strip shown.
        StartTest.waitFor(() -> shown.get() != null && ((View) shown.get().getParent().getParent()).findViewById(id(main, "share_album_recycler_view")).isShown());
        View more = shown.get();
        RecyclerView strip = ((View) more.getParent().getParent()).findViewById(id(main, "share_album_recycler_view"));
        // Waits until the strip's first album is laid out with a height.
        StartTest.waitFor(() -> strip.getChildCount() > 0 && strip.getChildAt(0).getHeight() > 0);
        StartTest.screenshot(main, "h8-sharing-shared-albums");
        assertTrue("the sharing page shows its shared albums, each a thumbnail with a size", strip.getChildCount() > 0 && at(strip.getChildAt(0), id(main, "thumbnailView")).height() > 0);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        tap(more);
        Intent next = FileTab.next(main);
        // The screen's class is taken from the intent by name; asSubclass throws a
        // ClassCastException if it is not an Activity.
        Activity albums = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StartTest.waitFor(() -> StartTest.shows(decor(albums), ALBUM));
        StartTest.screenshot(albums, "h8-shared-albums");
        View list = StartTest.find(albums, "share_album_recycler_view"), album = row(text(decor(albums), ALBUM));
        TextView date = album.findViewById(id(albums, "shareAlbumDate"));
        // The expected text is formatted from SHARED, the same time that setup wrote into the
        // album's entry.
        assertEquals("the album's row shows the day and time it was shared, today", com.naver.android.ndrive.utils.DateTimeUtilsKt.toDateTimeString(SHARED), date.getText().toString());
        // The toolbar on top, the sort row and the list under it, no edit bar out of the select mode; the row: thumbnail, its title and date beside it.
        Rect toolbar = PhotoTimelineTest.rect(StartTest.find(albums, "toolbar")), sort = PhotoTimelineTest.rect(StartTest.find(albums, "sortView"));
        // Each part must start at or below the bottom of the one above it.
        assertTrue("the toolbar on top, the sort row and the list under it", toolbar.height() > 0 && sort.top >= toolbar.bottom && PhotoTimelineTest.rect(list).top >= sort.bottom);
        assertFalse("no edit bar out of the select mode", StartTest.find(albums, "editModeLayout").isShown());
        Rect thumbnail = at(album, id(albums, "thumbnailView")), title = at(album, id(albums, "titleView")), day = at(album, id(albums, "shareAlbumDate"));
        // Title and date both start right of the thumbnail, the title no higher than its top and
        // the date no lower than its bottom.
        assertTrue("the title and the date beside the thumbnail, in its row", thumbnail.width() > 0 && title.left >= thumbnail.right && day.left >= thumbnail.right
                && title.top >= thumbnail.top && day.bottom <= thumbnail.bottom);
    }

    /** The share tab made anew from its saved state (a turn): the tab's current page is the page that its pager restored and shows. */
    @Test
    public void theShareTabMadeAnewTakesItsShownPageAsTheCurrentOne() throws Exception {
        MainTabActivity signedIn = StartTest.signedIn("share-tab-anew");
        // The extra asks the new main screen to open on the share tab.
        Intent tab = new Intent(signedIn, MainTabActivity.class).putExtra(PhotoConstants.EXTRA_KEY_MAIN_TAB_TYPE, MainTabType.SHARE_FILE);
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class, tab).setup();
        StartTest.waitFor(() -> StartTest.shows(decor(screen.get()), screen.get().getString(R.string.sharing_tab_title)));
        // recreate destroys the activity and makes a new one from its saved state, as a turn of
        // the device does.
        screen.recreate();
        // Read from the controller again, since recreate replaced the instance held before.
        MainTabActivity main = screen.get();
        StartTest.waitFor(() -> StartTest.shows(decor(main), main.getString(R.string.sharing_tab_title)));
        // The share tab's fragment carries the tab type's name as its tag.
        ShareRootFolderFragment share = (ShareRootFolderFragment) main.getSupportFragmentManager().findFragmentByTag(MainTabType.SHARE_FILE.name());
        // A current page that is not added would be a fragment other than the one the restored
        // pager shows.
        assertTrue("the tab's current page is the one it shows", share.getCurrentFolderFragment().isAdded());
    }

    /** Another user (h3owner) shares folder (made in the store) with the stand-in's user, whose answer is waiting. */
    private static void invite(String folder) throws Exception {
        // The folder exists in the store, so the invitation names a real folder.
        new File(FILES, folder).mkdirs();
        // With no index file yet, counting starts from an empty set of entries.
        Properties index = new File("target/standin-store/index.properties").exists() ? index() : new Properties();
        // Both counters default to "1": in an empty index the folder gets key 1 and share number
        // 1, and the counters are set to 2 for the next entries.
        String key = index.getProperty("next", "1"), shareNo = index.getProperty("nextShare", "1");
        index.setProperty("next", String.valueOf(Long.parseLong(key) + 1));
        index.setProperty("nextShare", String.valueOf(Long.parseLong(shareNo) + 1));
        // key() later finds the folder by searching these "key." entries for its name.
        index.setProperty("key." + key, folder);
        index.setProperty("share." + key, shareNo + "|" + System.currentTimeMillis() + "|" + System.getProperty("standin.user", "standin") + ":waiting:R|h3owner");
        try (OutputStream out = new FileOutputStream("target/standin-store/index.properties")) {
            index.store(out, null);
        }
    }

    /** Where a view lies in its window. */
    private static Rect at(View root, int id) {
        View view = root.findViewById(id);
        // getLocationInWindow fills the top-left corner's x then y in window pixels; e.g. a 100 by
        // 50 view at (10, 20) gives Rect(10, 20, 110, 70).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Read failures become an AssertionError, so callers such as the wait conditions above handle
     * no checked exception; an AssertionError from key, such as no key for the folder, is an Error
     * and passes the catch unchanged.
     */
    private static boolean hasLink(String folder) {
        try {
            return index().getProperty("link." + key(folder)) != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Same wrapping as hasLink; a folder without a share entry gives "", so contains checks on it
     * are false.
     */
    private static String shared(String folder) {
        try {
            return index().getProperty("share." + key(folder), "");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in's record of the store's keys and shares. */
    private static Properties index() throws Exception {
        Properties index = new Properties();
        try (InputStream in = new FileInputStream("target/standin-store/index.properties")) {
            index.load(in);
        }
        return index;
    }

    /**
     * Scans the "key." entries for one whose value equals path and returns what follows the
     * four-character prefix, e.g. "key.7" gives "7"; the index is read again for each name
     * checked, and no match throws an AssertionError.
     */
    private static String key(String path) throws Exception {
        for (String name : index().stringPropertyNames()) {
            if (name.startsWith("key.") && index().getProperty(name).equals(path)) return name.substring(4);
        }
        throw new AssertionError("no key for " + path);
    }
}
