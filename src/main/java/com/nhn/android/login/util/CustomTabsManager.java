/*
 * Finds installed apps that can show Custom Tabs and opens URLs in one of them. The static query
 * finds the activities that handle a plain http view intent, then keeps the enabled packages that
 * also expose the custom tabs service. openInCustomTab builds a titled Custom Tab pinned to a
 * chosen package and launches it from the stored context, which must be an Activity.
 */
package com.nhn.android.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.List;

public final class CustomTabsManager {
    public static class CustomTabConst {
    }

    public final Context context;

    public CustomTabsManager(Context context) {
        this.context = context;
    }

    public static List<PackageInfo> getCustomTabsPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Any http URI works here, because it only serves to find the activities that handle web
        // links.
        Uri uri = Uri.parse("http://www.example.com");

        Intent activityIntent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resolvedActivityList = packageManager
                .queryIntentActivities(activityIntent, 0);

        List<PackageInfo> packagesSupportingCustomTabs = new ArrayList<>();

        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);

            String pkgName = info.activityInfo.packageName;
            // A package without the service is left out, and so is a package whose info lookup
            // fails; that failure is logged.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                try {
                    ApplicationInfo ai = packageManager.getApplicationInfo(info.activityInfo.packageName, 0);

                    // Disabled apps are left out even when they resolve both the view intent and
                    // the service.
                    if(ai.enabled == true) {
                        PackageInfo packageInfo = packageManager.getPackageInfo(info.activityInfo.packageName, 0);
                        packagesSupportingCustomTabs.add(packageInfo);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return packagesSupportingCustomTabs;
    }

    private void launchCustomTab(CustomTabsIntent customTab, String url) {
        // This cast throws ClassCastException when the manager was built with a non-Activity
        // context, such as an application context.
        Activity activity = (Activity) context;
        Uri uri = Uri.parse(url);

        customTab.launchUrl(activity, uri);
    }

    public static boolean hasCustomTabsPackage(Context context) {
        // This runs the full package query on each call and is true when at least one package
        // qualifies.
        return getCustomTabsPackages(context).size() > 0;
    }

    public final void openInCustomTab(String packageName, String url) {
        CustomTabsIntent customTab = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build();
        // This pins the tab to the given package instead of letting the system choose a browser.
        customTab.intent.setPackage(packageName);
        launchCustomTab(customTab, url);
    }
}
