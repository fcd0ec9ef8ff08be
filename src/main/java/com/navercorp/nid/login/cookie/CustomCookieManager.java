package com.navercorp.nid.login.cookie;

import androidx.annotation.Keep;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Set-Cookie 응답 헤더를 {@link NidCookieHandler} 로 전달하는 CookieManager
 */
@Keep
public class CustomCookieManager extends CookieManager {
    /**
     * Created lazily with no locking, so concurrent first calls can build more than one instance.
     */
    private static CustomCookieManager instance;

    private CustomCookieManager() {
        this(null, null);
    }

    private CustomCookieManager(CookieStore store, CookiePolicy cookiePolicy) {
        // The store argument is dropped and null is passed to the superclass instead, leaving the
        // superclass to choose its own store.
        super(null, cookiePolicy);
    }

    /**
     * CustomCookieManager 를 Default 로 설정
     */
    public static void setDefaultCookieManager() {
        CookieHandler.setDefault(getInstance());
    }

    /**
     * CustomCookieManager 의 singleton 인스턴트 반환
     *
     * @return 싱글톤 CustomCookieManager
     */
    public static CustomCookieManager getInstance() {
        if (instance == null) {
            // Uses ACCEPT_ALL, so policy filtering rejects no cookie. Selection happens later in
            // NidCookieHandler.
            instance = new CustomCookieManager(null, CookiePolicy.ACCEPT_ALL);
        }

        return instance;
    }

    /**
     * CookieHandler 의 Default 여부 반환
     *
     * @return CookieHandler 가 Default 면 {@code true}, 그렇지 않으면 {@code false}
     */
    public static boolean isDefaultCookieManager() {
        CookieHandler curCookieHandler = CookieHandler.getDefault();
        // instanceof is already false for null, so the null check changes nothing.
        return curCookieHandler != null && curCookieHandler instanceof CustomCookieManager;
    }

    /**
     * CookieManager 가 {@code put} 메서드를 호출하면서 전달된 쿠키 헤더로부터 쿠키를 수집한다.
     *
     * @param uri      the {@code URI} to which the cookie belongs，or with whom this cookie was received
     * @param headers  a Map from response headers to lists of values
     * @see CookieHandler#put(URI, Map)
     */
    @Override
    public void put(URI uri, Map<String, List<String>> headers) {
        // put only forwards Set-Cookie values and never calls super, so this manager does not
        // store cookies itself.
        if (uri != null && headers != null) {
            for (String headerKey : headers.keySet()) {
                if (headerKey == null) {
                    continue;
                }
                // Header names are compared without regard to case, so "set-cookie" also matches.
                if (!headerKey.equalsIgnoreCase("Set-Cookie")) {
                    continue;
                }
                NidCookieHandler.handleSetCookieHeader(uri.toString(), headers.get(headerKey));
            }
        }
    }
}
