package com.nhn.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.support.push.IntentServiceLauncher;

/**
 * Receives the push broadcasts and hands each on to the app's push intent service.
 */
public class BaseGcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		IntentServiceLauncher.runIntentInService(context, intent, IntentServiceLauncher.getIntentServiceClassName(context));
		if (isOrderedBroadcast()) {
			setResultCode(Activity.RESULT_OK);
		}
	}
}
