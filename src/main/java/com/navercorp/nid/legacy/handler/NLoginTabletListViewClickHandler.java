/*
 * Handler that turns each message into a run call, passing the message object cast to a String
 * user id. Subclasses supply run.
 */
package com.navercorp.nid.legacy.handler;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;

@Keep
abstract public class NLoginTabletListViewClickHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.run((String)msg.obj);
	}

	abstract public void run(String userId);
}
