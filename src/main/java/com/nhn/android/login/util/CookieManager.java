package com.nhn.android.login.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Reflection wrapper that forwards cookie calls to either the platform CookieManager (engine 0) or
 * the XWalk one (engine 1); every call is a no-op returning null until a delegate exists.
 */
public class CookieManager {
    static Object delegate = null;

    static CookieManager sharedInstance = null;

    static int engineType;
    static String[] classNames = { "android.webkit.CookieManager", "org.xwalk.core.XWalkCookieManager" };
    /**
     * engineType is still 0 here, so className starts as the platform class until the constructor
     * or initInstance recomputes it.
     */
    static String className = classNames[engineType];

    protected CookieManager() {
        engineType = getEngineType();
        className = classNames[engineType];
    }

    static Object invokeMethod(String methodName, Object... params) {
        if (delegate == null)
            return null;

        Class<?>[] paramTypes = null;
        Method method = null;

        try {
            if (params != null) {
                paramTypes = new Class<?>[params.length];

                for (int i = 0; i < params.length; i++) {
                    // Parameter types are taken from the runtime classes, except that a boolean
                    // argument looks up a primitive boolean parameter.
                    paramTypes[i] = params[i] instanceof Boolean ? boolean.class : (Class<?>)Class.forName(params[i].getClass().getName());
                }
            }

            Class<?> clazz = Class.forName(className);
            method = clazz.getDeclaredMethod(methodName, paramTypes);
            return method.invoke(delegate, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean allowFileSchemeCookies() {
        // A null result, when there is no delegate or the call failed, is reported as false.
        return Boolean.TRUE.equals(invokeMethod("allowFileSchemeCookies"));
    }

    public static int getEngineType() {
        try {
            Class<?> cls = Class.forName("com.nhn.webkit.WebEngine");
            if (cls != null) {
                Method method = cls.getDeclaredMethod("getEngineType");
                // Any failure to reach WebEngine falls back to engine 0; a returned value outside
                // 0..1 would make classNames indexing throw.
                return (Integer)method.invoke(cls);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static CookieManager getInstance() {
        if (sharedInstance == null)
            sharedInstance = new CookieManager();
        if (delegate == null) {
            try {
                // Only the platform manager is created here; an XWalk delegate must be supplied
                // through initInstance.
                if (engineType == 0) {
                    Class<?> cls = Class.forName(classNames[0]);
                    Method method = null;
                    method = cls.getDeclaredMethod("getInstance");
                    delegate = method.invoke(cls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sharedInstance;
    }

    public static void initInstance(Object obj) {
        delegate = obj;
        engineType = getEngineType();
        className = classNames[engineType];
    }
    
    public static boolean isXWalkCookieActive() {
        try {
            Class<?> cls = Class.forName("com.nhn.webkit.WebEngine");
            if (cls != null) {
                Method method = cls.getDeclaredMethod("isXWalkCookieActive");
                return (Boolean)method.invoke(cls);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void setAcceptFileSchemeCookies(boolean accept) {
        invokeMethod("setAcceptFileSchemeCookies", accept);
    }

    public synchronized boolean acceptCookie() {
        // Same null handling as allowFileSchemeCookies.
        return Boolean.TRUE.equals(invokeMethod("acceptCookie"));
    }

    public void flush() {
        // The native flush() is only available from Lollipop on.
        if (engineType == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                invokeMethod("flush");
            }
        } else {
            invokeMethod("flushCookieStore");
        }
    }

    public String getCookie(String url) {
        String result = (String)invokeMethod("getCookie", url);
        // Callers get "" instead of null, so split() on the result is safe.
        if (result == null)
            result = "";
        return result;
    }

    public boolean isValid() {
        return delegate != null;
    }

    public void removeAllCookie() {
        invokeMethod("removeAllCookie");
    }

    public void removeExpiredCookie() {
        invokeMethod("removeExpiredCookie");
    }

    public void removeSessionCookie() {
        invokeMethod("removeSessionCookie");
    }

    public synchronized void setAcceptCookie(boolean accept) {
        invokeMethod("setAcceptCookie", accept);
    }

    public void setCookie(String url, String value) {
        invokeMethod("setCookie", url, value);
        // Every single setCookie also flushes, so loops of setCookie flush once per cookie.
        flush();
    }
}
