/*
 * Builds the Intent that opens the screen for a deep-link host, optionally carrying the link's
 * URI. Callers chain setHost, setUri and showSplash, then call build; from is a shorthand for the
 * constructor. build maps the host to up to two screens: a direct target, and the main tab screen
 * that target is stacked on. With splash enabled, the intent starts InternalNavActivity and names
 * those screens in extras. Otherwise it targets a screen's class directly, or for hosts with no
 * screen it becomes a plain view intent.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.naver.android.ndrive.constants.NDriveConstants
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.InternalNavActivity
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.billing.BillingUtils
import com.naver.android.ndrive.ui.billing.GoogleInAppBillingActivity
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetActivity
import com.naver.android.ndrive.ui.moment.gif.list.GifListActivity
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.photo.my.PhotoViewPagerItemType
import com.naver.android.ndrive.ui.point.MyPointBoxEntryActivity
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.naver.android.ndrive.ui.setting.LaboratoryActivity
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.ui.setting.SettingNotificationActivity
import com.naver.android.ndrive.ui.setting.SettingThemeActivity
import com.naver.android.ndrive.ui.setting.SettingUploadSizeActivity
import com.naver.android.ndrive.ui.setting.autoupload.SettingAutoUploadActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageGuideActivity
import com.naver.android.ndrive.ui.shareStorage.ShareStorageManagementActivity
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.webview.core.ui.SimpleBrowserActivity

/**
 * The settings stay on the instance after build, so repeated build calls give the same intent
 * until a setter changes them.
 */
class SchemeIntentBuilder(val context: Context) {
    private var host: String? = null
    private var uri: Uri? = null
    /**
     * Defaults to false, so build targets the screen directly unless showSplash(true) is called.
     */
    private var splashEnabled: Boolean = false

    fun setHost(host: String?): SchemeIntentBuilder {
        this.host = host
        return this
    }

    fun setUri(uri: Uri): SchemeIntentBuilder {
        this.uri = uri
        return this
    }

    fun showSplash(show: Boolean): SchemeIntentBuilder {
        this.splashEnabled = show
        return this
    }

    /**
     * Every branch assigns nextActivity, and only main-tab hosts assign nextActivityOfNext. Those
     * two values alone decide, in the steps after the chain, whether the intent gets a class,
     * extras naming screens, or ACTION_VIEW.
     */
    fun build(): Intent {
        val intent = Intent()
        // The splash route starts InternalNavActivity in a new, cleared task, and that activity
        // receives the target screens as extras.
        if (splashEnabled) {
            intent.setClass(context, InternalNavActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        } else {
            // Without splash, these flags make an existing instance of the target in the back
            // stack come to the top instead of a second copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        val nextActivity: Class<out Activity>?
        // Main tab screen that the target activity (if any) is stacked on
        var nextActivityOfNext: Class<out Activity>? = null

        // The data is set before the host branches, so the STORAGE_UPGRADE branch can replace it
        // later.
        uri?.let { intent.setData(it) }
        // A null host is stored as a null extra and falls into the final else branch.
        intent.putExtra("scheme_host", host)

        // All of these file-category hosts open the same FILE tab and add no extra to tell them
        // apart.
        if (host == SchemeHost.EXPLORER.value ||
            host == SchemeHost.FAVORITE.value ||
            host == SchemeHost.RECENT.value ||
            host == SchemeHost.PHOTO_FOLDER.value ||
            host == SchemeHost.VIDEO.value ||
            host == SchemeHost.DOCUMENT.value ||
            host == SchemeHost.MUSIC.value
        ) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.FILE)
        } else if (host == SchemeHost.SHARED.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
        } else if (host == SchemeHost.SHARING.value) {
            // Same route as SHARED, plus the sharing flag for the receiving screen.
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
            intent.putExtra("sharing", true)
        } else if (host == SchemeHost.STORAGE.value) {
            nextActivity = StorageActivity::class.java
        } else if (host == SchemeHost.UPLOAD.value) {
            nextActivity = TransferMainActivity::class.java
        } else if (host == SchemeHost.SETTINGS.value) {
            nextActivity = SettingActivity::class.java
        } else if (host == SchemeHost.SET_AUTO_UPLOAD.value) {
            // These settings hosts all open SettingActivity and pass the sub-screen's class name
            // as a string in extraNextSettingsActivity.
            nextActivity = SettingActivity::class.java
            intent.putExtra("extraNextSettingsActivity", SettingAutoUploadActivity::class.java.name)
        } else if (host == SchemeHost.SET_UPLOAD_SIZE.value) {
            nextActivity = SettingActivity::class.java
            intent.putExtra("extraNextSettingsActivity", SettingUploadSizeActivity::class.java.name)
        } else if (host == SchemeHost.SET_NOTIFICATION.value) {
            nextActivity = SettingActivity::class.java
            intent.putExtra("extraNextSettingsActivity", SettingNotificationActivity::class.java.name)
        } else if (host == SchemeHost.CLEANUP_CLOUD.value) {
            nextActivity = CleanupMainActivity::class.java
            intent.putExtra("show_guide", true)
        } else if (host == SchemeHost.FAMILY_STORAGE_MANAGEMENT.value) {
            nextActivity = ShareStorageManagementActivity::class.java
            intent.putExtra("from_push", true)
        } else if (host == SchemeHost.FAMILY_STORAGE_GUIDE.value) {
            nextActivity = ShareStorageGuideActivity::class.java
        } else if (host == SchemeHost.STORAGE_UPGRADE.value) {
            // Either the in-app billing screen or the simple browser is chosen. Both receive the
            // same appID, theme and subscription URL extras below.
            if (BillingUtils.isGoogleInAppBilling()) {
                nextActivity = GoogleInAppBillingActivity::class.java
                intent.putExtra("argument_need_actionbar_title", true)
            } else {
                nextActivity = SimpleBrowserActivity::class.java
            }
            intent.putExtra("appID", NDriveConstants.getAppName())
            intent.putExtra(
                "theme_mode",
                SettingsPreferences.getInstance(context).appTheme
            )
            // This replaces any URI set through setUri with the subscription URL.
            intent.setData(DriveUrls.getMySubscriptionUrl(context))
        } else if (host == SchemeHost.MOMENT.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.MOMENT)
        } else if (host == SchemeHost.ANIMATION.value) {
            // This is the only host that sets both targets. GifListActivity is therefore always
            // passed as the add_next_activity extra, never as the intent's class.
            nextActivity = GifListActivity::class.java
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.MOMENT)
        } else if (host == SchemeHost.PHOTO.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.PHOTO)
        } else if (host == SchemeHost.ALBUM.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.PHOTO)
            intent.putExtra("photo_tab_item_type", PhotoViewPagerItemType.ALBUM)
        } else if (host == SchemeHost.PEOPLE.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.PHOTO)
            intent.putExtra("photo_tab_item_type", PhotoViewPagerItemType.PEOPLE)
        } else if (host == SchemeHost.THEME.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.PHOTO)
            intent.putExtra("photo_tab_item_type", PhotoViewPagerItemType.THEME)
        } else if (host == SchemeHost.PLACE.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("photo_page_type", MainTabType.PHOTO)
            intent.putExtra("photo_tab_item_type", PhotoViewPagerItemType.PLACE)
        } else if (host == SchemeHost.NOTICE.value) {
            // Neither target is set, so without splash this ends as an ACTION_VIEW intent carrying
            // show_notices.
            nextActivity = null
            intent.putExtra("show_notices", true)
        } else if (host == SchemeHost.DISPLAY_STYLE.value) {
            nextActivity = SettingThemeActivity::class.java
            intent.putExtra("is_start_setting_activity", true)
        } else if (host == SchemeHost.SEARCH.value) {
            nextActivity = SearchMainActivity::class.java
            intent.putExtra(
                "extra_search_type",
                when (uri?.getQueryParameter("type")) {
                    "file" -> SearchMainActivity.SearchType.FILE
                    else -> SearchMainActivity.SearchType.PHOTO
                }
            )
        } else if (host == SchemeHost.MYBOX_PLUS.value) {
            nextActivity = PlusBottomSheetActivity::class.java
        } else if (host == SchemeHost.MYBOX_LAB.value) {
            nextActivity = LaboratoryActivity::class.java
            intent.putExtra(LaboratoryActivity.EXTRA_IS_START_SETTING_ACTIVITY, true)
        } else if (host == SchemeHost.MY_POINT_BOX.value) {
            nextActivity = MyPointBoxEntryActivity::class.java
        } else if (host == SchemeHost.UPLOAD_MENU.value) {
            nextActivity = null
            nextActivityOfNext = MainTabActivity::class.java
            intent.putExtra("open_upload_bottom_sheet", true)
        } else {
            // Unknown hosts set no target and no extra beyond scheme_host.
            nextActivity = null
        }

        // The direct target becomes the intent's class only when splash is off and there is no
        // main tab screen. Otherwise its name goes into add_next_activity. Example: STORAGE
        // without splash gives class StorageActivity, and with splash gives InternalNavActivity
        // plus add_next_activity.
        nextActivity?.let {
            if (splashEnabled || nextActivityOfNext != null) {
                intent.putExtra("add_next_activity", it.name)
            } else {
                intent.setClass(context, it)
            }
        }

        // Example: ANIMATION without splash sets class MainTabActivity with add_next_activity
        // naming GifListActivity. With splash, MainTabActivity's name goes into next_activity
        // instead, and the class stays InternalNavActivity.
        nextActivityOfNext?.let {
            if (splashEnabled) {
                intent.putExtra("next_activity", it.name)
            } else {
                intent.setClass(context, it)
            }
        }

        // With no class set, the intent carries only its data and extras. ACTION_VIEW lets it
        // resolve through that data.
        if (!splashEnabled && nextActivity == null && nextActivityOfNext == null) {
            intent.action = Intent.ACTION_VIEW
        }
        return intent
    }

    companion object {
        /**
         * Gives the same result as calling the constructor, so callers can chain setters straight
         * after it.
         */
        fun from(context: Context): SchemeIntentBuilder {
            return SchemeIntentBuilder(context)
        }
    }
}
