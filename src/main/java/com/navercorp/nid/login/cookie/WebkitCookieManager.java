package com.navercorp.nid.login.cookie;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.cookie.interfaces.INidCookieManager;

/**
 * WebView 에서 사용하는 CookieManager 를 이용할 수 있도록
 */
@Keep
public class WebkitCookieManager implements INidCookieManager {
    /**
     * Default Constructor
     *
     */
    public WebkitCookieManager() {
    }

    /**
     * Sets whether the WebView instances should send and accept cookies.
     */
    @Override
    public void setAcceptCookie(boolean accept) {
        // Each call fetches the process-wide WebView CookieManager, so settings made here affect
        // every WebView in the app.
        CookieManager.getInstance().setAcceptCookie(accept);
    }

    /**
     * Indicates whether the WebView instances send and accept cookies.
     */
    @Override
    public boolean acceptCookie() {
        return CookieManager.getInstance().acceptCookie();
    }

    /**
     * Sets the given {@code cookie} for the given {@code url}.
     *
     * @param url     The url for which the cookie is to be set.
     * @param cookies The cookie as a string with "NAME=VALUE" pair.
     */
    @Override
    public void setCookie(String url, String cookies) {
        // Returns before the write is guaranteed to be on disk. Call flush to persist it.
        CookieManager.getInstance().setCookie(url, cookies);
    }

    /**
     * Sets the given {@code cookie} for the given {@code url}.
     *
     * @param url           The url for which the cookie is to be set
     * @param cookies       The cookie as a string with "NAME=VALUE" pair
     * @param callback that will be called to indicate completion. It can be {@code null}.
     */
    @Override
    public void setCookie(String url, String cookies, @Nullable ValueCallback<Boolean> callback) {
        // The callback receives the platform's result of the write and may be null.
        CookieManager.getInstance().setCookie(url, cookies, callback);
    }

    /**
     * Sets whether the WebView should allow third party cookies to be set.
     *
     * @param webview the WebView instance to set the cookie policy on.
     * @param accept {@code true} if {@code webview} should accept cookies
     */
    @Override
    public void setAcceptThirdPartyCookies(WebView webview, boolean accept) {
        // The setting applies only to the given WebView, not to all of them.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, accept);
    }

    /**
     * Indicates whether the WebView allows third party cookies to be set.
     *
     * @param webview the WebView instance to set the cookie policy on.
     * @return {@code true} if {@code webview} accepts cookies
     */
    @Override
    public boolean acceptThirdPartyCookies(WebView webview) {
        return CookieManager.getInstance().acceptThirdPartyCookies(webview);
    }

    /**
     * Returns the cookies associated with the given {@code url} if any.
     *
     * @param url The url to which the cookies are associated
     * @return a {@code String} containing cookies separated by {@code ;}
     */
    @Override
    public String getCookie(String url) {
        // May return null when no cookie is stored for the url.
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Removes all session cookies, which are cookies without an expiration
     * date.
     */
    @Override
    public void removeSessionCookie() {
        // Fire-and-forget variant. Use removeSessionCookies when completion matters.
        CookieManager.getInstance().removeSessionCookie();
    }

    /**
     * Removes all session cookies, which are cookies without an expiration
     * date.
     *
     * @param callback a callback which is executed when the session cookies have been removed.
     *  It can be {@code null}.
     */
    @Override
    public void removeSessionCookies(@Nullable ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeSessionCookies(callback);
    }

    /**
     * Removes all cookies.
     */
    @Override
    public void removeAllCookie() {
        // Clears every cookie in the shared WebView store, not only cookies set through this
        // class.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Removes all cookies.
     *
     * @param callback a callback which is executed when the cookies have been removed.
     *  It can be {@code null}.
     */
    @Override
    public void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeAllCookies(callback);
    }

    /**
     * Removes all expired cookies.
     */
    @Override
    public void removeExpiredCookie() {
        CookieManager.getInstance().removeExpiredCookie();
    }

    /**
     * Manually trigger cookie store flush
     */
    @Override
    public void flush() {
        // Writes cookies held in memory to persistent storage. Until then a process kill can lose
        // recent writes.
        CookieManager.getInstance().flush();
    }

    /**
     * Indicates whether there are stored cookies.
     *
     * @return true if there are stored cookies.
     */
    @Override
    public boolean hasCookies() {
        return CookieManager.getInstance().hasCookies();
    }

    /**
     * Controls whether {@code file} scheme URLs can set cookies.
     *
     * @param accept {@code true} if {@code file} scheme URLs can set cookies.
     */
    @Override
    public void setAcceptFileSchemeCookies(boolean accept) {
        // Affects all WebViews in the process.
        CookieManager.getInstance().setAcceptFileSchemeCookies(accept);
    }

    /**
     * Indicates whether {@code file} scheme URLs can set cookies.
     *
     * @return {@code true} if {@code file} scheme URLs can set cookies.
     */
    @Override
    public boolean allowFileSchemeCookies() {
        return CookieManager.getInstance().allowFileSchemeCookies();
    }
}
