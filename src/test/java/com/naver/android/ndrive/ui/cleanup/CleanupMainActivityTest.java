package com.naver.android.ndrive.ui.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.drawer.presentor.ui.MenuFragment;
import com.nhn.android.ndrive.R;
import com.navercorp.nid.account.NidAccountManager;
import com.nhn.android.ndrive.ui.StartTest;
import com.rennedex.mybox.base.login.NaverLogin;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The clean-up screen, opened from the menu: it shows the copies of the same file that the store holds. */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class CleanupMainActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StartTest.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        StartTest.stopStandIns();
    }

    private MainTabActivity main;

    /**
     * The next test runs on a fresh device: the app signs out (the sign-in is kept in the device's cookies, which
     * outlast a test), and the sign-in SDK's AccountManager of this test's device, which it keeps in a static field,
     * is let go, so that the next one lists no ID signed in before.
     */
    @After
    public void signOut() throws Exception {
        if (main != null) {
            NaverLogin.requestLogout(main, false);
            StartTest.waitFor(() -> !NaverLogin.isLoggedIn());
        }
        Field accounts = NidAccountManager.class.getDeclaredField("accountManager");
        accounts.setAccessible(true);
        accounts.set(null, null);
    }

    @Test
    public void theCleanUpScreenCountsTheCopiesOfAFile() throws Exception {
        File folder = new File("target/standin-store/files/Test clean-up");
        folder.mkdirs();
        byte[] bytes = ("the same bytes " + System.nanoTime()).getBytes();
        Files.write(new File(folder, "one.bin").toPath(), bytes);
        Files.write(new File(folder, "two.bin").toPath(), bytes);
        main = StartTest.signedIn("cleanup");
        ((BottomNavigationView) StartTest.find(main, "main_navigation_view")).setSelectedItemId(100); // the menu
        StartTest.runMainLooperFor(1_000);
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName());
        // The category row's container is the view that the menu listens on.
        View name = showing(menu.getDialog().getWindow().getDecorView(), main.getString(R.string.cleanup_main_list_section));
        ((View) name.getParent()).findViewById(R.id.itemContainer).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanupMainActivity.class.getName(), next.getComponent().getClassName());

        CleanupMainActivity cleanup = Robolectric.buildActivity(CleanupMainActivity.class, next).setup().get();
        TextView count = cleanup.findViewById(R.id.duplicate_count);
        StartTest.waitFor(() -> count.getText().length() > 0);
        StartTest.screenshot(cleanup, "cleanup");
        assertTrue("the two files count as a copy: " + count.getText(), Long.parseLong(count.getText().toString()) >= 1);
        assertEquals(View.VISIBLE, cleanup.findViewById(R.id.duplicate_description).getVisibility());
        View row = cleanup.findViewById(R.id.duplicate_touch_area);
        assertTrue("the copies' row shows its count", row.isShown() && row.getHeight() > 0 && count.getWidth() > 0);
    }

    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
