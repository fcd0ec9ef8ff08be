/*
 * Implements the remote ad source over LogicApi, turning each Rx result into exactly one callback
 * call. A successful list answer also stores its expiry time, which isExpired later compares with
 * the server clock.
 */
package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.RemoteAdDataSource
import retrofit2.HttpException

/**
 * Loads ads from the ad server through LogicApi. The expiry time of the last list is kept in the
 * preferences.
 */
internal class CSServerAdDataSource : RemoteAdDataSource {

    /**
     * The slug is not consulted, so one stored expiry covers every tab. With nothing stored, the
     * default 0 counts as expired against any positive server time.
     */
    override fun isExpired(slug: String): Boolean {
        return PreferenceManager.getLong(PreferenceManager.Companion.Field.AD_LIST_EXPIRED_AT, 0) < Vellezo.getServerTime()
    }

    override fun getAdList(slug: String, from: String, callback: AdDataSource.LoadAdListCallback) {
        LogicApi.getAdList(slug, from).subscribe({ response ->
            val adList = response.body()
            if (response.isSuccessful && adList != null) {
                PreferenceManager.setLong(PreferenceManager.Companion.Field.AD_LIST_EXPIRED_AT, adList.expiredAt)
                // A missing ads array becomes an empty list because the callback takes a non-null
                // list; tabs may stay null.
                callback.onAdListLoaded(adList.tabs, adList.ads ?: ArrayList<Ad>())
            } else {
                // A non-2xx status, or a 2xx without a body, is passed on as an HttpException
                // built from the response.
                callback.onDataNotAvailable(HttpException(response))
            }
        }, { throwable ->
            callback.onDataNotAvailable(throwable)
        })
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        LogicApi.getDetailAd(adId, from).subscribe({ ad ->
            callback.onAdLoaded(ad)
        }, { throwable ->
            callback.onDataNotAvailable(throwable)
        })
    }
}
