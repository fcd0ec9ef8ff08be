package com.navercorp.nid.legacy.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * One-time number 에 사용되는 String Resource
 */
public enum NLoginGlobalString {
    /**
     * Network 상태 오류 메시지
     */
    NETWORK_STATE_NOT_AVAILABLE("nloginresource_network_state_not_available",
            "Network is not available. Please check your network connection and try again.",
            "네트워크에 접속할 수 없습니다. 네트워크 연결상태를 확인해 주세요."),
    /**
     * 일회용 로그인 번호 이용 시 로그인 필요 안내
     */
    OTN_NEED_SESSION("nloginresource_otn_need_session",
            "Please, sign-in to see One-time number.",
            "일회용 로그인 번호를 이용하시려면 로그인이 필요합니다."),
    /**
     * 일회용 로그인 번호 Popup 에서 사용되는 취소 버튼
     */
    CANCEL("nloginglobal_common_cancel",
            "Cancel",
            "취소"),
    /**
     * Error retry 버튼
     */
    RETRY("nloginresource_common_retry",
            "Retry",
            "재시도"),
    /**
     * 일회용 로그인 번호 Popup 에서 사용되는 확인 버튼
     */
    CONFIRM("nloginglobal_common_ok",
            "OK",
            "확인"),
    ;

    private final String resourceKey;
    private final String koreanText;
    private final String englishText;

    /**
     * The constructor takes English before Korean; this order must match every constant above.
     */
    NLoginGlobalString(String resourceKey, String englishText, String koreanText) {
        this.resourceKey = resourceKey;
        this.koreanText = koreanText;
        this.englishText = englishText;
    }

    /**
     * Looks up resourceKey in the host app's R$string by reflection. If the class or field cannot
     * be used, the result falls back to built-in Korean or English text depending on the device
     * language.
     */
    public String getValue(Context context) {
        try {
            // reflection 으로 resource id 를 얻어오기 위함.
            Integer resId = 0;
            Class<?> rid;
            String rStringName = context.getPackageName() + ".R$string";
            rid = Class.forName(rStringName);

            for (Field f : rid.getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getName().equals(resourceKey)) {
                    resId = (Integer) f.get(rid);
                }
            }
            return context.getResources().getString(resId);
        } catch (Exception e) {
            try {
                if (DeviceUtil.isKorean(context)) {
                    return koreanText;
                }
            } catch (Exception exception) {
            }
        }
        // Also returned when the Korean check itself throws.
        return englishText;
    }
}
