package co.vellezo.offerwall

/**
 * The configuration of the gift (points) offerwall: the plain one plus the label of the start
 * button of the user view.
 */
open class VellezoGiftOfwConfig : VellezoConfig() {
    var startButtonName: String? = null
}
