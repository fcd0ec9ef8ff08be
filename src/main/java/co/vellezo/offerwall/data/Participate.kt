/*
 * Holds a mutable click key and landing URL, both strings.
 */
package co.vellezo.offerwall.data

data class Participate(
        var clickKey : String,
        var landingUrl : String
)
