/*
 * Defines each side-menu entry as an enum constant that carries a bundle type and a factory
 * building its MenuCategoryItem from a Context. MenuRepository walks the constants in declaration
 * order, drops those whose bundle type is HIDE and calls createDrawerCategory on the rest, so
 * constant order is display order. Fields such as description and isPlusMenu are computed when the
 * item is built, while badgeCount lambdas read preferences each time they are invoked.
 */
package com.naver.android.ndrive.ui.drawer.data.source

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.photo.device.DevicePhotoActivity
import com.naver.android.ndrive.ui.point.MyPointBoxEntryActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.ui.storage.StorageActivity
import com.naver.android.ndrive.ui.transfer.TransferMainActivity
import com.naver.android.ndrive.ui.trash.TrashActivity
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.utils.DriveUrls
import com.nhn.android.ndrive.R

/**
 * bundleType is fixed for each constant when the enum class is first initialized; constructor
 * arguments are not evaluated again afterwards.
 */
enum class MenuCategoryItemType(val bundleType: MenuCategoryItemBundleType) {
    TRANSFER_LIST(MenuCategoryItemBundleType.GROUP_1) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            // The intent is built eagerly, so building the list constructs every target Intent
            // even for entries that are never tapped.
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_updownloardlist,
                title = R.string.transfer_upload_list,
                screenType = DrawerScreenType.TRANSFER_LIST,
                activityIntent = TransferMainActivity.createIntent(context),
            )
        }
    },
    INBOX(MenuCategoryItemBundleType.GROUP_1) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_savebox,
                title = R.string.storage_name,
                screenType = DrawerScreenType.INBOX,
                activityIntent = StorageActivity.createIntent(context)
            )
        }
    },
    DEVICE_PHOTO(MenuCategoryItemBundleType.GROUP_1) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_devicephoto,
                title = R.string.device_photo,
                screenType = DrawerScreenType.DEVICE_PHOTO,
                activityIntent = DevicePhotoActivity.createIntent(context)
            )
        }
    },
    /**
     * The badge is 1 only while the file-cleanup badge has not been shown yet and the user is not
     * paid, otherwise 0; the lambda ignores its Context argument and uses the captured context.
     */
    CLEAN_UP_FILE(MenuCategoryItemBundleType.GROUP_1) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_fileset,
                title = R.string.cleanup_main_list_section,
                screenType = DrawerScreenType.CLEAN_UP_FILE,
                activityIntent = CleanupMainActivity.createIntent(context),
                badgeCount = {
                    if (!BadgePreferences.getInstance(context).isShownFileClean &&
                        !UserPreferences.getProduct(context).isPaidUser
                    ) 1 else 0
                }
            )
        }
    },
    /**
     * The badge equals the stored trash file count, read fresh on every invocation rather than
     * when the item is built.
     */
    TRASH_CAN(MenuCategoryItemBundleType.GROUP_1) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_delete_b,
                title = R.string.trashcan,
                screenType = DrawerScreenType.TRASH_CAN,
                activityIntent = TrashActivity.createIntent(context),
                badgeCount = {
                    BadgePreferences.getInstance(context).trashcanFileCount
                }
            )
        }
    },
    /**
     * Divider row: isLine is true, the title is a placeholder, and screenType and activityIntent
     * keep their defaults of UNKNOWN and an empty Intent.
     */
    LINE_GROUP_1(MenuCategoryItemBundleType.GROUP_1) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            return MenuCategoryItem(
                iconResId = R.drawable.line_divider,
                title = R.string.unknown,
                isLine = true,
            )
        }
    },
    // Remote Config 값에 따라 메뉴 노출 여부가 정해진다.
    LINK_OGQ_PHOTOBOOK(
        if (Firebase.remoteConfig.getBoolean("enableOgqPhotoBook")) {
            // The Remote Config flag is read once, during enum initialization, so a value
            // activated later does not change this entry's visibility for the rest of the process.
            MenuCategoryItemBundleType.GROUP_2
        } else {
            // With HIDE, MenuRepository filters this constant out and never calls its
            // createDrawerCategory.
            MenuCategoryItemBundleType.HIDE
        }
    ) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_photoalbum_b,
                title = R.string.share_ogq_photoalbum,
                screenType = DrawerScreenType.LINK_OGQ_PHOTOBOOK,
                activityIntent = WebBrowserUtil.getNewWebBrowserIntent(
                    context,
                    DriveUrls.getOgqPhotoBookUrl(context)
                )
            )
        }
    },
    VAULT(MenuCategoryItemBundleType.GROUP_2) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            // isPlusMenu is true for free users and for paid users whose quota is below 150 GiB,
            // which is 161,061,273,600 bytes computed as Long; a paid quota of 100 GiB gives true,
            // 200 GiB gives false, and a product that is neither free nor paid gives false.
            val product = UserPreferences.getProduct(context)
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_locked_folder,
                title = R.string.locked_folder_menu,
                screenType = DrawerScreenType.VAULT,
                activityIntent = VaultFolderActivity.createIntent(context),
                isPlusMenu = product.isFreeUser || (product.isPaidUser && product.quota < 150L * 1024 * 1024 * 1024)
            )
        }
    },
    MY_POINT_BOX(MenuCategoryItemBundleType.GROUP_2) {
        override fun createDrawerCategory(context: Context): MenuCategoryItem {
            // description is the restriction string only when unusedSpace is below the Remote
            // Config almostFullThreshold, compared as Long at build time; otherwise it is null.
            return MenuCategoryItem(
                iconResId = R.drawable.mobile_icon_24_point,
                title = R.string.mybox_point_title,
                description = if (SettingsPreferences.getInstance(context).unusedSpace < Firebase.remoteConfig.getLong("almostFullThreshold"))
                    R.string.restrictionmypointbox05
                else
                    null,
                screenType = DrawerScreenType.POINT,
                activityIntent = MyPointBoxEntryActivity.createIntent(context),
            )
        }
    };

    /**
     * Every constant overrides this, and it runs once per non-hidden constant on each
     * getCategories call, with the caller's Context.
     */
    abstract fun createDrawerCategory(context: Context): MenuCategoryItem
}
