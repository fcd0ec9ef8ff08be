/*
 * Turns a ShortcutInfo describing a drive folder into a launcher shortcut, then registers or pins
 * it through ShortcutManagerCompat. buildShortcutInfo assembles every shortcut from getLabel,
 * getIconResId and createLaunchIntent, and uses the folder's resource key as the shortcut id.
 * createAndUpdateShortcut refreshes any shortcut with that id and then asks to pin it.
 * updateShortcut only refreshes, and getShortcutFolderIntent returns the pin result intent to the
 * caller. Ownership decisions all go through UserPreferences.isMe on the owner id.
 */
package com.naver.android.ndrive.ui.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.google.common.collect.Lists
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.folder.frags.FolderInfo
import com.naver.android.ndrive.utils.NFileUtils
import com.nhn.android.ndrive.R
import com.nhn.android.ndrive.ui.SplashActivity
import org.apache.commons.lang3.StringUtils

class ShortcutHelper(val context: Context) {

    /**
     * Source of isMe, which decides the launch extras, the icon and the label.
     */
    private val userPreferences: UserPreferences = UserPreferences.getInstance(context)

    /**
     * Opens SplashActivity, which next_activity sends on to MainTabActivity with the folder's
     * keys. A folder owned by the current user with no URL share key sends sharing=true and
     * fetchPath. Anything else sends sharing=false and subPath, plus the share key when it is
     * non-empty; for example, another owner with an empty key gets no extraShareKey.
     */
    private fun createLaunchIntent(info: ShortcutInfo): Intent {
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        // CLEAR_TASK only works together with NEW_TASK, and it drops any existing task before the
        // splash screen starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.putExtra("root_path", "/")
        intent.putExtra("extraResourceKey", info.resourceKey)
        intent.putExtra("next_activity", MainTabActivity::class.java.getName())
        intent.putExtra("share_no", info.shareNo)
        intent.putExtra("owner_id", info.ownerId)
        intent.putExtra("owner_idx", info.ownerIdx)
        intent.putExtra("owner_idc", info.ownerIdc)

        val isMe = userPreferences.isMe(info.ownerId)
        val hasShareKey = StringUtils.isNotEmpty(info.shareKey)
        val inSharing = isMe && !hasShareKey
        if (inSharing) {
            intent.putExtra("sharing", true)
            intent.putExtra("path", info.fetchPath)
        } else {
            if (hasShareKey) intent.putExtra("extraShareKey", info.shareKey)
            intent.putExtra("sharing", false)
            intent.putExtra("path", info.subPath)
        }
        intent.putExtra("on_click_shortcut", true)
        intent.putExtra("extraIsResourceKeyShortcut", true)
        return intent
    }

    /**
     * Returns null when the launcher cannot pin shortcuts; callers then skip the pin request or
     * cancel.
     */
    private fun createPinResultIntent(shortcutInfo: ShortcutInfoCompat): Intent? {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo)
        }
        return null
    }

    /**
     * Checked in order: a share key on a non-share folder gets the link icon, even for the user's
     * own folder. An own non-share folder gets the plain icon, and every other case gets the
     * share-folder icon.
     */
    private fun getIconResId(info: ShortcutInfo): Int {
        val isMe = userPreferences.isMe(info.ownerId)
        return when {
            StringUtils.isNotEmpty(info.shareKey) && !ItemProperties.SharedInfo.isShareFolder(info.shareInfo) -> R.drawable.folder_widget_link
            isMe && !ItemProperties.SharedInfo.isShareFolder(info.shareInfo) -> R.drawable.folder_widget
            else -> R.drawable.mobile_thumbnail_sharefolder
        }
    }

    /**
     * For another user's folder the label comes from subPath unless it is empty or "/", then from
     * shareName, then from fetchPath. An own folder always uses fetchPath through the context
     * overload.
     */
    private fun getLabel(info: ShortcutInfo): String {
        if (userPreferences.isMe(info.ownerId).not()) {
            // other shared folder
            val subPath = info.subPath
            if (!subPath.isNullOrEmpty() && subPath != "/") {
                return NFileUtils.getLastPath(subPath)
            }
            val shareName = info.shareName
            if (!shareName.isNullOrEmpty()) {
                return shareName
            }
            return NFileUtils.getLastPath(info.fetchPath)
        }
        return NFileUtils.getLastPath(context, info.fetchPath)!!
    }

    private fun buildShortcutInfo(shortcutInfo: ShortcutInfo): ShortcutInfoCompat {
        val label = getLabel(shortcutInfo)
        val icon = IconCompat.createWithResource(context, getIconResId(shortcutInfo))
        // Keying by resourceKey makes a rebuild for the same folder target the same shortcut. The
        // short and long labels are identical.
        return ShortcutInfoCompat.Builder(context, shortcutInfo.resourceKey)
            .setIcon(icon)
            .setShortLabel(label)
            .setLongLabel(label)
            .setIntent(createLaunchIntent(shortcutInfo))
            .build()
    }

    /**
     * Only share folders carry owner and share fields, and ownerIdc is narrowed with toInt.
     * subPath is never set here, so another user's label falls back to shareName or fetchPath.
     */
    private fun toShortcutInfo(info: FolderInfo): ShortcutInfo {
        if (ItemProperties.SharedInfo.isShareFolder(info.folderShareInfo.shareInfo)) {
            return ShortcutInfo(
                resourceKey = info.resourceKey,
                fetchPath = info.folderPath,
                shareNo = info.folderShareInfo.shareNo,
                ownerId = info.folderShareInfo.ownerId,
                ownerIdx = info.folderShareInfo.ownerIdx,
                ownerIdc = info.folderShareInfo.ownerIdc.toInt(),
                shareName = info.folderShareInfo.shareName,
                ownership = info.folderShareInfo.ownership,
                shareKey = info.folderShareInfo.urlSharedKey,
            )
        }
        return ShortcutInfo(
            resourceKey = info.resourceKey,
            fetchPath = info.folderPath,
            shareInfo = info.folderShareInfo.shareInfo
        )
    }

    /**
     * The update runs first so that an already-pinned shortcut with this id gets the new label,
     * icon and intent. Pinning is requested only when supported, and the immutable broadcast
     * callback returns the result intent once the pin succeeds.
     */
    fun createAndUpdateShortcut(shortcutInfo: ShortcutInfo) {
        val builtShortcutInfo = buildShortcutInfo(shortcutInfo)
        ShortcutManagerCompat.updateShortcuts(context, Lists.newArrayList(builtShortcutInfo))
        val pinShortcutInfo = createPinResultIntent(builtShortcutInfo)
        if (pinShortcutInfo != null) {
            val callback = PendingIntent.getBroadcast(
                context, 0,
                pinShortcutInfo,
                PendingIntent.FLAG_IMMUTABLE
            )
            ShortcutManagerCompat.requestPinShortcut(
                context,
                builtShortcutInfo,
                callback.intentSender
            )
        }
    }

    /**
     * Refreshes an existing shortcut with this id and never requests a pin.
     */
    fun updateShortcut(folderInfo: FolderInfo) {
        val builtShortcutInfo = buildShortcutInfo(toShortcutInfo(folderInfo))
        ShortcutManagerCompat.updateShortcuts(context, Lists.newArrayList(builtShortcutInfo))
    }

    /**
     * Serves the create-shortcut flow, where the caller returns this intent as its activity
     * result.
     */
    fun getShortcutFolderIntent(shortcutInfo: ShortcutInfo): Intent? {
        return createPinResultIntent(buildShortcutInfo(shortcutInfo))
    }
}
