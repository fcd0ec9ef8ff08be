package co.vellezo.offerwall.utils

import co.vellezo.offerwall.data.RewardType
import org.json.JSONArray

/**
 * The reward types that the ad server sends with its answers (the raw "reward_types" array),
 * looked up by id. The top-priority type is the one with the lowest priority value.
 */
object RewardTypeManager {

    @Volatile
    private var rewardTypes: List<RewardType> = emptyList()

    /**
     * Replaces the known types with those of the JSON array; entries that lack a field are
     * skipped, and text that is no JSON array leaves the known types as they were.
     */
    @JvmStatic
    fun setRawData(rawData: String?) {
        try {
            val array = JSONArray(rawData ?: return)
            val types = ArrayList<RewardType>()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                RewardType.fromJson(item.toString())?.let { types.add(it) }
            }
            rewardTypes = types
        } catch (e: Exception) {
            VellezoLogger.e(e.message)
        }
    }

    @JvmStatic
    fun getRewardTypeWithId(id: Int): RewardType? {
        return rewardTypes.firstOrNull { it.id == id }
    }

    @JvmStatic
    fun getTopPriorityRewardType(): RewardType? {
        return rewardTypes.minByOrNull { it.priority }
    }

    val topPriorityRewardType: RewardType?
        @JvmName("topPriorityRewardType")
        get() = getTopPriorityRewardType()
}
