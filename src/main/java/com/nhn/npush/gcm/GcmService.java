package com.nhn.npush.gcm;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import lib.support.push.IntentServiceLauncher;

/**
 * GCM 메시지를 수신할 경우 해당 서비스의 onMessageReceived 콜백이 호출된다.
 * 수신한 메시지는 RECEIVE 액션의 Intent로 감싸 IntentService로 전달한다.
 */
public class GcmService extends GcmListenerService {
	
	/**
	 * Deleted-message notices are ignored, so nothing is forwarded when the server drops pending
	 * messages.
	 */
	@Override
	public void onDeletedMessages() { }
	
	@Override
	public void onMessageReceived(String from, Bundle bundle) {
		forwardToIntentService(bundle);
	}
	
	/**
	 * The payload is wrapped under the RECEIVE action in the "gcm_bundle" extra, so the target
	 * service must read both that action and that key.
	 */
	private void forwardToIntentService(Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction("com.google.android.c2dm.intent.RECEIVE");
		intent.putExtra("gcm_bundle", bundle);
		IntentServiceLauncher.runIntentInService(this, intent, IntentServiceLauncher.getIntentServiceClassName(this));
	}
}
