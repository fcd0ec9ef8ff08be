/*
 * Reruns TransferRunner on connectivity broadcasts for logged-in users, only when the reported
 * network's type or state differs from the last one seen; MMS and HIPRI mobile networks are
 * ignored. A broadcast without extras clears the remembered network and runs at once.
 */
package com.naver.android.ndrive.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.naver.android.ndrive.transfer.util.TransferRunner;
import com.naver.android.ndrive.login.LoginManager;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = NetworkChangeReceiver.class.getSimpleName();
    private static final String ACTION_PREFIX = "com.naver.android.ndrive.";
    public static final String ACTION_NETWORK_DISABLED = ACTION_PREFIX + "ACTION_NETWORK_DISABLED";
    /**
     * Static, so the last seen network persists across receiver instances for the life of the
     * process.
     */
    private static NetworkInfo lastNetworkInfo = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        NetworkInfo info;

        if (intent.getExtras() != null) {
            // The extra is read without checking the action; a missing extra ends handling without
            // updating the remembered network.
            info = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (info == null) {
                return;
            }

            int type = info.getType();
            // MMS, HIPRI 타입의 네트워크 변경은 무시한다.
            if(type == ConnectivityManager.TYPE_MOBILE_MMS){
                return;
            }

            if(type == ConnectivityManager.TYPE_MOBILE_HIPRI){
                return;
            }

            // Example: Wi-Fi CONNECTED followed by Wi-Fi CONNECTED runs nothing the second time;
            // Wi-Fi then mobile, or CONNECTED then DISCONNECTED, runs again.
            if(lastNetworkInfo == null){
                TransferRunner.getInstance(context).run();
            }else if((info.getType() != lastNetworkInfo.getType()) || (info.getState() != lastNetworkInfo.getState())){
                TransferRunner.getInstance(context).run();
            }
            lastNetworkInfo = info;

        } else {
            // Cleared so the next broadcast that carries network info runs the transfer whatever
            // its type or state.
            lastNetworkInfo = null;

            TransferRunner.getInstance(context).run();
        }
    }

}
