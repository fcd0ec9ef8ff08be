package com.naver.android.ndrive.ui.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.naver.android.ndrive.ui.InternalNavActivity;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.nhn.android.ndrive.R;
import com.nhn.android.ndrive.ui.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;

import co.vellezo.offerwall.ui.activity.offerwalldetail.OfferwallDetailActivity;
import co.vellezo.offerwall.ui.activity.offerwalllist.OfferwallListActivity;

/** Links that reach the app from outside: a VIEW intent with each scheme that the code reads finds its screen, which takes it. */
@RunWith(StartTest.Runner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SchemeActivityTest {

    @Before
    public void deviceWithAWebView() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView);
    }

    @Test
    public void theAppsSchemesOpenTheScreenThatTheirHostNames() {
        Context context = RuntimeEnvironment.getApplication();
        for (int scheme : new int[] {R.string.scheme, R.string.cloud_scheme, R.string.ndrive_scheme, R.string.legacy_scheme}) {
            Activity screen = open(context.getString(scheme) + "://storage", SchemeActivity.class);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(InternalNavActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("storage", next.getStringExtra("scheme_host"));
            assertEquals(StorageActivity.class.getName(), next.getStringExtra("add_next_activity"));
        }
    }

    @Test
    public void theOfferwallsDeepLinkOpensTheAdItNames() {
        Activity list = open("vellezo://offerwall/ads/12", OfferwallListActivity.class);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OfferwallDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("AD_ID", 0));
    }

    /** The VIEW intent as another app sends it, resolved as Android does, and the screen that it resolves to started with it. */
    private static Activity open(String link, Class<? extends Activity> handler) {
        Context context = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = context.getPackageManager().resolveActivity(view, 0);
        assertNotNull(link + " resolves to an activity", info);
        assertEquals(link, handler.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(handler, new Intent(view).setClassName(context, info.activityInfo.name)).setup().get();
    }
}
