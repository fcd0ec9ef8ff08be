/*
 * Wraps a single Policy value in an immutable data class.
 */
package co.vellezo.offerwall.data

data class PolicyResult(
        val policy: Policy
)
