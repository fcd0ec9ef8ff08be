/*
 * Restarts network-dependent work when the device's connectivity changes while a user is logged
 * in. register() creates one static receiver bound to the application context and subscribes it to
 * connectivity broadcasts, and unregister() detaches it. onReceive compares each broadcast's
 * network info with the static lastNetworkInfo and runs ConnectivityTask only when the network
 * type or state differs from the last one seen.
 */
package com.naver.android.ndrive.transfer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.drive.base.core.network.task.ConnectivityTask;

import com.naver.android.ndrive.login.LoginManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
	private static final String TAG = NetworkChangeReceiver.class.getSimpleName(); 

	private Context appContext;

	private static NetworkChangeReceiver instance = null;
	private static NetworkInfo lastNetworkInfo = null;

	public NetworkChangeReceiver() {
	}

	public NetworkChangeReceiver(Context context) {
		this.appContext = context;
	}

	/**
	 * Only the first call creates the static instance, so later calls reuse its context;
	 * registration failures are swallowed silently.
	 */
	public static void register(Context context) {
		if (instance == null) {
			instance = new NetworkChangeReceiver(context.getApplicationContext());
		}
		try {
			instance.appContext.registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		} catch (Exception e) {
		}
	}

	public static void unregister() {
		if (instance == null) {
			return;
		}
		if (instance.appContext == null) {
			return;
		}
		try {
			instance.appContext.unregisterReceiver(instance);
		} catch (Exception e) {
			// Ignore unregister fail
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		// Broadcasts that arrive while logged out are dropped without updating lastNetworkInfo, so
		// the first broadcast after login is compared against the pre-logout state.
		if (!LoginManager.getInstance().isLoggedIn()) {
			return;
		}

		if(intent.getExtras() != null) {
			NetworkInfo info = (NetworkInfo) intent.getExtras().get("networkInfo");
			if (info == null) {
				return;
			}
			final int type = info.getType();
			// Events for these auxiliary mobile types are ignored, so they neither trigger the
			// task nor replace the stored network info.
			if ((type == ConnectivityManager.TYPE_MOBILE_MMS) || (type == ConnectivityManager.TYPE_MOBILE_HIPRI)) {
				return;
			}

			// 네트워크가 전환된 경우에만 네트워크 필수 작업을 재시작한다.
			if (lastNetworkInfo == null ||
					info.getType() != lastNetworkInfo.getType() ||
					info.getState() != lastNetworkInfo.getState()) {
				ConnectivityTask.getInstance(context).run();
			}
			// Stored even when nothing changed, so the next broadcast is compared against the most
			// recent info.
			lastNetworkInfo = info;
		} else {
			// No network info: forget the last state and restart the network tasks.
			lastNetworkInfo = null;
			ConnectivityTask.getInstance(context).run();
		}
	}
}
