/*
 * Holds one app event, read through getters: its type, number, date window, target version and OS,
 * text, link, banner colour and image URLs, and who it targets by payment. getImageUrl picks a
 * banner image URL that fits the device locale and otherwise returns the generic one. onBanner
 * passes linkUrl to EventSchemeSupport to open it. Only the description can be changed through a
 * method here.
 */
package com.naver.android.ndrive.data.model.event;

import android.app.Activity;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class EventInfo {
    public static final String TAG = "EventInfo";

    /**
     * These two values are the same as the list field names ADE and AUE in
     * GetAppEventResult.Result.
     */
    public static final String EVENT_ADE = "ADE";   // 기기추가 이벤트
    public static final String EVENT_AUE = "AUE";   // 자동업로드 이벤트

    public static final String OS_TYPE_IOS = "ios";
    public static final String OS_TYPE_ANDROID = "and";

    public static final String APP_VERSION_ALL = "all";

    protected String eventType;             // 이벤트 타입
    protected int eventNo;                  // 이벤트 번호
    protected long startDate;               // 시작 일시
    protected long endDate;                 // 종료 일시

    protected String appVersion;            // 대상 버전
    protected String osType;                // 대상 os

    protected String description;           // 설명
    protected String linkUrl;               // 클릭시 이동 링크

    //배너
    protected String color;                 // 배너 배경색
    protected String imageUrl;              // img url
    protected String imageUrlKr;            // img url
    protected String imageUrlEn;            // img url
    protected String imageUrlJp;            // img url
    protected String imageUrlTw;            // img url
    protected String imageUrlZh;            // img url

    /**
     * Only "A" (all users) and "Y" (paid users), in either case, are recognised by isForAllUser
     * and isForPaidUser; any other value, including null, makes both return false.
     */
    protected String paymentYn;

    public String getAppVersion() {
        return appVersion;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getEventNo() {
        return eventNo;
    }

    public String getEventType() {
        return eventType;
    }

    /**
     * Checks Korean, English, Japanese and then Chinese by comparing the end of the default
     * locale's language code, ignoring case. A language-specific URL wins only when it is
     * non-null; otherwise the checks fall through to the generic imageUrl, which may itself be
     * null.
     */
    public String getImageUrl() {
        String currentLanguage = Locale.getDefault().getLanguage();

        if (StringUtils.endsWithIgnoreCase(currentLanguage, Locale.KOREAN.toString()) && this.imageUrlKr != null) {
            return this.imageUrlKr;
        }

        if (StringUtils.endsWithIgnoreCase(currentLanguage, Locale.ENGLISH.toString()) && this.imageUrlEn != null) {
            return this.imageUrlEn;
        }

        if (StringUtils.endsWithIgnoreCase(currentLanguage, Locale.JAPANESE.toString()) && this.imageUrlJp != null) {
            return this.imageUrlJp;
        }

        // For Chinese, country CN prefers imageUrlZh and TW prefers imageUrlTw. Any other country,
        // or a null regional URL, falls back to imageUrlZh. Example: language "zh", country "TW",
        // imageUrlTw null and imageUrlZh set, so imageUrlZh is returned.
        if(StringUtils.endsWithIgnoreCase(currentLanguage, Locale.CHINESE.toString())) {
            final String currentCountry = Locale.getDefault().getCountry().toString();
            if(StringUtils.equalsIgnoreCase(currentCountry, "cn") && this.imageUrlZh != null) {
                return this.imageUrlZh;
            }

            if(StringUtils.equalsIgnoreCase(currentCountry, "tw") && this.imageUrlTw != null) {
                return this.imageUrlTw;
            }

            if(this.imageUrlZh != null) {
                return this.imageUrlZh;
            }
        }

        return this.imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOsType() {
        return osType;
    }

    public long getStartDate() {
        return startDate;
    }

    public boolean isForAllUser(){
        return paymentYn != null && StringUtils.equalsIgnoreCase(paymentYn, "A");
    }

    public boolean isForPaidUser(){
        return paymentYn != null && StringUtils.equalsIgnoreCase(paymentYn, "Y");
    }

    /**
     * A null or empty linkUrl opens nothing, because showBannerLink returns early.
     */
    public void onBanner(final Activity activity) {
        EventSchemeSupport.showBannerLink(activity, this.linkUrl);
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
