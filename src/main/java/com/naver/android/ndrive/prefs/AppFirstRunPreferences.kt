/*
 * Keeps one-time guide and popup flags in the app_first_run preferences file through
 * BasePreferences, read and written by key with asynchronous saves. One instance, built on the
 * application context, is shared by all callers, and the companion's lastRecommendAutoUpload also
 * goes through that instance. Most flags read true until written, so a fresh install shows each
 * guide once. The data-exceeded flag reads false until something sets it. Several values have both
 * a Kotlin property and Java-style get and set functions over the same key.
 */
package com.naver.android.ndrive.prefs

import android.content.Context
import com.naver.android.ndrive.NaverNDriveApplication

/**
 * One-time guides, popups and migrations: each flag starts as "show" and is turned off once the
 * guide has been seen.
 */
class AppFirstRunPreferences private constructor(context: Context) : BasePreferences(context, PREFS_NAME) {

    fun isShowPhotoPhoneGuide(): Boolean = get(KEY_SHOW_PHOTO_PHONE_GUIDE, true)

    fun shouldShowDevicePhotoDeleteGuide(): Boolean = get(KEY_SHOW_DEVICE_PHOTO_DELETE_GUIDE, true)

    fun setShouldShowDevicePhotoDeleteGuide(show: Boolean) {
        put(KEY_SHOW_DEVICE_PHOTO_DELETE_GUIDE, show)
    }

    fun shouldShowAllowPushAdsDialog(): Boolean = get(KEY_SHOW_ALLOW_PUSH_ADS_DIALOG, true)

    fun setShouldShowAllowPushAdsDialog(show: Boolean) {
        put(KEY_SHOW_ALLOW_PUSH_ADS_DIALOG, show)
    }

    fun shouldShowBatterySettingGuide(): Boolean = get(KEY_SHOW_BATTERY_SETTING_GUIDE, true)

    fun setBatterySettingGuideOff() {
        put(KEY_SHOW_BATTERY_SETTING_GUIDE, false)
    }

    fun shouldShowUploadSizeGuide(): Boolean = get(KEY_SHOW_UPLOAD_SIZE_GUIDE, true)

    fun setUploadSizeGuideOff() {
        put(KEY_SHOW_UPLOAD_SIZE_GUIDE, false)
    }

    fun shouldShowPointBoxOnBoardingGuide(): Boolean = get(KEY_SHOW_POINT_BOX_ON_BOARDING_GUIDE, true)

    fun setShouldShowPointBoxOnBoardingGuide(show: Boolean) {
        put(KEY_SHOW_POINT_BOX_ON_BOARDING_GUIDE, show)
    }

    fun isShowAutoUploadGuide(): Boolean = get(KEY_SHOW_AUTO_UPLOAD_GUIDE, true)

    fun setShowAutoUploadGuide(show: Boolean) {
        put(KEY_SHOW_AUTO_UPLOAD_GUIDE, show)
    }

    fun setShowUpdateAutoUploadGuide(show: Boolean) {
        put(KEY_SHOW_UPDATE_AUTO_UPLOAD_GUIDE, show)
    }

    fun setShowUpdateAutoUploadOption(show: Boolean) {
        put(KEY_SHOW_UPDATE_AUTO_UPLOAD_OPTION, show)
    }

    fun setCheckPrevVersionPreferences(checked: Boolean) {
        put(KEY_CHECK_PREV_VERSION_PREFERENCES, checked)
    }

    /**
     * Set when the storage runs full; the main screen shows the data-exceeded dialog once and
     * clears it.
     */
    var shouldShowDataExceededDialog: Boolean
        /**
         * Both accessors are renamed on the JVM because the default setter name,
         * setShouldShowDataExceededDialog, would clash with the function of that name below. The
         * getter and setter can share one JVM name because their parameter lists differ.
         */
        @JvmName("shouldShowDataExceededDialogValue") get() = get(KEY_SHOW_DATA_EXCEEDED_DIALOG, false)
        @JvmName("shouldShowDataExceededDialogValue") set(value) = put(KEY_SHOW_DATA_EXCEEDED_DIALOG, value)

    fun shouldShowDataExceeded(): Boolean = shouldShowDataExceededDialog

    fun setShouldShowDataExceededDialog(show: Boolean) {
        shouldShowDataExceededDialog = show
    }

    companion object {
        private const val PREFS_NAME = "app_first_run"

        private const val KEY_SHOW_PHOTO_PHONE_GUIDE = "show_photo_phone_guide"
        private const val KEY_SHOW_DEVICE_PHOTO_DELETE_GUIDE = "show_device_photo_delete_guide"
        private const val KEY_SHOW_ALLOW_PUSH_ADS_DIALOG = "show_allow_push_ads_dialog"
        private const val KEY_SHOW_BATTERY_SETTING_GUIDE = "show_battery_setting_guide"
        private const val KEY_SHOW_UPLOAD_SIZE_GUIDE = "show_upload_size_guide"
        private const val KEY_SHOW_POINT_BOX_ON_BOARDING_GUIDE = "show_point_box_on_boarding_guide"
        private const val KEY_SHOW_AUTO_UPLOAD_GUIDE = "show_auto_upload_guide"
        private const val KEY_SHOW_UPDATE_AUTO_UPLOAD_GUIDE = "show_update_auto_upload_guide"
        private const val KEY_SHOW_UPDATE_AUTO_UPLOAD_OPTION = "show_update_auto_upload_option"
        private const val KEY_CHECK_PREV_VERSION_PREFERENCES = "check_prev_version_preferences"
        private const val KEY_SHOW_DATA_EXCEEDED_DIALOG = "show_data_exceeded_dialog"
        private const val KEY_LAST_RECOMMEND_AUTO_UPLOAD = "last_recommend_auto_upload"

        /**
         * Volatile, so a thread that reads a non-null instance outside the lock sees it fully
         * built.
         */
        @Volatile
        private var instance: AppFirstRunPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): AppFirstRunPreferences {
            // Double-checked: the lock is taken only while no instance exists, and the second
            // check inside it stops two threads that both saw null from building two instances.
            // The application context is kept so the singleton does not hold on to an activity.
            return instance ?: synchronized(this) {
                instance ?: AppFirstRunPreferences(context.applicationContext).also { instance = it }
            }
        }

        /**
         * Time (epoch ms) the auto-upload recommendation was last shown; 0 when never,
         * Long.MAX_VALUE once the user turned it off for good.
         */
        @JvmStatic
        var lastRecommendAutoUpload: Long
            /**
             * Each access looks up the singleton with the application's context, so static Java
             * code can use it without a Context, and the first use builds the instance. The
             * accessors are renamed on the JVM because getLastRecommendAutoUpload and
             * setLastRecommendAutoUpload are declared below.
             */
            @JvmName("lastRecommendAutoUploadValue") get() = getInstance(NaverNDriveApplication.context).get(KEY_LAST_RECOMMEND_AUTO_UPLOAD, 0L)
            @JvmName("lastRecommendAutoUploadValue") set(value) = getInstance(NaverNDriveApplication.context).put(KEY_LAST_RECOMMEND_AUTO_UPLOAD, value)

        @JvmStatic
        fun getLastRecommendAutoUpload(): Long = lastRecommendAutoUpload

        @JvmStatic
        fun setLastRecommendAutoUpload(time: Long) {
            lastRecommendAutoUpload = time
        }
    }
}
