/*
 * Sends drawer menu analytics events through Nds, each tagged with the screen "Menu" and a click
 * label. The fixed-label senders share logEvent with the object's category, while the banner
 * sender picks its category from the banner's payment type.
 */
package com.naver.android.ndrive.ui.drawer.presentor.util

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.model.banner.Banner

object DrawerNds {
    val screen = "Menu"
    val category = "nor"

    private fun logEvent(click: String) = Nds.event(screen, category, click)

    fun sendEventAlarm() = logEvent("notification")

    fun sendEventFamilyInvitation() = logEvent("invitefamily")

    fun sendEventFamilyManagement() = logEvent("managefamily")

    fun sendEventMyPointBox() = logEvent("mypointbox")

    fun sendEventOgqPhotoBook() = logEvent("OGQphotobook")

    fun sendEventSetting() = logEvent("setting")

    fun sendEventUserProfile() = logEvent("userprofile")

    fun sendEventVault() = logEvent("lockedfolder")

    fun sendEventTransferList() = logEvent("transferlist")

    fun sendEventBannerClicked(banner: Banner) {
        // This local category hides the object's field: Y, N and A map to paid, free and all, and
        // any other code falls back to none.
        val category = when (banner.paymentType) {
            "Y" -> "paid"
            "N" -> "free"
            "A" -> "all"
            else -> "none"
        }
        Nds.event(
            "Menu",
            category,
            "menu_banner",
        )
    }
}
