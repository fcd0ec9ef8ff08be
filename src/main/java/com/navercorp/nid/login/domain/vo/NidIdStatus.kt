package com.navercorp.nid.login.domain.vo

/**
 * Availability and confidentiality are independent flags for one ID.
 */
internal data class NidIdStatus(
    val id: String,
    val isConfidentId: Boolean,
    val isAvailable: Boolean
)
