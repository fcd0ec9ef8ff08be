package co.vellezo.offerwall.data.source

/**
 * A data source that loads ads from the ad server.
 */
interface RemoteAdDataSource : AdDataSource {

    /**
     * True when the list last loaded for the slug may no longer be reused.
     */
    fun isExpired(slug: String): Boolean
}
