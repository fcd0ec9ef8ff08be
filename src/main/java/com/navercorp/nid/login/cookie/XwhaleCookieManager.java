package com.navercorp.nid.login.cookie;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.login.cookie.interfaces.INidCookieManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Deprecated
@Keep
public class XwhaleCookieManager implements INidCookieManager {
    /**
     * An instance field, unlike the static TAG fields in the other classes.
     */
    private final String TAG = "XwhaleCookieManager";

    /**
     * Every call is forwarded by reflection to this object. When it is null, invoke returns null
     * and calls become no-ops.
     */
    private Object xWhaleCookieManager;

    public XwhaleCookieManager(Object inXwhaleCookieManager) {
        xWhaleCookieManager = inXwhaleCookieManager;
    }

    /**
     * Sets whether cookies should be sent and accepted.
     */
    @Override
    public void setAcceptCookie(boolean accept) {
        invoke("setAcceptCookie", accept);
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public boolean acceptCookie() {
        throw new UnsupportedOperationException();
    }

    /**
     * 주어진 url 은 사용하지 않고, 고정된 주소와 도메인으로 cookie 를 설정한 뒤 flush 한다.
     *
     * @param url 사용하지 않음
     * @param cookie 설정할 cookie
     */
    @Override
    public void setCookie(String url, String cookie) {
        // The given url is ignored, and the cookie always gets a fixed path and domain before the
        // write is flushed.
        String sCookie = cookie + ";path=/;domain=.portal.example";
        String uri = "https://login.portal.example";
        invoke("setCookie", uri, sCookie);
        flush();
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public void setCookie(String url, String value, @Nullable ValueCallback<Boolean> callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public void setAcceptThirdPartyCookies(WebView webview, boolean accept) {
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public boolean acceptThirdPartyCookies(WebView webview) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the cookies associated with the given {@code url} if any.
     *
     * @param url The url to which the cookies are associated
     * @return a {@code String} containing cookies, or an empty string if there are none
     */
    @Override
    public String getCookie(String url) {
        // Reflection failures also come back as null, so errors and missing cookies both yield "".
        String cookie =  (String) invoke("getCookie", url);
        if (cookie == null)
            return "";
        return cookie;
    }

    /**
     * Removes all session cookies, which are cookies without an expiration
     * date.
     */
    @Override
    public void removeSessionCookie() {
        invoke("removeSessionCookies");
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public void removeSessionCookies(@Nullable ValueCallback<Boolean> callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes all cookies.
     */
    @Override
    @Deprecated
    public void removeAllCookie() {
        invoke("removeAllCookie");
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes all expired cookies.
     */
    @Deprecated
    @Override
    public void removeExpiredCookie() {
        invoke("removeExpiredCookie");
    }

    /**
     * Manually trigger cookie store flush
     */
    @Override
    public void flush() {
        invoke("flushCookieStore");
    }

    /**
     * Not supported.
     */
    @Override
    @Deprecated
    public boolean hasCookies() {
        throw new UnsupportedOperationException();
    }

    /**
     * Controls whether {@code file} scheme URLs can set cookies.
     *
     * @param accept {@code true} if {@code file} scheme URLs can set cookies.
     */
    @Override
    @Deprecated
    public void setAcceptFileSchemeCookies(boolean accept) {
        invoke("setAcceptFileSchemeCookie", accept);
    }

    /**
     * Indicates whether {@code file} scheme URLs can set cookies.
     *
     * @return {@code true} if {@code file} scheme URLs can set cookies.
     */
    @Override
    @Deprecated
    public boolean allowFileSchemeCookies() {
        // A null result from invoke, either from a null target or a reflection failure, yields
        // false.
        return Boolean.TRUE.equals(invoke("allowFileSchemeCookies"));
    }


    /**
     * Finds the method by name and by parameter types taken from the arguments' runtime classes.
     * Boolean maps to primitive boolean, and every other type keeps its boxed class.
     */
    public Object invoke(String methodName, Object... args) {
        if (xWhaleCookieManager == null) {
            return null;
        }
        try {
            Class[] paramTypes = null;
            if (args != null) {
                paramTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++) {
                    // A null argument throws NullPointerException here, and none of the catches
                    // below handles it.
                    Class<?> objType = args[i].getClass();
                    String objTypeName = objType.getName();
                    if (objType.equals(Boolean.class)) {
                        paramTypes[i] = boolean.class;
                    } else {
                        // Looks up the same class again by its name, which gives the same result
                        // as objType.
                        paramTypes[i] = Class.forName(objTypeName);
                    }
                }
            }
            Class<?> xwhaleClass = Class.forName("com.naver.xwhale.CookieManager");
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones.
            Method nidSetAuthTokenMethod = xwhaleClass.getDeclaredMethod(methodName, paramTypes);
            Object result = nidSetAuthTokenMethod.invoke(xWhaleCookieManager, args);
            return result;
        } catch (ClassNotFoundException e) {
            SafetyStackTracer.print(TAG, e);
        } catch (NoSuchMethodException e) {
            SafetyStackTracer.print(TAG, e);
        } catch (IllegalAccessException e) {
            SafetyStackTracer.print(TAG, e);
        } catch (InvocationTargetException e) {
            SafetyStackTracer.print(TAG, e);
        }
        // Any reflective failure is logged and turned into a null result instead of being
        // rethrown.
        return null;
    }
}
