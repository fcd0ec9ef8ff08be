/*
 * Resolves string resources through the application context and picks a folder icon drawable from
 * an item type and a bookmark key. The two getString overloads only delegate to
 * NaverNDriveApplication.getContext(). The icon choice depends on nothing but its two arguments.
 */
package com.naver.android.ndrive.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils

object ResourceUtils {

    @Deprecated(
        "Incorrect data may be imported when screen information is changed. Please use context",
        ReplaceWith("NaverNDriveApplication.getContext().getString(StringResId)", "com.naver.android.ndrive.NaverNDriveApplication")
    )
    @JvmStatic
    fun getString(@StringRes resId: Int): String {
        // Resources come from the application-wide context, not from a screen's context, as the
        // deprecation message warns.
        return NaverNDriveApplication.getContext().getString(resId)
    }

    @Deprecated(
        "Incorrect data may be imported when screen information is changed. Please use context",
        ReplaceWith("NaverNDriveApplication.getContext().getString(StringResId, *formatArgs)", "com.naver.android.ndrive.NaverNDriveApplication")
    )
    @JvmStatic
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        // formatArgs are spread into the Context call, so placeholders are filled in order.
        return NaverNDriveApplication.getContext().getString(resId, *formatArgs)
    }

    @DrawableRes
    @JvmStatic
    fun getFolderIconResourceId(itemType: ItemType?, bookmarkKey: String?): Int {
        // The outer branch groups the types that need a special icon; the inner when then
        // separates shared, vault and the remaining null or MY_ONLY_FOLDER cases.
        return when (itemType) {
            null, ItemType.MY_ONLY_FOLDER, ItemType.SHARED_ONLY_FOLDER, ItemType.VAULT_ONLY_FOLDER -> {
                when (itemType) {
                    ItemType.SHARED_ONLY_FOLDER -> R.drawable.mobile_icon_20_sharefolder
                    ItemType.VAULT_ONLY_FOLDER -> R.drawable.mobile_thumbnail_locked_folder_20
                    else -> {
                        // A null, empty or "/" bookmark key gives the mybox icon. For example, a
                        // null type with "/" gives mobile_icon_20_mybox, and MY_ONLY_FOLDER with
                        // "/docs" gives the blue folder.
                        if (StringUtils.isEmpty(bookmarkKey) || "/" == bookmarkKey) {
                            R.drawable.mobile_icon_20_mybox
                        } else {
                            R.drawable.mobile_icon_20_folder_blue
                        }
                    }
                }
            }

            else -> R.drawable.mobile_icon_20_folder_blue
        }
    }
}
