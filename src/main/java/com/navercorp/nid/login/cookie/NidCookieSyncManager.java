package com.navercorp.nid.login.cookie;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.navercorp.nid.login.cookie.interfaces.INidCookieSyncManager;

/**
 * {@code CookieSyncManager} 호출을 감싸는 {@link INidCookieSyncManager} 구현체
 *
 * CookieSyncManager 사용하기 전에, #createInstance() 가 먼저 호출되어야 한다.
 */
public class NidCookieSyncManager implements INidCookieSyncManager {
    /**
     * Marked volatile so a thread that sees a non-null reference also sees a fully built instance.
     */
    private static volatile NidCookieSyncManager instance;

    /**
     * CookieSyncManager 가 사용하기 전에, 먼저 호출되어야 하는 메소드.
     *
     * @param context Context
     */
    public static void createInstance(Context context) {
        // Only initializes the platform CookieSyncManager. It does not create this wrapper's
        // singleton.
        CookieSyncManager.createInstance(context);
    }

    /**
     * 외부 생성을 막는다. {@link #getInstance()} 를 사용한다.
     */
    private NidCookieSyncManager() {
    }

    /**
     * Instead of using constructor, use this getter to instantiate once
     *
     * @return singleton instance
     */
    public static NidCookieSyncManager getInstance() {
        // The null check is repeated inside the lock, so two racing threads cannot each create an
        // instance.
        if (instance == null) {
            synchronized (NidCookieSyncManager.class) {
                if (instance == null) {
                    instance = new NidCookieSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * CookieSyncManager 의 resetSync() 를 호출한다.
     */
    @Override
    public void resetSync() {
        // Every method calls CookieSyncManager.getInstance(), which throws IllegalStateException
        // if createInstance was never called.
        CookieSyncManager.getInstance().resetSync();
    }

    /**
     * cookie sync 를 시작한다.
     */
    @Override
    public void startSync() {
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * cookie sync 작업을 멈춘다.
     */
    @Override
    public void stopSync() {
        CookieSyncManager.getInstance().stopSync();
    }

    /**
     * cookie sync 작업을 수행한다.
     */
    @Override
    public void sync() {
        CookieSyncManager.getInstance().sync();
    }
}
