package com.navercorp.ntracker.ntrackersdk

/**
 * NLogParamAppVersion
 *
 * @property key The key of NLogParamAppVersion
 * @property value The value of NLogParamAppVersion
 */
data class NLogParamAppVersion(
    val appVersions: String
) : NLogParam {

    /**
     * Fixed key under which appVersions is sent; every instance uses the same key.
     */
    override fun getKey(): String = "app_ver"
    override fun getValue(): Any =
        appVersions
}
