/*
 * A callback-style contract for reading ads: each getter reports to its callback either the loaded
 * data or the throwable that stopped the load.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab

/**
 * Main entry point for accessing ads data.
 */
interface AdDataSource {

    interface LoadAdListCallback {
        fun onAdListLoaded(tabs: List<Tab>?, loadedAdList: List<Ad>)

        fun onDataNotAvailable(throwable: Throwable)
    }

    interface GetAdCallback {
        fun onAdLoaded(ad: Ad?)

        fun onDataNotAvailable(throwable: Throwable)
    }

    fun getAdList(slug: String, from: String, callback: LoadAdListCallback)

    fun getAd(adId: Int, from: String, callback: GetAdCallback)
}
