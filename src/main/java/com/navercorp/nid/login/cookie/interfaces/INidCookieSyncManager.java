package com.navercorp.nid.login.cookie.interfaces;

/**
 * 쿠키 동기화를 관리하는 클래스들의 인터페이스
 */

public interface INidCookieSyncManager {
    /**
     * CookieManager 를 동기화 할 때 사용
     */
    void sync();

    /**
     * SyncManager 를 시작 할 때 사용
     */
    void startSync();

    /**
     * SyncManager 를 중지 할 때 사용
     */
    void stopSync();
    /**
     * Resets the sync state. Implementations decide what reset means relative to startSync and
     * stopSync.
     */
    void resetSync();
}
