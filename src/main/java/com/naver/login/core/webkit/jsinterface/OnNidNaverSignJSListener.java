/*
 * Declares the callbacks a web page can make into the app during identity verification. Each one
 * is tagged with the JsMethod name it answers to, and the interface extends JsInterface.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

/**
 * 본인 확인 JS 콜백을 정의 한 Interface
 *
 */

@Keep
public interface OnNidNaverSignJSListener extends JsInterface {
	String INTERFACE_NAME = "NaverSign";

	@JsMethod(name = "singleSignAuthentication")
	void onClickSingleSignAuthentication();

	@JsMethod(name = "authentication")
	void onAuthentication();

	@JsMethod(name = "registrationTask")
	void onRegistrationTask();

	@JsMethod(name = "cancel")
	void onCancel();

	@JsMethod(name = "initRegistration")
	void onInitRegistration();
}
