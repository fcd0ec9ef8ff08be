package com.navercorp.ntracker.ntrackersdk

/**
 * NLogParamLILS
 *
 * @property key The key of NLogParamLILS
 * @property value The value of NLogParamLILS
 */
data class NLogParamLILS(
    val state: State,
    val extra: Map<String, Any>? = null
) : NLogParam {
    override fun getKey(): String = "lils"
    /**
     * Keys in extra are added after "state", so an extra entry named "state" replaces the enum
     * code.
     */
    override fun getValue(): Any =
        extra?.let { mapOf("state" to state.state).plus(it) }
            ?: mapOf("state" to state.state)

    /**
     * Each constant carries the short code sent as the state value, so HIT sends "h".
     */
    enum class State(
        val state: String
    ) {
        HIT("h"),
        START("s"),
        END("e")
    }
}
