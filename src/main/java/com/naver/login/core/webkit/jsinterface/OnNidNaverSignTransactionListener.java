package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

/**
 *
 * 전자서명인증서 거래인증 JS 콜백을 정의 한 Interface
 */

@Keep
public interface OnNidNaverSignTransactionListener extends JsInterface {
	/**
	 * The "cancel" name is also used by NaverSign, so each JS name only needs to be unique within
	 * this interface.
	 */
	String INTERFACE_NAME = "NaverSignTransaction";

	@JsMethod(name= "accept")
	void onClickAccept();

	@JsMethod(name= "cancel")
	void onClickCancel();
}
