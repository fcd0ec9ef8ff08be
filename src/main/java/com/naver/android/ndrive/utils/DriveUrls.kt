/*
 * Builds Uri and String addresses for the service's web pages and file endpoints. Most mobile-site
 * pages start from the same host, set their path by billing mode through BillingUtils, and get a
 * theme-mode query from AppThemeUtil. The download address instead carries the mobile-data
 * preference, Wi-Fi state and service type read at call time. Every call builds a fresh builder,
 * so no state is shared between calls. getRedirectionUrl also serves the auto-upload guide.
 */
package com.naver.android.ndrive.utils

import android.content.Context
import android.net.Uri
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.billing.BillingUtils
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.rennedex.mybox.base.network.initializer.MyboxNetwork
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import java.util.Locale

object DriveUrls {
    @JvmStatic
    fun getDownloadUrl(resourceKey: String?): Uri {
        // Defaults to the `resource` type from FileVersionEntity.VersionResourceType.
        return getDownloadUrl(resourceKey, FileVersionEntity.VersionResourceType.resource)
    }

    fun getDownloadUrl(resourceKey: String?, resourceType: FileVersionEntity.VersionResourceType): Uri {
        // Settings and network state are read when called, so an address kept across a network
        // change carries stale flags. A null resourceKey is sent as the literal text "null".
        return Uri.parse("https://fs.cloudstore.example").buildUpon()
            .appendPath("file")
            .appendPath("download.api")
            .appendQueryParameter("resourceType", resourceType.name)
            .appendQueryParameter("resourceKey", resourceKey ?: "null")
            .appendQueryParameter(
                "allowMobileData",
                SettingsPreferences.getInstance(NaverNDriveApplication.context).useMobileNetwork.toString()
            )
            .appendQueryParameter(
                "isWifiConnected",
                NetworkStateUtils.isWifiConnected(NaverNDriveApplication.context).toString()
            )
            .appendQueryParameter("NDriveSvcType", MyboxNetwork.serviceType).build()
    }

    @JvmStatic
    @JvmOverloads
    fun getOgqPhotoBookUrl(context: Context?, fileIds: List<String>? = null, album: String? = null, dateKey: String? = null): String {
        val builder = Uri.parse("https://m.cloudstore.example").buildUpon().path("mobile/about/ogqAgreement")
            .appendQueryParameter("type", "photobook")
        // Each file id becomes its own repeated "file[]" parameter. Album and date key add at most
        // one entry each, and are left out when null.
        fileIds?.forEach { builder.appendQueryParameter("file[]", it) }
        album?.let { builder.appendQueryParameter("albumId[]", it) }
        dateKey?.let { builder.appendQueryParameter("dateKey[]", it) }
        // The theme query goes last. A null context is passed through to AppThemeUtil as is.
        AppThemeUtil.appendThemeModeQuery(context, builder)
        return builder.build().toString()
    }

    /**
     * Shared base for payment agreement pages. Query order is lang, nCode, theme, and the callers
     * add filter after these. path() may be set after a query is added because the builder keeps
     * path and query apart.
     */
    private fun buildPurchaseBuilder(context: Context?, action: String): Uri.Builder {
        val builder = Uri.parse("https://m.cloudstore.example").buildUpon()
            .appendQueryParameter("lang", Locale.getDefault().toString())
        when {
            // Google in-app billing picks the android-specific purchase path; every other mode
            // uses the basic path.
            BillingUtils.isGoogleInAppBilling() -> builder.path("mobile/about/pay/purchase/basic/android")
            else -> builder.path("mobile/about/pay/purchase/basic")
        }
        // The caller's action string is sent as nCode with no check.
        builder.appendQueryParameter("nCode", action)
        AppThemeUtil.appendThemeModeQuery(context, builder)
        return builder
    }

    /**
     * Same layout as the purchase builder but without nCode. It switches to the in-app product
     * path under Google billing.
     */
    private fun buildProductBuilder(context: Context?): Uri.Builder {
        val builder = Uri.parse("https://m.cloudstore.example").buildUpon()
            .appendQueryParameter("lang", Locale.getDefault().toString())
        when {
            BillingUtils.isGoogleInAppBilling() -> builder.path("mobile/about/androidinapp/product")
            else -> builder.path("mobile/about/product")
        }
        AppThemeUtil.appendThemeModeQuery(context, builder)
        return builder
    }

    @JvmStatic
    fun getBuyStorageUrl(context: Context?): Uri {
        return buildProductBuilder(context).build()
    }

    @JvmStatic
    fun getBuyStorageUrlForVault(context: Context?): Uri {
        // The vault type comes after the theme query, so the query order differs from other
        // product addresses.
        return buildProductBuilder(context)
            .appendQueryParameter("type", "vault")
            .build()
    }

    @JvmStatic
    fun getMySubscriptionUrl(context: Context?): Uri {
        // Repeats the builder steps inline, with separate paths for the in-app and other billing
        // modes.
        val builder = Uri.parse("https://m.cloudstore.example").buildUpon()
            .appendQueryParameter("lang", Locale.getDefault().toString())
        when {
            BillingUtils.isGoogleInAppBilling() -> builder.path("mobile/about/androidinapp/my")
            else -> builder.path("mobile/about/my")
        }
        AppThemeUtil.appendThemeModeQuery(context, builder)
        return builder.build()
    }

    @JvmStatic
    fun getOgqGoodsUrl(context: Context?, resourceKey: String, token: String? = null): String {
        val builder = Uri.parse("https://m.cloudstore.example").buildUpon()
            .path("mobile/about/ogqAgreement")
            .appendQueryParameter("type", "goods")
            .appendQueryParameter("resourceKey", resourceKey)
        // A null or empty token is left out instead of being sent empty.
        if (!token.isNullOrEmpty()) {
            builder.appendQueryParameter("token", token)
        }
        AppThemeUtil.appendThemeModeQuery(context, builder)
        return builder.build().toString()
    }

    @JvmStatic
    fun getOldOfficeViewerUrl(downloadUrl: String): Uri {
        // The download address goes in as one query value, which Uri.Builder percent-encodes. The
        // language comes from the default locale, and the other parameters are fixed.
        return Uri.parse("https://viewer.cloudstore.example").buildUpon().path("viewer")
            .appendQueryParameter("sourceId", "ndrive")
            .appendQueryParameter("url", downloadUrl)
            .appendQueryParameter("language", Locale.getDefault().toString())
            .appendQueryParameter("defaultLanguage", "en_US")
            .appendQueryParameter("last", "hide")
            .appendQueryParameter("save", "false")
            .appendQueryParameter("lgtype", "exe")
            .build()
    }

    @JvmStatic
    fun getOverQuotaPaymentAgreementUrl(context: Context?, action: String): Uri {
        // Purchase agreement page filtered by PaymentAgreementFilter.UPPER_QUOTA.
        return buildPurchaseBuilder(context, action)
            .appendQueryParameter("filter", DriveConstants.PaymentAgreementFilter.UPPER_QUOTA.value)
            .build()
    }

    @JvmStatic
    fun getPaymentAgreementUrl(context: Context?, action: String): Uri {
        return buildPurchaseBuilder(context, action).build()
    }

    @JvmStatic
    fun getPreviousPaymentAgreementUrl(context: Context?, action: String): Uri {
        // Same page, filtered by UPPER_PREVIOUS.
        return buildPurchaseBuilder(context, action)
            .appendQueryParameter("filter", DriveConstants.PaymentAgreementFilter.UPPER_PREVIOUS.value)
            .build()
    }

    @JvmStatic
    fun getVaultPaymentAgreementUrl(context: Context?, action: String): Uri {
        // Same page, filtered by VAULT.
        return buildPurchaseBuilder(context, action)
            .appendQueryParameter("filter", DriveConstants.PaymentAgreementFilter.VAULT.value)
            .build()
    }

    fun getAutoUploadGuideUrl(path: String): Uri {
        // The guide's host is looked up through the redirection endpoint.
        return getRedirectionUrl(path)
    }

    /**
     * The family storage page of the mobile site; the caller adds the theme mode.
     */
    fun getFamilyStorageUrl(): Uri {
        // Unlike the other mobile-site pages, it adds no lang parameter.
        return Uri.parse("https://m.cloudstore.example").buildUpon().path("mobile/about/family").build()
    }

    fun getPurchaseCompleteUrl(context: Context?, paymentKey: String, productId: String): Uri {
        // Always uses the in-app result path whatever the billing mode, and adds no lang
        // parameter.
        val builder = Uri.parse("https://m.cloudstore.example").buildUpon()
            .path("mobile/about/androidinapp/pay/purchase/result")
            .appendQueryParameter("paymentKey", paymentKey)
            .appendQueryParameter("productId", productId)
        AppThemeUtil.appendThemeModeQuery(context, builder)
        return builder.build()
    }

    /**
     * path에 맞는 도메인을 조회하기 위한 url을 반환한다.
     */
    fun getRedirectionUrl(path: String): Uri {
        // appendPath encodes the whole argument as one segment, so "a/b" is sent as "a%2Fb" rather
        // than two segments.
        return Uri.parse("https://front.cloudstore.example").buildUpon()
            .path("config/uri/redirection")
            .appendPath(path)
            .build()
    }
}
