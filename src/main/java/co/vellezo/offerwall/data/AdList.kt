package co.vellezo.offerwall.data

/**
 * The ad server's answer to an ad list request: the tabs, the ads of the requested tab and the
 * time (server clock, in ms) until which the list may be reused.
 */
class AdList {
    var tabs: List<Tab>? = null
    var ads: List<Ad>? = null
    var expiredAt: Long = 0L
}
