/*
 * Holds the string keys under which a web view screen's launch options are passed, covering the
 * page URL, toolbar visibility, title, two plugin switches and theme mode.
 */
package com.naver.webview.core.constants;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class WebViewConst {
    @NotNull
    public static final WebViewConst INSTANCE = new WebViewConst();
    public static final int $stable = 0;

    /**
     * The private constructor makes INSTANCE the only instance of this class.
     */
    private WebViewConst() { }

    @NotNull
    public static final String EXTRA_URL = "url";
    @NotNull
    public static final String EXTRA_SHOW_TOOLBAR = "showToolbar";
    @NotNull
    public static final String EXTRA_TITLE = "title";
    @NotNull
    public static final String EXTRA_USE_NAVER_PAY_PLUGIN = "useNaverPayPlugin";
    @NotNull
    public static final String EXTRA_USE_EXTERNAL_BROWSER_PLUGIN = "useExternalBrowserPlugin";
    @NotNull
    public static final String EXTRA_THEME_MODE = "theme_mode";
}
