package com.nhn.android.minibrowser;

import com.naver.webview.core.ui.SimpleBrowserActivity;

/**
 * The in-app mini browser that the app starts with the page's URI as the intent data and its
 * name as "appID": the simple browser screen, which reads the same extras.
 */
public class MiniWebBrowser extends SimpleBrowserActivity {
}
