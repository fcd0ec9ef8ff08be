/*
 * Carries the transaction ID and message returned by a verification request, either possibly null.
 */
package com.navercorp.nid.login.ure.domain.vo

data class NidVerificationRequestResult(
    val txId: String?,
    val message: String?,
)
