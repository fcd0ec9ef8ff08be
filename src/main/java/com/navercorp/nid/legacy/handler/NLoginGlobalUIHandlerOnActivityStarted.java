package com.navercorp.nid.legacy.handler;

import android.content.Context;

/**
 * run is empty; override it to react when an SDK activity starts.
 */
public class NLoginGlobalUIHandlerOnActivityStarted extends NLoginGlobalUIHandler {
	/**
	 * SDK 내부에서 Activity가 Started 되었을 때의 처리를 등록하는 메소드이다.
	 * @param context 마지막 Started된 context
	 */
	public void run(Context context) { }
}
