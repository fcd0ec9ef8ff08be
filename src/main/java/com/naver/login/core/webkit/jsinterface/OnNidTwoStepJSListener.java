/*
 * Declares four two-step-authentication callbacks, each tagged with its JsMethod name. Unlike the
 * NaverSign listener, it does not extend JsInterface.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

/**
 * 2단계 인증 JS 콜백을 정의 한 Interface
 *
 */
@Keep
public interface OnNidTwoStepJSListener {
	String INTERFACE_NAME = "TwoFactorInterface";

	@JsMethod(name = "acceptInCertify")
	void onAcceptInCertify();

	@JsMethod(name = "cancelInCertify")
	void onCancelInCertify();

	@JsMethod(name = "twoFactorCancel")
	void onTwoFactorCancel();

	@JsMethod(name = "twoFactorComplete")
	void onTwoFactorComplete();
}
