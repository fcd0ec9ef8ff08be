package com.nhn.npush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's push intent service extends this: registration results and received messages come in
 * as intents and are handed to onRegistered / onUnregistered / onError / onMessage on the
 * service's worker thread, with the push type (16 NNI, 17 GCM) they belong to.
 */
public abstract class NPushBaseIntentService extends IntentService {

	private static final String TAG = "NPushBaseIntentService";

	/** A registration result: a registration id, an unregistered id, or an error. */
	public static final String ACTION_REGISTRATION = "com.nhn.npush.intent.REGISTRATION";
	/** A received message; a GCM message carries its data in the "gcm_bundle" extra. */
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	public static final String EXTRA_PUSH_TYPE = "push_type";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_PAYLOAD = "payload";
	public static final String EXTRA_GCM_BUNDLE = "gcm_bundle";

	public static final int PUSH_TYPE_NNI = 16;
	public static final int PUSH_TYPE_GCM = 17;

	protected NPushBaseIntentService() {
		super(TAG);
	}

	protected abstract void onRegistered(Context context, String registrationId, int pushType);

	protected abstract void onUnregistered(Context context, String registrationId, int pushType);

	protected abstract void onError(Context context, String errorId, int pushType);

	protected abstract void onMessage(Context context, Intent intent, String payloadData, int pushType);

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (NPushLogger.DEBUG_MODE) {
			Log.d(TAG, "onHandleIntent action=" + action + " extras=" + intent.getExtras());
		}

		if (ACTION_REGISTRATION.equals(action)) {
			int pushType = intent.getIntExtra(EXTRA_PUSH_TYPE, PUSH_TYPE_NNI);
			String error = intent.getStringExtra(EXTRA_ERROR);
			String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
			if (error != null) {
				onError(context, error, pushType);
			} else if (unregistered != null) {
				onUnregistered(context, unregistered, pushType);
			} else {
				onRegistered(context, intent.getStringExtra(EXTRA_REGISTRATION_ID), pushType);
			}
		} else if (ACTION_RECEIVE.equals(action)) {
			Bundle gcmBundle = intent.getBundleExtra(EXTRA_GCM_BUNDLE);
			int pushType = gcmBundle != null ? PUSH_TYPE_GCM : intent.getIntExtra(EXTRA_PUSH_TYPE, PUSH_TYPE_NNI);
			if (gcmBundle != null) {
				// The GCM message's data become the intent's own extras, where the app reads them.
				intent.putExtras(gcmBundle);
			}
			onMessage(context, intent, intent.getStringExtra(EXTRA_PAYLOAD), pushType);
		}
	}
}
