package com.nhn.android.ndrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.common.AutoUploadGuideActivity;
import com.nhn.android.ndrive.R;
import android.os.Environment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import com.naver.android.ndrive.ui.photo.my.PhotoTimelineTest;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.transfer.UploadTest;
import com.rennedex.mybox.base.login.NaverLogin;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.Map;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.LoopbackProxy;
import standin.StorageStandIn;
import standin.signin.SignInAccounts;
import standin.signin.SignInStandIn;

/**
 * The start, as Android makes it: the launcher intent of the manifest opens the launcher activity, which is followed
 * from window to window until one opens no other; each window is saved as a screenshot under target/screenshots/.
 * The storage and sign-in stand-ins run behind the loopback proxy that the JVM's settings point the app at.
 */
@RunWith(StartTest.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A phone's screen, on which the file tab's list shows below its toolbars; the device's cookie store.
@Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
public class StartTest {
    private static final Path ACCOUNTS = Paths.get("stubs/standin/signin/accounts.txt");
    /** A folder in the stand-in storage's root, which the file tab lists. */
    private static final String ROOT_FOLDER = "Start folder";
    private static LoopbackProxy proxy;

    @BeforeClass
    public static void startStandIns() throws Exception {
        File store = new File("target/standin-store");
        new File(store, "files/" + ROOT_FOLDER).mkdirs();
        SignInStandIn signIn = new SignInStandIn(SignInAccounts.fromFile(ACCOUNTS));
        proxy = new StorageStandIn(store).registerOn(new LoopbackProxy());
        for (String host : SignInStandIn.HOSTS) {
            proxy.handle(host, signIn);
        }
        proxy.start(0, new File(store, "tls")).useForThisJvm();
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        proxy.stop();
    }

    /**
     * What a test class of the jobs that start at the launcher extends: it runs as this class does (Robolectric reads
     * these settings from the test class's superclasses too, a subclass's @Config adding its shadows), and the stand-ins
     * start before its tests and stop after them. A class that writes its store before the start declares its own
     * startStandIns, which takes this one's place. A test that keeps its main tabs in {@link #main} signs out after it.
     */
    @RunWith(StartTest.Runner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @ConscryptMode(ConscryptMode.Mode.OFF)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(qualifiers = "w360dp-h800dp", shadows = StartTest.DeviceCookies.class)
    public abstract static class StandIns {
        protected MainTabActivity main;

        @BeforeClass
        public static void startStandIns() throws Exception {
            StartTest.startStandIns();
        }

        @AfterClass
        public static void stopStandIns() throws Exception {
            StartTest.stopStandIns();
        }

        @After
        public void signOut() throws Exception {
            StartTest.signOut(main);
        }
    }

    /** What a test class extends whose tests each run on a new device ({@link UploadTest#newDevice}, before and after each). */
    public abstract static class NewDevice extends StandIns {
        @Before
        public void newDevice() throws Exception {
            UploadTest.newDevice(null);
        }

        @After
        @Override
        public void signOut() throws Exception {
            UploadTest.newDevice(main);
        }
    }

    @Test
    public void signedOutTheAppOpensTheSignInScreenSignedInTheMainTabsAndSigningOutGoesBack() throws Exception {
        List<Activity> windows = followFromLauncher("start");
        Activity splash = windows.get(0);
        Activity login = windows.get(windows.size() - 1);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("com.navercorp.nid.login.normal.NidLoginActivity", login.getClass().getName());
        TextView button = (TextView) find(login, "loginButton");
        assertTrue("the sign-in button shows its word", button.getText().length() > 0 && button.getHeight() > 0);
        assertTrue("the sign-in button stands under the ID field", button.getTop() >= find(login, "loginForm").getBottom());
        CharSequence idHint = ((TextView) find(login, "idText")).getHint(), passwordHint = ((TextView) find(login, "passwordText")).getHint();
        assertTrue("the ID and password fields each say which they are", idHint != null && passwordHint != null && idHint.length() > 0 && !idHint.equals(passwordHint));
        // Back shows its arrow and the sign-up link its word; typed into, each field shows its clear button at its end,
        // which clears it.
        assertTrue("back shows its image", showsImage(find(login, "button_back")));
        TextView signUp = (TextView) find(login, "nid_view_found_and_join_sign_up");
        assertTrue("the sign-up link shows its word", signUp.isShown() && signUp.length() > 0 && signUp.getHeight() > 0);
        TextView[] fields = {(TextView) find(login, "idText"), (TextView) find(login, "passwordText")};
        View[] clears = {find(login, "deleteId"), find(login, "deletePassword")};
        for (TextView field : fields) field.setText("typed");
        ShadowLooper.idleMainLooper();
        screenshot(login, "start-2-typed");
        View eye = find(login, "visiblePassword");
        assertTrue("the show-password button has its image between the password and its clear button", eye.getBackground() != null && eye.getHeight() > 0
                && PhotoTimelineTest.inRow(eye, fields[1]) && PhotoTimelineTest.rect(fields[1]).right <= PhotoTimelineTest.rect(eye).left
                && PhotoTimelineTest.rect(eye).right <= PhotoTimelineTest.rect(clears[1]).left);
        eye.performClick();
        assertNull("a tap shows the password", fields[1].getTransformationMethod());
        eye.performClick(); // and hides it again
        for (int i = 0; i < fields.length; i++) {
            assertTrue("the clear button shows its image at the end of its field's row", showsImage(clears[i])
                    && PhotoTimelineTest.inRow(clears[i], fields[i]) && PhotoTimelineTest.rect(fields[i]).right <= PhotoTimelineTest.rect(clears[i]).left);
            clears[i].performClick();
            assertEquals("the clear button clears its field", "", fields[i].getText().toString());
        }

        // The user signs in with the stand-in's account, as on the screen. A wrong password first: the SDK's first
        // try carries a key that the stand-in doesn't hold, so it takes the stand-in's and asks again; the second is
        // refused with the SDK's message.
        String[] account = account();
        String[] wrongPassword = {account[0], account[1] + "-wrong"};
        signIn(login, wrongPassword);
        signIn(login, wrongPassword);
        screenshot(login, "start-3-refused");
        assertEquals("Sign-in\nThe ID or password is incorrect.", ((TextView) find(login, "text_error_message")).getText().toString());
        signIn(login, account);
        screenshot(login, "start-4-signed-in");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Activity main = mainTabs(splash, login);
        // The first tab asks the storage stand-in for its content: its answers come in for a few seconds.
        runMainLooperFor(5_000);
        screenshot(main, "start-5-MainTabActivity");
        // The user opens the file tab, which lists the stand-in storage's root folder.
        ((BottomNavigationView) find(main, "main_navigation_view")).setSelectedItemId(MainTabType.FILE.ordinal());
        // The user scrolls the list down to the folder, where other folders of the store come before it.
        scrollFileTabTo(main, ROOT_FOLDER);
        screenshot(main, "start-6-files");
        assertTrue("the file tab lists " + ROOT_FOLDER, shows(main.getWindow().getDecorView(), ROOT_FOLDER));

        // The app signs out with its own call (the one it makes when a server says the session is gone); started
        // again, it opens the SDK's sign-in screen for the IDs signed in before.
        NaverLogin.requestLogout(main, false);
        waitFor(() -> !NaverLogin.isLoggedIn());
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main tabs opened before
        List<Activity> again = followFromLauncher("signed-out");
        Activity simple = again.get(again.size() - 1);
        assertEquals("com.navercorp.nid.login.simple.NidSimpleLoginActivity", simple.getClass().getName());
        assertTrue("back shows its image", showsImage(find(simple, "button_back")));
        assertTrue("the add-ID row shows its word", shows(find(simple, "view_add"), simple.getString(R.string.nid_simple_add_other_id)));
    }

    /** The control shows an image, at a tap target's size (48dp). */
    public static boolean showsImage(View control) {
        float dp = control.getResources().getDisplayMetrics().density;
        return control.isShown() && control instanceof android.widget.ImageView && ((android.widget.ImageView) control).getDrawable() != null
                && control.getWidth() >= 48 * dp - 1 && control.getHeight() >= 48 * dp - 1;
    }

    /** Once the user answers the auto-upload guide, the main tabs ask for their badges (as every later start does): no error dialog comes over them. */
    @Test
    public void theMainTabsAfterTheAutoUploadGuideShowNoErrorDialog() throws Exception {
        MainTabActivity main = signedIn("guide-answered");
        Intent guide = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (AutoUploadGuideActivity.class.getName().equals(next.intent.getComponent().getClassName())) guide = next.intent;
        }
        assertNotNull("the first start opens the auto-upload guide", guide);
        // The device has room (256 MB free): the app's low-space notice stays away.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 17, 1 << 16, 1 << 16);
        Activity answered = Robolectric.buildActivity(AutoUploadGuideActivity.class, guide).setup().get();
        answered.findViewById(R.id.confirmView).performClick();
        shadowOf(main).receiveResult(guide, shadowOf(answered).getResultCode(), null);
        runMainLooperFor(3_000);
        screenshot(main, "start-after-guide");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = dialog == null || !dialog.isShowing() ? null : PhotoTimelineTest.views(dialog.getWindow().getDecorView()).stream()
                .filter(TextView.class::isInstance).map(view -> String.valueOf(((TextView) view).getText())).toList().toString();
        assertNull("no dialog over the main tabs: " + shown, shown);
        UploadTest.newDevice(main); // the start test's sign-in screen is a new device's
    }

    /**
     * Android's cookie store as a device keeps it: a cookie with a Domain is sent to that domain's hosts, and a cookie
     * set with a past expiry removes the one that it names (Robolectric's store matches by the URL's host alone and
     * ignores an expired cookie, so the sign-in SDK's sign-out left its session cookies in place).
     */
    @Implements(CookieManager.class)
    public static class DeviceCookies {
        private static CookieManager instance;

        @Implementation
        protected static synchronized CookieManager getInstance() {
            if (instance == null) {
                instance = new RoboCookieManager() {
                    private final java.net.CookieManager store = new java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL);

                    @Override
                    public void setCookie(String url, String value) {
                        try {
                            store.put(uri(url), Map.of("Set-Cookie", List.of(value)));
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }

                    @Override
                    public String getCookie(String url) {
                        try {
                            List<String> cookies = store.get(uri(url), Map.of()).getOrDefault("Cookie", List.of());
                            return cookies.isEmpty() ? null : String.join("; ", cookies);
                        } catch (IOException e) {
                            throw new UncheckedIOException(e);
                        }
                    }

                    @Override
                    public void removeAllCookie() {
                        store.getCookieStore().removeAll();
                    }

                    @Override
                    public void removeAllCookies(android.webkit.ValueCallback<Boolean> callback) {
                        boolean removed = store.getCookieStore().removeAll();
                        if (callback != null) callback.onReceiveValue(removed);
                    }

                    @Override
                    public boolean hasCookies() {
                        return !store.getCookieStore().getCookies().isEmpty();
                    }
                };
            }
            return instance;
        }

        // The SDK names some URLs by their host or domain alone (".naver.com", "nid.naver.com").
        private static URI uri(String url) {
            URI uri = URI.create(url.contains("://") ? url : "https://" + url.replaceFirst("^\\.", ""));
            return uri.getRawPath().isEmpty() ? uri.resolve("/") : uri;
        }
    }

    /**
     * From the launcher to the main tabs, signed in with the stand-in's first account as the user does, for the tests of
     * the jobs that start there. The test class extends {@link StandIns}.
     */
    public static MainTabActivity signedIn(String run) throws Exception {
        List<Activity> windows = followFromLauncher(run);
        Activity splash = windows.get(0);
        // Signed in before, the main tabs may have opened their next window (the auto-upload guide) already.
        Activity login = windows.stream().filter(MainTabActivity.class::isInstance).findFirst().orElse(windows.get(windows.size() - 1));
        if (login == splash) {
            // Signed in by an earlier test of this JVM: the splash asks the stand-in for the user, then opens the main tabs.
            login = mainTabs(splash);
        } else if (!(login instanceof MainTabActivity)) {
            String[] account = account();
            signIn(login, account);
            if (!login.isFinishing()) signIn(login, account); // the stand-in handed out its key and asks again
            login = mainTabs(splash, login);
        }
        runMainLooperFor(3_000);
        return (MainTabActivity) login;
    }

    /** The sign-in is kept in the device's cookies, which outlast a test: the app signs out with its own call, as the start test's run ends. */
    public static void signOut(Activity main) throws InterruptedException {
        if (main != null && NaverLogin.isLoggedIn()) {
            NaverLogin.requestLogout(main, false);
            waitFor(() -> !NaverLogin.isLoggedIn());
        }
    }

    /** The stand-in's first account: ID and password. */
    private static String[] account() throws IOException {
        return Files.readAllLines(ACCOUNTS).stream().filter(line -> !line.startsWith("#")).findFirst().get().split(" ");
    }

    /** The sign-in screen's result goes back to the splash that opened it for one, which opens the main tabs. */
    private static MainTabActivity mainTabs(Activity splash, Activity login) throws InterruptedException {
        shadowOf(splash).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return mainTabs(splash);
    }

    private static MainTabActivity mainTabs(Activity splash) throws InterruptedException {
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
    }

    public static boolean shows(View view, String text) {
        return showing(view, text) != null;
    }

    /** The shown view that the content description names (a button that shows an icon alone), else null. */
    public static View described(View root, String description) {
        return PhotoTimelineTest.views(root).stream().filter(view -> view.isShown() && description.contentEquals(String.valueOf(view.getContentDescription()))).findFirst().orElse(null);
    }

    /** The visible text view that shows text, else null. */
    public static TextView showing(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = showing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void signIn(Activity login, String[] account) throws InterruptedException {
        ((TextView) find(login, "idText")).setText(account[0]);
        ((TextView) find(login, "passwordText")).setText(account[1]);
        find(login, "loginButton").performClick();
        ShadowLooper.idleMainLooper();
        // This host has no account authenticator, so the SDK offers a plain sign-in first: the user takes it.
        Dialog offer = ShadowDialog.getLatestDialog();
        if (offer instanceof AlertDialog && offer.isShowing()) {
            ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        View error = find(login, "text_error_message");
        waitFor(() -> login.isFinishing() || error.getVisibility() == View.VISIBLE);
    }

    public static void runMainLooperFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The user scrolls the file tab's list down until it shows the text (the other tests' files may come first). */
    public static void scrollFileTabTo(Activity main, String text) throws InterruptedException {
        waitFor(() -> {
            if (shows(main.getWindow().getDecorView(), text)) return true;
            View folders = find(main, "folder_fragment_container");
            View list = folders == null ? null : folders.findViewById(main.getResources().getIdentifier("recyclerView", "id", main.getPackageName()));
            if (list != null) list.scrollBy(0, list.getHeight() / 2);
            return false;
        });
    }

    public static View find(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Runs the main looper, as the device does, while the app's background work answers, until the condition holds (30 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The device has a WebView provider, which the sign-in SDK checks for when the application starts. */
    public static void deviceWithAWebView() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }

    /** Starts the launcher activity by the launcher intent and each activity that the last one starts, with screenshots. */
    private static List<Activity> followFromLauncher(String run) throws Exception {
        deviceWithAWebView();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("the manifest names a launcher activity", info);
        Intent next = new Intent(launcher).setClassName(context, info.activityInfo.name);
        List<Activity> windows = new ArrayList<>();
        // The walk stays in the app: an intent to another app ends it, such as the main tabs' ask for photo access
        // (Robolectric's requestPermissions starts the permission controller's REQUEST_PERMISSIONS, with no component).
        while (next != null && next.getComponent() != null && context.getPackageName().equals(next.getComponent().getPackageName()) && windows.size() < 8) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            windows.add(activity);
            screenshot(activity, run + "-" + windows.size() + "-" + type.getSimpleName());
            next = shadowOf(activity).getNextStartedActivity();
        }
        return windows;
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Robolectric's runner, but it installs the manifest's content providers before Application.onCreate, as Android does. */
    public static class Runner extends RobolectricTestRunner {
        private final String vmName = System.getProperty("java.vm.name");

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            // The VM's name, as Android reports it: libraries that run on Android and on a JVM (Retrofit hands its
            // callbacks to the main thread on Android) tell the two apart by it. The other tests get the JVM's back.
            System.setProperty("java.vm.name", "Dalvik");
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            super.finallyAfterTest(method);
            System.setProperty("java.vm.name", vmName);
        }
    }
}
