package com.navercorp.android.smarteditor.commons.configs;

import org.jetbrains.annotations.NotNull;

/** 계정 정보를 제공하기 위한 SEAccountInfo */
public interface SEAccountInfo {
    /**
     * 계정의 userId 조회
     *
     * @return userId 소프트웨어가 사용할 userId
     */
    @NotNull
    String getUserId();

    /**
     * 계정의 loginCookie 조회
     *
     * @return loginCookie 소프트웨어가 사용할 로그인 쿠키
     */
    @NotNull
    String getLoginCookie();
}
