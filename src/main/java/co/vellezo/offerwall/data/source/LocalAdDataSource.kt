package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab

/**
 * A data source that keeps ads on the device, per tab slug.
 */
interface LocalAdDataSource : AdDataSource {

    fun getAdListWithSync(): List<Ad>

    fun isEmpty(slug: String): Boolean

    fun saveAd(slug: String, ad: Ad)

    fun saveAdList(slug: String, adList: List<Ad>)

    /**
     * Returns the slug of the selected tab.
     */
    fun saveTabList(cachedTabList: List<Tab>?): String

    fun clear()
}
