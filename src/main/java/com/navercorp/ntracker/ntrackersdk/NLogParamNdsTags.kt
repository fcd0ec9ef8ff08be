package com.navercorp.ntracker.ntrackersdk

/**
 * NLogParamNdsTags
 *
 * @property key The key of NLogParamNdsTags
 * @property value The value of NLogParamNdsTags
 */
data class NLogParamNdsTags(val tags: List<String>) : NLogParam {
    /**
     * The list is sent as the value as given, with no joining or filtering.
     */
    override fun getKey(): String = "nds_tags"
    override fun getValue(): Any =
        tags
}
