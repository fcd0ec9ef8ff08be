package com.navercorp.nid.webkit.js;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

/**
 * 2단계 인증 웹 페이지에서 호출하는 JavaScript 인터페이스입니다.
 */
@Keep
public interface OnNidTwoStepJSListener {

    /**
     * 인터페이스 이름
     */
    String INTERFACE_NAME = "TwoFactorInterface";

    /**
     * 2단계 인증 완료
     */
    @NidAbsJSInterface(name = "twoFactorComplete")
    void twoFactorComplete();

    /**
     * 2단계 인증 취소
     */
    @NidAbsJSInterface(name = "twoFactorCancel")
    void twoFactorCancel();

    /**
     * 본인인증 취소
     */
    @NidAbsJSInterface(name = "cancelInCertify")
    void cancelInCertify();

    /**
     * 본인인증 수락
     */
    @NidAbsJSInterface(name = "acceptInCertify")
    void acceptInCertify();

}
