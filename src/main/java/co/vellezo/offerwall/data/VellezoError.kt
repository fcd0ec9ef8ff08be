package co.vellezo.offerwall.data

/**
 * An error of the ad server, as its error bodies carry it, or one the library raises itself.
 */
data class VellezoError(
    var code: Int = 0,
    var message: String? = null
)
