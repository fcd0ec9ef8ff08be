package com.naver.android.ndrive.ui.drawer.presentor.view

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ItemDrawerHeaderBinding
import com.naver.android.ndrive.ui.drawer.data.model.MenuHeaderItem
import com.naver.android.ndrive.ui.drawer.data.model.MenuItem
import com.rennedex.mybox.base.login.NaverLogin

/**
 * The drawer's header row: the signed-in user, notifications and settings, and the storage area
 * with its upgrade and clean-up links; each one hands its MenuHeaderItem to the click listener.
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
        binding.upgradeStorageLayout.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.upgradePlusLayout.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.exceedUpgradeButton.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.exceedCleanUp.setOnClickListener { itemClickListener(MenuHeaderItem.STORAGE_CLEAN) }
        binding.expireShortlyButton.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
        binding.expiredButton.setOnClickListener { itemClickListener(MenuHeaderItem.PAYMENT_PURCHASE) }
    }
}
