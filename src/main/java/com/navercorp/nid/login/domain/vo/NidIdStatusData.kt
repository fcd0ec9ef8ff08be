/*
 * Wraps a list of ID statuses; isEmpty reads the list afresh on every access.
 */
package com.navercorp.nid.login.domain.vo

data class NidIdStatusData(
    val idStatusList: List<NidIdStatus>
) {
    val isEmpty: Boolean
        get() = idStatusList.isEmpty()
}
