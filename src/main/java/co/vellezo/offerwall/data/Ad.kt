package co.vellezo.offerwall.data

import co.vellezo.offerwall.Gender
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * An ad of the offerwall, as the ad server sends it (snake_case keys) and as the local sources
 * store it.
 */
class Ad {
    var id: Int = 0
    var campaignId: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var reward: Int = 0
    var rewardTypeId: Int = 0
    var thumbImage: String? = null
    var showStatus: Int = 0

    /**
     * Ads of the same priority are ordered at random (see RandomPriorityAdapter).
     */
    @JsonAdapter(RandomPriorityAdapter::class)
    var priority: Float = 0f

    /**
     * 1 once the user has received the reward.
     */
    var completed: Int = 0
    var adTypeCode: String? = null
    var deeplink: String? = null
    var packageName: String? = null
    var filter: FiltersInfo? = null
    var isNew: Boolean = false
    var nextParticipateStr: String? = null

    /**
     * Time (server clock, in ms) from which the ad can be taken part in again; 0 when it can be now.
     */
    var nextParticipateAt: Long = 0L
    var adStatus: AdStatus = AdStatus.NONE
    var viewItemsInfo: ViewItemsInfo? = null

    val isCompleted: Boolean
        @JvmName("isCompletedValue")
        get() = completed == 1

    fun isCompleted(): Boolean = isCompleted

    /**
     * The reward still to be had from this ad: none once it is completed.
     */
    val accumulableReward: Int
        get() = if (isCompleted) 0 else reward

    /**
     * A cost-per-install ad is rewarded once its app is installed (see InstallReceiver).
     */
    fun isCostPerInstall(): Boolean = AD_TYPE_CPI.equals(adTypeCode, ignoreCase = true)

    /**
     * An ad without a filter is shown to everybody; a filter limits it by gender and birth year.
     */
    fun isVisible(gender: Gender, birthYear: Int): Boolean {
        return filter?.matches(gender, birthYear) ?: true
    }

    enum class AdStatus(val value: Int) {
        @SerializedName("-1")
        NONE(-1),
        @SerializedName("0")
        NORMAL(0),
        @SerializedName("1")
        END(1),
        @SerializedName("2")
        EXCEED_TIME_CAP(2);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): AdStatus {
                return values().find { it.value == value } ?: NONE
            }
        }
    }

    companion object {
        const val AD_TYPE_CPI = "cpi"
    }
}
