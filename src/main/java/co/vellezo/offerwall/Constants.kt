/*
 * Holds three fixed sets of service endpoints, for development, staging and production, each a
 * UrlInfo of four URLs. They are companion values on the Constants interface, so a caller reads
 * one set as Constants.PRODUCTION_URLS and so on, with no instance needed.
 */
package co.vellezo.offerwall

interface Constants {

  companion object {
    val DEVELOPMENT_URLS = UrlInfo(
      logicUrl = "https://api-dev.reward-host.example",
      postbackUrl = "https://postback-dev.reward-host.example",
      contactUrl = "https://api-dev.reward-host.example/help_requests/new?headless=true",
      pointsUrl = "https://points-dev.reward-host.example",
    )

    val STAGING_URLS = UrlInfo(
      logicUrl = "https://api-stg.reward-host.example",
      postbackUrl = "https://postback-stg.reward-host.example",
      contactUrl = "https://cs-stg.reward-host.example/help_requests/new?headless=true",
      pointsUrl = "https://points-stg.reward-host.example",
    )

    val PRODUCTION_URLS = UrlInfo(
      logicUrl = "https://api.reward-host.example",
      postbackUrl = "https://postback.reward-host.example",
      contactUrl = "https://cs.reward-host.example/help_requests/new?headless=true",
      pointsUrl = "https://points.reward-host.example",
    )
  }

  /**
   * Four endpoint roots per environment; in all three shown sets only contactUrl carries a path
   * and query, so it names a page rather than a host root.
   */
  data class UrlInfo(val logicUrl: String,
                     val postbackUrl: String,
                     val contactUrl: String,
                     val pointsUrl: String)
}
