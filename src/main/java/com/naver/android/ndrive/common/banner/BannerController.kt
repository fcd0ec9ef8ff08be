/*
 * Keeps the latest banner lists in memory, picks one banner per drawer slot, and records closed
 * banners in preferences. findBanner only sees data passed to setBannerInfo; before that it works
 * on a default-constructed BannerInfo. A banner is shown only if it passes every check: Android OS
 * type, version, date window, payment type, and not yet closed. Among the banners that pass, the
 * one with the latest startDate wins. Closing a banner stores its key, so later findBanner calls
 * skip it.
 */
package com.naver.android.ndrive.common.banner

import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.model.banner.Banner
import com.naver.android.ndrive.model.banner.BannerInfo
import com.naver.android.ndrive.model.banner.BannerType
import com.naver.android.ndrive.model.banner.BannerType.DRAWER_BOTTOM_BANNER
import com.naver.android.ndrive.model.banner.BannerType.DRAWER_TOP_BANNER
import com.naver.android.ndrive.model.banner.BannerUserType
import com.naver.android.ndrive.prefs.CloudBannerPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.prefs.UserPreferences.Product
import org.apache.commons.lang3.StringUtils

object BannerController {

    private const val APP_VERSION_ALL = "all"
    private const val OS_TYPE_ANDROID = "and"

    private const val KEY_BANNER_NO = "banner-no"

    /**
     * Replaced only by setBannerInfo, and only when that call receives non-null data.
     */
    private var bannerInfo = BannerInfo()

    private val bannerPreferences: CloudBannerPreferences by lazy {
        CloudBannerPreferences.getInstance(NaverNDriveApplication.getContext())
    }

    /**
     * The product is read once on first use and then cached for the life of this object.
     */
    private val userPreferenceProduct: Product by lazy {
        UserPreferences.getProduct(NaverNDriveApplication.getContext())
    }

    /**
     * For example, bannerNo 12 gives the key "banner-no12".
     */
    private val Banner.bannerKey: String
        get() = KEY_BANNER_NO + bannerNo

    fun findBanner(bannerType: BannerType): Banner? {
        return when (bannerType) {
            DRAWER_TOP_BANNER -> selectBanner(bannerInfo.drawerTopBanners)
            DRAWER_BOTTOM_BANNER -> selectBanner(bannerInfo.drawerBottomBanners)
        }
    }

    /**
     * Returns null when the list is empty or nothing passes. If two banners share the latest
     * startDate, maxByOrNull keeps the first one.
     */
    private fun selectBanner(banners: List<Banner>): Banner? {
        return banners
            .filter { it.isDisplayable }
            .maxByOrNull { it.startDate }
    }

    fun saveClosedBanner(banner: Banner) {
        // Only the key's presence is checked later, so the stored value 1 itself is never read.
        bannerPreferences.put(banner.bannerKey, 1)
    }

    fun setBannerInfo(bannerInfo: BannerInfo?) {
        // A null argument keeps the previous banners instead of clearing them.
        bannerInfo ?: return

        this.bannerInfo = BannerInfo(
            drawerTopBanners = bannerInfo.drawerTopBanners,
            drawerBottomBanners = bannerInfo.drawerBottomBanners
        )
    }

    private val Banner.isDisplayable: Boolean
        get() = this.isAndroidBanner && this.isVersionMatch && this.isWithinPeriod && this.isPaymentMatch && !this.isClosedBanner

    private val Banner.isAndroidBanner: Boolean
        get() {
            return StringUtils.equalsIgnoreCase(osType, OS_TYPE_ANDROID)
        }

    private val Banner.isVersionMatch: Boolean
        get() {
            // Besides "all", a banner matches when its appVersion is no higher than the fixed
            // version string.
            if (StringUtils.equalsIgnoreCase(appVersion, APP_VERSION_ALL)) {
                return true
            } else if (compareVersion("5.4.55", appVersion) >= 0) {
                return true
            }

            return false
        }

    @JvmStatic
    fun compareVersion(left: String, right: String): Int {
        val leftParts = left.split(".")
        val rightParts = right.split(".")
        // Missing or non-numeric parts count as 0. For example, "5.4.55" vs "5.4": the third parts
        // are 55 vs 0, so the result is positive. "5.x" vs "5.0" gives 0.
        for (i in 0 until maxOf(leftParts.size, rightParts.size)) {
            val l = leftParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val r = rightParts.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (l != r) return l.compareTo(r)
        }
        return 0
    }

    private val Banner.isWithinPeriod: Boolean
        get() {
            val currentTimeMillis = System.currentTimeMillis()

            // Both ends are inclusive and compared against epoch milliseconds.
            if (startDate <= currentTimeMillis && currentTimeMillis <= endDate) {
                return true
            }

            return false
        }

    private val Banner.isPaymentMatch: Boolean
        get() {
            // "All users" matches anyone. "Paid" matches only paid users, "free" only unpaid ones,
            // and any other value never matches.
            if (paymentType == BannerUserType.ALL_USER.paymentType) {
                return true
            }

            val isPaidUser = userProduct.isPaidUser
            val isPaymentTypePaid = paymentType == BannerUserType.PAID_USER.paymentType

            if (isPaidUser && isPaymentTypePaid) {
                return true
            }

            val isNotPaidUser = !isPaidUser
            val isPaymentTypeFree = paymentType == BannerUserType.FREE_USER.paymentType

            if (isNotPaidUser && isPaymentTypeFree) {
                return true
            }

            return false
        }


    private val Banner.isClosedBanner: Boolean
        get() = bannerPreferences.contains(bannerKey)

    private val userProduct: Product
        get() = userPreferenceProduct
}
