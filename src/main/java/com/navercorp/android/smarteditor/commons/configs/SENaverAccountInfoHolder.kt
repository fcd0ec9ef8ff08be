package com.navercorp.android.smarteditor.commons.configs

/**
 * 네이버 계정 정보 홀더. SEAccountInfoHolder 에 등록된 계정이 SENaverAccountInfo 일 때만 그 계정을 돌려준다.
 */
object SENaverAccountInfoHolder {
    val accountInfo: SENaverAccountInfo?
        get() = SEAccountInfoHolder.INSTANCE.accountInfo as? SENaverAccountInfo

    /**
     * N드라이브(MYBOX) 스킴의 servicetype 값. 네이버 계정이 아니면 빈 문자열.
     */
    val nDriveServiceType: String
        get() = accountInfo?.myboxServiceType.orEmpty()
}
