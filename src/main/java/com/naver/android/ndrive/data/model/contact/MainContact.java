package com.naver.android.ndrive.data.model.contact;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 연락처 정보
 * <p/>
 * 예상 가능한 사용자 연락처를 가져오기 위한 데이터 구조를 제공한다.
 */
public class MainContact {
    /**
     * Only a holder for the message payload; it has no setter, so the message is filled by
     * reflection.
     */
    private MainContactMessage message;

    public MainContact() {
    }

    public MainContactMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
