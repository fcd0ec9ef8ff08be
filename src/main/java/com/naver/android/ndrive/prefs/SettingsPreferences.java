/*
 * Holds user-adjustable options in the "settings" preference file: viewers, the passcode lock,
 * push toggles, auto-upload rules, upload sizes and cached storage quota. One instance bound to
 * the application context is shared, and its constructor rewrites a retired start-date type.
 * Several getters do more than read: some migrate older data the first time they are called (the
 * passcode boolean, the video update time, the screenshot exclusion), some compute defaults from
 * paid membership, and the quota getters can be overridden by a developer option. The
 * forced-update flag is kept in memory only and is never written to preferences.
 */
package com.naver.android.ndrive.prefs;

import android.content.ContentResolver;
import android.content.Context;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.model.quota.GetQuotaResponse;
import com.naver.android.ndrive.push.NotificationType;
import com.naver.android.ndrive.ui.common.PasscodeLockStatus;
import com.naver.android.ndrive.ui.setting.DeveloperOptions;
import com.naver.android.ndrive.ui.setting.LaboratoryOptions;
import com.naver.android.ndrive.utils.NotificationUtils;
import com.naver.android.ndrive.utils.SettingsUtils;

import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * 최대한 사용자가 설정가능한 옵션은 이곳에서 관리
 */
public class SettingsPreferences extends BasePreferences {

    /**
     * Every key below is stored in this one preference file, which is opened through
     * BasePreferences.
     */
    private static final String PREFS_NAME = "settings";

    // Movie subtitle
    private static final String KEY_MOVIE_SUBTITLE = "movie_subtitle";

    // pincode
    private static final String KEY_PASSCODE_LOCK = "passcode_lock";
    /**
     * Epoch milliseconds of the last successful passcode entry. It drives the 3-second grace
     * window in getPasscodeLockStatus and setPasscodeLockOnIfNeed.
     */
    private static final String KEY_PASSCODE_LOCK_SUCCESS_TIME = "passcode_lock_success_time";
    /**
     * The lock status is stored as a PasscodeLockStatus ordinal. It replaces the older boolean
     * under passcode_lock, which getPasscodeLockStatus migrates.
     */
    private static final String KEY_PASSCODE_LOCK_STATUS = "passcode_lock_status";
    private static final String KEY_PASSCODE_USE_BIOMETRIC = "passcode_use_biometric";

    // Share
    private static final String KEY_AUTO_ACCEPT_INVITATIONS = "auto_accept_invitations";

    // Photo View
    private static final String KEY_PHOTO_VIEWER_SCALE_TYPE = "photo_viewer_scale_type";

    // Video View
    private static final String KEY_VIDEO_VIEWER_RESOLUTION_TYPE = "video_viewer_resolution_type";

    // Settings > video player, document viewer (0: none chosen)
    private static final String KEY_SELECT_MOVIE_PLAYER = "select_movie_player";
    private static final String KEY_DEFAULT_DOCUMENTS_VIEWER = "default_documents_viewer";

    // Music Repeat
    private static final String KEY_MUSIC_PLAYER_REPEAT = "music_player_repeat";

    // Settings > 로그인 후 첫 화면
    private static final String KEY_SET_FIRST_SCREEN = "set_first_screen";

    // Settings > 자동 재생
    private static final String KEY_SET_AUTO_PLAY_VIDEO = "set_auto_play_video";

    // 사진 자동 업로드
    public static final String KEY_AUTO_UPLOAD = "auto_upload";

    // 사진 목록 업데이트 딜레이
    private static final String KEY_SET_PHOTO_UPDATE_LIST_DELAY = "set_photo_update_list_delay";

    // 테마
    private static final String KEY_SET_APP_THEME = "set_app_theme";

    // 자동 업로드 추가 조건 1) 카테고리별
    private static final String KEY_AUTO_UPLOAD_CATEGORIES = "auto_upload_categories";
    /**
     * A period string that goes with the category flag above; it defaults to "year".
     */
    private static final String KEY_AUTO_UPLOAD_CATEGORIES_PERIOD = "auto_upload_categories_period";

    // 사진 자동 업로드 폴더
    private static final String KEY_AUTO_UPLOAD_TARGET = "auto_upload_target";
    // 사진 자동 업로드 제외 폴더
    private static final String KEY_EXCLUDE_AUTO_UPLOAD_FOLDERS = "exclude_auto_upload_folders";
    // 사진 자동 업로드 스크린샷 제외 여부
    private static final String KEY_EXCLUDE_AUTO_UPLOAD_SCREENSHOTS = "exclude_auto_upload_screenshots";
    // 사진 자동 업로드 네트워크 범위
    private static final String KEY_AUTO_UPLOAD_ON_MOBILE = "auto_upload_on_mobile";

    // 사진 자동 업로드 업로드 시작 날짜
    private static final String KEY_AUTO_UPLOAD_START_DATE = "auto_upload_start_date";
    /**
     * An int type code. A stored 304 is rewritten to 303 when the instance is constructed.
     */
    private static final String KEY_AUTO_UPLOAD_START_DATE_TYPE = "auto_upload_start_date_type";

    // 사진 자동 업로드 마지막 업데이트 시간
    private static final String KEY_AUTO_UPLOAD_LAST_UPDATE_TIME = "auto_upload_last_update_time";
    /**
     * A separate video timestamp. If it is missing, getAutoUploadLastVideoUpdateTime seeds it from
     * the photo timestamp the first time it is read.
     */
    private static final String KEY_AUTO_UPLOAD_LAST_VIDEO_UPDATE_TIME = "auto_upload_last_video_update_time";

    // 사진 자동 업로드 방법
    private static final String KEY_AUTO_UPLOAD_TYPE = "auto_upload_type";
    /**
     * Whether this photo size key is present decides the default logic for both the photo and the
     * video upload size.
     */
    private static final String KEY_UPLOAD_SIZE = "upload_size";
    private static final String KEY_VIDEO_UPLOAD_SIZE = "video_upload_size";

    // 사진 업로드 개수제한 옵션
    private static final String KEY_UPLOAD_COUNT = "upload_count";

    /** 즐겨찾기 옵션 **/
    private static final String KEY_SYNC_FAVORITE = "sync_favorite";

    /**
     * 초대 받음
     */
    private static final String KEY_INVITE_NOTI = "invite_noti";
    /**
     * 공지 사항
     */
    private static final String KEY_NOTICE_NOTI = "notice_noti";
    /**
     * 모바일 네트워크 사용
     */
    private static final String KEY_USE_MOBILE_NETWORK = "use_mobile_network";

    /**
     * 네이버드라이브 용량 정보
     */
    private static final String KEY_USED_SPACE = "used_space";
    private static final String KEY_MY_USED_SPACE = "my_used_space";    // 나만의 폴더 용량 정보
    private static final String KEY_UNUSED_SPACE = "unused_space";
    /**
     * Quota values cached from the server response in setDiskSpaceInfo and zeroed by
     * resetDiskSpaceInfo. The getters below read them unless the developer storage option is on.
     */
    private static final String KEY_TOTAL_SPACE = "total_space";

    private static final String KEY_FAMILY_USED_SPACE = "family_used_space"; // 가족 폴더 사용량 정보
    private static final String KEY_FAMILY_UNUSED_SPACE = "family_unused_space";
    /**
     * Family quota values are written only when the response carries them. If all three are 0,
     * isFamilySpaceExsist reports that no family space exists.
     */
    private static final String KEY_FAMILY_SHARE_SPACE = "family_share_space"; // 가족공유 용량 정보


    /** 결제 만료 D-day 카운트 **/
    private static final String KEY_SIZE_EXPIRE_DATA = "size_expire_data";

    /**
     * Held in this object only, so it starts as false again whenever a new process creates a new
     * instance.
     */
    private boolean updateRequired = false;

    /**
     * The shared instance, created on the first getInstance call that receives a non-null context.
     */
    private static SettingsPreferences instance;

    public static SettingsPreferences getInstance() {
        return getInstance(NaverNDriveApplication.getContext());
    }

    /**
     * 설정 가져오기
     */
    public static SettingsPreferences getInstance(Context context) {
        // A null context is skipped: before any instance exists this returns null, and afterwards
        // it returns the existing instance.
        if (context != null) {
            if (instance == null) {
                instance = new SettingsPreferences(context.getApplicationContext(), PREFS_NAME);
            }
        }
        return instance;
    }

    private SettingsPreferences(Context context, String prefsName) {
        super(context, prefsName);

        // Runs during construction so that every reader of this instance sees the migrated
        // start-date type.
        migrateAutoUploadStartDateType();
    }

    // 더 이상 쓰지 않는 시작 날짜 타입(304)을 303 으로 바꿈
    private void migrateAutoUploadStartDateType() {
        int autoUploadStartDateType = getAutoUploadStartDateType();
        // Only the value 304 is rewritten, to 303. Other stored values, and the default 301, are
        // left as they are.
        if (autoUploadStartDateType == 304) {
            setAutoUploadStartDateType(303);
        }
    }

    /**
     * 업로드 크기 설정이 없을 때 앱 버전과 멤버십 여부에 따라 기본 업로드옵션을 설정한다.
     */
    public static void setDefaultUploadSizeIfNeeded(Context context) {
        if (context != null) {
            SettingsPreferences instance = getInstance(context);
            // Acts only when no photo size is stored. With no recorded app version, both sizes
            // become 203 for paid users and 204 for everyone else. With a recorded version other
            // than "5.4.55", both become 203. With exactly that version nothing is written, so the
            // getters keep their membership-based defaults.
            if (!instance.hasPhotoUploadSize()) {
                String appVersionName = AppPreferences.getInstance(context).getAppVersion();
                if (StringUtils.isEmpty(appVersionName)) {
                    // 멤버십 여부를 기준으로 기본시작화질을 설정함
                    if (UserPreferences.getProduct(context).isPaidUser()) {
                        instance.setPhotoUploadSize(203);
                        instance.setVideoUploadSize(203);
                    } else {
                        instance.setPhotoUploadSize(204);
                        instance.setVideoUploadSize(204);
                    }
                } else if (!appVersionName.equals("5.4.55")) {
                    instance.setPhotoUploadSize(203);
                    instance.setVideoUploadSize(203);
                }
            }
        }
    }

    /**
     * Defaults to -1 when no theme has been chosen.
     */
    public int getAppTheme() {
        return get(KEY_SET_APP_THEME, -1);
    }

    public boolean getAutoCategories() {
        return get(KEY_AUTO_UPLOAD_CATEGORIES, false);
    }

    public String getAutoCategoriesPeriod() {
        return get(KEY_AUTO_UPLOAD_CATEGORIES_PERIOD, "year");
    }

    public int getAutoPlayVideo() {
        return get(KEY_SET_AUTO_PLAY_VIDEO, 801);
    }

    public boolean getAutoUploadOnMobile() {
        return get(KEY_AUTO_UPLOAD_ON_MOBILE, false);
    }

    public boolean getAutoUpload() {
        return get(KEY_AUTO_UPLOAD, false);
    }

    public long getAutoUploadLastPhotoUpdateTime() {
        return get(KEY_AUTO_UPLOAD_LAST_UPDATE_TIME, 0L);
    }

    public long getAutoUploadLastUpdateTime() {
        // The later of the two timestamps: photo 1,000 and video 2,500 give 2,500. This call may
        // write the video key through the seeding step in getAutoUploadLastVideoUpdateTime.
        return Math.max(getAutoUploadLastPhotoUpdateTime(), getAutoUploadLastVideoUpdateTime());
    }

    public long getAutoUploadLastVideoUpdateTime() {
        // The first read on data without the video key copies the photo timestamp into that key
        // and persists it, so from then on the two timestamps move independently.
        if (!contains(KEY_AUTO_UPLOAD_LAST_VIDEO_UPDATE_TIME)) {
            // KEY_AUTO_UPLOAD_LAST_VIDEO_UPDATE_TIME 값이 없으면
            // KEY_AUTO_UPLOAD_LAST_UPDATE_TIME 과 동일 값으로 설정
            setAutoUploadLastVideoUpdateTime(getAutoUploadLastPhotoUpdateTime());
        }
        return get(KEY_AUTO_UPLOAD_LAST_VIDEO_UPDATE_TIME, 0L);
    }

    public long getAutoUploadStartDate() {
        return get(KEY_AUTO_UPLOAD_START_DATE, 0L);
    }

    public int getAutoUploadStartDateType() {
        // Defaults to 301. Once the constructor has run, a stored 304 has already become 303.
        return get(KEY_AUTO_UPLOAD_START_DATE_TYPE, 301);
    }

    public int getAutoUploadTarget() {
        return get(KEY_AUTO_UPLOAD_TARGET, 103);
    }

    public int getAutoUploadType() {
        return get(KEY_AUTO_UPLOAD_TYPE, 901);
    }

    public int getDefaultDocumentsViewer() {
        return get(KEY_DEFAULT_DOCUMENTS_VIEWER, 0);
    }

    @Nullable
    public String getExcludeAutoUploadFolders() {
        // Can return null, as the annotation states. The string is a list of bucket ids that
        // SettingsUtils.getBucketIdListFromString parses.
        return getStringOrNull(KEY_EXCLUDE_AUTO_UPLOAD_FOLDERS);
    }

    public long getFamilyShareSpace() {
        return get(KEY_FAMILY_SHARE_SPACE, 0L);
    }

    public long getFamilyUnusedSpace() {
        return get(KEY_FAMILY_UNUSED_SPACE, 0L);
    }

    public long getFamilyUsedSpace() {
        return get(KEY_FAMILY_USED_SPACE, 0L);
    }

    public int getFirstScreen() {
        return get(KEY_SET_FIRST_SCREEN, 701);
    }

    public boolean getMovieSubtitle() {
        return get(KEY_MOVIE_SUBTITLE, true);
    }

    public long getMyUsedSpace() {
        return get(KEY_MY_USED_SPACE, 0L);
    }

    public boolean getNoticePush() {
        return get(KEY_NOTICE_NOTI, true);
    }

    public boolean getPasscodeLock() {
        return get(KEY_PASSCODE_LOCK, false);
    }

    public PasscodeLockStatus getPasscodeLockStatus() {
        // migrate
        if (getPasscodeLock()) {
            // 예전 boolean 값을 LOCK_ON 상태로 옮김
            setPasscodeLockStatus(PasscodeLockStatus.LOCK_ON);
            setPasscodeLock(false);
        }

        // get
        PasscodeLockStatus passcodeLockStatus = PasscodeLockStatus.fromOrdinal(get(KEY_PASSCODE_LOCK_STATUS, 0));
        if (passcodeLockStatus == PasscodeLockStatus.LOCK_ON) {
            // 잠금 해제에 성공한 지 3초가 지나지 않았다면 UNLOCK 을 리턴함.
            long currentMillis = System.currentTimeMillis();
            long l = getPasscodeLockSuccessTimeMillis();

            // The stored status is not changed here. With a success time of 100,000, a clock of
            // 102,000 passes 103,000 > 102,000 and returns UNLOCK, while a clock of 103,000 fails
            // the test and returns LOCK_ON.
            if ((l + 3l * 1000l) > currentMillis) {
                return PasscodeLockStatus.UNLOCK;
            }
        }

        return passcodeLockStatus;
    }

    public long getPasscodeLockSuccessTimeMillis() {
        return get(KEY_PASSCODE_LOCK_SUCCESS_TIME, 0l);
    }

    public boolean getPasscodeUseBiometric() {
        return get(KEY_PASSCODE_USE_BIOMETRIC, false);
    }

    /**
     * 사진 목록 업데이트 딜레이 get
     */
    public long getPhotoListUpdateDelay() {
        return 5000l;
    }

    public int getPhotoUploadSize() {
        int defaultUploadImageSize;
        // Paid membership is checked through UserPreferences on every call, using the context
        // inherited from BasePreferences. The default is 203 for paid users and 204 for others.
        if (UserPreferences.getProduct(context).isPaidUser()) {
            defaultUploadImageSize = 203;
        } else {
            defaultUploadImageSize = 204;
        }
        // The stored value is used only when the key exists; otherwise the membership default is
        // returned.
        if (hasPhotoUploadSize()) {
            return get(KEY_UPLOAD_SIZE, defaultUploadImageSize);
        }
        return defaultUploadImageSize;
    }

    public int getPhotoViewerScaleType() {
        return get(KEY_PHOTO_VIEWER_SCALE_TYPE, 501);
    }

    /**
     * The music player's repeat mode (MusicPlayListManager.REPEAT_TYPE_*); none until one is set.
     */
    public int getMusicPlayerRepeat() {
        return get(KEY_MUSIC_PLAYER_REPEAT, 0);
    }

    public int getSelectMoviePlayer() {
        return get(KEY_SELECT_MOVIE_PLAYER, 0);
    }

    public boolean getSharePush() {
        return get(KEY_INVITE_NOTI, false);
    }

    /**
     * 즐겨찾기 옵션
     */
    public boolean getSyncFavorite() {
        // 저장된 값이 없으면 LaboratoryOptions.SUPPORT_SYNC_FAVORITE 값을 기본값으로 사용
        return get(KEY_SYNC_FAVORITE, LaboratoryPreferences.getInstance(NaverNDriveApplication.getContext()).getValue(LaboratoryOptions.SUPPORT_SYNC_FAVORITE.name()));
    }

    public long getTotalSpace() {
        // When the developer option CHANGE_STORAGE_STATE is on, the quota comes from it: total is
        // its value, unused is its secondary value, and used is the difference. For example, 100
        // and 30 give a total of 100, 30 unused and 70 used. The cached preferences are ignored in
        // that case.
        DeveloperOptions options = DeveloperOptions.CHANGE_STORAGE_STATE;
        if (options.isOn()) {
            return options.getValue();
        }

        return get(KEY_TOTAL_SPACE, 0L);
    }

    public long getUnusedSpace() {
        DeveloperOptions options = DeveloperOptions.CHANGE_STORAGE_STATE;
        if (options.isOn()) {
            // The secondary value of the developer option stands in for unused space, the same
            // value that getUsedSpace subtracts.
            return options.getSecondaryValue();
        }

        return get(KEY_UNUSED_SPACE, 0L);
    }

    public int getUploadCount() {
        // Defaults to 602 when no count limit has been stored.
        return get(KEY_UPLOAD_COUNT, 602);
    }

    public boolean getUseMobileNetwork() {
        return get(KEY_USE_MOBILE_NETWORK, false);
    }

    /**
     * @return 사용 공간
     */
    public long getUsedSpace() {
        DeveloperOptions options = DeveloperOptions.CHANGE_STORAGE_STATE;
        if (options.isOn()) {
            return options.getValue() - options.getSecondaryValue();
        }

        return get(KEY_USED_SPACE, 0L);
    }

    public int getVideoUploadSize() {
        int defaultUploadVideoSize;
        // The starting default depends on membership, as it does for the photo size.
        if (UserPreferences.getProduct(context).isPaidUser()) {
            defaultUploadVideoSize = 203;
        } else {
            defaultUploadVideoSize = 204;
        }
        if (hasPhotoUploadSize()) {
            // Once a photo size is stored, the video default follows it: 203 stays 203, and any
            // other photo size gives 204. For example, a free user with photo 203 stored and no
            // video key gets 203. A stored video size overrides both defaults.
            defaultUploadVideoSize = getPhotoUploadSize() == 203 ? 203 : 204;
        }

        return get(KEY_VIDEO_UPLOAD_SIZE, defaultUploadVideoSize);
    }

    public boolean hasPhotoUploadSize() {
        return contains(KEY_UPLOAD_SIZE);
    }

    public boolean hasSetNoticePush() {
        return contains(KEY_NOTICE_NOTI);
    }

    public boolean hasSetSharePush() {
        return contains(KEY_INVITE_NOTI);
    }

    public boolean isExcludeAutoUploadScreenShots() {
        // The first call decides this setting from the existing excluded-folder list and then
        // persists it, so later calls just read the stored flag.
        if (!contains(KEY_EXCLUDE_AUTO_UPLOAD_SCREENSHOTS)) {
            // 스크린샷 제외 설정이 없으면, 기존 예외폴더 목록에 스크린샷 폴더가 있는지를 보고 설정을 만든다.
            List<Long> bucketList = SettingsUtils.getBucketIdListFromString(getExcludeAutoUploadFolders());
            boolean detectScreenShotFolderActivity = false;
            if (!bucketList.isEmpty()) {
                ContentResolver contentResolver = context.getContentResolver();
                // Walks the excluded bucket ids in order. At the first screenshot folder it
                // removes that id, writes the remaining ids back each followed by a comma (ids 5
                // and 9 become "5,9,"), and stops scanning.
                for (int i = 0; i < bucketList.size(); i++) {
                    if (SettingsUtils.isScreenShotFolder(contentResolver, bucketList.get(i))) {
                        // 스크린샷 폴더는 예외폴더 목록에서 빼고 스크린샷 제외 설정으로 옮김
                        bucketList.remove(i);
                        detectScreenShotFolderActivity = true;

                        StringBuilder stringBuilder = new StringBuilder();
                        for (Long bucketLong : bucketList) {
                            stringBuilder.append(bucketLong).append(",");
                        }
                        setExcludeAutoUploadFolders(stringBuilder.toString());
                        break;
                    }
                }
            }
            // The flag is written even when no screenshot folder was found, which stores false, so
            // the scan runs only once.
            setExcludeAutoUploadScreenShots(detectScreenShotFolderActivity);
        }
        return get(KEY_EXCLUDE_AUTO_UPLOAD_SCREENSHOTS, false);
    }

    public boolean isFamilySpaceExsist() {
        // 총용량, 사용중, 남은용량 모두 0 이면 가족용량 정보가 없는 것으로 판단
        return getFamilyShareSpace() != 0L ||
                getFamilyUsedSpace() != 0L ||
                getFamilyUnusedSpace() != 0L;
    }

    /**
     * Lets callers compare a changed preference key with the sync-favorite key without the private
     * constant being exposed.
     */
    public boolean isKeySyncFavorite(String key) {
        return KEY_SYNC_FAVORITE.equals(key);
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void removeNoticePush() {
        remove(KEY_NOTICE_NOTI);
    }

    public void removeSharePush() {
        remove(KEY_INVITE_NOTI);
    }

    /**
     * Zeroes all seven quota keys, after which isFamilySpaceExsist returns false. The developer
     * storage override in the getters still applies.
     */
    public void resetDiskSpaceInfo() {
        setUsedSpace(0L);
        setUnusedSpace(0L);
        setMyUsedSpace(0L);
        setTotalSpace(0L);
        setFamilyShareSpace(0L);
        setFamilyUsedSpace(0L);
        setFamilyUnusedSpace(0L);
    }

    public void setAppTheme(int appTheme) {
        put(KEY_SET_APP_THEME, appTheme);
    }

    public void setAutoAcceptInvitations(boolean accept) {
        put(KEY_AUTO_ACCEPT_INVITATIONS, accept);
    }

    public void setAutoCategories(boolean autoCategories) {
        put(KEY_AUTO_UPLOAD_CATEGORIES, autoCategories);
    }

    public void setAutoCategoriesPeriod(String period) {
        put(KEY_AUTO_UPLOAD_CATEGORIES_PERIOD, period);
    }

    public void setAutoPlayVideo(int autoPlayMode) {
        put(KEY_SET_AUTO_PLAY_VIDEO, autoPlayMode);
        // The new mode is saved before SettingsUtils is asked to apply it, so that request can
        // read the stored value.
        SettingsUtils.requestSetAutoPlayVideoStatus(context);
    }

    public void setAutoUpload(boolean autoUpload) {
        put(KEY_AUTO_UPLOAD, autoUpload);
        // Each change is logged under the "UserCS" tag.
        Timber.tag("UserCS").i("setAutoUpload : %s", autoUpload);
    }

    public void setAutoUploadLastPhotoUpdateTime(long lastUpdate) {
        put(KEY_AUTO_UPLOAD_LAST_UPDATE_TIME, lastUpdate);
    }

    public void setAutoUploadLastUpdateTime(long lastUpdate) {
        // Writes both timestamps, so getAutoUploadLastUpdateTime then returns exactly lastUpdate.
        setAutoUploadLastPhotoUpdateTime(lastUpdate);
        setAutoUploadLastVideoUpdateTime(lastUpdate);
    }

    public void setAutoUploadLastVideoUpdateTime(long lastUpdate) {
        put(KEY_AUTO_UPLOAD_LAST_VIDEO_UPDATE_TIME, lastUpdate);
    }

    // 사진 자동 업로드 네트워크 범위
    public void setAutoUploadOnMobile(boolean autoUploadOnMobile) {
        put(KEY_AUTO_UPLOAD_ON_MOBILE, autoUploadOnMobile);
    }

    public void setAutoUploadStartDate(long startDate) {
        put(KEY_AUTO_UPLOAD_START_DATE, startDate);
    }

    public void setAutoUploadStartDateType(int startDateType) {
        put(KEY_AUTO_UPLOAD_START_DATE_TYPE, startDateType);
    }

    public void setAutoUploadTarget(int autoUploadTarget) {
        put(KEY_AUTO_UPLOAD_TARGET, autoUploadTarget);
    }

    public void setAutoUploadType(int autoUploadType) {
        // Choosing type 901 also cancels any AUTO_UPLOAD_CONFIRM notification. The cancel happens
        // before the new type is stored.
        if (autoUploadType == 901) {
            // confirm 알림을 clear
            NotificationUtils.cancelNotification(context, NotificationType.AUTO_UPLOAD_CONFIRM);
        }

        put(KEY_AUTO_UPLOAD_TYPE, autoUploadType);
    }

    public void setDiskSpaceInfo(@Nullable GetQuotaResponse.Result quotaResult) {
        // A null result logs a warning and leaves all stored quota values untouched.
        if (quotaResult == null) {
            Timber.w("quota info is null");
            return;
        }

        // 사용 공간
        setUsedSpace(quotaResult.getUsedQuota());
        // 남은 공간
        setUnusedSpace(quotaResult.getUnusedQuota());

        // Used, unused and total space are always overwritten. My-used space and the three family
        // values are written only when the response has them, so missing fields keep their earlier
        // stored values.
        if (quotaResult.getMyUsedQuota() != null) {
            setMyUsedSpace(quotaResult.getMyUsedQuota());
        }

        setTotalSpace(quotaResult.getTotalQuota());

        if (quotaResult.getFamilyShareQuota() != null) {
            setFamilyShareSpace(quotaResult.getFamilyShareQuota()); // 가족공유 용량
        }

        if (quotaResult.getFamilyUsedQuota() != null) {
            setFamilyUsedSpace(quotaResult.getFamilyUsedQuota());    // 가족공유 사용중 용량
        }

        if (quotaResult.getFamilyUnusedQuota() != null) {
            setFamilyUnusedSpace(quotaResult.getFamilyUnusedQuota()); // 가족공유 남은용량
        }
    }

    /**
     * The quota setters are private, so these keys are written only by setDiskSpaceInfo and
     * resetDiskSpaceInfo.
     */
    private void setMyUsedSpace(long usedSpace) {
        put(KEY_MY_USED_SPACE, usedSpace);
    }

    public void setDefaultDocumentsViewer(int documentsViewer) {
        put(KEY_DEFAULT_DOCUMENTS_VIEWER, documentsViewer);
    }

    public void setExcludeAutoUploadFolders(String excludeAutoUploadFolders) {
        put(KEY_EXCLUDE_AUTO_UPLOAD_FOLDERS, excludeAutoUploadFolders);
    }

    public void setExcludeAutoUploadScreenShots(boolean bool) {
        put(KEY_EXCLUDE_AUTO_UPLOAD_SCREENSHOTS, bool);
    }

    private void setFamilyShareSpace(long family_share_space) {
        put(KEY_FAMILY_SHARE_SPACE, family_share_space);
    }

    private void setFamilyUnusedSpace(long family_unused_space) {
        put(KEY_FAMILY_UNUSED_SPACE, family_unused_space);
    }

    private void setFamilyUsedSpace(long family_used_space) {
        put(KEY_FAMILY_USED_SPACE, family_used_space);
    }

    public void setFirstScreen(int firstScreenType) {
        put(KEY_SET_FIRST_SCREEN, firstScreenType);
    }

    public void setMovieSubtitle(boolean movieSubtitle) {
        put(KEY_MOVIE_SUBTITLE, movieSubtitle);
    }

    public void setNoticePush(boolean noticePush) {
        put(KEY_NOTICE_NOTI, noticePush);
    }

    public void setPasscodeLock(boolean lock) {
        put(KEY_PASSCODE_LOCK, lock);
    }

    /**
     * 패스코드 잠금이 ON 일때만 사용하는 함수
     * 패스코드 성공 후 3초 기준으로 LOCK_ON 을 설정 하기 위해서 사용함.
     *
     * @return true 이면 패스코드 잠금이 필요한 상태임.
     */
    public boolean setPasscodeLockOnIfNeed() {
        boolean needLock = false;
        // getPasscodeLockStatus already reports UNLOCK inside the 3-second window, and isLocked
        // then decides the rest. Once 3 seconds or more have passed, LOCK_ON is stored and true is
        // returned. For example, with a success time of 100,000 and a clock of 103,000, 103,000 <=
        // 103,000 holds, so the result is true.
        PasscodeLockStatus passcodeLockStatus = getPasscodeLockStatus();
        if (passcodeLockStatus.isLocked()) {
            long currentMillis = System.currentTimeMillis();
            long l = getPasscodeLockSuccessTimeMillis();

            if ((l + 3l * 1000l) <= currentMillis) {
                // 3초가 지났다면 LOCK_ON 설정해줌.
                needLock = true;
                setPasscodeLockStatus(PasscodeLockStatus.LOCK_ON);
            }
        }
        return needLock;
    }

    public void setPasscodeLockStatus(PasscodeLockStatus status) {
        // Stored by ordinal and decoded with fromOrdinal, so the order of the PasscodeLockStatus
        // constants must stay fixed for stored values to keep their meaning.
        put(KEY_PASSCODE_LOCK_STATUS, status.ordinal());

        // Removing the password also turns biometric unlock off.
        if (status == PasscodeLockStatus.REMOVE_PASSWORD) {
            setPasscodeUseBiometric(false);
        }
    }

    public void setPasscodeLockSuccessTimeMillis(long time) {
        put(KEY_PASSCODE_LOCK_SUCCESS_TIME, time);
    }

    public void setPasscodeUnLock() {
        // The status is set before the success time. For the next 3 seconds, a later LOCK_ON
        // status still reads as UNLOCK.
        setPasscodeLockStatus(PasscodeLockStatus.UNLOCK);
        // 화면 재구성을 대비해서 패스코드를 성공한 시간을 기록함.
        setPasscodeLockSuccessTimeMillis(System.currentTimeMillis());
    }

    public void setPasscodeUseBiometric(boolean passcodeUseBiometric) {
        put(KEY_PASSCODE_USE_BIOMETRIC, passcodeUseBiometric);
    }

    /**
     * 결제 용량 만료일 데이터 저장
     */
    public void setPaymentRemainedDays(int paymentRemainedDays) {
        put(KEY_SIZE_EXPIRE_DATA, paymentRemainedDays);
    }

    /**
     * 사진 목록 업데이트 딜레이 set
     */
    public void setPhotoListUpdateDelay(long delay) {
        put(KEY_SET_PHOTO_UPDATE_LIST_DELAY, delay);
    }

    public void setPhotoUploadSize(int photoUploadSize) {
        put(KEY_UPLOAD_SIZE, photoUploadSize);
    }

    public void setPhotoViewerScaleType(int photoViewerScaleType) {
        put(KEY_PHOTO_VIEWER_SCALE_TYPE, photoViewerScaleType);
    }

    public void setMusicPlayerRepeat(int repeatType) {
        put(KEY_MUSIC_PLAYER_REPEAT, repeatType);
    }

    public void setSelectMoviePlayer(int moviePlayer) {
        put(KEY_SELECT_MOVIE_PLAYER, moviePlayer);
    }

    public void setSharePush(boolean sharePush) {
        put(KEY_INVITE_NOTI, sharePush);
    }

    /**
     * 즐겨찾기 옵션 setter
     */
    public void setSyncFavorite(boolean checked) {
        put(KEY_SYNC_FAVORITE, checked);
    }

    /**
     * 강제 업데이트 여부
     */
    public void setUpdateRequired(boolean updateRequired) {
        // Kept in memory only; no preference key holds this flag.
        this.updateRequired = updateRequired;
    }

    public void setUploadCount(int uploadCount) {
        put(KEY_UPLOAD_COUNT, uploadCount);
    }

    public void setUseMobileNetwork(boolean useMobileNetwork) {
        put(KEY_USE_MOBILE_NETWORK, useMobileNetwork);
    }

    private void setUsedSpace(long usedSpace) {
        put(KEY_USED_SPACE, usedSpace);
    }

    private void setTotalSpace(long totalSpace) {
        put(KEY_TOTAL_SPACE, totalSpace);
    }

    private void setUnusedSpace(long unusedSpace) {
        put(KEY_UNUSED_SPACE, unusedSpace);
    }

    public void setVideoUploadSize(int videoUploadSize) {
        put(KEY_VIDEO_UPLOAD_SIZE, videoUploadSize);
    }
}
