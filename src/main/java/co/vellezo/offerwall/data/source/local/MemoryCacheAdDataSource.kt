/*
 * Keeps ads in memory per tab slug, each slug holding an id-keyed map in insertion order, along
 * with the last tab list it was given. saveTabList must run first, because it creates the map for
 * each tab slug; saveAd or saveAdList for a slug with no map stores nothing. saveAdList carries
 * over the priorities of ads already cached under the same id, then replaces the slug's contents
 * with only the visible ads.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.LocalAdDataSource

internal class MemoryCacheAdDataSource : LocalAdDataSource {
    private var cachedTabList: List<Tab> = ArrayList()

    /**
     * The LinkedHashMap keeps ads in first-insertion order, and setting an id that is already
     * present keeps its position.
     */
    class AdList {
        var cachedAdList: LinkedHashMap<Int, Ad> = LinkedHashMap()
        fun isEmpty(): Boolean = cachedAdList.isEmpty()
    }

    private var cachedTabAdList: HashMap<String, AdList> = HashMap()

    /**
     * Copies the cached priority onto each incoming ad with the same id, changing the incoming
     * objects. For example, cached id 7 at 2.5 and incoming id 7 at 1.0 gives 2.5, while ads not
     * yet cached keep their own value.
     */
    private fun adjustPriority(slug: String, ads: List<Ad>): List<Ad> {
        return ArrayList<Ad>(ads.size).apply {
            ads.forEach { ad ->
                cachedTabAdList[slug]?.cachedAdList?.get(ad.id)?.let {
                    ad.priority = it.priority
                }
                add(ad)
            }
        }
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        // no-op
    }

    override fun getAdList(slug: String, from: String, callback: AdDataSource.LoadAdListCallback) {
        // This delivers an empty list when the slug was never registered by saveTabList.
        callback.onAdListLoaded(cachedTabList, cachedTabAdList[slug]?.cachedAdList?.values?.toList() ?: ArrayList())
    }

    override fun getAdListWithSync(): List<Ad> {
        // Reads only the "all" slug and is empty when that slug was never registered.
        return cachedTabAdList["all"]?.cachedAdList?.values?.toList() ?: ArrayList()
    }

    override fun isEmpty(slug: String): Boolean {
        return cachedTabAdList[slug]?.isEmpty() ?: true
    }

    override fun saveAd(slug: String, ad: Ad) {
        cachedAndPerform(slug, ad) {

        }
    }

    override fun saveAdList(slug: String, adList: List<Ad>) {
        // Priorities are adjusted before the clear below, because afterwards no cached values
        // remain to copy.
        adjustPriority(slug, adList).let { ads ->
            cachedTabAdList[slug]?.cachedAdList?.clear()
            ads.forEach {
                // Ads that fail the visibility check for the current gender and birth year are
                // dropped, so the stored count can be smaller than the input.
                if (it.isVisible(gender = VellezoInternal.params.gender, birthYear = VellezoInternal.params.birthYear)) {
                    saveAd(slug, it)
                }
            }
        }
    }

    override fun saveTabList(cachedTabList: List<Tab>?): String {
        var selectedTabSlug: String? = null
        cachedTabList?.let {
            this.cachedTabList = it
            // If several tabs are selected the last one wins, and if none is selected "all" is
            // returned. Slugs that already have a map keep their cached ads.
            it.forEach { tab ->
                if (tab.selected) {
                    selectedTabSlug = tab.slug
                }
                if (cachedTabAdList[tab.slug] == null) {
                    cachedTabAdList[tab.slug] = AdList()
                }
            }
        }
        return selectedTabSlug ?: "all"
    }

    fun cachedAndPerform(slug: String, ad: Ad, perform: (Ad) -> Unit) {
        cachedTabAdList[slug]?.cachedAdList?.set(ad.id, ad)
        perform(ad)
    }

    override fun clear() {
        // Removes every slug's map, so saves are ignored until saveTabList registers slugs again;
        // the stored tab list is kept.
        cachedTabAdList.clear()
    }
}
