/*
 * Defines the experimental features listed on the lab settings screen, together with the header
 * and footer rows that frame that list. Each entry carries its title and subtitle text, the action
 * run when its row is tapped, and flags that decide whether it is shown, has a switch and has a
 * "new" badge. Switch state and badge dismissal are kept in LaboratoryPreferences under keys built
 * from the entry's name. The in-memory value is loaded once, when the enum is first used, and the
 * toggling actions then keep it in step with the stored value.
 */
package com.naver.android.ndrive.ui.setting

import androidx.annotation.StringRes
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.LaboratoryPreferences
import com.nhn.android.ndrive.R

enum class LaboratoryOptions(@StringRes val stringResId: Int, @StringRes val stringSubResId: Int, val action: (LaboratoryActivity) -> Unit, var value: Boolean = false, val showSwitch: Boolean = true, val enable: Boolean = false, val newBadge: Boolean = false) {
    HEADER(R.string.myboxlab_desc, 0, {}, enable = true),
    SUPPORT_ALWAYS_TRANSFER_SCREEN(R.string.lab_screenon, R.string.lab_screenon_details, { SUPPORT_ALWAYS_TRANSFER_SCREEN.toggleValue() }, enable = true, newBadge = true),
    SUPPORT_SYNC_FAVORITE(R.string.lab_uploadfavorites, R.string.lab_uploadfavorites_desc, {
        SUPPORT_SYNC_FAVORITE.toggleValue()
        Nds.event("MyboxLab", "nor", if (SUPPORT_SYNC_FAVORITE.isOn()) "uploadfavorites_on" else "uploadfavorites_off")
    }, enable = false),
    /**
     * The enable flag is read from Firebase Remote Config only once, when the enum class is first
     * loaded, so later config fetches do not change it in the running process.
     */
    SUPPORT_CONTINUOUS_VIDEO_PLAY(R.string.laboratory_continuous_video_play, R.string.laboratory_continuous_video_play_sub, { SUPPORT_CONTINUOUS_VIDEO_PLAY.toggleValue() }, enable = FirebaseRemoteConfig.getInstance().getBoolean("supportLabMultiPlayVideo"), newBadge = false),
    FOOTER(R.string.lab_notice, 0, {}, enable = true);

    /**
     * Runs while each constant is built, so NaverNDriveApplication.context must already be
     * available the first time any entry is touched.
     */
    init {
        value = isOn()
    }

    /**
     * Flips the cached value and then stores it under the entry name, so the next process start
     * reads the new value back in init.
     */
    private fun toggleValue() {
        value = !value
        LaboratoryPreferences.getInstance(NaverNDriveApplication.context).setValue(name, value)
    }

    fun hideBadge() {
        LaboratoryPreferences.getInstance(NaverNDriveApplication.context).setValue("$HIDE_NEW_BADGE_PREFIX$name", true)
    }

    fun isNewBadge(): Boolean {
        // The badge stays on until hideBadge stores true under the prefixed key, for example
        // "laboratory_hide_new_badge_SUPPORT_ALWAYS_TRANSFER_SCREEN".
        return newBadge && LaboratoryPreferences.getInstance(NaverNDriveApplication.context).getValue("$HIDE_NEW_BADGE_PREFIX$name", false).not()
    }

    fun isOn(): Boolean {
        // A stored true is ignored while the entry is disabled, so turning a feature off remotely
        // also turns it off for users who had switched it on.
        return enable && LaboratoryPreferences.getInstance(NaverNDriveApplication.context).getValue(name, false)
    }

    companion object {
        const val HIDE_NEW_BADGE_PREFIX = "laboratory_hide_new_badge_"
        fun getEnableMenu(): ArrayList<LaboratoryOptions> {
            // HEADER and FOOTER are enabled, so they appear here too, in declaration order at the
            // two ends of the list.
            return entries.filterTo(ArrayList()) { it.enable }
        }

        fun hideAllNewBadge() {
            entries.forEach {
                it.hideBadge()
            }
        }

        fun isVisibleMenu(): Boolean {
            // Only real options count, so the menu is hidden when every option is disabled even
            // though the header and footer are always enabled.
            return entries.filter { it != HEADER && it != FOOTER }.any { it.enable }
        }
    }
}
