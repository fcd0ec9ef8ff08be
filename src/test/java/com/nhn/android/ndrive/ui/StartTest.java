package com.nhn.android.ndrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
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
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    private static LoopbackProxy proxy;

    @BeforeClass
    public static void startStandIns() throws Exception {
        File store = new File("target/standin-store");
        SignInStandIn signIn = new SignInStandIn(SignInAccounts.fromFile(new File("stubs/standin/signin/accounts.txt").toPath()));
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

    @Test
    public void signedOutTheLauncherReachesTheSignInScreen() throws Exception {
        List<Activity> windows = followFromLauncher("signed-out");
        assertEquals(SplashActivity.class, windows.get(0).getClass());
        assertEquals("com.navercorp.nid.login.normal.NidLoginActivity", windows.get(windows.size() - 1).getClass().getName());
    }

    /** Starts the launcher activity by the launcher intent and each activity that the last one starts, with screenshots. */
    private static List<Activity> followFromLauncher(String run) throws Exception {
        // The device has a WebView provider, which the sign-in SDK checks for when the application starts.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull("the manifest names a launcher activity", info);
        Intent next = new Intent(launcher).setClassName(context, info.activityInfo.name);
        List<Activity> windows = new ArrayList<>();
        while (next != null && windows.size() < 8) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            windows.add(activity);
            screenshot(activity, run + "-" + windows.size() + "-" + type.getSimpleName());
            next = shadowOf(activity).getNextStartedActivity();
        }
        return windows;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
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
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }
}
