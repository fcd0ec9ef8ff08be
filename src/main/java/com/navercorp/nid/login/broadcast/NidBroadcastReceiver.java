package com.navercorp.nid.login.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.NidLoginManager;

/**
 * 로그인, 로그아웃 상태 변화 이벤트를 받을 수 있는 LocalBroadcast Receiver
 *
 * 아래 네가지 LocalBroadcast 이벤트를 받아 {@link NidStateCallback} 으로 전달한다.
 * <ul>
 * <li>로그인 시작 - {@link BroadcastMessage#LOGIN_START}</li>
 * <li>로그인 완료 - {@link BroadcastMessage#LOGIN_FINISH}</li>
 * <li>로그아웃 시작 - {@link BroadcastMessage#LOGOUT_START}</li>
 * <li>로그아웃 완료 - {@link BroadcastMessage#LOGOUT_FINISH}</li>
 * </ul>
 *
 * {@link #register(Context, NidStateCallback)} 로 수신을 시작하고 {@link #unregister(Context)} 로 종료한다.
 *
 * @see NidStateCallback
 */
@Keep
public class NidBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "NidBroadcastReceiver";

    /**
     * Kept static, so the id from a login start is shared by every receiver instance and lives
     * until the next start.
     */
    private static String lastId = "";
    private static String lastCookie = "";

    private NidStateCallback callback;

    /**
     * 로그아웃 시작 시 발생한 이벤트를 받는다.
     *
     * @param context Context
     * @param id 로그아웃하는 Id
     * @param cookie 로그아웃하는 Cookie
     */
    private void onLogoutStart(Context context, String id, String cookie) {
        callback.onLogoutStart(id, cookie);
    }

    /**
     * 로그아웃이 완료되었을 때 발생한 이벤트를 받는다.
     *
     * @param context Context
     */
    private void onLogoutFinish(Context context) {
        callback.onLogoutFinish();
    }

    /**
     * 로그인이 시작되었을 때 발생한 이벤트를 받는다.
     *
     * @param context Context
     * @param id 로그인 시작 이벤트로 전달된 Id
     * @param cookie 로그인 시작 이벤트로 전달된 Cookie
     */
    private void onLoginStart(Context context, String id, String cookie) {
        callback.onLoginStart(id, cookie);
    }

    /**
     * 로그인 시작 시 전달된 id 없이 로그인이 완료되었을 때 발생한 이벤트를 받는다.
     *
     * @param context Context
     * @param id 새로 로그인된 id
     */
    private void onLoginFinish(Context context, String id) {
        callback.onLoginFinish(id);
    }

    /**
     * 로그인 시작 시 전달된 id 가 있는 상태에서 로그인이 완료되었을 때 발생한 이벤트를 받는다.
     *
     * <p>
     * 로그인 시작 시 전달된 id 와 현재 로그인된 id 가 다르면 changed 가 true 로 설정된다.
     * </p>
     *
     * @param context Context
     * @param changed 계정이 변경됬으면 true, 그렇지 않으면 false
     * @param prevId 변경 전 return id
     * @param newId 변경 된 return id
     */
    private void onLoginFinish(Context context, boolean changed, String prevId, String newId) {
        callback.onLoginFinish(changed, prevId, newId);
    }

    /**
     * Extras are read only for login start and logout start. Login finish compares the id saved at
     * start with the manager's effective id.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        NidLog.i(TAG, "onReceive() : " + "intent.getAction() :" + intent.getAction());

        String action = intent.getAction();
        if (action != null) {

            BaseBundle extras = intent.getExtras();
            if (BroadcastMessage.LOGIN_START.equals(action)) {
                // 로그인 완료 시 계정 변경 여부를 판단하기 위해 시작 시점의 id, cookie 를 저장한다.
                if (extras != null) {
                    // getString returns null for a missing key. lastId can then be null, and
                    // TextUtils.isEmpty treats that the same as an empty id.
                    lastId = extras.getString("id");
                    lastCookie = extras.getString("cookie");
                } else {
                    lastId = "";
                    lastCookie = "";
                }
                onLoginStart(context, lastId, lastCookie);
            } else if (BroadcastMessage.LOGIN_FINISH.equals(action)) {
                // Only an id saved at login start lets the finish event report whether the account
                // changed.
                if (!TextUtils.isEmpty(lastId)) {
                    // id 가 변경되는지 여부를 덧붙인다.
                    NidLoginManager loginInstance = NidLoginManager.INSTANCE;
                    String currentId = loginInstance.getEffectiveId();
                    // If currentId is null here, equals is false and the finish is reported as an
                    // account change.
                    if(lastId.equals(currentId)) {
                        NidLog.i(TAG, "로그인 변경 없음, ID : " + lastId);
                        onLoginFinish(context, false, lastId, currentId);
                    } else {
                        NidLog.i(TAG, lastId + " 에서 " +  currentId + "로 로그인 계정이 변경되었음");
                        onLoginFinish(context, true, lastId, currentId);
                    }
                } else {
                    NidLoginManager loginInstance = NidLoginManager.INSTANCE;
                    // Without a saved id, a finish is reported only when the manager is logged in.
                    // Otherwise no callback runs.
                    if (loginInstance.isLoggedIn()) {
                        String currentId = loginInstance.getEffectiveId();
                        NidLog.i(TAG, "새로운 계정이 등록됨, ID : " + currentId);
                        onLoginFinish(context, currentId);
                    }
                }
            } else if (BroadcastMessage.LOGOUT_START.equals(action)) {
                // A logout start with no extras is dropped, so onLogoutStart never fires for it.
                if (extras != null) {
                    String id = extras.getString("id");
                    String cookie = extras.getString("cookie");
                    NidLog.i(TAG, "로그아웃 시작, 로그이아웃은 무조건 성공함");
                    NidLog.i(TAG, "ID : " + id);
                    // Only whether a cookie is present gets logged, never its value.
                    NidLog.i(TAG, "Cookie : " + (TextUtils.isEmpty(cookie) ? "" : "***"));
                    onLogoutStart(context, id, cookie);
                }
            } else if (BroadcastMessage.LOGOUT_FINISH.equals(action)) {
                onLogoutFinish(context);
            }
        }
    }

    /**
     * Intent 등록. 로그인, 로그아웃에 대해 네가지 이벤트에 대한 수신을 시작한다.
     * - 로그인 시작 {@link BroadcastMessage#LOGIN_START}
     * - 로그인 완료 {@link BroadcastMessage#LOGIN_FINISH}
     * - 로그아웃 시작 {@link BroadcastMessage#LOGOUT_START}
     * - 로그아웃 완료 {@link BroadcastMessage#LOGOUT_FINISH}
     *
     * @param context Context
     * @param callback 네이버 아이디 상태 콜백
     */
    public void register(Context context, NidStateCallback callback) {
        // register must run before any broadcast arrives, because the handlers call callback
        // without a null check.
        this.callback = callback;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastMessage.LOGIN_START);
        intentFilter.addAction(BroadcastMessage.LOGIN_FINISH);
        intentFilter.addAction(BroadcastMessage.LOGOUT_START);
        intentFilter.addAction(BroadcastMessage.LOGOUT_FINISH);

        // Registration goes through LocalBroadcastManager, so only broadcasts sent through the
        // same in-process manager reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * Intent 해제. 로그인 상태 이벤트 수신을 종료한다.
     *
     * @param context Context
     */
    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
