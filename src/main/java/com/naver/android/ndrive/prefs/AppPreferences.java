/*
 * Stores app-wide values in the preference file named "app" through the BasePreferences put and
 * get helpers. These cover app and new-version info, device keys, the last drawer screen, the
 * permission dialog and name-tag flags, the place album tab and push registration. One lazily
 * created instance is shared, and the first Context passed is the one it keeps. String getters
 * whose keys have no default use getStringOrNull, while the others fall back to fixed defaults.
 */
package com.naver.android.ndrive.prefs;

import android.content.Context;

import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType;

import javax.annotation.Nullable;

public class AppPreferences extends BasePreferences {

    private static AppPreferences instance;
    private static final String prefsFileName = "app";

    private static final String appVersionKey = "app_version";
    private static final String deviceUniqueKey = "device_unique_key";
    /**
     * Only read and removed in this class; nothing here writes it.
     */
    private static final String previousDeviceUniqueKey = "device_previous_unique_key";
    private static final String lastScreenKey = "last_screen_id";
    private static final String newAppVersionNameKey = "new_app_version_name";
    private static final String newAppVersionCodeKey = "new_app_version_code";
    private static final String permissionDialogKey = "permission_dialog_confirm";
    private static final String firstNameTagTapKey = "first_nametag_tap";
    private static final String lastPlaceAlbumTabKey = "last_place_album_tab_position";
    private static final String pushRegIdKey = "push_reg_id";
    private static final String pushTypeKey = "push_type";
    private static final String pushLoginIdKey = "push_login_id";

    private AppPreferences(Context appContext, String fileName) {
        super(appContext, fileName);
    }

    /**
     * Created on the first call with that call's context; later calls return the same object
     * whatever context they pass.
     */
    public static final AppPreferences getInstance(Context appContext) {
        if (instance == null) {
            instance = new AppPreferences(appContext, prefsFileName);
        }
        return instance;
    }

    public void setAppVersion(String value) {
        put(appVersionKey, value);
    }

    public void setDeviceUniqueKey(String value) {
        put(deviceUniqueKey, value);
    }

    /**
     * Deletes the stored previous device key rather than overwriting it.
     */
    public void removePreDeviceUniqueKey() {
        remove(previousDeviceUniqueKey);
    }

    public void setNewAppVersionName(String value) {
        put(newAppVersionNameKey, value);
    }

    public void setNewAppVersionCode(String value) {
        put(newAppVersionCodeKey, value);
    }

    public void setIsPermissionDialogConfirmed(boolean confirmed) {
        put(permissionDialogKey, confirmed);
    }

    public void setLastScreen(String screenTypId) {
        put(lastScreenKey, screenTypId);
    }

    public void setFirstNameTagTap(boolean firtNameTagTap) {
        put(firstNameTagTapKey, firtNameTagTap);
    }

    public void setLastPlaceAlbumTabPosition(int position) {
        put(lastPlaceAlbumTabKey, position);
    }

    public void setPushRegistrationId(String pushToken) {
        put(pushRegIdKey, pushToken);
    }

    public void setPushType(String pushType) {
        put(pushTypeKey, pushType);
    }

    public void setPushLoginId(String loginId) {
        put(pushLoginIdKey, loginId);
    }

    /**
     * Overwrites all three push values with empty strings instead of removing the keys.
     */
    public void resetPush() {
        setPushLoginId("");
        setPushType("");
        setPushRegistrationId("");
    }

    @Nullable
    public String getAppVersion() {
        return getStringOrNull(appVersionKey);
    }

    @Nullable
    public String getDeviceUniqueKey() {
        return getStringOrNull(deviceUniqueKey);
    }

    @Nullable
    public String getPreDeviceUniqueKey() {
        return getStringOrNull(previousDeviceUniqueKey);
    }

    @Nullable
    public String getNewAppVersionCode() {
        return getStringOrNull(newAppVersionCodeKey);
    }

    @Nullable
    public String getNewAppVersionName() {
        return getStringOrNull(newAppVersionNameKey);
    }

    /**
     * Defaults to the UNKNOWN drawer screen id when nothing was saved, the same value that
     * resetLastActivity writes.
     */
    public String getLastScreen() {
        return get(lastScreenKey, DrawerScreenType.UNKNOWN.getId());
    }

    /**
     * Tab index 0 when nothing has been stored.
     */
    public int getLastPlaceAlbumTabPosition() {
        return get(lastPlaceAlbumTabKey, 0);
    }

    /**
     * Defaults to true, so a fresh install counts as the first tap until it is set to false.
     */
    public boolean isFirstNameTagTap() {
        return get(firstNameTagTapKey, true);
    }

    /**
     * Defaults to false until a confirmation is stored.
     */
    public boolean isPermissionDialogConfirmed() {
        return get(permissionDialogKey, false);
    }

    @Nullable
    public String getPushRegistrationId() {
        return getStringOrNull(pushRegIdKey);
    }

    @Nullable
    public String getPushType() {
        return getStringOrNull(pushTypeKey);
    }

    @Nullable
    public String getPushLoginId() {
        return getStringOrNull(pushLoginIdKey);
    }

    /**
     * Stores the UNKNOWN id instead of removing the key, so getLastScreen returns the same value
     * as on a fresh install.
     */
    public void resetLastActivity() {
        setLastScreen(DrawerScreenType.UNKNOWN.getId());
    }
}
