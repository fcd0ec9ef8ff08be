package com.nhncorp.nstatlog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * 안드로이드 WebKit 쿠키 관리자를 이용해 쿠키에 접근할 수 있도록 캡슐화한 클래스
 */
public class WebkitCookieRepository implements CookieRepository {

    private static final String TAG = "WebkitCookieRepository";
    
    /**
     * 어느 쿠키에 접근하는지를 결정하는 URL
     */
    private String url;
    private volatile boolean cookieSynced = false;

    public WebkitCookieRepository(String url, Context context) {
        this.url = url;
        trySyncCookie(context);
    }

    private synchronized void trySyncCookie(Context context) {
        if (!isWebViewCorrupted(context)) {
            CookieSyncManager.createInstance(context);
            cookieSynced = true;
        }
    }

    /**
     * 현재 설정된 쿠키값을 CookieManager 쿠키 저장소로부터 읽어온다.
     * 
     * @return 문자열로 반환되는 쿠키값
     */
    @Override
    public String getCookie() {
        if (!cookieSynced) {
            return "";
        }
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * 인자로 제공된 값을 CookieManager 쿠키 저장소에 추가한다.
     * 
     * @param value 쿠키값
     */
    @Override
    public void setCookie(String value) {
        if (!cookieSynced) {
            return;
        }
        CookieManager.getInstance().setCookie(url, value);
        CookieSyncManager.getInstance().sync();
    }

    private static final boolean isWebViewCorrupted(Context context) {
        try {
            SQLiteDatabase database = context.openOrCreateDatabase("webviewCache.db", Context.MODE_PRIVATE, null);
            if (database != null) {
                database.close();
                return false;
            }
        } catch (Throwable t) {
            Log.w(TAG, t);
        }
        return true;
    }
}
