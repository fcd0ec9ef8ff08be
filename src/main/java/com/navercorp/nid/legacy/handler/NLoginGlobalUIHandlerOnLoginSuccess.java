package com.navercorp.nid.legacy.handler;

import android.content.Context;

/**
 * run is empty; override it to act after a successful login.
 */
public class NLoginGlobalUIHandlerOnLoginSuccess extends NLoginGlobalUIHandler {
	/**
	 * 로그인이 성공적으로 되었을 때의 처리를 등록하는 메소드이다.
	 */
	public void run(Context context) { }
}
