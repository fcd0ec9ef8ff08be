/*
 * Picks the Set-Cookie header values worth keeping and writes them into the NidCookieManager
 * singleton. The list overloads loop over their entries and hand each one to the single-string
 * overloads. The overload without a url passes null, so the cookie's own domain becomes the
 * target. A header is kept only if its lowercased text starts with one of the filter prefixes.
 * Writing and flushing happen while holding the manager's lock.
 */
package com.navercorp.nid.login.cookie;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;

/**
 * 응답 헤더로 수신한 쿠키 중 필요한 쿠키를 {@link NidCookieManager} 에 저장하는 처리 로직
 */
@Keep
public class NidCookieHandler {
    private static final String TAG = "NidCookieHandler";

    /**
     * These prefixes are compared with the start of the whole lowercased header. So "NID_AUT=x"
     * matches, and so does "nnbx=1".
     */
    private static final String FILTER_NID = "nid_";
    private static final String FILTER_M_LOC = "m_loc";
    private static final String FILTER_NNB = "nnb";
    private static final String FILTER_BUC = "buc";

    /**
     * 수신한 쿠키를 저장한다.
     *
     * @param url 쿠키를 수신한 url
     * @param cookies 헤더로 부터 수신한 쿠키 정보의 리스트
     */
    public static void handleSetCookieHeader(String url, List<String> cookies) {
        // A null or empty list does nothing.
        if ((cookies != null) && (cookies.size() > 0)) {
            for (String tempCookies : cookies) {
                handleSetCookieHeader(url, tempCookies);
            }
        }
    }

    public static void handleSetCookieHeader(List<String> cookies) {
        if ((cookies != null) && (cookies.size() > 0)) {
            for (String tempCookies : cookies) {
                handleSetCookieHeader(tempCookies);
            }
        }
    }

    public static void handleSetCookieHeader(String cookie) {
        handleSetCookieHeader(null, cookie);
    }

    /**
     * A non-empty url takes precedence over the cookie's Domain. The original header string is
     * stored once for each parsed cookie that has a Domain, and cookies without one are skipped.
     * For example, "nid_ses=a; Domain=.example.com" with a null url is stored under
     * ".example.com".
     */
    public static void handleSetCookieHeader(String url, String cookie) {
        if (isInterestedCookie(cookie)) {
            List<HttpCookie> cookieList = HttpCookie.parse(cookie);
            if ((cookieList != null) && (cookieList.size() > 0)) {
                NidCookieManager nidCookieManager = NidCookieManager.getInstance();

                // Holding the manager's monitor keeps these writes and the flush together against
                // other code that locks the same instance.
                synchronized (nidCookieManager) {
                    for (HttpCookie httpCookie : cookieList) {
                        if (!TextUtils.isEmpty(httpCookie.getDomain())) {
                            if (!TextUtils.isEmpty(url)) {
                                nidCookieManager.setCookie(url, cookie);
                            } else {
                                String cookieUrl = httpCookie.getDomain();
                                nidCookieManager.setCookie(cookieUrl, cookie);
                            }
                        }
                    }
                    // The flush runs even when no parsed cookie had a Domain.
                    nidCookieManager.flush();
                }
            }
        }
    }

    private static boolean isInterestedCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        // 쿠키 이름은 대소문자 구분 없이 비교한다.
        String temp = cookie.toLowerCase(Locale.ROOT);
        if (temp.startsWith(FILTER_NID)) {
            return true;
        }

        if (temp.startsWith(FILTER_M_LOC)) {
            return true;
        }

        if (temp.startsWith(FILTER_NNB)) {
            return true;
        }

        if (temp.startsWith(FILTER_BUC)) {
            return true;
        }

        // No prefix matched, so the header is ignored.
        return false;
    }
}
