package com.naver.android.ndrive.ui.drawer.presentor.view

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemDrawerHeaderBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.drawer.data.model.MenuHeaderItem
import com.naver.android.ndrive.ui.drawer.data.model.MenuItem
import com.naver.android.ndrive.utils.SpaceUtils
import com.rennedex.mybox.base.login.NaverLogin

/**
 * The drawer's header row: the signed-in user, notifications and settings, and the storage area
 * with its upgrade and clean-up links and family storage; each one hands its MenuHeaderItem to the click listener.
 */
class MenuItemHeaderViewHolder(
    val binding: ItemDrawerHeaderBinding,
    private val itemClickListener: (MenuItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.userProfileName.text = NaverLogin.getLoginId()
        binding.userProfile.setOnClickListener { itemClickListener(MenuHeaderItem.USER_PROFILE) }
        binding.alarm.setOnClickListener { itemClickListener(MenuHeaderItem.ALARM) }
        binding.setting.setOnClickListener { itemClickListener(MenuHeaderItem.SETTING) }
        binding.storageLayer.setOnClickListener { itemClickListener(MenuHeaderItem.STORAGE_SETTING) }
        val preferences = SettingsPreferences.getInstance(binding.root.context)
        binding.storageUsageSpace.text = SpaceUtils.getReadableFileSize(preferences.usedSpace.toDouble())
        binding.totalStorageSpace.text = " / " + SpaceUtils.getReadableFileSize(preferences.totalSpace.toDouble())
        // The storage usage (used of total) opens family storage: its management for a family share user, else its guide (invitation).
        binding.storageUsageInfo.setOnClickListener {
            val familyShareUser = UserPreferences.getInstance(it.context).isFamilyShareUser
            itemClickListener(if (familyShareUser) MenuHeaderItem.FAMILY_SHARE_MANAGEMENT else MenuHeaderItem.FAMILY_SHARE_INVITATION)
        }
        binding.upgradeStorageLayout.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.upgradePlusLayout.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.exceedUpgradeButton.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.exceedCleanUp.setOnClickListener { itemClickListener(MenuHeaderItem.STORAGE_CLEAN) }
        binding.expireShortlyButton.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.expiredButton.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
    }
}
