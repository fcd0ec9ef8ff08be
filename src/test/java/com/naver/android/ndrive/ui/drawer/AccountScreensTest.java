package com.naver.android.ndrive.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import co.vellezo.offerwall.VellezoInternal;
import co.vellezo.offerwall.integration.points.ui.ProductDetailActivity;
import co.vellezo.offerwall.integration.points.ui.ProductListActivity;
import co.vellezo.offerwall.ui.activity.offerwalllist.OfferwallListActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.data.preferences.VaultPreferencesRepository;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.billing.GoogleInAppBillingActivity;
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.naver.android.ndrive.ui.family.FamilyKickoutAndFirstVisitDialog;
import com.naver.android.ndrive.ui.family.FamilyStorageExitFailDialog;
import com.naver.android.ndrive.ui.family.FamilyStorageExitSuccessDialog;
import com.naver.android.ndrive.ui.family.FamilyStorageLeaveInfoActivity;
import com.naver.android.ndrive.ui.folder.frags.FileTab;
import com.naver.android.ndrive.ui.invite.InviteActivity;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.point.MyPointBoxEntryActivity;
import com.naver.android.ndrive.ui.setting.SettingActivity;
import com.naver.android.ndrive.ui.shareStorage.ShareStorageGuideActivity;
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementActivity;
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementState;
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementViewModel;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The account's screens from the drawer and the settings: the vault, the points and their offerwall and the family
 * storage, as the store answers.
 */
public class AccountScreensTest extends StartTest.StandIns {
    private static final File INDEX = new File("target/standin-store/index.properties");
    /** The store's family: the stand-in's user is its master, with one member more. */
    private static final String FAMILY = "standin:M,kin-of-account-test:U";
    /** A file of the store, which the family's use counts. */
    private static final File USE = new File("target/standin-store/files/Account test/use.bin");
    /** A file of the store that takes it over the user's own quota (sparse: no disk), while a test needs it. */
    private static final File OVER = new File("target/standin-store/files/Account test/over.bin");
    /** An ad of the store, which the offerwall lists. */
    private static final File AD = new File("target/standin-store/ads/4314.txt");
    /** The reward type of the store's ads, which the offerwall names its points with. */
    private static final File REWARD_TYPES = new File("target/standin-store/ads/reward_types.txt");
    /** The users that the points service knows, one file each. */
    private static final File POINTS_USERS = new File("target/standin-store/points/users");
    /** A product of the points service, which the product list shows: name, brand, price. */
    private static final File PRODUCT = new File("target/standin-store/points/products/7.txt");

    @BeforeClass
    public static void startStandIns() throws Exception {
        setFamily(FAMILY);
        USE.getParentFile().mkdirs();
        Files.write(USE.toPath(), new byte[1000]);
        AD.getParentFile().mkdirs();
        Files.write(AD.toPath(), "h5 ad of the stand-in\nIts subtitle.".getBytes(StandardCharsets.UTF_8));
        Files.write(REWARD_TYPES.toPath(), "1\tStand-in points\t1\tP".getBytes(StandardCharsets.UTF_8));
        File[] users = POINTS_USERS.listFiles();
        for (File user : users == null ? new File[0] : users) user.delete();
        PRODUCT.getParentFile().mkdirs();
        Files.write(PRODUCT.toPath(), "Stand-in coupon\nStand-in brand\n1200".getBytes(StandardCharsets.UTF_8));
        StartTest.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
        setFamily(null);
    }

    @Test
    public void theVaultPointsAndFamilyStorageShowTheStoresAnswers() throws Exception {
        MainTabActivity main = StartTest.signedIn("account");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own

        // The vault: the store answers that the free plan asks to be paid for, so its row offers the plan.
        MenuFragment menu = openDrawer(main);
        VaultPreferencesRepository vault = VaultPreferencesRepository.get(main);
        StartTest.waitFor(() -> stored(vault) != null);
        assertEquals("REQUIRE_PAY", stored(vault));
        tapRow(menu, R.string.locked_folder_menu);
        StartTest.waitFor(() -> shown(menu) != null);
        DialogFragment plus = shown(menu);
        assertNotNull("the vault's row offers the plan", plus);
        View sheet = plus.requireDialog().getWindow().getDecorView();
        FileTab.shot(sheet, "account-vault");
        // Its start button is a button's size, with its word, inside the sheet's window.
        View start = StartTest.showing(sheet, main.getString(R.string.start_myboxplus));
        float dp = main.getResources().getDisplayMetrics().density;
        assertTrue("the plan's button has its word and a button's size", start != null && start.getHeight() >= 48 * dp
                && PhotoTimelineTest.rect(start).bottom < sheet.getHeight());
        // Each benefit's picture stands beside its words, off the sheet's edge; scrolled to its end, the list's last row,
        // "View all benefits", shows its words above the button.
        RecyclerView benefits = sheet.findViewById(R.id.recyclerView);
        View benefit = benefits.findViewHolderForAdapterPosition(1).itemView, picture = benefit.findViewById(R.id.image);
        assertTrue("a benefit's picture stands beside its title, inset from the sheet's side", picture.getWidth() > 0
                && PhotoTimelineTest.inRow(picture, benefit.findViewById(R.id.title))
                && PhotoTimelineTest.rect(picture).right <= PhotoTimelineTest.rect(benefit.findViewById(R.id.title)).left
                && PhotoTimelineTest.rect(picture).left >= 8 * dp);
        benefits.scrollToPosition(benefits.getAdapter().getItemCount() - 1);
        StartTest.runMainLooperFor(500);
        android.widget.TextView viewAll = benefits.findViewHolderForAdapterPosition(benefits.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.view_all_button);
        FileTab.shot(sheet, "account-vault-end");
        assertTrue("the list's last row shows its words, a button's height, above the sheet's button: " + PhotoTimelineTest.rect(viewAll)
                + " " + PhotoTimelineTest.rect(start), viewAll.getText().length() > 0 && viewAll.getHeight() >= 48 * dp
                && PhotoTimelineTest.rect(viewAll).bottom <= PhotoTimelineTest.rect(start).top);
        FileTab.tap(start);
        assertNotNull("the plan's button opens its agreement", shadowOf(main).getNextStartedActivity());

        // The points: the entry screen gets the user's id for the offerwall from the store's agreement.
        tapRow(menu, R.string.mybox_point_title);
        Activity points = open(main, MyPointBoxEntryActivity.class);
        View confirm = StartTest.find(points, "confirm");
        StartTest.waitFor(confirm::isEnabled);
        StartTest.screenshot(points, "account-points");
        assertTrue("confirm is a button's size", confirm.getHeight() >= 48 * dp);
        assertNull("no window bar over the page", ((androidx.appcompat.app.AppCompatActivity) points).getSupportActionBar());
        assertTrue("the agreement came: the offerwall may open", confirm.isEnabled());
        assertNotNull("the offerwall has the user's id", VellezoInternal.INSTANCE.getParams().getUid());
        assertTrue(confirm.getHeight() > 0 && confirm.performClick());
        Intent offerwall = shadowOf(points.getApplication()).getNextStartedActivity();
        assertEquals(OfferwallListActivity.class.getName(), offerwall.getComponent().getClassName());
        ActivityController<OfferwallListActivity> wallScreen = Robolectric.buildActivity(OfferwallListActivity.class, offerwall).setup();
        Activity wall = wallScreen.get();
        StartTest.waitFor(() -> StartTest.shows(wall.getWindow().getDecorView(), "h5 ad of the stand-in"));
        // The stand-in knows no points user for the account yet: the panel shows its prepare state.
        View prepare = StartTest.find(wall, "view_prepare");
        StartTest.waitFor(prepare::isShown);
        StartTest.screenshot(wall, "account-offerwall");
        assertTrue("the offerwall lists the store's ad", StartTest.shows(wall.getWindow().getDecorView(), "h5 ad of the stand-in"));
        View ad = FileTab.row(StartTest.showing(wall.getWindow().getDecorView(), "h5 ad of the stand-in"));
        assertTrue("the ad's row fits in the list: " + ad.getHeight(), ad.getHeight() < wall.getWindow().getDecorView().getHeight() / 2);
        // The toolbar's back, contract and right buttons show their images beside the title; the user's points panel
        // lies over the list's top.
        android.graphics.Rect title = new android.graphics.Rect(), button = new android.graphics.Rect();
        StartTest.find(wall, "lbl_title").getGlobalVisibleRect(title);
        for (String id : new String[]{"btn_back", "contractButton", "rightButton"}) {
            android.widget.ImageButton shown = (android.widget.ImageButton) StartTest.find(wall, id);
            assertTrue(id + " shows its image beside the title", shown.getDrawable() != null && shown.getGlobalVisibleRect(button) && !android.graphics.Rect.intersects(title, button));
        }
        View list = StartTest.find(wall, "offerwall_ads_list"), panel = null;
        ViewGroup page = (ViewGroup) ((View) list.getParent()).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof co.vellezo.offerwall.integration.points.ui.UserFragment) panel = page.getChildAt(i);
        }
        assertNotNull("the page holds the points panel", panel);
        int[] panelAt = new int[2], listAt = new int[2];
        panel.getLocationInWindow(panelAt);
        list.getLocationInWindow(listAt);
        assertTrue("the points panel has a height over the list's top: " + panel.getHeight(), panel.isShown() && panel.getHeight() > 0
                && panelAt[1] + panel.getHeight() > listAt[1] && panelAt[1] < listAt[1] + list.getHeight() / 2);
        // Each text that the panel shows stands in its own place, none on another.
        java.util.List<android.widget.TextView> texts = PhotoTimelineTest.views(panel).stream()
                .filter(at -> at instanceof android.widget.TextView && at.isShown() && at.getAlpha() > 0 && ((android.widget.TextView) at).length() > 0)
                .map(android.widget.TextView.class::cast).collect(Collectors.toList());
        assertTrue("the panel shows its texts: " + texts.size(), texts.size() >= 2);
        assertTrue("the panel shows its prepare state", prepare.isShown());
        for (String id : new String[]{"te2", "chooseProductButton", "submitButton"}) {
            android.widget.TextView shown = (android.widget.TextView) StartTest.find(wall, id);
            assertTrue(id + " shows its words: " + shown.getText(), texts.contains(shown));
        }
        assertTrue("the mission names the store's points", ((android.widget.TextView) StartTest.find(wall, "te2")).getText().toString().contains("Stand-in points"));
        for (android.widget.TextView one : texts) {
            android.graphics.Rect a = new android.graphics.Rect(), b = new android.graphics.Rect();
            assertTrue(one.getText() + " is in view", one.getGlobalVisibleRect(a));
            for (android.widget.TextView other : texts) {
                assertTrue(one.getText() + " lies on " + other.getText(), one == other || !other.getGlobalVisibleRect(b) || !android.graphics.Rect.intersects(a, b));
            }
        }
        // The list's end offers the support in words, at a tap's height.
        ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        StartTest.runMainLooperFor(500);
        View support = StartTest.find(wall, "view_support");
        StartTest.screenshot(wall, "account-offerwall-end");
        assertTrue("the support row shows its words at a tap's height", support.isShown() && support.getHeight() >= 48 * dp
                && StartTest.shows(support, wall.getString(R.string.offerwall_support)));
        ((RecyclerView) list).scrollToPosition(0);
        // Its start button registers the account with the points service, which the store then holds, and opens the products.
        assertTrue(StartTest.find(wall, "submitButton").performClick());
        File user = new File(POINTS_USERS, java.net.URLEncoder.encode(VellezoInternal.INSTANCE.getParams().getUid(), StandardCharsets.UTF_8));
        StartTest.waitFor(() -> shadowOf(wall).peekNextStartedActivity() != null);
        assertTrue("the points service holds the user", user.isFile());
        // The products: the submit button has its word, each product is one row (its thumbnail beside its name and
        // brand, the points over the price), and a tap on a row picks it.
        wallScreen.pause();
        Activity products = open(wall, ProductListActivity.class);
        StartTest.waitFor(() -> StartTest.shows(products.getWindow().getDecorView(), "Stand-in coupon"));
        StartTest.screenshot(products, "account-products");
        assertTrue("the submit button shows its word", StartTest.shows(StartTest.find(products, "submitButton"), products.getString(R.string.label_choose_product)));
        View row = FileTab.row(StartTest.showing(products.getWindow().getDecorView(), "Stand-in coupon"));
        android.graphics.Rect inRow = PhotoTimelineTest.rect(row);
        View thumbnail = row.findViewById(R.id.thumbnail), name = StartTest.showing(row, "Stand-in coupon");
        assertTrue("a product's row fits a row: " + row.getHeight(), row.getHeight() < 120 * dp);
        for (View shown : new View[]{thumbnail, name, StartTest.showing(row, "Stand-in brand"), StartTest.showing(row, "0"), StartTest.showing(row, "1,200")}) {
            assertTrue("the row shows each part in it", shown != null && shown.getHeight() > 0 && inRow.contains(PhotoTimelineTest.rect(shown)));
        }
        assertTrue("the thumbnail stands beside the name", PhotoTimelineTest.rect(thumbnail).right <= PhotoTimelineTest.rect(name).left);
        FileTab.tap(name);
        StartTest.screenshot(products, "account-products-picked");
        assertTrue("the tapped product is picked", FileTab.row(StartTest.showing(products.getWindow().getDecorView(), "Stand-in coupon")).isSelected());
        // Choose product: the points service holds the wish, the list closes, and the panel, back on top, shows the
        // wished coupon and the points that it takes.
        FileTab.tap(StartTest.find(products, "submitButton"));
        StartTest.waitFor(products::isFinishing);
        assertTrue("the list closes once the wish is saved", products.isFinishing());
        assertEquals("the points service holds the wish", "7", new String(Files.readAllBytes(user.toPath()), StandardCharsets.UTF_8));
        wallScreen.resume();
        View wish = StartTest.find(wall, "view_user");
        StartTest.waitFor(() -> wish.isShown() && StartTest.shows(wish, "Stand-in coupon"));
        StartTest.screenshot(wall, "account-offerwall-wish");
        assertTrue("the panel shows the wished coupon", wish.isShown() && StartTest.shows(wish, "Stand-in coupon") && StartTest.shows(wish, "Stand-in brand"));
        assertTrue("the panel shows the points that it takes", StartTest.shows(wish, "1,200 points to go"));
        assertTrue("the prepare state is gone", !prepare.isShown());
        // A tap on the wished coupon opens its page, whose button that sends the code to the phone shows its word.
        FileTab.tap(StartTest.showing(wish, "Stand-in coupon"));
        Activity detail = open(wall, ProductDetailActivity.class);
        StartTest.screenshot(detail, "account-product-detail");
        android.widget.TextView send = (android.widget.TextView) StartTest.find(detail, "sendMessageButton");
        assertTrue("send shows its word", send.isShown() && send.length() > 0 && send.getHeight() > 0);

        // The family storage, from the settings: its members and use, as the store holds them.
        View drawer = openDrawer(main).requireView();
        drawer.findViewById(R.id.setting).performClick();
        Activity settings = open(main, SettingActivity.class);
        StartTest.find(settings, "setting_family_storage_share_layout").performClick();
        ShareStorageManagementActivity family = (ShareStorageManagementActivity) open(settings, ShareStorageManagementActivity.class);
        ShareStorageManagementState state = new ViewModelProvider(family).get(ShareStorageManagementViewModel.class).getContainer().getStateFlow().getValue();
        StartTest.screenshot(family, "account-family");
        assertNull("no window bar over the screen's own", family.getSupportActionBar());
        assertEquals(FAMILY, state.getMembers().stream().map(m -> m.getMemberId() + ":" + m.getMemberType()).collect(Collectors.joining(",")));
        assertTrue("the user is the family's master", state.isMyTypeMasterTrue());
        assertTrue("the family's use is the store's", state.getUsedQuota() >= USE.length() && state.getTotalShareQuota() > state.getUsedQuota());
    }

    @Test
    public void theDrawersStorageRowOpensTheFamilyScreenWhenTheStoreHasOne() throws Exception {
        MainTabActivity main = StartTest.signedIn("account-family-row");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        FileTab.tap(openDrawer(main).requireView().findViewById(R.id.storageUsageInfo));
        Activity family = open(main, ShareStorageManagementActivity.class);
        StartTest.screenshot(family, "account-family-row");
    }

    /** From the drawer's storage row to the user's leave screen, each of its notices checked by a tap. */
    private static Activity leaveWithEachNoticeChecked(MainTabActivity main, String name) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        FileTab.tap(openDrawer(main).requireView().findViewById(R.id.storageUsageInfo));
        Activity family = open(main, ShareStorageManagementActivity.class);
        UploadTest.waitForCompose(() -> UploadTest.node(n -> UploadTest.described(n, "") && UploadTest.clickable(n)) != null);
        UploadTest.click(UploadTest.node(n -> UploadTest.described(n, "") && UploadTest.clickable(n))); // the leave icon on the user's row
        Activity leave = open(family, FamilyStorageLeaveInfoActivity.class);
        StartTest.screenshot(leave, name);
        assertTrue("the screen's own bar: its title and back", StartTest.shows(StartTest.find(leave, "main_toolbar"), leave.getString(R.string.actionbar_title_exit_family_storage))
                && StartTest.showsImage(StartTest.find(leave, "actionbar_left_button")) && StartTest.find(leave, "info_icon").getHeight() > 0);
        for (String id : new String[]{"confirm_text", "confirm_text2", "confirm_text3", "confirm_text4", "confirm_text5", "dot1", "dot2"}) {
            assertTrue(id + " shows its words", ((android.widget.TextView) StartTest.find(leave, id)).length() > 0);
        }
        String[] boxes = {"content_check_box", "term_naver_check_box", "term_naver_cloud_check_box", "term_location_check_box", "term_payments_check_box"};
        Checkable all = (Checkable) StartTest.find(leave, "checkAllCheckBox");
        View exit = StartTest.find(leave, "family_storage_exit_button");
        for (String id : boxes) {
            assertTrue("no box is checked yet and Leave waits", !((Checkable) StartTest.find(leave, id)).isChecked() && !all.isChecked() && !exit.isEnabled());
            FileTab.tap(StartTest.find(leave, id));
        }
        StartTest.screenshot(leave, name + "-checked");
        assertTrue("each box took its tap: all are checked and Leave is enabled", all.isChecked() && exit.isEnabled());
        return leave;
    }

    @Test
    public void aMemberLeavesTheFamilyOnceEachNoticeIsChecked() throws Exception {
        restartWithFamily("kin-of-account-test:M,standin:U");
        UploadTest.followComposeRoots();
        MainTabActivity main = StartTest.signedIn("account-family-leave");
        Activity leave = leaveWithEachNoticeChecked(main, "account-family-leave");
        FileTab.tap(StartTest.find(leave, "family_storage_exit_button"));
        StartTest.waitFor(() -> !"kin-of-account-test:M,standin:U".equals(stored("family")));
        assertEquals("the store's family lost the member", "kin-of-account-test:M", stored("family"));
        // The dialog says that the user left, above its OK, which closes the leave.
        FragmentManager fragments = ((FragmentActivity) leave).getSupportFragmentManager();
        StartTest.waitFor(() -> fragments.findFragmentByTag(FamilyStorageExitSuccessDialog.TAG) != null
                && ((DialogFragment) fragments.findFragmentByTag(FamilyStorageExitSuccessDialog.TAG)).getDialog() != null);
        View left = ((DialogFragment) fragments.findFragmentByTag(FamilyStorageExitSuccessDialog.TAG)).getDialog().getWindow().getDecorView();
        FileTab.shot(left, "account-family-left");
        View words = StartTest.showing(left, leave.getString(R.string.family_storage_leave_done)), ok = StartTest.showing(left, leave.getString(R.string.dialog_button_ok));
        assertTrue("the dialog says that the user left, above its OK", words != null && ok != null && words.getHeight() > 0
                && PhotoTimelineTest.rect(words).bottom <= PhotoTimelineTest.rect(ok).top);
        FileTab.tap(ok);
        assertTrue("OK closes the leave", leave.isFinishing());
        // Settings > family storage: the user is in no family now, so the row opens the family guide.
        FileTab.tap(openDrawer(main).requireView().findViewById(R.id.setting));
        Activity settings = open(main, SettingActivity.class);
        FileTab.tap(StartTest.find(settings, "setting_family_storage_share_layout"));
        StartTest.screenshot(open(settings, ShareStorageGuideActivity.class), "account-family-left-guide");
    }

    @Test
    public void aMemberOverTheOwnQuotaIsToldWhyTheLeaveDidNotHappen() throws Exception {
        restartWithFamily("kin-of-account-test:M,standin:U");
        UploadTest.followComposeRoots();
        MainTabActivity main = StartTest.signedIn("account-family-leave-over");
        Activity leave = leaveWithEachNoticeChecked(main, "account-family-leave-over");
        // The user's files take more than the user's own quota (the stand-in's capacity, 30 GiB): the store keeps the family.
        try (RandomAccessFile over = new RandomAccessFile(OVER, "rw")) {
            over.setLength((30L << 30) + 1);
        }
        try {
            FileTab.tap(StartTest.find(leave, "family_storage_exit_button"));
            FragmentManager fragments = ((FragmentActivity) leave).getSupportFragmentManager();
            StartTest.waitFor(() -> fragments.findFragmentByTag(FamilyStorageExitFailDialog.TAG) != null
                    && ((DialogFragment) fragments.findFragmentByTag(FamilyStorageExitFailDialog.TAG)).getDialog() != null);
            DialogFragment fail = (DialogFragment) fragments.findFragmentByTag(FamilyStorageExitFailDialog.TAG);
            assertTrue("the leave was refused", fail instanceof FamilyStorageExitFailDialog);
            View refused = fail.getDialog().getWindow().getDecorView();
            FileTab.shot(refused, "account-family-leave-refused");
            TextView words = StartTest.showing(refused, leave.getString(R.string.family_storage_leave_over)),
                    upgrade = StartTest.showing(refused, leave.getString(R.string.dialog_button_upgrade)), cancel = StartTest.showing(refused, leave.getString(R.string.cancel));
            assertTrue("the dialog says why the leave did not happen, above Upgrade and Cancel", words != null && upgrade != null && cancel != null
                    && words.getHeight() > 0 && upgrade.getHeight() > 0 && cancel.getHeight() > 0
                    && PhotoTimelineTest.rect(words).bottom <= PhotoTimelineTest.rect(upgrade).top && PhotoTimelineTest.rect(upgrade).bottom <= PhotoTimelineTest.rect(cancel).top);
            FileTab.tap(cancel);
            assertTrue("Cancel closes the dialog", fail.getDialog() == null || !fail.getDialog().isShowing());
            assertEquals("the store's family still holds the member", "kin-of-account-test:M,standin:U", stored("family"));
        } finally {
            OVER.delete();
        }
    }

    @Test
    public void theMasterInvitesAndRemovesAMember() throws Exception {
        UploadTest.followComposeRoots();
        MainTabActivity main = StartTest.signedIn("account-family-master");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        FileTab.tap(openDrawer(main).requireView().findViewById(R.id.storageUsageInfo));
        Activity family = open(main, ShareStorageManagementActivity.class);
        // Invite: the store's invitation opens the invite screen, whose two tabs show their words.
        String invite = main.getString(R.string.family_management_invitation_count, "3");
        UploadTest.waitForCompose(() -> UploadTest.node(n -> UploadTest.texts(n).contains(invite)) != null);
        UploadTest.click(UploadTest.node(n -> UploadTest.texts(n).contains(invite) && UploadTest.clickable(n)));
        Activity invitation = open(family, InviteActivity.class);
        StartTest.screenshot(invitation, "account-family-invite");
        assertTrue("the invite screen shows the store's invitation",
                StartTest.shows(StartTest.find(invitation, "invite_url_text"), "https://share.cloudstorage.example/family/" + stored("familyInvite")));
        float dp = main.getResources().getDisplayMetrics().density;
        assertTrue("each tab shows its words at a tab's height", StartTest.find(invitation, "invite_url_tab_layout").getHeight() >= 48 * dp - 1
                && StartTest.shows(StartTest.find(invitation, "invite_url_tab_layout"), main.getString(R.string.together_invite_tab_url))
                && StartTest.shows(StartTest.find(invitation, "contact_invite_tab_layout"), main.getString(R.string.together_invite_tab_contact)));
        // Kick out: the member's delete icon, then Remove in the dialog.
        String delete = main.getString(R.string.description_delete), remove = main.getString(R.string.action_remove);
        UploadTest.click(UploadTest.node(n -> UploadTest.described(n, delete) && UploadTest.clickable(n)));
        UploadTest.waitForCompose(() -> UploadTest.node(n -> UploadTest.texts(n).contains(remove)) != null);
        UploadTest.click(UploadTest.node(n -> UploadTest.texts(n).contains(remove) && UploadTest.clickable(n)));
        StartTest.waitFor(() -> "standin:M".equals(stored("family")));
        StartTest.screenshot(family, "account-family-kickout");
        assertEquals("the store's family lost the member", "standin:M", stored("family"));
    }

    @Test
    public void aMemberWhomTheMasterRemovedIsToldSoOnTheNextRefresh() throws Exception {
        restartWithFamily("kin-of-account-test:M,standin:U");
        MainTabActivity main = StartTest.signedIn("account-family-kicked-out");
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened on their own
        UserPreferences preferences = UserPreferences.getInstance(main);
        assertTrue("signed in as a member, not told of a kick-out", preferences.isFamilyShareUser() && preferences.isMyFamilyTypeMember()
                && !preferences.isKickoutAndFirstVisit());
        // The master takes the member off the family: the store's family as the stand-in's kick-out leaves it.
        restartWithFamily("kin-of-account-test:M");
        // The next refresh: the drawer's plan opens the subscription; back from it, the main tabs ask for the user again.
        ActivityController<?> tabs = ReflectionHelpers.getField(shadowOf(main), "controller"); // the one that set the tabs up
        FileTab.tap(openDrawer(main).requireView().findViewById(R.id.storage_layer));
        tabs.pause().stop();
        Activity billing = open(main, GoogleInAppBillingActivity.class);
        billing.onBackPressed();
        assertTrue("back closes the subscription", billing.isFinishing());
        tabs.restart().resume();
        // The notice says that the master removed the user, above its OK, which closes it and clears the flag.
        FragmentManager fragments = main.getSupportFragmentManager();
        StartTest.waitFor(() -> fragments.findFragmentByTag(FamilyKickoutAndFirstVisitDialog.TAG) != null
                && ((DialogFragment) fragments.findFragmentByTag(FamilyKickoutAndFirstVisitDialog.TAG)).getDialog() != null);
        View notice = ((DialogFragment) fragments.findFragmentByTag(FamilyKickoutAndFirstVisitDialog.TAG)).getDialog().getWindow().getDecorView();
        StartTest.runMainLooperFor(500);
        FileTab.shot(notice, "account-family-kicked-out");
        View words = StartTest.showing(notice, main.getString(R.string.family_storage_kickout_notice)), ok = StartTest.showing(notice, main.getString(R.string.dialog_button_ok));
        assertTrue("the notice says that the master removed the user, above its OK", words != null && ok != null && words.getHeight() > 0
                && ok.getHeight() > 0 && PhotoTimelineTest.rect(words).bottom <= PhotoTimelineTest.rect(ok).top);
        FileTab.tap(ok);
        assertTrue("OK closes the notice and clears the flag", fragments.findFragmentByTag(FamilyKickoutAndFirstVisitDialog.TAG) == null
                && !preferences.isKickoutAndFirstVisit());
    }

    /** Signed in, the user taps "more" on the main tabs. */
    private static MenuFragment openDrawer(MainTabActivity main) throws Exception {
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(100);
        StartTest.waitFor(() -> menu(main) != null && menu(main).getView() != null && menu(main).getView().isLaidOut());
        StartTest.runMainLooperFor(1_000);
        return menu(main);
    }

    private static MenuFragment menu(MainTabActivity main) {
        return (MenuFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
    }

    /** A tap on the category row that shows the title (scrolled to): its container is the view that the menu listens on. */
    private static void tapRow(MenuFragment menu, int title) throws InterruptedException {
        RecyclerView list = menu.requireView().findViewById(R.id.drawerRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartTest.runMainLooperFor(500);
        View name = StartTest.showing(list, menu.getString(title));
        assertNotNull("the drawer shows " + menu.getString(title), name);
        assertTrue(((View) name.getParent()).findViewById(R.id.itemContainer).performClick());
        StartTest.runMainLooperFor(1_000);
    }

    private static DialogFragment shown(MenuFragment menu) {
        DialogFragment sheet = (DialogFragment) menu.getChildFragmentManager().findFragmentByTag(PlusBottomSheetDialogFragment.class.getName());
        return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing() ? sheet : null;
    }

    /** The screen that the tap started, once it has, opened as Android does. */
    private static Activity open(Activity from, Class<? extends Activity> type) throws InterruptedException {
        StartTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(type, next).setup().get();
        StartTest.runMainLooperFor(2_000);
        return opened;
    }

    /** The vault's state that the app keeps from the store's answer (none until it answers). */
    private static String stored(VaultPreferencesRepository vault) {
        try {
            return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> vault.getAvailableStatus(done));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A test that changed the store's family puts the class's family back, passed or not. */
    @After
    public void putTheFamilyBack() throws Exception {
        if (!FAMILY.equals(stored("family"))) restartWithFamily(FAMILY);
    }

    /** The stand-ins again over the store with this family: the storage stand-in reads its index once, at its start. */
    private static void restartWithFamily(String family) throws Exception {
        StartTest.stopStandIns();
        setFamily(family);
        StartTest.startStandIns();
    }

    /** What the store's index holds under the key. */
    private static String stored(String key) {
        Properties index = new Properties();
        try (FileInputStream in = new FileInputStream(INDEX)) {
            index.load(in);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return index.getProperty(key);
    }

    /** The store's family (index.properties' "family"), or none. */
    private static void setFamily(String family) throws IOException {
        Properties index = new Properties();
        if (INDEX.exists()) {
            try (FileInputStream in = new FileInputStream(INDEX)) {
                index.load(in);
            }
        }
        if (family == null) index.remove("family");
        else index.setProperty("family", family);
        INDEX.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(INDEX)) {
            index.store(out, "storage stand-in: resource keys, trash and links");
        }
    }
}
