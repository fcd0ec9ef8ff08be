package co.vellezo.offerwall.ui.base

/**
 * A presenter of a contract: its view subscribes it on resume and unsubscribes it on pause.
 */
interface BasePresenter {
    fun subscribe()

    fun unsubscribe()
}
