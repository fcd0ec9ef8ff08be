/*
 * Stores per-account settings, one-time tooltip and guide flags, and paid-product state in the
 * "user" preferences file through the get/put/remove helpers inherited from BasePreferences.
 * Identity and account fields such as IDs, names, terms, share limits and restriction level are
 * read and written through a UserInfoEncryptedPreferences instance instead. getInstance builds one
 * shared instance lazily, and its constructor creates the encrypted store and then deletes keys
 * this file no longer owns. The inner Product class keeps payment, membership, quota and expiry
 * data in the same file and uses the outer instance's accessors. Server responses enter through
 * setGetRegisterInfo and Product.setGetPayUserInfo, and reset writes default values back into both
 * stores and Product.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.data.model.home.GetPayUserInfo;
import com.naver.android.ndrive.model.photo.GetPersonMigrationResponse;
import com.naver.android.ndrive.model.photo.MigrationResponse;
import com.naver.android.ndrive.model.user.GetUserResponse;
import com.naver.android.ndrive.ui.setting.DeveloperOptions;
import com.naver.android.ndrive.utils.DateTimeUtils;
import com.naver.android.ndrive.utils.lang3.StringUtilsEx;

import io.reactivex.annotations.NonNull;

import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

/**
 * Inherits get(key, default), getStringOrNull, put, contains and remove from BasePreferences. All
 * of them act on the preferences file named by userPrefsName, and every key constant below is a
 * key in that file.
 */
public class UserPreferences extends BasePreferences {

    /**
     * Value types differ by key. cleanupTooltip and similarDeleteTooltip hold "T"/"F" strings, the
     * two troubleshooting keys hold int counts, and the rest hold booleans. A value must always be
     * read with the type its setter writes.
     */
    private static final String cleanupTooltip = "show_cleanup_tooltip";
    private static final String similarDeleteTooltip = "show_similar_delete_tooltip";
    private static final String liveMotionTooltip = "show_live_motion_tooltip";
    private static final String videoPlayerTooltip = "show_video_player_tooltip";
    private static final String storageTooltip = "show_storage_tooltip";
    private static final String selectAutoUploadTooltip = "show_select_auto_upload_tooltip";
    private static final String attachViewTypeTooltip = "show_attach_view_type_tooltip";
    private static final String transferTroubleshootingTooltip = "show_transfer_troubleshooting_tooltip";
    private static final String autoUploadTroubleshootingTooltip = "show_auto_upload_troubleshooting_tooltip";
    private static final String unnecessaryPhotoRemoveTooltip = "show_unnecessary_photo_remove_tooltip";
    private static final String newDocumentViewerTooltip = "show_new_document_viewer_tooltip";

    private static final String musicGuideFirstShow = "first_show_music_guide";
    private static final String musicPlayerToolTip = "first_show_music_tooltip";
    private static final String musicPlayerNotice = "first_show_music_notice";
    private static final String almostFullTooltipShown = "almost_full_tooltip_shown";
    private static final String lastMomentAccessDate = "last_moment_access_date";
    private static final String themeToolTip = "show_theme_tooltip";

    private static final String pushAdsAccepted = "pushAdsAccepted";
    /**
     * Holds an int. -400 is both the read default and the value reset writes, so a never-set key
     * and a reset key read the same.
     */
    private static final String allowPushAdsResult = "allow_push_ads_result";
    private static final String useRecentUpload = "use_recent_upload";
    private static final String useRecentAccess = "use_recent_access";
    private static final String useFamilyShare = "usefamilyshare";
    private static final String kickoutAndFirst = "kickout_and_first";
    private static final String myFamilyMemberType = "my_family_member_type";
    private static final String familyStorageExpired = "family_storage_expired";
    private static final String familyStorageExpiredDialogShown = "family_storage_expired_dialog_shown";
    private static final String maxFileSize = "max_file_size";
    private static final String turnOnBanner = "turnonbanner";
    /**
     * Holds the Timeline's column value, not the enum itself. getMyPhotoTimeline turns it back
     * into a Timeline with Timeline.fromPhotoColumn.
     */
    private static final String myPhotoTimeline = "my_photo_timeline";
    private static final String slideshowInterval = "slideshow_interval";
    private static final String slideshowBgmPlayWhenReady = "slideshow_bgm_play_when_ready";
    private static final String poiTooltipFirstShow = "first_show_poi_tooltip";
    /**
     * Both migration keys hold the raw string value of an enum. The matching getters turn it back
     * into the enum with byValue.
     */
    private static final String personMigrationStatus = "person_migration_status";
    private static final String themeMigrationStatus = "theme_migration_status";
    private static final String showPersonAlbums = "show_person_albums";
    private static final String videoLocalPlayFirstShow = "first_show_local_play";
    private static final String doubleTabGuideFirstShow = "first_show_double_tab_guide";
    private static final String recentSettingTooltipFirstShow = "first_show_recent_setting_tool_tip";

    // Keys now kept in UserInfoEncryptedPreferences; removed from these prefs on start
    private static final String userAge = "user_age";
    private static final String personMigrationUrl = "person_migration_url";
    private static final String naverProfileImageUrl = "naver_profile_image_url";
    private static final String userName = "user_name";
    private static final String userNickname = "user_nickname";
    private static final String userId = "userid";
    private static final String userIdx = "useridx";
    private static final String userIdc = "useridc";

    private static final String cmsDomain = "cmsdomain";
    private static final String isShareAgree = "isshareagree";
    private static final String locAndPersonalInfoAgreement = "location_and_personal_info_agreement";
    private static final String acceptTerms = "accept_terms";
    private static final String terms = "terms";

    private static final String useDocIndex = "usedocindex";

    private static final String maxShareFolderCount = "maxShareFolderCount";
    private static final String maxShareUrlCount = "maxShareUrlCount";
    private static final String maxShareUserCount = "maxShareUserCount";
    private static final String restrictLevel = "restrict_level";

    /**
     * File name passed to BasePreferences. Both the outer class and Product keep their keys in
     * this one file.
     */
    private static final String userPrefsName = "user";
    private static UserPreferences instance;

    /**
     * Product is an inner (non-static) class, so each UserPreferences owns one Product. Every
     * get/put call that Product makes goes to this instance's file.
     */
    public Product product = new Product();
    /**
     * Backing store for every identity and account getter and setter below. It is created in the
     * constructor before removeObsoleteKeys runs and is never reassigned.
     */
    private final UserInfoEncryptedPreferences userInfoPreferences;

    public Product getProduct() {
        return product;
    }

    @NonNull
    public static Product getProduct(Context context) {
        return getInstance(context).getProduct();
    }

    private UserPreferences(Context context, String name) {
        super(context, name);
        userInfoPreferences = new UserInfoEncryptedPreferences(context);

        // Runs after super(...) so the inherited contains/remove calls work on the opened file. It
        // repeats on every construction, but getInstance only constructs when instance is null.
        removeObsoleteKeys();
    }

    /**
     * Checks contains first, so a key that is already absent causes no remove call.
     */
    private void removeIfPresent(String key) {
        if (contains(key)) remove(key);
    }

    /**
     * The affected values, such as user ID, name, terms and share limits, are now served through
     * userInfoPreferences. This class never reads these copies in its own file.
     */
    private void removeObsoleteKeys() {
        // 더 이상 이 저장소에서 쓰지 않는 값들을 지웁니다.

        removeIfPresent(userAge);
        removeIfPresent(personMigrationUrl);
        removeIfPresent(naverProfileImageUrl);
        removeIfPresent(userName);
        removeIfPresent(userNickname);
        removeIfPresent(userId);
        removeIfPresent(userIdx);
        removeIfPresent(userIdc);

        removeIfPresent(cmsDomain);
        removeIfPresent(isShareAgree);
        removeIfPresent(locAndPersonalInfoAgreement);
        removeIfPresent(acceptTerms);
        removeIfPresent(terms);

        removeIfPresent(useDocIndex);

        removeIfPresent(maxShareFolderCount);
        removeIfPresent(maxShareUrlCount);
        removeIfPresent(maxShareUserCount);
        removeIfPresent(restrictLevel);
    }

    @NonNull
    public static UserPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UserPreferences(context.getApplicationContext(), userPrefsName);
        }
        return instance;
    }

    /**
     * Writes "0", which isTaskBlockedSecondary treats as not blocked.
     */
    public void clearTaskBlocking() {
        userInfoPreferences.setRestrictLevel("0");
    }

    public int getAllowPushAdsResult() {
        return get(allowPushAdsResult, -400);
    }

    /**
     * Both troubleshooting counters default to 0 when never written. reset does not clear them.
     */
    public int getAutoUploadTroubleShootingToolTipCount() {
        return get(autoUploadTroubleshootingTooltip, 0);
    }

    public String getIsShareAgree() {
        return userInfoPreferences.isShareAgree();
    }

    @Nullable
    public String getLastMomentAccessDate() {
        return getStringOrNull(lastMomentAccessDate);
    }

    public String getLocAndPersonalInfoAgreement() {
        return userInfoPreferences.getLocationAndPersonalInfoAgreement();
    }

    /**
     * A stored value of 0 or less falls back to the default. reset stores 0, so after reset this
     * returns 4294967296 and never 0. For example, a stored 104857600 is returned unchanged, while
     * a stored -1 returns 4294967296.
     */
    public long getMaxFileSize() {
        long result = get(maxFileSize, 4294967296L);
        if (result <= 0) {
            return 4294967296L;
        }
        return result;
    }

    public int getMaxShareFolderCount() {
        return userInfoPreferences.getMaxShareFolderCount();
    }

    public int getMaxShareUrlCount() {
        return userInfoPreferences.getMaxShareUrlCount();
    }

    public int getMaxShareUserCount() {
        return userInfoPreferences.getMaxShareUserCount();
    }

    public Timeline getMyPhotoTimeline() {
        // When nothing is stored, the column of PHOTO_DAILY is used, so the result is PHOTO_DAILY.
        return Timeline.fromPhotoColumn(get(myPhotoTimeline, Timeline.PHOTO_DAILY.getColumn()));
    }

    public String getNaverProfileImageUrl() {
        return userInfoPreferences.getNaverProfileImageUrl();
    }

    public GetPersonMigrationResponse.MigrationStatus getPersonMigrationStatus() {
        // The stored string may be null when never written. reset writes MigrationStatus.NONE's
        // value.
        return GetPersonMigrationResponse.MigrationStatus.byValue(getStringOrNull(personMigrationStatus));
    }

    public boolean getShowPersonAlbums() {
        return get(showPersonAlbums, false);
    }

    public int getSlideInterval() {
        return get(slideshowInterval, 2000);
    }

    public List<String> getTerms() {
        return userInfoPreferences.getTerms();
    }

    public MigrationResponse.ProcessType getThemeMigrationStatus() {
        // reset writes ProcessType.NOT_YET's value here, so after reset the result is NOT_YET.
        return MigrationResponse.ProcessType.byValue(getStringOrNull(themeMigrationStatus));
    }

    public int getTransferTroubleShootingTooltipCount() {
        return get(transferTroubleshootingTooltip, 0);
    }

    @Nullable
    public String getTurnOnBanner() {
        return getStringOrNull(turnOnBanner);
    }

    public String getUseDocIndex() {
        return userInfoPreferences.getUseDocIndex();
    }

    @Nullable
    public String getUseFamilyShare() {
        return getStringOrNull(useFamilyShare);
    }

    public boolean getUseRecentAccess() {
        return get(useRecentAccess, false);
    }

    public boolean getUseRecentUpload() {
        return get(useRecentUpload, false);
    }

    public int getUserAge() {
        return userInfoPreferences.getUserAge();
    }

    public String getUserId() {
        return userInfoPreferences.getUserId();
    }

    public int getUserIdc() {
        return 0;
    }

    public long getUserIdx() {
        return userInfoPreferences.getUserIdx();
    }

    public String getUserName() {
        return userInfoPreferences.getUserName();
    }

    public String getUserNickname() {
        return userInfoPreferences.getUserNickName();
    }

    public boolean hasLocAndPersonalInfoAgreement() {
        return userInfoPreferences.hasLocAndPersonalInfoAgreement();
    }

    public boolean isAlmostFullTooltipShown() {
        // The developer switch forces true whatever is stored. Product.reset stores false here.
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(almostFullTooltipShown, false);
    }

    /**
     * True unless the agreement value is "N" in any case. A null or missing value gives true,
     * since equalsIgnoreCase(null, "N") is false. For example, "n" gives false and "Y" gives true.
     */
    public boolean isDoneLocAgreement() {
        return !StringUtils.equalsIgnoreCase(getLocAndPersonalInfoAgreement(), "N");
    }

    /**
     * True only when the value is neither "N" nor "Y" in any case. For example, "Y" gives false,
     * "N" gives false, and null or any other string gives true. Each comparison calls the getter
     * again, so the encrypted store is read twice.
     */
    public boolean isDonePersonalInfoAgreement() {
        return !StringUtils.equalsIgnoreCase(getLocAndPersonalInfoAgreement(), "N") &&
                !StringUtils.equalsIgnoreCase(getLocAndPersonalInfoAgreement(), "Y");
    }

    public boolean isDoubleTabGuideFirstShow() {
        return get(doubleTabGuideFirstShow, true);
    }

    public boolean isFamilyShareUser() {
        // Reads the "Y"/"N" string that setGetRegisterInfo writes. The "" written by reset, or a
        // missing value, gives false.
        return StringUtils.equalsIgnoreCase(getUseFamilyShare(), "Y");
    }

    public boolean isFamilyStorageExpired() {
        return get(familyStorageExpired, false);
    }

    public boolean isFamilyStorageExpiredDialogIsShown() {
        return get(familyStorageExpiredDialogShown, false);
    }

    public boolean isKickoutAndFirstVisit() {
        return get(kickoutAndFirst, false);
    }

    /**
     * An index of 0 counts as the current user, as does an exact match with the stored user index.
     */
    public boolean isMe(long userIdx) {
        return userIdx == 0 || userIdx == getUserIdx();
    }

    /**
     * A null or empty ID counts as the current user. Otherwise the stored user ID is compared
     * case-insensitively.
     */
    public boolean isMe(String userId) {
        return StringUtils.isEmpty(userId) || StringUtils.equalsIgnoreCase(userId, getUserId());
    }

    public boolean isMyFamilyTypeMember() {
        // True only for "U" in any case. The "" written by reset, or a missing value, gives false.
        return StringUtils.equalsIgnoreCase(getStringOrNull(myFamilyMemberType), "U");
    }

    public boolean isPoiTooltipFirstShow() {
        return get(poiTooltipFirstShow, true);
    }

    public boolean isPushAdsAccepted() {
        return get(pushAdsAccepted, false);
    }

    public boolean isRecentSettingTooltipFirstShow() {
        return get(recentSettingTooltipFirstShow, true);
    }

    public boolean isShareAgree() {
        // setShareAgree writes "T" or "", so this is true only after setShareAgree(true). The
        // comparison ignores case.
        return StringUtils.equalsIgnoreCase(getIsShareAgree(), "T");
    }

    /**
     * The "F" check uses case-sensitive StringUtils.equals, so a stored "f" would still show the
     * tooltip. reset leaves this key untouched.
     */
    public boolean isShowCleanupToolTip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        // 값이 없으면 띄워줍니다. 값이 있으면 그 값이 F가 아닐때만 보여줍니다.
        if (getStringOrNull(cleanupTooltip) == null) {
            return true;
        } else {
            return !StringUtils.equals(getStringOrNull(cleanupTooltip), "F");
        }
    }

    /**
     * Follows the same rule as isShowCleanupToolTip, with the same case-sensitive "F" check.
     */
    public boolean isShowSimilarDeleteTooltip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        // 값이 없으면 띄워줍니다. 값이 있으면 그 값이 F가 아닐때만 보여줍니다.
        if (getStringOrNull(similarDeleteTooltip) == null) {
            return true;
        } else {
            return !StringUtils.equals(getStringOrNull(similarDeleteTooltip), "F");
        }
    }

    public boolean isSlideshowBgmPlayWhenReady() {
        return get(slideshowBgmPlayWhenReady, true);
    }

    /**
     * Blocked when the restriction level is non-empty and not exactly "0". For example, null, ""
     * or "0" give false, while "1" or "00" give true.
     */
    public boolean isTaskBlockedSecondary() {
        String restrictLevel = userInfoPreferences.getRestrictLevel();
        return !StringUtils.isEmpty(restrictLevel) &&
                !StringUtils.equals(restrictLevel, "0");
    }

    public boolean isTurnOnBanner() {
        // Case-insensitive "Y" check on the raw banner string. null gives false.
        return StringUtils.equalsIgnoreCase(getTurnOnBanner(), "Y");
    }

    public boolean isVideoLocalPlayFirstShow() {
        return get(videoLocalPlayFirstShow, true);
    }

    public void removeLocAndPersonInfoAgreement() {
        userInfoPreferences.removeLocAndPersonInfoAgreement();
    }

    /**
     * Clears the encrypted identity store first, then writes default values here. Tooltip, guide,
     * slideshow and timeline keys keep their values, except the theme tooltip, which is set to
     * show again, and the almost-full tooltip flag, which Product.reset clears.
     */
    public void reset() {
        userInfoPreferences.reset();
        setPushAdsAccepted(false);
        setAllowPushAdsResult(-400);
        setUseFamilyShare("");
        setMyFamilyMemberType("");
        setKickoutAndFirstVisit(false);
        // Writing 0 makes getMaxFileSize return its fallback, not 0.
        setMaxFileSize(0);
        setPersonMigrationStatus(GetPersonMigrationResponse.MigrationStatus.NONE.getValue());
        setShowPersonAlbums(false);
        setThemeMigrationStatus(MigrationResponse.ProcessType.NOT_YET.getValue());
        setShowThemeToolTip(true);
        // Product.reset also clears the almost-full tooltip flag and the expiry tooltip markers.
        product.reset();
    }

    public void setAllowPushAdsResult(int allowPushAdsResult) {
        put(UserPreferences.allowPushAdsResult, allowPushAdsResult);
    }

    public void setAlmostFullTooltipShown(boolean shown) {
        put(almostFullTooltipShown, shown);
    }

    public void setAutoUploadTroubleShootingToolTipCount(int count) {
        put(autoUploadTroubleshootingTooltip, count);
    }

    public void setDoubleTabGuideFirstShow(boolean first) {
        put(doubleTabGuideFirstShow, first);
    }

    public void setFamilyStorageExpired(boolean show) {
        put(familyStorageExpired, show);
    }

    public void setFamilyStorageExpiredDialogIsShown(boolean show) {
        put(familyStorageExpiredDialogShown, show);
    }

    /**
     * Passes the whole result to the encrypted store first, then updates the family-share flag and
     * Product.payment in this file.
     */
    public void setGetRegisterInfo(GetUserResponse.Result getUserInfoResult) {
        userInfoPreferences.setGetRegisterInfo(getUserInfoResult);
        // Must run before setUseFamilyShare below, because isFamilyShareUser must read the
        // previous value. For example, with stored "Y", member type "U" and a response whose
        // getUseFamilyShare is false, the kickout flag is set and the flag is then stored as "N".
        // In the opposite order, the check would read "N" and never set the kickout flag.
        if (isFamilyShareUser() && isMyFamilyTypeMember() && !getUserInfoResult.getUseFamilyShare()) {
            setKickoutAndFirstVisit(true);
        }

        setUseFamilyShare(getUserInfoResult.getUseFamilyShare() ? "Y" : "N");
        // Gives Product.isPaidUser this response's answer until Product.setGetPayUserInfo
        // overwrites the payment key.
        product.setPayment(getUserInfoResult.isPaidUser() ? "T" : "F");
    }

    public void setKeyUserAge(int age) {
        userInfoPreferences.setUserAge(age);
    }

    public void setKickoutAndFirstVisit(boolean set) {
        put(kickoutAndFirst, set);
    }

    public void setLastMomentAccessDate(String today) { // yyyyMMddHHmmss
        put(lastMomentAccessDate, today);
    }

    public void setMaxFileSize(long maxFileSize) {
        put(UserPreferences.maxFileSize, maxFileSize);
    }

    public void setMusicGuideFirstShow(boolean isFirstShow) {
        put(musicGuideFirstShow, isFirstShow);
    }

    public void setMyFamilyMemberType(String type) {
        put(myFamilyMemberType, type);
    }

    public void setMyPhotoTimeline(Timeline timeline) {
        put(myPhotoTimeline, timeline.getColumn());
    }

    public void setNaverProfileImageUrl(String naverProfileImageUrl) {
        userInfoPreferences.setNaverProfileImageUrl(naverProfileImageUrl);
    }

    public void setPersonMigrationStatus(String status) {
        put(personMigrationStatus, status);
    }

    public void setPoiTooltipFirstShow(boolean isFirstShow) {
        put(poiTooltipFirstShow, isFirstShow);
    }

    public void setPushAdsAccepted(boolean pushAdsAccepted) {
        put(UserPreferences.pushAdsAccepted, pushAdsAccepted);
    }

    public void setRecentSettingTooltipFirstShow(boolean isFirstShow) {
        put(recentSettingTooltipFirstShow, isFirstShow);
    }

    public boolean getShareAgree() {
        // Same result as isShareAgree.
        return isShareAgree();
    }

    public void setShareAgree(boolean set) {
        if (set) {
            // "T" is the only value isShareAgree accepts. false stores "" instead of removing the
            // key.
            userInfoPreferences.setShareAgree("T");
        } else {
            userInfoPreferences.setShareAgree("");
        }
    }

    public void setShowAttachViewTypeTooltip(boolean show) {
        put(attachViewTypeTooltip, show);
    }

    public void setShowCleanupToolTip(boolean isShow) {
        // Stores "T"/"F" strings rather than a boolean, because isShowCleanupToolTip tells a
        // missing value apart from "F".
        if (isShow) {
            put(cleanupTooltip, "T");
        } else {
            put(cleanupTooltip, "F");
        }
    }

    public void setShowLiveMotionTooltip(boolean show) {
        put(liveMotionTooltip, show);
    }

    public void setShowMusicPlayerNotice(boolean isShow) {
        put(musicPlayerNotice, isShow);
    }

    public void setShowMusicPlayerToolTip(boolean showMusicPlayerToolTip) {
        put(musicPlayerToolTip, showMusicPlayerToolTip);
    }

    public void setShowNewDocumentViewerTooltip(boolean show) {
        put(newDocumentViewerTooltip, show);
    }

    public void setShowPersonAlbums(boolean show) {
        put(showPersonAlbums, show);
    }

    public void setShowSelectAutoUploadTooltip(boolean show) {
        put(selectAutoUploadTooltip, show);
    }

    public void setShowSimilarDeleteTooltip(boolean isShow) {
        put(similarDeleteTooltip, isShow ? "T" : "F");
    }

    public void setShowStorageTooltip(boolean show) {
        put(storageTooltip, show);
    }

    public void setShowThemeToolTip(boolean show) {
        put(themeToolTip, show);
    }

    public void setShowUnnecessaryPhotoRemoveTooltip(boolean show) {
        put(unnecessaryPhotoRemoveTooltip, show);
    }

    public void setShowVideoPlayerTooltip(boolean show) {
        put(videoPlayerTooltip, show);
    }

    public void setSlideInterval(int slideInterval) {
        put(slideshowInterval, slideInterval);
    }

    public void setSlideshowBgmPlayWhenReady(boolean set) {
        put(slideshowBgmPlayWhenReady, set);
    }

    public void setThemeMigrationStatus(String status) {
        put(themeMigrationStatus, status);
    }

    public void setTransferTroubleShootingTooltipCount(int count) {
        put(transferTroubleshootingTooltip, count);
    }

    public void setTurnOnBanner(String turnOnBanner) {
        put(UserPreferences.turnOnBanner, turnOnBanner);
    }

    public void setUseDocIndex(String useDocIndex) {
        userInfoPreferences.setUseDocIndex(useDocIndex);
    }

    public void setUseFamilyShare(String useFamilyShare) {
        put(UserPreferences.useFamilyShare, useFamilyShare);
    }

    public void setUseRecentAccess(boolean setUseRecentAccess) {
        put(useRecentAccess, setUseRecentAccess);
    }

    public void setUseRecentUpload(boolean setUseRecentUpload) {
        put(useRecentUpload, setUseRecentUpload);
    }

    public void setUserNickname(String userNickname) {
        userInfoPreferences.setUserNickName(userNickname);
    }

    public void setVideoLocalPlayFirstShow(boolean isFirstShow) {
        put(videoLocalPlayFirstShow, isFirstShow);
    }

    public boolean shouldAcceptTerms() {
        // Inverts the encrypted store's accepted flag, so this is true until terms acceptance is
        // recorded there.
        return !userInfoPreferences.getAcceptTerms();
    }

    public boolean shouldMusicGuideFirstShow() {
        return get(musicGuideFirstShow, true);
    }

    public boolean shouldShowAttachViewTypeTooltip() {
        // This and the other shouldShow tooltip getters return true when the key was never
        // written. The ones that check ALWAYS_SHOW_TOOLTIP ignore the stored value while that
        // switch is on.
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(attachViewTypeTooltip, true);
    }

    public boolean shouldShowLiveMotionTooltip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(liveMotionTooltip, true);
    }

    public boolean shouldShowMusicPlayerNotice() {
        return get(musicPlayerNotice, true);
    }

    public boolean shouldShowMusicPlayerToolTip() {
        return get(musicPlayerToolTip, true);
    }

    public boolean shouldShowNewDocumentViewerTooltip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(newDocumentViewerTooltip, true);
    }

    public boolean shouldShowSelectAutoUploadTooltip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(selectAutoUploadTooltip, true);
    }

    public boolean shouldShowStorageTooltip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(storageTooltip, true);
    }

    public boolean shouldShowThemeToolTip() {
        // Does not check the developer switch. reset writes true here, so the theme tooltip shows
        // again after reset.
        return get(themeToolTip, true);
    }

    public boolean shouldShowUnnecessaryPhotoRemoveTooltip() {
        if (DeveloperOptions.ALWAYS_SHOW_TOOLTIP.isOn()) {
            return true;
        }
        return get(unnecessaryPhotoRemoveTooltip, true);
    }

    public boolean shouldShowVideoPlayerTooltip() {
        // Like the music getters, this does not check ALWAYS_SHOW_TOOLTIP, so only the stored flag
        // decides.
        return get(videoPlayerTooltip, true);
    }


    /**
     * Holds the payment, membership, quota, store and expiry state under its own keys in the outer
     * file. Outer setters write some of it too: setGetRegisterInfo writes payment, and reset calls
     * reset here.
     */
    public class Product {

        private static final String payment = "payment";
        private static final String regularPayment = "regular_payment";
        private static final String membership = "membership";
        private static final String quota = "quota";
        private static final String expireDate = "expire_date";

        private static final String expireTooltipShown = "expire_tooltip_shown";
        private static final String beforeExpireTooltipShownDate = "before_expire_tooltip_shown_date";
        private static final String afterExpireTooltipShownDate = "after_expire_tooltip_shown_date";

        private static final String storeType = "store_type";

        /**
         * The private getters default to "F", or "none" for the store type. A never-fetched
         * account therefore reads as unpaid, non-member and non-Google.
         */
        private String getMembership() {
            return get(membership, "F");
        }

        private String getPayment() {
            return get(payment, "F");
        }

        private String getRegularPayment() {
            return get(regularPayment, "F");
        }

        private String getStoreType() {
            return get(storeType, "none");
        }

        private void setExpireDate(String expireDate) {
            put(UserPreferences.Product.expireDate, expireDate);
        }

        private void setMembership(String membership) {
            put(UserPreferences.Product.membership, membership);
        }

        private void setQuota(long quota) {
            put(UserPreferences.Product.quota, quota);
        }

        private void setRegularPayment(String regularPayment) {
            put(UserPreferences.Product.regularPayment, regularPayment);
        }

        private void setStoreType(String storeType) {
            put(UserPreferences.Product.storeType, storeType);
        }

        @Nullable
        public Date getExpireDate() {
            // Returns null when no expiry date is stored or it is empty. Otherwise the string is
            // parsed with DateTimeUtils.parseDriveString.
            String date = getStringOrNull(expireDate);

            if (StringUtilsEx.isEmpty(date)) return null;

            return DateTimeUtils.parseDriveString(date);
        }

        public long getQuota() {
            // While CHANGE_STORAGE_STATE is on, its value replaces the stored quota. This also
            // changes the results of isUnder10TBPaidUser and isUnder2TBUser.
            DeveloperOptions options = DeveloperOptions.CHANGE_STORAGE_STATE;
            if (options.isOn()) {
                return options.getValue();
            }
            // Defaults to 0 when never written, and reset also writes 0.
            return get(quota, 0L);
        }

        public boolean getShowExpiredTooltip() {
            return get(expireTooltipShown, false);
        }

        /**
         * The marker holds a copy of the expiry date that was current when the tooltip was marked
         * shown. For example, marker "A" and current date "A" give true. After setGetPayUserInfo
         * stores a new date "B", this gives false until setAfterExpireTooltipShown copies "B".
         * Both values must be non-empty.
         */
        public boolean isAfterExpireTooltipShown() {
            String currentExpireDate = getStringOrNull(expireDate);
            String afterExpireTooltipShownExpireDate = getStringOrNull(afterExpireTooltipShownDate);

            return !StringUtilsEx.isEmpty(currentExpireDate) && !StringUtilsEx.isEmpty(afterExpireTooltipShownExpireDate)
                    && currentExpireDate.equals(afterExpireTooltipShownExpireDate);
        }

        /**
         * Uses the same date-marker rule as isAfterExpireTooltipShown, but with the before-expiry
         * marker.
         */
        public boolean isBeforeExpireTooltipShown() {
            String currentExpireDate = getStringOrNull(expireDate);
            String beforeExpireTooltipShownExpireDate = getStringOrNull(beforeExpireTooltipShownDate);

            return !StringUtilsEx.isEmpty(currentExpireDate) && !StringUtilsEx.isEmpty(beforeExpireTooltipShownExpireDate)
                    && currentExpireDate.equals(beforeExpireTooltipShownExpireDate);
        }

        public boolean isFreeUser() {
            // Negates isPaidUser, so the ALWAYS_PAID_USER switch also makes this false.
            return !isPaidUser();
        }

        public boolean isGooglePaidUser() {
            return StringUtils.equalsIgnoreCase(getStoreType(), "google");
        }

        public boolean isMembershipUser() {
            return StringUtils.equalsIgnoreCase(getMembership(), "T");
        }

        public boolean isPaidUser() {
            // The developer switch overrides the stored payment flag. Without it, only "T" in any
            // case counts as paid.
            if (DeveloperOptions.ALWAYS_PAID_USER.isOn()) {
                return true;
            }
            return StringUtils.equalsIgnoreCase(getPayment(), "T");
        }

        public boolean isPayingRegularly() {
            return StringUtils.equalsIgnoreCase(getRegularPayment(), "T");
        }

        public boolean isUnder10TBPaidUser() {
            // Inclusive bound of 10 × 2^40, using getQuota, so a developer override also applies.
            // For example, a paid user with quota 0 gives true, while a quota of 10995116277761
            // gives false.
            boolean isUnder10TB = getQuota() <= 10995116277760L;
            return isPaidUser() && isUnder10TB;
        }

        public boolean isUnder2TBUser() {
            // Inclusive bound of 2 × 2^40, with no paid check. The quota of 0 after reset gives
            // true, even for a free user.
            return getQuota() <= 2199023255552L;
        }

        public void reset() {
            setPayment("F");
            setRegularPayment("F");
            setMembership("F");
            setQuota(0);
            // The expiry date must be cleared before the two marker setters below run, because
            // they copy whatever expireDate currently holds.
            setExpireDate("");
            setBeforeExpireTooltipShown();
            setAfterExpireTooltipShown();
            setStoreType("none");
            // Calls the outer class's setter, so the almost-full tooltip flag is reset along with
            // the product state.
            setAlmostFullTooltipShown(false);
        }

        public void setAfterExpireTooltipShown() {
            // Stores the current expiry date, not today's date. isAfterExpireTooltipShown then
            // stays true until the expiry date changes.
            put(afterExpireTooltipShownDate, getStringOrNull(expireDate));
        }

        public void setBeforeExpireTooltipShown() {
            // Stores the current expiry date, which isBeforeExpireTooltipShown compares against
            // later.
            put(beforeExpireTooltipShownDate, getStringOrNull(expireDate));
        }

        /**
         * Overwrites payment, quota, regular payment, membership and store type from the response
         * every time. It may override the payment value setGetRegisterInfo wrote.
         */
        public void setGetPayUserInfo(GetPayUserInfo.GetPayUserInfoResult getPayUserInfoResult) {
            setPayment(getPayUserInfoResult.getPayment());
            setQuota(getPayUserInfoResult.getQuota());
            setRegularPayment(getPayUserInfoResult.getRegularPayment());
            setMembership(getPayUserInfoResult.getMembership());

            // The expiry date is replaced only when the response carries a non-empty one, so an
            // empty value keeps the previous date. A new date also turns on the expired-tooltip
            // flag and, once it differs, makes both expiry markers read as not shown.
            if (!StringUtilsEx.isEmpty(getPayUserInfoResult.getExpireDate())) {
                setShowExpiredTooltip(true);
                setExpireDate(getPayUserInfoResult.getExpireDate());
            }

            // Written without a check. isGooglePaidUser compares it case-insensitively with
            // "google".
            setStoreType(getPayUserInfoResult.getStoreType());
        }

        public void setPayment(String payment) {
            put(Product.payment, payment);
        }

        public void setShowExpiredTooltip(boolean show) {
            put(expireTooltipShown, show);
        }
    }
}
