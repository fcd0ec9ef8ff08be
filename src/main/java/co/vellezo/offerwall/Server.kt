package co.vellezo.offerwall

/**
 * The ad server environment the library talks to (see Constants for the hosts).
 */
enum class Server {
    Development,
    Staging,
    Production
}
