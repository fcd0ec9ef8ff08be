package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.utils.VellezoLogger
import co.vellezo.offerwall.utils.RewardTypeManager
import org.json.JSONObject

/**
 * Concrete implementation to load ads from the data sources into a cache.
 *
 *
 * For simplicity, this implements a dumb synchronisation between locally persisted data and data
 * obtained from the server, by using the local data always (if it exists and is not stale).
 */
class AdRepository(
    var localDataSource: LocalAdDataSource,
    var remoteDataSource: RemoteAdDataSource

) : AdDataSource {

    /**
     * Marks the cache as invalid to force an update the next time data is requested.
     */
    var cacheIsDirty = false


    /**
     * Gets ads from the local data source, or from the remote data source when the local one is
     * empty, the cache is dirty or the remote data has expired.
     */
    override fun getAdList(slug:String, from: String, callback: AdDataSource.LoadAdListCallback)
    {
        if (localDataSource.isEmpty(slug) || cacheIsDirty || remoteDataSource.isExpired(slug))
        {
            getAdListFromRemoteDataSouce(slug, from, callback)
        }
        else
        {
            localDataSource.getAdList(slug, from, callback)
        }
    }


    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback)
    {
        getAdFromRemoteDataSource(adId, from, callback)
    }

    private fun getAdFromRemoteDataSource(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {

        remoteDataSource.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                callback.onAdLoaded(ad)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }
        })
    }

    private fun getAdListFromRemoteDataSouce(slug:String, from: String, callback: AdDataSource.LoadAdListCallback)
    {
        remoteDataSource.getAdList(slug, from, object :AdDataSource.LoadAdListCallback
        {
            override fun onDataNotAvailable(throwable: Throwable)
            {
                callback.onDataNotAvailable(throwable)
            }
            override fun onAdListLoaded(tabs: List<Tab>?, adList: List<Ad>)
            {
                //refresh data source flag
                cacheIsDirty = false;

                // Do in memory cache update to keep the app UI up to date
                val id = localDataSource.saveTabList(tabs)
                localDataSource.saveAdList(id, adList)

                //calculate & save current tab total valid reward!
                try
                {
                    // Only ads that are not completed and whose status is NONE or NORMAL count;
                    // they are grouped by reward type id and summed, e.g. rewards 10, 20 and 5 of
                    // one type give 30 and 5 for that type.
                    val validRewardMap = localDataSource
                        .getAdListWithSync()
                        .asSequence()
                        .filter { !it.isCompleted && (it.adStatus == Ad.AdStatus.NONE || it.adStatus == Ad.AdStatus.NORMAL) }
                        .groupBy { it.rewardTypeId }
                        .mapNotNull {
                            // Groups whose reward type id is unknown to RewardTypeManager are
                            // dropped, so their rewards never reach the stored totals.
                            val rewardType = RewardTypeManager.getRewardTypeWithId(it.key)
                            if (rewardType != null)
                            {
                                // Each group holds at least one ad, so reduce never runs on an
                                // empty sequence.
                                Pair(rewardType, it.value.asSequence().map { item -> item.reward } .reduce{acc, i -> acc + i}  )
                            }
                            else
                            {
                                null
                            }
                        }

                    val jsonObject = JSONObject()
                    // Keys are reward types in their JSON string form, which
                    // getTotalValidRewardsImpl reads back through RewardType.fromJson.
                    validRewardMap.forEach {
                        jsonObject.put(it.first.toJsonString(), it.second)
                    }

                    PreferenceManager.setString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS, jsonObject.toString())
                }
                catch (e:Exception)
                {
                    // A failed total calculation is only logged; the ad list is still delivered
                    // through the callback.
                    VellezoLogger.e(e.message)
                }

                // The list is read back through the local source by the saved id rather than
                // passing the remote result straight on.
                localDataSource.getAdList(id, from, callback)
            }
        })
    }

    fun clearAll() {
        localDataSource.clear()
        // Setting the flag makes the next getAdList go to the remote source even if local data
        // reappears.
        cacheIsDirty = true;
    }

    private fun getTotalValidRewardsImpl(): Map<RewardType, Int> {

        val map = mutableMapOf<RewardType, Int>()

        try {
            // A missing or malformed stored value throws here and yields an empty or partial map
            // instead of an error.
            val obj = JSONObject(PreferenceManager.getString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS))
            obj.keys().forEach {
                val rewardType = RewardType.fromJson(it)
                if (rewardType != null)
                {
                    map[rewardType] = obj.getInt(it)
                }
            }
        }
        catch (e:Exception)
        {
            VellezoLogger.e(e.message)
        }

        return map
    }

    fun getTotalValidRewards(callBack: (Map<RewardType, Int>) -> Unit)
    {
        val value = PreferenceManager.getString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS)
        // Stored totals are reused only while TOOL_TIP_EXPIRED_AT has not passed server time; with
        // no expiry stored, the default 0 forces a refresh.
        if (value != null && PreferenceManager.getLong(PreferenceManager.Companion.Field.TOOL_TIP_EXPIRED_AT, 0) >= Vellezo.getServerTime())
        {
            callBack( getTotalValidRewardsImpl() )
        }
        else
        {
            // Clearing first means a failed reload reports an empty map rather than stale totals.
            PreferenceManager.setString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS, null)
            // Reloading the "all" slug rewrites the totals as a side effect, so both outcomes read
            // them from preferences afterwards.
            getAdListFromRemoteDataSouce("all", "tooltip", object : AdDataSource.LoadAdListCallback {
                override fun onDataNotAvailable(throwable: Throwable) {
                    callBack( getTotalValidRewardsImpl() )
                }

                override fun onAdListLoaded(tabs: List<Tab>?, adList: List<Ad>) {
                    callBack( getTotalValidRewardsImpl() )
                }
            })
        }
    }

}
