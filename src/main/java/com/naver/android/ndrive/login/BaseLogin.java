package com.naver.android.ndrive.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * [초기화 > 로그인 > 액션] 순으로 호출 필요.
 */
public abstract class BaseLogin {

    private static final String TAG = BaseLogin.class.getSimpleName();

    public static final int REQUEST_CODE_LOGIN = 1001;
    public static final int REQUEST_CODE_LOGIN_INFO = 1002;

    /**
     * A single primary callback plus a list. A listener is kept in only one of the two places, so
     * it is never notified twice.
     */
    protected LoginCallback callback;
    protected List<LoginCallback> callbacks = new ArrayList<LoginCallback>();

    protected final Context applicationContext;

    private String lastLoginId;

    public BaseLogin(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public String getLastLoginId() {
        return lastLoginId;
    }

    public void setLastLoginId(String lastLoginId) {
        this.lastLoginId = lastLoginId;
    }

    /**
     * initialize login component.
     *
     * @param context context
     */
    public abstract void init(Context context);

    /**
     * release login component.
     */
    public abstract void release();

    /**
     * 로그인 되어 있는지 여부를 반환.
     *
     * @return 로그인 되어 있는지 여부
     */
    public abstract boolean isLoggedIn();

    /**
     * 로그아웃을 요청함.
     *
     * @param withSso SSO 관련 처리 여부
     */
    public abstract void requestLogout(Context context, boolean withSso);

    /**
     * 로그인 화면을 요청함.
     */
    public abstract void requestLoginActivity(Activity activity);

    public abstract void requestLoginInfoActivity(Activity activity);

    public abstract void requestSsoLogin(Context context, LoginCallback loginCallback);

    public abstract void requestSsoLogin(Activity activity);

    /**
     * requestLoginActivity() 메소드를 통해 로그인 수행 후, 결과를 처리함.
     */
    public abstract boolean handleLoginActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean handleLoginInfoActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 로그인된 사용자의 ID를 반환.
     */
    public abstract String getLoginId();

    /**
     * 로그인된 사용자의 전체 ID를 반환.
     */
    public abstract String getLoginFullId();

    /**
     * 로그인된 사용자의 메일 ID or ID를 반환.
     *
     * @return 로그인된 사용자의 메일 ID or ID
     */
    public abstract String getDisplayId();

    /**
     * getCookie.
     *
     * @return cookie string
     */
    public abstract String getCookie();

    /**
     * Counts the primary callback only when it is set.
     */
    public int getCallbackSize() {
        int size = callbacks.size();
        if (callback != null) {
            size++;
        }
        return size;
    }

    /**
     * Replaces the primary callback without touching the list; passing null clears it.
     */
    public void setCallback(Context context, LoginCallback loginCallback) {
        this.callback = loginCallback;
    }

    /**
     * Moving a listener from the primary slot into the list clears the slot. Null and duplicates
     * are ignored.
     */
    public void addCallback(Context context, LoginCallback loginCallback) {
        if (callback == loginCallback) {
            callback = null;
        }
        if (loginCallback != null && !callbacks.contains(loginCallback)) {
            callbacks.add(loginCallback);
        }
    }

    /**
     * Removes the listener from both the slot and the list.
     */
    public void removeCallback(LoginCallback loginCallback) {
        if (callback == loginCallback) {
            callback = null;
        }
        if (callbacks.contains(loginCallback)) {
            callbacks.remove(loginCallback);
        }
    }

    /**
     * The primary callback is notified first, then the list in the order added. A callback that
     * edits the list during this loop can cause a ConcurrentModificationException.
     */
    public void notifyLoginEvent(LoginResult event) {
        if (callback != null) {
            callback.onLoginEvent(event);
        }
        for (LoginCallback loginCallback : callbacks) {
            loginCallback.onLoginEvent(event);
        }
    }

    public void notifyLogoutEvent(LoginResult event) {
        if (callback != null) {
            callback.onLogoutEvent(event);
        }
        for (LoginCallback loginCallback : callbacks) {
            loginCallback.onLogoutEvent(event);
        }
    }

    /**
     * 로그인 결과 반환 코드.
     */
    public enum LoginResult {
        /**
         * SKIPPED carries no comment of its own; it is a fourth outcome next to success, failure
         * and cancel.
         */
        SKIPPED,

        /**
         * 로그인 성공
         */
        SUCCESS,

        /**
         * 로그인 실패
         */
        FAILED,

        /**
         * 로그인 취소
         */
        CANCELED
    }
}
