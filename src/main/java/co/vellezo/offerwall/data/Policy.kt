/*
 * Wraps one immutable policy content string as a data class.
 */
package co.vellezo.offerwall.data

data class Policy(
        val content: String
)
