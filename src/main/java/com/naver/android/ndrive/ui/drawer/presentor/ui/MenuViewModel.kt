/*
 * Prepares drawer menu categories for display and relays menu events to the UI. fetchCategories
 * sets new-feature badge counts and an auto-upload-disabled flag on the given items in place, then
 * posts that same list to categories. eventSignal forwards MenuEvent instances from the shared
 * RxEventBus onto the main thread through a PublishProcessor.
 */
package com.naver.android.ndrive.ui.drawer.presentor.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.base.BaseViewModel
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.RxEventBus
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem
import com.naver.android.ndrive.ui.drawer.list.itemtype.DrawerScreenType
import com.naver.android.ndrive.ui.drawer.presentor.model.MenuEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import kotlinx.coroutines.launch

class MenuViewModel : BaseViewModel() {

    private val newFeaturePrefs by lazy {
        NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    }
    private val autoUploadPrefs by lazy {
        SettingsPreferences.getInstance(NaverNDriveApplication.context)
    }

    val categories = MutableLiveData<List<MenuCategoryItem>>()

    private val signal =
        PublishProcessor.create<MenuEvent>()
    val eventSignal: LiveData<MenuEvent>
        get() {
            // The bus subscription is made here. Events published before eventSignal is read are
            // not delivered, because a PublishProcessor does not replay.
            observeSignal()
            return signal.toLiveData()
        }

    private fun observeSignal() {
        addDisposable(
            RxEventBus.publisher.filter {
                // Keeps only MenuEvent instances, so the cast in map cannot fail.
                it is MenuEvent
            }.map {
                it as MenuEvent
            }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(signal::onNext)
        )
    }

    fun fetchCategories(drawerCategories: List<MenuCategoryItem>) {
        viewModelScope.launch {
            // Badge updates may suspend. The list is posted only after both updaters return, so
            // observers receive items that already carry their badge and flag values.
            updateNewFeaturesBadgeCount(drawerCategories)
            updateAutoUploadMenus(drawerCategories)
            categories.postValue(drawerCategories)
        }
    }

    private fun updateAutoUploadMenus(drawerCategories: List<MenuCategoryItem>) {
        // map is used only for its side effect of setting each item's flag. The flag is true only
        // for the transfer list screen while auto upload is off.
        drawerCategories.map {
            it.isAutoUploadDisableMenu =
                it.screenType == DrawerScreenType.TRANSFER_LIST && !autoUploadPrefs.autoUpload
        }
    }

    private suspend fun updateNewFeaturesBadgeCount(drawerCategories: List<MenuCategoryItem>) {
        drawerCategories.forEach { item ->
            when (item.screenType) {
                DrawerScreenType.LINK_OGQ_PHOTOBOOK -> {
                    // Each value the preference emits replaces badgeCount with a lambda returning
                    // 1 or 0.
                    newFeaturePrefs.shouldShowPhotoBookProfileRedDot().collect { shouldShow ->
                        item.badgeCount = { (if (shouldShow) 1 else 0) }
                    }
                }
                DrawerScreenType.VAULT -> {
                    // This value is read once rather than collected, so the badge is set a single
                    // time per fetch.
                    val shouldShow = newFeaturePrefs.shouldShowVaultProfileRedDot()
                    item.badgeCount = { (if (shouldShow) 1 else 0) }
                }
                else -> {}
            }
        }
    }
}
