package com.navercorp.android.smarteditor.commons.configs;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Naver 계정 정보를 따로 관리하기 위해 SEAccountInfo 확장.
 */
public interface SENaverAccountInfo extends SEAccountInfo {

    /**
     * myBox 서비스 type 값을 반환한다.
     */
    @NotNull
    String getMyboxServiceType();

    /**
     * 네이버 계정 로그아웃 처리
     */
    void logout(@NotNull Context context);

    /**
     * 네이버 로그인 화면을 띄운다.
     */
    void startLoginActivity(@NotNull Context context);
}
